package cn.com.evberia.intelligencepartybuilding.utils;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal 表: 启动页图片缓存, one row per day (date "yyyy-MM-dd"): the image's address, the page
 * opened when it is tapped, the downloaded file's path and the page title. LitePal needs the
 * no-argument constructor to build rows.
 */
public class ImageRecord extends LitePalSupport {

    /**
     * LitePal maps each field to a column of the same name, so renaming a field changes the table.
     */
    private String date;

    private String imageurl;

    private String weburl;

    /**
     * Holds a local file path, not a web address.
     */
    private String saveurl;

    private String title;

    public ImageRecord() {
    }

    public ImageRecord(String date, String imageurl, String weburl, String saveurl, String title) {
        this.date = date;
        this.imageurl = imageurl;
        this.weburl = weburl;
        this.saveurl = saveurl;
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public String getSaveurl() {
        return saveurl;
    }

    public void setSaveurl(String saveurl) {
        this.saveurl = saveurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
