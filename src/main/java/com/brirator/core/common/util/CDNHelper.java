/*
 * Downloads a URL into a fixed local file on a background thread and later reads that file back as
 * text. downCDNFile deletes and recreates the target and streams the response body into it through
 * downloadFile. It then logs the outcome and fires the callback on the main queue, whether or not
 * the download worked. The target file and URL are set once in the constructor and shared by
 * downloading and reading. getApkFile builds a path under the app's files directory from a file
 * name.
 */
package com.brirator.core.common.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class CDNHelper {

    /**
     * Read buffer of 5 MB, allocated anew on every downloadFile call.
     */
    private static final int BUFFER_SIZE = 5 * 1024 * 1024;

    /**
     * The callback carries no result; a caller learns the outcome only by reading the saved file.
     */
    public interface CDNDownloadCallback {
        void downloadFinish();
    }

    private File savedFile;
    private String linkURL;

    public CDNHelper(File cdnSavedFile, String linkURL) {
        this.savedFile = cdnSavedFile;
        this.linkURL = linkURL;
    }

    /**
     * 下载CDN文件
     *
     * @param downloadCallback
     */
    public void downCDNFile(final CDNDownloadCallback downloadCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Removes the previous copy first, so a failed download leaves an empty or partial
                // file rather than the old content.
                if (savedFile.exists()) {
                    savedFile.delete();
                }
                if (!savedFile.getParentFile().exists()) {
                    savedFile.getParentFile().mkdirs();
                }
                try {
                    // The empty file is required because downloadFile returns false at once when
                    // its target doesn't exist; a failure here is ignored and shows up as that
                    // false result.
                    savedFile.createNewFile();
                } catch (Throwable t) {}
                boolean result = downloadFile(linkURL, savedFile);
                if (result) {
                    LyLog.v("CDN配置文件下载成功：" + linkURL);
                } else {
                    LyLog.v("CDN配置文件下载失败：" + linkURL);
                }
                // Runs on the main queue after success and failure alike, and only when a callback
                // was given.
                RunnableHandler.runOnMainQueue(new Runnable() {
                    @Override
                    public void run() {
                        if (downloadCallback != null) {
                            downloadCallback.downloadFinish();
                        }
                    }
                });
            }
        }).start();
    }

    public String readLocalFile() {
        if (!savedFile.exists()) {
            return null;
        }
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            fileInputStream = new FileInputStream(savedFile);
            inputStreamReader = new InputStreamReader(fileInputStream);
            reader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so a newline is appended after every line,
                // including the last one.
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // Reached only when reading threw, giving the same null as a missing file.
        return null;
    }

    /**
     * 获取apk保存文件
     *
     * @param fileName
     * @return
     */
    public static File getApkFile(String fileName) {
        String dataDir = ContextUtil.getApplicationContext().getFilesDir().getAbsolutePath();
        // Adds a trailing separator when the directory path has none, before the file name is
        // appended.
        if (!dataDir.endsWith("/") && !dataDir.endsWith("\\")) {
            dataDir += File.separatorChar;
        }
        File cdnSavedFile = new File(dataDir + File.separatorChar + fileName);
        LyLog.v("cdnSavedFile:" + cdnSavedFile.getAbsolutePath());
        return cdnSavedFile;
    }

    public boolean downloadFile(String urlString, File file) {
        // Precondition: the target must already exist, which downCDNFile ensures by creating it
        // beforehand.
        if (!file.exists()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        HttpURLConnection conn;
        try {
            conn = createHttpConnection(urlString);
            in = new BufferedInputStream(conn.getInputStream());
            // Opening the output stream truncates the file, so the body replaces whatever was
            // there.
            out = new FileOutputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Disconnects only on the success path; both streams are closed in the finally block
            // on every path.
            conn.disconnect();
        } catch (Throwable t) {
            // Any exception, from connecting, reading or writing, yields false, and the finally
            // block still runs before the return.
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return true;
    }

    //创建链接
    private static HttpURLConnection createHttpConnection(String requestUrl) throws Throwable {
        URL url = new URL(requestUrl);
        HttpURLConnection httpConn;
        if (requestUrl.startsWith("http://")) {

            httpConn = (HttpURLConnection) url.openConnection();
        } else {
            httpConn = (HttpsURLConnection) url.openConnection();
        }
        return httpConn;
    }
}
