/*
 * Hosts the app's main screen: four tab fragments in a pager that the bottom bar drives, with the
 * first tab chosen from the current user's party settings. initData builds the fragment list and
 * initListener hands it to the pager, so initData must run first. Results from the presenter come
 * back through onSuccess, keyed by an integer flag: alarm times go into static fields on MyApp,
 * and guide images are downloaded and recorded in SQLite on background threads. A full-screen
 * overlay is shown the first time the window gains focus inside the time range from TimeUtils.
 * EventBus events that switch pages or reapply the font scale are received only between onStart
 * and onStop.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.AlarmTimesBean;
import cn.com.evberia.intelligencepartybuilding.bean.GuideImageBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.MessageEvent;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.MoveEvent;
import cn.com.evberia.intelligencepartybuilding.presenter.HomePresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.CallBackValue;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.MainTabAdapter;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.DirectlyFragment;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.MicroClassFragment;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.NewMineFragment;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.NewPartyBuildFragment;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.PartyBranchFragment;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.PartyCommitteeFragment;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.StudyFragment;
import cn.com.evberia.intelligencepartybuilding.update.CheckAppUtil;
import cn.com.evberia.intelligencepartybuilding.utils.CustomObserver;
import cn.com.evberia.intelligencepartybuilding.utils.FileUtils;
import cn.com.evberia.intelligencepartybuilding.utils.ImageRecord;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.SQLiteHelper;
import cn.com.evberia.intelligencepartybuilding.utils.SharedPreferencesUtils;
import cn.com.evberia.intelligencepartybuilding.utils.TimeUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;
import cn.com.evberia.intelligencepartybuilding.utils.view.BottomBar.BottomBarItem;
import cn.com.evberia.intelligencepartybuilding.utils.view.BottomBar.BottomBarLayout;
import cn.com.evberia.intelligencepartybuilding.utils.view.NoScrollViewPager;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H5B1841EE.R;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter is built with this activity as its view, so network results and errors arrive here
 * through onSuccess and onError.
 */
public class HomeActivity extends BaseActivity<HomePresenter> implements CallBackValue, IRecyclerView {
    private BottomBarLayout bottomBarLayout;
    private MainTabAdapter mainTabAdapter;
    private NoScrollViewPager noScrollViewPager;
    private List<BaseFragment> mFragments;
    /**
     * Cleared only when the overlay is actually shown. A focus gain outside the time range leaves
     * it true, so a later focus gain checks again.
     */
    boolean isFirst = true;

    /**
     * Replaced by a new window each time showPopwindow runs.
     */
    PopupWindow popupWindow;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this, this, this);
    }

    @Override
    public void initView() {
        noScrollViewPager = findViewById(R.id.activity_home_viewpager);
        bottomBarLayout = findViewById(R.id.activity_home_rg);
    }

    @Override
    public void initData() {
        //初始化id_list
        String idlist_json = SharedPreferencesUtils.init(MyApp.getContext()).getString("Id_list");
        // Restores the persisted id list into the shared MyApp.idList. A missing or empty
        // preference is skipped. Because addAll appends, running this twice in one process would
        // duplicate entries.
        if (!TextUtils.isEmpty(idlist_json)) {
            MyApp.idList.addAll(JSON.parseObject(idlist_json, ArrayList.class));
        }
        initFontScale(false);
        mFragments = new ArrayList<>();
        // Picks the first tab. A custom user with base-party value 0 or 2 gets the committee tab,
        // 1 gets the branch tab and 3 gets the directly tab. Any other value adds nothing here, so
        // only three fragments exist and the remaining tabs shift down one position. A non-custom
        // user, or no user at all, gets NewPartyBuildFragment.
        if (UserUtils.getInstance() != null) {
            if (UserUtils.getInstance().isIfCustom()) {
                if (UserUtils.getInstance().getCustomIsBaseParty() == 0 || UserUtils.getInstance().getCustomIsBaseParty() == 2) {
                    mFragments.add(new PartyCommitteeFragment());
                } else if (UserUtils.getInstance().getCustomIsBaseParty() == 1) {
                    mFragments.add(new PartyBranchFragment());
                } else if (UserUtils.getInstance().getCustomIsBaseParty() == 3) {
                    mFragments.add(new DirectlyFragment());
                }
            } else {
                mFragments.add(new NewPartyBuildFragment());
            }
        } else {
            mFragments.add(new NewPartyBuildFragment());
        }
        // The other three tabs always follow in this order. In the usual four-tab case they occupy
        // pager positions 1 to 3.
        mFragments.add(new StudyFragment());
        mFragments.add(new MicroClassFragment());
        mFragments.add(new NewMineFragment());
        // The result arrives later through onSuccess or onError.
        mPresenter.getTrackAlarmTimes();
        // The update check runs unless the launching intent sets "ischeck" to true. A missing
        // extra defaults to false, so the check runs.
        if (!getIntent().getBooleanExtra("ischeck", false)) {
            //进行版本更新检查
            CheckAppUtil.Cheack(HomeActivity.this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && isFirst) {
            boolean isTimeRang = TimeUtils.isTimeRange();
            if (isTimeRang) {
                isFirst = false;
                show();
            }
        }
    }

    @Override
    protected void restartApp() {
        // Returns to the splash screen and finishes this activity, so the home screen is not left
        // on the back stack.
        Intent intent = new Intent(HomeActivity.this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        // Set before the superclass's onResume runs.
        MyApp.isHomeResume = true;
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra reads as 0, and any value other than 1 is ignored.
        int action = intent.getIntExtra("key_home_action", 0);
        // 1: restart the app from the splash screen
        if (action == 1) {
            restartApp();
        }

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onDestroy() {
        // Clears all web storage data held by the WebView's WebStorage when the home screen is
        // destroyed.
        WebStorage.getInstance().deleteAllData();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MoveEvent event) {
        try {
            // Only events named "home" move the pager. The page index is passed through unchecked,
            // and any exception is only logged.
            if (TextUtils.equals(event.getName(), "home")) {
                noScrollViewPager.setCurrentItem(event.getPage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        try {
            // Font scaling is reapplied only when the event reports a change.
            if (event.isChange()) {
                initFontScale(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so events posted while the activity is stopped are
        // not delivered here.
        registerEventBus(HomeActivity.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(HomeActivity.this);
    }

    @Override
    public void initListener() {
        mainTabAdapter = new MainTabAdapter(mFragments, getSupportFragmentManager());
        noScrollViewPager.setAdapter(mainTabAdapter);
        // The offscreen limit equals the fragment count, so every tab fragment stays alive when
        // switching tabs. For example, four fragments give a limit of 4.
        noScrollViewPager.setOffscreenPageLimit(mFragments.size());
        bottomBarLayout.setViewPager(noScrollViewPager);
        bottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int i, int i1) {
                // The third argument is used as the target page index.
                noScrollViewPager.setCurrentItem(i1);
            }
        });
    }


    @Override
    public void setCurrentItem(int index) {
        bottomBarLayout.setCurrentItem(index);
    }

    @Override
    public void onSuccess(Object response, int flag) {
        // Flag 1 carries a list of alarm-time entries. Id 3 goes to MyApp.article, id 4 to
        // MyApp.vedio and id 12 to MyApp.eduction. Other ids are ignored, a later entry with the
        // same id overwrites an earlier one, and an empty list changes nothing.
        if (flag == 1) {
            if (response instanceof ArrayList) {
                if (ListUtils.isEmpty((List) response)) {
                    return;
                } else {
                    for (int i = 0; i < ((ArrayList<?>) response).size(); i++) {
                        if (((ArrayList<AlarmTimesBean.DataBean>) response).get(i).getId() == 3) {
                            MyApp.article = ((ArrayList<AlarmTimesBean.DataBean>) response).get(i).getTraceAlarmTime();
                        } else if (((ArrayList<AlarmTimesBean.DataBean>) response).get(i).getId() == 4) {
                            MyApp.vedio = ((ArrayList<AlarmTimesBean.DataBean>) response).get(i).getTraceAlarmTime();
                        } else if (((ArrayList<AlarmTimesBean.DataBean>) response).get(i).getId() == 12) {
                            MyApp.eduction = ((ArrayList<AlarmTimesBean.DataBean>) response).get(i).getTraceAlarmTime();
                        }
                    }
                }
            }
        } else if (flag == 10) {
            // Flag 10 carries guide images, processed on a new thread and keyed by their date.
            // With no record for the date, the image is downloaded and inserted. With a record
            // whose saved file is missing, it is downloaded and the record updated. With the file
            // present, it is re-downloaded only when status is nonzero; status 0 skips it. A
            // failure on one image is logged and the loop moves on to the next.
            if (response instanceof GuideImageBean) {
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) {
                        for (GuideImageBean.DataBean bean : ((GuideImageBean) response).getData()) {
                            try {
                                if (ListUtils.isEmpty(SQLiteHelper.findId(bean.getDate()))) {
                                    //不存在此图片
                                    downloadImage(bean.getDate(), bean.getImage(), bean.getUrl(), bean.getTitle(), true);
                                } else {
                                    //存在该图片
                                    if (!FileUtils.isFileExists(((ImageRecord) SQLiteHelper.findId(bean.getDate()).get(0)).getSaveurl())) {
                                        downloadImage(bean.getDate(), bean.getImage(), bean.getUrl(), bean.getTitle(), false);
                                    } else if (bean.getStatus() != 0) {
                                        downloadImage(bean.getDate(), bean.getImage(), bean.getUrl(), bean.getTitle(), false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new CustomObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
            }
        }
    }

    @Override
    public void onError(String msg, int flag) {
        // Errors from every request flag are shown the same way, as a toast with the message.
        MyToastUtils.showToast(mContext, msg);
    }


    /*
    保存图片到本地同时将信息添加到数据库

     */
    public void downloadImage(String data, String imageurl, String weburl, String title, boolean SaveOrUpdata) {
        // Runs on its own thread because submit().get() blocks until Glide has the file.
        // Integer.MIN_VALUE for both dimensions is Glide's Target.SIZE_ORIGINAL, so the image is
        // fetched at full size.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    file = Glide.with((Context) mContext).asFile().load(imageurl).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    // The database changes only after a file was obtained, so a failed download
                    // leaves any existing record as it was. SaveOrUpdata true inserts a new row
                    // and false updates the row for the given date key.
                    if (file != null && file.exists()) {
                        //加载到本地
                        if (SaveOrUpdata) {
                            SQLiteHelper.save(data, imageurl, weburl, file.getAbsolutePath(), title);
                        } else {
                            SQLiteHelper.updata(data, imageurl, weburl, file.getAbsolutePath(), title);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void show() {
        // Nothing is shown if the activity is no longer alive.
        if (!X5WebUtils.isActivityAlive(HomeActivity.this)) {
        } else {
            // Both branches end by creating a fresh window. A previous window is not reused.
            if (popupWindow == null) {
                showPopwindow();
            } else {
                popupWindow = null;
                showPopwindow();
            }
        }
    }

    private void showPopwindow() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_window_sign, null);
        // Covers the whole screen and is focusable, so it takes touches and the back key. The
        // semi-transparent dark background dims the content underneath.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        //使其聚集
        //设置背景颜色，变暗
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        //设置背景
        popupWindow.setBackgroundDrawable(colorDrawable);
        //显示PopupWindow
        popupWindow.showAtLocation(noScrollViewPager, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(true);
        ImageView qr = inflate.findViewById(R.id.popu_qr);
        qr.setImageResource(R.drawable.night_bg);
        // Tapping the image closes the overlay.
        qr .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
}
