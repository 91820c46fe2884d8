package cn.com.pritatec.libs.downloader.entity;

/**
 * Codes of the version check reply, in the style of the app's bean.CodeMap.
 */
public class CodeMap {

    /**
     * hasNewVersion is sent as text: "1" means a newer version is published.
     */
    public enum HasNewVersion {
        YES("1", "有新版本");

        private String code;
        private String title;

        HasNewVersion(String code, String title) {
            this.code = code;
            this.title = title;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * type 1 offers the update (the user may put it off), type 2 forces it.
     */
    public enum UpdateType {
        NewVersion(1, "普通更新"), ForceUpdate(2, "强制更新");

        private int code;
        private String title;

        UpdateType(int code, String title) {
            this.code = code;
            this.title = title;
        }

        public int getCode() {
            return code;
        }
    }
}
