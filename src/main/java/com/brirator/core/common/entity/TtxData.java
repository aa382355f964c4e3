package com.brirator.core.common.entity;

/**
 * 下单接口返回的支付参数(payData)
 * <p>
 * Carried from the create-order response to CreateOrderResultEvent. Nothing in this build reads
 * its contents, so it declares no fields; the server may send {} or leave the key out.
 */
public class TtxData {
}
