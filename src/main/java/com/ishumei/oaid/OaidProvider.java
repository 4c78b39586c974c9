/*
 * Asks a device content provider for an advertising identifier and returns it. getOaid calls
 * getOAID on a client for the fixed URI, frees the client, and reads the "id" string only when the
 * reply bundle has code 0; a missing provider, any other code or any exception gives the empty
 * string.
 */
package com.ishumei.oaid;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public final class OaidProvider extends IdentifierSource {

    private final Context context;

    OaidProvider(Context context) {
        this.context = context;
    }

    // Queries the Nubia identity content provider for the OAID
    @Override
    public final String getOaid() {
        String oaid = "";
        Uri uri = Uri.parse("content://cn.nubia.identity/identity");
        try {
            ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
            Bundle bundle = null;
            if (client != null) {
                try {
                    bundle = client.call("getOAID", null, null);
                } finally {
                    // close() needs API 24 (N); older releases free the client with release(), and
                    // the finally block frees it even when call throws.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            }
            int code = -1;
            if (bundle != null) {
                code = bundle.getInt("code", -1);
            }
            if (code == 0) {
                // getString returns null if "id" is absent, so code 0 without an id yields null,
                // not "".
                oaid = bundle.getString("id");
            }
        } catch (Exception ignored) {
        }
        return oaid;
    }
}
