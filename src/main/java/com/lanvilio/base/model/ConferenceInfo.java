package com.lanvilio.base.model;

import java.io.Serializable;

/**
 * 会议分享信息: what the share sheet and the app's share text are built from.
 */
public class ConferenceInfo implements Serializable {
    private String wholeMeetInfo; // 整段的会议分享文案
    private String subject; // 会议主题
    private String id; // 会议号
    private String passWord; // 入会密码
    private String time; // 会议时间
    /**
     * Tells whether a meeting time was given at all, separately from the time text.
     */
    private boolean hasTime; // 是否有会议时间
    private String meName; // 我的名字
    private String url; // 会议域名
    private String sipUrl; // SIP 呼叫地址
    private String h323Url; // H.323 呼叫地址
    private String rtmpUri; // 直播地址
    private boolean inYmsServer; // 是否 YMS 账号
    private String innerServerIp; // 内网地址
    private String outsideServerIp; // 外网地址
    private String innerServerStaicIp; // 内网静态 NAT 地址
    private String outsideServerStaicIp; // 外网静态 NAT 地址

    /**
     * Every field starts out null or false and nothing is filled in here, so each reader has to
     * cope with missing values.
     */
    public ConferenceInfo() {
    }

    public String getWholeMeetInfo() {
        return wholeMeetInfo;
    }

    public void setWholeMeetInfo(String wholeMeetInfo) {
        this.wholeMeetInfo = wholeMeetInfo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Named in bean style for the boolean field hasTime, hence the doubled prefix.
     */
    public boolean isHasTime() {
        return hasTime;
    }

    public void setHasTime(boolean hasTime) {
        this.hasTime = hasTime;
    }

    public String getMeName() {
        return meName;
    }

    public void setMeName(String meName) {
        this.meName = meName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSipUrl() {
        return sipUrl;
    }

    public void setSipUrl(String sipUrl) {
        this.sipUrl = sipUrl;
    }

    public String getH323Url() {
        return h323Url;
    }

    public void setH323Url(String h323Url) {
        this.h323Url = h323Url;
    }

    public String getRtmpUri() {
        return rtmpUri;
    }

    public void setRtmpUri(String rtmpUri) {
        this.rtmpUri = rtmpUri;
    }

    public boolean isInYmsServer() {
        return inYmsServer;
    }

    public void setInYmsServer(boolean inYmsServer) {
        this.inYmsServer = inYmsServer;
    }

    public String getInnerServerIp() {
        return innerServerIp;
    }

    public void setInnerServerIp(String innerServerIp) {
        this.innerServerIp = innerServerIp;
    }

    public String getOutsideServerIp() {
        return outsideServerIp;
    }

    public void setOutsideServerIp(String outsideServerIp) {
        this.outsideServerIp = outsideServerIp;
    }

    public String getInnerServerStaicIp() {
        return innerServerStaicIp;
    }

    public void setInnerServerStaicIp(String innerServerStaicIp) {
        this.innerServerStaicIp = innerServerStaicIp;
    }

    public String getOutsideServerStaicIp() {
        return outsideServerStaicIp;
    }

    public void setOutsideServerStaicIp(String outsideServerStaicIp) {
        this.outsideServerStaicIp = outsideServerStaicIp;
    }

    @Override
    public String toString() {
        // Only subject, id, time and url are printed. The password, the call addresses and the
        // server addresses never appear in this text, so it can go into logs.
        return "ConferenceInfo{subject=" + subject + ", id=" + id + ", time=" + time + ", url=" + url + "}";
    }
}
