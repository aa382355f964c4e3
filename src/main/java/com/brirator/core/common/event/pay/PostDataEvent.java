/*
 * A generic SdkEvent that carries a response payload of any type T, set after construction.
 */
package com.brirator.core.common.event.pay;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.event.SdkEvent;

/**
 * 请求数据返回事件
 */
public class PostDataEvent<T> extends SdkEvent{

    /**
     * Stays null until setData is called, which can happen after the event is created.
     */
    private T data;

    public PostDataEvent(EventType eventType){
        super(eventType);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
