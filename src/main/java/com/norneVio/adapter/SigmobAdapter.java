/*
 * Routes the host framework's ad calls to the Sigmob SDK. init starts the shared WindAds instance
 * with the app's ids and the application taken from SDKManager. loadAD sends a splash request to
 * the shared splash agent and a msg request to this adapter's own native agent. openAD acts only
 * on splash requests.
 */
package com.norneVio.adapter;

import com.norneVio.ADAgents.SigmobNativeAgent;
import com.norneVio.ADAgents.SigmobSplashAgent;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;

/**
 * The class the host ad framework calls: it starts the Sigmob SDK and hands each ad request to its agent.
 */
public class SigmobAdapter {

    public static final String TAG = "SigmobAdapter";

    private final SigmobNativeAgent nativeAgent = new SigmobNativeAgent();

    public void init(String appId, String appKey) {
        WindAds.sharedAds().startWithOptions(SDKManager.getInstance().getApplication(), new WindAdOptions(appId, appKey, false));
    }

    public void loadAD(ADParam param) {
        if ("splash".equals(param.getType())) {
            SigmobSplashAgent.getInstance().loadSplashAd(param);
        } else if ("msg".equals(param.getType())) {
            nativeAgent.loadNativeAd(param);
        } else {
            // Any other type, such as reward, fails at once with code -1 and never reaches the
            // SDK.
            param.setStatusLoadFail("-1", "unsupported ad type " + param.getType());
        }
    }

    /**
     * A msg request or any other type falls through here without a status, so opening one reports
     * nothing.
     */
    public void openAD(ADParam param, ADContainer container) {
        if ("splash".equals(param.getType())) {
            SigmobSplashAgent.getInstance().showSplashAd(param, container);
        }
    }
}
