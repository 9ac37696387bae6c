/*
 * Holds the server-side service settings for the account: feature switches, internal and external
 * SBC addresses with their NAT mappings, directory and phonebook endpoints with their credentials,
 * and a list of call domains. covert fills an existing instance from a
 * GetMeetingResourceInfoResponse, copying the cloud resource info field by field and rebuilding
 * the domain list. A missing response, body or info is logged, and the target is then left exactly
 * as it was.
 */
package com.lanvilio.common.data;

import com.lanvilio.base.util.YLog;
import com.lanvilio.vcm.logic.response.GetMeetingResourceInfoResponse;

import java.util.ArrayList;

public class ServicePropertiesInfo {
    /**
     * Expected values of Domain.getDomainType(); covert copies the type string as received without
     * checking it, so compare with equals and allow other values.
     */
    public static final String DOMAIN_TYPE_INTERNET = "internet"; // strDomainType   字符串    域名类型  1. internet  2. intranet
    public static final String DOMAIN_TYPE_INTRANET = "intranet";
    /**
     * Until covert or a setter runs, every flag is false, every string null and the domain list
     * null.
     */
    private boolean bEnableConfSchedule; // 1-开启企业用户预约会议功能 0-不开启
    private String strServerIntranetIP; // 域名的内网SBC地址，如果没有内网SBC地址，此参数为内网域名。此地址接口，相比之下优先使用
    private boolean bSupportH323; // 是否支持H323    0-不支持H323   1-支持H323此参数表示是否支持H323视频会议。
    private String strAutopPassword; // 企业账号目录获取地址用户密码
    private String strPhonebookUserName; // 三方通讯录类会议用户名
    /**
     * covert does not write this field, so it keeps whatever setMeetingRtmpUrl last stored.
     */
    private String meetingRtmpUrl; // 用于直播服务链接开启
    private String strUri; // 会议URI
    private boolean bEnableMeetNow;   // 1-开启随时会议功能 0-不开启
    private boolean bEnableAddRtmpUser; // 1-开启预约会议，对接第三方，邀请其他会议RTMP链接，0-不开启
    private boolean bEnableClientUseIce; // 1-开启IOS客户端使用Egotiate协商
    private String strEgotiateUrl; // IOS客户端使用Egotiate协商请求地址
    private String strAutopUrl; // 企业账号目录获取地址
    private String strServerIntranetStaticNat; // 踪网内网SBC被映射的外网地址，根据运营商的不同，ip地址可能配置上多个不同运营商的可访问地址，以;分隔。
    private String strPhonebookPassword; // 三方通讯录类会议用户密码
    private String strPhonebookUrl; // 企业用户登录地址，https开头，获取账号信息，三方通讯录类
    private String strServerInternetIP; // 域名的外网SBC地址，如果没有外网SBC地址，此参数为外网域名。此地址接口，相比之下优先使用
    private String strAutopUserName; // 企业账号目录获取地址账号姓名
    private String strServerInternetStaticNat; // 踪网外网SBC被映射的外网地址
    private boolean bEnableApplicationShare; // 1-应用程序共享功能开启 0 -不开启
    private boolean bEnableConfSfbInvite; // 1-SFB多方视频，可以邀请第三方接入
    /**
     * null until covert or setIpcallDomain runs; after covert gets past its null checks it is
     * always a new, possibly empty, list.
     */
    private ArrayList<Domain> listIpcallDomain; // 如果有多个域名，用此参数保存多个域名。

    public boolean isEnableConfSchedule() {
        return bEnableConfSchedule;
    }

    public void setEnableConfSchedule(boolean bEnableConfSchedule) {
        this.bEnableConfSchedule = bEnableConfSchedule;
    }

    public String getServerIntranetIP() {
        return strServerIntranetIP;
    }

    public void setServerIntranetIP(String strServerIntranetIP) {
        this.strServerIntranetIP = strServerIntranetIP;
    }

    public boolean isSupportH323() {
        return bSupportH323;
    }

    public void setSupportH323(boolean bSupportH323) {
        this.bSupportH323 = bSupportH323;
    }

    public String getAutopPassword() {
        return strAutopPassword;
    }

    public void setAutopPassword(String strAutopPassword) {
        this.strAutopPassword = strAutopPassword;
    }

    public String getPhonebookUserName() {
        return strPhonebookUserName;
    }

    public void setPhonebookUserName(String strPhonebookUserName) {
        this.strPhonebookUserName = strPhonebookUserName;
    }

    public String getMeetingRtmpUrl() {
        return meetingRtmpUrl;
    }

    public void setMeetingRtmpUrl(String meetingRtmpUrl) {
        this.meetingRtmpUrl = meetingRtmpUrl;
    }

    public String getStrUri() {
        return strUri;
    }

    public void setStrUri(String strUri) {
        this.strUri = strUri;
    }

    public boolean isEnableMeetNow() {
        return bEnableMeetNow;
    }

    public void setEnableMeetNow(boolean bEnableMeetNow) {
        this.bEnableMeetNow = bEnableMeetNow;
    }

    public boolean isEnableAddRtmpUser() {
        return bEnableAddRtmpUser;
    }

    public void setEnableAddRtmpUser(boolean bEnableAddRtmpUser) {
        this.bEnableAddRtmpUser = bEnableAddRtmpUser;
    }

    public boolean isEnableClientUseIce() {
        return bEnableClientUseIce;
    }

    public void setEnableClientUseIce(boolean bEnableClientUseIce) {
        this.bEnableClientUseIce = bEnableClientUseIce;
    }

    public String getEgotiateUrl() {
        return strEgotiateUrl;
    }

    public void setEgotiateUrl(String strEgotiateUrl) {
        this.strEgotiateUrl = strEgotiateUrl;
    }

    public String getAutopUrl() {
        return strAutopUrl;
    }

    public void setAutopUrl(String strAutopUrl) {
        this.strAutopUrl = strAutopUrl;
    }

    public String getServerIntranetStaticNat() {
        return strServerIntranetStaticNat;
    }

    public void setServerIntranetStaticNat(String strServerIntranetStaticNat) {
        this.strServerIntranetStaticNat = strServerIntranetStaticNat;
    }

    public String getPhonebookPassword() {
        return strPhonebookPassword;
    }

    public void setPhonebookPassword(String strPhonebookPassword) {
        this.strPhonebookPassword = strPhonebookPassword;
    }

    public String getPhonebookUrl() {
        return strPhonebookUrl;
    }

    public void setPhonebookUrl(String strPhonebookUrl) {
        this.strPhonebookUrl = strPhonebookUrl;
    }

    public String getServerInternetIP() {
        return strServerInternetIP;
    }

    public void setServerInternetIP(String strServerInternetIP) {
        this.strServerInternetIP = strServerInternetIP;
    }

    public String getAutopUserName() {
        return strAutopUserName;
    }

    public void setAutopUserName(String strAutopUserName) {
        this.strAutopUserName = strAutopUserName;
    }

    public String getServerInternetStaticNat() {
        return strServerInternetStaticNat;
    }

    public void setServerInternetStaticNat(String strServerInternetStaticNat) {
        this.strServerInternetStaticNat = strServerInternetStaticNat;
    }

    public boolean isEnableApplicationShare() {
        return bEnableApplicationShare;
    }

    public void setEnableApplicationShare(boolean bEnableApplicationShare) {
        this.bEnableApplicationShare = bEnableApplicationShare;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public ArrayList<Domain> getIpcallDomain() {
        return listIpcallDomain;
    }

    public void setIpcallDomain(ArrayList<Domain> listIpcallDomain) {
        this.listIpcallDomain = listIpcallDomain;
    }

    public boolean isEnableConfSfbInvite() {
        return bEnableConfSfbInvite;
    }

    public void setEnableConfSfbInvite(boolean bEnableConfSfbInvite) {
        this.bEnableConfSfbInvite = bEnableConfSfbInvite;
    }

    /**
     * The target must be non-null, since its fields are written directly. Every field covert
     * copies is overwritten, with null or false too, so no value from an earlier call survives
     * except meetingRtmpUrl.
     */
    public static void covert(GetMeetingResourceInfoResponse response, ServicePropertiesInfo servicePropertiesInfo) {
        // The checks run left to right, so getBody() is never called on a null response and
        // getCloudResourceInfo() never on a null body.
        if (response == null || response.getBody() == null || response.getBody().getCloudResourceInfo() == null) {
            YLog.e("ScheduleManager", "ServicePropertiesInfo Covert error!");
            return;
        }

        GetMeetingResourceInfoResponse.Body.CloudResourceInfo info = response.getBody().getCloudResourceInfo();

        servicePropertiesInfo.bEnableConfSchedule = info.getBEnableConfSchedule();
        servicePropertiesInfo.strServerIntranetIP = info.getStrServerIntranetIP();
        servicePropertiesInfo.bSupportH323 = info.getBSupportH323();
        servicePropertiesInfo.strAutopPassword = info.getStrAutopPassword();
        servicePropertiesInfo.strPhonebookUserName = info.getStrPhonebookUserName();

        servicePropertiesInfo.strUri = info.getStrUri();
        servicePropertiesInfo.bEnableMeetNow = info.getBEnableMeetNow();
        servicePropertiesInfo.bEnableAddRtmpUser = info.getBEnableAddRtmpUser();
        servicePropertiesInfo.bEnableClientUseIce = info.getBEnableClientUseIce();
        servicePropertiesInfo.strEgotiateUrl = info.getStrEgotiateUrl();

        servicePropertiesInfo.strAutopUrl = info.getStrAutopUrl();
        servicePropertiesInfo.strServerIntranetStaticNat = info.getStrServerIntranetStaticNat();
        servicePropertiesInfo.strPhonebookPassword = info.getStrPhonebookPassword();
        servicePropertiesInfo.strPhonebookUrl = info.getStrPhonebookUrl();

        servicePropertiesInfo.strServerInternetIP = info.getStrServerInternetIP();
        servicePropertiesInfo.strAutopUserName = info.getStrAutopUserName();
        servicePropertiesInfo.strServerInternetStaticNat = info.getStrServerInternetStaticNat();
        servicePropertiesInfo.bEnableApplicationShare = info.getBEnableApplicationShare();
        servicePropertiesInfo.bEnableConfSfbInvite = info.getBEnableConfSfbInvite();

        // A new list is made before the source is read, so a response with no domain list leaves
        // an empty list, neither null nor the previous one.
        servicePropertiesInfo.listIpcallDomain = new ArrayList<>();
        ArrayList<GetMeetingResourceInfoResponse.Body.CloudResourceInfo.ListIpcallDomain> listIpcallDomain = info.getListIpcallDomain();
        if (null != listIpcallDomain) {
            for (GetMeetingResourceInfoResponse.Body.CloudResourceInfo.ListIpcallDomain domain : listIpcallDomain) {
                // null entries are skipped, so the result can be shorter than the source; three
                // entries with one null give two Domain objects.
                if (domain != null) {
                    // Each Domain is a new object that copies only the domain string and its type
                    // string.
                    Domain domain1 = new Domain();
                    domain1.setDomain(domain.getStrDomain());
                    domain1.setDomainType(domain.getStrDomainType());
                    servicePropertiesInfo.listIpcallDomain.add(domain1);
                }
            }
        }
    }

    /**
     * One call domain: the domain string and its type, internet or intranet by the class
     * constants.
     */
    public static class Domain {
        private String strDomain; // 字符串    域名
        private String strDomainType; // 字符串    域名类型  1. internet  2. intranet

        public String getDomain() {
            return strDomain;
        }

        public void setDomain(String strDomain) {
            this.strDomain = strDomain;
        }

        public String getDomainType() {
            return strDomainType;
        }

        public void setDomainType(String strDomainType) {
            this.strDomainType = strDomainType;
        }
    }
}
