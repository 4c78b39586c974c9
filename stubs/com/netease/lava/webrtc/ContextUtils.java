// Stand-in for the RTC SDK's WebRTC fork, which no registry serves: holds the application context
// that the engine is initialized with.
package com.netease.lava.webrtc;

import android.content.Context;

public class ContextUtils {
    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
