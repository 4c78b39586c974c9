// Stand-in for Umeng push, which no registry serves in the form called. No push service is
// reached: register answers with a device token computed from the app and the device.
package com.umeng.message;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import anet.channel.util.Utils;

import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

public class PushAgent {
    private static final String TAG = "PushAgent";
    // UMConfigure looks this field up to accept the push SDK beside it.
    private static boolean isZyb = true;

    private final Context context;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    // UMConfigure.init calls this through reflection.
    private static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public void register(UPushRegisterCallback callback) {
        if (context == null) {
            Log.i(TAG, "register failed: push is not initialized");
            callback.onFailure("-1", "push is not initialized");
            return;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Unlike Umeng, no server issues the token; it is derived locally and returned
        // synchronously.
        String token = UUID.nameUUIDFromBytes((context.getPackageName() + androidId).getBytes()).toString();
        Log.i(TAG, "registered, device token " + token);
        callback.onSuccess(token);
    }
}
