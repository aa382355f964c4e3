/*
 * Fixed table of account login and authorization status codes, each paired with a user-facing
 * Chinese message. fromStatusCode maps a raw numeric code back to its constant.
 */
package com.brirator.task.thirdlogin.status;

public enum AccountStatusCode {

    SUCCESS(200, "账号登录成功!"),
    LOGOUT_SUCCESS(10201, "账号登出成功!"),
    CANCEL(10700, "用户取消登录!"),
    FAIL(10400, "登录失败!"),
    BACK(11000, "点击back按钮"),

    FAIL_SIGNATURE_ERROR(10401, "当前接口返回签名错误!"),
    FAIL_NORESPONE(10402, "当前接口没有返回数据，或网络链接失败!"),
    AUTHORIZED(10100, "授权成功!"),
    AUTHFAIL(10101, "授权失败!"),
    REAUTH(10102, "需要重新授权!"),

    FAIL_UNDEFIND(10103, "出现未知异常"),

    NULL(-1, "请重新开始");

    private int code;
    private String des;

    private AccountStatusCode(int code, String des) {
        this.code = code;
        this.des = des;
    }

    public int getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }


    /**
     * Scans values() in declaration order and returns the first constant with a matching code. All
     * codes here are distinct, so at most one can match. An unknown code such as 12345 yields NULL
     * (code -1) rather than null.
     */
    public static AccountStatusCode fromStatusCode(int statusCode) {
        for (AccountStatusCode standardStatusCode : AccountStatusCode.values()) {
            if (standardStatusCode.getCode() == statusCode) {
                return standardStatusCode;
            }
        }
        return NULL;
    }
}
