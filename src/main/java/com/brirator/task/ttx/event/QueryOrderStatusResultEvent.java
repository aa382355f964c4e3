/*
 * SdkEvent subclass carrying the order-status result in a public field that stays null until a
 * caller sets it.
 */
package com.brirator.task.ttx.event;

import com.brirator.core.common.event.SdkEvent;
import com.brirator.task.ttx.bean.QueryOrderStatusResultData;

public class QueryOrderStatusResultEvent extends SdkEvent {

    public QueryOrderStatusResultData resultData;
}
