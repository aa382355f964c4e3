// Stand-in for iFlytek speech's com.iflytek.cloud.SpeechUtility (cloud speech SDK, not in any
// registry). There is no cloud service to sign in to, so createUtility only keeps its parameters.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}
