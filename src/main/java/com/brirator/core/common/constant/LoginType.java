/*
 * Maps login kinds to an int value and a type name, with two lookups that turn either one back
 * into an enum constant.
 */
package com.brirator.core.common.constant;

/**
 * <p>
 * 登录类型
 */
public enum LoginType {
    DEFAULT(0, ""),                    //默认登录
    REFRESH_TOKEN(1, "REFRESH_USER_ALL_TOKEN"),    //登录时刷新用户token

    ;

    private int typeValue;
    private String typeName;

    LoginType(int value,String name){
        this.typeValue = value;
        this.typeName = name;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getTypeValue(){
        return typeValue;
    }

    /**
     * Only 0 returns DEFAULT; every other int, such as 1, 5 or -1, returns REFRESH_TOKEN.
     */
    public static LoginType getLoginTypeById(int value){
        if(value == LoginType.DEFAULT.getTypeValue()){
            return LoginType.DEFAULT;
        }else{
            return LoginType.REFRESH_TOKEN;
        }
    }

    /**
     * equals is called on DEFAULT's name, so null and any non-matching string give REFRESH_TOKEN
     * without an exception.
     */
    public static LoginType getLoginTypeById(String typeName){
        if(LoginType.DEFAULT.getTypeName().equals(typeName)){
            return LoginType.DEFAULT;
        }else{
            return LoginType.REFRESH_TOKEN;
        }
    }
}
