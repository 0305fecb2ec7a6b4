/* Stand-in for the Sigmob ad SDK: loads the native ads of one placement. */
package com.sigmob.windad.natives;

import android.content.Context;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.ArrayList;
import java.util.List;

public class WindNativeUnifiedAd {

    private final WindNativeAdRequest request;
    private final List<NativeADData> nativeADDataList = new ArrayList<>();

    public interface NativeAdLoadListener {
        void onError(WindAdError error, String placementId);

        void onFeedAdLoad(String placementId);
    }

    public WindNativeUnifiedAd(Context context, WindNativeAdRequest request) {
        this.request = request;
    }

    public void loadAd(final NativeAdLoadListener listener) {
        WindAds.sharedAds().request(request.placementId, new WindAds.Answer() {
            @Override
            public void onFill(String[] ad) {
                // Each placement holds one ad.
                if (request.adCount > 0) {
                    // Adds at most one ad however large adCount is, while the SDK may return up to
                    // adCount ads for one load.
                    nativeADDataList.add(new NativeADData(ad));
                }
                listener.onFeedAdLoad(request.placementId);
            }

            @Override
            public void onError(WindAdError error, String placementId) {
                listener.onError(error, placementId);
            }
        });
    }

    public List<NativeADData> getNativeADDataList() {
        return nativeADDataList;
    }
}
