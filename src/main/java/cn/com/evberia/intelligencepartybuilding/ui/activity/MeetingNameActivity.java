/*
 * Collects a meeting name and topic, starts an instant meeting through LanvilioApi, and keeps the
 * server's record of that meeting in step with the SDK's events. Contacts come from the
 * presenter's QueryUserInfo call, are appended to list in onSuccess, and are drawn by MyAdapter.
 * Deleting a row also removes its id from the shared MeetingUserListUtils and MeetingBoxListUtils
 * selections. Submitting calls MeetingNow, whose ExternalInterface handles SDK events: event 24
 * registers the meeting by its number and invites the selected rooms. A later type 0x01 result
 * stores the code in meetidcode, which the end report on event 25 and both invite dialogs depend
 * on.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.bean.BranchContactBean;
import cn.com.evberia.intelligencepartybuilding.bean.DeptInfoBean;
import cn.com.evberia.intelligencepartybuilding.meet.SampleConfig;
import cn.com.evberia.intelligencepartybuilding.meet.fragment.MeetInviteDeptFragment;
import cn.com.evberia.intelligencepartybuilding.meet.fragment.MeetInviteMemberFragment;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.presenter.MeetPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.utils.DividerDecoration;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingBoxListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingInviteBoxListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingInviteUserListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingUserListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;
import cn.com.evberia.intelligencepartybuilding.utils.view.CustomDialog;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.lanvilio.base.dialog.YlDrawerDialog;
import com.lanvilio.callscreen.ExternalInterface;
import com.lanvilio.callscreen.ID;
import com.lanvilio.callscreen.function.OnInviteListener;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.NativeInit;
import com.lanvilio.sdk.LanvilioApi;

import io.dcloud.H5B1841EE.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements IRecyclerView so that every presenter result comes back through onSuccess or onError,
 * tagged with a type number that selects how the data is handled.
 */
public class MeetingNameActivity extends BaseActivity<MeetPresenter> implements IRecyclerView {

    ImageView back;
    EditText name,title;
    TextView submit;
    RecyclerView recyclerView;
    /**
     * Shared with the adapter. onSuccess appends to it and onActivityResult clears it. It is typed
     * Object, but convert only draws BranchContactBean.DataBean items, so rows of any other type
     * stay blank.
     */
    List<Object> list = new ArrayList<>();
    MyAdapter adapter;
    LinearLayout add;
    /**
     * Stays empty until a type 0x01 result arrives. If event 25 fires before that result,
     * putMeetEnd is called with an empty string.
     */
    String meetidcode = "";
    /**
     * Holds the meeting number read from CallManager on event 24; pushMeetingName sends it to the
     * server.
     */
    String id = "";
    CustomDialog mDialog;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_meeting_name;
    }

    @Override
    public void initView() {
        add = findViewById(R.id.meet_add);
        back = findViewById(R.id.activity_meeting_name_back);
        name = findViewById(R.id.acitivity_meeting_name_name);
        title = findViewById(R.id.acitivity_meeting_name_title);
        submit = findViewById(R.id.acitivity_meeting_name_submit);
        recyclerView = findViewById(R.id.acitivity_meeting_name_list);
    }

    @Override
    public void initData() {
        // The adapter is built on the same list, so the later addAll followed by
        // notifyDataSetChanged is enough to show new rows.
        adapter = new MyAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(this, 1, ContextCompat.getColor(mContext, R.color.bcbcbc), 2, 0, 0, 0));
        // First contact load; its BranchContactBean result arrives in onSuccess with type 0x00.
        mPresenter.QueryUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // The list is cleared before the query is repeated because onSuccess only appends.
            // Without the clear, returning with request 1001 would show every contact twice.
            list.clear();
            mPresenter.QueryUserInfo();
        }
    }

    /**
     * Only the submit button calls this, and only after the name and topic are filled in and
     * NativeInit reports the SDK ready.
     */
    private void MeetingNow() {
        // Setting the flag here means the first event 25 of this meeting sends an end report
        // instead of just closing the screen.
        MyApp.isPush = true;
        LanvilioApi.instance().initTalkConfig(new SampleConfig());
        // The meeting starts with no contacts. Rooms are invited later, once event 24 provides the
        // meeting info.
        LanvilioApi.instance().meetNow(mContext, new ArrayList<com.lanvilio.common.data.Contact>());
        LanvilioApi.instance().setExtInterface(new ExternalInterface() {
            @Override
            public void onTalkEvent(int event, Bundle extra) {
                switch (event) {
                    case 24:
                        // meeting started: register it and send the pending invitations
                        if (CallManager.getInstance().getMeetingInfo() != null) {
                            id = CallManager.getInstance().getMeetingInfo().number;
                            mPresenter.pushMeetingName(id, name.getText().toString(), title.getText().toString());
                            // The invite is sent only when the room selection is non-empty.
                            // toArray is given an array sized to the list, so it is filled in
                            // place.
                            if (!ListUtils.isEmpty(MeetingBoxListUtils.getInstance())) {
                                LanvilioApi.instance().meetInvite(MeetingBoxListUtils.getInstance().toArray(new String[MeetingBoxListUtils.getInstance().size()]));
                            }
                        }
                        break;
                    case 25:
                        // The first event 25 reports the end with meetidcode and clears the flag;
                        // a type 0x02 result in onSuccess then closes the screen. Any later event
                        // 25, with the flag already false, calls finish directly.
                        if (MyApp.isPush) {
                            mPresenter.putMeetEnd(meetidcode);
                            MyApp.isPush = false;
                        } else {
                            finish();
                        }
                        break;
                }
            }

            @Override
            public void inviteMember(final FragmentManager fragmentManager, final OnInviteListener listener, String[] list) {
                // Both invite selections are emptied first, so each picker opens with nothing
                // selected from an earlier invite.
                MeetingInviteUserListUtils.getInstance().clear();
                MeetingInviteBoxListUtils.getInstance().clear();
                RetrofitFactory.getInstance().getDeptInfo(UserUtils.getInstance().getScopeDeptid())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new ASObserver<String>(MeetingNameActivity.this) {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String code = jsonObject.getString("code");
                                    // The raw JSON is parsed first just to read "code". Only "0"
                                    // goes on to the full DeptInfoBean parse; any other code shows
                                    // the server's "msg".
                                    if (TextUtils.equals(code, "0")) {
                                        DeptInfoBean bean = JSON.parseObject(result, DeptInfoBean.class);
                                        // When isbaseparty is 1 the member picker is shown,
                                        // otherwise the department picker. Both get the same
                                        // deptid and meetidcode arguments.
                                        if (bean.getData().getIsbaseparty() == 1) {
                                            MeetInviteMemberFragment fragment = new MeetInviteMemberFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("deptid", UserUtils.getInstance().getScopeDeptid());
                                            bundle.putString("code",meetidcode);
                                            fragment.setArguments(bundle);
                                            fragment.show(fragmentManager);
                                        } else {
                                            MeetInviteDeptFragment fragment = new MeetInviteDeptFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("deptid", UserUtils.getInstance().getScopeDeptid());
                                            bundle.putString("code",meetidcode);
                                            fragment.setArguments(bundle);
                                            fragment.show(fragmentManager);
                                        }
                                    } else {
                                        MyToastUtils.showToast(mContext, jsonObject.getString("msg"));
                                    }
                                } catch (Exception e) {
                                    // A JSON error, a missing key or a null getData() ends up here
                                    // and is only printed, so no picker appears and no toast is
                                    // shown.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(String message) {
                                MyToastUtils.showToast(mContext, message);
                            }

                        });

            }

            @Override
            public boolean onTrafficButtonClick(ID id, View view, YlDrawerDialog dialog) {
                // CANCEL closes this screen and returns true to mark the click as handled. Every
                // other button returns false.
                if (id == ID.CANCEL) {
                    finish();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initListener() {
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MeetingActivity and finishes this screen, so the meeting name and topic
                // typed so far are discarded.
                Intent intent = new Intent(mContext, MeetingActivity.class);
                startActivity(intent);
                finish();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.meeting_now_item_delete:
                        // The row is removed only if its id is still in MeetingUserListUtils (people)
                        // or MeetingBoxListUtils (rooms, which the meeting invites). This keeps the
                        // visible list and the shared selection from drifting apart.
                        String userId = ((BranchContactBean.DataBean) list.get(position)).getUserId();
                        if (MeetingUserListUtils.getInstance().contains(userId)
                                || MeetingBoxListUtils.getInstance().contains(userId)) {
                            MeetingUserListUtils.getInstance().remove(userId);
                            MeetingBoxListUtils.getInstance().remove(userId);
                            MeetingNameActivity.this.adapter.remove(position);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm dialog is shown only while isActivityAlive reports the context
                // alive. It closes only through its buttons, because
                // setCanceledOnTouchOutside(false) is set below.
                if (X5WebUtils.isActivityAlive(mContext)) {
                    mDialog = new CustomDialog(mContext, "温馨提示", "退出此次会议编辑", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            finish();
                        }
                    }, "取消");
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.show();
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order (name, then topic, then SDK initialisation), and the first
                // one that fails shows its own toast.
                if (!TextUtils.isEmpty(name.getText().toString())) {
                    if (!TextUtils.isEmpty(title.getText().toString())) {
                        if (NativeInit.isInited()) {
                            MeetingNow();
                        } else {
                            MyToastUtils.showToast(mContext, "未注册");
                        }
                    } else {
                        MyToastUtils.showToast(mContext, "请填写会议主题");
                    }
                } else {
                    MyToastUtils.showToast(mContext, "请填写会议名称");
                }
            }
        });
    }

    @Override
    protected MeetPresenter createPresenter() {
        return new MeetPresenter(this, this, this);
    }

    @Override
    public void onSuccess(Object data, int type) {
        if (type == 0x00) {
            // Each type 0x00 result is appended, not replaced. notifyDataSetChanged runs even when
            // the result has no data.
            if (data instanceof BranchContactBean) {
                BranchContactBean bean = (BranchContactBean) data;
                if (!ListUtils.isEmpty(bean.getData())) {
                    list.addAll(bean.getData());
                }
                adapter.notifyDataSetChanged();
            }
        } else if (type == 0x01) {
            if (data instanceof LinkedTreeMap) {
                LinkedTreeMap treeMap = (LinkedTreeMap) data;
                // The cast assumes the "code" entry is a String; a missing entry sets meetidcode
                // to null.
                meetidcode = (String) treeMap.get("code");
            }
        } else if (type == 0x02) {
            finish();
        }
    }

    @Override
    public void onError(String data, int type) {
        // Every failure type is handled the same way: the message is shown as a toast.
        MyToastUtils.showToast(mContext, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    class MyAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        public MyAdapter(List<Object> data) {
            super(R.layout.meeting_now_listinfo, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            if (item instanceof BranchContactBean.DataBean) {
                BranchContactBean.DataBean bean = (BranchContactBean.DataBean) item;
                // The avatar letter is the first character of the name, e.g. "张三" gives "张". An
                // empty name gives an empty letter and an empty name line.
                helper.setText(R.id.meeting_now_item_name, TextUtils.isEmpty(bean.getName()) ? "" : bean.getName())
                        .setText(R.id.meeting_now_item_headicon_name, TextUtils.isEmpty(bean.getName()) ? "" : bean.getName().substring(0, 1))
                        .setText(R.id.meeting_now_item_dept, TextUtils.isEmpty(bean.getFullName()) ? "" : bean.getFullName());
                // Registers the delete view for the OnItemChildClickListener set in initListener.
                helper.addOnClickListener(R.id.meeting_now_item_delete);
                RequestOptions options = new RequestOptions().error(R.drawable.name_bg).placeholder(R.drawable.name_bg)
                        .circleCrop().override(UIUtils.dip2Px(mContext, 42), UIUtils.dip2Px(mContext, 42));
                // With a head image, the letter is hidden and the image is loaded, circle-cropped,
                // at 42dp square. Without one, the letter is shown, and loading "" leaves the
                // name_bg placeholder or error drawable behind it.
                if (!TextUtils.isEmpty(bean.getHeadImage())) {
                    helper.getView(R.id.meeting_now_item_headicon_name).setVisibility(View.GONE);
                    Glide.with(mContext).load(TextUtils.isEmpty(bean.getHeadImage()) ? "" : bean.getHeadImage())
                            .apply(options).into((ImageView) helper.getView(R.id.meeting_now_item_headicon));
                } else {
                    helper.getView(R.id.meeting_now_item_headicon_name).setVisibility(View.VISIBLE);
                    Glide.with(mContext).load("").apply(options).into((ImageView) helper.getView(R.id.meeting_now_item_headicon));
                }
            }
        }
    }
}
