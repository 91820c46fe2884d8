/*
 * Describes one entry of the list held by FloorHomeData: int id, sort, status, linkType and
 * clientShowType, string linkUrl, iconName, actName and moreName, a nested ImageInfo and a list of
 * FloorHomeProjectItem. Unlike FloorHomeData, it does not extend ResponseData. It does no ordering
 * or filtering itself; sort, status and the type codes are only stored, and toString prints every
 * field.
 */
package com.pritatec.www.djjf.bean;

import java.util.List;

/**
 * 首页楼层数据
 */

public class FloorHomeDataItem {

    private int id;
    /**
     * sort is stored as given, and nothing here orders items by it. Any ordering happens where the
     * list is used, for example with Comparator.comparingInt(FloorHomeDataItem::getSort).
     */
    private int sort;
    private int status;
    private int linkType;
    private int clientShowType;
    private String linkUrl;
    private String iconName;
    private String actName;
    private String moreName;
    /**
     * imgInfo and appHomeActLinkList start null, so code that reads getImgInfo().getFilePath()
     * needs a null check first.
     */
    private ImageInfo imgInfo;
    private List<FloorHomeProjectItem> appHomeActLinkList;

    public ImageInfo getImgInfo() {
        return imgInfo;
    }

    public void setImgInfo(ImageInfo imgInfo) {
        this.imgInfo = imgInfo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public List<FloorHomeProjectItem> getAppHomeActLinkList() {
        return appHomeActLinkList;
    }

    public void setAppHomeActLinkList(List<FloorHomeProjectItem> appHomeActLinkList) {
        this.appHomeActLinkList = appHomeActLinkList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getMoreName() {
        return moreName;
    }

    public void setMoreName(String moreName) {
        this.moreName = moreName;
    }

    public int getClientShowType() {
        return clientShowType;
    }

    public void setClientShowType(int clientShowType) {
        this.clientShowType = clientShowType;
    }

    /**
     * toString lists every field. imgInfo is printed through ImageInfo, which defines no toString,
     * so it shows as a class name and hash code.
     */
    @Override
    public String toString() {
        return "FloorHomeDataItem{" +
                "id=" + id +
                ", linkUrl='" + linkUrl + '\'' +
                ", sort=" + sort +
                ", appHomeActLinkList=" + appHomeActLinkList +
                ", status=" + status +
                ", iconName='" + iconName + '\'' +
                ", linkType=" + linkType +
                ", actName='" + actName + '\'' +
                ", moreName='" + moreName + '\'' +
                ", clientShowType=" + clientShowType +
                ", imgInfo=" + imgInfo +
                '}';
    }

    /**
     * ImageInfo is static, so it can be created on its own. imgType is an int code and filePath a
     * string, defaulting to 0 and null.
     */
    public static class ImageInfo {
        private int imgType;
        private String filePath; // 图片地址

        public int getImgType() {
            return imgType;
        }

        public void setImgType(int imgType) {
            this.imgType = imgType;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }
}
