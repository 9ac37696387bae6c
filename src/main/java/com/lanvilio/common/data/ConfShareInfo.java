/*
 * Plain data holder (a Model) for a share record: a record id, an enterprise id, a share data
 * string kept as given, and a list of RTMP entries that each have a type and a URL. getDisplayRtmp
 * reads that list to choose one URL to show.
 */
package com.lanvilio.common.data;

import android.text.TextUtils;

import java.util.ArrayList;

public class ConfShareInfo implements Model {
    private String recordId;
    private String enterpriseId;
    private String shareData;
    private ArrayList<Rtmp> rtmpList;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getShareData() {
        return shareData;
    }

    public void setShareData(String shareData) {
        this.shareData = shareData;
    }

    public ArrayList<Rtmp> getRtmpList() {
        return rtmpList;
    }

    public void setRtmpList(ArrayList<Rtmp> rtmpList) {
        this.rtmpList = rtmpList;
    }

    /**
     * Scans the list in order and returns the first URL that is neither null nor empty, skipping
     * the rest. It returns an empty string, never null, when the list is null, empty, or has no
     * such URL. For example, URLs [null, "", "x"] give "x".
     */
    public String getDisplayRtmp() {
        if (rtmpList != null && rtmpList.size() > 0) {
            for (Rtmp rtmp : rtmpList) {
                if (!TextUtils.isEmpty(rtmp.getUrl())) {
                    return rtmp.getUrl();
                }
            }
        }
        return "";
    }

    /**
     * One stream entry with a type and a URL; getDisplayRtmp reads only the URL.
     */
    public static class Rtmp {
        private String type;
        private String url;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
