/*
 * Stores a channel code paired with a JSON string; extending LitePalSupport gives it save and
 * query methods through LitePal.
 */
package cn.com.evberia.intelligencepartybuilding.utils;

import org.litepal.crud.LitePalSupport;

public class NewsRecord extends LitePalSupport {

    private String channelCode;

    private String json;



    /**
     * LitePal needs a no-argument constructor to build instances when it reads rows back.
     */
    public NewsRecord() {
    }

    public NewsRecord(String channelCode, String json) {
        this.channelCode = channelCode;
        this.json = json;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
