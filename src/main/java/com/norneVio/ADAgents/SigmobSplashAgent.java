/*
 * Shows Sigmob splash ads in two ways. The per-request path calls loadSplashAd, which only loads
 * and keeps each successfully loaded ad by param id; showSplashAd later inflates a layout, shows
 * the stored ad into it and hands it to the host container. initAndShowSplash starts the SDK, then
 * loads and shows directly into its own layout, and reports events through the static splashTrack
 * calls under the code id. Both paths share the singleton's splashLayout and splashShowing state,
 * and closeSplash and removeSplashView reset that state.
 */
package com.norneVio.ADAgents;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norneVio.adapter.SigmobAdapter;
import com.sigmob.windad.R;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.core.common.ui.UIConmentUtil;
import com.vimedia.core.common.utils.HandlerUtil;
import com.vimedia.core.common.utils.LogUtil;

import java.util.HashMap;

public class SigmobSplashAgent {

    /**
     * The layout currently on screen; both show paths overwrite it, and removeSplashView sets it
     * to null.
     */
    private RelativeLayout splashLayout;
    /**
     * Ads that finished loading, keyed by param id; showSplashAd looks them up, and nothing in
     * this class removes entries.
     */
    private SparseArray<WindSplashAD> splashAds = new SparseArray<>();

    /**
     * The ad most recently created or looked up; each load, show and init call replaces it.
     */
    private WindSplashAD splashAd;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static SigmobSplashAgent instance;
    /**
     * Set once a splash is shown or loadAdAndShow starts, and cleared by removeSplashView; it
     * decides whether a null-param close is tracked and whether the fallback timer acts.
     */
    private boolean splashShowing = false;
    /**
     * The code id from initAndShowSplash, used to track closes that come without a param.
     */
    private String trackId;


    public static SigmobSplashAgent getInstance() {
        if (instance == null) {
            instance = new SigmobSplashAgent();
        }
        return instance;
    }

    /**
     * With a param, reports open success and then closed. Without one, tracks CLOSE only while a
     * splash is showing, then removes the view either way. For example, when the timer closes
     * first, it tracks CLOSE and clears splashShowing, so a later onSplashClosed tracks nothing
     * more.
     */
    void closeSplash(ADParam param) {
        if (param != null) {
            param.openSuccess();
            param.setStatusClosed();
        } else if (splashShowing) {
            ADParam.splashTrack("sigmob", ADParam.EVENTStatus.CLOSE, trackId);
        }
        removeSplashView();
    }

    public void loadSplashAd(final ADParam param) {
        HashMap<String, Object> options = new HashMap<String, Object>();

        WindSplashAdRequest request = new WindSplashAdRequest(param.getCode(), "", options);
        request.setDisableAutoHideAd(true);
        request.setFetchDelay(5);

        LogUtil.i(SigmobAdapter.TAG, "SDKManager.getInstance().getCurrentActivity()" + SDKManager.getInstance().getCurrentActivity());
        // The one-element array lets the listener refer to the ad being constructed, so each load
        // stores its own instance even after splashAd has been replaced by a later call.
        final WindSplashAD[] loadingAd = new WindSplashAD[1];
        splashAd = loadingAd[0] = new WindSplashAD(SDKManager.getInstance().getCurrentActivity(), request, new WindSplashADListener() {

            @Override
            public void onSplashAdSuccessLoad() {
                LogUtil.i(SigmobAdapter.TAG, "SigmobSplashAgent onSplashAdSuccessLoad");
                param.setStatusLoadSuccess();
                // This load's own ad, stored by param id so that showSplashAd can find it later.
                splashAds.put(param.getId(), loadingAd[0]);
            }

            @Override
            public void onSplashAdFailToLoad(WindAdError windAdError, String placementId) {
                LogUtil.i(SigmobAdapter.TAG, "SigmobSplashAgent onSplashAdFailToLoad" + windAdError.getMessage() + "--s = " + placementId);
                param.setStatusLoadFail(String.valueOf(windAdError.getErrorCode()), windAdError.getMessage());
            }

            @Override
            public void onSplashAdSuccessPresent() {
                LogUtil.i(SigmobAdapter.TAG, "SigmobSplashAgent onSplashAdSuccessPresent");

            }

            @Override
            public void onSplashAdClicked() {
                LogUtil.i(SigmobAdapter.TAG, "SigmobSplashAgent onSplashAdClicked");
                param.onClicked();
            }

            @Override
            public void onSplashClosed() {
                LogUtil.i(SigmobAdapter.TAG, "SigmobSplashAgent onSplashClosed");
                closeSplash(param);
            }
        });
        // Only loads; nothing appears until showSplashAd is called with the same param id.
        splashAd.loadAdOnly();
    }


    /**
     * When no ad is stored for the param id, because the load failed or has not finished, this
     * does nothing and reports no status.
     */
    public void showSplashAd(final ADParam param, ADContainer container) {


        splashAd = splashAds.get(param.getId());
        Log.i(SigmobAdapter.TAG , "mWindSplashAD.isready =" + (splashAd != null && splashAd.isReady()));
        if (splashAd != null) {
            // A fresh layout is inflated from the current activity on each show; the ad goes into
            // its splash_container child, and the whole layout goes into the host container.
            splashLayout = (RelativeLayout) SDKManager.getInstance().getCurrentActivity().getLayoutInflater().inflate(R.layout.sigmob_activity_splash, null);
            ViewGroup splashContainer = splashLayout.findViewById(R.id.splash_container);

            splashAd.showAd(splashContainer);
            container.addADView(splashLayout, "splash");
            param.onADShow();
            splashShowing = true;
        }
    }

    /**
     * trackId is set first, so every later null-param close from this path is tracked under this
     * code id.
     */
    public void initAndShowSplash(final String codeId, final String appId, final String appKey) {
        trackId = codeId;

        WindAds ads = WindAds.sharedAds();

        WindAdOptions options = new WindAdOptions(appId, appKey, false);
        ads.startWithOptions(SDKManager.getInstance().getApplication(), options);


        HashMap<String, Object> requestOptions = new HashMap<String, Object>();

        //开屏广告请求对象
        WindSplashAdRequest request = new WindSplashAdRequest(codeId, "", requestOptions);
        request.setDisableAutoHideAd(true);
        request.setFetchDelay(5);
        //创建开屏广告实例
        LogUtil.i(SigmobAdapter.TAG,  "SDKManager.getInstance().getCurrentActivity() = " +(SDKManager.getInstance().getCurrentActivity() == null));
        splashAd = new WindSplashAD(SDKManager.getInstance().getCurrentActivity(), request, new WindSplashADListener() {

            //开屏广告加载成功
            @Override
            public void onSplashAdSuccessLoad() {
                LogUtil.i(SigmobAdapter.TAG, "cool SigmobSplashAgent onSplashAdSuccessLoad");
                ADParam.splashTrack("sigmob", ADParam.EVENTStatus.LOADSUCC, codeId);
                // An empty click listener makes the layout clickable, so taps on it are consumed
                // instead of reaching views below.
                splashLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                SDKManager.getInstance().getLayout("splash").addView(splashLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Fallback: if the splash is still marked showing 6000 ms after the load, it is
                // closed and tracked as if the SDK had closed it.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (splashShowing) {
                            Log.i(SigmobAdapter.TAG, "SigmobSplashAgent 闪屏未正常关闭");
                            closeSplash(null);
                        }
                    }
                }, 6000L);

            }

            //开屏广告加载失败
            @Override
            public void onSplashAdFailToLoad(WindAdError windAdError, String placementId) {
                LogUtil.i(SigmobAdapter.TAG, "cool SigmobSplashAgent onSplashAdFailToLoad" + windAdError.getMessage() + "--s = " + placementId);
                ADParam.splashTrack("sigmob", ADParam.EVENTStatus.LOADFAIL, codeId);
            }

            //开屏广告成功展示
            @Override
            public void onSplashAdSuccessPresent() {
                LogUtil.i(SigmobAdapter.TAG, "cool SigmobSplashAgent onSplashAdSuccessPresent");
            }

            //开屏广告点击
            @Override
            public void onSplashAdClicked() {
                LogUtil.i(SigmobAdapter.TAG, "cool SigmobSplashAgent onSplashAdClicked");
                ADParam.splashTrack("sigmob", ADParam.EVENTStatus.CLICKED, codeId);
            }

            //开屏广告关闭
            @Override
            public void onSplashClosed() {
                LogUtil.i(SigmobAdapter.TAG, "cool SigmobSplashAgent onSplashClosed");
                // Passes null so the close is tracked with trackId instead of a param.
                closeSplash(null);
            }
        });

        // Must be assigned before the load callback runs, because onSplashAdSuccessLoad uses
        // splashLayout.
        splashLayout = (RelativeLayout) SDKManager.getInstance().getCurrentActivity().getLayoutInflater().inflate(R.layout.sigmob_activity_splash, null);

        splashAd.loadAdAndShow(splashLayout);
        // Set as soon as loading starts, not when the load succeeds.
        splashShowing = true;
    }

    /**
     * Clears both splashLayout and splashShowing after removing the layout.
     */
    public void removeSplashView() {
        UIConmentUtil.removeView(splashLayout);
        splashLayout = null;
        splashShowing = false;
    }
}
