/*
 * Request for "reloadMeetingShcedule" with no nested Param type: param is a plain String that
 * stays null unless setParam is called.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class ReloadMeetingShceduleRequest extends Model{
    public static final String METHOD_RELOADMEETINGSHCEDULE = "reloadMeetingShcedule";

    private String method = METHOD_RELOADMEETINGSHCEDULE;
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
