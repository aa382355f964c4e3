/*
 * Event wrapping a QueryOrderStatusData in one public, mutable field that is null until assigned.
 */
package com.brirator.task.ttx.event;

import com.brirator.task.ttx.bean.QueryOrderStatusData;

/**
 * @desc 查询订单状态
 */
public class QueryOrderStatusEvent {
    public QueryOrderStatusData queryOrderStatusData;
}
