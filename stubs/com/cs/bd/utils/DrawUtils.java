// Stand-in of the outside ad SDK's drawing helpers (an ad service, not rebuilt here).
package com.cs.bd.utils;

import android.content.Context;

public class DrawUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
