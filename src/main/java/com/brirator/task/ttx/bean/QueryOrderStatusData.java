package com.brirator.task.ttx.bean;

import com.brirator.task.entity.request.BasePostData;

import java.util.ArrayList;

/**
 * Request body for the delivery-status check. Only payChannelId, orderParams and extArgs are sent.
 */
public class QueryOrderStatusData extends BasePostData {
    private int payChannelId;
    private ArrayList<QueryOrderBean> orderParams;
    /**
     * Marked transient so Gson leaves it out of the JSON. It only tells the local caller which
     * kind of query this was, and TtxTask copies it onto the result.
     */
    private transient boolean isHistory = false;

    private QueryOrderStatusData(Builder builder) {
        super.setExtArgs(builder.extArgs);
        payChannelId = builder.payChannelId;
        orderParams = builder.orderParams;
        isHistory = builder.isHistory;
    }

    public int getPayChannelId() {
        return payChannelId;
    }

    public ArrayList<QueryOrderBean> getOrderParams() {
        return orderParams;
    }

    public boolean isHistory() {
        return isHistory;
    }

    /**
     * {@code QueryOrderStatusData} builder static inner class.
     */
    public static final class Builder {
        private int payChannelId;
        private ArrayList<QueryOrderBean> orderParams;
        /**
         * A query counts as non-history unless isHistory(true) is called.
         */
        private boolean isHistory = false;
        private String extArgs = "";

        public Builder() {
        }

        /**
         * Sets the {@code payChannelId} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code payChannelId} to set
         * @return a reference to this Builder
         */
        public Builder payChannelId(int val) {
            payChannelId = val;
            return this;
        }

        /**
         * Sets the {@code orderParams} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code orderParams} to set
         * @return a reference to this Builder
         */
        public Builder orderParams(ArrayList<QueryOrderBean> val) {
            orderParams = val;
            return this;
        }

        /**
         * Sets the {@code extArgs} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code extArgs} to set
         * @return a reference to this Builder
         */
        public Builder extArgs(String val) {
            extArgs = val;
            return this;
        }

        /**
         * Sets the local-only history flag; it never appears in the request body.
         */
        public Builder isHistory(boolean val) {
            isHistory = val;
            return this;
        }

        /**
         * Returns a {@code QueryOrderStatusData} built from the parameters previously set.
         *
         * @return a {@code QueryOrderStatusData} built with parameters of this {@code QueryOrderStatusData.Builder}
         */
        public QueryOrderStatusData build() {
            return new QueryOrderStatusData(this);
        }
    }
}
