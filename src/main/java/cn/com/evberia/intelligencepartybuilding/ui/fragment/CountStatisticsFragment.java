/*
 * Hosts a JS-bridge WebView that loads the page given in the URL argument, building the address
 * through UrlUtils with the user id, department id and access token. The loading state stays up
 * until a page finishes. Pages can send "uploadMsgToApp" messages. One of type "url" opens another
 * instance of this fragment for that address inside acitivity_countstatistics_fl, on the back
 * stack, but only when isSameHost accepts the address.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.bean.JS1Bean;
import cn.com.evberia.intelligencepartybuilding.utils.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import io.dcloud.H5B1841EE.R;

public class CountStatisticsFragment extends BaseFragment{
    BridgeWebView mBridgeWebView;
    @Override
    protected BaseFragmentPresenter createPresenter() {
        return null;
    }
    @Override
    protected void loadData() {
        // Arguments must be set with a URL entry. An empty URL loads no page, so onPageFinished
        // never switches the view to content.
        String url = getArguments().getString("URL");
        if (!TextUtils.isEmpty(url)){
            mBridgeWebView.loadUrl(UrlUtils.getInstance(url,MyApp.user_id,MyApp.dep_id,MyApp.access_token));
        }
    }

    @Override
    public void initView(View view) {
        mBridgeWebView = (BridgeWebView)view.findViewById(R.id.fragment_cs_webview);
    }

    @Override
    public void initData() {
        mStateView.showLoading();
        // JavaScript must be on for the bridge to work, and LOAD_NO_CACHE sends every load to the
        // network.
        mBridgeWebView.getSettings().setJavaScriptEnabled(true);
        mBridgeWebView.getSettings().setDomStorageEnabled(true);
        mBridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The custom client keeps the bridge's own page handling through super and adds the switch
        // to content.
        mBridgeWebView.setWebViewClient(new MyWebViewClient(mBridgeWebView));
    }

    @Override
    public void initListener() {
        mBridgeWebView.registerHandler("uploadMsgToApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Messages are JSON parsed into JS1Bean. Bad JSON or other failures are
                    // printed and ignored, and no reply is sent through function.
                    if (!TextUtils.isEmpty(data)){
                        JS1Bean js1Bean = JSON.parseObject(data,JS1Bean.class);
                        if (TextUtils.equals(js1Bean.getType(),"url")){
                            String url = js1Bean.getUrl();
                            // Addresses on another host, or with a scheme other than http or
                            // https, are dropped without any message.
                            if (!isSameHost(url)) {
                                return;
                            }
                            Fragment countStatisticsFragment = new CountStatisticsFragment();
                            FragmentManager fragmentManager = getFragmentManager();
                            Bundle bundle = new Bundle();
                            bundle.putString("URL",url);
                            // A missing title is stored as an empty string.
                            bundle.putString("TITLE",TextUtils.isEmpty(js1Bean.getTitle())?"":js1Bean.getTitle());
                            countStatisticsFragment.setArguments(bundle);
                            fragmentManager.beginTransaction()
                                    .add(R.id.acitivity_countstatistics_fl,countStatisticsFragment)
                                    .addToBackStack(null)
                                    .commitAllowingStateLoss();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_countstatistics;
    }

    /**
     * Empty input and relative references with no scheme and no host pass. Otherwise the scheme
     * must be http or https, and the host must match the host of the page now loaded, ignoring
     * case. For example, an https link to the current host in other letter case passes, a link to
     * another host fails, and a mailto link fails on its scheme. An empty URL passes here, but the
     * new fragment's loadData then loads nothing.
     */
    private boolean isSameHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        Uri target = Uri.parse(url);
        if (target.getScheme() == null && target.getHost() == null) {
            return true;
        }
        String scheme = target.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        // With no page loaded yet there is no host to compare, so every absolute address is
        // refused.
        String current = mBridgeWebView.getUrl();
        if (TextUtils.isEmpty(current)) {
            return false;
        }
        String currentHost = Uri.parse(current).getHost();
        return currentHost != null && currentHost.equalsIgnoreCase(target.getHost());
    }

    private class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for each finished page, including pages opened later inside this WebView.
            mStateView.showContent();
        }

    }
}
