/*
 * Response to the payment notification: adds to OpResult a second BaseResult and a test-order
 * flag. Both are filled by the nested Builder, which also sets the inherited res and extArgs
 * through OpResult's setters.
 */
package com.brirator.task.entity.response;

import com.brirator.core.common.entity.BaseResult;

/**
 * 支付成功通知游戏的响应
 */
public class TtxNotifyResult extends OpResult
{
    /**
     * Marked transient, so Java serialization skips it, as does Gson under its default settings;
     * it can still be replaced later through setNotifyServerResult.
     */
    private transient BaseResult notifyServerResult;
    /**
     * Has no setter, so it can only be set through the Builder; it stays false unless
     * isTestOrder(true) was called.
     */
    private boolean isTestOrder;

    private TtxNotifyResult(Builder builder)
    {
        setRes(builder.res);
        setExtArgs(builder.extArgs);
        notifyServerResult = builder.notifyServerResult;
        isTestOrder = builder.isTestOrder;
    }


    public BaseResult getNotifyServerResult()
    {
        return notifyServerResult;
    }


    public void setNotifyServerResult(BaseResult notifyServerResult)
    {
        this.notifyServerResult = notifyServerResult;
    }


    public boolean isTestOrder()
    {
        return isTestOrder;
    }


    public static final class Builder
    {
        private BaseResult res;

        private String extArgs;

        private BaseResult notifyServerResult;

        private boolean isTestOrder;


        public Builder()
        {
        }

        public Builder res(BaseResult val)
        {
            res = val;
            return this;
        }

        public Builder extArgs(String val)
        {
            extArgs = val;
            return this;
        }

        public Builder notifyServerResult(BaseResult val)
        {
            notifyServerResult = val;
            return this;
        }

        public Builder isTestOrder(boolean val)
        {
            isTestOrder = val;
            return this;
        }

        public TtxNotifyResult build()
        {
            return new TtxNotifyResult(this);
        }
    }
}
