/*
 * Carries a conference mode change as two int codes, one for the mode type and one for the
 * operation, with plain accessors.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

/**
 * Both codes start at 1, so a field still at its default 0 holds no listed mode or operation.
 */
public class MsgTalkConferencePatternChangedData extends Model {//会议模式被改变通知

    /**
	 * wparam type 模式类型，1-语音发言模式， 2-展示共享模式，
	 * lparam operate 操作，1－模式改变，2－开始展示共享，3－结束展示共享
	 */
    private int wparam;
    private int lparam;

    public int getWparam() {
        return wparam;
    }

    public void setWparam(int wparam) {
        this.wparam = wparam;
    }

    public int getLparam() {
        return lparam;
    }

    public void setLparam(int lparam) {
        this.lparam = lparam;
    }
}
