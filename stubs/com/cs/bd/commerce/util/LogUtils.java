// Stand-in of the outside ad SDK's logger (an ad service, not rebuilt here).
package com.cs.bd.commerce.util;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
