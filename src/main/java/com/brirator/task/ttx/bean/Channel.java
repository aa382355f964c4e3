/*
 * Mutable bean for one channel entry of a product: string ids for the pay channel and goods, a
 * recharge name, a price held as text with its currency, and an integer money type.
 * ProductId.getChannelById picks entries by payChannelId.
 */
package com.brirator.task.ttx.bean;

public class Channel {

    private String payChannelId;
    private String goodsId;
    private String rechargeName;
    /**
     * Kept as text. Nothing here parses or checks it.
     */
    private String money;
    private String currency;
    /**
     * An int, so it reads 0 when never set.
     */
    private int moneyType;

    public String getPayChannelId() {
        return payChannelId;
    }

    public void setPayChannelId(String payChannelId) {
        this.payChannelId = payChannelId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getRechargeName() {
        return rechargeName;
    }

    public void setRechargeName(String rechargeName) {
        this.rechargeName = rechargeName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(int moneyType) {
        this.moneyType = moneyType;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
