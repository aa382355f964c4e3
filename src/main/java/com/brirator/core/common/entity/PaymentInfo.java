/*
 * Carries one purchase order: buyer and role details, product and price, game and platform order
 * ids, and an auth token. Callers usually assemble it with the nested Builder, whose build call
 * copies every builder field into a new instance. The public no-argument constructor and the
 * setters serve code that fills it field by field. toDevPayload flattens thirteen fields into a
 * map with the keys p1 to p13 and turns it into JSON through GsonUtil. Transient fields are left
 * out when Gson serializes the object itself, but their getters still return them.
 */
package com.brirator.core.common.entity;

import com.brirator.core.common.constant.ChannelDef;
import com.brirator.core.common.util.http.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 交易信息
 */
public class PaymentInfo {
    private String platformUId; // 平台UID
    // 道具信息
    private String productCode; // 计费代码
    private String goodsId; // 商品ID
    /**
     * Kept as a string, so no parsing or rounding happens here.
     */
    private String amount; // 支付金额

    /**
     * The Builder defaults this to RMB, but an instance made with the no-argument constructor
     * holds null until setCurrency is called.
     */
    private String currency; // 货币代码
    // 角色和区服信息
    private String serverId; // 区服ID
    private String serverName; // 区服名称
    private String roleId; // 角色ID
    private String roleName; // 角色名称
    /**
     * Stays 0 when never set; toDevPayload sends it as text, so a level of 35 becomes "35".
     */
    private int roleLv = 0; // 角色等级
    private String gameOrderId; // 游戏订单号
    private String gameExt; // 游戏透传参数
    private String platformOrderId; // 平台订单号
    private String authToken;
    /**
     * Transient and not part of toDevPayload, so the channel stays only inside this object.
     */
    private transient ChannelDef payChannel;

    /**
     * Set only through the Builder: there is no setter, and toDevPayload leaves it out.
     */
    private boolean buyGameCurrency; // 购买游戏币货币

    /**
     * These three product texts are transient and have getters but no setters, so only the Builder
     * can fill them.
     */
    private transient String productName; // 计费名字
    private transient String productTitle;
    private transient String productDesc;
    /**
     * Serialized with the object. Like the product texts it can be set only through the Builder,
     * and toDevPayload leaves it out.
     */
    private String deliveryAddress;


    /**
     * Copies each builder field reference, so later builder calls do not change an instance
     * already built, and one builder can produce several orders.
     */
    private PaymentInfo(Builder builder) {
        platformUId = builder.platformUId;
        productCode = builder.productCode;
        serverId = builder.serverId;
        serverName = builder.serverName;
        roleId = builder.roleId;
        roleName = builder.roleName;
        roleLv = builder.roleLv;
        gameOrderId = builder.gameOrderId;
        gameExt = builder.gameExt;
        platformOrderId = builder.platformOrderId;
        buyGameCurrency = builder.buyGameCurrency;
        currency = builder.currency;
        authToken = builder.authToken;
        payChannel = builder.payChannel;
        goodsId = builder.goodsId;
        amount = builder.amount;

        productName = builder.productName;
        productTitle = builder.productTitle;
        productDesc = builder.productDesc;
        deliveryAddress = builder.deliveryAddress;
    }

    /**
     * Leaves every field at its Java default, so currency is null here rather than the Builder's
     * RMB.
     */
    public PaymentInfo() {
    }

    public String getPlatformUId() {
        return platformUId;
    }

    public void setPlatformUId(String platformUId) {
        this.platformUId = platformUId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLv(int lv) {
        this.roleLv = lv;
    }

    public int getRoleLv() {
        return roleLv;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getGameExt() {
        return gameExt;
    }

    public void setGameExt(String gameExt) {
        this.gameExt = gameExt;
    }


    public void setAuthToken(String mAuthToken) {
        this.authToken = mAuthToken;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getPlatformOrderId() {
        return platformOrderId;
    }

    public void setPlatformOrderId(String platformOrderId) {
        this.platformOrderId = platformOrderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isBuyGameCurrency() {
        return buyGameCurrency;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }


    public ChannelDef getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(ChannelDef payChannel) {
        this.payChannel = payChannel;
    }

    public String getProductDesc() {
        return productDesc;
    }


    public String getProductTitle() {
        return productTitle;
    }


    public String getProductName() {
        return productName;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    /**
     * Builds a new HashMap on each call, so key order in the JSON follows HashMap iteration and
     * not necessarily p1 to p13. The game order id, pay channel, product texts, delivery address
     * and currency flag are not included.
     */
    public String toDevPayload() {
        Map<String, Object> pay = new HashMap<>();
        pay.put("p1", getPlatformOrderId());
        pay.put("p2", getProductCode());
        pay.put("p3", getGoodsId());
        // String concatenation turns a null amount into the four-letter text null, not a JSON
        // null, and never throws.
        pay.put("p4", getAmount() + "");
        pay.put("p5", getCurrency());
        pay.put("p6", getServerId());
        pay.put("p7", getServerName());
        pay.put("p8", getRoleId());
        pay.put("p9", String.valueOf(getRoleLv()));
        pay.put("p10", getRoleName());
        pay.put("p11", getPlatformUId());
        pay.put("p12", getGameExt());
        pay.put("p13", getAuthToken());
        return GsonUtil.getInstance().toJson(pay);
    }

    /**
     * Each fluent setter returns this so calls chain, e.g. new
     * Builder().productCode(c).amount("6").roleLv(10).build(). Strings never set stay null, and
     * currency stays RMB unless currency() is called.
     */
    public static final class Builder {
        private String platformUId;
        private String productCode;
        private String serverId;
        private String serverName;
        private String roleId;
        private String roleName;
        private int roleLv = 0;
        private String gameOrderId;
        private String gameExt;
        private String platformOrderId;
        private boolean buyGameCurrency;
        private String currency = "RMB";
        private String authToken;
        private ChannelDef payChannel;
        private String goodsId;
        private String amount;

        /**
         * These transient modifiers affect only serialization of the Builder itself; build still
         * copies the values into the matching PaymentInfo fields.
         */
        private transient String productName;
        private transient String productTitle;
        private transient String productDesc;

        private String deliveryAddress;

        public Builder() {
        }

        public Builder platformUId(String val) {
            platformUId = val;
            return this;
        }

        public Builder productCode(String val) {
            productCode = val;
            return this;
        }

        /** 产品标题 */
        public Builder productTitle(String val) {
            productTitle = val;
            return this;
        }

        public Builder productName(String val) {
            productName = val;
            return this;
        }

        /** 产品描述 */
        public Builder productDesc(String val) {
            productDesc = val;
            return this;
        }


        public Builder serverId(String val) {
            serverId = val;
            return this;
        }

        public Builder serverName(String val) {
            serverName = val;
            return this;
        }

        public Builder roleId(String val) {
            roleId = val;
            return this;
        }

        public Builder roleName(String val) {
            roleName = val;
            return this;
        }


        public Builder roleLv(int val) {
            roleLv = val;
            return this;
        }

        public Builder gameOrderId(String val) {
            gameOrderId = val;
            return this;
        }

        public Builder gameExt(String val) {
            gameExt = val;
            return this;
        }

        public Builder platformOrderId(String val) {
            platformOrderId = val;
            return this;
        }

        /** 商品id */
        public Builder goodsId(String val) {
            goodsId = val;
            return this;
        }

        /** 价格 */
        public Builder amount(String val) {
            amount = val;
            return this;
        }

        /** 购买游戏币货币 */
        public Builder buyGameCurrency(boolean val) {
            buyGameCurrency = val;
            return this;
        }

        public Builder currency(String val) {
            currency = val;
            return this;
        }

        public Builder authToken(String val) {
            authToken = val;
            return this;
        }

        public Builder payChannel(ChannelDef val) {
            payChannel = val;
            return this;
        }

        public Builder deliveryAddress(String val) {
            deliveryAddress = val;
            return this;
        }

        /**
         * Each call returns a new PaymentInfo. No field is checked, so missing order or product
         * data is noticed only by whatever uses the result.
         */
        public PaymentInfo build() {
            return new PaymentInfo(this);
        }
    }

}
