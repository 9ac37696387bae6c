/*
 * Call-screen settings that turn off conference sharing, the meeting upgrade menu and the TV UI,
 * and show the invite menu only when MyApp.isPush is true.
 */
package cn.com.evberia.intelligencepartybuilding.meet;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;

import com.lanvilio.callscreen.TalkConfigure;

public class SampleConfig extends TalkConfigure {

    public SampleConfig() {
        super();
        IS_ENABLE_SHARE_CONFERENCE = false;
        if (MyApp.isPush){
            MENU_INVITE_VISIBLE = true;
        }else {
            MENU_INVITE_VISIBLE = false;
        }

        MENU_UPGRADE_MEETING_VISIBLE = false;
        ENABLE_TV_UI = false;
    }
}
