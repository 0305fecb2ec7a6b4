/*
 * Stand-in for the Sigmob ad SDK: a splash ad. Shown, it is a plain placeholder with the ad's title and a
 * skip control; it never removes its views itself.
 */
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

public class WindSplashAD {

    private final Activity activity;
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private String[] ad;
    private boolean shown;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public void loadAdOnly() {
        load(null);
    }

    public void loadAdAndShow(ViewGroup group) {
        load(group);
    }

    private void load(final ViewGroup group) {
        WindAds.sharedAds().request(request.placementId, new WindAds.Answer() {
            @Override
            public void onFill(String[] fill) {
                ad = fill;
                listener.onSplashAdSuccessLoad();
                if (group != null) {
                    showAd(group);
                }
            }

            @Override
            public void onError(WindAdError error, String placementId) {
                listener.onSplashAdFailToLoad(error, placementId);
            }
        });
    }

    public boolean isReady() {
        return ad != null && !shown;
    }

    public void showAd(ViewGroup group) {
        shown = true;
        TextView adView = new TextView(activity);
        adView.setTag("ad");
        adView.setText(ad[0]);
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(0x1e, 0x5a, 0x8c));
        adView.setOnClickListener(v -> listener.onSplashAdClicked());
        group.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(activity);
        skip.setTag("skip");
        skip.setText("Skip");
        skip.setTextColor(Color.BLACK);
        skip.setBackgroundColor(Color.LTGRAY);
        // Tapping skip is the only way onSplashClosed fires here, because no countdown runs; in
        // the SDK, the splash also closes on its own when its timer ends.
        skip.setOnClickListener(v -> listener.onSplashClosed());
        group.addView(skip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listener.onSplashAdSuccessPresent();
    }
}
