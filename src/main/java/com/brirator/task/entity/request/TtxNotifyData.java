/*
 * Carries the details of one purchase: server and role, user and channel ids, order ids, the
 * purchase data with its signature, status, amount, currency and SKU type. It is built only
 * through the nested Builder, which collects values through chained calls. build() hands the
 * Builder to the private constructor, which copies each Builder field across and passes extArgs to
 * the inherited setExtArgs. The class exposes getters but no setters, so its own fields are fixed
 * once built. Values never set on the Builder arrive as null for strings and 0 for ints.
 */
package com.brirator.task.entity.request;

/**
 * 支付成功通知游戏的data数据
 */
public class TtxNotifyData extends BasePostData
{

    private String serverId;

    private String serverName;

    private String roleId;

    private String roleName;

    /**
     * Always 1 on every instance: the Builder has no matching field, the constructor does not
     * assign it and no method here changes it.
     */
    private int verifyOrderType = 1;
    private String platformUId;

    private int payChannelId;

    private String productCode;

    private String platformOrderId;

    private String purchaseId;

    private String purchaseOrderId;

    private String purchaseData;

    private String purchaseSign;

    /**
     * Plain int copied as given; no range is checked here, and a Builder that never sets it leaves
     * it 0.
     */
    private int purchaseStatus;

    /**
     * Kept as the string it was given, with no parsing or rounding, so its format is whatever the
     * caller supplied.
     */
    private String amount;

    private String currency;

    private String skuType;

    /**
     * Private so the Builder is the only way in; it reads the Builder's private fields directly,
     * which the nesting allows.
     */
    private TtxNotifyData(Builder builder)
    {
        // extArgs lives in the base class, so it is stored through the inherited setter rather
        // than a field of this class.
        setExtArgs(builder.extArgs);
        serverId = builder.serverId;
        serverName = builder.serverName;
        roleId = builder.roleId;
        roleName = builder.roleName;
        platformUId = builder.platformUId;
        payChannelId = builder.payChannelId;
        productCode = builder.productCode;
        platformOrderId = builder.platformOrderId;
        purchaseId = builder.purchaseId;
        purchaseOrderId = builder.purchaseOrderId;
        purchaseData = builder.purchaseData;
        purchaseSign = builder.purchaseSign;
        purchaseStatus = builder.purchaseStatus;
        amount = builder.amount;
        currency = builder.currency;
        skuType = builder.skuType;
    }


    public String getServerId()
    {
        return serverId;
    }


    public String getServerName()
    {
        return serverName;
    }


    public String getRoleId()
    {
        return roleId;
    }


    public String getRoleName()
    {
        return roleName;
    }


    public String getPlatformUId()
    {
        return platformUId;
    }


    public int getPayChannelId()
    {
        return payChannelId;
    }


    public String getProductCode()
    {
        return productCode;
    }


    public String getPlatformOrderId()
    {
        return platformOrderId;
    }


    public String getPurchaseId()
    {
        return purchaseId;
    }


    public String getPurchaseOrderId()
    {
        return purchaseOrderId;
    }


    public String getPurchaseData()
    {
        return purchaseData;
    }


    public String getPurchaseSign()
    {
        return purchaseSign;
    }


    public int getPurchaseStatus()
    {
        return purchaseStatus;
    }


    public String getAmount()
    {
        return amount;
    }


    public String getCurrency()
    {
        return currency;
    }


    public String getSkuType()
    {
        return skuType;
    }

    /**
     * Each setter overwrites its field and returns the same Builder so calls can be chained; a
     * value set twice keeps only the last one.
     */
    public static final class Builder
    {
        private String extArgs;

        private String serverId;

        private String serverName;

        private String roleId;

        private String roleName;

        private String platformUId;

        private int payChannelId;

        private String productCode;

        private String platformOrderId;

        private String purchaseId;

        private String purchaseOrderId;

        private String purchaseData;

        private String purchaseSign;

        private int purchaseStatus;

        private String amount;

        private String currency;

        private String skuType;


        public Builder()
        {
        }

        public Builder extArgs(String val)
        {
            extArgs = val;
            return this;
        }

        public Builder serverId(String val)
        {
            serverId = val;
            return this;
        }

        public Builder serverName(String val)
        {
            serverName = val;
            return this;
        }

        public Builder roleId(String val)
        {
            roleId = val;
            return this;
        }

        public Builder roleName(String val)
        {
            roleName = val;
            return this;
        }

        public Builder platformUId(String val)
        {
            platformUId = val;
            return this;
        }

        public Builder payChannelId(int val)
        {
            payChannelId = val;
            return this;
        }

        public Builder productCode(String val)
        {
            productCode = val;
            return this;
        }

        public Builder platformOrderId(String val)
        {
            platformOrderId = val;
            return this;
        }

        public Builder purchaseId(String val)
        {
            purchaseId = val;
            return this;
        }

        public Builder purchaseOrderId(String val)
        {
            purchaseOrderId = val;
            return this;
        }

        public Builder purchaseData(String val)
        {
            purchaseData = val;
            return this;
        }

        public Builder purchaseSign(String val)
        {
            purchaseSign = val;
            return this;
        }

        public Builder purchaseStatus(int val)
        {
            purchaseStatus = val;
            return this;
        }

        public Builder amount(String val)
        {
            amount = val;
            return this;
        }

        public Builder currency(String val)
        {
            currency = val;
            return this;
        }

        public Builder skuType(String val)
        {
            skuType = val;
            return this;
        }

        /**
         * Each call makes a new TtxNotifyData from the Builder's current values, so one Builder
         * can produce several objects and later changes do not reach objects already built.
         */
        public TtxNotifyData build()
        {
            return new TtxNotifyData(this);
        }
    }
}
