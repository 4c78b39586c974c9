/*
 * Tells whether the device runs Android 5.0, API level 21, or later.
 */
package com.netease.yunxin.lite.util;

import android.os.Build;

public final class Compatibility {

    public static boolean runningOnLollipopOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
