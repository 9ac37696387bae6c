package com.lanvilio.callscreen.member;

import com.lanvilio.base.YlCompatFragment;
import com.lanvilio.common.data.MeetMember;

import java.util.List;

/**
 * A page of the conference control panel (ConfCtrFragment). The panel loads the members and hands
 * each page its part.
 */
public abstract class ConfTabFragment extends YlCompatFragment {

    /**
     * The members this page shows; may come before the page's view exists.
     */
    public abstract void notifyTabData(List<MeetMember> memberList);

    /**
     * The conference state changed: refresh the bottom bar.
     */
    public abstract void updateBottom();
}
