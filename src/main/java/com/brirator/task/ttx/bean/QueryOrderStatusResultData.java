/*
 * Carries the result of an order-status query: the base result and extra args go through the
 * inherited OpResult setters, alongside the order list and a history flag. Objects come either
 * from the no-arg constructor, which leaves the list null and the flag false, or from the Builder,
 * whose four values the constructor copies in. The history flag is the only field that can still
 * be changed after construction, through setHistory.
 */
package com.brirator.task.ttx.bean;

import com.brirator.core.common.entity.BaseResult;
import com.brirator.task.entity.response.OpResult;

import java.util.ArrayList;

public class QueryOrderStatusResultData extends OpResult {

    private ArrayList<QueryOrderResBean> orderParams; //订单列表
    //是否为历史订单，不参与序列化
    private transient boolean isHistory = false;

    public QueryOrderStatusResultData() {
    }

    /**
     * The order list is stored by reference, not copied, so changes made to the caller's list
     * afterwards also show in this object.
     */
    public QueryOrderStatusResultData(Builder builder) {
        this.setRes(builder.res);
        this.setExtArgs(builder.extArgs);
        this.orderParams = builder.orderParams;
        this.isHistory = builder.isHistory;
    }

    /**
     * Returns the inherited res field directly instead of going through the superclass getter.
     */
    @Override
    public BaseResult getRes() {
        return res;
    }

    public ArrayList<QueryOrderResBean> getOrderParams() {
        return orderParams;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    public static final class Builder {
        private BaseResult res;
        private String extArgs;
        private ArrayList<QueryOrderResBean> orderParams;
        private boolean isHistory = false;

        public Builder() {
        }

        public Builder res(BaseResult val) {
            res = val;
            return this;
        }

        public Builder extArgs(String val) {
            extArgs = val;
            return this;
        }

        public Builder orderParams(ArrayList<QueryOrderResBean> val) {
            orderParams = val;
            return this;
        }

        public Builder isHistory(boolean val) {
            isHistory = val;
            return this;
        }

        /**
         * Each call creates a new object, but objects built from the same builder share one list
         * instance.
         */
        public QueryOrderStatusResultData build() {
            return new QueryOrderStatusResultData(this);
        }
    }
}
