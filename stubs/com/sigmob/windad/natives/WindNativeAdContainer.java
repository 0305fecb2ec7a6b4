/* Stand-in for the Sigmob ad SDK: the container that holds the SDK's views of a native ad. */
package com.sigmob.windad.natives;

import android.content.Context;
import android.widget.FrameLayout;

public class WindNativeAdContainer extends FrameLayout {

    public WindNativeAdContainer(Context context) {
        super(context);
    }
}
