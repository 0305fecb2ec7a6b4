/* Stand-in for the host ad framework: a native ad that the host renders in its own layout. */
package com.vimedia.ad.nat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class NativeData {

    public interface RegisterListener {
        void registerAd(ViewGroup canClickContainer, List<View> clickViewList, FrameLayout.LayoutParams layoutParams);
    }

    private RegisterListener registerListener;

    public void setRegisterListener(RegisterListener registerListener) {
        this.registerListener = registerListener;
    }

    /** The host hands the layout it rendered, its clickable views and layout params to the ad. */
    public void registerView(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        registerListener.registerAd(container, clickViews, layoutParams);
    }
}
