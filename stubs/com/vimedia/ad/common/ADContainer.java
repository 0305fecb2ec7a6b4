/* Stand-in for the host ad framework: the host's view group that an opened ad shows in. */
package com.vimedia.ad.common;

import android.view.View;
import android.view.ViewGroup;

public class ADContainer {

    private final ViewGroup group;

    public ADContainer(ViewGroup group) {
        this.group = group;
    }

    public void addADView(View view, String type) {
        group.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
