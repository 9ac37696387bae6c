/*
 * Renders one lobby row per MeetMember showing its name and number. For the presenter only, each
 * row also gets allow and refuse buttons that ask ScheduleManager to admit or remove that member
 * by id. A false return from either request shows a failure toast.
 */
package com.lanvilio.callscreen.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilio.base.CommonAdapter;
import com.lanvilio.base.util.ToastUtil;
import com.lanvilio.callscreen.R;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.ScheduleManager;
import com.lanvilio.common.data.MeetMember;

public class ConfHallAdapter extends CommonAdapter<MeetMember> {

    protected class ChildHolder {
        public ImageView icon;
        public TextView name;
        public TextView depart;
        public ImageButton allow;
        public ImageButton refuse;
    }

    public ConfHallAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ChildHolder holder;
        // A row is inflated once and then reused through the ChildHolder stored in its tag.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            view = inflater.inflate(R.layout.tk_hall_item, parent, false);
            holder = new ChildHolder();
            holder.icon = (ImageView) view.findViewById(R.id.member_icon);
            holder.name = (TextView) view.findViewById(R.id.member_name);
            holder.depart = (TextView) view.findViewById(R.id.member_depart);
            holder.allow = (ImageButton) view.findViewById(R.id.allow);
            holder.refuse = (ImageButton) view.findViewById(R.id.refuse);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }

        final MeetMember meetMember = getItem(position);

        holder.name.setText(meetMember.name);
        // The depart field shows the member's number.
        holder.depart.setText(meetMember.number);
        // The presenter role is checked on every bind, so rows follow role changes whenever the
        // list is rebound.
        if (CallManager.getInstance().isPresenter()) {
            holder.allow.setVisibility(View.VISIBLE);
            // Listeners are replaced on every bind so that a recycled row acts on the member it
            // now shows; meetMember is final so the listeners can capture it.
            holder.allow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ScheduleManager.getInstance().lobbyAllowUser(meetMember.id)) {
                        ToastUtil.toast(mContext, R.string.tk_lobby_allow_failed);
                    }
                }
            });
            holder.refuse.setVisibility(View.VISIBLE);
            holder.refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ScheduleManager.getInstance().lobbyDelUser(meetMember.id)) {
                        ToastUtil.toast(mContext, R.string.tk_lobby_del_failed);
                    }
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the row's layout the same for non-presenters.
            holder.refuse.setVisibility(View.INVISIBLE);
            holder.allow.setVisibility(View.INVISIBLE);
        }

        return view;
    }
}
