/*
 * Call-screen resource subclass that adds nothing beyond the base TalkResource constructor.
 */
package cn.com.evberia.intelligencepartybuilding.meet;

import com.lanvilio.callscreen.data.TalkResource;

public class SampleTalkResource extends TalkResource {
    public SampleTalkResource() {
        super();
    }
}
