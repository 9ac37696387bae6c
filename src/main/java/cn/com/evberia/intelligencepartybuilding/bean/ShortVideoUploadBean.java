package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 短视频发布信息 (请求体)
 */
public class ShortVideoUploadBean {

    /**
     * Every String field stays null until it is set, and userId stays 0.
     */
    private String title;
    // 视频地址
    private String content;
    // 封面
    private String cover;
    // 动图
    private String gifCover;
    // 0/1
    private String status;
    // 类型 id
    private String videoType;
    private int userId;
    // 创作者
    private String creator;
    // 审核员
    private String checkerName;
    /**
     * Stored as given, with no format check.
     */
    private String checkerPhone;
    private String address;
    /**
     * Coordinates travel as strings, with no format or range check here.
     */
    private String longitude;
    private String latitude;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getGifCover() {
        return gifCover;
    }

    public void setGifCover(String gifCover) {
        this.gifCover = gifCover;
    }

    /**
     * Only a string is stored here; nothing limits it to the two values noted above.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    /**
     * The only numeric field, so it is 0 if never set.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCheckerName() {
        return checkerName;
    }

    public void setCheckerName(String checkerName) {
        this.checkerName = checkerName;
    }

    public String getCheckerPhone() {
        return checkerPhone;
    }

    public void setCheckerPhone(String checkerPhone) {
        this.checkerPhone = checkerPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
