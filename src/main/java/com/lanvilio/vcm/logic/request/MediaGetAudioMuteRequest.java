/*
 * Request for "mediaGetAudioMute" whose param is a bare String rather than a nested Param type,
 * and stays null until setParam is called.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class MediaGetAudioMuteRequest extends Model{
    public static final String METHOD_MEDIAGETAUDIOMUTE = "mediaGetAudioMute";

    private String method = METHOD_MEDIAGETAUDIOMUTE;
    private String param;

    @Override
    public String getMethod() {
		return method;
	}
    
    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

}
