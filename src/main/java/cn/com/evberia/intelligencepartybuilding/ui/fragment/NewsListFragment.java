/*
 * Shows a paged list of news items in a RecyclerView inside a pull-to-refresh layout, optionally
 * with an auto-playing banner header and a short-video entry. Requests go through
 * NewsListPresenter, and results come back to onSuccess and onError tagged by type: 10 for news
 * pages, 2 for banner items, 0 for the short-video page. mNewsList is the adapter's backing list,
 * so every change to it is followed by a notify call. The index of the last clicked item is kept
 * in flag, so later EventBus updates and activity results can refresh that row. The isHeader flag
 * shifts each adapter position by one for the banner row.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.BannerBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoPageBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.MessageEvent;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.UpdateEvent;
import cn.com.evberia.intelligencepartybuilding.presenter.NewsListPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.activity.NewsInfoWebActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.NewsListActivity1;
import cn.com.evberia.intelligencepartybuilding.ui.activity.VedioInfoActivity;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.InfomationAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.DividerDecoration;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.NetWorkUtils;
import cn.com.evberia.intelligencepartybuilding.utils.StringText;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;
import cn.com.evberia.intelligencepartybuilding.widget.view.BannerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.nukc.stateview.StateView;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * 信息列表
 */
public class NewsListFragment extends BaseFragment<NewsListPresenter> implements IRecyclerView, BGARefreshLayout
        .BGARefreshLayoutDelegate {


    private BGARefreshLayout mRefreshLayout;

    private RecyclerView recyclerView;


    /**
     * Rebuilt by the MessageEvent handler, so code must reach the adapter through this field
     * rather than keep its own copy.
     */
    private InfomationAdapter mNewsAdapter;

    /**
     * Holds NewsBean.DataBean items and possibly one ShortVideoPageBean, which is why clicks check
     * the type with instanceof before casting.
     */
    List<Object> mNewsList = new ArrayList<>();
    private List<Object> list = new ArrayList<>();
    private List<BannerBean.DataBean> bannerlist = new ArrayList<>();

    /**
     * Endpoint passed to every list request; taken from the "URL" argument in initData.
     */
    private String URL;
    /**
     * When true, the first successful page-1 load also requests the short-video page.
     */
    private boolean save = false;
    /**
     * Last page requested by load-more or retry. Pull-down refresh always asks for page 1 and
     * leaves this unchanged.
     */
    private int page = 1;
    /**
     * Index into mNewsList of the last clicked item. Adapter positions are this plus one when the
     * banner header is present.
     */
    int flag = 0;
    /**
     * True while a pull-down refresh is pending, so onSuccess prepends new items instead of
     * appending them.
     */
    private boolean isLast=false;
    /**
     * From the "ISHEAD" argument; controls both the banner request and the +1 position offset.
     */
    private boolean isHeader = false;
    private boolean isChange = false;

    @Override
    protected NewsListPresenter createPresenter() {
        return new NewsListPresenter(this, this, mActivity);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

        // The second argument lets the holder show a load-more footer, which pairs with
        // setIsShowLoadingMoreView below.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mActivity, true);
        refreshViewHolder.setPullDownRefreshText(getActivity().getResources().getString(R.string
                .refresh_pull_down_text));
        refreshViewHolder.setReleaseRefreshText(getActivity().getResources().getString(R.string.refresh_release_text));
        refreshViewHolder.setRefreshingText(getActivity().getResources().getString(R.string.refresh_ing_text));
        refreshViewHolder.setLoadingMoreText("努力加载中");
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(true);
    }


    @Override
    public void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.news_rl_news);
        // Routes pull-down and load-more gestures to the two BGARefreshLayoutDelegate methods at
        // the end of this class.
        mRefreshLayout.setDelegate(this);
    }


    //广告轮播
    private void addHeadView() {
        try {
            // Inflating against the list's parent with attach=false gives the banner layout params
            // without adding it to the hierarchy, because the adapter owns the header.
            View bannerView = mActivity.getLayoutInflater().inflate(R.layout.recycler_banner, (ViewGroup) recyclerView
                    .getParent(), false);
            BannerView banner = bannerView.findViewById(R.id.recycler_banner_banner);

            BannerViewFactory factory = new BannerViewFactory();
            banner.setViewFactory(factory);
            banner.setTitleAdapter(factory);
            // The banner reads the fragment's bannerlist, which onSuccess fills before calling
            // this method.
            banner.setDataList(bannerlist);
            banner.start();
            // Requires mNewsAdapter to exist already. After an adapter rebuild the header has to
            // be added again, because the new adapter starts without it.
            mNewsAdapter.addHeaderView(bannerView);
            mNewsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Supplies one clickable ImageView and one title for each banner entry.
     */
    private class BannerViewFactory implements BannerView.ViewFactory<BannerBean.DataBean>, BannerView.TitleAdapter<BannerBean
            .DataBean> {

        @Override
        public View create(final BannerBean.DataBean item, int position, ViewGroup container) {
            ImageView view = new ImageView(mActivity);
            //使用Glide框架加载图片
            RequestOptions mOptions = new RequestOptions()
                    .error(R.drawable.smartbitmap)
                    .placeholder(R.drawable.smartbitmap)
                    .optionalCenterCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            String imgurl = "";
            // Uses only the first thumbnail, and only when the list and that first entry are both
            // non-empty.
            if (!ListUtils.isEmpty(item.getIthumb()) && !TextUtils.isEmpty(item.getIthumb().get(0))) {
                imgurl = item.getIthumb().get(0);
            }
            Glide.with((Activity) mActivity)
                    .load(imgurl)
                    .apply(mOptions)
                    .into(view);
            final String imageurl = imgurl;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent;
                        // Types 4 and 5 open the video screen and need no URL. Every other type
                        // needs a non-empty URL or the click stops at a toast.
                        if (item.getType() == 4 || item.getType() == 5) {
                            intent = new Intent(mActivity, VedioInfoActivity.class);
                            intent.putExtra("article_id", item.getId());
                            intent.putExtra("series_type", item.getSeriesType());
                            intent.putExtra("TYPEID", item.getTypeid());
                        } else {
                            // Type 6 opens a sub-list screen and also carries the banner image and
                            // type id, plus the same URL/TITLE/ID/HITS extras as the web page.
                            if (item.getType() == 6) {
                                intent = new Intent(mActivity, NewsListActivity1.class);
                                intent.putExtra("IMG_URL", imageurl);
                                intent.putExtra("TYPEID", item.getTypeid());
                            } else {
                                intent = new Intent(mActivity, NewsInfoWebActivity.class);
                            }
                            String url = item.getUrl();
                            if (TextUtils.isEmpty(url)) {
                                MyToastUtils.showToast(mActivity, "获取不到数据!");
                                return;
                            }
                            intent.putExtra("URL", url);
                            intent.putExtra("TITLE", item.getTitle());
                            intent.putExtra("ARTICLE_ID", item.getId());
                            intent.putExtra("HITS", item.getHits());
                        }
                        // Set for every destination; the local hit count is raised before launch
                        // so the banner shows it at once. Unlike list clicks, no result is
                        // requested.
                        intent.putExtra("ARTTYPE", 1);
                        item.setHits(item.getHits() + 1);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return view;
        }

        @Override
        public CharSequence getTitle(BannerBean.DataBean item) {
            // Wraps the title in StringText.NullText before the banner shows it.
            return StringText.NullText(item.getTitle());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received until onDestroy, so updates sent by the detail screen while the
        // fragment is stopped are seen here.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onStart; unregistering before super.onDestroy stops
        // events from reaching a destroyed view.
        unregisterEventBus(this);
        super.onDestroy();
    }

    /**
     * Applies like ("zan"), collect ("coll") and hit ("hits") count changes reported elsewhere:
     * value 1 adds one, value 2 subtracts one. Only the item at flag changes, and only when its id
     * matches the event id. For example, with flag 3 and item id 57, the event ("zan", 1, "57")
     * raises that item's lover count by one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateEvent event) {
        try {
            if (TextUtils.equals(event.getName(), "zan")) {
                if (event.getValue() == 1) {
                    if (event.getId().equals(String.valueOf(((NewsBean.DataBean) mNewsList.get(flag)).getId()))) {
                        ((NewsBean.DataBean) mNewsList.get(flag)).setLover(((NewsBean.DataBean) mNewsList
                                .get(flag)).getLover() + 1);
                    }

                } else if (event.getValue() == 2) {
                    if (event.getId().equals(String.valueOf(((NewsBean.DataBean) mNewsList.get(flag)).getId()))) {
                        ((NewsBean.DataBean) mNewsList.get(flag)).setLover(((NewsBean.DataBean) mNewsList
                                .get(flag)).getLover() - 1);
                    }
                }
            }
            if (TextUtils.equals(event.getName(), "coll")) {
                if (event.getValue() == 1) {
                    if (event.getId().equals(String.valueOf(((NewsBean.DataBean) mNewsList.get(flag)).getId()))) {
                        ((NewsBean.DataBean) mNewsList.get(flag)).setCollectCount(((NewsBean.DataBean) mNewsList
                                .get(flag)).getCollectCount() + 1);
                    }

                } else if (event.getValue() == 2) {
                    if (event.getId().equals(String.valueOf(((NewsBean.DataBean) mNewsList.get(flag)).getId()))) {
                        ((NewsBean.DataBean) mNewsList.get(flag)).setCollectCount(((NewsBean.DataBean) mNewsList
                                .get(flag)).getCollectCount() - 1);
                    }
                }
            }
            if (TextUtils.equals(event.getName(), "hits")) {
                if (event.getValue() == 1) {
                    if (event.getId().equals(String.valueOf(((NewsBean.DataBean) mNewsList.get(flag)).getId()))) {
                        ((NewsBean.DataBean) mNewsList.get(flag)).setHits(((NewsBean.DataBean) mNewsList
                                .get(flag)).getHits() + 1);
                    }

                } else if (event.getValue() == 2) {
                    if (event.getId().equals(String.valueOf(((NewsBean.DataBean) mNewsList.get(flag)).getId()))) {
                        ((NewsBean.DataBean) mNewsList.get(flag)).setHits(((NewsBean.DataBean) mNewsList
                                .get(flag)).getHits() - 1);
                    }
                }
            }
            // Runs even when no id matched. With a header, data index 3 maps to adapter position
            // 4.
            if (isHeader) {
                mNewsAdapter.notifyItemChanged(flag + 1);
            } else {
                mNewsAdapter.notifyItemChanged(flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the adapter over the same items when the event reports a change, so every row is
     * bound again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        try {
            if (event.isChange()) {
                isChange = true;
                // The items are copied out before clearing, because the new adapter is created
                // over the emptied mNewsList and refilled from this copy.
                ArrayList newlist = new ArrayList<>(mNewsList);
                mNewsList.clear();
                mNewsAdapter.notifyDataSetChanged();
                mNewsAdapter = null;
                mNewsAdapter = new InfomationAdapter(mActivity, mNewsList);
                recyclerView.setAdapter(mNewsAdapter);
                mNewsList.addAll(newlist);
                mNewsAdapter.notifyDataSetChanged();
                // The new adapter has no header, so the banner is built again from the stored
                // bannerlist.
                if (isHeader) {
                    addHeadView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void initData() {
        // getArguments must be non-null here; the fragment expects ISHEAD, SAVE and URL to be
        // supplied by whoever creates it.
        isHeader = getArguments().getBoolean("ISHEAD", false);
        save = getArguments().getBoolean("SAVE", false);
        URL = getArguments().getString("URL");
    }


    @Override
    public void initListener() {
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry requests the current page again, not page 1.
                mStateView.showLoading();
                mPresenter.getNewsList(URL, page);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter shares mNewsList, so later addAll and clear calls on the list only need a
        // notify call.
        mNewsAdapter = new InfomationAdapter(mActivity, mNewsList);
        recyclerView.setAdapter(mNewsAdapter);
        // Divider thickness and insets are given in dp and converted to pixels with
        // UIUtils.dip2Px.
        recyclerView.addItemDecoration(new DividerDecoration(mActivity, LinearLayoutManager.VERTICAL,
                ContextCompat.getColor(mActivity, R.color.ededed), UIUtils.dip2Px(mActivity, 1),
                UIUtils.dip2Px(mActivity, 10),
                UIUtils.dip2Px(mActivity, 10), 0));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {


            @SingleClick(1000)
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // position is used directly as an index into mNewsList, so it is a data index.
                    // The header offset is added back only when notifying the adapter.
                    flag = position;
                    if (mNewsList.get(position) instanceof NewsBean.DataBean) {
                        NewsBean.DataBean bean = (NewsBean.DataBean) mNewsList.get(position);
                        // Each id is recorded at most once in the app-wide MyApp.idList.
                        if (!MyApp.idList.contains(String.valueOf(bean.getId()))) {
                            MyApp.idList.add(String.valueOf(bean.getId()));
                        }
                        Intent intent;
                        if (bean.getType() == 4 || bean.getType() == 5) {
                            intent = new Intent(mActivity, VedioInfoActivity.class);
                            intent.putExtra("article_id", bean.getId());
                            intent.putExtra("series_type", bean.getSeriesType());
                            intent.putExtra("TYPEID", bean.getTypeid());
                        } else {
                            intent = new Intent(mActivity, NewsInfoWebActivity.class);
                            String url = bean.getUrl();
                            if (TextUtils.isEmpty(url)) {
                                MyToastUtils.showToast(mActivity, "获取不到数据!");
                                return;
                            }
                            intent.putExtra("URL", url);
                            intent.putExtra("TITLE", bean.getTitle());
                            intent.putExtra("ARTICLE_ID", bean.getId());
                            intent.putExtra("HITS", bean.getHits());
                        }
                        intent.putExtra("ARTTYPE", 1);
                        // Raising hits locally before launch means onActivityResult only has to
                        // redraw the row to show the new count.
                        bean.setHits(bean.getHits() + 1);

                        // Request code 10000 is what onActivityResult checks for before refreshing
                        // the clicked row.
                        startActivityForResult(intent, 10000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    protected void loadData() {
        // Always loads the page held in page, which starts at 1. The banner request is made only
        // for header lists.
        mStateView.showLoading();
        mPresenter.getNewsList(URL, page);
        if (isHeader) {
            mPresenter.getArticleBanner(10406);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored; returning from any screen opened by a list click
        // triggers the redraw.
        if (requestCode == 10000) {
            try {
                // 定位到可见部分的位置
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                // Redraws the clicked row only when it lies between the first and last visible
                // positions, since off-screen rows bind fresh values when they scroll in.
                if ((flag - firstItem >= 0) && flag <= lastItem) {
                    // 如果firstItem<=pos<=lastItem 就说明在屏幕内
                    if (isHeader) {
                        mNewsAdapter.notifyItemChanged(flag + 1);
                    } else {
                        mNewsAdapter.notifyItemChanged(flag);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object result, int type) {
        try {
            // Type 0 is the short-video page. A non-empty one is appended as a single entry after
            // the news items.
            if (type == 0) {
                if (result instanceof ShortVideoPageBean) {
                    if (!ListUtils.isEmpty(((ShortVideoPageBean) result).getData()))
                        mNewsList.add((ShortVideoPageBean) result);
                }
            } else if (type == 2) {
                if (!ListUtils.isEmpty((List) result)) {
                    // Banner items accumulate across calls, and each non-empty result adds the
                    // banner header again.
                    bannerlist.addAll((List<BannerBean.DataBean>) result);
                    addHeadView();
                }
            } else if (type == 10) {
                // Any news response ends the loading state and both refresh animations before the
                // data is looked at.
                mStateView.showContent();
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
                if (!ListUtils.isEmpty((List<NewsBean.DataBean>) result)) {
                    // isLast is set only by pull-down refresh, which requests page 1. The items
                    // before the current first row are put at the top. If there are none, the
                    // list is treated as already current.
                    if(isLast){
                        isLast=false;
                        List<NewsBean.DataBean> fresh = new ArrayList<>();
                        for (NewsBean.DataBean bean : (List<NewsBean.DataBean>) result) {
                            // Example: the top row has id 100 and page 1 returns ids 103, 102,
                            // 101, 100, 99. fresh becomes 103, 102, 101, which go to index 0. If
                            // id 100 is not in the response, the whole page is prepended.
                            if (String.valueOf(bean.getId()).equals(String.valueOf(((NewsBean.DataBean)
                                    mNewsList.get(0)).getId()))) {
                                break;
                            }
                            fresh.add(bean);
                        }
                        if (!fresh.isEmpty()) {
                            mNewsList.addAll(0, fresh);
                        }else {
                            MyToastUtils.showToast(mActivity, "内容已经最新");
                        }
                    }else {
                        mNewsList.addAll((List<NewsBean.DataBean>) result);
                        // Only the first page of a list created with SAVE asks for the short-video
                        // entry, so it is requested at most once per load from page 1.
                        if (page == 1 && save) {
                            mPresenter.getshortVideoPage(1);
                        }
                    }
                    mNewsAdapter.notifyDataSetChanged();
                } else {
                    // An empty page clears the refresh flag; page keeps its incremented value.
                    isLast = false;
                    MyToastUtils.showToast(mActivity, "内容已经最新");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMessage, int type) {
        // Shows the content view first, then switches to retry only when there is nothing to show,
        // so an existing list stays visible after a failed refresh or load-more.
        mStateView.showContent();
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
        if (ListUtils.isEmpty(mNewsList)) {
            mStateView.showRetry();
        }
        // NewsListPresenter reports every list failure with tag 0 (10 is only its success tag).
        if (type == 0) {
            // A failed load-more undoes its increment. For example, if page 3 fails, page returns
            // to 2 and the next load-more asks for 3 again. A failed refresh never changed page,
            // so it is left alone.
            if (!isLast && page > 1) {
                page--;
            }
            isLast = false;
        }
        MyToastUtils.showToast(mActivity, errorMessage);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // An empty list cannot be refreshed by prepending, because onSuccess compares against the
        // first item, so only a non-empty list sends the request.
        if (mNewsList.size() == 0) {
            MyToastUtils.showToast(mActivity, "暂无数据");
        }
        // The spinner is closed at once; the result arrives later through onSuccess or onError.
        mRefreshLayout.endRefreshing();
        if (NetWorkUtils.isNetworkAvailable(mActivity)) {
            if (!ListUtils.isEmpty(mNewsList)) {
                // Must be set before the request so onSuccess takes the prepend path for this
                // response.
                isLast=true;
                mPresenter.getNewsListL(URL,1);
            } else {
                MyToastUtils.showToast(mActivity, "暂无数据");
            }
        } else {
            MyToastUtils.showToast(mActivity, "网络不可用");
            if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                mRefreshLayout.endRefreshing();
            }
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        mRefreshLayout.endRefreshing();
        if (!ListUtils.isEmpty(mNewsList)) {
            // The page is advanced before the request, and onError undoes this on failure.
            page++;
            mPresenter.getNewsList(URL, page);
        } else {
            MyToastUtils.showToast(mActivity, "暂无数据");
        }
        // Returning true keeps the load-more footer showing until onSuccess or onError calls
        // endLoadingMore.
        return true;
    }

    @Override
    protected int provideContentViewId() {
        // This layout must contain the refresh_layout and news_rl_news views that initView looks
        // up.
        return R.layout.fragment_news_list;
    }


}
