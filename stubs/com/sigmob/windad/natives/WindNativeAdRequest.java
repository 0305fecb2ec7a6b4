/* Stand-in for the Sigmob ad SDK: a native ad request. */
package com.sigmob.windad.natives;

import java.util.Map;

public class WindNativeAdRequest {

    final String placementId;
    final int adCount;

    public WindNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        this.placementId = placementId;
        this.adCount = adCount;
    }
}
