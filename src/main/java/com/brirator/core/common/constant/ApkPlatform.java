/*
 * Defines a fixed set of APK platforms as public static instances, each pairing a display name
 * with an integer id that is read through the two getters. The class has no lookup method, so
 * callers reach a platform only through its field. Since equals is not overridden, two instances
 * match only when they are the same object.
 */
package com.brirator.core.common.constant;

/**
 * <p>
 * APK安装包的平台定义
 */
public class ApkPlatform {
    /**
     * Ids are not contiguous: they run from 102 to 123 with 119 absent, and the three QUICK
     * entries use 1000, 203 and 204, so an id cannot be worked out from a field's position.
     */
    public static ApkPlatform NORDAVO =          new ApkPlatform("官网包", 102);
    public static ApkPlatform QH360 =           new ApkPlatform("奇虎360", 103);
    public static ApkPlatform HMS =             new ApkPlatform("华为", 104);
    public static ApkPlatform OPPO =            new ApkPlatform("OPPO", 105);
    public static ApkPlatform LENOVO =          new ApkPlatform("联想", 106);
    public static ApkPlatform XIAOMI =          new ApkPlatform("小米", 107);
    public static ApkPlatform JYUC =            new ApkPlatform("九游UC", 108);
    public static ApkPlatform VIVO =            new ApkPlatform("VIVO", 109);
    public static ApkPlatform GIONEE =          new ApkPlatform("金立", 110);
    public static ApkPlatform M4399 =           new ApkPlatform("M4399", 111);
    public static ApkPlatform COOLPAD =         new ApkPlatform("酷派", 112);
    public static ApkPlatform MZ =              new ApkPlatform("魅族", 113);
    public static ApkPlatform BILI =            new ApkPlatform("B站", 114);
    public static ApkPlatform KUAIKAN =         new ApkPlatform("快看", 115);
    public static ApkPlatform NUBIA =           new ApkPlatform("努比亚", 116);
    public static ApkPlatform SAMSUNG =         new ApkPlatform("三星", 117);
    public static ApkPlatform YYB =             new ApkPlatform("应用宝", 118);
    public static ApkPlatform HIHONOR =         new ApkPlatform("荣耀", 120);
    public static ApkPlatform MUMU =            new ApkPlatform("网易mumu", 121);
    public static ApkPlatform QY =              new ApkPlatform("乾游", 122);
    public static ApkPlatform DDY =             new ApkPlatform("诞诞游", 123);
    public static ApkPlatform QUICK =           new ApkPlatform("QUICK", 1000);
    public static ApkPlatform QUICK2 =          new ApkPlatform("QUICK2", 203);
    public static ApkPlatform QUICK3 =          new ApkPlatform("QUICK3", 204);

    /**
     * Protected, so only this package or a subclass can add platforms beyond the fields listed
     * here.
     */
    protected  ApkPlatform(String name, int id){
        this.platformName = name;
        this.platformId = id;
    }

    protected String platformName;
    protected int platformId;

    public String getPlatformName() {
        return platformName;
    }

    public int getPlatformId() {
        return platformId;
    }
}
