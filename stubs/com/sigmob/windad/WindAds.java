/* Stand-in for the Sigmob ad SDK: starts the SDK and serves the ads of the data file sigmob-ads.properties. */
package com.sigmob.windad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class WindAds {

    public static final int ERROR_NOT_STARTED = 600100;
    public static final int ERROR_NO_FILL = 600200;

    private static WindAds ads;
    private final Properties placements = new Properties();
    private WindAdOptions options;

    private WindAds() {
        try (InputStream in = WindAds.class.getResourceAsStream("/sigmob-ads.properties")) {
            placements.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("sigmob-ads.properties unreadable", e);
        }
    }

    public static WindAds sharedAds() {
        if (ads == null) {
            ads = new WindAds();
        }
        return ads;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        this.options = options;
        return true;
    }

    /** What a load hears back from the ad server. */
    public interface Answer {
        /** ad holds title, description, icon URL, image URL and pattern type. */
        void onFill(String[] ad);

        void onError(WindAdError error, String placementId);
    }

    /** Answers a load for placementId later on the main looper, as the network would. */
    public void request(final String placementId, final Answer answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String ad = placements.getProperty(placementId);
            if (options == null) {
                answer.onError(new WindAdError(ERROR_NOT_STARTED, "SDK not started"), placementId);
            } else if (ad == null) {
                answer.onError(new WindAdError(ERROR_NO_FILL, "no ad to fill " + placementId), placementId);
            } else {
                answer.onFill(ad.split("\\|"));
            }
        });
    }
}
