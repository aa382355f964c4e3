/*
 * Defines channels as public static instances, each pairing a name string with an integer id, plus
 * UNDEFINED as the -1 entry. Nothing here maps a name or id back to an instance. Since equals is
 * not overridden, instances compare by identity.
 */
package com.brirator.core.common.constant;

/**
 * <p>
 * 渠道定义
 */
public class ChannelDef {
    /**
     * Channel ids form their own number space. ALIPAY 102 and ApkPlatform.NORDAVO 102 share a value
     * but name different things.
     */
    public static ChannelDef NORDAVO =       new ChannelDef("nordavo", 100);
    /**
     * Names keep the case they were written in, such as wechat next to QRWECHAT, so any string
     * comparison against getChannelName must match each name exactly as given.
     */
    public static ChannelDef WECHAT =       new ChannelDef("wechat", 101);
    public static ChannelDef ALIPAY =       new ChannelDef("alipay", 102);
    public static ChannelDef QRWECHAT =     new ChannelDef("QRWECHAT", 103);
    public static ChannelDef QRALIPAY =     new ChannelDef("QRALIPAY", 104);

    /**
     * These ids cannot be computed from ApkPlatform ids by adding 1000: OPPO is 105 there and 1105
     * here, but MUMU is 121 there and 1122 here.
     */
    public static ChannelDef QIHOO =        new ChannelDef("360", 1103);
    public static ChannelDef HUAWEI =       new ChannelDef("hms", 1104);
    public static ChannelDef OPPO =         new ChannelDef("oppo", 1105);
    public static ChannelDef LENOVO =       new ChannelDef("lenovo", 1106);
    public static ChannelDef XM =           new ChannelDef("xm", 1107);
    public static ChannelDef JY =           new ChannelDef("uc", 1108);
    public static ChannelDef VV =           new ChannelDef("vv", 1109);
    public static ChannelDef GIONEE =       new ChannelDef("gionee", 1110);
    public static ChannelDef M4399 =        new ChannelDef("m4399", 1111);
    public static ChannelDef MZ =           new ChannelDef("mz", 1113);
    public static ChannelDef BILIBILI =     new ChannelDef("bili", 1114);
    public static ChannelDef NUBIA =        new ChannelDef("nubia", 1116);
    public static ChannelDef YYB =          new ChannelDef("YYB", 1118);
    public static ChannelDef HIHONOR =      new ChannelDef("HIHONOR", 1120);
    public static ChannelDef MUMU =         new ChannelDef("MUMU", 1122);
    public static ChannelDef QUICK =        new ChannelDef("QUICK", 1123);
    public static ChannelDef QY =           new ChannelDef("QY", 1124);
    public static ChannelDef DDY =          new ChannelDef("DDY", 1125);

    /**
     * Entry with id -1, below every other id in this class, for a channel that matches none of the
     * entries above.
     */
    public static ChannelDef UNDEFINED =    new ChannelDef("undefined", -1);

    protected  ChannelDef(String name, int id){
        this.channelName = name;
        this.channelId = id;
    }

    protected String channelName;
    protected int channelId;

    public String getChannelName() {
        return channelName;
    }

    public int getChannelId() {
        return channelId;
    }
}
