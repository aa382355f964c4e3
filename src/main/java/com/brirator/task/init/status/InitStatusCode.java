/*
 * Status codes for initialisation, each pairing a numeric code with a message. The no-network
 * message is looked up by resource name when the enum class is first initialised.
 */
package com.brirator.task.init.status;

import com.brirator.core.common.util.ResourceUtil;

public enum InitStatusCode {
    SUCCESS(200, "初始化成功!"),
    FAIL(10400, "初始化失败!"),
    FAIL_SIGNATURE_ERROR(10401, "初始化接口验签失败!"),
    FAIL_NONETWORK(10404, ResourceUtil.findStringByName("tips_init_failed_nonetwork"));


    private int code;
    private String des;

    private InitStatusCode(int code, String des) {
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
