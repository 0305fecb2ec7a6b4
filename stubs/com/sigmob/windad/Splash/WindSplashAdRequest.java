/* Stand-in for the Sigmob ad SDK: a splash ad request. */
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {

    final String placementId;
    boolean disableAutoHideAd;
    int fetchDelay;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        this.disableAutoHideAd = disableAutoHideAd;
    }

    /**
     * The value is only stored here, and loads never time out, whereas the SDK uses it as the load
     * timeout.
     */
    public void setFetchDelay(int fetchDelay) {
        this.fetchDelay = fetchDelay;
    }
}
