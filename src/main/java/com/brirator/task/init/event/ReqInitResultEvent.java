/*
 * A generic SDK event tagged INIT_RES that carries a payload of type T and a BaseResult. setResult
 * assigns both at once, and both stay null until it is called.
 */
package com.brirator.task.init.event;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEvent;

public class ReqInitResultEvent<T> extends SdkEvent  {

    private T data;
    private BaseResult res;

    public ReqInitResultEvent() {
        setEventType(EventType.INIT_RES);
    }

    public T getData() {
        return data;
    }

    public void setResult(T data, BaseResult res) {
        this.data = data;
        this.res = res;
    }

    public BaseResult getRes() {
        return res;
    }
}
