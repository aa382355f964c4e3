package com.brirator.task.ttx.bean;

import com.brirator.task.entity.request.BasePostData;

/**
 * Request body for order creation, serialized with Gson, so the field names are the JSON keys and
 * renaming one changes what is sent. The private constructor means it can only be made through
 * Builder.
 */
public class CreateOrderData extends BasePostData {
    private String platformUId;
    private int payChannelId;
    private String productCode;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLv;
    private String gameOrderId;
    private String gameExt;
    private String amount;
    private String currency;
    private String authToken;
    private String deliveryAddress;

    /**
     * extArgs belongs to BasePostData and is passed on through its setter.
     */
    private CreateOrderData(Builder builder) {
        super.setExtArgs(builder.extArgs);
        platformUId = builder.platformUId;
        payChannelId = builder.payChannelId;
        productCode = builder.productCode;
        serverId = builder.serverId;
        serverName = builder.serverName;
        roleId = builder.roleId;
        roleName = builder.roleName;
        roleLv = builder.roleLv;
        gameOrderId = builder.gameOrderId;
        gameExt = builder.gameExt;
        amount = builder.amount;
        currency = builder.currency;
        authToken = builder.authToken;
        deliveryAddress = builder.deliveryAddress;

    }


    /**
     * {@code CreateOrderData} builder static inner class.
     */
    public static final class Builder {
        /**
         * Starts as an empty string, unlike the other reference fields here, which stay null when
         * not set.
         */
        private String extArgs = "";
        private String platformUId;
        /**
         * Stays 0 if payChannelId is never called.
         */
        private int payChannelId;
        private String productCode;
        private String serverId;
        private String serverName;
        private String roleId;
        private String roleName;
        /**
         * Level 0 is sent when the role level is not supplied.
         */
        private int roleLv = 0;
        private String gameOrderId;
        private String gameExt;
        private String amount;
        private String currency;
        private String authToken;
        private String deliveryAddress;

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
         * Sets the {@code serverId} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code serverId} to set
         * @return a reference to this Builder
         */
        public Builder serverId(String val) {
            serverId = val;
            return this;
        }

        /**
         * Sets the {@code serverName} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code serverName} to set
         * @return a reference to this Builder
         */
        public Builder serverName(String val) {
            serverName = val;
            return this;
        }

        /**
         * Sets the {@code roleId} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code roleId} to set
         * @return a reference to this Builder
         */
        public Builder roleId(String val) {
            roleId = val;
            return this;
        }

        /**
         * Sets the {@code roleName} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code roleName} to set
         * @return a reference to this Builder
         */
        public Builder roleName(String val) {
            roleName = val;
            return this;
        }

        /**
         * Sets the {@code roleLv} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code roleLv} to set
         * @return a reference to this Builder
         */
        public Builder roleLv(int val) {
            roleLv = val;
            return this;
        }

        /**
         * Sets the {@code gameOrderId} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code gameOrderId} to set
         * @return a reference to this Builder
         */
        public Builder gameOrderId(String val) {
            gameOrderId = val;
            return this;
        }

        /**
         * Sets the {@code gameExt} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code gameExt} to set
         * @return a reference to this Builder
         */
        public Builder gameExt(String val) {
            gameExt = val;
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
         * Sets the {@code authToken} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code authToken} to set
         * @return a reference to this Builder
         */
        public Builder authToken(String val) {
            authToken = val;
            return this;
        }

        /**
         * Sets the {@code deliveryAddress} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code deliveryAddress} to set
         * @return a reference to this Builder
         */
        public Builder deliveryAddress(String val) {
            deliveryAddress = val;
            return this;
        }

        /**
         * Returns a {@code CreateOrderData} built from the parameters previously set.
         *
         * @return a {@code CreateOrderData} built with parameters of this {@code CreateOrderData.Builder}
         */
        public CreateOrderData build() {
            // Nothing is checked here: unset fields go out as null or 0.
            return new CreateOrderData(this);
        }
    }
}
