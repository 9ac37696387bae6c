/*
 * Shows a page in a web view, turns messages from the page's script into native actions, times
 * reading and keeps like and collect state in step with the server. initData reads the article,
 * user and department ids from the intent, builds the page address from getUrl, and asks the
 * presenter for a server time and the like/collect status. Both replies come back through
 * onSuccess: flag 0 carries the status and flag 2 carries the time. A one-second runnable, started
 * in onResume and stopped in onPause, counts reading time and reports a score once a threshold is
 * passed. On leaving, onExitScore sends only the like and collect changes made since load, plus a
 * partial score if the threshold was not reached.
 */
package cn.com.evberia.intelligencepartybuilding.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.bean.JS1Bean;
import cn.com.evberia.intelligencepartybuilding.bean.JSBean;
import cn.com.evberia.intelligencepartybuilding.bean.StatusBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.UpdateEvent;
import cn.com.evberia.intelligencepartybuilding.listener.PermissionListener;
import cn.com.evberia.intelligencepartybuilding.presenter.WebPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.activity.ImageViewPagerActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.NewsInfoWebActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyBuildActivity;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MediaUtil;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.OpenFileTipDialog;
import cn.com.evberia.intelligencepartybuilding.utils.ShareUtils;
import cn.com.evberia.intelligencepartybuilding.utils.ToastCenterUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UrlUtils;
import cn.com.evberia.intelligencepartybuilding.webview.BridgeHandler;
import cn.com.evberia.intelligencepartybuilding.webview.CallBackFunction;
import cn.com.evberia.intelligencepartybuilding.webview.MyX5WebViewClient;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebUtils;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebView;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;

import com.alibaba.fastjson.JSON;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import io.dcloud.H5B1841EE.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for web pages that have a like, collect and share bar; getUrl, getVisibility and
 * getTitleContent are public hooks that can be overridden.
 */
public class BaseJsWebActivity extends BaseActivity<WebPresenter> implements IRecyclerView, View.OnClickListener {

    CustomTitleView mTitleTextView;
    X5WebView x5WebView;
    LinearLayout bottom;
    CheckBox collection;
    CheckBox zan;
    LinearLayout share;

    /**
     * Like and collect state as the server reported it at load; onExitScore compares the
     * checkboxes against these so that only a changed state is sent.
     */
    boolean FirstColl = false;
    boolean FirstZan = false;
    String url;


    /**
     * Article type, default 1, sent with every status, like and collect request.
     */
    int type = 1;
    int deptId = 0;
    int userId = 0;
    /**
     * Hit count from the intent, passed into the page address.
     */
    int hit = 0;
    /**
     * Server-side start time, set by onSuccess with flag 2 and sent with each score report; it
     * stays 0 if that reply never arrives.
     */
    long starttime = 0l;
    String article_id = "0";
    String deptName = "";
    /**
     * Raw URL extra, used only as the link when sharing; the loaded page uses url instead.
     */
    private String url1 = "";


    /**
     * Address of the page to load; UrlUtils wraps it with user, department, token and hit count,
     * so overriding this method chooses the page.
     */
    public String getUrl() {
        return "";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_base_jswebview;
    }

    @Override
    public void initView() {
        bottom = (LinearLayout) findViewById(R.id.base_bottom);
        mTitleTextView = findViewById(R.id.base_jsweb_title);
        x5WebView = (X5WebView) findViewById(R.id.base_jsweb_x5webview);
        zan = (CheckBox) findViewById(R.id.bottom_zan);
        collection = (CheckBox) findViewById(R.id.bottom_coll);
        share = (LinearLayout) findViewById(R.id.bottom_share);

    }

    @Override
    public void initData() {


        // ARTICLE_ID may arrive as a string or as an int; an empty or absent string falls back to
        // the int extra, so 42 sent as an int becomes "42", and no extra at all gives "0".
        if (TextUtils.isEmpty(getIntent().getStringExtra("ARTICLE_ID")))
            article_id = String.valueOf(getIntent().getIntExtra("ARTICLE_ID", 0));
        else
            article_id = getIntent().getStringExtra("ARTICLE_ID");

        type = getIntent().getIntExtra("ARTTYPE", 1);
        deptId = getIntent().getIntExtra("deptid", 0);
        userId = getIntent().getIntExtra("USER_ID", 0);
        deptName = getIntent().getStringExtra("DATA");
        hit = getIntent().getIntExtra("HITS", 0);

        // LOAD_NO_CACHE makes each load fetch the page again instead of showing a cached copy.
        x5WebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        x5WebView.getSettings().setSupportZoom(true);
        x5WebView.setWebViewClient(new myX5WebViewClient(x5WebView, mContext));
        // The loading view stays until onPageFinished in the inner client switches it to content.
        mStateView.showLoading();

        // A zero id means none was passed, so the logged-in user's department and id from MyApp
        // are used.
        if (deptId == 0) {
            deptId = MyApp.dep_id;
        }
        if (userId == 0) {
            userId = MyApp.user_id;
        }

         url1 = getIntent().getStringExtra("URL");
        url = UrlUtils.getInstance(getUrl(), userId, deptId, MyApp.access_token, hit);
        x5WebView.loadUrl(url);

        // Both replies arrive in onSuccess: the status (flag 0) sets the checkboxes, and a string
        // (flag 2) sets starttime.
        mPresenter.getServiceStartTime();
        mPresenter.getStatus(article_id, type);

        // When the bar is hidden, the web view's width and height are copied into new FrameLayout
        // params with zero margins, so the page takes the space the bar would use.
        if (!getVisibility()) {
            bottom.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(x5WebView.getLayoutParams());
            layoutParams.setMargins(0, 0, 0, 0);
            x5WebView.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void initListener() {

        // CheckBoxes toggle their own checked state on click; like and collect changes reach the
        // server only when leaving, in onExitScore.
        zan.setOnClickListener(this);
        collection.setOnClickListener(this);
        share.setOnClickListener(this);


        // The left title button acts like the back key, so web history is walked back before the
        // activity closes.
        mTitleTextView.setOnViewClick(new CustomTitleView.onViewClick() {
            @Override
            public void leftClick() {
                onBackPressed();
            }

            @Override
            public void rightClick() {

            }
        });
        // Each script message is parsed three times, as JSBean, JS1Bean and JSBean again, and
        // every matching branch runs, so one message can set off more than one action; any
        // exception, such as a non-numeric deptid, is caught and skips the remaining steps.
        x5WebView.registerHandler("uploadMsgToApp", new BridgeHandler() {
            @Override
            @SingleClick(value = 1000)
            public void handler(String data, CallBackFunction function) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSBean bean = JSON.parseObject(data, JSBean.class);
                        // Handles messages that lack a deptid or a type, choosing the action by
                        // type alone; a message with both set goes to the dept branch below.
                        if (TextUtils.isEmpty(bean.getDeptid()) || TextUtils.isEmpty(bean.getType())) {
                            if (TextUtils.equals(bean.getType(), "phone")) {
                                if (!TextUtils.isEmpty(bean.getPhone()))
                                    requestRuntimePermission(new String[]{Manifest.permission.CALL_PHONE}, new PermissionListener() {
                                        @Override
                                        public void onGranted() {
                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                            Uri data = Uri.parse("tel:" + bean.getPhone());
                                            intent.setData(data);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onDenied(List<String> deniedPermission) {
                                            MyToastUtils.showToast(mContext, "请开启拨打电话权限!");
                                        }
                                    });
                                else {
                                    MyToastUtils.showToast(mContext, "支部暂无联系电话");
                                }
                            } else if (TextUtils.equals(bean.getType(), "voteBack")) {
                                // Result code 2001 is returned to the caller; voteBack and
                                // needRefresh stay on the page, while backReflase also closes it.
                                setResult(2001);
                            } else if (TextUtils.equals(bean.getType(), "needRefresh")) {
                                setResult(2001);
                            } else if (TextUtils.equals(bean.getType(), "backReflase")) {
                                setResult(2001);
                                finish();
                            } else if (TextUtils.equals(bean.getType(), "download")) {
                                MyToastUtils.showToast(mContext, "开始下载文件！");
                                // Saves to the external storage root under a name cleaned by
                                // downloadFileName. Errors are ignored, progress shows as a
                                // percentage toast (0.42 becomes "42%"), and the finished file
                                // goes to the open-file dialog.
                                OkHttpUtils.get().url(bean.getUrl()).build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), downloadFileName(bean.getName())) {
                                    @Override
                                    public void onError(Call call, Response response, Exception e, int id) {

                                    }

                                    @Override
                                    public void inProgress(float progress, long total, int id) {
                                        MyToastUtils.showToast(mContext, (int) (progress * 100) + "%");
                                    }

                                    @Override
                                    public void onResponse(File response, int id) {
                                        OpenFileTipDialog.openFiles(response.getAbsolutePath(),BaseJsWebActivity.this);
                                    }
                                });
                            }
                        } else {
                            // Integer.parseInt throws on a non-numeric deptid, and the outer catch
                            // absorbs it.
                            if (bean.getType().equals("dept")) {
                                Intent intent = new Intent(mContext, PartyBuildActivity.class);
                                intent.putExtra("deptid", Integer.parseInt(bean.getDeptid()));
                                startActivity(intent);
                            }
                        }

                        JS1Bean bean1 = JSON.parseObject(data, JS1Bean.class);
                        // A url message opens the address in a news page, with the bottom bar
                        // hidden through VISIBLE set to false.
                        if (!TextUtils.isEmpty(bean1.getType()) && !TextUtils.isEmpty(bean1.getUrl())) {
                            if (bean1.getType().equals("url")) {
                                Intent intent = new Intent(mContext, NewsInfoWebActivity.class);
                                intent.putExtra("VISIBLE", false);
                                intent.putExtra("URL", bean1.getUrl());
                                intent.putExtra("TITLE", bean1.getTitle());
                                startActivity(intent);
                            }
                        }

                        JSBean bean2 = JSON.parseObject(data, JSBean.class);
                        if (!TextUtils.isEmpty(bean2.getType()) && !TextUtils.isEmpty(bean2.getSrc()) && !ListUtils.isEmpty(bean2.getItems())) {
                            if (bean2.getType().equals("picture")) {
                                Intent intent = new Intent(mContext, ImageViewPagerActivity.class);
                                // The start position is set only when src is one of the items;
                                // otherwise no position extra is added.
                                if (bean2.getItems().contains(bean2.getSrc())) {
                                    intent.putExtra("position", bean2.getItems().indexOf(bean2.getSrc()));
                                }
                                intent.putStringArrayListExtra("mImageUrls", (ArrayList<String>) bean2.getItems());
                                mContext.startActivity(intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void onClick(View view) {
        // Only the share button acts here; a like or collect click just toggles its checkbox, and
        // onExitScore sends the change later.
        switch (view.getId()) {
            case R.id.bottom_coll:
                break;
            case R.id.bottom_share:
                // Shares url1 together with the TITLE extra and deptName.
                ShareUtils.getInstance(url1, getIntent().getStringExtra("TITLE"), deptName, BaseJsWebActivity.this);
                break;
            default:
                break;
        }
    }


    @Override
    protected WebPresenter createPresenter() {
        return new WebPresenter(this, this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share API so it can finish a share flow started from this
        // page.
        UMShareAPI.get(BaseJsWebActivity.this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // Back first walks the web view's history; only on the first page are the pending
        // like/collect changes and the score sent before the activity closes.
        if (x5WebView.canGoBack()) {
            x5WebView.goBack();
        } else {
            onExitScore();
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        x5WebView.onPause();
        // Removing the runnable stops the reading timer while the page is hidden; onResume starts
        // it again.
        handler.removeCallbacks(timeRunable);
    }

    public void onExitScore() {

        // A change is sent only if the checkbox differs from the state loaded at start, so
        // toggling twice sends nothing. Each change also posts an UpdateEvent keyed by article id,
        // with 1 for added and 2 for removed.
        if (FirstZan != zan.isChecked()) {
            if (zan.isChecked()) {
                mPresenter.setArtLove("http://203.0.113.10:8184/app/love", article_id, type);
                EventBus.getDefault().post(new UpdateEvent("zan", 1, article_id));
            } else {
                mPresenter.delArtLove("http://203.0.113.10:8184/app/loveCancelDelete", article_id, type);
                EventBus.getDefault().post(new UpdateEvent("zan", 2, article_id));

            }
        }
        if (FirstColl != collection.isChecked()) {
            if (collection.isChecked()) {
                mPresenter.setArtLove("http://203.0.113.10:8184/app/collect", article_id, type);
                EventBus.getDefault().post(new UpdateEvent("coll", 1, article_id));
            } else {
                mPresenter.delArtLove("http://203.0.113.10:8184/app/collectCancelDelete", article_id, type);
                EventBus.getDefault().post(new UpdateEvent("coll", 2, article_id));
            }
        }
        // If the reading threshold was not reached, the time read so far is reported with 0 in the
        // fourth argument, where the threshold report uses 1.
        if (!isTip)
            mPresenter.getBusinessScore(currentSecond, "1", String.valueOf(article_id), 0, starttime);
    }

    @Override
    protected void onResume() {
        super.onResume();
        x5WebView.onResume();
        // Calling run directly adds one tick at once and schedules the next one, so each resume
        // both counts a second and restarts the loop.
        timeRunable.run();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The share panel is held statically in ShareUtils and is closed when the configuration
        // changes.
        if (ShareUtils.mShareAction != null) {
            ShareUtils.mShareAction.close();
        }
    }

    @Override
    public void onSuccess(Object obj, int flag) {
        try {
            // A failed cast or a bad number string is caught and leaves the earlier values in
            // place.
            if (flag == 0) {
                StatusBean.DataBean dataBean = (StatusBean.DataBean) obj;
                FirstColl = dataBean.isIfCollect();
                FirstZan = dataBean.isIfLove();
                if (dataBean.isIfCollect()) {
                    collection.setChecked(true);
                } else {
                    collection.setChecked(false);
                }
                if (dataBean.isIfLove()) {
                    zan.setChecked(true);
                } else {
                    zan.setChecked(false);
                }
            } else if(flag==2)
            {
                if(obj instanceof String) {
                    starttime=Long.parseLong((String)obj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg, int flag) {
        // Any error, whatever its flag, retries the status request once; statusRetried stops
        // further retries.
        if (!statusRetried) {
            statusRetried = true;
            mPresenter.getStatus(article_id, type);
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before super.onDestroy. Afterwards the runnable and handler
        // are cleared and all pending posts removed, so no queued tick runs after destruction.
        x5WebView.removeAllViews();
        x5WebView.destroy();
        super.onDestroy();
        UMShareAPI.get(BaseJsWebActivity.this).release();
        timeRunable = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    /**
     * Returning false hides the bottom bar in initData.
     */
    public boolean getVisibility() {
        return true;
    }

    public String getTitleContent(String Title) {
        return Title;
    }

    /**
     * Keeps only the last path part, so "docs/report.pdf" becomes "report.pdf"; empty names, "."
     * and ".." fall back to "1.doc", so the file lands directly in the storage root.
     */
    private static String downloadFileName(String name) {
        String fileName = TextUtils.isEmpty(name) ? "" : new File(name).getName();
        if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
            return "1.doc";
        }
        return fileName;
    }

    /**
     * Set once the reading threshold is reached, so onExitScore does not report the score again.
     */
    private boolean isTip = false;
    private boolean statusRetried = false;
    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            try {
                // Counts in milliseconds: unless isPause is set, each tick adds 1000 and posts
                // itself again one second later.
                if (!isPause) {
                    currentSecond += 1000;
                    handler.postDelayed(timeRunable, 1000);
                }
                // Uses exact equality, so the tip fires once: with MyApp.article at 30 it fires
                // when currentSecond reaches 35000, on the 35th counted tick.
                if (currentSecond == (MyApp.article + 5) * 1000) {

                    //完成阅读
                    MediaUtil.playRing(mContext);
                    // The ring always plays, but the score and toast are skipped if the activity
                    // is no longer alive.
                    if (X5WebUtils.isActivityAlive(mContext)) {
                        isTip = true;
                        mPresenter.getBusinessScore(currentSecond, "1", article_id, 1, starttime);
                        ToastCenterUtils.showToast(mContext, String.format("您已阅读%s秒", MyApp.article), 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    private long currentSecond = 0;
    /**
     * Drives the timer loop; it is created with the activity and cleared in onDestroy.
     */
    MyHandler handler = new MyHandler(this);

    /**
     * Holds the activity only through a WeakReference so queued messages do not keep it reachable;
     * handleMessage fetches it but takes no other action.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BaseJsWebActivity> mActivity;

        public MyHandler(BaseJsWebActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseJsWebActivity baseActivity = mActivity.get();

        }
    }

    /**
     * Switches the state view from loading to content when a page finishes loading.
     */
    private class myX5WebViewClient extends MyX5WebViewClient {

        myX5WebViewClient(WebView webView, Context context) {
            super(webView, context);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            mStateView.showContent();
        }

    }


}
