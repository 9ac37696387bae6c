/*
 * Fragment for a department's home page: header title, score and rank, a two-page score pager, a
 * rolling notice ticker, two four-column entry grids and an optional popup notice. initData
 * resolves the department id from the arguments or from the current user and builds the pager for
 * it. loadData sends five presenter requests for that id, and each answer comes back through
 * onSuccess with an int type code that picks which view it fills. Grid taps open activities chosen
 * by entry type, header taps go through onClick, and a ShowEvent subscription that is live only
 * while the fragment is started shows or hides the pager.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.DeptInBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewConditionBean;
import cn.com.evberia.intelligencepartybuilding.bean.NoticeBean;
import cn.com.evberia.intelligencepartybuilding.bean.PermissionBean;
import cn.com.evberia.intelligencepartybuilding.bean.RecordNoticeBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.MoveEvent;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.ShowEvent;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.presenter.NewPartyBuildFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.activity.AdminActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.BranchListActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.IndividuationActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.NewsInfoWebActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyCommitteeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyDirectlyActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartySearchActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.StructureListActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.VedioMeetingActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WorkListActivity;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.ChannelPagerAdapter;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.NewPartyBuildAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.SharedPreferencesUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebUtils;
import cn.com.evberia.intelligencepartybuilding.widget.AutoScrollViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IRecyclerView so the presenter reports every result and error back through onSuccess
 * and onError; the same instance also handles all header clicks through onClick.
 */
public class DirectlyFragment extends BaseFragment<NewPartyBuildFragmentPresenter> implements IRecyclerView, View.OnClickListener {

    View view1,view2;
    ImageView back, search;
    /**
     * Backing list for the recyclerView grid; holds a String section title followed by
     * NewConditionBean.DataBean.ListBean entries, so every read checks instanceof before casting.
     */
    List<Object> list = new ArrayList<>();
    /**
     * Same shape as list, but backs the recyclerView1 grid and is filled by type 1 results.
     */
    List<Object> list1 = new ArrayList<>();
    RecyclerView recyclerView, recyclerView1;
    NewPartyBuildAdapter adapter, adapter1;
    /**
     * Shared by onClick and the popup image handlers; each path assigns a new Intent before using
     * it.
     */
    Intent intent;
    GridLayoutManager manager, manager1;
    TextView title, score, qspm;
    RelativeLayout noticerl;
    LinearLayout door;
    ViewFlipper viewFlipper;
    AutoScrollViewPager viewpager;
    List<BaseFragment> mChannelFragments;
    /**
     * parentid and parentName are filled from the type 7 department result and used by the door
     * click; until that result arrives they stay 0 and empty.
     */
    int parentid = 0;
    String parentName = "";
    int deptId = 0;
    PopupWindow window;
    /**
     * Total notice count from the type 5 result, shown in the notice page title; it can exceed the
     * three entries placed in the ticker.
     */
    int numcount = 0;

    LinearLayout headerview, zzdhll, zzdh, fhzy,headll1,headll2,viewpagerll;
    /**
     * Department kind from the type 7 result; onClick maps 0 and 2 to PartyCommitteeActivity and 3
     * to PartyDirectlyActivity, and any other value opens nothing.
     */
    int isbaseparty = 0;

    /**
     * Set from the type 13 permission result.
     */
    boolean isPermission = false;
    /**
     * Department name taken from the header after the type 7 result; used as the prefix of native
     * article titles and empty until that result arrives.
     */
    private String sTitle = "";


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_directlysubordinate;
    }

    @Override
    public void initView(View view) {
        headerview = findViewById(R.id.directly_head1_view);
        zzdhll = findViewById(R.id.directly_provice_ll);
        zzdh = findViewById(R.id.directly_provice_zzdh);
        fhzy = findViewById(R.id.directly_provice_fhzy);
        view1 = findViewById(R.id.directly_headp1);
        view2 = findViewById(R.id.directly_headp2);
        headll1 = findViewById(R.id.directly_head1);
        headll2 = findViewById(R.id.directly_head2);
        viewpagerll = findViewById(R.id.viewpager_ll);


        viewpager = findViewById(R.id.fragment_party_rankingviewpager);
        score = findViewById(R.id.directlysubordinate_fragment_score);
        qspm = findViewById(R.id.fragment_directlysubordinate_sjdw);
        door = findViewById(R.id.fragment_directlysubordinate_door);
        noticerl = findViewById(R.id.view_directlysubordinate_rl);
        title = findViewById(R.id.fragment_directlysubordinate_title);
        back = findViewById(R.id.fragment_directlysubordinate_back);
        recyclerView1 = findViewById(R.id.fragment_directlysubordinate_provice);
        recyclerView = findViewById(R.id.fragment_directlysubordinate_individ);
        search = findViewById(R.id.fragment_directlysubordinate_search);
        viewFlipper = findViewById(R.id.view_directlysubordinate_flipper);
    }

    @Override
    public void initData() {
        // With arguments the fragment shows the department passed in, and a missing or empty TITLE
        // falls back to the default name; without arguments it shows the current user's own
        // department.
        if (getArguments() != null) {

            deptId = getArguments().getInt("deptid", 0);
            String sTitle = getArguments().getString("TITLE", "三晋先锋");
            title.setText(TextUtils.isEmpty(sTitle) ? "三晋先锋" : sTitle);

        } else {

            // Starts from the app-wide department id so deptId is set even when no user instance
            // exists; a visitor then switches to the custom department id.
            deptId = MyApp.dep_id;

            if (UserUtils.getInstance() != null) {
                //如果是游客
                if (UserUtils.getInstance().isIfCustom()) {
                    deptId = UserUtils.getInstance().getCustomDeptId();
                } else {
                    deptId = MyApp.dep_id;
                }

                // A department without a short name shows the default title; if getDept returns
                // null the title keeps whatever text the layout gave it.
                if (UserUtils.getInstance().getDept() != null) {
                    title.setText(TextUtils.isEmpty(UserUtils.getInstance().getDept().getSimplename()) ? "三晋先锋" : UserUtils.getInstance().getDept().getSimplename());
                }
            }
        }

        // Must run after deptId is resolved, because each pager page receives deptId in its
        // arguments.
        initViewPager();

        title.setSelected(true);
        // Nested scrolling is turned off on both grids so they move with the enclosing layout
        // instead of scrolling on their own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView1.setNestedScrollingEnabled(false);
        // Both grids use four columns; onSuccess later installs a span lookup that stretches the
        // section title across the whole row.
        manager = new GridLayoutManager(mActivity, 4);
        manager1 = new GridLayoutManager(mActivity, 4);
        recyclerView.setLayoutManager(manager);
        recyclerView1.setLayoutManager(manager1);
        adapter = new NewPartyBuildAdapter(mActivity, list);
        adapter1 = new NewPartyBuildAdapter(mActivity, list1);
        recyclerView.setAdapter(adapter);
        recyclerView1.setAdapter(adapter1);
        // All header views share this fragment's onClick, which dispatches by view id.
        back.setOnClickListener(this);
        search.setOnClickListener(this);
        door.setOnClickListener(this);
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        zzdh.setOnClickListener(this);
        fhzy.setOnClickListener(this);
        noticerl.setOnClickListener(this);
        headerview.setOnClickListener(this);

    }


    //初始化Viewpager
    private void initViewPager() {
        // Builds two score pages: the first gets TYPE 2 and the second TYPE 1, both for the
        // current deptId.
        mChannelFragments = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            PartyScoreFragment fragmentChannel = new PartyScoreFragment();
            Bundle bundle = new Bundle();
            if (i == 0) {
                bundle.putInt("TYPE", 2);
            } else {
                bundle.putInt("TYPE", 1);
            }
            bundle.putInt("deptid", deptId);
            fragmentChannel.setArguments(bundle);
            mChannelFragments.add(fragmentChannel);
        }
        ChannelPagerAdapter channelPagerAdapter = new ChannelPagerAdapter(mChannelFragments, getChildFragmentManager());
        viewpager.setAdapter(channelPagerAdapter);
        // The offscreen limit equals the page count (2), so neither page is torn down while
        // swiping between them.
        viewpager.setOffscreenPageLimit(mChannelFragments.size());
    }


    @Override
    public void initListener() {
        // Both grids use the same listener shape: a child click on the more cell toggles the
        // adapter between its collapsed and full item counts, and an item click opens the tapped
        // entry.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (view.getId() == R.id.new_fragment_item_more) {
                    ImageView imageView = view.findViewById(R.id.new_fragment_item_more_image);
                    // The callback parameter is also named adapter, so the fragment's field has to
                    // be qualified with DirectlyFragment.this to reach the grid's own adapter.
                    if (DirectlyFragment.this.adapter.isAll) {
                        // Collapsing restores the more label and turns the arrow back to 0
                        // degrees; expanding sets the collapse label and turns it 180 degrees
                        // about its centre, found with >> 1 (a 48 px icon pivots at 24).
                        DirectlyFragment.this.adapter.setItemCount(false);
                        ((TextView) view.findViewById(R.id.new_fragment_item_more_text)).setText("更多");
                        imageView.setPivotX(imageView.getWidth() >> 1);
                        imageView.setPivotY(imageView.getHeight() >> 1);
                        imageView.setRotation(0);
                    } else {
                        DirectlyFragment.this.adapter.setItemCount(true);
                        ((TextView) view.findViewById(R.id.new_fragment_item_more_text)).setText("收起");
                        imageView.setPivotX(imageView.getWidth() >> 1);
                        imageView.setPivotY(imageView.getHeight() >> 1);
                        imageView.setRotation(180);
                    }
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // Positions holding the String section title fail this check, so tapping the title
                // row does nothing.
                if (list.get(position) instanceof NewConditionBean.DataBean.ListBean) {

                    String url = ((NewConditionBean.DataBean.ListBean) list.get(position)).getUrl();
                    String subhead = ((NewConditionBean.DataBean.ListBean) list.get(position)).getTitle();
                    int typeId = ((NewConditionBean.DataBean.ListBean) list.get(position)).getType();
                    int id = ((NewConditionBean.DataBean.ListBean) list.get(position)).getId();
                    int articleType = ((NewConditionBean.DataBean.ListBean) list.get(position)).getIfAction();  //1 就跳原生

                    // Entries the server marks as not visible only raise a no-access toast and
                    // open nothing.
                    if (!((NewConditionBean.DataBean.ListBean) list.get(position)).isIfSee()) {
                        MyToastUtils.showToast(mActivity, "对不起，您无权访问");
                    } else {
                        Intent intent = null;
                        // Routing by entry type: 1 opens an article (native page with ARTICLE_ID
                        // when ifAction is 1, otherwise the H5 page), 2 opens the work list when
                        // the title equals the work-updates label and the branch list otherwise, 4
                        // the committee page, 7 the video meeting page and 8 the individuation
                        // page.
                        if (typeId == 1) {
                            if (articleType == 1) {
                                intent = new Intent(mActivity, NewsInfoWebActivity.class);
                                intent.putExtra("ARTICLE_ID", ((NewConditionBean.DataBean.ListBean) list.get(position)).getArticleId());
                            } else {
                                intent = new Intent(mActivity, WebViewH5Activity.class);
                            }
                            intent.putExtra("deptid", deptId);
                        } else if (typeId == 2) {

                            if (TextUtils.equals(subhead, "工作动态")) {
                                intent = new Intent(mActivity, WorkListActivity.class);
                            } else {
                                intent = new Intent(mActivity, BranchListActivity.class);
                            }
                            intent.putExtra("deptid", deptId);


                        } else if (typeId == 4) {
                            intent = new Intent(mActivity, PartyCommitteeActivity.class);
                            // Unlike the other branches, the committee page receives the entry's
                            // own id rather than the current deptId.
                            intent.putExtra("deptid", id);

                        } else if (typeId == 7) {
                            intent = new Intent(mActivity, VedioMeetingActivity.class);
                        } else if (typeId == 8) {
                            intent = new Intent(mActivity, IndividuationActivity.class);
                            intent.putExtra("deptid", deptId);

                        }
                        // Any other type leaves intent null, so the tap is ignored.
                        if (intent == null) {
                            return;
                        }
                        // A URL that already has a query or a typeId passes through unchanged;
                        // otherwise both typeId and typeid are appended, so url page/list with id
                        // 12 becomes page/list?typeId=12&typeid=12.
                        if (url.contains("?") || url.contains("typeId")) {
                            intent.putExtra("URL", url);
                        } else {
                            intent.putExtra("URL", url + "?typeId=" + id + "&typeid=" + id);
                        }
                        // Native articles get the department name plus the entry title, so sTitle
                        // A and subhead B give A【B】; before the type 7 result arrives sTitle is
                        // empty and the title starts with 【.
                        if (typeId == 1 && articleType == 1) {
                            intent.putExtra("TITLE", String.format("%s【%s】", sTitle, subhead));
                        } else {
                            intent.putExtra("TITLE", subhead);
                        }
                        intent.putExtra("TYPEID", id);
                        startActivity(intent);
                    }
                }
            }

        });


        // Same toggle, routing and URL rules as the listener above, applied to recyclerView1
        // through list1 and adapter1.
        recyclerView1.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (view.getId() == R.id.new_fragment_item_more) {
                    ImageView imageView = view.findViewById(R.id.new_fragment_item_more_image);
                    // adapter1 has a different name from the callback parameter, so the field can
                    // be used without qualification.
                    if (adapter1.isAll) {
                        adapter1.setItemCount(false);
                        ((TextView) view.findViewById(R.id.new_fragment_item_more_text)).setText("更多");
                        imageView.setPivotX(imageView.getWidth() >> 1);
                        imageView.setPivotY(imageView.getHeight() >> 1);
                        imageView.setRotation(0);
                    } else {
                        adapter1.setItemCount(true);
                        ((TextView) view.findViewById(R.id.new_fragment_item_more_text)).setText("收起");
                        imageView.setPivotX(imageView.getWidth() >> 1);
                        imageView.setPivotY(imageView.getHeight() >> 1);
                        imageView.setRotation(180);
                    }
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The title row is skipped here the same way as in the other grid.
                if (list1.get(position) instanceof NewConditionBean.DataBean.ListBean) {

                    String url = ((NewConditionBean.DataBean.ListBean) list1.get(position)).getUrl();
                    String subhead = ((NewConditionBean.DataBean.ListBean) list1.get(position)).getTitle();
                    int typeId = ((NewConditionBean.DataBean.ListBean) list1.get(position)).getType();
                    int id = ((NewConditionBean.DataBean.ListBean) list1.get(position)).getId();
                    int articleType = ((NewConditionBean.DataBean.ListBean) list1.get(position)).getIfAction();  //1 就跳原生

                    if (!((NewConditionBean.DataBean.ListBean) list1.get(position)).isIfSee()) {
                        MyToastUtils.showToast(mActivity, "对不起，您无权访问");
                    } else {


                        Intent intent = null;
                        if (typeId == 1) {

                            if (articleType == 1) {
                                intent = new Intent(mActivity, NewsInfoWebActivity.class);
                                intent.putExtra("ARTICLE_ID", ((NewConditionBean.DataBean.ListBean) list1.get(position)).getArticleId());
                            } else {
                                intent = new Intent(mActivity, WebViewH5Activity.class);
                            }
                            intent.putExtra("deptid", deptId);
                        } else if (typeId == 2) {

                            if (TextUtils.equals(subhead, "工作动态")) {
                                intent = new Intent(mActivity, WorkListActivity.class);
                            } else {
                                intent = new Intent(mActivity, BranchListActivity.class);
                            }
                            intent.putExtra("deptid", deptId);


                        } else if (typeId == 4) {
                            intent = new Intent(mActivity, PartyCommitteeActivity.class);
                            intent.putExtra("deptid", id);

                        } else if (typeId == 7) {
                            intent = new Intent(mActivity, VedioMeetingActivity.class);
                        } else if (typeId == 8) {
                            intent = new Intent(mActivity, IndividuationActivity.class);
                            intent.putExtra("deptid", deptId);

                        }
                        if (intent == null) {
                            return;
                        }
                        // Only URLs with no query and no typeId get the typeId and typeid pair
                        // appended, as in the other grid.
                        if (url.contains("?") || url.contains("typeId")) {
                            intent.putExtra("URL", url);
                        } else {
                            intent.putExtra("URL", url + "?typeId=" + id + "&typeid=" + id);
                        }
                        if (typeId == 1 && articleType == 1) {
                            intent.putExtra("TITLE", String.format("%s【%s】", sTitle, subhead));
                        } else {
                            intent.putExtra("TITLE", subhead);
                        }

                        intent.putExtra("TYPEID", id);
                        startActivity(intent);
                    }

                }
            }

        });
    }

    @Override
    protected NewPartyBuildFragmentPresenter createPresenter() {
        return new NewPartyBuildFragmentPresenter(this, this, mActivity);
    }

    @Override
    protected void loadData() {

        // A fixed set of department ids hides the zzdhll row and shows the second header layout;
        // every other department shows the first header layout instead.
        if (deptId == 28586 || deptId == 25218 || deptId == 36310||deptId == 101034) {
            zzdhll.setVisibility(View.GONE);
            headll2.setVisibility(View.VISIBLE);
        } else {
            headll1.setVisibility(View.VISIBLE);
        }

        // Five requests for the same deptId; each answer returns through onSuccess with its own
        // type code, or through onError.
        mPresenter.getIndivi(deptId);
        mPresenter.getCondition(deptId);
        mPresenter.getTRecordNotice(deptId);
        mPresenter.getNotice(deptId);
        mPresenter.getBranchDeptDetailInfo(deptId);

    }

    @Override
    public void onSuccess(Object object, int type) {
        // Each type code names one kind of result, and the object is cast to the matching bean;
        // any exception during an update is printed and otherwise swallowed, which ends that
        // update at the point where it failed.
        try {
            // Type 1 fills list1 for recyclerView1 and type 2 fills list for recyclerView; an item
            // list that ListUtils reports as empty hides that grid.
            if (type == 1) {
                NewConditionBean.DataBean dataBean = (NewConditionBean.DataBean) object;
                if (!ListUtils.isEmpty(dataBean.getList())) {
                    // The section title is added before the entries, so on first fill it sits at
                    // position 0 as the full-width header row.
                    list1.add(dataBean.getTitle());
                    list1.addAll(dataBean.getList());
                    // Example: a title plus five entries lays out as a four-span title row, a row
                    // of four entries, then one entry on its own.
                    manager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // String entries take all four spans; every other entry takes one.
                            if (list1.get(position) instanceof String) {
                                return 4;
                            }
                            if (list1.get(position) instanceof NewConditionBean.DataBean.ListBean) {
                                return 1;
                            }
                            return 1;
                        }
                    });
                    recyclerView1.setVisibility(View.VISIBLE);
                    adapter1.notifyDataSetChanged();
                } else {
                    recyclerView1.setVisibility(View.GONE);
                }
            } else if (type == 2) {

                NewConditionBean.DataBean dataBean = (NewConditionBean.DataBean) object;
                if (!ListUtils.isEmpty(dataBean.getList())) {
                    list.add(dataBean.getTitle());
                    list.addAll(dataBean.getList());
                    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (list.get(position) instanceof String) {
                                return 4;
                            }
                            if (list.get(position) instanceof NewConditionBean.DataBean.ListBean) {
                                return 1;
                            }
                            return 1;
                        }
                    });
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            } else if (type == 5) {

                // Type 5: up to three notices become ticker pages, and the total count is kept for
                // the notice page title.
                if (object instanceof RecordNoticeBean.DataBean) {
                    RecordNoticeBean.DataBean dataBean = (RecordNoticeBean.DataBean) object;
                    numcount = dataBean.getCount();
                    if (!ListUtils.isEmpty(dataBean.getNoticeList())) {
                        // Math.min caps the ticker at three pages, so seven notices give three
                        // views while numcount can still read 7.
                        for (int i = 0; i < Math.min(dataBean.getNoticeList().size(), 3); i++) {
                            View viewAdvertisement = LayoutInflater.from(mActivity).inflate(R.layout.view_advertisement, null);
                            TextView textView = viewAdvertisement.findViewById(R.id.view_advertisement_tv1);
                            // The new-notice badge is shown only when ifNew is the string 1.
                            if (TextUtils.equals(dataBean.getNoticeList().get(i).getIfNew(), "1")) {
                                viewAdvertisement.findViewById(R.id.view_advertisement_iv1).setVisibility(View.VISIBLE);
                            }
                            textView.setText(dataBean.getNoticeList().get(i).getTitle());
                            viewFlipper.addView(viewAdvertisement);
                        }
                        viewFlipper.startFlipping();
                    } else {
                        // With no notices a single placeholder page is added, and flipping is not
                        // started.
                        View viewAdvertisement = LayoutInflater.from(mActivity).inflate(R.layout.view_advertisement, null);
                        TextView textView = viewAdvertisement.findViewById(R.id.view_advertisement_tv1);
                        textView.setText("暂无通知公告");
                        viewFlipper.addView(viewAdvertisement);
                    }

                }
            } else if (type == 7) {
                if (object instanceof DeptInBean.DataBean) {
                    DeptInBean.DataBean dataBean = (DeptInBean.DataBean) object;
                    // Type 7: the department detail fills the header and stores the fields that
                    // later clicks need; an empty name shows a default label instead.
                    title.setText(TextUtils.isEmpty(dataBean.getName()) ? "工委" : dataBean.getName());
                    // Read back from the view so that sTitle matches exactly what the header
                    // shows, fallback included.
                    sTitle = title.getText().toString();
                    parentid = dataBean.getParentId();
                    isbaseparty = dataBean.getIsbaseparty();
                    parentName = TextUtils.isEmpty(dataBean.getParentDeptName()) ? "三晋先锋" : dataBean.getParentDeptName();
                    score.setText(dataBean.getTotalScore());
                    // An empty rank leaves only a space between the prefix and the suffix, with no
                    // number.
                    qspm.setText("在上级党委中排行 " + (TextUtils.isEmpty(dataBean.getRankBySuper()) ? "" : dataBean.getRankBySuper()) + "名");

                }
            } else if (type == 13) {
                if (object instanceof PermissionBean.DataBean) {
                    PermissionBean.DataBean dataBean = (PermissionBean.DataBean) object;
                    isPermission = dataBean.isIfSee();
                }
            } else if (type == 21) {
                if (object instanceof NoticeBean.DataBean) {
                    NoticeBean.DataBean dataBean = (NoticeBean.DataBean) object;

                    // Type 21: the popup is considered only when the user's department ids contain
                    // the notice's deptIds, with an empty value replaced by the empty string
                    // before the check.
                    if (UserUtils.getInstance() != null && UserUtils.getInstance().getDeptids().contains(TextUtils.isEmpty(dataBean.getDeptIds()) ? "" : dataBean.getDeptIds())) {
                        // The stored showcount and showcounturl limit how often one notice
                        // appears: the counter resets when the stored content differs, and the
                        // popup shows while getShowCount is above it. With showCount 2 the same
                        // content shows on the first two loads (counter 0, then 1) and not on the
                        // third (counter 2); new content starts again at 0.
                        int values = SharedPreferencesUtils.init(mActivity).getInt("showcount", 0);

                        if (!TextUtils.equals(SharedPreferencesUtils.init(mActivity).getString("showcounturl", ""), dataBean.getContent())) {
                            values = 0;
                        }
                        if (dataBean.getShowCount() > values) {
                            // The counter and content are written before the popup is built, so a
                            // showing is counted even if building the popup then fails.
                            SharedPreferencesUtils.init(mActivity).putString("showcounturl", dataBean.getContent()).putInt("showcount", values + 1);
                            showNoticeBean(dataBean);
                        }
                    }


                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error, int type) {
        // Every failing request only shows its error text; the type is not used, so the views for
        // that request keep their previous state.
        MyToastUtils.showToast(mActivity, error);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a ShowEvent posted while the fragment is
        // stopped is not delivered here.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowEvent showEvent) {
        // The event's flag shows or hides the container that holds the score pager.
        if (showEvent.getMessage()) {
            viewpagerll.setVisibility(View.VISIBLE);
        } else {
            viewpagerll.setVisibility(View.GONE);
        }
    }


    @Override
    @SingleClick(1000)
    public void onClick(View v) {
        // Header clicks dispatch by view id; ids not listed do nothing.
        switch (v.getId()) {
            case R.id.fragment_directlysubordinate_back:
                mActivity.onBackPressed();
                break;
            case R.id.directly_head1_view:
                // Score ranking page, opened in the H5 web view with the VISIBLE extra set.
                intent = new Intent(mActivity, WebViewH5Activity.class);
                intent.putExtra("TITLE", "组织先锋榜");
                intent.putExtra("VISIBLE", true);
                intent.putExtra("deptid", deptId);
                intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "scoreDetail?type=1");
                startActivity(intent);
                break;
            case R.id.directly_headp1:
                intent = new Intent(mActivity, StructureListActivity.class);
                intent.putExtra("deptid", deptId);
                startActivity(intent);
                break;
            case R.id.directly_headp2:


                // directly_headp2 and directly_provice_fhzy behave the same: admins go to
                // AdminActivity, and everyone else goes to HomeActivity, followed by a MoveEvent
                // built with home and 0.
                if (MyApp.isAdmin) {
                    startActivity(new Intent(mActivity, AdminActivity.class));
                } else {
                    startActivity(new Intent(mActivity, HomeActivity.class));
                    EventBus.getDefault().post(new MoveEvent("home", 0));
                }
                break;
            case R.id.directly_provice_fhzy:

                if (MyApp.isAdmin) {
                    startActivity(new Intent(mActivity, AdminActivity.class));
                } else {
                    startActivity(new Intent(mActivity, HomeActivity.class));
                    EventBus.getDefault().post(new MoveEvent("home", 0));
                }
                break;
            case R.id.directly_provice_zzdh:
                intent = new Intent(mActivity, StructureListActivity.class);
                intent.putExtra("deptid", deptId);
                startActivity(intent);
                break;
            case R.id.view_directlysubordinate_rl:
                intent = new Intent(mActivity, WebViewH5Activity.class);
                // The title carries the count from the last type 5 result, for example 通知公告(7条);
                // before that result arrives it reads 0.
                intent.putExtra("TITLE", "通知公告(" + numcount + "条)");
                intent.putExtra("VISIBLE", true);
                intent.putExtra("deptid", deptId);
                intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "noticeParty");
                startActivity(intent);

                break;
            case R.id.fragment_directlysubordinate_search:
                intent = new Intent(mActivity, PartySearchActivity.class);
                intent.putExtra("deptid", deptId);
                startActivity(intent);
                break;
            case R.id.fragment_directlysubordinate_door:
                intent = null;
                // Opens the parent department using isbaseparty, parentid and parentName from the
                // type 7 result; before that result, isbaseparty 0 opens the committee page for
                // department 0 with an empty title.
                if (isbaseparty == 0 || isbaseparty == 2) {
                    intent = new Intent(mActivity, PartyCommitteeActivity.class);
                } else if (isbaseparty == 3) {
                    intent = new Intent(mActivity, PartyDirectlyActivity.class);
                }
                if (intent == null) {
                    return;
                }
                intent.putExtra("deptid", parentid);
                intent.putExtra("TITLE", parentName);
                startActivity(intent);
                break;
        }
    }

    public void showNoticeBean(NoticeBean.DataBean dataBean) {
        // The popup is built only while the host activity is alive; both branches replace the
        // window field with a freshly built popup.
        if (X5WebUtils.isActivityAlive(mActivity)) {
            if (window == null) {
                showPopwindow(dataBean);
            } else {
                window = null;
                showPopwindow(dataBean);
            }
        }
    }

    private void showPopwindow(NoticeBean.DataBean dataBean) {
        View popview = LayoutInflater.from(mActivity).inflate(R.layout.pop_window, null);
        // A full-screen, focusable popup over a translucent black backdrop (ARGB alpha 0xb0),
        // shown centred with the notice row as the parent view.
        window = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        window.showAtLocation(noticerl, Gravity.CENTER, 0, 0);

        ImageView imageView = popview.findViewById(R.id.pop_notice_advert);
        ImageView imageView1 = popview.findViewById(R.id.pop_notice_advert1);
        ImageView imageView2 = popview.findViewById(R.id.popu_close);

        // Images skip the disk cache, so each popup reloads the content URL, and they are scaled
        // to fit inside the view. Full-screen mode 1 uses the large image together with the close
        // button; any other mode hides both and shows only the second image.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).centerInside();
        //1是全屏
        if (dataBean.getFullScreen() == 1) {
            imageView1.setVisibility(View.GONE);
            Glide.with(mActivity).load(dataBean.getContent()).apply(options).into(imageView);
        } else {
            imageView2.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            imageView1.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(dataBean.getContent()).apply(options).into(imageView1);
        }


        // Closing only dismisses the window; the stored show counter is left as it is.
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                window.dismiss();
            }
        });

        // ifSelf 1 opens the H5 page with VISIBLE taken from nativeTitle, and 2 opens the plain
        // web view; an empty URL returns early and leaves the popup open, and any other ifSelf
        // value just dismisses it.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //1自建  //2外部链接
                if (dataBean.getIfSelf() == 1) {
                    intent = new Intent(mActivity, WebViewH5Activity.class);
                    // nativeTitle 1 turns the VISIBLE extra on; any other value sends false.
                    if (dataBean.getNativeTitle() == 1) {
                        intent.putExtra("VISIBLE", true);
                    } else {
                        intent.putExtra("VISIBLE", false);
                    }
                    if (TextUtils.isEmpty(dataBean.getUrl())) {
                        return;
                    }
                    intent.putExtra("TITLE", dataBean.getTitle());
                    intent.putExtra("URL", dataBean.getUrl());
                    startActivity(intent);
                } else if (dataBean.getIfSelf() == 2) {
                    intent = new Intent(mActivity, WebViewActivity.class);

                    if (TextUtils.isEmpty(dataBean.getUrl())) {
                        return;
                    }
                    intent.putExtra("TITLE", dataBean.getTitle());
                    intent.putExtra("URL", dataBean.getUrl());
                    startActivity(intent);
                }

                window.dismiss();
            }
        });

        // Same handling as the full-screen image, for the smaller image that is shown when
        // fullScreen is not 1.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //1自建  //2外部链接
                if (dataBean.getIfSelf() == 1) {
                    intent = new Intent(mActivity, WebViewH5Activity.class);
                    if (dataBean.getNativeTitle() == 1) {
                        intent.putExtra("VISIBLE", true);
                    } else {
                        intent.putExtra("VISIBLE", false);
                    }
                    if (TextUtils.isEmpty(dataBean.getUrl())) {
                        return;
                    }
                    intent.putExtra("TITLE", dataBean.getTitle());
                    intent.putExtra("URL", dataBean.getUrl());
                    startActivity(intent);
                } else if (dataBean.getIfSelf() == 2) {
                    intent = new Intent(mActivity, WebViewActivity.class);
                    if (TextUtils.isEmpty(dataBean.getUrl())) {
                        return;
                    }
                    intent.putExtra("TITLE", dataBean.getTitle());
                    intent.putExtra("URL", dataBean.getUrl());
                    startActivity(intent);
                }
                // Reached after either launch, or directly when ifSelf matches neither case.
                window.dismiss();

            }
        });
    }
}
