/*
 * Carries updated role info. It is a plain holder, not an SdkEvent, and can be changed after
 * creation.
 */
package com.brirator.core.common.event.role;

import com.brirator.core.common.entity.RoleInfo;

/**
 * 更新角色信息
 */
public class UpdateRoleInfoEvent {
    private RoleInfo roleInfo;

    public UpdateRoleInfoEvent(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    /**
     * Replaces the role info in place, so every holder of this event sees the new value.
     */
    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }
}
