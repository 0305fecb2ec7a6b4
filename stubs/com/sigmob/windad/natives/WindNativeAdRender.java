/* Stand-in for the Sigmob ad SDK: the app's rendering of a native ad. */
package com.sigmob.windad.natives;

import android.content.Context;
import android.view.View;

public interface WindNativeAdRender {

    View createView(Context context, int patternType);

    void renderAdView(View view, NativeADData nativeADData);
}
