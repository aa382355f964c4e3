/*
 * Base of the request bodies: each instance points at the BasicInfo returned by getInstance() in
 * its constructor, and subclasses add their own fields next to it.
 */
package com.brirator.task.entity.request;

import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.entity.SignAble;

/**
 * 接口请求基类
 * <p>
 * Every request carries the device and game information as "basicInfo" and an optional
 * "extArgs", followed by the timestamp and sign of SignAble.
 */
public class BasePostData extends SignAble {

    /**
     * The one shared BasicInfo; getInstance() refreshes its language, regions and networkType when
     * the request is built.
     */
    protected BasicInfo basicInfo;

    /**
     * Stays null unless setExtArgs is called; there is no getter, so only subclasses or code
     * reading the fields see it.
     */
    protected String extArgs;

    public BasePostData() {
        basicInfo = BasicInfo.getInstance();
    }

    public BasicInfo getBasicInfo() {
        return basicInfo;
    }

    public void setExtArgs(String extArgs) {
        this.extArgs = extArgs;
    }
}
