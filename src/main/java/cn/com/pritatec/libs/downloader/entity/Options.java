package cn.com.pritatec.libs.downloader.entity;

/**
 * What to download and where: the file URL, the target directory (a file:// URI ending in "/")
 * and file name, and the title and description of the download notification.
 */
public class Options {

    private String fileUrl;
    private String fileName;
    private String dir;
    private String notifyTitle;
    private String description;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getNotifyTitle() {
        return notifyTitle;
    }

    public void setNotifyTitle(String notifyTitle) {
        this.notifyTitle = notifyTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
