package com.lanvilio.common.data;

/**
 * A conference joined by id before, as the join-by-id screen offers it again.
 */
public class ConferenceHistory {
    private String confId; // 会议ID
    private String password; // 会议密码
    private String server; // 会议服务器
    private String type; // 服务器类型
    private boolean openCamera; // 入会时开摄像头
    private boolean openMic; // 入会时开麦克风

    public ConferenceHistory() {
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isOpenCamera() {
        return openCamera;
    }

    public void setOpenCamera(boolean openCamera) {
        this.openCamera = openCamera;
    }

    public boolean isOpenMic() {
        return openMic;
    }

    public void setOpenMic(boolean openMic) {
        this.openMic = openMic;
    }

    @Override
    public String toString() {
        // Password and the camera and mic choices are left out of this text.
        return "ConferenceHistory{confId=" + confId + ", server=" + server + ", type=" + type + "}";
    }
}
