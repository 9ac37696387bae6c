/*
 * Builds a news screen with a banner carousel, two short article lists each topped by a header
 * string, and an update-time label, all filled from four presenter requests started in loadData.
 * Replies reach onSuccess keyed by an int type (2 banner, 3 first list, 4 second list, 6 time),
 * and onError offers retry only while both lists are empty. Tapping an article records the tapped
 * list and position in isList1, isList2 and flag. onEventMainThread then adjusts like and collect
 * counts on that bean, and onActivityResult redraws its row. The EventBus subscription runs from
 * the first onStart to onDestroy.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.BannerBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.UpdateEvent;
import cn.com.evberia.intelligencepartybuilding.presenter.NewsListPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.activity.NewsInfoWebActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.NewsListActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.VedioInfoActivity;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.InfomationAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.DateUtils;
import cn.com.evberia.intelligencepartybuilding.utils.DividerDecoration;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.TimeUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;
import cn.com.evberia.intelligencepartybuilding.widget.view.BannerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.github.nukc.stateview.StateView;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsListRecFragment extends BaseFragment<NewsListPresenter> implements IRecyclerView, View.OnClickListener {
    FrameLayout fl;
    BannerView banner;
    InfomationAdapter adapter1;
    InfomationAdapter adapter2;
    /**
     * Each list holds a header String at index 0 followed by NewsBean.DataBean items, so it is
     * typed as Object and click handlers check the element class.
     */
    List<Object> list1 = new ArrayList<>();
    List<Object> list2 = new ArrayList<>();
    RecyclerView recyclerView1, recyclerView2;
    Intent intent;
    TextView time;
    /**
     * Adapter position of the last tapped article, shared by both lists; isList1 and isList2 tell
     * which list it indexes.
     */
    int flag = 0;
    /**
     * Set true on a tap and both cleared in onActivityResult; if both are set, the event handler
     * uses list2 because its check runs second.
     */
    boolean isList1 = false;
    boolean isList2 = false;
    /**
     * Guards against registering twice, since onStart runs every time the fragment becomes visible
     * again.
     */
    private boolean isEventBusRegistered = false;

    @Override
    public void initView(View view) {
        fl = (FrameLayout) findViewById(R.id.fragment_advert_fl);
        banner = (BannerView) findViewById(R.id.fragment_list_rec_banner);
        time = (TextView) findViewById(R.id.fragment_advert_time);
        recyclerView1 = (RecyclerView) findViewById(R.id.fragment_list_rec1);
        recyclerView2 = (RecyclerView) findViewById(R.id.fragment_list_rec2);
    }

    @Override
    public void initData() {
        // Nested scrolling is turned off on both lists so they do not take part in nested scroll
        // dispatch with a scrolling parent.
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView1.setSelected(false);
        recyclerView2.setSelected(false);
        // Clicks on the advert frame are handled by onClick below.
        fl.setOnClickListener(this);
    }

    @Override
    public void initListener() {
        // Retry reruns loadData, which shows loading again and reissues all four requests.
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });
        // The adapters wrap the same list objects that onSuccess appends to and onDestroy clears,
        // so those fields must not be reassigned.
        adapter1 = new InfomationAdapter(mActivity, list1);
        adapter2 = new InfomationAdapter(mActivity, list2);
        recyclerView1.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView1.setAdapter(adapter1);
        // Both lists get an identical divider, with sizes converted from dp to pixels.
        recyclerView1.addItemDecoration(new DividerDecoration(mActivity, 1, ContextCompat.getColor(mActivity, R.color.ededed), UIUtils.dip2Px(mActivity, 1), UIUtils.dip2Px(mActivity, 10), UIUtils.dip2Px(mActivity, 10), 1));
        recyclerView2.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView2.setAdapter(adapter2);
        recyclerView2.addItemDecoration(new DividerDecoration(mActivity, 1, ContextCompat.getColor(mActivity, R.color.ededed), UIUtils.dip2Px(mActivity, 1), UIUtils.dip2Px(mActivity, 10), UIUtils.dip2Px(mActivity, 10), 1));
        // This library listener reports whole-item clicks through onItemClick and child-view
        // clicks through onSimpleItemChildClick.
        recyclerView1.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int flag) {
                // Row 0 is the header string; tapping it does nothing and leaves flag untouched.
                if (list1.get(flag) instanceof String) {
                    return;
                }
                // The position is stored before the detail screen starts so the result and any
                // UpdateEvent can find this bean.
                NewsListRecFragment.this.flag = flag;
                isList1 = true;
                NewsBean.DataBean bean;
                if (list1.get(flag) instanceof NewsBean.DataBean) {
                    bean = (NewsBean.DataBean) list1.get(flag);
                    // Each article id is added to the shared MyApp.idList once, as a string.
                    if (!MyApp.idList.contains(String.valueOf(bean.getId()))) {
                        MyApp.idList.add(String.valueOf(bean.getId()));
                    }
                    // Types 4 and 5 open the video screen; every other type opens the web detail
                    // screen.
                    if (bean.getType() == 4 || bean.getType() == 5) {
                        intent = new Intent(mActivity, VedioInfoActivity.class);
                        intent.putExtra("article_id", bean.getId());
                        intent.putExtra("series_type", bean.getSeriesType());
                        intent.putExtra("TYPEID", bean.getTypeid());
                        intent.putExtra("ARTTYPE", 1);
                        // HITS carries the count before the local increment, for example 10 is
                        // sent while the bean becomes 11, shown once the row is redrawn.
                        intent.putExtra("HITS", bean.getHits());
                        bean.setHits(bean.getHits() + 1);
                        // Request code 1 tells onActivityResult to use recyclerView1 and adapter1.
                        startActivityForResult(intent, 1);
                    } else {
                        intent = new Intent(mActivity, NewsInfoWebActivity.class);
                        intent.putExtra("URL", bean.getUrl());
                        intent.putExtra("TITLE", "文章详情");
                        intent.putExtra("ARTICLE_ID", bean.getId());
                        intent.putExtra("ARTTYPE", 1);
                        intent.putExtra("HITS", bean.getHits());
                        bean.setHits(bean.getHits() + 1);
                        startActivityForResult(intent, 1);
                    }
                }
            }

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the item_more child opens the full list screen; clicks on other children
                // are ignored.
                if (view.getId() == R.id.item_more) {
                    Intent intent = new Intent(mActivity, NewsListActivity.class);
                    intent.putExtra("URL", "http://203.0.113.10:8184/app/branch/list/headline?");
                    intent.putExtra("TITLE", "亮支部");
                    startActivity(intent);
                }
            }
        });
        recyclerView2.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int flag) {
                // Mirrors the first list's handler, but uses list2 and request code 2.
                if (list2.get(flag) instanceof String) {
                    return;
                }
                isList2 = true;
                NewsListRecFragment.this.flag = flag;
                NewsBean.DataBean bean;
                if (list2.get(flag) instanceof NewsBean.DataBean) {
                    bean = (NewsBean.DataBean) list2.get(flag);
                    if (!MyApp.idList.contains(String.valueOf(bean.getId()))) {
                        MyApp.idList.add(String.valueOf(bean.getId()));
                    }
                    if (bean.getType() == 4 || bean.getType() == 5) {
                        intent = new Intent(mActivity, VedioInfoActivity.class);
                        intent.putExtra("article_id", bean.getId());
                        intent.putExtra("series_type", bean.getSeriesType());
                        intent.putExtra("TYPEID", bean.getTypeid());
                        intent.putExtra("ARTTYPE", 1);
                        intent.putExtra("HITS", bean.getHits());
                        bean.setHits(bean.getHits() + 1);
                        // Request code 2 routes the result to recyclerView2 and adapter2.
                        startActivityForResult(intent, 2);
                    } else {
                        intent = new Intent(mActivity, NewsInfoWebActivity.class);
                        intent.putExtra("URL", bean.getUrl());
                        intent.putExtra("TITLE", "文章详情");
                        intent.putExtra("ARTICLE_ID", bean.getId());
                        intent.putExtra("ARTTYPE", 1);
                        intent.putExtra("HITS", bean.getHits());
                        bean.setHits(bean.getHits() + 1);
                        startActivityForResult(intent, 2);
                    }
                }
            }

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_more) {
                    Intent intent = new Intent(mActivity, NewsListActivity.class);
                    intent.putExtra("URL", "http://203.0.113.10:8184/app/study/list_article/69?");
                    intent.putExtra("TITLE", "热点排行");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Both flags are cleared for any result. Events posted while the detail screen was
            // open were already applied, because the subscription stays active while stopped.
            isList1 = false;
            isList2 = false;
            if (requestCode == 1 || requestCode == 2) {
                LinearLayoutManager linearLayoutManager;
                if (requestCode == 1) {
                    linearLayoutManager = (LinearLayoutManager) recyclerView1.getLayoutManager();
                } else {
                    linearLayoutManager = (LinearLayoutManager) recyclerView2.getLayoutManager();
                }
                // The row is redrawn only when on screen. With first 0 and last 3, flag 2 calls
                // notifyItemChanged(2) and flag 5 is skipped, since off-screen rows are rebound
                // when scrolled back in.
                int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                if (flag - firstItem >= 0 && flag <= lastItem) {
                    if (requestCode == 1) {
                        adapter1.notifyItemChanged(flag);
                    } else {
                        adapter2.notifyItemChanged(flag);
                    }
                }
            }
        } catch (Exception e) {
            // A failure here, such as a cast of a non-linear layout manager, is only logged and
            // the row stays as drawn.
            e.printStackTrace();
        }
    }

    @Override
    protected NewsListPresenter createPresenter() {
        return new NewsListPresenter(this, this, mActivity);
    }

    @Override
    protected void loadData() {
        // Loading is shown once; the first success of any type switches to content.
        mStateView.showLoading();
        // The four requests are independent, so replies may arrive in any order, each handled by
        // its type in onSuccess.
        mPresenter.getBanner("bin/broad_cast");
        mPresenter.getNewsListHead("http://203.0.113.10:8184/app/branch/list/headline?page=1&size=3");
        mPresenter.getNewsListRec("http://203.0.113.10:8184/app/study/list_article/69?page=1&size=3");
        mPresenter.getBaseData("http://203.0.113.10:8184/app/android/latestTime");
    }

    @Override
    public void onSuccess(Object obj, int type) {
        try {
            // Content is shown on every success, even when obj is not the expected class.
            mStateView.showContent();
            if (type == 2) {
                if (obj instanceof ArrayList) {
                    // One instance builds the page views and another supplies titles; the factory
                    // holds no state, so separate instances behave alike.
                    banner.setViewFactory(new BannerViewFactory());
                    banner.setTitleAdapter(new BannerViewFactory());
                    // The elements are expected to be BannerBean.DataBean, the type both factory
                    // methods take.
                    banner.setDataList((List) obj);
                    banner.start();
                }
            } else if (type == 3) {
                if (obj instanceof NewsBean) {
                    list1.add("亮支部动态 (积分排名前十支部)");
                    // At most three articles follow the header: five items give subList(0, 3) and
                    // four rows, two items give three rows.
                    list1.addAll(((NewsBean) obj).getData().size() > 3 ? ((NewsBean) obj).getData().subList(0, 3) : ((NewsBean) obj).getData());
                    adapter1.notifyDataSetChanged();
                }
            } else if (type == 4) {
                if (obj instanceof NewsBean) {
                    list2.add("热点排行 (浏览量前十名)");
                    list2.addAll(((NewsBean) obj).getData().size() > 3 ? ((NewsBean) obj).getData().subList(0, 3) : ((NewsBean) obj).getData());
                    adapter2.notifyDataSetChanged();
                }
            } else if (type == 6) {
                if (obj instanceof String) {
                    // The server time string is converted by DateUtils.getTime and formatted by
                    // TimeUtils.getShortTime; a failure lands in the catch and leaves the label
                    // unchanged.
                    time.setText("最近更新：" + TimeUtils.getShortTime(DateUtils.getTime((String) obj)));
                }
            }
        } catch (Exception e) {
            // Errors such as a null data list are logged and the remaining views keep their state.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message, int type) {
        // The retry view appears only when neither list has any rows; the message toast appears on
        // every error.
        if (ListUtils.isEmpty(list1) && ListUtils.isEmpty(list2)) {
            mStateView.showRetry();
        }
        MyToastUtils.showToast(mActivity, message);
    }

    @Override
    public void onClick(View v) {
        // Only the advert frame registers this listener, and the id check keeps other views out.
        if (v.getId() == R.id.fragment_advert_fl) {
            Intent intent = new Intent(mActivity, NewsListActivity.class);
            intent.putExtra("URL", "http://203.0.113.10:8184/app/study/list_article/93?");
            intent.putExtra("TITLE", "人事任免");
            startActivity(intent);
        }

    }

    /**
     * One class serves BannerView both as page view factory and as title source.
     */
    private class BannerViewFactory implements BannerView.ViewFactory<BannerBean.DataBean>, BannerView.TitleAdapter<BannerBean.DataBean> {
        @Override
        public View create(final BannerBean.DataBean item, int position, ViewGroup container) {
            ImageView view = new ImageView(mActivity);
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.banner_bg)
                    .placeholder(R.drawable.banner_bg)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            // The first thumbnail is loaded, or an empty string when none exists, with banner_bg
            // as placeholder and error image. No disk cache is used, so images are fetched again
            // when not held in memory.
            Glide.with((Activity) mActivity).load(ListUtils.isEmpty(item.getIthumb()) || TextUtils.isEmpty(item.getIthumb().get(0)) ? "" : item.getIthumb().get(0)).apply(options).into(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is captured final, so each page opens its own article.
                    Intent intent = new Intent(mActivity, NewsInfoWebActivity.class);
                    String url = item.getUrl();
                    String title = item.getTitle();
                    intent.putExtra("ARTICLE_ID", item.getId());
                    intent.putExtra("URL", url);
                    intent.putExtra("TYPE", item.getType());
                    intent.putExtra("TITLE", title);
                    // The detail screen opens only when the item has a URL; otherwise a toast is
                    // shown.
                    if (!TextUtils.isEmpty(url)) {
                        startActivity(intent);
                    } else {
                        MyToastUtils.showToast(mActivity, "暂无对应数据");
                    }
                }
            });
            return view;
        }

        @Override
        public CharSequence getTitle(BannerBean.DataBean item) {
            // This is the caption the banner shows for each page.
            return item.getTitle();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_listrec;
    }

    @Override
    public void onDestroy() {
        // Unregisters only if onStart registered, and resets the flag to match.
        if (isEventBusRegistered) {
            unregisterEventBus(this);
            isEventBusRegistered = false;
        }
        // The adapters still reference these lists, so clearing them empties both lists.
        list1.clear();
        list2.clear();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // The EventBus subscription starts at the first onStart and lasts until onDestroy, so an
        // UpdateEvent posted while the fragment is stopped is still delivered here.
        super.onStart();
        if (!isEventBusRegistered) {
            registerEventBus(this);
            isEventBusRegistered = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateEvent event) {
        // The bean stays null when no tap is pending, for example after onActivityResult cleared
        // the flags, and the event is then ignored.
        NewsBean.DataBean bean = null;
        try {
            if (isList1) {
                // The cast cannot hit the header row, because taps on String rows return before
                // flag is set.
                bean = (NewsBean.DataBean) list1.get(flag);
            }
            if (isList2) {
                bean = (NewsBean.DataBean) list2.get(flag);
            }
            if (bean == null) {
                return;
            }
            // A value of 1 adds one, 2 subtracts one and any other value changes nothing; lover 7
            // with value 2 becomes 6. The row is redrawn later by onActivityResult.
            if (TextUtils.equals(event.getName(), "zan")) {
                if (event.getValue() == 1) {
                    bean.setLover(bean.getLover() + 1);
                } else if (event.getValue() == 2) {
                    bean.setLover(bean.getLover() - 1);
                }
            }
            // Same rule as above, applied to collectCount.
            if (TextUtils.equals(event.getName(), "coll")) {
                if (event.getValue() == 1) {
                    bean.setCollectCount(bean.getCollectCount() + 1);
                } else if (event.getValue() == 2) {
                    bean.setCollectCount(bean.getCollectCount() - 1);
                }
            }
        } catch (Exception e) {
            // An index or cast failure is only logged and no count changes.
            e.printStackTrace();
        }
    }
}
