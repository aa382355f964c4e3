/*
 * Holds the answer to a SKU query. The result and extra args are stored through the inherited
 * setters, and the product list is kept in its own field. The only constructor takes a Builder, so
 * every instance is filled from one.
 */
package com.brirator.task.ttx.bean;

import com.brirator.core.common.entity.BaseResult;
import com.brirator.task.entity.response.OpResult;

import java.util.List;

public class QuerySkusResData extends OpResult {
    private List<ProductId> goods;    //商品信息

    /**
     * The goods list is kept by reference and stays null if Builder.goods was never called.
     */
    public QuerySkusResData(Builder builder) {
        this.setRes(builder.res);
        this.setExtArgs(builder.extArgs);
        this.goods = builder.goods;
    }

    public List<ProductId> getGoods() {
        return goods;
    }


    public static class Builder {
        private BaseResult res;
        private String extArgs;
        private List<ProductId> goods;    //商品信息

        public Builder() {
        }

        public Builder goods(List<ProductId> val) {
            goods = val;
            return this;
        }

        public Builder res(BaseResult val) {
            res = val;
            return this;
        }

        public Builder extArgs(String val) {
            extArgs = val;
            return this;
        }

        /**
         * Each call returns a new object; the builder can be reused, and any values not set are
         * null.
         */
        public QuerySkusResData build() {
            return new QuerySkusResData(this);
        }
    }
}
