package cn.com.pritatec.libs.downloader.entity;

import com.pritatec.www.djjf.bean.UpdateInfo;

/**
 * Reply of the version check (appVersions.html). The app's UpdateInfo already holds this reply's
 * fields (FLAG, hasNewVersion, apk_url, type, upgrade_point, version_id), so this type is that bean
 * under the downloader's name.
 */
public class VersionInfo extends UpdateInfo {

    @Override
    public String toString() {
        return "VersionInfo{FLAG=" + getFLAG() + ", hasNewVersion=" + getHasNewVersion()
                + ", type=" + getType() + ", version_id=" + getVersion_id()
                + ", apk_url=" + getApk_url() + "}";
    }
}
