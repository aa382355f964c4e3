/*
 * Callback that receives one boolean telling whether the requested permission is held.
 */
package com.brirator.core.common.util.permission;

/**
 * @Description 权限请求后续回调接口
 */
public interface PermissionListener {
    public void requestPermissionResult(boolean isHave);
}
