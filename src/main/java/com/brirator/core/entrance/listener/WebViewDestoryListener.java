/*
 * Callback interface with a single no-argument notification, webViewDestory.
 */
package com.brirator.core.entrance.listener;

public interface WebViewDestoryListener {
    void webViewDestory();
}
