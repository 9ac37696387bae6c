package com.lanvilio.callscreen.member;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvilio.base.CommonAdapter;
import com.lanvilio.base.util.DisplayUtils;
import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.TalkManager;
import com.lanvilio.common.data.MeetMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Joined-members page of the conference control panel: the members with their role and audio and
 * video state, and a bottom bar of conference controls. The controls and the member actions come
 * from the IMeetingControlDelegate that TalkManager supplies.
 */
public class ConfMemberFragment extends ConfTabFragment implements AdapterView.OnItemClickListener {
    public static final String TAG = "ConfMemberFragment";

    private ListView mListView;
    private TextView mEmptyView;
    private FrameLayout mBottomLayout;
    private MemberAdapter mAdapter;
    private IMeetingControlDelegate mControlDelegate;
    private List<MeetMember> mMemberList = new ArrayList<>();

    @Override
    protected void println(String txt) {
        YLog.i(TAG, txt);
    }

    @Override
    protected int getLayoutResID() {
        // No layout resource is used: onCreateView is overridden and builds the whole page in
        // code.
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        FrameLayout listContainer = new FrameLayout(context);
        mListView = new ListView(context);
        listContainer.addView(mListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mEmptyView = new TextView(context);
        mEmptyView.setText("暂无与会者");
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setTextColor(Color.GRAY);
        listContainer.addView(mEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The ListView shows mEmptyView and hides itself while the adapter is empty. Both views
        // fill the same FrameLayout.
        mListView.setEmptyView(mEmptyView);
        // Zero height with weight 1: the list takes all space left over after the bottom bar,
        // which wraps its content.
        root.addView(listContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mBottomLayout = new FrameLayout(context);
        root.addView(mBottomLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    protected void initView(View view) {
        mAdapter = new MemberAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // The delegate may be null. The page then has no bottom controls, and member taps do
        // nothing.
        mControlDelegate = TalkManager.getInstance().getMeetingControlDelegate(this);
        if (mControlDelegate != null) {
            mControlDelegate.onCreateBottomView(mBottomLayout);
        }
        // the panel may have loaded the members before this page existed
        updateList();
    }

    @Override
    public void notifyTabData(List<MeetMember> memberList) {
        // Null becomes an empty list. The given list itself is stored, not a copy.
        mMemberList = memberList == null ? new ArrayList<MeetMember>() : memberList;
        updateList();
    }

    private void updateList() {
        // Before initView, or while detached, the members are only stored. initView pushes them to
        // the adapter later.
        if (isAdded() && mAdapter != null) {
            mAdapter.setData(mMemberList);
        }
    }

    @Override
    public void updateBottom() {
        if (isAdded() && mControlDelegate != null) {
            mControlDelegate.updateBottom();
        }
    }

    public List<MeetMember> getMemberList() {
        return mMemberList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MeetMember member = mAdapter.getItem(position);
        if (member != null && mControlDelegate != null) {
            mControlDelegate.onMemberClick(member);
        }
    }

    @Override
    protected void onScreenOrientationChanged(int orientation) {
        if (mControlDelegate != null) {
            mControlDelegate.onScreenOrientationChanged(orientation);
        }
    }

    @Override
    public void onDestroyView() {
        // The delegate ends with the view. Once it is null, updateBottom and taps do nothing until
        // initView runs again.
        if (mControlDelegate != null) {
            mControlDelegate.onDestroy();
            mControlDelegate = null;
        }
        super.onDestroyView();
    }

    /**
     * One row a member: the name ("(我)" for oneself) and a line with the role and states.
     */
    private static class MemberAdapter extends CommonAdapter<MeetMember> {

        MemberAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                LinearLayout row = new LinearLayout(mContext);
                row.setOrientation(LinearLayout.VERTICAL);
                int padding = DisplayUtils.dip2px(mContext, 12);
                // The left padding is 4/3 of the rest. For example, 12 dp at density 3 is 36 px,
                // giving 48 px on the left.
                row.setPadding(padding * 4 / 3, padding, padding, padding);
                holder = new Holder();
                holder.name = new TextView(mContext);
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                holder.name.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                holder.name.setSingleLine(true);
                holder.state = new TextView(mContext);
                holder.state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                holder.state.setTextColor(Color.rgb(0x99, 0x99, 0x99));
                holder.state.setSingleLine(true);
                row.addView(holder.name);
                row.addView(holder.state);
                row.setTag(holder);
                convertView = row;
            } else {
                holder = (Holder) convertView.getTag();
            }
            MeetMember member = getItem(position);
            // A member without a name is shown by number.
            String name = TextUtils.isEmpty(member.name) ? member.number : member.name;
            holder.name.setText(member.dataMe ? name + "(我)" : name);
            holder.state.setText(describe(member));
            return convertView;
        }

        private static String describe(MeetMember member) {
            StringBuilder sb = new StringBuilder();
            // Every member is shown as either presenter or guest.
            sb.append(member.isPresenter() ? "主持人" : "访客");
            if (member.lecturer) {
                sb.append(" · 主讲人");
            }
            // "Muted" is shown whether the member muted themselves or the server did.
            if (member.audioMute || member.audioMuteByServer) {
                sb.append(" · 已静音");
            }
            if (member.muteVideoByServer) {
                sb.append(" · 视频已关闭");
            }
            if (member.requestSpeak) {
                sb.append(" · 申请发言");
            }
            if (member.isTalking) {
                sb.append(" · 正在发言");
            }
            // The number is added only when it differs from the name, so a member shown by number
            // does not get it twice.
            if (!TextUtils.isEmpty(member.number) && !member.number.equals(member.name)) {
                sb.append(" · ").append(member.number);
            }
            return sb.toString();
        }

        private static class Holder {
            TextView name;
            TextView state;
        }
    }
}
