/*
 * Builds a study screen with a tab strip bound to a ViewPager of channel pages, plus an advert
 * banner above them. loadData shows the loading state, clears the tab list and asks the presenter
 * for tabs and adverts; onSuccess accepts tabs only as type 0 and adverts only as type 1. Each tab
 * entry gets one child fragment appended to mChannelFragments, a list the pager adapter was built
 * with in initListener, so the adapter is only notified. A MoveEvent named "xuexi", received while
 * the fragment is started, selects a page and stores it so the next tab load selects that page
 * instead of index 3.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.AdvertBean;
import cn.com.evberia.intelligencepartybuilding.bean.TabListBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.MoveEvent;
import cn.com.evberia.intelligencepartybuilding.presenter.HomeFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.activity.SearchActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.ChannelPagerAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.GetPhoneSign;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.StringText;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UrlUtils;
import cn.com.evberia.intelligencepartybuilding.widget.colortrackview.ColorTrackTabLayout;
import cn.com.evberia.intelligencepartybuilding.widget.view.BannerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.nukc.stateview.StateView;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微课堂
 */
public class MicroClassFragment extends BaseFragment<HomeFragmentPresenter> implements IRecyclerView, View.OnClickListener {
    private ColorTrackTabLayout mTabChannel;
    private ViewPager viewPager;
    /**
     * Filled in place and never reassigned, because this same instance is handed to
     * ChannelPagerAdapter in initListener.
     */
    private List<TabListBean.DataBean> list = new ArrayList<>();
    /**
     * Gets one fragment per tab entry, appended in the same order as list by initChannelFragments.
     */
    private List<BaseFragment> mChannelFragments = new ArrayList<>();
    private ChannelPagerAdapter mChannelPagerAdapter;
    Intent intent;
    private ImageView search;
    BannerView bannerView;
    /**
     * Once set by a MoveEvent this stays true, so every later tab load selects position rather
     * than the default tab.
     */
    boolean isMove = false;
    int position = 0;

    @Override
    protected HomeFragmentPresenter createPresenter() {
        return new HomeFragmentPresenter(this, this, mActivity);
    }

    @Override
    public void initData() {

    }


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_micro;
    }

    @Override
    public void initView(View view) {
        mTabChannel = (ColorTrackTabLayout) view.findViewById(R.id.micro_channel);
        viewPager = (ViewPager) view.findViewById(R.id.micro_viewpager);
        search = (ImageView) view.findViewById(R.id.search);
        bannerView = (BannerView) view.findViewById(R.id.micro_banner);
    }

    @Override
    public void initListener() {
        search.setOnClickListener(this);
        //点击重新刷新
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mStateView.showLoading();
                loadData();
            }
        });
        //ViewPager组装
        mChannelPagerAdapter = new ChannelPagerAdapter(mChannelFragments, list, getChildFragmentManager());
        viewPager.setAdapter(mChannelPagerAdapter);
        //设置Tab左右内边距
        mTabChannel.setTabPaddingLeftAndRight(UIUtils.dip2Px(getActivity(), 0), UIUtils.dip2Px(getActivity(), 0));
        //绑定ViewPager
        mTabChannel.setupWithViewPager(viewPager);
        //布局完成后将Tab容器的最小宽度设为其测量宽度
        mTabChannel.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup tabLayout = (ViewGroup) mTabChannel.getChildAt(0);
                int tabLayoutWidth = tabLayout.getMeasuredWidth();
                tabLayout.setMinimumWidth(tabLayoutWidth);
            }
        });
        mTabChannel.setSelectedTabIndicatorHeight(UIUtils.dip2Px(getActivity(), 2));

    }

    @Override
    protected void loadData() {
        mStateView.showLoading();
        LoadDate();
    }

    /**
     * Only list is cleared here; the tabs and adverts come back asynchronously through onSuccess
     * or onError.
     */
    private void LoadDate() {
        list.clear();
        mPresenter.getTabList(51);
        mPresenter.getAdvert(2);
    }

    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop means MoveEvents are received only
        // while the fragment is started.
        super.onStart();
        //绑定EventBus
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        //取消绑定EventBus
        unregisterEventBus(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MoveEvent event) {
        try {
            if (TextUtils.equals("xuexi", event.getName())) {
                isMove = true;
                position = event.getPage();
                mTabChannel.setCurrentItem(event.getPage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each entry a VedioFragment is built with a "URL" argument made by appending
     * "phone=P&token=T" straight onto the common URL, so any "?" or "&" separator must already end
     * that URL. Entries of type 4 whose name contains "学习资料" get a VedioRecFragment instead, and
     * those containing "视听学习" get an AudiovisualLearningFragment; in both cases the URL fragment
     * is discarded. The first matching check wins.
     */
    private void initChannelFragments() {
        try {
            String phone = GetPhoneSign.getPhone();
            for (TabListBean.DataBean dataBean : list) {
                VedioFragment channelFragment = new VedioFragment();
                Bundle bundle = new Bundle();
                String newUrl = UrlUtils.getCommonInstance(dataBean.getArticleTypeUrl());
                bundle.putString("URL", newUrl + String.format("phone=%s&token=%s", phone, MyApp.access_token));
                channelFragment.setArguments(bundle);
                if (StringText.NullText(dataBean.getArticleTypeName()).contains("学习资料") && dataBean.getType() == 4) {
                    VedioRecFragment vedioRecFragment = new VedioRecFragment();
                    mChannelFragments.add(vedioRecFragment);
                } else if (StringText.NullText(dataBean.getArticleTypeName()).contains("视听学习") && dataBean.getType() == 4) {
                    AudiovisualLearningFragment audiovisualFragment = new AudiovisualLearningFragment();
                    mChannelFragments.add(audiovisualFragment);
                } else {
                    mChannelFragments.add(channelFragment);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess(Object s, int type) {
        // For tabs: append the data, build their fragments, notify the adapter, and keep every
        // page alive by setting the offscreen limit to the tab count. With 5 tabs and no MoveEvent
        // yet, tab index 3 (the fourth) is selected.
        if (type == 0) {
            if (s instanceof TabListBean) {
                mStateView.showContent();
                list.addAll(((TabListBean) s).getData());
                initChannelFragments();
                mChannelPagerAdapter.notifyDataSetChanged();
                viewPager.setOffscreenPageLimit(list.size());
                if (isMove) {
                    mTabChannel.setCurrentItem(position);
                } else {
                    mTabChannel.setCurrentItem(3);
                }
            }
        } else if (type == 1) {
            if (s instanceof AdvertBean) {
                AdvertBean bean = (AdvertBean) s;
                // The banner is only made visible and started when at least one advert is
                // returned; otherwise its visibility is left unchanged.
                if (!ListUtils.isEmpty(bean.getData())) {
                    bannerView.setVisibility(View.VISIBLE);
                    bannerView.setViewFactory(new BannerViewFactory());
                    bannerView.setDataList(bean.getData());
                    bannerView.start();
                }

            }
        }
    }

    @Override
    public void onError(String msg, int type) {
        // Errors from either request only show a toast; mStateView is not switched away from its
        // current state.
        MyToastUtils.showToast(mActivity, msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search) {
            // The intent is stored in the shared field, which the banner click handlers also
            // overwrite.
            intent = new Intent(mActivity, SearchActivity.class);
            intent.putExtra("TYPE", 2);
            startActivity(intent);
        }
    }

    /**
     * Builds one ImageView per advert, loaded with Glide center-crop and a click handler chosen by
     * the advert's flags.
     */
    private class BannerViewFactory implements BannerView.ViewFactory<AdvertBean.DataBean> {
        @Override
        public View create(final AdvertBean.DataBean item, int position, ViewGroup container) {
            ImageView view = new ImageView(mActivity);
            RequestOptions optionsNone = new RequestOptions().optionalCenterCrop().diskCacheStrategy(DiskCacheStrategy.NONE);//不缓存到磁盘
            // A null or empty icon is passed to Glide as an empty string.
            Glide.with(((Activity) mActivity)).load(TextUtils.isEmpty(item.getIcon()) ? "" : item.getIcon()).apply(optionsNone).into(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getIfClick() == 0) {//0无点击事件
                        return;
                    }
                    // ifSelf 1 opens WebViewH5Activity with the raw title and URL and VISIBLE set
                    // to false. ifSelf 2 opens WebViewActivity with a null or empty title or URL
                    // replaced by "". Any other value does nothing.
                    if (item.getIfSelf() == 1) {
                        intent = new Intent(mActivity, WebViewH5Activity.class);
                        intent.putExtra("TITLE", item.getTitle());
                        intent.putExtra("VISIBLE", false);
                        intent.putExtra("URL", item.getUrl());
                        startActivity(intent);
                    } else if (item.getIfSelf() == 2) {
                        intent = new Intent(mActivity, WebViewActivity.class);
                        intent.putExtra("TITLE", TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
                        intent.putExtra("URL", TextUtils.isEmpty(item.getUrl()) ? "" : item.getUrl());
                        startActivity(intent);
                    }
                }
            });
            return view;
        }
    }
}
