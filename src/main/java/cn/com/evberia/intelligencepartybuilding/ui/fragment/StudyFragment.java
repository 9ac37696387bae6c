/*
 * Builds a study screen with a row of channel tabs over a ViewPager of NewsListFragment pages,
 * plus an optional advert banner. loadData shows a loading state and asks the presenter for the
 * tab list and the adverts. Each answer comes back through onSuccess, tagged by what. A tab answer
 * fills the shared list, creates one child fragment per tab and refreshes the adapter. An advert
 * answer starts the banner. The adapter built in initListener holds the same list and
 * mChannelFragments objects, so both must be changed in place and never replaced.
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

import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.AdvertBean;
import cn.com.evberia.intelligencepartybuilding.bean.TabListBean;
import cn.com.evberia.intelligencepartybuilding.presenter.HomeFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.SearchActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.ChannelPagerAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;
import cn.com.evberia.intelligencepartybuilding.widget.colortrackview.ColorTrackTabLayout;
import cn.com.evberia.intelligencepartybuilding.widget.view.BannerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.nukc.stateview.StateView;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

public class StudyFragment extends BaseFragment<HomeFragmentPresenter> implements IRecyclerView, View.OnClickListener {

    ColorTrackTabLayout mTabChannel;
    ViewPager viewPager;
    ImageView search;
    BannerView bannerView;
    Intent intent;
    ChannelPagerAdapter mChannelPagerAdapter;
    /**
     * Supplies the tab data to the adapter; it is cleared before each reload and refilled from the
     * tab response.
     */
    List<TabListBean.DataBean> list = new ArrayList<>();//标签栏数据
    /**
     * Holds one page per entry in list, in the same order; the adapter holds this exact list.
     */
    List<BaseFragment> mChannelFragments = new ArrayList<>();


    @Override
    public void initView(View view) {
        mTabChannel = (ColorTrackTabLayout) view.findViewById(R.id.study_channel);
        viewPager = (ViewPager) view.findViewById(R.id.study_content_viewpager);
        search = (ImageView) view.findViewById(R.id.search);
        bannerView = (BannerView) view.findViewById(R.id.study_banner);
    }

    @Override
    public void initListener() {
        search.setOnClickListener(this);
        // Retry shows the loading state again and reruns the whole load through loadData.
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mStateView.showLoading();
                loadData();
            }
        });
        // Because the adapter keeps references to both lists, a later addAll plus
        // notifyDataSetChanged is enough to show new tabs.
        mChannelPagerAdapter = new ChannelPagerAdapter(mChannelFragments, list, getChildFragmentManager());
        viewPager.setAdapter(mChannelPagerAdapter);
        mTabChannel.setTabPaddingLeftAndRight(UIUtils.dip2Px(getActivity(), 0),
                UIUtils.dip2Px(getActivity(), 0));
        mTabChannel.setupWithViewPager(viewPager);
        // post runs after layout, so getMeasuredWidth returns a real size; pinning it as the
        // minimum width stops the first child of the tab layout from shrinking later.
        mTabChannel.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup select_tab = (ViewGroup) mTabChannel.getChildAt(0);
                select_tab.setMinimumWidth(select_tab.getMeasuredWidth());
            }
        });
        mTabChannel.setSelectedTabIndicatorHeight(UIUtils.dip2Px(getActivity(), 2));
    }

    @Override
    protected HomeFragmentPresenter createPresenter() {
        return new HomeFragmentPresenter(this, this, mActivity);
    }

    @Override
    protected void loadData() {
        mStateView.showLoading();
        LoadDate();
    }

    /**
     * Issues two independent presenter requests, with arguments 68 and 1; each answers separately,
     * so the tab and banner results may arrive in either order.
     */
    private void LoadDate() {
        list.clear();
        mPresenter.getTabList(68);
        mPresenter.getAdvert(1);
    }

    @Override
    public void initData() {
        ((HomeActivity) getActivity()).initFontScale(false);
        // This retry handler calls LoadDate directly instead of loadData; it shows the loading
        // state itself first.
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mStateView.showLoading();
                LoadDate();
            }
        });
    }

    /**
     * 初始化栏目Fragment
     */
    private void initChannelFragments() {
        NewsListFragment newsListFragment;
        // Each tab becomes a NewsListFragment whose arguments carry its id, name, type, a header
        // flag, a save flag and its URL.
        for (TabListBean.DataBean dataBean : list) {
            newsListFragment = new NewsListFragment();
            Bundle args = new Bundle();
            args.putInt("channelCode", dataBean.getArticleTypeId());
            args.putString("TITLE", dataBean.getArticleTypeName());
            args.putInt("TYPE", dataBean.getType());
            // A tab with id 72 always gets ISHEAD true; any other tab gets it only when getAsd()
            // returns exactly 1, so asd 0 or 2 gives false.
            if (dataBean.getArticleTypeId() == 72) {
                args.putBoolean("ISHEAD", true);
            } else {
                args.putBoolean("ISHEAD", dataBean.getAsd() == 1);
            }
            // SAVE is true only when the order flag equals 1.
            args.putBoolean("SAVE", dataBean.getOrderFlag() == 1);
            args.putString("URL", dataBean.getArticleTypeUrl());
            newsListFragment.setArguments(args);
            mChannelFragments.add(newsListFragment);
        }
    }

    @Override
    public void onSuccess(Object data, int what) {
        // A result tagged 0 is handled only if it is a TabListBean, and one tagged 1 only if it is
        // an AdvertBean; any other combination is ignored.
        if (what == 0) {
            if (data instanceof TabListBean) {
                mStateView.showContent();
                list.addAll(((TabListBean) data).getData());
                initChannelFragments();
                mChannelPagerAdapter.notifyDataSetChanged();//更新数据
                // Setting the limit to the tab count keeps pages alive once created; with 5 tabs
                // the limit is 5.
                viewPager.setOffscreenPageLimit(list.size());
                // Opens on the second tab (index 1), not the first.
                mTabChannel.setCurrentItem(1);
            }
        } else if (what == 1) {
            if (data instanceof AdvertBean) {
                AdvertBean advertBean = (AdvertBean) data;
                // The banner is made visible and started only when the advert list is non-empty;
                // otherwise its visibility is left as the layout sets it.
                if (!ListUtils.isEmpty(advertBean.getData())) {
                    bannerView.setVisibility(View.VISIBLE);
                    bannerView.setViewFactory(new BannerViewFactory());
                    bannerView.setDataList(advertBean.getData());
                    bannerView.start();
                }
            }
        }
    }

    @Override
    public void onError(String error, int what) {
        // Content is shown first and the retry page only if no tabs have loaded. A failed advert
        // request after the tabs succeeded therefore keeps the pages and only shows a toast.
        mStateView.showContent();
        if (ListUtils.isEmpty(list)) {
            mStateView.showRetry();// 显示重试页面
        }
        MyToastUtils.showToast(mActivity, error);
    }

    /**
     * Creates one clickable ImageView per advert for the banner.
     */
    public class BannerViewFactory implements BannerView.ViewFactory<AdvertBean.DataBean> {
        @Override
        public View create(final AdvertBean.DataBean item, int position, ViewGroup container) {
            ImageView imageView = new ImageView(mActivity);
            RequestOptions options = new RequestOptions()
                    .optionalCenterCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            // A null or empty icon is passed as "". With the disk cache disabled, the image is
            // fetched again on every load.
            Glide.with((Activity) mActivity).load(TextUtils.isEmpty(item.getIcon()) ? "" : item.getIcon()).apply(options).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ifClick is 0, taps do nothing. ifSelf 1 opens WebViewH5Activity with
                    // VISIBLE false. ifSelf 2 opens WebViewActivity with a null title or URL
                    // replaced by "". Any other value does nothing.
                    if (item.getIfClick() == 0) return;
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
            return imageView;
        }


    }


    @Override
    public void onClick(View v) {
        // Only the search icon is wired to this listener; it opens SearchActivity with TYPE 1.
        if (v.getId() == R.id.search) {
            intent = new Intent(mActivity, SearchActivity.class);
            intent.putExtra("TYPE", 1);
            startActivity(intent);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_study;
    }


}
