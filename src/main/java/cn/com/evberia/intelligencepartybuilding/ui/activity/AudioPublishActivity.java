/*
 * Lets the user pick one local video, checks its length, uploads it, then submits the video's
 * metadata with location and category. Presenter results come back through onSuccess and onError,
 * keyed by an integer code: 0 is the type list, 1 is the upload token, 2 is the upload result and
 * 3 is the finished submission. Picking a video requests a token, and a successful token reply
 * starts the upload. SubmitInfo refuses to send anything until the upload has filled videourl and
 * imageurl. A single-shot AMap location fills the address fields; it is started again on each
 * resume, stopped in onStop and destroyed in onDestroy.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoTypeBean;
import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoUploadBean;
import cn.com.evberia.intelligencepartybuilding.bean.UpLoadShortBean;
import cn.com.evberia.intelligencepartybuilding.presenter.AudioPublishPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.utils.FileUtils;
import cn.com.evberia.intelligencepartybuilding.utils.GetPhoneSign;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyHandler;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.StringText;
import cn.com.evberia.intelligencepartybuilding.utils.gilde.GlideUtils;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vincent.filepicker.activity.VideoPickActivity;
import com.vincent.filepicker.filter.entity.VideoFile;

import io.dcloud.H5B1841EE.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 微视频发布界面
 */
public class AudioPublishActivity extends BaseActivity<AudioPublishPresenter> implements IRecyclerView, View.OnClickListener {

    private CustomTitleView customTitleView;
    private ImageView imageView;
    private Button cg_button,fb_button;
    private TextView title, typetext;
    private EditText czz, shy, phone;
    private TextView localtext;
    private ProgressBar progressBar;
    private LinearLayout Linear_progressBar;
    private TextView tv_progressBar;

    /**
     * Shared with MyAdapter, which shows and accepts clicks only for ShortVideoTypeBean.DataBean
     * items; onSuccess code 0 appends to it.
     */
    private List<Object> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private MyAdapter adapter;
    private AMapLocationClient locationClient = null; // 声明AMapLocationClient类对象
    private AMapLocationClientOption locationOption = null;// 声明AMapLocationClientOption对象
    int deptId = 0;
    /**
     * Latitude, Longitude and address stay empty until a successful fix, and SubmitInfo rejects
     * the form while address is empty.
     */
    private String Latitude = "";//纬度
    private String Longitude = "";//经度
    private String address = "";//地址
    /**
     * Defaults to "0"; it is replaced by the first loaded type and then by any type the user taps.
     */
    private String typeId = "0";
    private String phonenumber = "";
    /**
     * Empty means no video is chosen; the picker opens only in that state, and failed checks or
     * failed requests reset it to empty.
     */
    private String filepath = "";
    /**
     * videourl and imageurl stay null until upload code 2 sets them; gifurl starts empty.
     */
    private String videourl;
    private String imageurl;
    private String gifurl = "";
    /**
     * Set to "0" by the cg button and "1" by the fb button, then sent as the bean's status.
     */
    private String type = "";
    /**
     * Controls timeRunable: while true it keeps raising the percentage, and once false its next
     * tick resets the counter and stops.
     */
    private boolean isUpload = true;

     /**
     * 定位回调接口
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // An error code of 0 is AMap's success value; any other result shows a toast and
            // leaves the previous location values unchanged.
            if (location != null && location.getErrorCode() == 0) {
                Latitude = String.valueOf(location.getLatitude());
                Longitude = String.valueOf(location.getLongitude());
                address = String.valueOf(location.getAddress());
                localtext.setText(address);
            } else {
                MyToastUtils.showToast(mContext,"定位失败");
            }
            // The spinner is hidden whether or not the fix succeeded.
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Holds the displayed upload percentage, not a time.
     */
    private long currentSecond = 0l;
    /**
     * 上传中每500毫秒进度加10%，最多显示到90%
     */
    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            try {
                // Trace: the first direct call shows 10%, and each repost 500 ms later adds 10, so
                // 90% shows at 4 s. At 4.5 s the value is already 90 and ticking stops. The value
                // holds at 90% until code 2 writes 100%.
                if (isUpload) {
                    if (currentSecond >= 90) {
                        handler.removeCallbacks(timeRunable);
                    } else {
                        currentSecond = currentSecond + 10;
                        handler.postDelayed(timeRunable, 500);

                        // View.post queues the text change on the view's UI thread.
                        tv_progressBar.post(new Runnable() {
                            @Override
                            public void run() {
                                tv_progressBar.setText(currentSecond + "%");
                            }
                        });
                    }
                } else {
                    currentSecond = 0;
                    handler.removeCallbacks(timeRunable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void initView() {
        customTitleView = findViewById(R.id.audiopublish_customTitleView);
        imageView = findViewById(R.id.audiopublish_zz);
        cg_button = findViewById(R.id.audiopublish_cg);
        fb_button = findViewById(R.id.audiopublish_fb);
        title = findViewById(R.id.audiopublish_title);
        czz = findViewById(R.id.audiopublish_edczz);
        typetext = findViewById(R.id.audiopublish_type);
        shy = findViewById(R.id.audiopublish_edshy);
        phone = findViewById(R.id.audiopublish_edphone);
        localtext = findViewById(R.id.audiopublish_localtext);
        recyclerView = findViewById(R.id.audiopublish_typelist);
        progressBar = findViewById(R.id.audiopublish_pg);
        Linear_progressBar = findViewById(R.id.audiopublish_pgl);
        tv_progressBar = findViewById(R.id.progressBar_text);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_audiopublish;
    }

    @Override
    public int setColor() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR );
        return ContextCompat.getColor(mContext, R.color.bbb_161824);
    }

    @Override
    public void initData() {
        deptId = getIntent().getIntExtra("deptid",0);
        adapter = new MyAdapter(list);
        recyclerView.setAdapter(adapter);
        // Types are laid out as a grid of four columns.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,4));
        // The answer arrives in onSuccess with code 0.
        mPresenter.getshortVideoType();
        // The phone number is kept as the argument for the later upload-token request.
        phonenumber = GetPhoneSign.getPhone();
        mPresenter.getVideoIP();
    }

    @Override
    public void initListener() {
        customTitleView.setOnViewClick(new CustomTitleView.onViewClick() {
            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                finish();
            }
        });

        // Tapping a type records its id, shows its title and hides the grid; tapping typetext
        // shows the grid again.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (list.get(position) instanceof ShortVideoTypeBean.DataBean) {
                    ShortVideoTypeBean.DataBean bean = (ShortVideoTypeBean.DataBean) list.get(position);
                    typeId = bean.getId();
                    typetext.setText(String.format("类型 : %s", StringText.NullText(bean.getTitle())));
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });

        typetext.setOnClickListener(this);
        imageView.setOnClickListener(this);
        fb_button.setOnClickListener(this);
        cg_button.setOnClickListener(this);

        // Starts the first location request once the listeners are set.
        initLocation();
    }

    /**
     * 创建presenter
     */
    @Override
    protected AudioPublishPresenter createPresenter() {
        return new AudioPublishPresenter(this, this, this);
    }

    /**
     * 初始化定位
     *
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位参数
        locationOption = getDefaultOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        startLocation();
    }

    /**
     * 默认的定位参数
     *
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);// 可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);// 可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(3000);// 可选，设置定位间隔。默认为2秒
        // With single-shot mode, each startLocation call delivers at most one fix, so the interval
        // setting has no repeating effect.
        mOption.setOnceLocation(true);// 可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(true);// 可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        mOption.setSensorEnable(true);// 可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); // 可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        return mOption;
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Each return to the foreground asks for a fresh single fix; the null check in
        // startLocation covers a client that is not yet created or already destroyed.
        startLocation();
    }

    @Override
    protected void onStop() {
        stopLocation();// 停止定位
        super.onStop();
    }

    /**
     * 开始定位
     *
     */
    private void startLocation() {
        // 启动定位
        if (null != locationClient) {
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     *
     */
    private void stopLocation() {
        // 停止定位
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    /**
     * 销毁定位
     *
     */
    private void destroyLocation() {
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            // Nulling the client makes any later startLocation or stopLocation call do nothing.
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.audiopublish_type:
                // Reopens the type grid that a type selection hid.
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case R.id.audiopublish_zz:
                // Picking is allowed only while no file is chosen. filepath is cleared again only
                // when the duration check or the token or upload request fails, so a valid pick
                // that uploads cannot be replaced from this screen.
                if (TextUtils.isEmpty(filepath)) {
                    Intent intent = new Intent(AudioPublishActivity.this, VideoPickActivity.class);
                    // Picker extras: no camera, at most one file and a folder list; request code
                    // 512 is matched in onActivityResult.
                    intent.putExtra("IsNeedCamera", false);
                    intent.putExtra("MaxNumber", 1);
                    intent.putExtra("isNeedFolderList", true);
                    startActivityForResult(intent, 512);
                }
                break;
            case R.id.audiopublish_cg:
                // Both buttons run the same validation and submission and differ only in the
                // status sent.
                type = "0";
                SubmitInfo();
                break;
            case R.id.audiopublish_fb:
                type = "1";
                SubmitInfo();
                break;
        }
    }

    /**
     * 提交视频信息
     */
    private void SubmitInfo() {
        // Checks run in order: address, title, creator, checker, phone, then uploaded URLs. The
        // first failure shows a toast and returns before any request is sent.
        if (TextUtils.isEmpty(address)){
            MyToastUtils.showToast(mContext,"请添加位置信息");
            return;
        }
        if (TextUtils.isEmpty(title.getText().toString())){
            MyToastUtils.showToast(mContext,"请填写视频标题信息");
            return;
        }
        if (TextUtils.isEmpty(czz.getText().toString())){
            MyToastUtils.showToast(mContext,"请填写创作者信息");
            return;
        }
        if (TextUtils.isEmpty(shy.getText().toString())){
            MyToastUtils.showToast(mContext,"请填写审核员信息");
            return;
        }
        // The phone must be non-empty and also pass GetPhoneSign.isPhone.
        if (TextUtils.isEmpty(phone.getText().toString()) || !GetPhoneSign.isPhone(phone.getText().toString())){
            MyToastUtils.showToast(mContext,"请正确填写审核员联系方式");
            return;
        }
        // Both URLs come from upload result code 2, so submitting before the upload finishes only
        // shows this toast.
        if (TextUtils.isEmpty(videourl) || TextUtils.isEmpty(imageurl)){
            MyToastUtils.showToast(mContext,"上传本地视频");
            return;
        }
        ShortVideoUploadBean bean = new ShortVideoUploadBean();
        //位置
        bean.setAddress(address);
        //审核员
        bean.setCheckerName(shy.getText().toString());
        bean.setCheckerPhone(phone.getText().toString());
        bean.setTitle(title.getText().toString());
        //视频链接
        bean.setContent(videourl);
        //封面
        bean.setCover(imageurl);
        //动图
        bean.setGifCover(gifurl);
        //状态
        bean.setStatus(type);
        //类型
        bean.setVideoType(typeId);
        bean.setUserId(MyApp.user_id);
        bean.setCreator(czz.getText().toString());
        bean.setLongitude(Longitude);
        bean.setLatitude(Latitude);

        // The spinner stays visible until onSuccess code 3 hides it and closes the screen.
        progressBar.setVisibility(View.VISIBLE);
        //提交视频信息
        mPresenter.putVideoInfo(bean);
    }

    /**
     * 回调结果处理
     *
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 512:
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                try {
                    // "ResultPickVideo" is the key under which the picker returns its selection.
                    ArrayList<VideoFile> videos = data.getParcelableArrayListExtra("ResultPickVideo");
                    if (!ListUtils.isEmpty(videos)) {
                        // The loop keeps the last path; with MaxNumber 1 there is a single entry.
                        for (VideoFile videoFile : videos) {
                            filepath = videoFile.getPath();
                        }
                    }
                    //如果视频时长>5分钟 或者 未查询到视频时长
                    if ((FileUtils.getDuration(filepath) == 0) || (FileUtils.getDuration(filepath) > (5*60*1000))) {
                        MyToastUtils.showToast(mContext, "视频长度不能超过5分钟");
                        filepath = "";
                        return;
                    }
                    // Calling run directly shows 10% at once and starts the 500 ms reposts.
                    isUpload = true;
                    timeRunable.run();
                    Linear_progressBar.setVisibility(View.VISIBLE);
                    // A successful token reply (code 1) starts the upload of filepath.
                    mPresenter.getshortVideotoken(phonenumber);
                    // Shows a local preview frame without disk caching; after the upload, the
                    // returned GIF replaces it.
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.ba_zz)
                            .error(R.drawable.ba_zz)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .centerCrop();
                    Glide.with(mContext)
                            .load(new File(filepath))
                            .apply(options)
                            .into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    /**
     * Binds each type's title into the single text view of base_textview; items of other types are
     * left unbound.
     */
    static class MyAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        MyAdapter(List<Object> list) {
            super(R.layout.base_textview,list);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            if (item instanceof ShortVideoTypeBean.DataBean) {
                ShortVideoTypeBean.DataBean bean = (ShortVideoTypeBean.DataBean) item;
                helper.setText(R.id.base_textview, StringText.NullText(bean.getTitle()));
            }
        }
    }

    @Override
    public void onSuccess(Object object, int code) {
        try {
            if (code == 0) {
                if (object instanceof ShortVideoTypeBean) {
                    // The types are appended, not replaced, and the first one becomes the default
                    // selection.
                    list.addAll(((ShortVideoTypeBean) object).getData());
                    if (((ShortVideoTypeBean) object).getData().size() > 0) {
                        typeId = ((ShortVideoTypeBean) object).getData().get(0).getId();
                        String title = ((ShortVideoTypeBean) object).getData().get(0).getTitle();
                        typetext.setText(String.format("类型 : %s", StringText.NullText(title)));
                    }
                    adapter.notifyDataSetChanged();
                }
            } else if (code == 1) {
                if (object instanceof String) {
                    //获取上传token
                    String token = JSON.parseObject((String) object).getJSONObject("data").getString("token");
                    //上传视频
                    mPresenter.uploadshortVideo(token,filepath);
                }
            } else if (code == 2) {
                if (object instanceof String) {
                    //解析上传返回值
                    UpLoadShortBean bean = JSON.parseObject((String) object, UpLoadShortBean.class);
                    GlideUtils.loadUtils(mContext,(ListUtils.isEmpty(bean.getFiles()) ? "" : bean.getFiles().get(0).getGif()),R.drawable.ba_zz,imageView);
                    videourl = StringText.NullText(bean.getMp4Url());
                    imageurl = ListUtils.isEmpty(bean.getFiles()) ? "" : bean.getFiles().get(0).getPoster();
                    gifurl = ListUtils.isEmpty(bean.getFiles()) ? "" : bean.getFiles().get(0).getGif();
                    tv_progressBar.setText("100%");
                    Linear_progressBar.setVisibility(View.GONE);
                    // Stops the progress runnable on its next tick, so the 100% text is not
                    // overwritten.
                    isUpload = false;
                }
            } else if (code == 3) {
                progressBar.setVisibility(View.GONE);
                // Result code 1000 tells the calling screen that the submission succeeded.
                setResult(1000);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg, int code) {
        // Only code 1 is handled: it resets the progress, stops the runnable and clears filepath,
        // so the picker can open again.
        if (code == 1) {
            tv_progressBar.setText("0%");
            Linear_progressBar.setVisibility(View.GONE);
            isUpload = false;
            filepath = "";
            MyToastUtils.showToast(mContext,"上传视频失败！");
        }
    }

    @Override
    protected void onDestroy() {
        /*销毁定位*/
        destroyLocation();
        super.onDestroy();
        // Clearing the runnable and all pending handler messages stops further progress ticks
        // after the screen is gone.
        timeRunable = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    MyHandler handler = new MyHandler(this);
}
