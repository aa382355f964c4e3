/*
 * Result codes of the product list query: 200 on success, 10400 for a general failure and 10401
 * for a signature error, each with its display text.
 */
package com.brirator.task.ttx.status;

public enum QuerySkusStatusCode {
    SUCCESS(200, "商品列表查询成功!"),
    FAIL(10400, "商品列表查询失败!"),
    FAIL_SIGNATURE_ERROR(10401, "当前接口返回签名错误!");

    private int code;
    private String des;

    private QuerySkusStatusCode(int code, String des) {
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
