/*
 * Downloads a URL to a file under external storage on OkHttp's background threads, and reports
 * progress, success or error through DownloadCallback. It can later find that file again and open
 * it as a PDF. One lazily created instance holds a single OkHttpClient that is reused for every
 * request. The saved file name is the text after the URL's last "/", and findDownloadedFile uses
 * the same rule to locate what download wrote.
 */
package com.pritatec.www.djjf.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.drabera.dj.libs.base.utils.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * File downloader
 *
 */
public class FileDownloader {

    private final OkHttpClient client = new OkHttpClient();

    private static FileDownloader instance;

    /**
     * The instance is created on the first call, with no locking, and later calls return the same
     * object.
     */
    public static FileDownloader getInstance() {
        if(instance == null) {
            instance = new FileDownloader();
        }

        return instance;
    }

    private FileDownloader() {
    }

    /**
     * 异步下载文件
     * @param url 请求地址
     * @param savePath 文件存储路径
     * @param callback 回调接口
     */
    public void download(final String url, final String savePath, final DownloadCallback callback) {
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once. The callback methods below run on an OkHttp worker thread, not
        // the UI thread, so callers must switch threads before touching views.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                FileOutputStream fos = null;
                // This runs before the try, so an IOException here propagates out of onResponse
                // instead of reaching onError.
                String saveFilePath = ensureDirectory(savePath);
                try {
                    is = response.body().byteStream();
                    // A non-2xx status becomes an IOException, which the catch below reports as
                    // onError.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length, and progress reporting
                    // is then skipped.
                    final long total = response.body().contentLength();
                    long sum = 0;
                    File file = new File(saveFilePath, getFileName(url));
                    fos = new FileOutputStream(file);
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Percent of bytes received: 512 of 2048 gives 25. Each buffer of up
                            // to 2048 bytes triggers one call.
                            int progress = (int) ((sum * 1.0f / total) * 100);
                            callback.onProgress(progress);
                        }
                    }
                    fos.flush();
                    callback.onSuccess();
                } catch (Exception e) {
                    // Any exception, including a read failure mid-transfer, reports onError. A
                    // partly written file stays on disk.
                    callback.onError();
                } finally {
                    // Each stream is closed in its own try, so a failure closing one still lets
                    // the other close.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }

        });
    }

    /**
     * Resolves savePath against external storage and creates missing folders. mkdirs returns false
     * when the folder already exists, and createNewFile then leaves that folder as it is. The
     * absolute path returned becomes the parent of the saved file.
     */
    private String ensureDirectory(String savePath) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(),
                savePath);
        boolean result = dir.mkdirs();
        if(!result) {
            dir.createNewFile();
        }

        return dir.getAbsolutePath();
    }

    public File findDownloadedFile(String dir, String url) {
        String fileName = getFileName(url);
        // The path is joined by plain concatenation, so dir must start and end with "/". With
        // "/docs/" and a URL ending in "a.pdf", it checks <storage>/docs/a.pdf and returns null if
        // that file is absent.
        File file = new File(Environment.getExternalStorageDirectory()
                + dir
                + fileName);
        return file.exists() ? file : null;
    }

    public static void openPdfFile(File pdfFile) {
        if (pdfFile == null)
            return;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an Activity. It
        // is set on both the view intent and the chooser.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");

        Intent intentChooser = Intent.createChooser(intent, "选择应用查看");
        intentChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.get().startActivity(intentChooser);
    }

    private String getFileName(String pathandname) {
        // lastIndexOf returns -1 when there is no "/", so the whole string is kept. For
        // "a/b/report.pdf" it gives "report.pdf".
        int start = pathandname.lastIndexOf("/");
        return pathandname.substring(start + 1);
    }

    /**
     * Receives the download outcome on the worker thread. onProgress carries a percentage from 0
     * to 100.
     */
    public interface DownloadCallback {
        public void onSuccess();

        public void onProgress(int progress);

        public void onError();
    }
}
