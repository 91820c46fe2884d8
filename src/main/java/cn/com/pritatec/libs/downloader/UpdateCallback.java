/*
 * Receives AppUpdater's result: 0 new version or resumed download, 1 none, -1 failure.
 */
package cn.com.pritatec.libs.downloader;

import cn.com.pritatec.libs.downloader.entity.VersionInfo;

public interface UpdateCallback {
    /**
     * responseData is null when a running download is resumed.
     */
    void onUpdateResult(int resultCode, VersionInfo responseData);
}
