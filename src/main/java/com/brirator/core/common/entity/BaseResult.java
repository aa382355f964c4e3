/*
 * A mutable pair of result code and message, changed in place through its setters; toString shows
 * both, and a null msg prints as 'null'.
 */
package com.brirator.core.common.entity;

/**
 * 接口结果码及描述
 * <p>
 * The server sends it as the "res" object, {"code":int,"msg":string}; the JSON keys are the field
 * names. Tasks also build it locally for failures and may rewrite code and msg in place, e.g. an
 * unverified success becomes the signature-error code.
 */
public class BaseResult {
    private int code;
    private String msg;

    public BaseResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BaseResult{code=" + code + ", msg='" + msg + "'}";
    }
}
