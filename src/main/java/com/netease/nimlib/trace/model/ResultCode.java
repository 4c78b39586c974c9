package com.netease.nimlib.trace.model;

/**
 * Result codes carried by traces and reports.
 */
public enum ResultCode {
    /**
     * Reports count only 200 as success. setSuccess(false) gives -1.
     */
    kSucceed(200),
    kFailed(-1);

    private final int value;

    ResultCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
