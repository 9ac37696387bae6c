/*
 * Lets the user pick meeting participants in ContactTypeFragment and moves on to
 * MeetingNameActivity once at least one is chosen. The selection count is the sum of the sizes of
 * the MeetingUserListUtils and MeetingBoxListUtils singletons. It is read when the screen is set
 * up and again when submit is pressed.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.ContactTypeFragment;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingBoxListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingUserListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;

import io.dcloud.H5B1841EE.R;

public class MeetingActivity extends BaseActivity{
    Button submit;
    TextView count;
    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        submit = findViewById(R.id.vedio_contact_submit);
        count = findViewById(R.id.vedio_contact_count);
    }

    @Override
    public void initData() {
        // The count is read only here, so nothing in this screen updates these labels while the
        // selection changes. Two users and one box show "已选择：3人" and "确定(3)".
        count.setText("已选择："+(MeetingUserListUtils.getInstance().size()+MeetingBoxListUtils.getInstance().size())+"人");
        submit.setText("确定("+(MeetingUserListUtils.getInstance().size()+MeetingBoxListUtils.getInstance().size())+")");
        Fragment fragment = new ContactTypeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        // The fragment receives an empty arguments Bundle.
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.meeting_fragment, fragment).commitAllowingStateLoss();
    }

    @Override
    public void initListener() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check is made against the live singleton sizes at tap time, not the labels.
                // Finishing afterwards removes this screen from the back stack.
                if(MeetingUserListUtils.getInstance().size()+MeetingBoxListUtils.getInstance().size()>0){
                    Intent intent=new Intent(mContext, MeetingNameActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    MyToastUtils.showToast(mContext,"人数不符合要求");
                }
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_meeting;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter, because this screen makes no requests.
        return null;
    }

}
