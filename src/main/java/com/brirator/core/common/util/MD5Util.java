/*
 * Static MD5 helper that hashes text and formats the 16-byte digest as hex through HexUtil.
 */
package com.brirator.core.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要工具类
 */
public class MD5Util {

    private MD5Util() {
    }

    /**
     * MD5 over the UTF-8 bytes of text, as 32 lowercase hex digits. A null text throws
     * NullPointerException.
     */
    public static String md5Hex(String text) {
        try {
            // Each call gets a new MessageDigest, so concurrent callers share no digest state.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return HexUtil.toHexString(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime provides MD5.
            throw new IllegalStateException(e);
        }
    }
}
