/*
 * Defines UI actions as public static instances, each with a name equal to its field name and an
 * id from 0 to 4, or 100 for FINISH.
 */
package com.brirator.core.common.constant;

/**
 * <p>
 * 动作定义
 */
public class UiViewAction {
    public static UiViewAction USER_LOGIN =         new UiViewAction("USER_LOGIN", 0);
    public static UiViewAction REAL_NAME =          new UiViewAction("REAL_NAME", 1);
    public static UiViewAction GUEST_UPGRADLE =     new UiViewAction("GUEST_UPGRADLE", 2);
    public static UiViewAction ACCOUNT_CENTER =     new UiViewAction("ACCOUNT_CENTER", 3);
    public static UiViewAction ACCOUNT_BINDPHONE =  new UiViewAction("ACCOUNT_BINDPHONE", 4);
    public static UiViewAction FINISH =             new UiViewAction("FINISH", 100);


    protected  UiViewAction(String name, int id){
        this.actionName = name;
        this.actionId = id;
    }


    public String getActionName() {
        return actionName;
    }

    /**
     * Only the name has a public getter; the id is protected, so it can be read only from this
     * package or a subclass.
     */
    protected String actionName;
    protected int actionId;


}
