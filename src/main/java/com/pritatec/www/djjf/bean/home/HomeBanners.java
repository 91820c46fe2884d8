/*
 * Holds a list of banners, each an image address paired with a link address. Both addresses are
 * plain strings with no checks, and the list is null until set.
 */
package com.pritatec.www.djjf.bean.home;

import java.util.List;

public class HomeBanners {
    private List<BannerBean> banners;

    public List<BannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;
    }

    public static class BannerBean {
        private String bannerImg;
        private String url;

        public String getBannerImg() {
            return bannerImg;
        }

        public void setBannerImg(String bannerImg) {
            this.bannerImg = bannerImg;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
