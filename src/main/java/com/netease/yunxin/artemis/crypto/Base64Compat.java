package com.netease.yunxin.artemis.crypto;

import android.util.Base64;

/**
 * Base64 for releases before API 26, which lack java.util.Base64.
 */
final class Base64Compat {

    static byte[] decode(String str) {
        // Malformed input throws IllegalArgumentException rather than returning null.
        return Base64.decode(str, Base64.DEFAULT);
    }
}
