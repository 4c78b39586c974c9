// Stand-in for the IM SDK, which no registry serves: the outcome of a request, handed to the
// callback as soon as it is set.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {
    public static final int SUCCESS = 200;

    private final int code;
    private final T result;

    public InvocationFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public void setCallback(RequestCallback<T> callback) {
        if (code == SUCCESS) {
            callback.onSuccess(result);
        } else {
            // Unlike the IM SDK, whose answer arrives later from its server, this calls back
            // before returning.
            callback.onFailed(code);
        }
    }
}
