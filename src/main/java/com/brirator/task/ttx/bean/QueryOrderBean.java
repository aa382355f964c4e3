/*
 * Public-field bean for one entry in QueryOrderStatusData's orderParams list.
 */
package com.brirator.task.ttx.bean;

public class QueryOrderBean {
    public String platformOrderId;
    public String inAppPurchaseData;
    public String inAppSignature;
    public String vivoOrderId;
}
