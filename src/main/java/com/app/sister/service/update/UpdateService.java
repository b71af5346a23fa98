/*
 * Each start request downloads a zip on its own background thread into the cache directory,
 * unpacks it under the files directory with Util.openZip, and then deletes the downloaded zip.
 * Only when unpacking succeeds does it record the application's auto_update_version through
 * CaCheDB. Each thread stops only its own request by startId, so a newer request keeps the service
 * alive until its own work ends. A failed download skips both the unpack and the version record.
 */
package com.app.sister.service.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.app.sister.SisterApplication;
import com.app.sister.bean.cache.CaCheDB;
import com.app.sister.config.SisterConfig;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 自检页面更新：下载 down_url 的压缩包 (保存为 app_name)，解压到 files/website/，
 * 成功后记录新的自检版本 (缓存11)
 */
public class UpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; work starts only through onStartCommand.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent carries no extras to read, so this request ends at once without starting a
        // thread.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String downUrl = intent.getStringExtra("down_url");
        final String appName = intent.getStringExtra("app_name");
        new Thread() {
            @Override
            public void run() {
                try {
                    File zipFile = new File(getCacheDir(), appName);
                    download(downUrl, zipFile);
                    boolean unzipped = Util.openZip(zipFile.getPath(),
                            new File(getFilesDir(), SisterConfig.AUTO_VERSION_SUFFIX).getPath(), UpdateService.this, 0);
                    // The archive is deleted whether or not unpacking worked; only the version
                    // record depends on the result.
                    zipFile.delete();
                    if (unzipped) {
                        DBHelper dbHelper = new DBHelper(UpdateService.this);
                        new CaCheDB(dbHelper).insert(CaCheDB.CaCheType.CACHE_AUTO_ZIP_VERSION,
                                SisterApplication.getInstance().auto_update_version);
                        dbHelper.closeDB();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // stopSelf(startId) ends the service only if no later start request has arrived
                // since this one.
                stopSelf(startId);
            }
        }.start();
        return START_NOT_STICKY;
    }

    private void download(String downUrl, File file) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(downUrl).openConnection();
        try {
            conn.setConnectTimeout(60 * 1000);
            conn.setReadTimeout(60 * 1000);
            // Any status other than 200 aborts with an IOException before the target file is
            // opened.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("download failed: " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                // Closed in finally so a failed read or write still releases the file and the
                // response stream.
                in.close();
                out.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
