/*
 * Holds an update-check response on top of the fields inherited from ResponseData: an upgrade
 * text, an integer version id, an APK URL, an integer type and a hasNewVersion value kept as a
 * String rather than a boolean. Every member is a plain getter or setter with no checks, so unset
 * numbers read as 0 and unset strings as null.
 */
package com.pritatec.www.djjf.bean;

public class UpdateInfo extends ResponseData {

    private String upgrade_point;

    private int version_id;

    private String apk_url;

    private int type;
    private String hasNewVersion;

    public String getUpgrade_point() {
        return upgrade_point;
    }

    public void setUpgrade_point(String upgrade_point) {
        this.upgrade_point = upgrade_point;
    }

    public int getVersion_id() {
        return version_id;
    }

    public void setVersion_id(int version_id) {
        this.version_id = version_id;
    }

    public String getApk_url() {
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(String hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }
}
