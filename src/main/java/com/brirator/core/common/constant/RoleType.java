/*
 * Names the four points at which role data is reported, each carrying the string from getTypeName;
 * for example, ROLE_LEVELUP gives levelUp.
 */
package com.brirator.core.common.constant;

/**
 * <p>
 * 游戏数据
 */
public enum RoleType {
    ROLE_LOGIN("enterServer"),//进入游戏时，用来上报玩家data数据
    ROLE_LEVELUP("levelUp"),//等级改变时，用来上报玩家data数据
    ROLE_CREATED("createRole"),//创建角色时，上报角色信息
    ROLE_EXIT("exitServer"),//退出游戏时，用来上报玩家data数据
    ;

    private String typeName;

    RoleType(String name){
        this.typeName = name;
    }

    public String getTypeName() {
        return typeName;
    }
}
