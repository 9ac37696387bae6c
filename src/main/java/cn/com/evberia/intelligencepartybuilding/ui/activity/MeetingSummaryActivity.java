/*
 * Shows the details of one meeting. initData reads the "Code" extra, and RequestNet calls
 * QueryMeetingDetail straight through RetrofitFactory, since there is no presenter. A successful
 * response fills the text fields; a failure shows a toast.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.bean.SummaryDetailBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.utils.DateUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.TimeUtils;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H5B1841EE.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * createPresenter returns null, so this screen never uses mPresenter.
 */
public class MeetingSummaryActivity extends BaseActivity {

    CustomTitleView customTitleView;
    TextView join,unjoin,name,title,starttime,endtime,place,organizer,deptname,content;
    String code = "";
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_meeting_summary;
    }

    @Override
    public void initView() {
        customTitleView = findViewById(R.id.activity_meeting_customTitleView);
        join = findViewById(R.id.meeting_joinmerber);
        unjoin = findViewById(R.id.meeting_unjoinmerber);
        name = findViewById(R.id.meeting_name);
        title = findViewById(R.id.meeting_title);
        starttime = findViewById(R.id.meeting_starttime);
        endtime = findViewById(R.id.meeting_endtime);
        place = findViewById(R.id.meeting_place);
        organizer = findViewById(R.id.meeting_organizer);
        deptname = findViewById(R.id.meeting_deptname);
        content = findViewById(R.id.meeting_content);
    }

    @Override
    public void initData() {
        // A missing or empty "Code" extra falls back to "0", so a request is still sent.
        code = TextUtils.isEmpty(getIntent().getStringExtra("Code")) ? "0" : getIntent().getStringExtra("Code");
        RequestNet(code);
    }

    @Override
    public void initListener() {
        customTitleView.setOnViewClick(new CustomTitleView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    private void RequestNet(String code){
        // The request runs on the io scheduler and is delivered on the main thread.
        // bindUntilEvent(DESTROY) drops the response if the screen is gone before it arrives.
        RetrofitFactory.getInstance().QueryMeetingDetail(code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<SummaryDetailBean>(MeetingSummaryActivity.this) {
                    @Override
                    public void onSuccess(SummaryDetailBean data) {
                        // Fields are filled only when the response code is 0 and data is non-null.
                        // A non-zero code shows the server's msg, and null data leaves every field
                        // as laid out.
                        if (data.getCode() == 0){
                            SummaryDetailBean.DataBean bean = data.getData();
                            if (data.getData() != null){
                                join.setText(TextUtils.isEmpty(bean.getJoinNames()) ? "" : bean.getJoinNames());
                                unjoin.setText(TextUtils.isEmpty(bean.getAbsentNames()) ? "" : bean.getAbsentNames());
                                // Each time string goes through DateUtils.getTime and then
                                // TimeUtils.stampToDateInfo for display. An empty value shows as
                                // "" and skips the conversion.
                                starttime.setText(TextUtils.isEmpty(bean.getStartTime()) ? "" :
                                        TimeUtils.stampToDateInfo(DateUtils.getTime(bean.getStartTime())));
                                endtime.setText(TextUtils.isEmpty(bean.getEndTime()) ? "" :
                                        TimeUtils.stampToDateInfo(DateUtils.getTime(bean.getEndTime())));
                                title.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
                                place.setText(TextUtils.isEmpty(bean.getPlace()) ? "" : bean.getPlace());
                                // The name view shows the topic field, while the title view above
                                // shows the title field.
                                name.setText(TextUtils.isEmpty(bean.getTopic()) ? "" : bean.getTopic());
                                organizer.setText(TextUtils.isEmpty(bean.getOrganizer()) ? "" : bean.getOrganizer());
                                deptname.setText(TextUtils.isEmpty(bean.getDeptName()) ? "" : bean.getDeptName());
                            }
                        } else {
                            MyToastUtils.showToast(mContext, data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        MyToastUtils.showToast(mContext, message);
                    }
                });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
