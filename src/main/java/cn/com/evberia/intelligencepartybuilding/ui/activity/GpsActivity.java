/*
 * Gets a single high-accuracy position fix through the AMap location client. When the caller
 * passed destination coordinates, it loads AMap's web driving navigation from the current position
 * to that destination in a bridge WebView. initData builds the client and sets up the WebView, and
 * each onResume starts a fix and shows the base class's loading state. The location listener then
 * clears that state, stores the coordinates and loads the page; onStop stops locating and
 * onDestroy releases the client. The progress bar is hidden once a page finishes loading.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;

import io.dcloud.H5B1841EE.R;

public class GpsActivity extends BaseActivity {
    private CustomTitleView customTitleView;
    private ProgressBar progressBar;
    private BridgeWebView webView;

    /**
     * Created in initLocation and cleared in destroyLocation; startLocation and stopLocation
     * dereference it, so they must run between those two calls.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Last fix as strings, empty until the first successful callback.
     */
    String Latitude = "", Longitude = "";

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_gps;
    }

    @Override
    public void initView() {
        progressBar = (ProgressBar) findViewById(R.id.activity_gps_pg);
        customTitleView = (CustomTitleView) findViewById(R.id.activity_gps_customTitleView);
        webView = (BridgeWebView) findViewById(R.id.activity_gps_webview);
    }

    @Override
    public void initData() {
        initLocation();
        // JavaScript and DOM storage are enabled for the navigation page, and caching is off so
        // each load fetches the page again.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Messages from the page that name no registered handler go to DefaultHandler.
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebViewClient(new MyWebViewClient(webView));


    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh fix is requested on each return to the foreground, so the route is rebuilt from
        // the current position every time.
        startLocation();
        mStateView.showLoading();
    }


    @Override
    protected void onStop() {
        // Stops any fix still pending while the screen is not visible.
        stopLocation();// 停止定位
        super.onStop();
    }


    /**
     * 初始化
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);// 可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);// 可选，设置网络请求超时时间
        mOption.setInterval(3000);// 可选，设置定位间隔
        // With single-shot mode each startLocation call delivers one result, and waiting for the
        // latest fix trades speed for a fresher position.
        mOption.setOnceLocation(true);// 可选，设置是否单次定位
        mOption.setOnceLocationLatest(true);// 可选，设置是否等待wifi刷新
        mOption.setSensorEnable(true);// 可选，设置是否使用传感器
        mOption.setWifiScan(true); // 可选，设置是否开启wifi扫描
        return mOption;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The null check makes a second call harmless once the fields have been cleared.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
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

    @Override
    protected void onDestroy() {
        destroyLocation();
        super.onDestroy();
    }

    private class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hidden after the first page finishes; nothing here shows it again for later loads.
            progressBar.setVisibility(View.GONE);

        }
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null result or a nonzero error code counts as failure; in both cases the loading
            // state is replaced by the content.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mStateView.showContent();
                Latitude = String.valueOf(amapLocation.getLatitude());
                Longitude = String.valueOf(amapLocation.getLongitude());
                // Navigation loads only when both destination extras are present. The URI puts
                // longitude before latitude for both origin and destination and asks for driving
                // mode.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("Longitude")) && !TextUtils.isEmpty(getIntent().getStringExtra("Latitude"))) {
                    webView.loadUrl(String.format("http://uri.amap.com/navigation?from=%s,%s,当前位置&to=%s,%s,终点位置&midwaypoint&mode=car&policy=1&src=mypage&coordinate=gaode&callnative=0", Longitude, Latitude, getIntent().getStringExtra("Longitude"), getIntent().getStringExtra("Latitude")));
                }

            }else{
                mStateView.showContent();
                MyToastUtils.showToast(mContext,"定位失败");
            }
        }
    };

}
