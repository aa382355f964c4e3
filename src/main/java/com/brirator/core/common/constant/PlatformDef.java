/*
 * Defines login and store platforms as public static instances that pair a name with an id, plus
 * UNDEFINED (-1) as the fallback. Two static lookups turn a name or an id back into an instance by
 * walking an if-else chain, returning UNDEFINED when no branch matches. Both chains test the same
 * twenty constants, so only those can be returned by a lookup, and any further constant needs a
 * branch in each chain to be found. The lookups return the shared fields themselves, so callers
 * can compare results by reference.
 */
package com.brirator.core.common.constant;

/**
 * <p>
 * 平台定义
 */
public class PlatformDef {
    /**
     * Ids have gaps (2, 6 to 9, 20, 23, 25, 28 and 30 are not used here). Every name is uppercase
     * or digits except UNDEFINED's, which matters for getPlatformDefByName.
     */
    public static PlatformDef PHONE =       new PlatformDef("PHONE", 1);
    public static PlatformDef WECHAT =      new PlatformDef("WECHAT", 3);
    public static PlatformDef QQ =          new PlatformDef("QQ", 4);
    public static PlatformDef TOKIT =       new PlatformDef("TOKIT", 5);
    public static PlatformDef TOKEN =       new PlatformDef("TOKEN", 10);
    public static PlatformDef QIHOO =       new PlatformDef("360", 11);
    public static PlatformDef HMS =         new PlatformDef("HMS", 12);
    public static PlatformDef OP =          new PlatformDef("OP", 13);
    public static PlatformDef LENOVO =      new PlatformDef("LENOVO", 14);
    public static PlatformDef XM =          new PlatformDef("XM", 15);
    /**
     * The name here is UC, not JY, so getPlatformDefByName finds this constant from "uc" or "UC"
     * and returns UNDEFINED for "jy".
     */
    public static PlatformDef JY =          new PlatformDef("UC", 16);
    public static PlatformDef VV =          new PlatformDef("VV", 17);
    public static PlatformDef GIONEE =      new PlatformDef("GIONEE", 18);
    public static PlatformDef M4399 =       new PlatformDef("M4399", 19);
    public static PlatformDef MZ =          new PlatformDef("MZ", 21);
    public static PlatformDef BILI =        new PlatformDef("BILI", 22);
    public static PlatformDef NUBIA =       new PlatformDef("NUBIA", 24);
    public static PlatformDef YYB =         new PlatformDef("YYB", 26);
    public static PlatformDef TAPTAP =      new PlatformDef("TAPTAP", 27);
    public static PlatformDef HIHONOR =     new PlatformDef("HIHONOR", 29);
    public static PlatformDef MUMU =        new PlatformDef("MUMU", 31);
    public static PlatformDef QUICK =       new PlatformDef("QUICK", 32);
    public static PlatformDef QY =           new PlatformDef("QY", 33);
    public static PlatformDef DDY =           new PlatformDef("DDY", 34);

    /**
     * Its lowercase name can never equal an uppercased input, so getPlatformDefByName returns it
     * only through the final else. getPlatformDefById likewise returns it only by falling through.
     */
    public static PlatformDef UNDEFINED =    new PlatformDef("undefined", -1);

    /**
     * Protected, so new platforms can be added only from this package or a subclass. Such
     * platforms stay out of reach of both lookups unless a branch is added for them.
     */
    protected  PlatformDef(String name, int Id){
        this.platformName = name;
        this.platformId = Id;
    }

    protected String platformName;
    protected int platformId;

    public String getPlatformName() {
        return platformName;
    }

    public int getPlatformId() {
        return platformId;
    }

    /**
     * Uppercases the input before each test and compares it to a stored name, so the match ignores
     * case: "hms" becomes "HMS" and returns HMS, while a name with no branch returns UNDEFINED.
     * Branch order does not change the result because the tested names are distinct. A null
     * argument throws NullPointerException at the first toUpperCase call.
     */
    public static PlatformDef getPlatformDefByName(String platform){
        if(platform.toUpperCase().equals(PlatformDef.PHONE.getPlatformName())){
            return PlatformDef.PHONE;
        }else if(platform.toUpperCase().equals(PlatformDef.WECHAT.getPlatformName())){
            return PlatformDef.WECHAT;
        }else if(platform.toUpperCase().equals(PlatformDef.QQ.getPlatformName())){
            return PlatformDef.QQ;
        }else if(platform.toUpperCase().equals(PlatformDef.TOKIT.getPlatformName())){
            return PlatformDef.TOKIT;
        }else if(platform.toUpperCase().equals(PlatformDef.TOKEN.getPlatformName())){
            return PlatformDef.TOKEN;
        }else if(platform.toUpperCase().equals(PlatformDef.XM.getPlatformName())){
            return PlatformDef.XM;
        } else if(platform.toUpperCase().equals(PlatformDef.HMS.getPlatformName())){
            return PlatformDef.HMS;
        }else if(platform.toUpperCase().equals(PlatformDef.VV.getPlatformName())){
            return PlatformDef.VV;
        }else if(platform.toUpperCase().equals(PlatformDef.OP.getPlatformName())){
            return PlatformDef.OP;
        }else if(platform.toUpperCase().equals(PlatformDef.MZ.getPlatformName())){
            return PlatformDef.MZ;
        }else if(platform.toUpperCase().equals(PlatformDef.NUBIA.getPlatformName())) {
            return PlatformDef.NUBIA;
        }else if(platform.toUpperCase().equals(PlatformDef.LENOVO.getPlatformName())) {
            return PlatformDef.LENOVO;
        }else if(platform.toUpperCase().equals(PlatformDef.GIONEE.getPlatformName())) {
            return PlatformDef.GIONEE;
        }else if(platform.toUpperCase().equals(PlatformDef.BILI.getPlatformName()) ) {
            return PlatformDef.BILI;
        }else if(platform.toUpperCase().equals(PlatformDef.JY.getPlatformName()) ) {
            return PlatformDef.JY;
        }else if(platform.toUpperCase().equals(PlatformDef.M4399.getPlatformName()) ) {
            return PlatformDef.M4399;
        }else if(platform.toUpperCase().equals(PlatformDef.TAPTAP.getPlatformName()) ) {
            return PlatformDef.TAPTAP;
        }else if(platform.toUpperCase().equals(PlatformDef.HIHONOR.getPlatformName()) ) {
            return PlatformDef.HIHONOR;
        }else if(platform.toUpperCase().equals(PlatformDef.MUMU.getPlatformName()) ) {
            return PlatformDef.MUMU;
        }else if(platform.toUpperCase().equals(PlatformDef.QUICK.getPlatformName()) ) {
            return PlatformDef.QUICK;
        }else{
            return PlatformDef.UNDEFINED;
        }
    }

    /**
     * Compares the int against each tested constant's id in turn; the ids are distinct, so order
     * does not matter. For example, 12 returns HMS, while 2, -1 or any id without a branch returns
     * UNDEFINED. Only int comparisons run, so no input throws.
     */
    public static PlatformDef getPlatformDefById(int platformId){
        if(platformId == PlatformDef.PHONE.getPlatformId()){
            return PlatformDef.PHONE;
        }else if(platformId == PlatformDef.QQ.getPlatformId()){
            return PlatformDef.QQ;
        }else if(platformId == PlatformDef.WECHAT.getPlatformId()){
            return PlatformDef.WECHAT;
        }else if(platformId == PlatformDef.TOKIT.getPlatformId()){
            return PlatformDef.TOKIT;
        }else if(platformId == PlatformDef.TOKEN.getPlatformId()){
            return PlatformDef.TOKEN;
        }else if(platformId == PlatformDef.XM.getPlatformId()){
            return PlatformDef.XM;
        } else if(platformId == PlatformDef.HMS.getPlatformId()){
            return PlatformDef.HMS;
        }else if(platformId == PlatformDef.VV.getPlatformId()){
            return PlatformDef.VV;
        }else if(platformId == PlatformDef.OP.getPlatformId()){
            return PlatformDef.OP;
        }else if(platformId == PlatformDef.MZ.getPlatformId()){
            return PlatformDef.MZ;
        }else if(platformId == PlatformDef.NUBIA.getPlatformId()) {
            return PlatformDef.NUBIA;
        }else if(platformId == PlatformDef.LENOVO.getPlatformId()) {
            return PlatformDef.LENOVO;
        }else if(platformId == PlatformDef.GIONEE.getPlatformId()) {
            return PlatformDef.GIONEE;
        }else if(platformId == PlatformDef.BILI.getPlatformId()) {
            return PlatformDef.BILI;
        }else if(platformId == PlatformDef.JY.getPlatformId()) {
            return PlatformDef.JY;
        }else if(platformId == PlatformDef.M4399.getPlatformId()) {
            return PlatformDef.M4399;
        }else if(platformId == PlatformDef.TAPTAP.getPlatformId()) {
            return PlatformDef.TAPTAP;
        }else if(platformId == PlatformDef.HIHONOR.getPlatformId()) {
            return PlatformDef.HIHONOR;
        } else if(platformId == PlatformDef.MUMU.getPlatformId()) {
            return PlatformDef.MUMU;
        } else if(platformId == PlatformDef.QUICK.getPlatformId()) {
            return PlatformDef.QUICK;
        }else{
            return PlatformDef.UNDEFINED;
        }
    }
}
