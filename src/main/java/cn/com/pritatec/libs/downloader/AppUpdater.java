/*
 * Checks a remote endpoint for a newer app build and, depending on the reply, reports a result
 * code to an optional static callback, shows an optional or mandatory update dialog, and starts
 * the APK download once storage permission is held. checkUpdate is the entry point: it keeps one
 * instance per Context, rebuilding it and the shared DownloadClient when a different Context
 * arrives. resumeOrCheck then either resumes a download recorded in downloadId or sends the
 * version request. Both the success and error paths of that request end in handleVersionInfo,
 * which reports 0 for a new version, 1 for none and -1 for failure. The callback, downloadId and
 * apkDir are static, so they outlive each instance.
 */
package cn.com.pritatec.libs.downloader;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.com.pritatec.libs.downloader.util.AppInfo;
import cn.com.pritatec.libs.downloader.util.LogUtil;
import cn.com.pritatec.libs.downloader.widget.UpdateDialog;
import cn.com.pritatec.libs.downloader.entity.CodeMap;
import cn.com.pritatec.libs.downloader.entity.Options;
import cn.com.pritatec.libs.downloader.entity.VersionInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AppUpdater {
    private final String sdkVersion = "0.1";
    /**
     * Read from AppInfo in the constructor and sent as version_id, so the server compares against
     * the installed build.
     */
    private int buildCode = 0;
    private String appId = "1";
    /**
     * Static, and compared by reference in checkUpdate to decide whether the singleton must be
     * rebuilt.
     */
    private static Context appContext;

    private static AppUpdater instance;

    /**
     * Shared by all instances; each constructor releases the previous client before creating a new
     * one.
     */
    private static DownloadClient downloader;

    private String versionUrl = com.pritatec.www.djjf.http.ApiConfig.server("https://web-api.example") + "/mobile/m/appVersions.html";

    /**
     * Cleared on every checkUpdate unless keepCallback is set.
     */
    private static UpdateCallback callback = null;

    /**
     * Reset to false at the end of handleVersionInfo, so a kept callback survives only one
     * completed check.
     */
    private static boolean keepCallback = false;

    private UpdateDialog updateDialog;
    private UpdateDialog forceDialog;

    /**
     * Version id of the last started download, or empty when none has been started.
     */
    private static String downloadId = "";
    /**
     * When empty, Options keeps its own directory because setDir is not called.
     */
    private static String apkDir = "";

    private AppUpdater(Context context) {
        appContext = context;
        buildCode = AppInfo.getBuildCode(appContext);
        LogUtil.log("build", String.valueOf(buildCode));
        updateDialog = new UpdateDialog(appContext);
        forceDialog = new UpdateDialog(appContext);
        // The client built for an earlier Context is released before it is replaced.
        if (downloader != null) {
            downloader.release();
        }
        downloader = new DownloadClient(context);
    }

    /**
     * 开始检查版本升级
     *
     * @param context
     */

    public static void checkUpdate(Context context) {
        // A different Context reference also recreates both dialogs against that Context.
        if (instance == null) {
            instance = new AppUpdater(context);
        } else if (appContext != context) {
            instance = new AppUpdater(context);
        }

        if (!keepCallback) {
            callback = null;
        }

        instance.resumeOrCheck();
    }

    public void resumeOrCheck() {
        // A recorded download that is still running is resumed instead of re-checking, with result
        // 0 and null data. A recorded download that is not running is removed before a fresh
        // check.
        if (!TextUtils.isEmpty(downloadId)) {
            LogUtil.log("isDowanload", String.valueOf(downloader.isDownloading(downloadId)));
            if (downloader.isDownloading(downloadId)) {
                if (callback != null) callback.onUpdateResult(0, null);
                downloader.resume(downloadId);
                return;
            } else {
                downloader.removeDownload(downloadId);
            }
        }
        requestVersionInfo();
    }

    private void requestVersionInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("version_id", String.valueOf(buildCode));
        params.put("app_id", appId);
        // JsonCallback parses the body with Gson before handing it to parseResponse.
        HttpHelper.get(appContext, versionUrl, params, new HttpHelper.JsonCallback(appContext) {
            @Override
            public void parseResponse(String response, Gson gson) {
                VersionInfo responseData = gson.fromJson(response, new TypeToken<VersionInfo>() {
                }.getType());
                LogUtil.log("responseData", responseData.toString());

                handleVersionInfo(responseData);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A network error becomes a VersionInfo with FLAG "F", so handleVersionInfo
                // reports -1 through the same path as a server failure.
                VersionInfo error = new VersionInfo();
                error.setFLAG("F");
                handleVersionInfo(error);
            }
        });
    }

    private static boolean isWifi(Context mContext) {
        int type = AppInfo.getNetworkType(mContext);
        // True only when AppInfo reports type 1.
        if (1 == type) return true;
        else return false;
    }

    private void handleVersionInfo(VersionInfo versionInfo) {

        if ("T".equals(versionInfo.getFLAG())) {
            if (CodeMap.HasNewVersion.YES.getCode().equals(versionInfo.getHasNewVersion())) {
                // An empty APK URL shows a toast and returns before the callback runs and before
                // keepCallback is reset.
                if (TextUtils.isEmpty(versionInfo.getApk_url())) {
                    Toast.makeText(appContext, appContext.getResources().getString(R.string.update_url_empty), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The callback hears about the new version before any dialog is shown.
                if (callback != null) callback.onUpdateResult(0, versionInfo);

                // Dialogs appear only when auto-dialog is enabled; any type other than NewVersion
                // or ForceUpdate gets the callback only.
                if (CodeMap.UpdateType.NewVersion.getCode() == versionInfo.getType()) {
                    if (DownloadSettings.isAutoDialog()) {
                        showNewVersionDialog(versionInfo);
                    }
                } else if (CodeMap.UpdateType.ForceUpdate.getCode() == versionInfo.getType()) {
                    if (DownloadSettings.isAutoDialog()) {
                        showForceUpdateDialog(versionInfo);
                    }
                }
            } else {
                if (callback != null) callback.onUpdateResult(1, versionInfo);
            }
        } else {
            // 失败
            if (callback != null) callback.onUpdateResult(-1, versionInfo);
        }

        setKeepCallback(false);
    }


    private void showNewVersionDialog(final VersionInfo info) {
        updateDialog.setContent(info.getUpgrade_point());
        // Only the positive button gets a listener here; the negative button keeps the dialog's
        // default behaviour.
        updateDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissionAndDownload(info);
            }
        });

        updateDialog.setPositiveText("立即更新");
        updateDialog.setNegativeText("以后再说");

        updateDialog.show();
    }


    private void requestPermissionAndDownload(final VersionInfo info) {
        // Requests write and read storage permission; the download goes ahead only if write
        // permission is actually held.
        AndPermission.with(appContext)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(new RationaleListener() {
                               @Override
                               public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                   AndPermission.rationaleDialog(appContext, rationale).show();
                               }
                           }
                )
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                        // Checks write permission itself instead of relying on the listener's
                        // result.
                        if (AndPermission.hasPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            startDownload(info);
                        } else {
                            AndPermission.defaultSettingDialog(appContext).show();
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // The denied path performs the same write-permission check, so a partial
                        // grant that includes write still downloads.
                        if (AndPermission.hasPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            startDownload(info);
                        } else {
                            AndPermission.defaultSettingDialog(appContext).show();
                        }
                    }
                })
                .start();
    }

    private void showForceUpdateDialog(final VersionInfo info) {
        forceDialog.setContent(info.getUpgrade_point());

        forceDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissionAndDownload(info);
            }
        });

        forceDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the mandatory update sends the user to the home screen and then exits
                // the app.
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(home);
                AppInfo.exitApp();
            }
        });

        forceDialog.setPositiveText("立即更新");
        forceDialog.setNegativeText("退出应用");
        forceDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Consuming back and search stops the mandatory dialog from being dismissed with
                // those keys.
                if ((keyCode == KeyEvent.KEYCODE_SEARCH) || (keyCode == KeyEvent.KEYCODE_BACK)) {
                    return true;
                } else {
                    return false; //默认返回 false
                }

            }
        });
        forceDialog.show();
    }


    private static void setKeepCallback(boolean kc) {
        keepCallback = kc;
    }

    /**
     * 需要同时具有权限
     *
     * @param info
     */
    private static void startDownload(VersionInfo info) {

        // For example, version_id 42 gives the id "42" and a file named "<app name>_42.apk".
        downloadId = String.valueOf(info.getVersion_id());

        Options options = new Options();
        options.setFileName(AppInfo.getAppName(appContext) + "_" + downloadId + ".apk");
        options.setFileUrl(info.getApk_url());

        if (!TextUtils.isEmpty(apkDir)) options.setDir(apkDir);

        // With the Wi-Fi-only setting, a download on any other network type is refused with a
        // toast, and downloadId stays set.
        if (DownloadSettings.isDownloadByWifi()) {
            if (isWifi(appContext))
                downloader.download(options, downloadId, CodeMap.UpdateType.ForceUpdate.getCode() == info.getType() ? true : false);
            else
                Toast.makeText(appContext, appContext.getResources().getString(R.string.update_wifi), Toast.LENGTH_SHORT).show();

        } else {
            // The last argument is true only for a ForceUpdate.
            downloader.download(options, downloadId, CodeMap.UpdateType.ForceUpdate.getCode() == info.getType() ? true : false);
        }
    }

}
