/*
 * Base response that holds a BaseResult and an extArgs string on top of SignAble, creatable empty,
 * from a result, or through its Builder.
 */
package com.brirator.task.entity.response;

import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.SignAble;

/**
 * 接口响应
 */
public class OpResult extends SignAble
{
    protected BaseResult res;

    protected String extArgs;


    public OpResult()
    {
    }


    public OpResult(BaseResult res)
    {
        this.res = res;
    }


    /**
     * Routes through the public setters, so a subclass overriding setRes or setExtArgs also sees
     * the Builder's values.
     */
    private OpResult(Builder builder)
    {
        setRes(builder.res);
        setExtArgs(builder.extArgs);
    }


    public BaseResult getRes()
    {
        return res;
    }


    public void setRes(BaseResult res)
    {
        this.res = res;
    }


    public String getExtArgs()
    {
        return extArgs;
    }


    public void setExtArgs(String extArgs)
    {
        this.extArgs = extArgs;
    }

    public static final class Builder
    {
        private BaseResult res;

        private String extArgs;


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

        /**
         * Each call creates a fresh OpResult; values never set stay null.
         */
        public OpResult build()
        {
            return new OpResult(this);
        }
    }
}
