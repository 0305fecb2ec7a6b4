/* Stand-in for the host ad framework's view helpers. */
package com.vimedia.core.common.ui;

import android.view.View;
import android.view.ViewGroup;

public class UIConmentUtil {

    /** Removes the view from its parent; a null view or one with no parent is left alone. */
    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
