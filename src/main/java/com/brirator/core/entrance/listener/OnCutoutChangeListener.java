/*
 * Callback that receives an int array of cutout size values.
 */
package com.brirator.core.entrance.listener;

/**
 * 刘海信息变更监听
 */
public interface OnCutoutChangeListener {
    void onCutoutChange(int [] cutoutSize);
}
