package com.netease.nimlib;

import android.content.Context;

/**
 * Holds the application context for the SDK's parts that have none of their own.
 */
public final class AppContextHolder {
    /**
     * Null until setContext is called. The plug-in sets the application context.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppContextHolder.context = context;
    }
}
