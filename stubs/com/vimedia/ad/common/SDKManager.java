/* Stand-in for the host ad framework: the host's current activity, and the named layers over its content. */
package com.vimedia.ad.common;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class SDKManager {

    private static SDKManager instance;
    private final Map<String, FrameLayout> layouts = new HashMap<>();
    private Activity currentActivity;

    public static SDKManager getInstance() {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    /** The host hands over the activity that ads show in. */
    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
        layouts.clear();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Application getApplication() {
        return currentActivity.getApplication();
    }

    /** A full-size layer of that name over the activity's content, made on first use. */
    public FrameLayout getLayout(String name) {
        FrameLayout layout = layouts.get(name);
        if (layout == null) {
            layout = new FrameLayout(currentActivity);
            currentActivity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layouts.put(name, layout);
        }
        return layout;
    }
}
