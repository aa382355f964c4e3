/*
 * Pairs payment results with a numeric code and a message, read through getCode and getDes.
 */
package com.brirator.core.common.constant;

/**
 * <p>
 * 错误码定义
 */
public enum TtxStatusCode {
    SUCCESS(200, "付款完成，请等待支付结果!"),
    FAIL(10400, "付款失败!"),
    UNSUPPORT(10404, "当前设备不支持该类型支付!"),
    /**
     * This message holds a %s placeholder, so callers must fill it in, for example with
     * String.format, before showing it.
     */
    NOPRODUCT(10405, "%s 储值商品项不存在!"),
    CANCEL(10700, "用户取消了付款过程!"),
    PARAMETER(10800, "请求参数错误"),
    NULL(-1, "请重新开始"),
    ;

    private int code;
    private String des;

    TtxStatusCode(int code, String des){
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
