/*
 * Stand-in for the Sigmob ad SDK: one loaded native ad. Its logo, image and video are plain placeholders,
 * and a dislike control in its container offers reasons in a dialog.
 */
package com.sigmob.windad.natives;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.List;

public class NativeADData {

    private static final String[] DISLIKE_REASONS = {"Not interested", "Seen it too often", "Misleading"};

    private final String[] ad;
    private Activity dislikeActivity;
    private DislikeInteractionCallback dislikeCallback;

    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindAdError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }

    public interface DislikeInteractionCallback {
        void onSelected(int position, String reason, boolean enforce);

        void onCancel();

        void onShow();
    }

    NativeADData(String[] ad) {
        this.ad = ad;
    }

    public String getTitle() {
        return ad[0];
    }

    public String getDesc() {
        return ad[1];
    }

    public String getIconUrl() {
        return ad[2];
    }

    /** 2 is an image ad, 4 a video ad. */
    public int getAdPatternType() {
        return Integer.parseInt(ad[4]);
    }

    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public void connectAdToView(Activity activity, WindNativeAdContainer container, WindNativeAdRender render) {
        View view = render.createView(activity, getAdPatternType());
        container.addView(view);
        TextView dislike = new TextView(activity);
        dislike.setTag("dislike");
        dislike.setText("Dislike");
        dislike.setTextColor(Color.BLACK);
        dislike.setBackgroundColor(Color.LTGRAY);
        dislike.setOnClickListener(v -> showDislike());
        container.addView(dislike);
        render.renderAdView(view, this);
    }

    private void showDislike() {
        new AlertDialog.Builder(dislikeActivity)
                .setItems(DISLIKE_REASONS, (dialog, which) -> dislikeCallback.onSelected(which, DISLIKE_REASONS[which], false))
                .setOnCancelListener(dialog -> dislikeCallback.onCancel())
                .show();
        dislikeCallback.onShow();
    }

    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews,
                                       View dislikeView, final NativeADEventListener listener) {
        List<View> all = new ArrayList<>(clickViews);
        all.addAll(creativeViews);
        for (View clickable : all) {
            clickable.setOnClickListener(v -> listener.onADClicked());
        }
        if (view.isAttachedToWindow()) {
            listener.onADExposed();
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    listener.onADExposed();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    public void bindMediaView(Context context, ViewGroup group, NativeADMediaListener listener) {
        View video = new View(context);
        video.setBackgroundColor(Color.BLACK);
        group.addView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onVideoLoad();
        // Both callbacks fire at once and no video plays, so onVideoPause, onVideoResume and
        // onVideoCompleted never come, unlike the SDK, which reports them as playback actually
        // proceeds.
        listener.onVideoStart();
    }

    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {
        for (ImageView imageView : imageViews) {
            // Each view just gets a flat colour, ignoring the ad's image URL and defaultImageRes,
            // whereas the SDK loads the ad's image into the views.
            imageView.setImageDrawable(new ColorDrawable(Color.rgb(0xc8, 0xd2, 0xdc)));
        }
    }

    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        dislikeActivity = activity;
        dislikeCallback = callback;
    }
}
