/*
 * Manages the OAID certificate file for OaidHelper. The constructor names a local file and a
 * download URL after the app package and pairs them in a CDNHelper. That helper then serves reads
 * of the local copy and downloads of a new one. isNewPem reports whether a download has finished
 * in this instance.
 */
package com.brirator.core.common.oaid;

import android.content.Context;

import com.brirator.core.common.util.CDNHelper;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.ResourceUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class PemHelper {
    private CDNHelper cdnHelper;
    private AtomicBoolean pemHasDownload = new AtomicBoolean(false);


    public PemHelper() {
        File target = CDNHelper.getApkFile(getPemName());
        String address = ResourceUtil.findStringByName("ly_pem_address");
        // Ensures exactly one slash before the file name; for example, an address of cdn/certs
        // gives cdn/certs/com.example.app.cert.pem.
        if (!address.endsWith("/")) {
            address = address + "/";
        }
        String url = address + getPemName();
        cdnHelper = new CDNHelper(target, url);
    }

    /*** 读取证书文件内容*/
    public String readPemContent() {
       return cdnHelper.readLocalFile();
    }

    /*** 重新下载新证书*/
    public void downLoadPem(PemDownloadCallback downloadCallback) {
        cdnHelper.downCDNFile(new CDNHelper.CDNDownloadCallback() {
            @Override
            public void downloadFinish() {
                // Set before the caller's callback runs, so code inside that callback already sees
                // isNewPem as true.
                pemHasDownload.set(true);
                if (downloadCallback != null) {
                    downloadCallback.downloadFinish();
                }
            }
        });

    }

    public boolean isNewPem() {
        return pemHasDownload.get();
    }

    private String getPemName() {
        Context context = ContextUtil.getApplicationContext();
        String name = context.getPackageName() + ".cert.pem";
        return name;
    }

    public interface PemDownloadCallback {
        void downloadFinish();
    }
}
