/*
 * Result of a SKU query, holding the base result and the product list set through the Builder,
 * with a lookup of a single product by its recharge id.
 */
package com.brirator.task.ttx.event;

import android.text.TextUtils;

import com.brirator.core.common.entity.BaseResult;
import com.brirator.task.ttx.bean.ProductId;

import java.util.List;

public class QuerySkusResultEvent {

    private BaseResult res;
    private List<ProductId> list;


    private QuerySkusResultEvent() {
    }

    private QuerySkusResultEvent(QuerySkusResultEvent.Builder builder) {
        res = builder.res;
        list = builder.list;
    }

    /**
     * 根据商品id获取商品信息
     */
    public ProductId getProductById(String productCode) {
        // Returns null when the list is null or empty, and also when productCode is null or "" by
        // TextUtils.isEmpty; the code is only checked once the list has items.
        if (list != null && list.size() > 0) {
            if (TextUtils.isEmpty(productCode)) {
                return null;
            }
            // Linear scan that returns the first element whose getRechargeId equals productCode,
            // e.g. ids [a, b, a] looking up "a" return index 0. Calling equals on productCode
            // means a null recharge id just fails to match.
            for (int i = 0; i < list.size(); i++) {
                if (productCode.equals(list.get(i).getRechargeId())) {
                    return list.get(i);
                }
            }
        }
        return null;
    }

    public BaseResult getRes() {
        return res;
    }

    public List<ProductId> getList() {
        return list;
    }

    public static final class Builder {
        private BaseResult res;
        private List<ProductId> list;

        public Builder() {
        }

        public QuerySkusResultEvent.Builder res(BaseResult val) {
            res = val;
            return this;
        }

        /**
         * Despite its name, this fills the list read by getList and getProductById.
         */
        public QuerySkusResultEvent.Builder projectList(List<ProductId> val) {
            list = val;
            return this;
        }

        public QuerySkusResultEvent build() {
            return new QuerySkusResultEvent(this);
        }
    }


}
