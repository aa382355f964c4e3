// Stand-in for iFlytek speech's com.iflytek.cloud.SpeechError (cloud speech SDK, not in any
// registry): an error code with its description.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return description;
    }

    /** For example "您好像没有说话哦.(错误码:10118)". */
    @Override
    public String toString() {
        return description + ".(错误码:" + errorCode + ")";
    }
}
