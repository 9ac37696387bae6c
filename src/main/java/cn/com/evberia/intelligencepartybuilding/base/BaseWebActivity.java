/*
 * Hosts an X5 web page with back, forward and close buttons, lets the page upload files from the
 * camera, a video recorder or a picker, and times how long the page stays in the foreground to
 * request reading or viewing points. initData builds the page URL from getUrl(), reads the point
 * type and article id from it, and asks the presenter for a start time, which comes back through
 * onSuccess into starttime. While the activity is resumed, timeRunable adds 1000 to currentSecond
 * each second and fires a reward request once the threshold is hit. Leaving through onBackPressed
 * or the close button calls onExitScore, which sends the elapsed time to the presenter.
 */
package cn.com.evberia.intelligencepartybuilding.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.presenter.WebPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.utils.GetParamUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MediaUtil;
import cn.com.evberia.intelligencepartybuilding.utils.ToastCenterUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UrlUtils;
import cn.com.evberia.intelligencepartybuilding.utils.view.CustomDialog;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebUtils;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebView;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import io.dcloud.H5B1841EE.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.UUID;

public class BaseWebActivity extends BaseActivity<WebPresenter> implements IRecyclerView, View.OnClickListener {
    /**
     * The three request codes are matched in onActivityResult to decide where the chosen file's
     * Uri comes from.
     */
    private static final int REQUEST_CODE_ALBUM = 1;    // 回调相册
    private static final int REQUEST_CODE_CAMERA = 2;   // 回调相机
    private static final int REQUEST_CODE_VIDEO = 3;    // 回调视频
    private X5WebView x5WebView;
    private TextView mTitleTextView;
    private ImageView back;
    private ImageView forward;
    private ImageView finish;
    private String type = "";
    /**
     * Read from the URL's sjxfIntegral parameter in initData, so the default is replaced there; it
     * picks the threshold in initData and the message and request in timeRunable.
     */
    private String sjxfIntegral = "1";//专享积分类型：1表示文章，2表示视频，3表示在线教育
    private String sjxfArticleId = "1";//专享积分文章Id
    private String WebUrl = "";
    private int deptId = 0;
    /**
     * Threshold in seconds; timeRunable multiplies it by 1000 to compare with the millisecond
     * counter.
     */
    private int time = 0;//专享刻度时间，积分获取刻度标准时间
    private long starttime = 0;
    private FrameLayout web_fl;
    /**
     * Pending callback from the page's file input; it is answered with a Uri array or null and
     * then cleared, so the page is not left waiting.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Absolute path of the file handed to the camera, read back in onActivityResult because the
     * camera result carries no Uri of its own.
     */
    private String mCurrentPhotoPath;
    /**
     * Set once the timer has already sent the in-page reward request, so onExitScore does not send
     * the non-camera score request again.
     */
    private boolean isTip = false;

    protected WebChromeClient mWebChromeClient = new WebChromeClient() {
        //页面加载进度
        @Override
        public void onProgressChanged(WebView arg0, int arg1) {
            super.onProgressChanged(arg0, arg1);
            // Runs on every progress change, so the arrows follow the history as pages load; back
            // uses GONE and frees its space, while forward uses INVISIBLE and keeps its slot.
            if (x5WebView.canGoBack()) {
                back.setVisibility(View.VISIBLE);
            } else {
                back.setVisibility(View.GONE);
            }
            if (x5WebView.canGoForward()) {
                forward.setVisibility(View.VISIBLE);
            } else {
                forward.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * 第一个参数为绑定的WebView
         * 第二个参数为title
         */
        @Override
        public void onReceivedTitle(WebView arg0, String arg1) {
            super.onReceivedTitle(arg0, arg1);
            if (mTitleTextView != null) {
                mTitleTextView.setText(getTitleContent(arg1));
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            // Kept before any chooser opens so onActivityResult or the dialog's cancel listener
            // can answer it later.
            uploadMessageAboveL = filePathCallback;
            if (X5WebUtils.isActivityAlive(mContext)) {
                try {
                    // Only the first accept type is checked; an empty array throws, is caught
                    // below, and the callback stays stored unanswered.
                    String acceptType = fileChooserParams.getAcceptTypes()[0];
                    if (acceptType.contains("video/camera")) {
                        recordVideo();
                    } else {
                        uploadPicture();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returning true tells the web view the callback will be answered here rather than by
            // the default handling.
            return true;
        }
    };
    CustomDialog mDialog;

    @Override
    public void initView() {
        x5WebView = findViewById(R.id.x5WebView);
        mTitleTextView = findViewById(R.id.wb_title);
        back = findViewById(R.id.wb_back);
        forward = findViewById(R.id.wb_forward);
        finish = findViewById(R.id.wb_finish);
        web_fl = findViewById(R.id.web_fl);
    }

    @Override
    public int setColor() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        return ContextCompat.getColor(mContext, R.color.E94A46);
    }

    //应用场景：获得URL并加载网页
    @Override
    public void initData() {
        // getUrl() returns an empty string here, so subclasses are expected to supply the address.
        WebUrl = getUrl();
        deptId = getIntent().getIntExtra("deptid", 0);
        // An intent without "deptid" yields 0, which falls back to the app-wide department id.
        if (deptId == 0) {
            deptId = MyApp.dep_id;
        }
        try {
            boolean isVisible = getIntent().getBooleanExtra("VISIBLE", true);
            if (isVisible) {
                web_fl.setVisibility(View.VISIBLE);
            } else {
                web_fl.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPresenter.getServiceStartTime();
        // The URL is wrapped with user id, department and access token before loading; the same
        // call is repeated by the kernel dialog's reload listener.
        x5WebView.loadUrl(UrlUtils.getInstance(WebUrl, MyApp.user_id, deptId, MyApp.access_token));
        x5WebView.setWebChromeClient(mWebChromeClient);

        x5WebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        // Passing an empty string makes getTitleContent return the subclass's fixed title, if any,
        // which decides whether the live-channel notice is shown.
        String titleContent = getTitleContent("");
        if (TextUtils.equals(titleContent, "直播频道")) {
            if (X5WebUtils.isActivityAlive(mContext)) {
                // One-element array lets the click listener reach the dialog being constructed in
                // the same expression.
                final CustomDialog[] liveDialog = new CustomDialog[1];
                mDialog = liveDialog[0] = new CustomDialog(mContext, "温馨提示",
                        "直播频道暂不支持横屏，敬请谅解。", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        liveDialog[0].dismiss();
                    }
                });
                mDialog.setCanotBackPress();
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
            }
        }
        // Set unconditionally, so the non-empty check in onExitScore depends only on initData
        // having run.
        type = "1";
        sjxfIntegral = GetParamUtils.getParam(WebUrl, "sjxfIntegral");
        sjxfArticleId = GetParamUtils.getParam(WebUrl, "sjxfArticleId");
        // Without the parameter, time stays 0 and the timer threshold becomes 5 seconds; for
        // example "2" uses MyApp.vedio seconds.
        if (WebUrl.contains("sjxfIntegral")) {
            switch (sjxfIntegral) {
                case "1":
                    time = MyApp.article;
                    break;
                case "2":
                    time = MyApp.vedio;
                    break;
                case "3":
                    time = MyApp.eduction;
                    break;
            }
        }
        // A null extension means the X5 kernel is not available, so a kernel page is loaded and
        // the dialog offers to reload the real URL; one listener only dismisses, the other reloads
        // then dismisses.
        if (x5WebView.getX5WebViewExtension() == null) {
            x5WebView.loadUrl("http://debugtbs.qq.com/");
            if (X5WebUtils.isActivityAlive(mContext)) {
                mDialog = new CustomDialog(mContext, "温馨提示",
                        "请点击“安装线上内核”，下载最新的浏览器内核，否则无法正常使用",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                x5WebView.loadUrl(UrlUtils.getInstance(WebUrl, MyApp.user_id, deptId, MyApp.access_token));
                                mDialog.dismiss();
                            }
                        }, "确定", "取消");
                mDialog.setCanotBackPress();
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
            }
        }
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        forward.setOnClickListener(this);
        finish.setOnClickListener(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_webview;
    }

    @Override
    public void onSuccess(Object data, int type) {
        try {
            // Type 2 is the server start time answer requested in initData; a string that does not
            // parse leaves starttime at 0, which is still passed to later score calls.
            if (type == 2 && data instanceof String) {
                starttime = Long.parseLong((String) data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg, int type) {

    }

    @Override
    protected WebPresenter createPresenter() {
        return new WebPresenter(this, this, this);
    }


    /**
     * Hook for subclasses: the default echoes the page title, while an override can force a fixed
     * title that initData also checks.
     */
    public String getTitleContent(String title) {
        return title;
    }

    public String getUrl() {
        return "";
    }

    private void recordVideo() {
        Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        startActivityForResult(i, REQUEST_CODE_VIDEO);
    }

    /**
     * Cancelling the dialog answers the page with null; choosing a button hands the stored
     * callback on to takePhoto or chooseAlbumPic.
     */
    public void uploadPicture() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("请选择文件上传方式");

            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (uploadMessageAboveL != null) {
                        uploadMessageAboveL.onReceiveValue(null);
                        uploadMessageAboveL = null;
                    }
                }
            });

            builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    takePhoto();
                }
            });

            builder.setNegativeButton("文件", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    chooseAlbumPic();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        try {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String storageDirectory = Environment.DIRECTORY_PICTURES; // 保存路径
            // Random UUID name keeps each capture in its own file under the app's external
            // pictures directory.
            File photoFile = new File(mContext.getExternalFilesDir(storageDirectory), UUID.randomUUID() + "_upload.png");
            // From Android N, file Uris cannot be passed to other apps, so a FileProvider Uri with
            // a temporary read grant is used; the authority must match the provider declared as
            // package name plus ".fileprovider".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //添加这一句表示对目标应用临时授权该Uri所代表的文件，有了这一句才能正确将拍照result设回给input file拿到
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".fileprovider", photoFile);
                i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            }
            mCurrentPhotoPath = photoFile.getAbsolutePath(); // 保存以下这个result的Uri
            startActivityForResult(i, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择本地文件
     */
    private void chooseAlbumPic() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        i.setType("video/*");
        i.setType("audio/*");
        i.setType("file/*");
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_CODE_ALBUM);
    }

    /**
     * 在webView中点击返回或者左上角返回键监听，能够执行webView的返回逻辑
     */
    @Override
    public void onBackPressed() {
        // Walks back through page history first; only when there is none is the score sent and the
        // activity closed.
        if (x5WebView.canGoBack()) {
            x5WebView.goBack();
        } else {
            onExitScore();
            super.onBackPressed();
        }
    }

    //退出页面时提交浏览时长以获取积分
    public void onExitScore() {
        // Education pages (type "3") send the elapsed time through submit, in addition to the
        // article-id branch below.
        if (!TextUtils.isEmpty(type) && TextUtils.equals(sjxfIntegral, "3")) {
            mPresenter.submit(currentSecond, type, starttime);
        }
        if (!TextUtils.isEmpty(sjxfArticleId)) {
            // Article id "16" uses its own request with only the start time; others send a
            // non-zero time with flag 0 unless the timer already sent the flag 1 request.
            if (TextUtils.equals(sjxfArticleId, "16")) {
                mPresenter.NetWork1(starttime);
            } else {
                if (!isTip) {
                    mPresenter.getBusinessScore(currentSecond, sjxfIntegral, sjxfArticleId, 0, starttime);
                }
            }
        }
    }

    //通知WebView处于暂停（或终止）状态，使其不能执行一些高耗资源的活动，用于降低CPU功耗，
    //注意：这个方法仅仅对视图有效不是针对全局Webview。网页声音会继续播放
    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending tick stops the counter while the activity is in the background.
        handler.removeCallbacks(timeRunable);
        x5WebView.onPause();
    }

    //状态恢复时回调
    @Override
    protected void onResume() {
        super.onResume();
        x5WebView.onResume();
        // Calling run directly counts one tick at once and schedules the next, so each resume adds
        // 1000 before the first delay.
        timeRunable.run();
    }

    @Override
    protected void onDestroy() {
        x5WebView.setVisibility(View.GONE);
        x5WebView.removeAllViews();
        x5WebView.destroy();
        // Pending ticks are dropped before destroy so the runnable does not fire on a finished
        // activity.
        timeRunable = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The back button goes through onBackPressed so it shares the history and score logic; the
        // close button sends the score and finishes even if history remains.
        switch (v.getId()) {
            case R.id.wb_back:
                onBackPressed();
                break;
            case R.id.wb_forward:
                if (x5WebView.canGoForward()) {
                    x5WebView.goForward();
                }
                break;
            case R.id.wb_finish:
                onExitScore();
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CODE_ALBUM
                || requestCode == REQUEST_CODE_CAMERA
                || requestCode == REQUEST_CODE_VIDEO) {
            if (uploadMessageAboveL == null) {
                return;
            }
            // Any result other than OK answers the page with null, so the file input can be used
            // again.
            if (resultCode != RESULT_OK) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
            if (resultCode == RESULT_OK) {
                Uri result = null;
                switch (requestCode) {
                    case REQUEST_CODE_ALBUM:
                    case REQUEST_CODE_VIDEO:
                        if (null != intent) {
                            result = intent.getData();
                        }
                        break;
                    case REQUEST_CODE_CAMERA:
                        // The camera result is read from the saved path; a media scan broadcast
                        // makes the new photo visible to other apps before its file Uri is
                        // returned.
                        if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                            File f = new File(mCurrentPhotoPath);
                            Uri contentUri = Uri.fromFile(f);
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,contentUri);
                            sendBroadcast(mediaScanIntent);
                            result = Uri.fromFile(f);
                        }
                        break;
                }

                // If no Uri was found, the page receives an array holding a single null element.
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                    uploadMessageAboveL = null;
                }
            }
        }
    }

    MyHandler handler = new MyHandler(this);

    /**
     * Static with a weak reference so pending messages on the main looper do not keep the activity
     * strongly reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BaseWebActivity> mActivity;

        public MyHandler(BaseWebActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseWebActivity baseWebActivity = mActivity.get();
        }
    }

    /**
     * Despite its name, it counts milliseconds in steps of 1000 and is sent with the score
     * requests.
     */
    public long currentSecond = 0;
    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!isPause) {
                    currentSecond = currentSecond + 1000;
                    handler.postDelayed(timeRunable, 1000);
                }
                // Exact equality fires at most once per visit, since the counter only grows by
                // 1000; with time 30 it triggers when currentSecond reaches 35000.
                if (currentSecond == (time + 5) * 1000) {
                    if (TextUtils.equals(sjxfIntegral, "1")) {
                        MediaUtil.playRing(mContext);
                        if (X5WebUtils.isActivityAlive(mContext)) {
                            isTip = true;
                            // Flag 1 marks the in-page reward request; types "1" and "2" set
                            // isTip, so onExitScore skips its own getBusinessScore call.
                            mPresenter.getBusinessScore(currentSecond, sjxfIntegral, sjxfArticleId, 1, starttime);
                            ToastCenterUtils.showToast(mContext,
                                    String.format("您已阅读%s秒", MyApp.article), Toast.LENGTH_LONG);
                        }
                    } else if (TextUtils.equals(sjxfIntegral, "2")) {
                        MediaUtil.playRing(mContext);
                        if (X5WebUtils.isActivityAlive(mContext)) {
                            isTip = true;
                            mPresenter.getBusinessScore(currentSecond, sjxfIntegral, sjxfArticleId, 1, starttime);
                            ToastCenterUtils.showToast(mContext,
                                    String.format("您已观看%s分钟", MyApp.vedio / 60), Toast.LENGTH_LONG);
                        }
                    } else if (TextUtils.equals(sjxfIntegral, "3")) {
                        // Type "3" only rings and shows a message here; its time is sent by submit
                        // in onExitScore.
                        MediaUtil.playRing(mContext);
                        if (X5WebUtils.isActivityAlive(mContext)) {
                            ToastCenterUtils.showToast(mContext,
                                    String.format("您已观看%s分钟", MyApp.eduction / 60), Toast.LENGTH_LONG);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
