// Stand-in for Umeng push, which no registry serves in the form called: the answer to register.
package com.umeng.message.api;

public interface UPushRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
