// Stand-in for iFlytek speech's com.iflytek.cloud.RecognizerResult (cloud speech SDK, not in any
// registry): one recognition result as iFlytek's result JSON.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
