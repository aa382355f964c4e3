/*
 * Builds paths under a "shareData" folder in the app's external-files, cache or internal-files
 * directory, writes a Bitmap to a path as PNG, and turns a file into a FileProvider content URI
 * that another app may read. The path helpers only build strings. saveBitmapToFile creates any
 * missing parent folders. fileToUri returns null for a null or missing file.
 */
package com.brirator.core.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageFileProvider {

    /**
     * Passing "" yields the app-specific external files root itself; the returned path may not
     * exist yet.
     */
    public static String getExternalFilesDir(Context context, String fileName) {
        return context.getExternalFilesDir("").toString() + "/shareData/" + fileName;
    }

    public static String getCacheDir(Context context, String fileName) {
        return context.getCacheDir().toString() + "/shareData/" + fileName;
    }

    public static String getFilesDir(Context context, String fileName) {
        return context.getFilesDir().toString() + "/shareData/" + fileName;
    }

    public static String saveBitmapToFile(Bitmap bmp, String filename) {
        File f = new File(filename);
        // An existing file is returned as is without being rewritten, so reusing a name for a
        // different bitmap keeps the old image.
        if (f.exists()) {
            return f.getAbsolutePath();
        } else {
            BufferedOutputStream out = null;
            try {
                f.getParentFile().mkdirs();
                f.createNewFile();
                out = new BufferedOutputStream(new FileOutputStream(f));
                // PNG is lossless, so the quality argument 80 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 80, out);
                out.flush();
                out.close();
            } catch (Throwable e) {
                e.printStackTrace();
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (Throwable ignored) {
                }
                // A file left empty or partial by the failed write is not returned.
                f.delete();
            } finally {
                // The result depends only on whether the file exists afterward.
                if (f.exists()) {
                    return f.getAbsolutePath();
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * 文件转换为uri
     *
     * @param context
     * @param toAppPackageName
     * @param file
     * @return
     */
    public static String fileToUri(Context context, String toAppPackageName, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        // 对接收方应用赋予临时读取权限
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        context.grantUriPermission(toAppPackageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }
}
