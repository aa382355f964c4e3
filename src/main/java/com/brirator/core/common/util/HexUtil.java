/*
 * Converts between byte arrays and lowercase hexadecimal text, two characters per byte with the
 * high nibble first.
 */
package com.brirator.core.common.util;

/**
 * 十六进制字符转换类
 *
 */
public class HexUtil {

    private static final String HEX_CHARS = "0123456789abcdef";

    private HexUtil() {
    }

    /**
     * byte[]转化为十六进制字符串的方法
     *
     * @param b
     * @return
     */
    public static String toHexString(byte[] b) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            // The >>> shift works on the byte's sign-extended int, so the 0x0F mask is what keeps
            // only the high nibble; (byte)0xA5 appends 'a' and then '5'.
            buffer.append(HEX_CHARS.charAt((b[i] >>> 4) & 0x0F));
            buffer.append(HEX_CHARS.charAt(b[i] & 0x0F));
        }
        return buffer.toString();
    }

    /**
     * 十六进制字符串转化为byte[]的方法
     *
     * @param hexString
     * @return
     */
    public static byte[] toByteArray(String hexString) {
        // Odd-length input drops its last character: "abc" yields one byte, 0xab.
        byte[] byteArray = new byte[hexString.length() / 2];
        int k = 0;
        for (int i = 0; i < byteArray.length; i++) {// 因为是16进制，最多只会占用4位，转换成字节需要两个16进制的字符，高位在先
            byte high = (byte) (Character.digit(hexString.charAt(k), 16) & 0xff);
            byte low = (byte) (Character.digit(hexString.charAt(k + 1), 16) & 0xff);
            // For "a5": high is 10 and low is 5, so 10 << 4 | 5 = 165, which is stored as the byte
            // 0xa5.
            byteArray[i] = (byte) (high << 4 | low);
            k += 2;
        }
        return byteArray;
    }
}
