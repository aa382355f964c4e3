/*
 * An event that carries nothing but its type, which is fixed to AGREEMENT_PROXY.
 */
package com.brirator.core.common.event.agreement;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.event.SdkEvent;

/**
 * 监听是否同意协议
 */
public class AgreementEvent extends SdkEvent {
    public AgreementEvent() {
        setEventType(EventType.AGREEMENT_PROXY);
    }
}
