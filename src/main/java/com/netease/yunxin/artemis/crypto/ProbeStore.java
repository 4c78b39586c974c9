/*
 * Lazily creates one shared instance that writes the next fetch time into the "probe_rec"
 * SharedPreferences file. The public context field must be assigned before saveNextFetchTime is
 * called.
 */
package com.netease.yunxin.artemis.crypto;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 探测记录的SharedPreferences存取
 **/
public final class ProbeStore {
    private static ProbeStore instance = null;
    public Context context;

    public static ProbeStore getInstance() {
        if (instance == null) {
            instance = new ProbeStore();
        }
        return instance;
    }

    private ProbeStore() {
    }

    public final void saveNextFetchTime(String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences("probe_rec", Context.MODE_PRIVATE).edit();
        edit.putString("next_fetch_time", str);
        // apply writes asynchronously, so the value may not be on disk when this returns.
        edit.apply();
    }
}
