package com.brirator.core.common.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 转码
 */
public class Base64Coder {

    public final static String CHARSET_UTF8 = "UTF-8";

    // Mapping table from 6-bit nibbles to Base64 characters.
    public static char[] map1 = new char[64];
    static {
        int i = 0;
        for (char c = 'A'; c <= 'Z'; c++) map1[i++] = c;
        for (char c = 'a'; c <= 'z'; c++) map1[i++] = c;
        for (char c = '0'; c <= '9'; c++) map1[i++] = c;
        map1[i++] = '+';
        map1[i++] = '/';
    }

    // Mapping table from Base64 characters to 6-bit nibbles.
    public static byte[] map2 = new byte[128];
    static {
        // -1 marks characters outside the alphabet, and decode rejects them. The table has only
        // 128 entries, so a character above 127 must be filtered out before lookup.
        for (int i = 0; i < map2.length; i++) map2[i] = -1;
        for (int i = 0; i < 64; i++) map2[map1[i]] = (byte) i;
    }

    public Base64Coder() {
    }

    /**
     * 字符串编码
     *
     * @param s
     * @return
     */
    public static String encodeString(String s) {
        // Standard Base64 of the UTF-8 bytes. The empty string is returned only when the encoding
        // call throws. A null s throws NullPointerException.
        try {
            return new String(encode(s.getBytes(CHARSET_UTF8)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * GZIP, then Base64, optionally with the character shift. Returns null on I/O failure. Reverse
     * it with decodeAndUnCompress using the same passwordSwip value.
     */
    public static String compressAndEncode(String message, boolean passwordSwip) {
        try {

            // The initial capacity is only a size hint; the buffer grows as needed.
            ByteArrayOutputStream out = new ByteArrayOutputStream(message.getBytes(CHARSET_UTF8).length);
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(message.getBytes(CHARSET_UTF8));
            // close() must come before toByteArray(), because it writes the GZIP trailer; without
            // the trailer the data cannot be decompressed.
            gzip.close();
            byte[] outByte = out.toByteArray();
            out.close();
            return new String(encode(outByte, passwordSwip));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decodeAndUnCompress(InputStream inputStream, boolean passwordSwip) throws Exception {
        // Line breaks are dropped while reading, so Base64 split across lines is joined before
        // decoding.
        String data = convertStreamToString(inputStream);
        LyLog.d("data:"+data);
        return decodeAndUnCompress(data, passwordSwip);

    }

    public static String decodeAndUnCompress(String message, boolean passwordSwip) throws Exception {
        // Throws IllegalArgumentException for bad Base64 and an IOException when the bytes are not
        // GZIP data.
        byte[] outByte = decode(message, passwordSwip);
        byte[] resultByte = new byte[0];
        ByteArrayInputStream in = new ByteArrayInputStream(outByte);
        try (GZIPInputStream gunzip = new GZIPInputStream(in)) {
            byte[] buffer = new byte[1024];
            int n;
            while ((n = gunzip.read(buffer)) >= 0) {
                byte[] temp = null;
                // The first chunk allocates exactly n bytes; each later chunk copies everything
                // read so far and appends.
                if(resultByte.length != 0) {
                    temp = new byte[resultByte.length + n];
                    System.arraycopy(resultByte, 0, temp, 0, resultByte.length);
                } else {
                    temp = new byte[n];
                }
                System.arraycopy(buffer, 0, temp, resultByte.length, n);
                resultByte = temp;
            }
        }
        return new String(resultByte, 0, resultByte.length, CHARSET_UTF8);
    }

    /**
     * 字符串编码
     *
     * @param s
     * @return
     */
    public static String encodeString(String s, boolean passwordSwip) {
        try {
            return new String(encode(s.getBytes(CHARSET_UTF8), passwordSwip));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Encodes a byte array into Base64 format. No blanks or line breaks are inserted in the output.
     *
     * @param in An array containing the data bytes to be encoded.
     * @return A character array with the Base64 encoded data.
     */
    static public char[] encode(byte[] in, boolean passwordSwip) {
        return encode(in, in.length, passwordSwip);
    }

    static public char[] encode(byte[] in) {
        return encode(in, in.length);
    }

    /**
     * Encodes a byte array into Base64 format. No blanks or line breaks are inserted in the output.
     *
     * @param in   An array containing the data bytes to be encoded.
     * @param iLen Number of bytes to process in <code>in</code>.
     * @return A character array with the Base64 encoded data.
     */
    static public char[] encode(byte[] in, int iLen) {
        // output length without padding
        int oDataLen = (iLen * 4 + 2) / 3;
        // Padded length rounds up to whole 4-character groups. For example, 5 bytes give oDataLen
        // 7 and oLen 8, so one '='.
        int oLen = ((iLen + 2) / 3) * 4;
        char[] out = new char[oLen];
        int ip = 0;
        int op = 0;
        while (ip < iLen) {
            // & 0xff turns signed bytes into 0..255 before shifting.
            int i0 = in[ip++] & 0xff;
            // Missing bytes in the last group read as 0; their output positions become '=' below.
            int i1 = ip < iLen ? in[ip++] & 0xff : 0;
            int i2 = ip < iLen ? in[ip++] & 0xff : 0;
            int o0 = i0 >>> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
            int o3 = i2 & 0x3F;
            out[op++] = map1[o0];
            out[op++] = map1[o1];
            // Positions at or past oDataLen are padding. With 1 leftover byte both o2 and o3
            // become '='; with 2, only o3.
            out[op] = op < oDataLen ? map1[o2] : '=';
            op++;

            out[op] = op < oDataLen ? map1[o3] : '=';
            op++;
        }
        return out;
    }

    static public char[] encode(byte[] in, int iLen, boolean passwordSwip) {
        char[] out = encode(in, iLen);

        // shift every third character back by 4 positions in the alphabet
        if (passwordSwip) {
            for (int i = 0; i < out.length; i++) {
                char item = out[i];
                try {
                    int index = map2[item];
                    if (index >= 0 && index < 64) {
                        if (i % 3 == 0) {
                            int newIndex = index - 4;
                            if (newIndex < 0) {
                                newIndex = newIndex + 64;
                            }
                            item = map1[newIndex];
                        }
                    }
                    out[i] = item;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return out;
    }

    /**
     * 字符串解码
     *
     * @param s
     * @return
     */
    public static String decodeString(String s, boolean passwordSwip) {
        // Bytes become text with the platform default charset.
        return (passwordSwip) ? new String(decode(s, true)) : new String(decode(s));

    }

    /**
     * 字符串解码
     *
     * @param s
     * @return
     */
    public static String decodeString(String s) {
        return new String(decode(s));
    }

    /**
     * Decodes a well-formed Base64 string into a byte array.
     *
     * @param s    A Base64 String to be decoded.
     * @return An array containing the decoded data bytes.
     * @throws IllegalArgumentException If the input is not valid Base64 encoded data.
     */
    public static byte[] decode(String s, boolean passwordSwip) {
        return decode(s.toCharArray(), passwordSwip);
    }

    /**
     * Decodes a well-formed Base64 string into a byte array.
     *
     * @param s    A Base64 String to be decoded.
     * @return An array containing the decoded data bytes.
     * @throws IllegalArgumentException If the input is not valid Base64 encoded data.
     */
    public static byte[] decode(String s) {
        return decode(s.toCharArray());
    }

    /**
     * Decodes a well-formed Base64 character array into a byte array.
     *
     * @param in A character array containing the Base64 encoded data.
     * @return An array containing the decoded data bytes.
     * @throws IllegalArgumentException If the input is not valid Base64 encoded data.
     */
    static public byte[] decode(char[] in, boolean passwordSwip) {
        // Changes the given array in place; the String overloads pass a fresh copy from
        // toCharArray. Positions 0, 3, 6… move 4 forward, undoing encode: '+' (62) goes back to
        // 'C'.
        if (passwordSwip) {
            for (int i = 0; i < in.length; i++) {
                char item = in[i];
                // A character above 127 throws ArrayIndexOutOfBoundsException here, before the
                // range check in decode(char[]).
                int index = map2[item];
                if (index >= 0 && index < 64) {
                    if (i % 3 == 0) {
                        int newIndex = index + 4;
                        if (newIndex >= 64) {
                            newIndex = newIndex - 64;
                        }
                        item = map1[newIndex];
                    }
                }
                in[i] = item;
            }
        }
        return decode(in);
    }

    /**
     * Decodes a well-formed Base64 character array into a byte array.
     *
     * @param in A character array containing the Base64 encoded data.
     * @return An array containing the decoded data bytes.
     * @throws IllegalArgumentException If the input is not valid Base64 encoded data.
     */
    static public byte[] decode(char[] in) {
        // Length must be a multiple of 4 including padding. Trailing '=' are then stripped and
        // output is sized from the rest: 8 chars with one '=' give 7 * 3 / 4 = 5 bytes.
        int iLen = in.length;
        if (iLen % 4 != 0)
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        while (iLen > 0 && in[iLen - 1] == '=') iLen--;
        int oLen = (iLen * 3) / 4;
        byte[] out = new byte[oLen];
        int ip = 0;
        int op = 0;
        while (ip < iLen) {
            int i0 = in[ip++];
            int i1 = in[ip++];
            // A last group of 2 or 3 characters is completed with 'A' (value 0). The extra bits
            // fall past oLen and are never written.
            int i2 = ip < iLen ? in[ip++] : 'A';
            int i3 = ip < iLen ? in[ip++] : 'A';
            // Range check first, because map2 covers only 0..127.
            if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127)
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            int b0 = map2[i0];
            int b1 = map2[i1];
            int b2 = map2[i2];
            int b3 = map2[i3];
            if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0)
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            int o0 = (b0 << 2) | (b1 >>> 4);
            int o1 = ((b1 & 0xf) << 4) | (b2 >>> 2);
            int o2 = ((b2 & 3) << 6) | b3;
            out[op++] = (byte) o0;
            // These guards stop at oLen, so padding adds no extra bytes.
            if (op < oLen) out[op++] = (byte) o1;
            if (op < oLen) out[op++] = (byte) o2;
        }
        return out;
    }

    /**
     * Joins lines without their terminators, reading with the platform default charset. Closes the
     * passed stream only on success; an exception leaves it open.
     */
    public static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = "";
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        is.close();
        return sb.toString();
    }
}
