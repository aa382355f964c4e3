/*
 * Result codes of the payment limit query: 200 on success, 10400 for a general failure and 10401
 * for a signature error, each with its display text.
 */
package com.brirator.task.ttx.status;

public enum TtxLimitStatusCode {
    SUCCESS(200, "支付限额查询成功!"),
    FAIL(10400, "支付限额查询失败!"),
    FAIL_SIGNATURE_ERROR(10401, "当前接口返回签名错误!");

    private int code;
    private String des;

    private TtxLimitStatusCode(int code, String des) {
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
