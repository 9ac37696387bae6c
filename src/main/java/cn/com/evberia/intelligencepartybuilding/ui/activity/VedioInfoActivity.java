/*
 * Plays one video article alongside a list of other videos and tracks how long it is watched.
 * initListener sends the list, like/collect status and server-time requests through
 * VedioListPresenter, and onSuccess routes each reply by id into the page text, the list, the
 * checkbox baselines or the start time. A one-second Runnable posted on MyHandler adds to
 * currentSecond while the page is resumed, and at a threshold from MyApp.vedio it reports a score
 * once and sets isTip. onExitScore runs on back and before each switch to another video. It sends
 * only the like/collect states that differ from what the server returned, plus the watch time when
 * no threshold report was made.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.bean.StatusBean;
import cn.com.evberia.intelligencepartybuilding.bean.VedioBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.UpdateEvent;
import cn.com.evberia.intelligencepartybuilding.presenter.VedioListPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.VedioListAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.DateUtils;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MediaUtil;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.ShareUtils;
import cn.com.evberia.intelligencepartybuilding.utils.TimeUtils;
import cn.com.evberia.intelligencepartybuilding.utils.ToastCenterUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebUtils;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;
import cn.com.evberia.intelligencepartybuilding.widget.video.JZMediaIjk;
import cn.com.evberia.intelligencepartybuilding.widget.video.MyJzvdStd;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMShareAPI;

import io.dcloud.H5B1841EE.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VedioInfoActivity extends BaseActivity<VedioListPresenter> implements IRecyclerView, View.OnClickListener {

    MyJzvdStd video_player;
    LinearLayout lg;

    TextView title;
    TextView read;
    TextView good;
    TextView time;
    TextView content;
    RecyclerView recyclerView;
    VedioListAdapter adapter;
    CustomTitleView customTitleView;

    CheckBox zan;
    CheckBox collection;
    LinearLayout share;
    RelativeLayout rl;
    View bottom;

    /**
     * This is the id that status, like/collect and score reports use; switchVideo replaces it when
     * another video is chosen.
     */
    int article_id = 0;
    /**
     * Passed to the list request, and 0 hides the list entry button.
     */
    int series_type = 0;
    String typeid = "";
    List<VedioBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * The article type from the "ARTTYPE" extra, default 1. It goes with every status and
     * like/collect request.
     */
    int type = 1;
    PopupWindow window;
    /**
     * These hold the like/collect states the server last returned, and onExitScore compares the
     * checkboxes against them.
     */
    boolean FirstColl = false;
    boolean FirstZan = false;
    /**
     * The current video's source and thumbnail, kept for the share action.
     */
    String url = "";
    String cover = "";
    long starttime = 0;//服务器时间
    private boolean isTip = false;//计时达标时已上报积分，退出时不再上报

    @Override
    public void initView() {
        video_player = (MyJzvdStd) findViewById(R.id.video_player);
        lg = (LinearLayout) findViewById(R.id.video_player_lg);

        title = (TextView) findViewById(R.id.vedio_info_title);
        read = (TextView) findViewById(R.id.vedio_info_read);
        good = (TextView) findViewById(R.id.vedio_info_good);
        time = (TextView) findViewById(R.id.vedio_info_time);
        content = (TextView) findViewById(R.id.vedio_info_content);
        recyclerView = (RecyclerView) findViewById(R.id.vedio_info_recycler);
        customTitleView = (CustomTitleView) findViewById(R.id.vedio_player_customTitleView);

        zan = (CheckBox) findViewById(R.id.bottom_zan);
        collection = (CheckBox) findViewById(R.id.bottom_coll);
        share = (LinearLayout) findViewById(R.id.bottom_share);
        rl = (RelativeLayout) findViewById(R.id.vedio_info_rl);
        bottom = findViewById(R.id.bottom_linear);
    }

    @Override
    public void initData() {
        try {
            // When the int extra is missing or 0, the id is read as a string extra instead. A
            // non-numeric string throws, is caught, and leaves article_id at 0.
            article_id = getIntent().getIntExtra("article_id", 0);
            if (article_id == 0) {
                article_id = Integer.parseInt(getIntent().getStringExtra("article_id") != null ? getIntent().getStringExtra("article_id") : "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        series_type = getIntent().getIntExtra("series_type", 0);
        if (series_type == 0) {
            rl.setVisibility(View.GONE);
        }
        type = getIntent().getIntExtra("ARTTYPE", 1);
        // Hiding the bottom bar with INVISIBLE keeps its space in the layout.
        if (!getIntent().getBooleanExtra("BOOLEAN", true)) {
            bottom.setVisibility(View.INVISIBLE);
        }
        // This is null when the extra is absent and is passed on unchanged to the list request.
        typeid = getIntent().getStringExtra("TYPEID");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // Mode 0 is the horizontal strip; the popup builds its own adapter with mode 1 over the
        // same list.
        adapter = new VedioListAdapter(R.layout.vedio_list_item, list, 0);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        rl.setOnClickListener(this);
        zan.setOnClickListener(this);
        collection.setOnClickListener(this);
        share.setOnClickListener(this);

        // These three requests go out once, after the views and adapter exist.
        mPresenter.getNewsList(series_type, article_id, typeid);
        mPresenter.getStatus(article_id, type);
        mPresenter.getServiceStartTime();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The playing video is released before the player is set up with the chosen item's
                // source, with an empty title and the first screen mode.
                Jzvd.releaseAllVideos();
                url = list.get(position).getContent();
                cover = list.get(position).getThumb();
                video_player.setUp(list.get(position).getContent(), "", 0, JZMediaIjk.class);
                Glide.with(mContext).load(list.get(position).getThumb()).into(video_player.thumbImageView);
                video_player.startVideo();
                title.setText(TextUtils.isEmpty(list.get(position).getTitle()) ? "" : list.get(position).getTitle());
                time.setText(TimeUtils.getShortTime(DateUtils.getTime(list.get(position).getCreatedate())));
                good.setText(TextUtils.isEmpty(String.valueOf(list.get(position).getLover())) ? "0" : String.valueOf(list.get(position).getLover()));
                read.setText(TextUtils.isEmpty(String.valueOf(list.get(position).getHits())) ? "0" : String.valueOf(list.get(position).getHits()));
                content.setText(TextUtils.isEmpty(list.get(position).getSummary()) ? "" : list.get(position).getSummary());
                // switchVideo runs last, so the report for the video being left still uses the old
                // article_id.
                switchVideo(list.get(position).getId());
            }
        });

        customTitleView.setOnViewClick(new CustomTitleView.onViewClick() {
            @Override
            public void leftClick() {
                onBackPressed();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    protected VedioListPresenter createPresenter() {
        return new VedioListPresenter(this, this, this);
    }

    @Override
    public void onSuccess(Object data, int id) {
        try {
            // Id 0 carries the article and its list, id 1 the like/collect status, and id 2 the
            // server start time. A wrong cast throws and is caught below.
            if (id == 0) {
                VedioBean.DataBean bean = (VedioBean.DataBean) data;
                if (bean != null) {
                    lg.setVisibility(View.GONE);
                    // Items are appended to the shared list, so both adapters see them, and then
                    // the strip is refreshed.
                    if (!ListUtils.isEmpty(bean.getList())) {
                        list.addAll(bean.getList());
                    }
                    title.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
                    time.setText(TimeUtils.getShortTime(DateUtils.getTime(bean.getCreatedate())));
                    good.setText(TextUtils.isEmpty(String.valueOf(bean.getLover())) ? "0" : String.valueOf(bean.getLover()));
                    read.setText(TextUtils.isEmpty(String.valueOf(bean.getHits())) ? "0" : String.valueOf(bean.getHits()));
                    content.setText(TextUtils.isEmpty(bean.getSummary()) ? "" : bean.getSummary());
                    adapter.notifyDataSetChanged();
                    url = bean.getContent();
                    cover = bean.getThumb();
                    // Here the player is only set up, not started, and the thumbnail is shown
                    // until the user presses play.
                    video_player.setUp(bean.getContent(), TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle(), 0, JZMediaIjk.class);
                    Glide.with(this).load(bean.getThumb()).into(video_player.thumbImageView);
                } else {
                    MyToastUtils.showToast(mContext, "数据加载错误!");
                }
            } else if (id == 1) {
                // Baselines and checkboxes are set to the same values, so a box the user leaves
                // alone sends nothing on exit.
                StatusBean.DataBean Data = (StatusBean.DataBean) data;
                FirstColl = Data.isIfCollect();
                FirstZan = Data.isIfLove();
                if (Data.isIfCollect()) {
                    collection.setChecked(true);
                } else {
                    collection.setChecked(false);
                }
                if (Data.isIfLove()) {
                    zan.setChecked(true);
                } else {
                    zan.setChecked(false);
                }
            } else if (id == 2) {
                // Replies that are not a String are ignored, and a non-numeric string throws and
                // is caught, so starttime keeps 0.
                if (data instanceof String) {
                    starttime = Long.parseLong((String) data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg, int type) {
        // The state view is switched to its content before the message is toasted.
        mStateView.showContent();
        MyToastUtils.showToast(mContext, msg);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Calling run() directly counts one tick at once and then schedules the next one a second
        // later.
        timeRunable.run();
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending tick stops the count while the page is not in front.
        handler.removeCallbacks(timeRunable);
        JzvdStd.goOnPlayOnPause();
    }

    /**
     * The video left gets its like/collect change and time reported; the chosen one starts its own
     * count and state, and later reports go to it.
     */
    private void switchVideo(int id) {
        // The order matters: the report for the old video must go out before its id, count and
        // isTip are replaced. getStatus then reloads the baselines for the new id.
        onExitScore();
        currentSecond = 0;
        isTip = false;
        article_id = id;
        mPresenter.getStatus(article_id, type);
    }

    //退出时打分
    public void onExitScore() {

        // For example, if the video loaded unliked and the user checked the box, a love request
        // goes out and UpdateEvent("zan", 1, id) is posted. Checking and unchecking again leaves
        // it equal to the baseline, and nothing is sent.
        if (FirstZan != zan.isChecked()) {
            if (zan.isChecked()) {
                mPresenter.setArtLove("http://203.0.113.1:8184/app/love", article_id, type);
                EventBus.getDefault().post(new UpdateEvent("zan", 1, String.valueOf(article_id)));
            } else {
                mPresenter.delArtLove("http://203.0.113.1:8184/app/loveCancelDelete", article_id, type);
                EventBus.getDefault().post(new UpdateEvent("zan", 2, String.valueOf(article_id)));
            }
        }
        if (FirstColl != collection.isChecked()) {
            if (collection.isChecked()) {
                mPresenter.setArtLove("http://203.0.113.1:8184/app/collect", article_id, type);
                EventBus.getDefault().post(new UpdateEvent("coll", 1, String.valueOf(article_id)));
            } else {
                mPresenter.delArtLove("http://203.0.113.1:8184/app/collectCancelDelete", article_id, type);
                EventBus.getDefault().post(new UpdateEvent("coll", 2, String.valueOf(article_id)));
            }
        }
        // The elapsed milliseconds are reported with flag 0, but only when the timer did not
        // already report the threshold with flag 1.
        if (!isTip) {
            mPresenter.getBusinessScore(currentSecond, "2", String.valueOf(article_id), 0, starttime);
        }
    }

    @Override
    protected void onDestroy() {
        // Progress saving is turned off before the base teardown runs.
        Jzvd.SAVE_PROGRESS = false;
        super.onDestroy();
        UMShareAPI.get(this).release();
        // Nulling the list and Runnable, and clearing the handler's queue, keeps a pending tick
        // from running after the page is gone.
        list.clear();
        list = null;
        timeRunable = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private long currentSecond = 0;//当前计时，毫秒
    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            try {
                // isPause is not declared here. While it is true, no tick is counted or
                // rescheduled, and the threshold check still runs.
                if (!isPause) {
                    currentSecond += 1000; //毫秒
                    handler.postDelayed(timeRunable, 1000);
                }
                // Exact equality makes this fire once per count. With MyApp.vedio at 300 it fires
                // on the 305th tick, at 305000 ms. After switchVideo resets the count it can fire
                // again for the next video.
                if (currentSecond == (MyApp.vedio + 5) * 1000) {
                    MediaUtil.playRing(mContext);
                    if (X5WebUtils.isActivityAlive(mContext)) {
                        // isTip is set only when the page is still alive, and that makes
                        // onExitScore skip its own score report.
                        isTip = true;
                        mPresenter.getBusinessScore(currentSecond, "2", String.valueOf(article_id), 1, starttime);
                        // Minutes come from integer division, so 300 gives 5 and 90 gives 1.
                        ToastCenterUtils.showToast(mContext, String.format("您已观看%s分钟", MyApp.vedio / 60), Toast.LENGTH_LONG);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The handler holds the page only through a weak reference and is used here to post and cancel
     * the timer ticks.
     */
    MyHandler handler = new MyHandler(this);

    private static class MyHandler extends Handler {
        private final WeakReference<VedioInfoActivity> mActivity;

        MyHandler(VedioInfoActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VedioInfoActivity activity = mActivity.get();

        }
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself, for example by leaving full screen, the page stays
        // open and nothing is reported.
        if (Jzvd.backPress()) {
            return;
        }
        Jzvd.releaseAllVideos();
        // The exit report runs on back and when another video of the series is chosen; leaving by
        // other paths sends no like/collect or score.
        onExitScore();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vedio_info_rl:
                // The popup opens only when the list holds at least one item.
                if (!ListUtils.isEmpty(list)) {
                    show();
                }
                break;
            case R.id.bottom_share:
                // The current video's source, title text and cover are shared.
                ShareUtils.getInstance1(url, title.getText().toString(), cover, "", this);
                break;
            case R.id.bottom_zan:
                try {
                    // The click has already toggled the box, so isChecked is the new state and the
                    // shown count moves by one. Non-numeric text throws and is caught, leaving the
                    // count unchanged.
                    if (zan.isChecked()) {
                        String count = String.valueOf(Integer.parseInt(good.getText().toString()) + 1);
                        good.setText(count);
                    } else {
                        String count = String.valueOf(Integer.parseInt(good.getText().toString()) - 1);
                        good.setText(count);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        // The result is passed on to the share API so it can complete its flow.
        UMShareAPI.get(this).onActivityResult(i, i1, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The status bar is white in portrait and black in landscape, but only from Lollipop on.
        // Either way, any open share panel is closed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Integer.compare(newConfig.orientation, Configuration.ORIENTATION_PORTRAIT) == 0) {
                window.setStatusBarColor(getResources().getColor(R.color.white));
            } else if (Integer.compare(newConfig.orientation, Configuration.ORIENTATION_LANDSCAPE) == 0) {
                window.setStatusBarColor(getResources().getColor(R.color.black));
            }
        }
        if (ShareUtils.mShareAction != null) {
            ShareUtils.mShareAction.close();
        }
    }

    //弹popwindow
    public void show() {

        if (X5WebUtils.isActivityAlive(this)) {
            // Both branches drop any earlier window and build a new one.
            if (window == null) {
                showPopwindow();
            } else {
                window = null;
                showPopwindow();
            }
        }
    }

    private void showPopwindow() {

        View Pop = LayoutInflater.from(mContext).inflate(R.layout.pop_window_veio, null);
        // The popup spans the full width and is 400 dp tall. It is shown at the bottom of the
        // window that holds the like box.
        window = new PopupWindow(Pop, ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2Px(mContext, 400));
        // 使其聚集
        window.setFocusable(true);
        window.showAtLocation(zan, Gravity.BOTTOM, 0, 0);

        ImageView close = (ImageView) Pop.findViewById(R.id.popu_vedio_close);
        RecyclerView recyclerView = (RecyclerView) Pop.findViewById(R.id.popu_vedio_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // This replaces the adapter field, so later uses of adapter point at this popup list
        // rather than the horizontal strip.
        adapter = new VedioListAdapter(R.layout.vedio_popu_list, list, 1);
        recyclerView.setAdapter(adapter);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Jzvd.releaseAllVideos();

                url = list.get(position).getContent();
                cover = list.get(position).getThumb();
                video_player.setUp(list.get(position).getContent(), "", 0, JZMediaIjk.class);
                Glide.with(mContext).load(list.get(position).getThumb()).into(video_player.thumbImageView);
                video_player.startVideo();
                title.setText(list.get(position).getTitle());
                time.setText(TimeUtils.getShortTime(DateUtils.getTime(list.get(position).getCreatedate())));
                good.setText(String.valueOf(list.get(position).getLover()));
                // The view count is shown as the stored hits plus one.
                read.setText(String.valueOf(list.get(position).getHits() + 1));
                content.setText(list.get(position).getSummary());

                // As in the strip, switchVideo comes after the views are updated, so the exit
                // report still goes to the old id.
                switchVideo(list.get(position).getId());
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_vedio_info;
    }
}
