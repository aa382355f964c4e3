// Stand-in for the QY channel SDK's com.pgame.sdkall.listener.SDKListener (QY sign-in and billing
// callbacks, not in any registry). Code 0 is success in every callback.
package com.pgame.sdkall.listener;

public interface SDKListener {

    void onInit(int code);

    /** With code 0, data is a CallbackInfo; otherwise it describes the failure. */
    void onLogin(Object data, int code);

    void onLogout(int code);

    /** 0: the user quits; anything else: keep playing. */
    void onExit(int code);

    /** 0: paid; anything else: not paid. */
    void onPay(int code);
}
