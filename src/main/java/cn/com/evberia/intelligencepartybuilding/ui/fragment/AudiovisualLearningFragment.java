/*
 * Shows a horizontal strip of short videos above four image buttons. Each time the fragment
 * becomes visible, and each time the player started from an item returns with request code 1000,
 * the list is cleared and page 1 is requested again. Those results come back in onSuccess with
 * flag 0 and are appended. Two buttons open web pages directly. The other two store which one was
 * tapped in ClickType and ask the presenter for a URL. That URL arrives in onSuccess with flag 6
 * and is opened in a web view with query parameters chosen by ClickType. Errors are ignored.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoPageBean;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.presenter.NewsListPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PlayVideoActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.AudiovisualLearningAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.GetPhoneSign;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;
import cn.com.evberia.intelligencepartybuilding.widget.CustomRecyclerView;
import cn.com.evberia.intelligencepartybuilding.widget.RecyclerHorizontalDivider;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

public class AudiovisualLearningFragment extends BaseFragment<NewsListPresenter> implements IRecyclerView, View.OnClickListener {

    private ImageView iv_zbkt, iv_kds, iv_ts, iv_xfsp;

    private CustomRecyclerView recyclerView;

    private List<Object> list = new ArrayList<>();
    private AudiovisualLearningAdapter adapter;

    /**
     * Shared by onClick and onSuccess, and each use replaces the previous Intent before starting
     * it.
     */
    private Intent intent;

    /**
     * Appended to the URL requests, and stays "1" until loadData replaces it with the value from
     * GetPhoneSign.
     */
    private String phone = "1";

    // 1: TV page requested, 2: audiobook page requested
    private int ClickType = 0;


    @Override
    public void initView(View view) {
        iv_zbkt = (ImageView) view.findViewById(R.id.audiovisuallearning_zbkt);
        iv_kds = (ImageView) view.findViewById(R.id.audiovisuallearning_kds);
        iv_ts = (ImageView) view.findViewById(R.id.audiovisuallearning_tingshu);
        iv_xfsp = (ImageView) view.findViewById(R.id.audiovisuallearning_xfsp);
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.audiovisuallearning_recyclerview);
    }

    @Override
    public void initData() {
        adapter = new AudiovisualLearningAdapter(list);
        adapter.isVISIBLE(false);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Transparent item spacing, sized by converting 10dp to pixels for the current screen.
        recyclerView.addItemDecoration(new RecyclerHorizontalDivider(getResources().getColor(R.color.transparent), 2, UIUtils.dip2Px(mActivity, 10), null));
    }

    @Override
    public void initListener() {
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, PlayVideoActivity.class);
                intent.putExtra("LIST", JSON.toJSONString(list));
                intent.putExtra("BOOLEAN", true);
                intent.putExtra("STATUS", 1);
                intent.putExtra("POSITION", position);
                // Request code 1000 is matched in onActivityResult to reload the strip once the
                // player returns.
                startActivityForResult(intent, 1000);
            }
        });
        iv_zbkt.setOnClickListener(this);
        iv_kds.setOnClickListener(this);
        iv_ts.setOnClickListener(this);
        iv_xfsp.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        phone = GetPhoneSign.getPhone();
    }

    @Override
    protected NewsListPresenter createPresenter() {
        return new NewsListPresenter(this, this, mActivity);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_audiovisuallearning;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            list.clear();
            // The list is cleared at once, but the adapter is told through the view's message
            // queue, so the notification runs after this callback returns.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
            // Only page 1 is ever requested here, and this fragment has no load-more.
            mPresenter.getshortVideoPage(1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not checked, so any return from the player reloads the list.
        if (requestCode == 1000) {
            list.clear();
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
            mPresenter.getshortVideoPage(1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.audiovisuallearning_zbkt:
                intent = new Intent(mActivity, WebViewH5Activity.class);
                intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "liveList");
                intent.putExtra("VISIBLE", true);
                intent.putExtra("TITLE", "直播课堂");
                startActivity(intent);
                break;
            case R.id.audiovisuallearning_kds:
                // Set before the request so the flag 6 response knows which page to open. If both
                // buttons are tapped before a reply, the last tap decides for every response that
                // follows.
                ClickType = 1;
                mPresenter.getBaseData("http://203.0.113.10:8184/app/learn/url?type=3&phone=" + phone);
                break;
            case R.id.audiovisuallearning_tingshu:
                ClickType = 2;
                mPresenter.getBaseData("http://203.0.113.10:8184/app/learn/url?type=1&phone=" + phone);
                break;
            case R.id.audiovisuallearning_xfsp:
                intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("URL", "http://www.12371.cn/kjjm/zj?sjxfIntegral=2&sjxfArticleId=64");
                intent.putExtra("TITLE", "先锋视频");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(Object data, int flag) {
        try {
            if (flag == 0) {
                if (data instanceof ShortVideoPageBean) {
                    // Appends without removing duplicates, relying on the clear done before each
                    // page 1 request. A null data list throws inside addAll, and the catch below
                    // swallows it.
                    list.addAll(((ShortVideoPageBean) data).getData());
                    adapter.notifyDataSetChanged();
                }
            } else if (flag == 6) {
                // A String result with ClickType still 0 opens nothing.
                if (data instanceof String) {
                    if (ClickType == 1) {
                        intent = new Intent(mActivity, WebViewActivity.class);
                        // The parameters are appended to the returned text with a leading "&",
                        // with no parsing of the URL.
                        intent.putExtra("URL", data.toString() + "&sjxfIntegral=2&sjxfArticleId=62");
                        intent.putExtra("TITLE", "看电视");
                        startActivity(intent);
                    } else if (ClickType == 2) {
                        intent = new Intent(mActivity, WebViewActivity.class);
                        intent.putExtra("TITLE", "听书");
                        intent.putExtra("URL", data.toString() + "&sjxfIntegral=2&sjxfArticleId=63");
                        startActivity(intent);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorTxt, int flag) {

    }

    @Override
    public void onDestroy() {
        // Drops the held items when the fragment is destroyed, before the base class tears down.
        list.clear();
        super.onDestroy();
    }
}
