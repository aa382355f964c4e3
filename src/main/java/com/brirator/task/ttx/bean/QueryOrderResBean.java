/*
 * Result bean with the same order fields as QueryOrderBean plus an int step, on top of OpResult.
 */
package com.brirator.task.ttx.bean;

import com.brirator.task.entity.response.OpResult;

public class QueryOrderResBean extends OpResult {
    public int step;
    public String platformOrderId;
    public String inAppPurchaseData;
    public String inAppSignature;
    public String vivoOrderId;
}
