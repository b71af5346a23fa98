/*
 * Uploads a local image to the configured OSS host with a plain HTTP PUT on a new background
 * thread, and reports progress and the result through the SDK's SaveCallback. sendData builds the
 * object URL, starts the thread and returns the URL at once. upload streams the file and turns the
 * response into onSuccess or onFailure, with readError filling the failure details from the error
 * body.
 */
package com.app.sister.oss;

import android.content.Context;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.aliyun.mbaas.oss.model.OSSResponseInfo;
import com.aliyun.mbaas.oss.storage.TaskHandler;
import com.app.sister.config.SisterConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件上传到OSS存储空间：http://OSS_HOST_URL/OSS_ROOT_DIRECTORY/objectKey
 */
public class OSSCommon {

    public OSSCommon(Context context) {
    }

    /**
     * 后台线程上传本地文件 (HTTP PUT)，结果通过 saveCallback 返回 (在上传线程中回调)
     *
     * @return 上传后文件的地址
     */
    public String sendData(final String localPath, final String objectKey, final String ext,
                           TaskHandler taskHandler, final SaveCallback saveCallback) {
        // The returned address is known before any byte is sent, so callers get it even when the
        // upload later fails; only the callback reports success.
        final String fileURL = "http://" + SisterConfig.OSS_HOST_URL + "/"
                + SisterConfig.OSS_ROOT_DIRECTORY + "/" + objectKey;
        new Thread() {
            @Override
            public void run() {
                try {
                    upload(fileURL, localPath, objectKey, ext, saveCallback);
                } catch (IOException e) {
                    saveCallback.onFailure(objectKey, new OSSException(objectKey, e));
                }
            }
        }.start();
        return fileURL;
    }

    private void upload(String fileURL, String localPath, String objectKey, String ext,
                        SaveCallback saveCallback) throws IOException {
        File file = new File(localPath);
        int total = (int) file.length();
        HttpURLConnection conn = (HttpURLConnection) new URL(fileURL).openConnection();
        try {
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setConnectTimeout(60 * 1000);
            conn.setReadTimeout(60 * 1000);
            // Fixed-length mode sends the file size as Content-Length and streams the body without
            // buffering it all in memory.
            conn.setFixedLengthStreamingMode(total);
            // The extension picks the content type: "jpg" is sent as image/jpeg, and any other
            // extension is used as given, so "png" gives image/png.
            conn.setRequestProperty("Content-Type", "image/" + ("jpg".equals(ext) ? "jpeg" : ext));

            InputStream in = new FileInputStream(file);
            OutputStream out = conn.getOutputStream();
            try {
                byte[] buffer = new byte[8192];
                int sent = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    sent += len;
                    // Progress is reported on the upload thread after every chunk of up to 8 KiB,
                    // as the bytes sent so far out of the file length.
                    saveCallback.onProgress(objectKey, sent, total);
                }
            } finally {
                in.close();
                out.close();
            }

            int code = conn.getResponseCode();
            // Any 2xx status counts as success.
            if (code / 100 == 2) {
                saveCallback.onSuccess(objectKey);
            } else {
                // Failure details carry the status, the x-oss-request-id header, the host, the
                // status message and the error body.
                OSSResponseInfo info = new OSSResponseInfo(code,
                        conn.getHeaderField("x-oss-request-id"), SisterConfig.OSS_HOST_URL,
                        conn.getResponseMessage(), readError(conn));
                saveCallback.onFailure(objectKey, new OSSException(objectKey, info));
            }
        } finally {
            // The connection is released whether the upload succeeded, failed or threw.
            conn.disconnect();
        }
    }

    private String readError(HttpURLConnection conn) throws IOException {
        InputStream in = conn.getErrorStream();
        // Some failures come with no error body, and an empty string is used then.
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        in.close();
        return bos.toString("UTF-8");
    }
}
