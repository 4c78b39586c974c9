package com.selbevik.waqu;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

/**
 * What Dart gets back from its calls in the tests: each result, "error CODE" or "notImplemented".
 */
public class DartReplies extends ArrayList<Object> implements MethodChannel.Result {

    @Override
    public void success(Object result) {
        add(result);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        // Only the code is kept, so tests match on "error CODE" and ignore the message and
        // details.
        add("error " + errorCode);
    }

    @Override
    public void notImplemented() {
        add("notImplemented");
    }
}
