/*
 * Holds one menu page: result wraps the page's banners and its child Menu entries. Each Menu
 * carries display texts, two icon addresses, a link, four int codes read against CodeMap, and its
 * own list of project items. Unset codes read as 0 and unset lists as null.
 */
package com.pritatec.www.djjf.bean;

import java.util.List;

/**
 * A menu page: its banners and its child menus.
 */
public class MenuInfo extends ResponseData {
    /**
     * Null when the answer has no result object, so bannerList and childList are reached only
     * after a check.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Plain holder with no logic; both lists come only from their setters or from the filled
     * answer.
     */
    public static class Result {
        /**
         * Either list is null when the answer leaves it out.
         */
        private List<HomeBanner> bannerList;
        private List<Menu> childList;

        public List<HomeBanner> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<HomeBanner> bannerList) {
            this.bannerList = bannerList;
        }

        public List<Menu> getChildList() {
            return childList;
        }

        public void setChildList(List<Menu> childList) {
            this.childList = childList;
        }
    }

    /**
     * One menu entry. openWay, showType, isDefault and more follow CodeMap.OpenWay, ShowType,
     * DefaultSelect and MOREDATA. iconUrl is the selected icon, iconUrlBack the plain one.
     */
    public static class Menu {
        /**
         * code and name are texts, null when absent.
         */
        private String code;
        private String name;
        private String iconUrl;
        private String iconUrlBack;
        private String linkUrl;
        /**
         * openWay, showType, isDefault and more are ints, so an absent key reads as 0 and cannot
         * be told from a sent 0.
         */
        private int openWay;
        private int showType;
        private int isDefault;
        private int more;
        /**
         * Each menu holds its own project items, null when absent.
         */
        private List<FloorHomeProjectItem> data;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getIconUrlBack() {
            return iconUrlBack;
        }

        public void setIconUrlBack(String iconUrlBack) {
            this.iconUrlBack = iconUrlBack;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public int getOpenWay() {
            return openWay;
        }

        public void setOpenWay(int openWay) {
            this.openWay = openWay;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public int getMore() {
            return more;
        }

        public void setMore(int more) {
            this.more = more;
        }

        public List<FloorHomeProjectItem> getData() {
            return data;
        }

        public void setData(List<FloorHomeProjectItem> data) {
            this.data = data;
        }
    }
}
