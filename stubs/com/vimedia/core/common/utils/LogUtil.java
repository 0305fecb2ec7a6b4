/* Stand-in for the host ad framework's logging, passed to android.util.Log. */
package com.vimedia.core.common.utils;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
