/*
 * Acts as the host in one runnable pass. It starts the adapter, then loads and opens a splash into
 * a view laid over the activity. Next it loads a native ad and, if one arrives, renders it,
 * registers it and taps its button. Last it runs the cold-start splash, printing what each ad
 * reported. Placements come from the splash and native system properties, and SigmobAdapterTest
 * reuses hostNativeLayout, idle and the app ids.
 */
package com.norneVio.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norneVio.ADAgents.SigmobSplashAgent;
import com.sigmob.windad.R;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.ad.nat.NativeAdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Plays the host ad framework for the adapter: a splash and a native ad, then the cold-start splash.
 * Run with: mvn -q test -Dtest=SigmobExample [-Dsplash=placement] [-Dnative=placement]
 */
@RunWith(RobolectricTestRunner.class)
public class SigmobExample {

    static final String APP_ID = "example-app";
    static final String APP_KEY = "example-key";

    /** The host's native layout: the ad's title and desc, img_big, fl_mediaViewContainer and button mix_tv_btn1. */
    static FrameLayout hostNativeLayout(Activity activity, NativeAdData data) {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(data.getTitle());
        column.addView(title);
        TextView desc = new TextView(activity);
        desc.setText(data.getDesc());
        column.addView(desc);
        ImageView image = new ImageView(activity);
        image.setId(R.id.img_big);
        column.addView(image, new LinearLayout.LayoutParams(300, 150));
        FrameLayout media = new FrameLayout(activity);
        media.setId(R.id.fl_mediaViewContainer);
        column.addView(media, new LinearLayout.LayoutParams(300, 150));
        Button button = new Button(activity);
        button.setId(R.id.mix_tv_btn1);
        button.setText("Open");
        column.addView(button);
        // Wrapping the column in a FrameLayout leaves room for the SDK container, which the agent
        // adds as a second child at index 1.
        FrameLayout layout = new FrameLayout(activity);
        layout.addView(column);
        return layout;
    }

    static void idle() {
        // Runs every task already posted to the main looper, including WindAds' load answers; the
        // cold-start splash's timed close needs idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Must come before init, because init takes the application from this activity through
        // SDKManager.
        SDKManager.getInstance().setCurrentActivity(activity);
        SigmobAdapter adapter = new SigmobAdapter();
        adapter.init(APP_ID, APP_KEY);

        // Defaults to splash_1; -Dsplash=placement picks another one.
        ADParam splash = new ADParam(1, "splash", System.getProperty("splash", "splash_1"));
        adapter.loadAD(splash);
        idle();
        FrameLayout splashHost = new FrameLayout(activity);
        // The splash host is added over the content, so whatever the splash agent puts in it is
        // attached to the window.
        activity.addContentView(splashHost, new FrameLayout.LayoutParams(-1, -1));
        adapter.openAD(splash, new ADContainer(splashHost));
        idle();
        System.out.println("splash " + splash.getCode() + ": " + splash.getStatuses()
                + ", views in its container: " + splashHost.getChildCount());

        ADParam nat = new ADParam(2, "msg", System.getProperty("native", "native_video"));
        adapter.loadAD(nat);
        idle();
        NativeAdData data = nat.getNativeData();
        // Native data stays null when the load failed, so rendering and the tap are skipped and
        // only the statuses and a click count of 0 are printed.
        if (data != null) {
            FrameLayout layout = hostNativeLayout(activity, data);
            activity.setContentView(layout);
            data.registerView(layout, Collections.singletonList(layout), new FrameLayout.LayoutParams(-1, -1));
            idle();
            // One tap on the host button, which the final line should show as clicks 1.
            layout.findViewById(R.id.mix_tv_btn1).performClick();
            System.out.println("native ad: " + data.getTitle() + " / " + data.getDesc()
                    + ", render " + data.getRenderType() + ", image " + data.getImageList()
                    + ", views in the host layout: " + layout.getChildCount());
        }
        System.out.println("native " + nat.getCode() + ": " + nat.getStatuses() + ", clicks " + nat.getClicks());

        // The cold-start path bypasses the adapter, reuses the splash placement, and reports
        // through ADParam's static splash events instead of a param.
        SigmobSplashAgent.getInstance().initAndShowSplash(splash.getCode(), APP_ID, APP_KEY);
        idle();
        System.out.println("cold-start splash layer holds " + SDKManager.getInstance().getLayout("splash").getChildCount() + " view(s)");
        // Six seconds covers the timed close that SigmobAdapterTest sees between 5 s and 6 s, so
        // the printed events should end with CLOSE.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        System.out.println("tracked splash events: " + ADParam.getSplashEvents());
    }
}
