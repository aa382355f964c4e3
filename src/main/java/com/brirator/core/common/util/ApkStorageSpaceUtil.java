/*
 * Reports the free space on the volume that holds the app's files directory. It gives the figure
 * either in bytes or as gigabytes rounded to two decimals. When the figure can't be obtained, it
 * returns -1 bytes or 10 gigabytes.
 */
package com.brirator.core.common.util;

import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ApkStorageSpaceUtil {

    /**
     * 获取空闲空间大小
     */
    public static long getFreeDiskSpaceInBytes() {
        // Stays -1 if any step below throws, for example when ContextUtil has no context yet and
        // the files-directory call fails.
        long size = -1;
        try {
            File path = ContextUtil.getApplicationContext().getFilesDir();
            StatFs statfs = new StatFs(path.getAbsolutePath());
            long availablecount = statfs.getAvailableBlocksLong();
            long blocksize = statfs.getBlockSizeLong();
            // Available blocks times block size, e.g. 1,000 blocks of 4,096 bytes give 4,096,000
            // bytes.
            size = availablecount * blocksize;
        } catch (Throwable e) {}
        return size;
    }

    /**
     * 可用空间（G）
     */
    public static float getFreeDiskSpace() {
        long size = getFreeDiskSpaceInBytes();
        // A negative byte count means the byte lookup failed, and 10 is returned in place of a
        // measured figure.
        if (size < 0) {
            return 10;
        }
        // Rounds to two decimals, e.g. 3,221,225,472 bytes gives 3.00. The decimal point is fixed,
        // whatever the device locale, so that parseFloat reads it back.
        DecimalFormat decimalFormat = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US));
        // Divides by 1024 three times in float, so bytes become binary gigabytes before
        // formatting.
        String spaceSize = decimalFormat.format(size / 1024f / 1024f / 1024f);
        try {
            return Float.parseFloat(spaceSize);
        } catch (Throwable e) {
            return 10;
        }
    }
}
