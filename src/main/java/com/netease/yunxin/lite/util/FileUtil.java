package com.netease.yunxin.lite.util;

import java.io.Closeable;
import java.io.IOException;

public final class FileUtil {

    /**
     * Closes what was opened, if anything, ignoring a failure to close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Only IOException is swallowed. A runtime exception from close still propagates.
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
