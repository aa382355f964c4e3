package com.brirator.task.ttx.bean;

import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.TtxData;
import com.brirator.task.entity.response.OpResult;

/**
 * Response of order creation. Gson fills it through the no-argument constructor; the result code
 * and the isVerified signature check used by TtxTask come from OpResult.
 */
public class CreateOrderResultData extends OpResult {
    private String productCode;
    private String platformOrderId;
    private String goodsId;
    private String amount;
    private String currency;
    private TtxData payData;
    private String notifyUrl;
    private String accountId;

    /**
     * Used when a result is assembled locally rather than parsed from a response.
     */
    public CreateOrderResultData(Builder builder) {
        super.setRes(builder.res);
        super.setExtArgs(builder.extArgs);
        super.setRes(builder.res);
        productCode=builder.productCode;
        platformOrderId=builder.platformOrderId;
        goodsId=builder.goodsId;
        amount=builder.amount;
        currency=builder.currency;
        payData = builder.payData;
        notifyUrl=builder.notifyUrl;
        accountId=builder.accountId;
    }

    /**
     * Needed by Gson and by the failure path in TtxTask; every field stays null until it is set.
     */
    public CreateOrderResultData() {

    }

    /**
     * Returns the superclass field directly. TtxTask calls getCode on it without a null check, so
     * a response without res cannot be handled there.
     */
    @Override
    public BaseResult getRes() {
        return res;
    }
    public String getProductCode() {
        return productCode;
    }

    /**
     * TtxTask fills this from PaymentInfo on both the success and failure paths, not from the
     * server.
     */
    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getPlatformOrderId() {
        return platformOrderId;
    }


    public String getGoodsId() {
        return goodsId;
    }


    public String getAmount() {
        return amount;
    }


    public String getCurrency() {
        return currency;
    }


    public String getNotifyUrl() {
        return notifyUrl;
    }

    public TtxData getPayData() {
        return payData;
    }

    public String getAccountId() {
        return accountId;
    }


    /**
     * {@code CreateOrderResultData} builder static inner class.
     */
    public static final class Builder {
        /**
         * Mirrors the fields of the outer class plus res and extArgs; none has a default.
         */
        private BaseResult res;
        private String extArgs;
        private String productCode;
        private String platformOrderId;
        private String goodsId;
        private String amount;
        private String currency;
        private TtxData payData;
        private String notifyUrl;
        private String accountId;

        public Builder() {
        }

        /**
         * Sets the {@code res} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code res} to set
         * @return a reference to this Builder
         */
        public Builder res(BaseResult val) {
            res = val;
            return this;
        }

        /**
         * Sets the {@code productCode} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code productCode} to set
         * @return a reference to this Builder
         */
        public Builder productCode(String val) {
            productCode = val;
            return this;
        }

        /**
         * Sets the {@code platformOrderId} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code platformOrderId} to set
         * @return a reference to this Builder
         */
        public Builder platformOrderId(String val) {
            platformOrderId = val;
            return this;
        }

        /**
         * Sets the {@code goodsId} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code goodsId} to set
         * @return a reference to this Builder
         */
        public Builder goodsId(String val) {
            goodsId = val;
            return this;
        }

        /**
         * Sets the {@code amount} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code amount} to set
         * @return a reference to this Builder
         */
        public Builder amount(String val) {
            amount = val;
            return this;
        }

        /**
         * Sets the {@code currency} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code currency} to set
         * @return a reference to this Builder
         */
        public Builder currency(String val) {
            currency = val;
            return this;
        }

        /**
         * Sets the {@code payData} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code payData} to set
         * @return a reference to this Builder
         */
        public Builder payData(TtxData val) {
            payData = val;
            return this;
        }

        /**
         * Sets the {@code notifyUrl} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code notifyUrl} to set
         * @return a reference to this Builder
         */
        public Builder notifyUrl(String val) {
            notifyUrl = val;
            return this;
        }

        /**
         * Sets the {@code accountId} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code accountId} to set
         * @return a reference to this Builder
         */
        public Builder accountId(String val) {
            accountId = val;
            return this;
        }

        /**
         * Returns a {@code CreateOrderResultData} built from the parameters previously set.
         *
         * @return a {@code CreateOrderResultData} built with parameters of this {@code CreateOrderResultData.Builder}
         */
        public CreateOrderResultData build() {
            return new CreateOrderResultData(this);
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
    }
}
