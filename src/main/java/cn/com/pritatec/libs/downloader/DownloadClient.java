/*
 * Wraps a DownloadDialog behind a small facade. download fills in a default notification title,
 * description and target directory on the given Options. It then starts the dialog-driven download
 * with a callback that opens the finished file or shows a short failure toast. The other methods
 * forward straight to the same dialog, which the constructor initialises once with the context.
 */
package cn.com.pritatec.libs.downloader;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.pritatec.libs.downloader.entity.Options;

import java.io.File;

public class DownloadClient {
    private Context context;

    private DownloadDialog downloadDialog;
    /**
     * File URI of a folder on external storage, with a trailing slash because the dialog forms the
     * target by appending the file name directly to this string.
     */
    private String defaultDir = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "DJJFDownload")) + "/";

    public DownloadClient(Context context) {
        this.context = context;
        this.downloadDialog = new DownloadDialog();
        this.downloadDialog.init(context);
    }

    /**
     * Mutates the caller's Options in place; only empty values are replaced by the defaults.
     */
    public void download(final Options options, final String url, final boolean force) {
        options.setNotifyTitle(TextUtils.isEmpty(options.getNotifyTitle()) ? "样例科技APP更新下载" : options.getNotifyTitle());
        options.setDescription(TextUtils.isEmpty(options.getDescription()) ? "正在下载" : options.getDescription());
        options.setDir(TextUtils.isEmpty(options.getDir()) ? defaultDir : options.getDir());
        downloadDialog.startDownload(options, url, force, new DownloadDialog.DownloadCallback() {
            @Override
            public void onProgress() {

            }

            @Override
            public void onComplete(Uri uri) {
                downloadDialog.openFile(uri);
            }

            @Override
            public void onFailure(String reason) {
                Toast.makeText(context, String.format("下载更新失败-%s", reason), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void release() {
        this.downloadDialog.release();
    }

    public void resume(String url) {
        this.downloadDialog.resume(url);
    }

    public boolean isDownloading(String url) {
        return this.downloadDialog.isDownloading(url);
    }

    public void removeDownload(String url) {
        this.downloadDialog.removeDownload(url);
    }

}
