/*
 * Mutable event whose public fields describe an order to verify; extArgs starts empty.
 */
package com.brirator.task.ttx.event;

public class OrderVerifyEvent {
    public int shipMark;//发货标识
    public String platformUId;

    public String orderId;
    public String pfOrderId;
    public String extArgs = "";
}
