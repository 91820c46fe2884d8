/*
 * Groups home floors. Each floor carries a title, link, image, two int codes and a list of
 * ProjectProfile entries reused from the invest beans. The codes are plain ints with no range
 * check here, so an unknown value passes through unchanged to whatever lays out the floor.
 */
package com.pritatec.www.djjf.bean.home;

import com.pritatec.www.djjf.bean.invest.ProjectProfile;

import java.util.List;

/**
 * Home floors with their projects.
 */
public class HomeProject {
    private List<SectionBean> section;

    public List<SectionBean> getSection() {
        return section;
    }

    public void setSection(List<SectionBean> section) {
        this.section = section;
    }

    /**
     * One home floor. type follows CodeMap.ClientShowType.
     */
    public static class SectionBean {
        private String title;
        private String url;
        private String imgUrl;
        private int type;
        /**
         * Int code kept apart from type, and nothing here links the two.
         */
        private int imgType;
        /**
         * This floor's projects, typed with the same ProjectProfile as the invest screens. Null
         * when unset, so a floor without projects needs a null check.
         */
        private List<ProjectProfile> data;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getImgType() {
            return imgType;
        }

        public void setImgType(int imgType) {
            this.imgType = imgType;
        }

        public List<ProjectProfile> getData() {
            return data;
        }

        public void setData(List<ProjectProfile> data) {
            this.data = data;
        }
    }
}
