/*
 * Status codes for the temporary-user call with their Chinese messages. The signature-error and
 * no-response codes (10401, 10402) equal those in AccountStatusCode.
 */
package com.brirator.task.tmpuser.status;

public enum TmpUserStatusCode {
    SUCCESS(200, "账号登录成功!"),
    FAIL(10400, "获取令牌失败!"),

    FAIL_SIGNATURE_ERROR(10401, "当前接口返回签名错误!"),
    FAIL_NORESPONE(10402, "当前接口没有返回数据，或网络链接失败!"),

    FAIL_UNDEFIND(10103, "出现未知异常"),

    NULL(-1, "请重新开始");

    private int code;
    private String des;

    private TmpUserStatusCode(int code, String des) {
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
     * Returns the first constant whose code matches, or NULL (-1) for any unknown code, never
     * null.
     */
    public static TmpUserStatusCode fromStatusCode(int statusCode) {
        for (TmpUserStatusCode standardStatusCode : TmpUserStatusCode.values()) {
            if (standardStatusCode.getCode() == statusCode) {
                return standardStatusCode;
            }
        }
        return NULL;
    }
}
