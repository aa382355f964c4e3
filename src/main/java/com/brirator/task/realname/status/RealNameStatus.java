/*
 * Codes and messages for real-name verification outcomes, with a reverse lookup from a numeric
 * code.
 */
package com.brirator.task.realname.status;

public enum RealNameStatus {
    SUCCESS(200, "实名制验证成功!"),
    FAIL(10400, "实名制验证失败!"),
    FAIL_SIGNATURE_ERROR(10401, "当前接口返回签名错误!"),
    FAIL_NORESPONE(10402, "当前接口没有返回数据，或网络链接失败!"),
    NULL(-1,"请重新开始");

    private int code;
    private String des;

    private RealNameStatus(int code, String des) {
        this.code = code;
        this.des = des;
    }

    public int getCode() {
        return this.code;
    }

    public String getDes() {
        return this.des;
    }

    /**
     * A linear scan over values returns the first status whose code matches, or NULL (-1) when
     * none does. For example, 10402 gives FAIL_NORESPONE and 500 gives NULL.
     */
    public static RealNameStatus fromStatusCode(int code){
        for (RealNameStatus realNameStatus:RealNameStatus.values()){
            if (realNameStatus.getCode()==code){
                return realNameStatus;
            }
        }
        return NULL;
    }
}
