/*
 * Result codes of order verification: 200 on success, 10400 for a general failure and 10401 for a
 * signature error, each with its display text.
 */
package com.brirator.task.ttx.status;

public enum OrderVerifyStatusCode {
    SUCCESS(200, "订单验证成功!"),
    FAIL(10400, "订单验证失败!"),
    FAIL_SIGNATURE_ERROR(10401, "当前接口返回签名错误!");

    private int code;
    private String des;

    private OrderVerifyStatusCode(int code, String des) {
        this.code = code;
        this.des = des;
    }

    public int getCode() {
        return this.code;
    }

    public String getDes() {
        return this.des;
    }

}
