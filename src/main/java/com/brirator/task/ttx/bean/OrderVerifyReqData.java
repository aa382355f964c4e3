package com.brirator.task.ttx.bean;

import com.brirator.task.entity.request.BasePostData;

/**
 * Request body for order verification. TtxTask also reads orderId and pfOrderId back from it to
 * tag each result event.
 */
public class OrderVerifyReqData extends BasePostData {

    private String platformUId;
    private String orderId;
    private String pfOrderId;
    private int shipMark;
    /**
     * The private constructor means instances only come from Builder; extArgs is handed to
     * BasePostData.
     */
    private OrderVerifyReqData(Builder builder) {
        super.setExtArgs(builder.extArgs);
        platformUId = builder.platformUId;
        orderId=builder.orderId;
        pfOrderId=builder.pfOrderId;
        shipMark=builder.shipMark;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPlatformUId() {
        return platformUId;
    }

    public int getShipMark() {
        return shipMark;
    }

    public String getPfOrderId() {
        return pfOrderId;
    }
    /**
     * {@code OrderVerifyReqData} builder static inner class.
     */
    public static final class Builder {
        /**
         * Defaults to an empty string instead of null.
         */
        private String extArgs = "";
        private String platformUId;
        private String orderId;
        private String pfOrderId;
        /**
         * shipMark is 1 unless the caller sets it, so a request always carries a value.
         */
        private int shipMark=1;

        public Builder() {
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
         * Sets the {@code platformUId} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code platformUId} to set
         * @return a reference to this Builder
         */
        public Builder platformUId(String val) {
            platformUId = val;
            return this;
        }

        /**
         * Sets the {@code orderId} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code orderId} to set
         * @return a reference to this Builder
         */
        public Builder orderId(String val) {
            orderId = val;
            return this;
        }

        /**
         * Sets the {@code pfOrderId} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code pfOrderId} to set
         * @return a reference to this Builder
         */
        public Builder pfOrderId(String val) {
            pfOrderId = val;
            return this;
        }

        /**
         * Sets the {@code shipMark} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code shipMark} to set
         * @return a reference to this Builder
         */
        public Builder shipMark(int val) {
            shipMark = val;
            return this;
        }

        /**
         * Returns a {@code OrderVerifyReqData} built from the parameters previously set.
         *
         * @return a {@code OrderVerifyReqData} built with parameters of this {@code OrderVerifyReqData.Builder}
         */
        public OrderVerifyReqData build() {
            return new OrderVerifyReqData(this);
        }
    }
}
