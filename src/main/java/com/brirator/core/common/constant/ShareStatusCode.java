/*
 * Pairs share results with a numeric code and a message, and maps a code back to its constant,
 * falling back to NULL.
 */
package com.brirator.core.common.constant;

/**
 * <p>
 * 错误码定义
 */
public enum ShareStatusCode {
    SUCCESS(200, "分享成功!"),
    CANCEL(10700, "用户取消分享!"),
    FAIL(10400, "分享失败!"),
    NULL(-1, "请重新开始"),
    ;

    private int code;
    private String des;

    ShareStatusCode(int code, String des){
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
     * Scans values() in declaration order and returns the first match; the codes are distinct, so
     * 10700 gives CANCEL. A code of -1 matches NULL directly, and an unknown code such as 500 also
     * ends at NULL.
     */
    public static ShareStatusCode fromStatusCode(int code){
        for(ShareStatusCode curStatusCode : ShareStatusCode.values()){
            if(curStatusCode.getCode() == code){
                return curStatusCode;
            }
        }
        return NULL;
    }
}
