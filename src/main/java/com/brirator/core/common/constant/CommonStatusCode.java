/*
 * Pairs general request results with a numeric code and a message, read through getCode and
 * getDes; NULL uses -1 with an empty message.
 */
package com.brirator.core.common.constant;

/**
 * <p>
 * 错误码定义
 */
public enum CommonStatusCode {
    SUCCESS(200, "请求成功!"),
    FAIL(10400, "请求失败!"),
    FAIL_SIGNATURE_ERROR(10401, "创建订单接口，签名验签出错!"),
    NULL(-1, ""),
    ;

    private int code;
    private String des;

    CommonStatusCode(int code, String des){
        this.code = code;
        this.des = des;
    }

    public int getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }

}
