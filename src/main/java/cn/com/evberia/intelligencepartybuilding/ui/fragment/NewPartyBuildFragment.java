/*
 * Drives a home tab that shows a map page in a bridged WebView, a four-column grid of feature
 * icons, two image banners, a flipping notice strip, a popup notice and a customer-service robot,
 * and turns taps on these into launches of other screens. loadData asks the presenter for the
 * icons, notice strip, active notices, adverts and popup notice. Each reply comes back through
 * onSuccess with a from code that picks how it is rendered. Map taps arrive through the
 * "uploadMsgToApp" bridge handler, which stores the parsed JSBean and requests department info;
 * the from 10 reply then reads that stored bean to choose the screen.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.ActiveNoticeBean;
import cn.com.evberia.intelligencepartybuilding.bean.AdvertBean;
import cn.com.evberia.intelligencepartybuilding.bean.DeptInfoBean;
import cn.com.evberia.intelligencepartybuilding.bean.JSBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewConditionBean;
import cn.com.evberia.intelligencepartybuilding.bean.NoticeBean;
import cn.com.evberia.intelligencepartybuilding.bean.PermissionBean;
import cn.com.evberia.intelligencepartybuilding.bean.RecordNoticeBean;
import cn.com.evberia.intelligencepartybuilding.constants.Constant;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.presenter.NewPartyBuildFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.activity.BranchListActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.IndividuationActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.NewsInfoWebActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyBuildActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyCommitteeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyDirectlyActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyOrganizationActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartySearchActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.VedioMeetingActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WorkListActivity;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.NewPartyBuildAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.GetPhoneSign;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyHandler;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.SharedPreferencesUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebUtils;
import cn.com.evberia.intelligencepartybuilding.widget.view.BannerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H5B1841EE.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements IRecyclerView so the presenter can hand results to onSuccess and onError, and
 * OnClickListener so one switch handles the fixed buttons wired in initData.
 */
public class NewPartyBuildFragment extends BaseFragment<NewPartyBuildFragmentPresenter> implements
        IRecyclerView, View.OnClickListener {
    private ImageView Provice;
    private RecyclerView recyclerView1;

    /**
     * Holds mixed items: a String section title followed by the icon beans. The adapter, the span
     * lookup and the item click handler all read it by position, so its order is its layout.
     */
    private List<Object> list1 = new ArrayList<>();
    private TextView robottalk;
    private RelativeLayout robotvRl, robotRl, noticerl;
    private ImageView roboth, robotv, search;

    private LinearLayout zzdh, wdzb;
    private TextView wdzbname;
    private NestedScrollView scrollView;
    private GridLayoutManager manager1;
    private BannerView banner;
    private BannerView bannerView;

    private Intent intent;
    JSBean jsBean;
    PopupWindow window;

    /**
     * Sent with the presenter requests and added as the "deptid" extra on most launches; no code
     * here assigns it again.
     */
    private int deptId = 1;
    /**
     * Total notice count from the notice strip reply, shown in the title of the notice list
     * screen; it stays 0 until that reply arrives.
     */
    private int count = 0;
    /**
     * Index into list1 that the from 20 permission reply reads to pick the icon it opens.
     */
    private int flag = 0;

    private NewPartyBuildAdapter adapter1;
    private ViewFlipper viewFlipper;
    private BridgeWebView MapWebView;
    /**
     * Makes the placeholder-to-map swap in onPageFinished run once, so later page loads inside the
     * WebView do not resize it again.
     */
    private boolean isFirst = true;

    /**
     * Schedules the robot's typing and hiding runnables; both post and remove themselves through
     * this one handler.
     */
    MyHandler handler = new MyHandler(getActivity());
    /**
     * Number of leading characters of Constant.CustomerTips now shown in the bubble; reset to 0
     * when the bubble hides so the next tap types from the start.
     */
    int num = 0;
    /**
     * Types the tip one character every 200 ms. For a three-character tip it runs four times,
     * showing an empty string, then one, two and three characters. The fourth run finds num equal
     * to the length, starts the hide countdown and does not repost itself.
     */
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            // Once every character is shown, or the tip is empty, num is clamped to the length so
            // the substring below stays in range, and the hide countdown starts.
            if (num >= Constant.CustomerTips.length() || Constant.CustomerTips.length() == 0) {
                num = Constant.CustomerTips.length();
                handler.postDelayed(myHiddenRunnable, 0);
                handler.removeCallbacks(myRunnable);
            }
            String stv = Constant.CustomerTips.substring(0, num);
            // The text change is queued on the view, so it is applied on the thread that owns
            // robottalk.
            robottalk.post(new Runnable() {
                @Override
                public void run() {
                    robottalk.setText(stv);
                }
            });
            num++;
            // After the full text has been shown num passes the length, so this post is skipped
            // and the chain ends.
            if (num <= Constant.CustomerTips.length()) {
                handler.postDelayed(myRunnable, 200);
            }
        }
    };

    /**
     * Seconds counted by myHiddenRunnable since the full tip was shown.
     */
    long currtime = 0;
    /**
     * Ticks once a second. On the sixth tick, about six seconds after the full text appears, it
     * clears the text, resets both counters and swaps the bubble back to the small robot icon.
     */
    private Runnable myHiddenRunnable = new Runnable() {
        @Override
        public void run() {
            currtime++;
            // The next tick is posted before the check. On tick six, removeCallbacks cancels that
            // pending post, which is what stops the countdown.
            handler.postDelayed(myHiddenRunnable, 1000);
            if (currtime == 6) {
                currtime = 0;
                num = 0;
                robottalk.post(new Runnable() {
                    @Override
                    public void run() {
                        robottalk.setText("");
                    }
                });
                roboth.setVisibility(View.VISIBLE);
                robotvRl.setVisibility(View.GONE);
                robotv.setVisibility(View.GONE);
                handler.removeCallbacks(myHiddenRunnable);
            }
        }
    };

    /**
     * Looks up every view by id in the layout from provideContentViewId. initData, initListener
     * and loadData use these fields, so this has to run first.
     */
    @Override
    public void initView(View v) {
        robottalk = findViewById(R.id.fragment_party_robotvtalk);
        robotvRl = findViewById(R.id.fragment_party_robotvrl);
        robotRl = findViewById(R.id.fragment_robot_rl);
        robotv = findViewById(R.id.fragment_party_robotv);
        roboth = findViewById(R.id.fragment_party_roboth);
        scrollView = findViewById(R.id.fragment_new_party_scrollView);

        noticerl = findViewById(R.id.view_flipper_rl);
        MapWebView = findViewById(R.id.fragment_partybuild_webview);
        recyclerView1 = findViewById(R.id.fragment_new_party_provice);
        search = findViewById(R.id.fragment_partybuild_search);
        viewFlipper = findViewById(R.id.view_flipper);
        zzdh = findViewById(R.id.party_provice_zzdh);
        wdzb = findViewById(R.id.party_provice_wdzb);
        wdzbname = findViewById(R.id.party_provice_wdzbname);
        banner = findViewById(R.id.party_banner);

        bannerView = findViewById(R.id.partybuild_banner);
        Provice = findViewById(R.id.provice_jpg);
    }

    /**
     * Sets up the map WebView and the icon grid, attaches click listeners, and loads the robot
     * image. No data is fetched here; loadData does that.
     */
    @Override
    public void initData() {
        bannerView.setVisibility(View.VISIBLE);
        // The map page needs JavaScript and DOM storage. With caching off, each load fetches the
        // page again. A text zoom of 100 keeps the page's own font size whatever the system font
        // scale is.
        MapWebView.getSettings().setJavaScriptEnabled(true);
        MapWebView.getSettings().setDomStorageEnabled(true);
        // The subclass extends BridgeWebViewClient, so bridge messages from the page still reach
        // registered handlers. It also adds the first-load resize.
        MyWebViewClient webViewClient = new MyWebViewClient(MapWebView);
        MapWebView.setWebViewClient(webViewClient);
        MapWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        MapWebView.getSettings().setAppCacheEnabled(false);
        MapWebView.getSettings().setTextZoom(100);

        // With nested scrolling off, the grid moves with the outer NestedScrollView instead of
        // scrolling on its own.
        recyclerView1.setNestedScrollingEnabled(false);
        // Four spans per row. The lookup set in onSuccess gives section titles all four spans and
        // icons one span each.
        manager1 = new GridLayoutManager(mActivity, 4);
        recyclerView1.setLayoutManager(manager1);
        // The adapter is given list1 itself. onSuccess adds to that list and then calls
        // notifyDataSetChanged.
        adapter1 = new NewPartyBuildAdapter(mActivity, list1);
        recyclerView1.setAdapter(adapter1);

        search.setOnClickListener(this);
        zzdh.setOnClickListener(this);
        wdzb.setOnClickListener(this);
        noticerl.setOnClickListener(this);
        roboth.setOnClickListener(this);
        robotvRl.setOnClickListener(this);
        // Glide puts the robot drawable into the large robot view that is shown while the tip is
        // typed.
        Glide.with(mActivity).load(R.drawable.robot).into(robotv);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_new_partybuild;
    }

    /**
     * Starts every load for the tab; each presenter reply comes back through onSuccess. All steps
     * share one try block, so an exception in one step skips the steps after it.
     */
    @Override
    protected void loadData() {
        try {

            getRobot();//加载在线客服
            //加载地图页面
            if (MyApp.isLocalH5) {
                MapWebView.loadUrl(String.format("file:///android_asset/htmlApp/map.html?token=%s&sUserId=%s&webBaseUrl=%s", MyApp.access_token, MyApp.user_id, "http://203.0.113.10:8184/"));
            } else {
                MapWebView.loadUrl(RetrofitFactory.WEB_BASE_URL + "sxMap?token=" + MyApp.access_token + "&sUserId=" + MyApp.user_id);
            }
            // The placeholder image covers the map area until the page finishes. onPageFinished
            // then hides it and gives the WebView the placeholder's height.
            Provice.setVisibility(View.VISIBLE);
            mPresenter.getCondition(deptId);//加载图标
            mPresenter.getTRecordNotice(deptId);//加载轮播公告
            mPresenter.getActiveNotice();//加载轮播通知公告
            mPresenter.getAdvert(3);//加载banner广告图
            mPresenter.getNotice(deptId);//加载弹窗公告
            // The label changes unless the user's department has isbaseparty 1; with no user or
            // department it stays as the layout sets it.
            if (UserUtils.getInstance() != null && UserUtils.getInstance().getDept() != null &&
            UserUtils.getInstance().getDept().getIsbaseparty()!=1) {
                wdzbname.setText("我的党委");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the phone number to the customer-service endpoint. A code 200 reply stores the service
     * URL in Constant.CustomerService, which the robot bubble tap opens, and stores the onOff flag
     * in MyApp.isRoBot.
     */
    private void getRobot() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", GetPhoneSign.getPhone());
            RetrofitFactory
                    .getInstance()
                    .getCustService(RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<String>(mActivity) {
                        @Override
                        public void onSuccess(String s) {
                            // Only a code of 200 counts; any other code, and onFail, leave robotRl
                            // as the layout set it.
                            if (JSON.parseObject(s).getIntValue("code") == 200) {
                                Constant.CustomerService = JSON.parseObject(s).getJSONObject("data").getString("url");
                                MyApp.isRoBot = JSON.parseObject(s).getJSONObject("data").getBooleanValue("onOff");
                                // This only ever shows the robot area; an onOff of false leaves it
                                // unchanged.
                                if (MyApp.isRoBot) {
                                    robotRl.setVisibility(View.VISIBLE);
                                }

                            }
                        }

                        @Override
                        public void onFail(String e) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected NewPartyBuildFragmentPresenter createPresenter() {
        // The presenter reports its results back through this fragment's onSuccess and onError.
        return new NewPartyBuildFragmentPresenter(this, this, mActivity);
    }

    @Override
    public void initListener() {
        // The map page sends JSON here when a region is tapped. The bean is kept in jsBean because
        // the from 10 reply reads its type, deptid and title to choose and fill the next screen.
        MapWebView.registerHandler("uploadMsgToApp", new BridgeHandler() {
            @SingleClick(1000)
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        jsBean = JSON.parseObject(data, JSBean.class);
                        // Both deptid and type are needed: deptid drives the request, and type is
                        // read later in the from 10 branch. A deptid that is not an integer
                        // throws, and the catch below swallows it.
                        if (!TextUtils.isEmpty(jsBean.getDeptid()) && !TextUtils.isEmpty(jsBean.getType())) {
                            int currentDeptId = Integer.parseInt(jsBean.getDeptid());
                            mPresenter.getDeptInfo(currentDeptId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        recyclerView1.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String title;
                int id, ifAction;
                String url;
                int type;
                // Section title strings fail this test, so tapping a header does nothing.
                if (list1.get(position) instanceof NewConditionBean.DataBean.ListBean) {
                    Intent intent = null;

                    url = ((NewConditionBean.DataBean.ListBean) list1.get(position)).getUrl();
                    title = ((NewConditionBean.DataBean.ListBean) list1.get(position)).getTitle();
                    type = ((NewConditionBean.DataBean.ListBean) list1.get(position)).getType();
                    id = ((NewConditionBean.DataBean.ListBean) list1.get(position)).getId();
                    ifAction = ((NewConditionBean.DataBean.ListBean) list1.get(position)).getIfAction();
                    // Access is checked before any intent is built. An icon with ifSee false only
                    // shows the no-access toast.
                    if (!((NewConditionBean.DataBean.ListBean) list1.get(position)).isIfSee()) {
                        MyToastUtils.showToast(mActivity, "对不起，您无权访问");
                        return;
                    }

                    if (type == 1) {
                        if (ifAction == 1) {
                            intent = new Intent(mActivity, NewsInfoWebActivity.class);
                            intent.putExtra("ARTICLE_ID", ((NewConditionBean.DataBean.ListBean) list1.get(position)).getArticleId());
                        } else {
                            intent = new Intent(mActivity, WebViewH5Activity.class);
                        }
                        intent.putExtra("deptid", deptId);
                    } else if (type == 2) {
                        if (TextUtils.equals(title, "工作动态")) {
                            intent = new Intent(mActivity, WorkListActivity.class);
                        } else {
                            intent = new Intent(mActivity, BranchListActivity.class);
                        }
                        intent.putExtra("deptid", deptId);
                    }
                    else if (type == 7) {
                        intent = new Intent(mActivity, VedioMeetingActivity.class);
                    } else if (type == 8) {
                        intent = new Intent(mActivity, IndividuationActivity.class);
                        intent.putExtra("deptid", deptId);
                    }

                    // Any type other than 1, 2, 7 or 8 leaves intent null, so the tap opens
                    // nothing.
                    if (intent == null) {
                        return;
                    }
                    // The id is appended only when the URL has neither a query nor a typeId. For
                    // example, a url of list with id 5 becomes list?typeId=5&typeid=5, while
                    // list?a=1 is passed on unchanged.
                    if (url.contains("?") || url.contains("typeId")) {
                        intent.putExtra("URL", url);
                    } else {
                        intent.putExtra("URL", url + "?typeId=" + id + "&typeid=" + id);
                    }

                    // Only article pages, type 1 with ifAction 1, get the title wrapped in the
                    // fixed format; every other page gets the plain title.
                    if (type == 1 && ifAction == 1) {
                        intent.putExtra("TITLE", String.format("山西省【%s】", title));
                    } else {
                        intent.putExtra("TITLE", title);
                    }

                    intent.putExtra("TYPEID", id);
                    startActivity(intent);
                }
            }

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.new_fragment_item_more) {
                    ImageView imageView = view.findViewById(R.id.new_fragment_item_more_image);
                    if (adapter1.isAll) {
                        adapter1.setItemCount(false);
                        ((TextView) view.findViewById(R.id.new_fragment_item_more_text)).setText("更多");
                        imageView.setPivotX(imageView.getWidth() >> 1);
                        imageView.setPivotY(imageView.getHeight() >> 1);
                        imageView.setRotation(0f);
                    } else {
                        adapter1.setItemCount(true);
                        // Posted so the scroll runs after the grid has laid out the newly shown
                        // items; otherwise the bottom would be measured too early.
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                // 将ScrollView滚动到底
                                scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                            }
                        });
                        ((TextView) view.findViewById(R.id.new_fragment_item_more_text)).setText("收起");
                        imageView.setPivotX(imageView.getWidth() >> 1);
                        imageView.setPivotY(imageView.getHeight() >> 1);
                        imageView.setRotation(180f);
                    }
                }
            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            });
        }
    }

    /**
     * Does nothing unless the host activity is still alive. Both branches build a new popup
     * through showPopwindow; the second branch only drops the old reference first.
     */
    public void show(final NoticeBean.DataBean bean) {
        if (X5WebUtils.isActivityAlive(mActivity)) {
            if (window == null) {
                showPopwindow(bean);
            } else {
                window = null;
                showPopwindow(bean);
            }
        }
    }

    /**
     * Builds a full-screen popup for the notice image. With fullScreen 1 the image goes into the
     * first view and the close button stays; otherwise only the second image view is shown. A tap
     * on either image opens the notice URL, choosing the screen by ifSelf, and then closes the
     * popup.
     */
    private void showPopwindow(final NoticeBean.DataBean bean) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_window, null);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable with a background drawable set, the popup takes the back key and can be
        // dismissed by it.
        window.setFocusable(true);
        //设置半透明背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);

        // The notice strip is only the anchor that attaches the popup to the window; gravity
        // CENTER puts it in the middle of the screen.
        window.showAtLocation(noticerl, Gravity.CENTER, 0, 0);
        ImageView imageView = view.findViewById(R.id.pop_notice_advert);
        ImageView imageView1 = view.findViewById(R.id.pop_notice_advert1);
        ImageView imageView2 = view.findViewById(R.id.popu_close);
        // With disk caching off, a notice image changed at the same URL is fetched again instead
        // of coming from the cache.
        RequestOptions mRequestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside();
        if (bean.getFullScreen() == 1) {
            imageView1.setVisibility(View.GONE);
            Glide.with(mActivity).load(bean.getContent()).apply(mRequestOptions).into(imageView);
        } else {
            imageView2.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);

            imageView1.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(bean.getContent()).apply(mRequestOptions).into(imageView1);
        }

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        // An ifSelf of 1 opens WebViewH5Activity and 2 opens WebViewActivity. A nativeTitle of 1
        // passes VISIBLE true.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getIfSelf() == 1) {
                    intent = new Intent(mActivity, WebViewH5Activity.class);
                    if (bean.getNativeTitle() == 1) {
                        intent.putExtra("VISIBLE", true);
                    } else {
                        intent.putExtra("VISIBLE", false);
                    }
                    intent.putExtra("TITLE", bean.getTitle());
                    intent.putExtra("URL", bean.getUrl());
                    startActivity(intent);
                } else if (bean.getIfSelf() == 2) {
                    intent = new Intent(mActivity, WebViewActivity.class);

                    if (bean.getNativeTitle() == 1) {
                        intent.putExtra("VISIBLE", true);
                    } else {
                        intent.putExtra("VISIBLE", false);
                    }

                    intent.putExtra("TITLE", bean.getTitle());
                    intent.putExtra("URL", bean.getUrl());
                    startActivity(intent);
                }
                // The popup is dismissed on every tap, including an ifSelf other than 1 or 2,
                // which opens nothing.
                window.dismiss();
            }
        });
        // Same routing as the full-screen image, for the smaller image shown when fullScreen is
        // not 1.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getIfSelf() == 1) {
                    intent = new Intent(mActivity, WebViewH5Activity.class);
                    if (bean.getNativeTitle() == 1) {
                        intent.putExtra("VISIBLE", true);
                    } else {
                        intent.putExtra("VISIBLE", false);
                    }
                    intent.putExtra("TITLE", bean.getTitle());
                    intent.putExtra("URL", bean.getUrl());
                    startActivity(intent);
                } else if (bean.getIfSelf() == 2) {
                    intent = new Intent(mActivity, WebViewActivity.class);
                    if (bean.getNativeTitle() == 1) {
                        intent.putExtra("VISIBLE", true);
                    } else {
                        intent.putExtra("VISIBLE", false);
                    }

                    intent.putExtra("TITLE", bean.getTitle());
                    intent.putExtra("URL", bean.getUrl());
                    startActivity(intent);
                }
                window.dismiss();
            }
        });
    }

    @Override
    public void onSuccess(Object obj, int from) {
        try {
            // Icon grid. Each reply adds its title string and then its icons to list1, without
            // clearing the list first. With a title and six icons, the lookup gives a full-width
            // header row, then a row of four icons and a row of two.
            if (from == 1) {
                NewConditionBean.DataBean dataBean = (NewConditionBean.DataBean) obj;
                if (!ListUtils.isEmpty(dataBean.getList())) {
                    list1.add(dataBean.getTitle());
                    list1.addAll(dataBean.getList());
                    manager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (list1.get(position) instanceof String) {
                                return 4;
                            } else if (list1.get(position) instanceof NewConditionBean.DataBean.ListBean) {
                                return 1;
                            } else {
                                return 1;
                            }
                        }
                    });
                    recyclerView1.setVisibility(View.VISIBLE);
                    adapter1.notifyDataSetChanged();
                } else {
                    // An empty icon list hides the whole grid.
                    recyclerView1.setVisibility(View.GONE);
                }


            } else if (from == 3) {
                // Adverts go into bannerView. An empty list leaves the banner made visible in
                // initData without data.
                if (obj instanceof AdvertBean) {
                    if (!ListUtils.isEmpty(((AdvertBean) obj).getData())) {
                        bannerView.setVisibility(View.VISIBLE);
                        bannerView.setViewFactory(new BannerViewFactory1());
                        bannerView.setDataList(((AdvertBean) obj).getData());
                        bannerView.start();
                    }
                }
            } else if (from == 5) {
                // Notice strip. The total count is kept for the strip's tap title, and at most
                // three notices become flipper pages.
                if (obj instanceof RecordNoticeBean.DataBean) {
                    RecordNoticeBean.DataBean recordNoticeBean = (RecordNoticeBean.DataBean) obj;
                    count = recordNoticeBean.getCount();
                    if (!ListUtils.isEmpty(recordNoticeBean.getNoticeList())) {
                        // Caps the pages at three: five notices give three pages, two give two.
                        int size = Math.min(recordNoticeBean.getNoticeList().size(), 3);
                        for (int i = 0; i < size; i++) {
                            View view = LayoutInflater.from(mActivity).inflate(R.layout.view_advertisement, null);

                            // The "new" marker shows only when ifNew is exactly the string "1".
                            if (TextUtils.equals(recordNoticeBean.getNoticeList().get(i).getIfNew(), "1")) {
                                view.findViewById(R.id.view_advertisement_iv1).setVisibility(View.VISIBLE);
                            }
                            TextView tv = view.findViewById(R.id.view_advertisement_tv1);
                            tv.setText(recordNoticeBean.getNoticeList().get(i).getTitle());
                            viewFlipper.addView(view);
                        }
                        viewFlipper.startFlipping();
                    } else {
                        // With no notices, the strip is hidden entirely.
                        noticerl.setVisibility(View.GONE);
                    }
                }
            } else if (from == 6) {
                // Active notices fill the second banner, using BannerViewFactory for the pages and
                // their taps.
                if (obj instanceof ActiveNoticeBean) {
                    if (!ListUtils.isEmpty(((ActiveNoticeBean) obj).getData())) {
                        banner.setVisibility(View.VISIBLE);
                        banner.setViewFactory(new BannerViewFactory());
                        banner.setDataList(((ActiveNoticeBean) obj).getData());
                        banner.start();
                    }
                }
            } else if (from == 10) {
                // Department info requested by a map tap. For type "map", isbaseparty 0 or 2 opens
                // the committee screen, 1 the party build screen and 3 the directly managed
                // screen; any other value opens nothing. Type "party" always opens the committee
                // screen, and any other type opens the branch list.
                Intent intent = null;
                DeptInfoBean.DataBean dataBean = (DeptInfoBean.DataBean) obj;
                if (jsBean.getType().equals("map")) {
                    if (dataBean.getIsbaseparty() == 0 || dataBean.getIsbaseparty() == 2) {
                        intent = new Intent(mActivity, PartyCommitteeActivity.class);
                    } else if (dataBean.getIsbaseparty() == 1) {
                        intent = new Intent(mActivity, PartyBuildActivity.class);
                    } else if (dataBean.getIsbaseparty() == 3) {
                        intent = new Intent(mActivity, PartyDirectlyActivity.class);
                    }
                } else if (jsBean.getType().equals("party")) {
                    intent = new Intent(mActivity, PartyCommitteeActivity.class);
                } else {
                    intent = new Intent(mActivity, BranchListActivity.class);
                }
                if (intent == null) {
                    return;
                }
                // The deptid extra comes from the stored bridge message, not from deptId, so the
                // opened screen shows the tapped department.
                intent.putExtra("deptid", Integer.parseInt(jsBean.getDeptid()));
                intent.putExtra("TITLE", jsBean.getTitle());
                intent.putExtra("type", 1);
                startActivity(intent);
            } else if (from == 20) {
                // Permission reply for the icon at list1 index flag. If allowed, that icon opens
                // in WebViewH5Activity; otherwise the no-access toast is shown.
                if (obj instanceof PermissionBean.DataBean) {
                    if (((PermissionBean.DataBean) obj).isIfSee()) {
                        intent = new Intent(mActivity, WebViewH5Activity.class);

                        intent.putExtra("TITLE", ((NewConditionBean.DataBean.ListBean) list1.get(flag)).getTitle());
                        intent.putExtra("TYPEID", ((NewConditionBean.DataBean.ListBean) list1.get(flag)).getId());

                        intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) list1.get(flag)).getUrl());
                        intent.putExtra("deptid", deptId);
                        startActivity(intent);
                    } else {
                        MyToastUtils.showToast(mActivity, "对不起，您无权访问");
                    }
                }
            } else if (from == 21) {
                // Popup notice. It is shown only when the user's deptids contain the notice's
                // deptIds, or an empty string when those are empty, and only while the notice's
                // showCount is greater than the stored count.
                if (obj instanceof NoticeBean.DataBean) {
                    NoticeBean.DataBean dataBean = (NoticeBean.DataBean) obj;

                    if (UserUtils.getInstance() != null && UserUtils.getInstance().getDeptids().contains(TextUtils.isEmpty(dataBean.getDeptIds()) ? "" : dataBean.getDeptIds())) {
                        int showcount = SharedPreferencesUtils.init(mActivity).getInt("showcount", 0);
                        // The count is stored together with the content it belongs to, so a notice
                        // with different content starts again from 0.
                        if (!TextUtils.equals(SharedPreferencesUtils.init(mActivity).getString("showcounturl", ""), dataBean.getContent())) {
                            showcount = 0;
                        }

                        // For example, with showCount 2 the popup appears on the first load
                        // (stored count 0) and the second (1), and not on the third (2).
                        if (dataBean.getShowCount() > showcount) {
                            // The new count is saved before the popup opens, so each qualifying
                            // load counts once even if the popup then fails to show.
                            SharedPreferencesUtils.init(mActivity).putString("showcounturl", dataBean.getContent()).putInt("showcount", showcount + 1);
                            show(dataBean);
                        }
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg, int from) {
        MyToastUtils.showToast(mActivity, msg);
    }

    @SingleClick(1000)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_partybuild_search:
                intent = new Intent(mActivity, PartySearchActivity.class);
                intent.putExtra("deptid", deptId);
                startActivity(intent);
                break;
            case R.id.party_provice_wdzb:
                try {
                    if (UserUtils.getInstance() != null) {
                        if (UserUtils.getInstance().getDept() != null) {
                            // The department kind picks the screen, using the same mapping as map
                            // clicks. An isbaseparty outside 0 to 3 opens no page.
                            if (UserUtils.getInstance().getDept().getIsbaseparty() == 0 || UserUtils.getInstance().getDept().getIsbaseparty() == 2) {
                                intent = new Intent(mActivity, PartyCommitteeActivity.class);
                            } else if (UserUtils.getInstance().getDept().getIsbaseparty() == 1) {
                                intent = new Intent(mActivity, PartyBuildActivity.class);
                            } else if (UserUtils.getInstance().getDept().getIsbaseparty() == 3) {
                                intent = new Intent(mActivity, PartyDirectlyActivity.class);
                            } else {
                                MyToastUtils.showToast(mActivity, "部门信息有误");
                                break;
                            }

                            // The title falls back to an empty string, and the deptid comes from
                            // MyApp.dep_id, the user's own department, not from deptId.
                            intent.putExtra("TITLE", TextUtils.isEmpty(UserUtils.getInstance().getDept().getSimplename()) ? "" : UserUtils.getInstance().getDept().getSimplename());
                            intent.putExtra("deptid", MyApp.dep_id);
                            startActivity(intent);
                        } else {
                            MyToastUtils.showToast(mActivity, "部门信息有误");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            //组织机构
            case R.id.party_provice_zzdh:
                intent = new Intent(mActivity, PartyOrganizationActivity.class);
                intent.putExtra("deptid", deptId);
                startActivity(intent);
                break;

            case R.id.fragment_party_roboth:
                // Swaps the small robot for the large one with its bubble, and starts typing the
                // tip at once.
                roboth.setVisibility(View.GONE);
                robotv.setVisibility(View.VISIBLE);
                robotvRl.setVisibility(View.VISIBLE);
                handler.postDelayed(myRunnable, 0);
                break;
            case R.id.fragment_party_robotvrl:
                // Opens the service URL that getRobot stored in Constant.CustomerService. Before
                // that reply arrives, it opens whatever value the constant already holds.
                intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("TITLE", "“三晋先锋”在线客服");
                intent.putExtra("URL", Constant.CustomerService);
                startActivity(intent);
                break;
            case R.id.view_flipper_rl:
                intent = new Intent(mActivity, WebViewH5Activity.class);
                // The title shows the total count from the notice strip reply, or 0 if that reply
                // has not arrived.
                intent.putExtra("TITLE", "通知公告(" + count + "条)");
                intent.putExtra("VISIBLE", true);
                intent.putExtra("deptid", deptId);
                intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "noticeParty");
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds one centre-cropped image page per advert. An ifClick of 0 makes the tap do nothing.
     * An ifSelf of 1 opens WebViewH5Activity with its title bar visible; 2 opens WebViewActivity
     * with empty-string fallbacks for title and URL.
     */
    private class BannerViewFactory1 implements BannerView.ViewFactory<AdvertBean.DataBean> {

        @Override
        public View create(final AdvertBean.DataBean item, int position, ViewGroup container) {
            ImageView imageView = new ImageView(mActivity);
            // With disk caching off, a changed advert image at the same URL is fetched again.
            RequestOptions mRequestOptions = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with((Activity) mActivity).load(TextUtils.isEmpty(item.getIcon()) ? "" : item.getIcon()).apply(mRequestOptions).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getIfClick() == 0) {
                        return;
                    }
                    if (item.getIfSelf() == 1) {
                        intent = new Intent(mActivity, WebViewH5Activity.class);

                        intent.putExtra("TITLE", item.getTitle());
                        intent.putExtra("VISIBLE", true);
                        intent.putExtra("URL", item.getUrl());
                        startActivity(intent);
                    } else if (item.getIfSelf() == 2) {
                        intent = new Intent(mActivity, WebViewActivity.class);

                        intent.putExtra("TITLE", item.getTitle());
                        intent.putExtra("TITLE", TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
                        intent.putExtra("URL", TextUtils.isEmpty(item.getUrl()) ? "" : item.getUrl());
                        startActivity(intent);
                    }
                }
            });
            return imageView;
        }

    }


    /**
     * Builds one image page per active notice. The tap chooses the screen by ifSelf and the title
     * bar by nativeTitle, and opens nothing for any other ifSelf value.
     */
    private class BannerViewFactory implements BannerView.ViewFactory<ActiveNoticeBean.DataBean> {

        @Override
        public View create(final ActiveNoticeBean.DataBean item, int position, ViewGroup container) {
            ImageView imageView = new ImageView(mActivity);
            // DATA caches the fetched source bytes on disk, so repeat loads of the same image skip
            // the network.
            RequestOptions mRequestOptions = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with((Activity) mActivity).load(TextUtils.isEmpty(item.getContent()) ? "" : item.getContent()).apply(mRequestOptions).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getIfSelf() == 1) {
                        intent = new Intent(mActivity, WebViewH5Activity.class);

                        if (item.getNativeTitle() == 1) {
                            intent.putExtra("VISIBLE", true);
                        } else {
                            intent.putExtra("VISIBLE", false);
                        }
                        // An empty URL on the H5 route ends the tap before anything is started.
                        if (TextUtils.isEmpty(item.getUrl())) {
                            return;
                        }
                        intent.putExtra("TITLE", item.getTitle());
                        intent.putExtra("URL", item.getUrl());
                        startActivity(intent);
                    } else if (item.getIfSelf() == 2) {
                        intent = new Intent(mActivity, WebViewActivity.class);
                        if (item.getNativeTitle() == 1) {
                            intent.putExtra("VISIBLE", true);
                        } else {
                            intent.putExtra("VISIBLE", false);
                        }
                        intent.putExtra("TITLE", item.getTitle());
                        intent.putExtra("URL", item.getUrl());
                        startActivity(intent);
                    }
                }
            });
            return imageView;
        }

    }

    /**
     * Keeps the bridge behaviour of BridgeWebViewClient, and adds in-view loading of web links
     * plus the one-time swap from the placeholder image to the map.
     */
    private class MyWebViewClient extends BridgeWebViewClient {

        MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url.startsWith("http") || url.startsWith("https")) {
                webView.loadUrl(url);
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (isFirst) {
                isFirst = false;
                // The height is read before the placeholder is set to GONE, since a gone view is
                // left out of the next layout pass.
                final int measuredHeight = Provice.getMeasuredHeight();
                view.setVisibility(View.VISIBLE);
                MapWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The cast requires the WebView's parent in the layout to be a
                        // FrameLayout. The post applies the height after the visibility change has
                        // been queued.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) MapWebView.getLayoutParams();
                        layoutParams.height = measuredHeight;
                        MapWebView.setLayoutParams(layoutParams);
                    }
                });
                Provice.setVisibility(View.GONE);
            }
        }
    }
}
