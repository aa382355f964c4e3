/*
 * Hands out one shared LinkMovementMethod subclass, created on the first getInstance call; the
 * class adds no behavior of its own.
 */
package com.brirator.widget;

import android.text.method.LinkMovementMethod;

/**
 * 让 PixelationTextView 中的 ClickableSpan 可以点击
 */
public class LyLinkMovementMethod extends LinkMovementMethod {

    private static LyLinkMovementMethod sInstance;

    public static LyLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LyLinkMovementMethod();
        }
        return sInstance;
    }
}
