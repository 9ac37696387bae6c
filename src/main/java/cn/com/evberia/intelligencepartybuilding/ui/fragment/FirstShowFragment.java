/*
 * Shows the signed-in member's home dashboard: name, score with a scale-up animation, rank, a
 * three-star level, province and branch rankings, a score-share chart with a four-column breakdown
 * grid, and up to three work reminders. loadData sends the presenter's requests and first paints
 * any ranking JSON cached under "Rank". Every reply comes back through onSuccess with an int type
 * that picks which views to fill, while any failure only shows a toast. Taps on the score, avatar
 * and module images open a web page or HomeActivity at a given tab, and onActivityResult turns the
 * score page's result into another HomeActivity jump.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.DownImageBean;
import cn.com.evberia.intelligencepartybuilding.bean.HomeUserInfoBean;
import cn.com.evberia.intelligencepartybuilding.bean.RecordRemindBean;
import cn.com.evberia.intelligencepartybuilding.bean.ScoreSpreadBean;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.presenter.FirstPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.MyScoreAdapter;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.MyWorkAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.DisplayUtils;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.SharedPreferencesUtils;
import cn.com.evberia.intelligencepartybuilding.utils.TimeUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebUtils;
import cn.com.evberia.intelligencepartybuilding.widget.CustomChart;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaeger.library.StatusBarUtil;

import io.dcloud.H5B1841EE.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 条支部界面
 */

public class FirstShowFragment extends BaseFragment<FirstPresenter> implements IRecyclerView, View.OnClickListener {

    TextView title,qspm,zbpm, score, duanwei, foottext,qspmText,zbpmText;
    RecyclerView workRecycler, scoreRecycler;
    BaseQuickAdapter scoreadapter, workadapter;
    ImageView dangwei;//第二模块 条支部
    ImageView zhubu;//第三模块 主部
    ImageView headview;
    /**
     * starList receives one star ImageView per level slot on each profile reply; jifenxiangqing
     * opens the score ranking page.
     */
    LinearLayout starList, jifenxiangqing;
    /**
     * Kept so show() can check for an earlier popup; each call to show still builds a fresh one.
     */
    PopupWindow popupWindow;

    Integer deptId = 0;//首页的监听事件中会拿到

    /**
     * Typed Object because the reminder list mixes a header string with reminder beans; both lists
     * are only appended to in onSuccess, and their adapters are notified after each change.
     */
    List<Object> scorelist = new ArrayList<>();
    List<Object> worklist = new ArrayList<>();

    List<Float> list = new ArrayList<>();
    CustomChart mCustomChart;

    @Override
    public void initView(View view) {
        //状态栏
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null);
        title = (TextView) findViewById(R.id.fragment_title_content);

        score = (TextView) findViewById(R.id.fragment_first_score);

        foottext = (TextView) findViewById(R.id.first_show_foottext);
        headview = (ImageView) findViewById(R.id.fragment_headview);

        duanwei = (TextView) findViewById(R.id.fragment_first_duanwei);
        qspmText =(TextView)findViewById(R.id.first_show_qspm_text);
        zbpmText =(TextView)findViewById(R.id.first_show_zbpm_text);
        qspm=(TextView)findViewById(R.id.first_show_quanshenpaiming);
        zbpm=(TextView)findViewById(R.id.first_show_zhibupaiming);
        mCustomChart=(CustomChart)findViewById(R.id.first_show_custom);
        starList = (LinearLayout) findViewById(R.id.fragment_first_starList);

        workRecycler = (RecyclerView) findViewById(R.id.first_work_recyclerview);
        scoreRecycler = (RecyclerView) findViewById(R.id.first_show_recycler);
        jifenxiangqing = (LinearLayout) findViewById(R.id.jifenxiangqing);//积分界面
        dangwei = (ImageView) findViewById(R.id.first_show_dangwei);
        zhubu = (ImageView) findViewById(R.id.first_show_zhibu);

    }

    @Override
    public void initData() {
        // Nested scrolling is turned off on both lists, so neither RecyclerView takes part in
        // nested scrolling itself.
        workRecycler.setNestedScrollingEnabled(false);
        scoreRecycler.setNestedScrollingEnabled(false);
        // Four columns: once the "其他" entry is inserted at index 3, the first row holds the three
        // leading items plus the remainder combined.
        scoreRecycler.setLayoutManager(new GridLayoutManager(mActivity, 4));
        scoreadapter = new MyScoreAdapter(scorelist);
        scoreRecycler.setAdapter(scoreadapter);
        //党务提醒列表
        workRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        workadapter = new MyWorkAdapter(mActivity, worklist);
        workRecycler.setAdapter(workadapter);
    }

    @Override
    public void initListener() {
        //切换图
        dangwei.setOnClickListener(this);
        zhubu.setOnClickListener(this);//主部
        score.setOnClickListener(this);
        jifenxiangqing.setOnClickListener((this));
        headview.setOnClickListener(this);//个人头像
        // Only taps on the "more" child of a reminder row react; they open the reminder web page
        // with VISIBLE set to true, unlike the score pages.
        workRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //点击子控件
                if (view.getId() == R.id.new_fragment_hitem_more) {
                        Intent intent = new Intent(mActivity, WebViewH5Activity.class);
                        intent.putExtra("TITLE", "党务提醒");
                        intent.putExtra("VISIBLE",true);//切换
                        intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "workRemind");
                        startActivity(intent);
                }
            }
        });
    }

    @Override
    protected FirstPresenter createPresenter() {
        return new FirstPresenter(this, this, mActivity);
    }
    @Override
    protected void loadData() {
        // The notch check result is handed to the profile request.
        boolean b = DisplayUtils.hasNotchScreen(mActivity);

        mPresenter.getHomeUserInfo(b);
        mPresenter.addSign();

        // Ranking JSON cached by an earlier type 3 reply is painted at once so the rankings are
        // not blank while the request is out; a fresh reply overwrites both the cache and the
        // views.
        String rank = SharedPreferencesUtils.init(mActivity).getString("Rank");
        if(!TextUtils.isEmpty(rank)){
            SetRank(rank);
        }

    }

    @Override
    public void onSuccess(Object data, int type) {
        // One outer catch covers every type, so an exception such as a non-numeric level ends that
        // branch silently; for type 0 this also skips the deptId assignment.
        try {
                if (type == 0) {
                    //个人信息
                    if (data instanceof HomeUserInfoBean.DataBean) {
                        // The sign-in popup appears only when TimeUtils.isTimeRange() is true at
                        // the moment the profile arrives.
                        boolean timeRange = TimeUtils.isTimeRange();
                        if (timeRange) {
                            show();
                        }
                        HomeUserInfoBean.DataBean bean = (HomeUserInfoBean.DataBean) data;
                        if (bean.getUserInfo() != null) {
                            title.setText(TextUtils.isEmpty(bean.getUserInfo().getName()) ? "" : bean.getUserInfo().getName());
                            score.setText((TextUtils.isEmpty(bean.getUserInfo().getScore()) ? "" : bean.getUserInfo().getScore()));
                            //放大动画效果
                            Animation myAnimation_Scale = AnimationUtils.loadAnimation(mActivity, R.anim.scalebig);
                            score.startAnimation(myAnimation_Scale);//开始动画
                            duanwei.setText(TextUtils.isEmpty(bean.getUserInfo().getRank()) ? "" : bean.getUserInfo().getRank());
                            // An empty level maps to 0, so all three stars are hollow; a
                            // non-numeric level throws into the outer catch.
                            Integer level = TextUtils.isEmpty(bean.getUserInfo().getLevel()) ? 0 : Integer.parseInt(bean.getUserInfo().getLevel());
                            //星级
                            if (level instanceof Integer) {
                                //添加3个
                                for (int i = 1; i <= 3; i++) {
                                    // There are always three slots, and slot i is filled when i is
                                    // at most level: level 2 gives filled, filled, hollow, and
                                    // level 5 gives three filled.
                                    ImageView star = new ImageView(mActivity);
                                    if (i <= level) {
                                        star.setImageResource(R.drawable.branch_star);
                                    } else {
                                        star.setImageResource(R.drawable.branch_ustar);
                                    }
                                    starList.addView(star);
                                }
                            }
                        }
                        // Assigned outside the null check on the user info, so deptId is set
                        // whenever the bean itself arrives.
                        deptId=bean.getDeptId();
                    }

                } else if (type == 1) {
                    //底部文字
                    if (data instanceof String) {
                        // Each tab in the footer text becomes four tabs to widen the gaps, e.g.
                        // "a\tb" shows as "a\t\t\t\tb".
                        foottext.setText(String.valueOf(data).replace("\t","\t\t\t\t"));
                    }
                } else if (type == 2) {
                    //积分
                    if (data instanceof ScoreSpreadBean) {
                        ScoreSpreadBean bean = (ScoreSpreadBean) data;
                        if (!ListUtils.isEmpty(bean.getData())) {
                            try{
                            // The server items are appended first. Scores are then parsed with
                            // Float.parseFloat, so any non-numeric score jumps to the inner catch.
                            scorelist.addAll(bean.getData());
                            // allscore sums every score from index 3 onward, the part not charted
                            // on its own: with scores 5, 4, 3, 2, 1 it is 2 + 1 = 3.
                            float allscore = 0;
                            //计算其他的
                            for (int i = 3; i < bean.getData().size(); i++) {
                                allscore = allscore + Float.parseFloat(bean.getData().get(i).getScore());
                            }
                            ScoreSpreadBean.DataBean d = new ScoreSpreadBean.DataBean();
                            d.setTraceName("其他");
                            d.setScore(String.valueOf(allscore));
                            // The combined "其他" entry is inserted at index 3 only when the list
                            // holds more than four items. With items 5, 4, 3, 2, 1 the grid
                            // becomes 5, 4, 3, 其他 3, 2, 1. With exactly four items the fourth
                            // shows as it is, and allscore, which then equals its score, still
                            // goes to the chart.
                            if(scorelist.size()>4){
                                scorelist.add(3,d);
                            }
                            scoreadapter.notifyDataSetChanged();
                            // The first three items are charted separately. With fewer than three,
                            // get throws after the grid has already been refreshed, and the chart
                            // is left unchanged.
                            float two = Float.parseFloat(bean.getData().get(0).getScore());
                            float three = Float.parseFloat(bean.getData().get(1).getScore());
                            float four = Float.parseFloat(bean.getData().get(2).getScore());
                            mCustomChart.scale(two,three,four,allscore);
                            }catch (Exception e) {
                             e.printStackTrace();
                            }

                        }
                    }
                } else if (type == 3) {
                    if (data instanceof String) {
                    // The raw JSON string is cached under "Rank" for the next loadData and then
                    // parsed into the views.
                    SharedPreferencesUtils.init(mActivity).put("Rank", data.toString());
                    SetRank(data.toString());
                    }
                } else if (type == 4) {
                    if (data instanceof RecordRemindBean) {
                        RecordRemindBean bean = (RecordRemindBean) data;
                        if (!ListUtils.isEmpty(bean.getData())) {
                            // A header string goes in ahead of at most three reminders: seven
                            // reminders give the header plus the first three, four rows in all.
                            worklist.add("党务提醒");
                            worklist.addAll(bean.getData().size() > 3 ? bean.getData().subList(0, 3) : bean.getData());
                            workadapter.notifyDataSetChanged();
                        } else {
                            // With no reminders the whole list is hidden instead.
                            workRecycler.setVisibility(View.GONE);
                        }
                    }
                }else if (type == 10) {
                    if (data instanceof DownImageBean) {
                        DownImageBean bean = (DownImageBean) data;
                        // The stored "imageurl" is compared with the new URL so that work happens
                        // only on a change, and the new URL is saved before any download starts.
                        String imageurl=SharedPreferencesUtils.init(MyApp.getContext()).getString("imageurl");
                        if(!TextUtils.equals(imageurl,bean.getData().getUrl())){
                            SharedPreferencesUtils.init(MyApp.getContext()).putString("imageurl",bean.getData().getUrl());
                            if(!TextUtils.isEmpty(bean.getData().getUrl())){
                                // A non-empty URL starts a background download that later fills
                                // "imagepath"; an empty one clears "imagepath" right away.
                                downloadImage(bean.getData().getUrl());
                            }else{
                                SharedPreferencesUtils.init(MyApp.getContext()).putString("imagepath","");
                            }
                        }
                    }

                }
            }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errMsg, int type) {
        // Every failure, whatever its type, only shows the message as a toast.
        MyToastUtils.showToast(mActivity, errMsg);
    }



    //设置排名信息
    private void SetRank(String json) {
        try {
            // Expects an object whose "data" object holds int provinceRank and deptRank and string
            // provinceText and deptText. A missing or mistyped key throws into the catch, so any
            // views after that point keep their old text.
            JSONObject jsonObject = new JSONObject(json);
            qspm.setText(TextUtils.isEmpty(String.valueOf(jsonObject.getJSONObject("data").getInt("provinceRank"))) ? "0" : String.valueOf(jsonObject.getJSONObject("data").getInt("provinceRank")));
            zbpm.setText(TextUtils.isEmpty(String.valueOf(jsonObject.getJSONObject("data").getInt("deptRank"))) ? "0" : String.valueOf(jsonObject.getJSONObject("data").getInt("deptRank")));
            // The two text fields go through Html.fromHtml so that markup in them is rendered.
            qspmText.setText(Html.fromHtml(TextUtils.isEmpty(jsonObject.getJSONObject("data").getString("provinceText")) ? "" : jsonObject.getJSONObject("data").getString("provinceText")));
            zbpmText.setText(Html.fromHtml(TextUtils.isEmpty(jsonObject.getJSONObject("data").getString("deptText")) ? "" : jsonObject.getJSONObject("data").getString("deptText")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void downloadImage(final String url) {
        // Runs on its own thread because future.get() blocks until Glide has fetched the file at
        // full size.
        new Thread(() -> {
            try {
                FutureTarget<File> future = Glide.with(mActivity)
                        .load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                File cacheFile = future.get();
                // Only an existing cache file is recorded. On failure "imagepath" keeps its old
                // value, while the caller has already updated "imageurl".
                if (cacheFile != null && cacheFile.exists()) {
                    SharedPreferencesUtils.init(MyApp.getContext()).putString("imagepath",cacheFile.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }



    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.fragment_first_score://积分
                intent = new Intent(mActivity, WebViewH5Activity.class);
                intent.putExtra("TITLE", "积分详情");
                intent.putExtra("VISIBLE",false);//切换
                intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "integral?type=2");
                // Started for a result under request code 10001 so that onActivityResult can read
                // the page the web view asks to open.
                startActivityForResult(intent, 10001);
                break;
            case R.id.fragment_headview://个人头像
                // The avatar and the two module images each reopen HomeActivity with the
                // department id and the short department name as title, at positions 4, 2 and 3,
                // and then finish this activity.
                intent = new Intent(mActivity, HomeActivity.class);
                intent.putExtra("deptid", MyApp.dep_id);// 部门ID
                if (UserUtils.getInstance()!=null&&UserUtils.getInstance().getDept()!=null){
                    intent.putExtra("TITLE", UserUtils.getInstance().getDept().getSimplename());
                }
                intent.putExtra("position", 4);
                startActivity(intent);
                mActivity.finish();
                break;
            case R.id.jifenxiangqing://积分排行榜
                intent = new Intent(mActivity, WebViewH5Activity.class);
                intent.putExtra("TITLE", "积分详情");
                intent.putExtra("VISIBLE",false);//切换
                intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "score?type=2");
                startActivity(intent);
                break;
            case R.id.first_show_dangwei:
                intent = new Intent(mActivity, HomeActivity.class);
                intent.putExtra("deptid", MyApp.dep_id);// 部门ID
                if (UserUtils.getInstance()!=null&&UserUtils.getInstance().getDept()!=null){
                    intent.putExtra("TITLE", UserUtils.getInstance().getDept().getSimplename());
                }
                intent.putExtra("position", 2);
                startActivity(intent);
                mActivity.finish();
                break;
            case R.id.first_show_zhibu:
                intent = new Intent(mActivity, HomeActivity.class);
                intent.putExtra("deptid", MyApp.dep_id);// 部门ID
                if (UserUtils.getInstance().getDept()!=null){
                    intent.putExtra("TITLE", UserUtils.getInstance().getDept().getSimplename());
                }
                intent.putExtra("position", 3);
                startActivity(intent);
                mActivity.finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //三个页面跳转参数回传
        if (requestCode == 10001 && data != null) {
            int page = data.getIntExtra("page", 0);
            Intent intent = new Intent(mActivity, HomeActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("position", page);
            startActivity(intent);
            mActivity.finish();
        }
    }

    private void show() {
        //是否存在activity
        if (!X5WebUtils.isActivityAlive(mActivity)) {
            return;
        }
        // Both branches end with showPopwindow building a new popup; the older reference is simply
        // dropped.
        if(popupWindow==null){
            showPopwindow();
        }else{
            popupWindow=null;
            showPopwindow();
        }
    }

    private void showPopwindow(){
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_window_sign, null);
        // The popup fills the screen, centred over headview's window; because it is focusable it
        // receives key input such as Back.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        //这个是为了点击“返回Back”能popupWindow消失，并且其他的控件不会有背景色的变化
        ColorDrawable colorDrawable= new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.showAtLocation(headview, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(true);
        ImageView popu_qr=(ImageView)contentView.findViewById(R.id.popu_qr);
        popu_qr.setImageResource(R.drawable.night_bg);
        // Tapping the image closes the popup.
        popu_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_first_show;
    }
}
