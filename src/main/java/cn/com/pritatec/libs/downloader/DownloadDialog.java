/*
 * Drives an update download through the system DownloadManager and mirrors its state in two
 * dialogs: a progress dialog, and a completion dialog with install, delete or retry buttons.
 * startDownload looks up any earlier id stored for the URL and reuses an active or finished
 * download, or enqueues a new request and saves its id. A ContentObserver calls updateProgress on
 * every change; it reads bytes and status and posts them to ProgressHandler to refresh the views.
 * The current id, URL, options, force flag and callback are static, so all instances share one
 * download at a time, and init must run before any other method.
 */
package cn.com.pritatec.libs.downloader;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pritatec.libs.downloader.util.AppInfo;
import cn.com.pritatec.libs.downloader.util.LogUtil;
import cn.com.pritatec.libs.downloader.entity.Options;

import java.io.File;
import java.util.regex.Pattern;

public class DownloadDialog {
    /**
     * Shared across instances and assigned through this in the instance methods. Button listeners
     * and the handler read them at click or message time, so they refer to whichever download was
     * set last.
     */
    protected static DownloadStatusQuery query;
    protected static long                downloadId  = 0;
    protected static DownloadCallback    callback;
    private static   Options             options;
    private static   String              url;
    /**
     * When true, the dialogs offer retry or exit in place of close and delete.
     */
    private static   boolean             force       = false;

    private Context         context;
    private DownloadManager downloadManager;
    private ProgressHandler progressHandler;
    private DownloadObserver           observer;
    private Dialog                     downloadingDialog;
    private ProgressBar                progressBar;
    private TextView                   sizeText;
    private TextView                   percentText;
    private TextView                   cancelButton;
    private TextView                   deleteButton;
    private LinearLayout               normalButtons;
    private LinearLayout               failureButtons;
    private TextView                   reloadButton;
    private TextView                   exitButton;
    private TextView                   titleText;
    private Dialog                     successDialog;
    private TextView                   leftButton;
    private TextView                   centerButton;
    private TextView                   rightButton;

    /**
     * Order matters here. progressHandler must exist before the observer, whose constructor passes
     * it as the dispatch handler. Both dialogs must be built before registration, because a change
     * notification updates their views.
     */
    public void init(Context context) {
        this.context = context;
        this.progressHandler = new ProgressHandler();
        initDownloadManager();
        buildDownloadDialog();
        buildSuccessDialog();

        this.observer = new DownloadObserver();
        // notifyForDescendants is true, so changes under child URIs of this one also trigger a
        // refresh of the current id.
        this.context.getContentResolver().registerContentObserver(DownloadStatusQuery.DOWNLOADS_URI, true, observer);
    }

    /**
     * Unregistering stops the observer from receiving further changes and from refreshing these
     * dialogs.
     */
    public void release() {
        this.context.getContentResolver().unregisterContentObserver(observer);
    }

    public void initDownloadManager() {
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Assigns the shared static query, so the last instance initialised supplies it for every
        // instance.
        this.query = new DownloadStatusQuery(this.downloadManager);
    }

    public void buildDownloadDialog() {

        AlertDialog.Builder mOnthAlertDialogBuilder = new AlertDialog.Builder(context);
        // 获得LayoutInflater
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        //加载TitleView
        View title = mLayoutInflater.inflate(R.layout.pub_dialog_title, null);
        ImageView icon = (ImageView) title.findViewById(R.id.icon_title);
        Drawable iconDrawable = AppInfo.getAppIcon(context);
        // Falls back to the bundled launcher drawable when no app icon is returned.
        if (iconDrawable != null) {
            icon.setImageDrawable(iconDrawable);
            LogUtil.debug("icon", "custom");
        } else {
            LogUtil.debug("icon", "default");
            icon.setImageResource(R.drawable.ic_dj_launcher);
        }
        titleText = (TextView) title.findViewById(R.id.tv_title);
        mOnthAlertDialogBuilder.setCustomTitle(title);

        View dialogView = mLayoutInflater.inflate(R.layout.dialog_progress, null);
        progressBar = (ProgressBar) dialogView.findViewById(R.id.download_progress);
        sizeText = (TextView) dialogView.findViewById(R.id.download_size);
        percentText = (TextView) dialogView.findViewById(R.id.download_precent);

        //正常按钮
        normalButtons = (LinearLayout) dialogView.findViewById(R.id.ll_btn);
        //下载失败按钮
        failureButtons = (LinearLayout) dialogView.findViewById(R.id.ll_btn_failure);

        cancelButton = (TextView) dialogView.findViewById(R.id.downloadCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the dialog; the download itself stays in DownloadManager.
                downloadingDialog.dismiss();
            }
        });

        deleteButton = (TextView) dialogView.findViewById(R.id.downloadDelete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadManager.remove(downloadId);
                downloadingDialog.dismiss();
            }
        });

        reloadButton = (TextView) dialogView.findViewById(R.id.tv_reload);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the failed download and restarts it after a two-second delay, using the
                // stored options, URL and force flag. The delay runs on a Handler bound to the
                // clicking thread's looper.
                downloadManager.remove(downloadId);
                titleText.setText("两秒后重新下载...");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.debug("重新下载", String.valueOf(url));
                        startDownload(DownloadDialog.options, url, force, callback);
                    }
                }, 2000);

            }
        });


        exitButton = (TextView) dialogView.findViewById(R.id.tv_exit);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppInfo.exitApp();
            }
        });

        mOnthAlertDialogBuilder.setView(dialogView);
        // Not cancelable, so back presses and outside taps do not dismiss it. The key listener
        // also consumes the search key and lets every other key through.
        mOnthAlertDialogBuilder.setCancelable(false);
        downloadingDialog = mOnthAlertDialogBuilder.create();
        downloadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                return keyCode == KeyEvent.KEYCODE_SEARCH;
            }
        });
    }

    public void buildSuccessDialog() {
        AlertDialog.Builder mAlertSuccessDialogBuilder = new AlertDialog.Builder(context);
        // 获得LayoutInflater
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        View title = mLayoutInflater.inflate(R.layout.pub_dialog_title, null);
        ImageView icon = (ImageView) title.findViewById(R.id.icon_title);
        Drawable iconDrawable = AppInfo.getAppIcon(context);
        if (iconDrawable != null) {
            icon.setImageDrawable(iconDrawable);
            LogUtil.debug("icon", "custom");
        } else {
            LogUtil.debug("icon", "default");
            icon.setImageResource(R.drawable.ic_dj_launcher);
        }
        TextView successTitle = (TextView) title.findViewById(R.id.tv_title);
        successTitle.setText(R.string.dialog_successful_title);
        mAlertSuccessDialogBuilder.setCustomTitle(title);

        View successView = mLayoutInflater.inflate(R.layout.pub_dialog, null);

        rightButton = (TextView) successView.findViewById(R.id.btn_right);
        leftButton = (TextView) successView.findViewById(R.id.btn_left);
        //安装
        centerButton = (TextView) successView.findViewById(R.id.btn_center);

        mAlertSuccessDialogBuilder.setView(successView);
        mAlertSuccessDialogBuilder.setCancelable(false);
        successDialog = mAlertSuccessDialogBuilder.create();
    }

    /**
     * The url argument is only the lookup key for the stored id; the file actually fetched is
     * options.getFileUrl(). The statics are assigned before setupButtons because the listeners it
     * installs read them.
     */
    public void startDownload(Options options, String url, boolean isForce, DownloadCallback callback) {
        this.callback = callback;
        this.downloadId = DownloadIdStore.getDownloadId(this.context, url);
        int status = this.query.getStatus(this.downloadId);
        this.options = options;
        this.force = isForce;
        this.url = url;
        LogUtil.debug("isForce", String.valueOf(isForce));
        setupButtons();

        // An earlier download for this key that is pending, running or paused is shown again
        // rather than enqueued twice. A finished one goes straight to the completion dialog
        // without downloading again.
        if (isActiveStatus(status)) {
            Log.d("downstatus", "downloading");
            this.downloadingDialog.show();
            updateProgress();
            return;
        } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
            Log.d("downstatus", "success");
            this.successDialog.show();
            return;
        }
        titleText.setText(R.string.dialog_title);
        final String downloadUrl = options.getFileUrl();
        // Patterns.WEB_URL must match the whole string; otherwise the callback's onFailure is
        // called and nothing is enqueued.
        if (!isValidUrl(downloadUrl)) {
            this.callback.onFailure("地址异常");
            return;
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        // The directory string is a URI, and its path part is created if missing. If the directory
        // then exists, the target is the directory string with the file name appended directly. So
        // the directory must end with a separator: a dir ending in /Download/ with name app.apk
        // gives .../Download/app.apk.
        if (!TextUtils.isEmpty(options.getDir())) {
            File dir = new File(Uri.parse(options.getDir()).getPath());
            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
                LogUtil.debug("downLoadUtils", "目录创建" + dir.exists());
            }
            if (dir.exists() && dir.isDirectory()) {
                LogUtil.debug("目录", dir.getPath());
                request.setDestinationUri(Uri.parse(options.getDir() + options.getFileName()));
            } else {
                setDestination(request);
            }
        } else {
            setDestination(request);
        }
        request.setTitle(options.getNotifyTitle());
        request.setDescription(options.getDescription());
        // Shows the notification during and after the download, keeps the download out of the
        // Downloads app list, and lets the media scanner index the file.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(false);
        request.allowScanningByMediaScanner();
        // The MIME type is guessed from the URL's extension; MimeTypeMap returns null for an
        // unknown extension.
        String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(options.getFileUrl()));
        request.setMimeType(mimeString);
        this.downloadId = this.downloadManager.enqueue(request);
        // Persisting the new id under the key lets resume, isDownloading and removeDownload find
        // this download after the instance or process is recreated.
        DownloadIdStore.saveDownloadId(this.context, url, this.downloadId);
        this.downloadingDialog.show();
        updateProgress();
    }

    public void openFile(Uri downloadedPackageUri) {
        // Below API 24 a file URI can be handed to the installer, so a content URI is first
        // resolved to its file path. From 24 on, file URIs may not be sent in intents, so the path
        // is wrapped in a FileProvider URI with read permission granted. That URI uses the
        // authority packageName.fileprovider, which the app must declare.
        if (Build.VERSION.SDK_INT < 24) {
            if (downloadedPackageUri.getScheme().equals("content")) {
                String filePath = getFilePath(downloadedPackageUri, context.getContentResolver());
                downloadedPackageUri = Uri.parse("file://" + filePath);
            }
            Intent install = new Intent(Intent.ACTION_VIEW);
            // The MIME type comes from the shared downloadId, not from the URI argument.
            install.setDataAndType(downloadedPackageUri, downloadManager.getMimeTypeForDownloadedFile(downloadId));
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(install);
        } else {
            String filePath = getFilePath(downloadedPackageUri, context.getContentResolver());
            String authority = String.format("%s.fileprovider", context.getApplicationInfo().packageName);

            // When no path can be found, the original URI is passed through unchanged.
            Uri uri = filePath != null ? FileProvider.getUriForFile(this.context, authority, new File(filePath)) : downloadedPackageUri;
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(uri, downloadManager.getMimeTypeForDownloadedFile(downloadId));
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.context.startActivity(install);
        }
    }

    /**
     * Returns the URI's path for a scheme-less or file URI, and the DATA column of the first row
     * for a content URI. It returns null for a null URI, any other scheme, a missing row or an
     * absent column.
     */
    public static String getFilePath(Uri uri, ContentResolver resolver) {
        if (uri == null) return null;

        String filePath = null;
        String scheme = uri.getScheme();
        if (scheme == null)
            filePath = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        filePath = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }

        return filePath;
    }


    /**
     * 恢复更新UI
     *
     * @param url
     */
    public void resume(String url) {
        // Buttons are set up from the static force flag of the last started download, before the
        // id is reread for this url.
        setupButtons();
        this.downloadId = DownloadIdStore.getDownloadId(this.context, url);
        int status = this.query.getStatus(downloadId);
        // Unlike startDownload, nothing is enqueued here; any other status shows no dialog.
        if (isActiveStatus(status)) {
            Log.d("downstatus", "downloading+ " + status);
            this.downloadingDialog.show();
            updateProgress();
        } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
            Log.d("downstatus", "success" + status);
            this.successDialog.show();
        }
    }

    public void updateProgress() {
        Log.d("downloadIdupdateView", String.valueOf(downloadId));
        // The first two values become arg1 and arg2, which the handler shows as progress and
        // maximum; the status becomes obj. The view update then runs on the handler's looper
        // thread.
        int[] bytesAndStatus = query.getProgress(downloadId);
        this.progressHandler.sendMessage(this.progressHandler.obtainMessage(0,
                bytesAndStatus[0], bytesAndStatus[1], Integer.valueOf(bytesAndStatus[2])));
    }

    private class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            Log.d("msg", String.valueOf(msg.what));
            switch (msg.what) {
                case 0:
                    int status = (Integer) msg.obj;
                    LogUtil.debug("status", String.valueOf(status));
                    if (isActiveStatus(status)) {
                        Log.d("status", "arg1:" + msg.arg1 + "; arg2:" + msg.arg2);
                        progressBar.setMax(0);
                        progressBar.setProgress(0);
                        // onProgress carries no numbers; it only signals that an active update
                        // arrived.
                        callback.onProgress();
                        // A negative total is shown as an indeterminate bar with placeholder
                        // texts. Otherwise, for example, 512 of 2048 gives max 2048, progress 512,
                        // and the percent and size texts from AppInfo.
                        if (msg.arg2 < 0) {
                            progressBar.setIndeterminate(true);
                            percentText.setText("0%");
                            sizeText.setText("0K/0M");
                        } else {
                            progressBar.setIndeterminate(false);
                            progressBar.setMax(msg.arg2);
                            progressBar.setProgress(msg.arg1);
                            percentText.setText(AppInfo.formatPercent(msg.arg1, msg.arg2));
                            sizeText.setText(AppInfo.formatSize(msg.arg1) + "/" + AppInfo.formatSize(msg.arg2));
                        }
                    } else {
                        progressBar.setMax(0);
                        progressBar.setProgress(0);
                        //下载失败
                        if (status == DownloadManager.STATUS_FAILED) {
                            titleText.setText(R.string.dialog_failure_title);
                            if (!force) {
                                deleteButton.setText("重新下载");
                                deleteButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        downloadManager.remove(downloadId);
                                        successDialog.dismiss();
                                        startDownload(options, url, force, callback);
                                    }
                                });
                            }
                            return;
                        }
                        // On success the bar is filled with the final counts and the progress
                        // dialog closes; the completion dialog is not shown from here.
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            Log.d("status1", "arg1:" + msg.arg1 + "; arg2:" + msg.arg2);

                            progressBar.setIndeterminate(false);
                            progressBar.setMax(msg.arg2);
                            progressBar.setProgress(msg.arg1);
                            percentText.setText(AppInfo.formatPercent(msg.arg1, msg.arg2));
                            sizeText.setText(AppInfo.formatSize(msg.arg1) + "/" + AppInfo.formatSize(msg.arg2));
                            downloadingDialog.dismiss();
                        }

                        break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Because it is constructed with progressHandler, onChange is delivered on that handler's
     * thread, the same one that updates the views.
     */
    class DownloadObserver extends ContentObserver {

        public DownloadObserver() {
            super(progressHandler);
        }

        @Override
        public void onChange(boolean selfChange) {
            updateProgress();
        }
    }

    /**
     * Pending, running and paused count as active; successful and failed do not.
     */
    public static boolean isActiveStatus(int status) {
        return status == DownloadManager.STATUS_PAUSED || status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING;
    }

    public boolean isDownloading(String url) {
        long downloadId = DownloadIdStore.getDownloadId(this.context, url);
        int status = this.query.getStatus(downloadId);
        LogUtil.debug("downloadManagerStatus", String.valueOf(status));
        // Unlike isActiveStatus, this also returns true for a finished download.
        return (status == DownloadManager.STATUS_PAUSED || status == DownloadManager.STATUS_RUNNING
                || status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_SUCCESSFUL);
    }

    public void removeDownload(String url) {
        long downloadId = DownloadIdStore.getDownloadId(this.context, url);
        // The id stays in preferences after removal, so later lookups still return it.
        this.downloadManager.remove(downloadId);
    }

    /**
     * DownloadManager returns null here when the file is not available; the install button turns
     * that null into a toast.
     */
    public Uri getDownloadUri(long downloadId) {
        return this.downloadManager.getUriForDownloadedFile(downloadId);
    }

    private boolean isValidUrl(String url) {
        Pattern urlPattern = Patterns.WEB_URL;

        if (urlPattern.matcher(url).matches()) return true;
        else {
            LogUtil.debug("url", "false");
            return false;
        }
    }

    private void setupButtons() {
        // Force mode hides the close and delete row and shows retry and exit in the progress
        // dialog, and gives the completion dialog exit and retry buttons. The completion dialog's
        // exit sends the user to the home screen before calling AppInfo.exitApp.
        if (force) {
            normalButtons.setVisibility(View.GONE);
            failureButtons.setVisibility(View.VISIBLE);

            rightButton.setText("退出应用");
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    AppInfo.exitApp();
                }
            });

            leftButton.setText("重新下载");
            leftButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    downloadManager.remove(downloadId);
                    successDialog.dismiss();
                    startDownload(options, url, force, callback);
                }
            });

        } else {
            // Normal mode restores delete in the progress dialog, and close and delete in the
            // completion dialog. The delete label is reset here because a failure may have turned
            // it into a retry.
            normalButtons.setVisibility(View.VISIBLE);


            deleteButton.setText("删除");
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadManager.remove(downloadId);
                    downloadingDialog.dismiss();
                }
            });

            rightButton.setText("关闭");
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    successDialog.dismiss();
                }
            });

            leftButton.setText("删除");
            leftButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    downloadManager.remove(downloadId);
                    successDialog.dismiss();
                }
            });

            failureButtons.setVisibility(View.GONE);
        }

        // The install button is rebound in both modes and looks up the file URI for the current id
        // at click time.
        centerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = getDownloadUri(downloadId);
                if (uri != null) {
                    openFile(uri);
                } else {
                    Toast.makeText(context, "文件丢失或异常，请重新下载！", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Fallback target in a public external-storage directory, used when no usable custom directory
     * exists. It reads the file name from the static options, so startDownload must have set them
     * first.
     */
    private void setDestination(DownloadManager.Request request) {
        String downloadPath = "DJDOWNLOAD";
        File dir = Environment.getExternalStoragePublicDirectory(downloadPath);
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
            LogUtil.debug("downLoadUtils", "目录创建" + dir.exists());
        }
        LogUtil.debug("目录", dir.getPath());
        request.setDestinationInExternalPublicDir(downloadPath, options.getFileName());
    }

    /**
     * onProgress is called from the handler on each active update, and onFailure when the address
     * is invalid.
     */
    public interface DownloadCallback {
        void onProgress();

        void onComplete(Uri uri);

        void onFailure(String message);
    }


}
