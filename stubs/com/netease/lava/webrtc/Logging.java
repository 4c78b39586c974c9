// Stand-in for the RTC SDK's WebRTC fork, which no registry serves: its log goes to Android's.
package com.netease.lava.webrtc;

import android.util.Log;

public class Logging {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
