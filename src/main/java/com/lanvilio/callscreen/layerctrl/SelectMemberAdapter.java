/*
 * Adapts conference members for the member picker, showing name, number, a share marker, a
 * selection tick and a talking-state avatar. Selection is single: both select overloads flag one
 * member, clear the member kept in mLastSelectItem, then refresh the list. getView reads each
 * MeetMember's flags directly, so setting a member's flag is enough for the next redraw to show
 * it.
 */
package com.lanvilio.callscreen.layerctrl;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilio.base.CommonAdapter;
import com.lanvilio.callscreen.R;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.data.MeetMember;
import com.lanvilio.common.data.MeetingSession;

public class SelectMemberAdapter extends CommonAdapter<MeetMember> {

    /**
     * The member that last got the selected flag. select clears it when a different member is
     * picked.
     */
    private MeetMember mLastSelectItem;

    public SelectMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                            .tk_layctrl_member_item
                    , parent, false);
            holder = new ChildHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.member_icon);
            holder.name = (TextView) convertView.findViewById(R.id.member_name);
            holder.depart = (TextView) convertView.findViewById(R.id.member_depart);
            holder.select = (ImageView) convertView.findViewById(R.id.member_select);

            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        MeetMember data = getItem(position);
        // The local user's row gets the "me" string appended to the name.
        if (isMe(data)) {
            String me = mContext.getResources().getString(R.string.tk_layctrl_me);
            holder.name.setText(data.name + me);
        } else {
            holder.name.setText(data.name);
        }

        // Recycled rows are cleared when this member has no number.
        if (!TextUtils.isEmpty(data.number))
            holder.depart.setText(data.number);
        else
            holder.depart.setText("");

        //是否发送辅流
        if (data.shareVideo && data.shareSend) {
            // The share-screen icon goes after the name only when both shareVideo and shareSend
            // are set. Otherwise all compound drawables are cleared, so a recycled row does not
            // keep the icon.
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tk_item_share_screen, 0);
        } else {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Set on every bind because rows are recycled.
        holder.select.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
        // 更新头像的显示
        updateHeadIcon(holder, data);
        return convertView;
    }

    /**
     * Flags the member at the position and unflags the previous one, unless it is the same member.
     * A null item changes no flags but still redraws.
     */
    public void select(int position) {
        MeetMember selectItem = getItem(position);
        if (null != selectItem) {
            selectItem.setSelected(true);

            if (null != mLastSelectItem && mLastSelectItem != selectItem) {
                mLastSelectItem.setSelected(false);
            }
            mLastSelectItem = selectItem;
        }
        notifyDataSetChanged();
    }

    /**
     * Matches by number rather than by identity, so an equal member object from another list still
     * finds its row. Only the first match is taken; with no match the list just redraws.
     */
    public void select(MeetMember selectItem) {
        for (MeetMember member : getDataList()) {
            if (null != member && member.number.equals(selectItem.number)) {
                member.setSelected(true);
                if (null != mLastSelectItem && mLastSelectItem != member) {
                    mLastSelectItem.setSelected(false);
                }
                mLastSelectItem = member;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Picks one of eight avatars from the presenter, talking and lecturer flags. Talking avatars
     * are Animatable drawables and are started right away; silent ones are static images.
     */
    private void updateHeadIcon(ChildHolder holder, MeetMember member) {
        if (member.isPresenter()) {
            if (member.isTalking) {
                holder.icon.setImageResource(member.lecturer ? R.drawable
                        .tk_member_presenter_lecture_talking_bg : R.drawable
                        .tk_member_presenter_talking_bg);
                ((Animatable) holder.icon.getDrawable()).start();
            } else {
                holder.icon.setImageResource(member.lecturer ? R.drawable
                        .tk_member_presenter_lecture_talking_1 : R.drawable
                        .tk_member_presenter_talking_1);

            }
        } else {
            if (member.isTalking) {
                holder.icon.setImageResource(member.lecturer ? R.drawable
                        .tk_member_guest_lecture_talking_bg : R.drawable
                        .tk_member_guest_talking_bg);
                ((Animatable) holder.icon.getDrawable()).start();
            } else {
                holder.icon.setImageResource(member.lecturer ? R.drawable
                        .tk_member_guest_lecture_talking_1 : R.drawable
                        .tk_member_guest_talking_1);
            }
        }
    }

    /**
     * Needs both a cached session and meeting info; without either, no member counts as the local
     * user. The match is by staffId, so a member without one never matches.
     */
    private boolean isMe(MeetMember member) {
        if (CallManager.getInstance().getCacheSession() == null) {
            return false;
        }
        MeetingSession session = CallManager.getInstance()
                .getMeetingInfo();
        if (session == null) {
            return false;
        }

        return (member.staffId != null) && member.staffId.equals(session.me.staffId);
    }

    protected class ChildHolder {
        ImageView icon;
        ImageView select;
        TextView depart;
        TextView name;
    }
}
