/*
 * Handles DownloadManager's completion broadcast for the download whose id is held in
 * DownloadDialog.downloadId. On success it passes the downloaded file's Uri to DownloadDialog's
 * callback. On failure it removes the entry and reports a network-error message. Broadcasts for
 * other ids, and statuses other than success or failure, are ignored.
 */
package cn.com.pritatec.libs.downloader;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pritatec.libs.downloader.util.LogUtil;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // Defaults to -1 when the broadcast carries no id extra.
            long downloadCompleteId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadCompleteId == DownloadDialog.downloadId) {

                // The status is read again through DownloadDialog.query rather than taken from the
                // broadcast.
                if(DownloadDialog.query.getStatus(DownloadDialog.downloadId) == DownloadManager.STATUS_SUCCESSFUL){
                    DownloadDialog.callback.onComplete(downloadManager.getUriForDownloadedFile(DownloadDialog.downloadId));
                }else if(DownloadDialog.query.getStatus(DownloadDialog.downloadId) == DownloadManager.STATUS_FAILED){
                    // remove returns how many entries were deleted, and that count is logged.
                    int count = downloadManager.remove(new long[]{DownloadDialog.downloadId});
                    LogUtil.log("count",String.valueOf(count));
                    DownloadDialog.callback.onFailure("网络异常");
                }

            }
        } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
        }
    }


}
