// Stand-in for iFlytek speech's com.iflytek.cloud.InitListener (cloud speech SDK, not in any
// registry). code 0 means the recognizer is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
