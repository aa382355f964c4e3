/*
 * Serves string lookups from a key-value map parsed out of the running app's own APK file.
 * getConfigByKey goes through getChannelInfo, which on its first call with a context finds the APK
 * path, calls readChannelBlock and turns the JSON into strings with parseJson.
 * findCentralDirOffset locates the ZIP directory, and read does every positioned little-endian
 * read. The loaded flag and channelInfo are shared state guarded by the synchronized
 * getChannelInfo, and since loaded is set before reading, a failed read is not retried.
 */
package com.brirator.walle;

import android.content.Context;
import android.text.TextUtils;

import com.brirator.core.common.util.LyLog;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 渠道配置读取(Walle方案)
 * <p>
 * Reads the channel information that the packaging step wrote into the installed APK: an entry
 * with id 0x71777777 in the APK Signing Block (the block just before the ZIP central directory),
 * whose value is a UTF-8 JSON object such as {"channel":"...","lyChannelId":"122"}. The entry is
 * read once per process. An APK without that entry, or no readable APK at all, answers the
 * caller's default.
 */
public class WalleHelper {

    /**
     * Id of the id-value pair that holds the JSON; every other pair in the block is skipped.
     */
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    /**
     * "APK Sig Block 42", read as two little-endian longs.
     */
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;
    /**
     * First four bytes of the ZIP End of Central Directory record, as an int read in little-endian
     * order.
     */
    private static final int ZIP_EOCD_SIG = 0x06054b50;
    /**
     * Length of the record without its trailing comment, so a file shorter than this cannot be a
     * ZIP.
     */
    private static final int ZIP_EOCD_MIN_SIZE = 22;
    /**
     * Largest comment a 16-bit length field allows; it bounds how far back from the end the record
     * search has to read.
     */
    private static final int ZIP_EOCD_COMMENT_MAX = 0xffff;

    private static final WalleHelper instance = new WalleHelper();

    /**
     * Set before the read is attempted, so a missing or broken APK is looked at only once.
     */
    private boolean loaded = false;
    /**
     * Null when the APK holds no channel entry or could not be read.
     */
    private Map<String, String> channelInfo;

    private WalleHelper() {
    }

    public static WalleHelper getInstance() {
        return instance;
    }

    /**
     * The value of key in the channel information, or defaultValue when the APK carries no such
     * key.
     */
    public String getConfigByKey(Context context, String key, String defaultValue) {
        // info is null when nothing was read; a key whose JSON value was null maps to the text
        // "null", because parseJson uses String.valueOf.
        Map<String, String> info = getChannelInfo(context);
        if (info == null || !info.containsKey(key)) {
            return defaultValue;
        }
        return info.get(key);
    }

    private synchronized Map<String, String> getChannelInfo(Context context) {
        // Without a context nothing is cached, so a later call with one still reads the APK.
        if (!loaded && context != null) {
            loaded = true;
            // sourceDir names the installed base APK; getPackageCodePath is used when it is absent
            // or empty.
            String apkPath = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
            if (TextUtils.isEmpty(apkPath)) {
                apkPath = context.getPackageCodePath();
            }
            try {
                String json = readChannelBlock(apkPath);
                if (json != null) {
                    channelInfo = parseJson(json);
                }
                LyLog.d("Walle channel info:" + channelInfo);
            } catch (Throwable e) {
                LyLog.e("Walle channel info not readable from " + apkPath + ": " + e);
            }
        }
        return channelInfo;
    }

    private static Map<String, String> parseJson(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Values become text: a number 122 becomes "122", and a nested object or array becomes
            // its JSON text.
            map.put(key, String.valueOf(jsonObject.get(key)));
        }
        return map;
    }

    /**
     * The channel entry's text, or null when the file has a signing block without that entry.
     * Throws when the file is missing or is not a ZIP with an APK Signing Block.
     */
    private static String readChannelBlock(String apkPath) throws IOException {
        // The isFile check turns a missing path into a plain IOException before RandomAccessFile
        // is opened.
        if (TextUtils.isEmpty(apkPath) || !new File(apkPath).isFile()) {
            throw new IOException("no apk file");
        }
        RandomAccessFile apk = new RandomAccessFile(apkPath, "r");
        try {
            long centralDirOffset = findCentralDirOffset(apk);
            // The block ends with its size (8 bytes) and the 16-byte magic, right before the
            // central directory.
            if (centralDirOffset < 32) {
                throw new IOException("no APK Signing Block");
            }
            // The 24 bytes before the central directory are the trailing size field followed by
            // the 16-byte magic; the check against 32 above reserves room for both plus the
            // leading size field.
            ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
            long blockSize = footer.getLong(0);
            if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
                throw new IOException("no APK Signing Block");
            }
            // blockSize counts everything after the leading size field.
            long blockStart = centralDirOffset - blockSize - 8;
            // Example: central directory at 4096 and blockSize 1000 give blockStart 3088 (4096 -
            // 1000 - 8) and a 1008-byte read. A size under 24 cannot hold the trailer, and the
            // upper bound keeps blockSize + 8 within an int for the buffer.
            if (blockSize < 24 || blockSize > Integer.MAX_VALUE - 8 || blockStart < 0) {
                throw new IOException("bad APK Signing Block size " + blockSize);
            }
            ByteBuffer block = read(apk, blockStart, (int) (blockSize + 8));
            // The leading size must equal the trailing one, or the two ends do not belong to the
            // same block.
            if (block.getLong(0) != blockSize) {
                throw new IOException("APK Signing Block sizes differ");
            }
            // id-value pairs, each as: uint64 length (of id + value), uint32 id, value.
            int pairsEnd = (int) (blockSize + 8 - 24);
            block.position(8);
            // Stops once fewer than 8 bytes remain for another length field; running off the pairs
            // this way means no channel pair, so null is returned.
            while (block.position() + 8 <= pairsEnd) {
                long pairLength = block.getLong();
                // The length must cover at least the 4-byte id and fit in what is left, so a
                // corrupt length can never read into the trailer or past the buffer.
                if (pairLength < 4 || pairLength > pairsEnd - block.position()) {
                    throw new IOException("bad APK Signing Block entry");
                }
                int id = block.getInt();
                // The int cast cannot overflow, because pairLength was just bounded by pairsEnd.
                int valueLength = (int) pairLength - 4;
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLength];
                    block.get(value);
                    // The first pair with the channel id wins; later duplicates are never looked
                    // at.
                    return new String(value, Charset.forName("UTF-8"));
                }
                block.position(block.position() + valueLength);
            }
            return null;
        } finally {
            // Closed on every path, including the exceptions thrown above.
            apk.close();
        }
    }

    /**
     * Finds the ZIP End of Central Directory record (at the end, before a comment of up to 64 KB)
     * and returns the central directory offset it holds.
     */
    private static long findCentralDirOffset(RandomAccessFile apk) throws IOException {
        long fileSize = apk.length();
        if (fileSize < ZIP_EOCD_MIN_SIZE) {
            throw new IOException("not a zip file");
        }
        // The record sits within the last 22 + 65535 bytes, or in the whole file when it is
        // smaller than that.
        int tailSize = (int) Math.min(fileSize, ZIP_EOCD_MIN_SIZE + ZIP_EOCD_COMMENT_MAX);
        ByteBuffer tail = read(apk, fileSize - tailSize, tailSize);
        // Scans backward from the last place a record with an empty comment could start, so the
        // match closest to the end of the file is taken first.
        for (int i = tailSize - ZIP_EOCD_MIN_SIZE; i >= 0; i--) {
            int commentLength = tail.getShort(i + 20) & 0xffff;
            // The comment length must reach exactly to the end of the file, which keeps a stray
            // signature inside a comment from matching; e.g. a record at i = 0 with a 5-byte
            // comment in a 27-byte tail gives 27 - 0 - 22 = 5.
            if (tail.getInt(i) == ZIP_EOCD_SIG && commentLength == tailSize - i - ZIP_EOCD_MIN_SIZE) {
                // Offset 16 of the record holds the central directory offset as an unsigned 32-bit
                // value, hence the mask.
                return tail.getInt(i + 16) & 0xffffffffL;
            }
        }
        throw new IOException("not a zip file");
    }

    /**
     * readFully throws EOFException when the file ends before length bytes; the buffer is
     * little-endian to match the ZIP and signing block fields.
     */
    private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
