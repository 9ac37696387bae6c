/*
 * Shows a video player with a web page below it, both filled from a JSON string passed in the
 * "DATA" intent extra, and counts watch time while the screen is in front. onResume starts a
 * once-a-second tick that adds 1000 to currentSecond unless paused; for type "3" it gives a ring
 * and a toast once when that count hits a threshold. The page can swap the video over the
 * "uploadMsgToApp" bridge. When leaving through back, a type "3" screen submits the count with the
 * start time that onSuccess stored.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.presenter.WebPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.utils.MediaUtil;
import cn.com.evberia.intelligencepartybuilding.utils.ToastCenterUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UrlUtils;
import cn.com.evberia.intelligencepartybuilding.webview.BridgeHandler;
import cn.com.evberia.intelligencepartybuilding.webview.CallBackFunction;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebUtils;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebView;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;
import cn.com.evberia.intelligencepartybuilding.widget.video.JZMediaIjk;
import cn.com.evberia.intelligencepartybuilding.widget.video.MyJzvdStd;
import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import io.dcloud.H5B1841EE.R;

import java.lang.ref.WeakReference;

public class H5VideoActivity extends BaseActivity<WebPresenter> implements IRecyclerView{

    //视频播放需要的控件
    MyJzvdStd myJzvdStd;
    CustomTitleView customTitleView;//头布局
    private X5WebView webView;
    /**
     * Threshold set from MyApp.vedio for type "2" or MyApp.eduction for type "3"; it stays 0 for
     * any other type.
     */
    private int time = 0;
    /**
     * Set only by onSuccess for result code 2, so submit sends 0 if that result never arrives.
     */
    private long starttime=0;

    /**
     * Viewing type read from the intent data; "3" enables both the reminder and the submit on
     * exit.
     */
    private String sjxfIntegral = "";
    private Runnable timeRunable = new Runnable() {

        @Override
        public void run() {

            try {
                // When paused the tick does not post itself again, so counting stops until
                // onResume runs it again.
                if (!isPause) {
                    currentSecond += 1000;
                    handler.postDelayed(timeRunable, 1000);
                }

                // Uses an exact match because the count moves in steps of 1000; with time = 60 the
                // reminder fires once, when currentSecond reaches 63000.
                if (currentSecond == (time + 3) * 1000) {
                    if (TextUtils.equals(sjxfIntegral, "3")) {
                        MediaUtil.playRing(mContext);
                        if (X5WebUtils.isActivityAlive(mContext)) {
                            // The minutes shown are MyApp.eduction divided by 60 with integer
                            // division.
                            ToastCenterUtils.showToast(mContext, String.format("您已观看%s分钟", MyApp.eduction/60),1);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    MyHandler handler = new MyHandler(this);

    private static class MyHandler extends Handler {
        /**
         * Holds the activity only through a weak reference.
         */
        private final WeakReference<H5VideoActivity> mActivity;

        MyHandler(H5VideoActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            H5VideoActivity activity = mActivity.get();
        }
    }

    @Override
    public void initView() {
        customTitleView = findViewById(R.id.h5vedio_player_customTitleView);
        myJzvdStd = findViewById(R.id.h5vedio_player);
        webView = findViewById(R.id.h5vedio_webview);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Starts the request whose string result onSuccess parses into starttime.
        mPresenter.getServiceStartTime();
        //不使用缓存:
        webView.getSettings().setCacheMode(2);
        //关闭webview中缓存
        webView.getSettings().setAppCacheEnabled(false);
        try {
            String data = getIntent().getStringExtra("DATA");
            if (!TextUtils.isEmpty(data)) {
                sjxfIntegral = JSON.parseObject(data).getString("sjxfIntegral");
                // A missing sjxfIntegral makes this switch throw; the catch below absorbs it, so
                // no page, video or title is set.
                switch (sjxfIntegral) {
                    case "2":
                        time = MyApp.vedio;
                        break;
                    case "3":
                        time = MyApp.eduction;
                        break;
                }
                // Each field is read by parsing the same JSON string again; the page address gets
                // the current user id appended.
                webView.loadUrl(UrlUtils.getCommonInstance(JSON.parseObject(data).getString("url")) + "sUserId=" + MyApp.user_id);
                //避免多个视频同时播放
                Jzvd.releaseAllVideos();
                myJzvdStd.setUp(JSON.parseObject(data).getString("content")
                        , ""
                        , 0, JZMediaIjk.class);
                //缩略图
                Glide.with(mContext).load(JSON.parseObject(data).getString("cover"))
                        .into(myJzvdStd.thumbImageView);
                customTitleView.setTitle(JSON.parseObject(data).getString("title"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        //头布局监听
        customTitleView.setOnViewClick(new CustomTitleView.onViewClick() {
            @Override
            public void leftClick() {
                onBackPressed();
            }

            @Override
            public void rightClick() {

            }
        });
        //网页通知切换视频
        webView.registerHandler("uploadMsgToApp", new BridgeHandler() {
            @SingleClick(1000)
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Only messages whose type is "url_ycjy_changevideo" change anything; others,
                    // and empty data, are ignored.
                    if (!TextUtils.isEmpty(data) && TextUtils.equals(JSON.parseObject(data).getString("type"), "url_ycjy_changevideo")) {
                        // Releasing all players before setUp keeps the old video from playing on
                        // alongside the new one.
                        Jzvd.releaseAllVideos();
                        myJzvdStd.setUp(JSON.parseObject(data).getString("content"), "", 0, JZMediaIjk.class);
                        Glide.with(mContext).load(JSON.parseObject(data).getString("cover")).into(myJzvdStd.thumbImageView);
                        customTitleView.setTitle(JSON.parseObject(data).getString("title"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs the tick at once, so each resume adds 1000 straight away and then keeps ticking
        // every second.
        timeRunable.run();
        //视频播放从后台到前台恢复播放
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        //视频播放从前台到后台暂停播放
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        //清空webview
        webView.setVisibility(View.GONE);
        webView.removeAllViews();
        webView.destroy();
        // Clearing the pending posts and the runnable stops ticks from running after the screen is
        // gone.
        timeRunable = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }

    /**
     * 返回主界面
     */
    @Override
    public void onBackPressed() {
        // Submits before the parent closes the screen; the title bar's back button also passes
        // through here.
        onExitScore();
        super.onBackPressed();
    }

    /**
     * 返回并提交学习
     */
    public void onExitScore() {
        if (TextUtils.equals(sjxfIntegral, "3")) {
            // Sends the elapsed count in milliseconds, not seconds, together with the stored start
            // time.
            mPresenter.submit(currentSecond, "1",starttime);
        }
    }

    /**
     * Elapsed watch time in milliseconds, grown only by the tick.
     */
    public long currentSecond = 0l;

    /**
     * 初始化视图
     */
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_h5video;
    }

    @Override
    protected WebPresenter createPresenter() {
        return new WebPresenter(this,this,this);
    }

    @Override
    public void onSuccess(Object o, int what) {
        try {
            // Only result code 2 with a String value is handled; a number that fails to parse
            // leaves starttime as it was.
            if (what == 2) {
                if (o instanceof String) {
                    starttime = Long.parseLong((String)o);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg, int what) {

    }
}
