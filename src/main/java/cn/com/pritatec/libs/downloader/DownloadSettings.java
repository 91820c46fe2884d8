/*
 * Holds two process-wide flags: a prompt-dialog switch defaulting to true and a Wi-Fi-only switch
 * defaulting to false. Each getter logs the value before returning it.
 */
package cn.com.pritatec.libs.downloader;

import cn.com.pritatec.libs.downloader.util.LogUtil;

public class DownloadSettings {
    //是否弹窗提示
    private static boolean autoDialog = true;

    //是否wifi下载
    private static boolean downloadByWifi = false;

    public static boolean isAutoDialog() {
        LogUtil.debug("isAutoDialog", String.valueOf(autoDialog));
        return autoDialog;
    }

    public static boolean isDownloadByWifi() {
        LogUtil.debug("downloadByWifi", String.valueOf(downloadByWifi));
        return downloadByWifi;
    }


}
