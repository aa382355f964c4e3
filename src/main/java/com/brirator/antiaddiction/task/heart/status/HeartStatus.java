/*
 * Codes and messages for heart results; HeartTask compares against SUCCESS and reports
 * FAIL_NORESPONE for missing answers.
 */
package com.brirator.antiaddiction.task.heart.status;

public enum HeartStatus {

    SUCCESS(200, "心跳发送成功!"),
    FAIL(10400, "心跳发送失败!"),

    FAIL_SIGNATURE_ERROR(10401, "当前接口返回签名错误!"),
    FAIL_NORESPONE(10402, "当前接口没有返回数据，或网络链接失败!"),

    NULL(-1, "请重新开始");

    private int code;
    private String des;

    HeartStatus(int code, String des) {
        this.des = des;
        this.code = code;
    }


    public int getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }


    /**
     * Linear search returning the first match; an unknown code such as 500 gives NULL (-1), not
     * null.
     */
    public static HeartStatus fromStatusCode(int code) {
        HeartStatus[] statuses = values();
        int count = statuses.length;
        for (int i = 0; i < count; ++i) {
            HeartStatus status = statuses[i];
            if (status.getCode() == code) {
                return status;
            }
        }
        return NULL;
    }
}
