/*
 * Builds one department's detail screen from server replies. The page has a header with name,
 * member count, score, rank, grade stars and like and follow counters. Below it sit three tile
 * grids, a score chart, a reminder list, a rotating notice strip and an article list, each backed
 * by its own List<Object> and adapter. loadData sends every request with deptId, and each reply
 * reaches onSuccess under an integer type code that fills one section and shows or hides its view.
 * Taps build an Intent, mostly for WebViewH5Activity, and the last opened article position is kept
 * so that returning results and EventBus updates can redraw that row.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.BranchScoreBean;
import cn.com.evberia.intelligencepartybuilding.bean.DeptInBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewConditionBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.bean.PartyNoticeBean;
import cn.com.evberia.intelligencepartybuilding.bean.PermissionBean;
import cn.com.evberia.intelligencepartybuilding.bean.RecordRemindBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.MoveEvent;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.UpdateEvent;
import cn.com.evberia.intelligencepartybuilding.listener.PermissionListener;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.presenter.NewMyPartyBuildPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.activity.AdminActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyBuildActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyCommitteeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyDirectlyActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.ChartAdapter;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.InfomationAdapter;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.MyWorkAdapter;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.NewPartyBuildAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.AMapUtil;
import cn.com.evberia.intelligencepartybuilding.utils.DividerDecoration;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;
import cn.com.evberia.intelligencepartybuilding.widget.ClickRecyclerView;
import cn.com.evberia.intelligencepartybuilding.widget.good.GoodView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * createPresenter hands this fragment to the presenter, and its replies come back through
 * onSuccess and onError. The fragment is also the click listener for the header and the buttons
 * wired at the end of initListener.
 */
public class PartyBranchFragment extends BaseFragment<NewMyPartyBuildPresenter> implements IRecyclerView,
        View.OnClickListener {

    /**
     * Tapping this view goes back to the home or admin screen, chosen by MyApp.isAdmin in onClick.
     */
    TextView fhzy;

    /**
     * Backs workRecycler through the adapter made in initData. Once type 4 arrives it holds a
     * header String followed by at most three reminder beans.
     */
    List<Object> worklist = new ArrayList<>();
    /**
     * Backs the first tile grid (type 12). Like list1 (type 2) and list2 (type 3), it holds the
     * section title String first and then ListBean tiles, and the span lookups tell the two apart
     * with instanceof.
     */
    List<Object> list = new ArrayList<>();
    List<Object> list1 = new ArrayList<>();
    List<Object> list2 = new ArrayList<>();
    /**
     * Backs the 10-column score chart: a header String, up to ten BranchScoreBean rows, then an
     * Integer footer.
     */
    List<Object> list3 = new ArrayList<>();
    /**
     * Backs the article list. Position 0 is a header String, so article beans start at position 1,
     * and flag indexes this list directly because adapter4 draws the same list.
     */
    List<Object> list4 = new ArrayList<>();
    /**
     * One view per section. The tile grids and the chart use the GridLayoutManagers below, and the
     * articles use a plain vertical list.
     */
    RecyclerView recyclerView, recyclerView1, recyclerView2, recyclerView3, recyclerView4;
    GridLayoutManager manager;
    GridLayoutManager manager1;
    GridLayoutManager manager2;
    GridLayoutManager manager3;
    LinearLayoutManager manager4;
    NewPartyBuildAdapter adapter;
    NewPartyBuildAdapter adapter1;
    NewPartyBuildAdapter adapter2;
    ChartAdapter mChartAdapter;
    InfomationAdapter adapter4;
    /**
     * Kept as strings exactly as the type 0 reply gives them. The map button checks them only for
     * being non-empty and starting with digits.
     */
    String Latitude = "";
    String Longitude = "";
    /**
     * Empty until type 0 arrives. While it is empty, the phone button shows a toast instead of
     * opening the dialer.
     */
    String phonenum = "";
    String locationgps = "";
    /**
     * Page number sent with getArtList. Nothing in this class changes it from 1.
     */
    int page = 1;
    /**
     * Position in list4 of the last article tapped. It is 0, the header row, until an article is
     * opened, so earlier UpdateEvents fail their cast and are swallowed.
     */
    int flag = 0;
    /**
     * Parent department id from type 0. A value of 0 makes the door button show a toast instead of
     * navigating.
     */
    int parentid = 0;
    /**
     * Title extra for the parent department screen opened from the door button.
     */
    String parentName = "";
    /**
     * The id every request and most launched pages carry. It is chosen in initData and never
     * changed afterwards.
     */
    int deptId = 0;
    /**
     * Department kind from type 0, and 0 until that reply arrives. Kinds 1 and 2 block the first
     * tile of the second grid, and the door button picks the parent screen class from this value.
     */
    int isbaseparty = 0;
    /**
     * Set from the type 5 reply even when its list is empty. onClick shows it in the notice page
     * title.
     */
    int count;//通知公告数量
    /**
     * Becomes true once the user taps to unfollow. onPause uses it together with the final
     * checkbox state.
     */
    boolean isTouch = false;
    TextView title, scoretext, sjpm;
    TextView goodnum, follownum;

    LinearLayout starList;
    ImageView back, local, phone;
    CheckBox isGood, isFollow;
    TextView member;
    /**
     * Shared by the click handlers below. Each branch replaces it before calling startActivity.
     */
    Intent intent;
    RelativeLayout head;
    /**
     * Department name from type 0, with null turned into an empty string before it reaches the
     * title view.
     */
    String sTitle = "";
    ViewFlipper viewFlipper;
    LinearLayout goodll, followll;
    ClickRecyclerView workRecycler;
    BaseQuickAdapter workadapter;
    LinearLayout door;
    RelativeLayout noticerl;

    /**
     * Gates the score-detail tap on the header. It is false until the type 11 reply sets it.
     */
    boolean isPermission = false;

    @Override
    protected int provideContentViewId() {
        // Layout resource that holds every view initView looks up.
        return R.layout.fragment_newmyparty;
    }

    @Override
    public void initView(View mRootView) {
        // Only looks views up. Managers and adapters are attached in initData, and data arrives
        // later through onSuccess.
        fhzy = (TextView) findViewById(R.id.fragment_newbranch_fhzy);
        goodll = (LinearLayout) findViewById(R.id.fragment_newbranch_goodll);
        followll = (LinearLayout) findViewById(R.id.fragment_newbranch_followll);
        isGood = (CheckBox) findViewById(R.id.fragment_newbranch_isgood);
        isFollow = (CheckBox) findViewById(R.id.fragment_newbranch_isfollow);
        goodnum = (TextView) findViewById(R.id.fragment_newbranch_goodnum);
        follownum = (TextView) findViewById(R.id.fragment_newbranch_follownum);
        noticerl = (RelativeLayout) findViewById(R.id.new_branch_view_flipper_rl);
        head = (RelativeLayout) findViewById(R.id.new_branch_head);
        door = (LinearLayout) findViewById(R.id.new_branch_door);
        local = (ImageView) findViewById(R.id.fragment_newbranch_local);
        phone = (ImageView) findViewById(R.id.fragment_newbranch_phone);
        back = (ImageView) findViewById(R.id.fragment_newbranch_back);
        member = (TextView) findViewById(R.id.fragment_newbranch_number);
        title = (TextView) findViewById(R.id.fragment_newbranch_title);
        starList = (LinearLayout) findViewById(R.id.fragment_newbranch_star);
        scoretext = (TextView) findViewById(R.id.fragment_newbranch_scoretext);
        sjpm = (TextView) findViewById(R.id.fragment_newbranch_sjdw);
        workRecycler = (ClickRecyclerView) findViewById(R.id.fragment_newbranch_work_recyclerview);
        // Pages are added to this flipper by the type 5 branch of onSuccess, at most three per
        // reply.
        viewFlipper = (ViewFlipper) findViewById(R.id.new_branch_view_flipper);
        recyclerView = (RecyclerView) findViewById(R.id.fragment_newbranch_indivi);
        recyclerView1 = (RecyclerView) findViewById(R.id.fragment_newbranch_provice);
        recyclerView2 = (RecyclerView) findViewById(R.id.fragment_newbranch_navigation);
        recyclerView3 = (RecyclerView) findViewById(R.id.fragment_newbranch_score);
        recyclerView4 = (RecyclerView) findViewById(R.id.fragment_newbranch_artlist);
    }

    @Override
    public void initData() {
        // Shows the back arrow, which onClick maps to onBackPressed on the host activity.
        back.setVisibility(View.VISIBLE);
        // An argument named deptid wins whenever arguments exist, and it becomes 0 if that key is
        // missing. Without arguments, the user's custom department is used when isIfCustom is
        // true, otherwise MyApp.dep_id. If UserUtils has no instance, deptId stays 0.
        if (getArguments() != null) {
            deptId = getArguments().getInt("deptid", 0);
        } else if (UserUtils.getInstance() != null) {
            if (UserUtils.getInstance().isIfCustom() == true) {
                deptId = UserUtils.getInstance().getCustomDeptId();
            } else {
                deptId = MyApp.dep_id;
            }
        }

        // Turns off nested scrolling for all six lists, so none of them takes part in nested
        // scrolling with a parent view.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView3.setNestedScrollingEnabled(false);
        recyclerView4.setNestedScrollingEnabled(false);
        workRecycler.setNestedScrollingEnabled(false);

        // The reminder adapter is given worklist itself, so the type 4 branch only has to append
        // rows and notify.
        workRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        workadapter = new MyWorkAdapter(mActivity, worklist);
        workRecycler.setAdapter(workadapter);

        // The tile grids use 4 spans and the chart 10. The span lookups set in onSuccess make
        // title rows span the full width: a title plus 6 tiles lays out as a full title row, a row
        // of 4 and a row of 2.
        manager = new GridLayoutManager(mActivity, 4);
        manager1 = new GridLayoutManager(mActivity, 4);
        manager2 = new GridLayoutManager(mActivity, 4);
        manager3 = new GridLayoutManager(mActivity, 10);
        manager4 = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        recyclerView1.setLayoutManager(manager1);
        recyclerView2.setLayoutManager(manager2);
        recyclerView3.setLayoutManager(manager3);
        recyclerView4.setLayoutManager(manager4);
        // Each adapter receives the list field it draws. Appending to that list and calling
        // notifyDataSetChanged is the only way data reaches the screen.
        adapter = new NewPartyBuildAdapter(mActivity, list);
        adapter1 = new NewPartyBuildAdapter(mActivity, list1);
        adapter2 = new NewPartyBuildAdapter(mActivity, list2);
        mChartAdapter = new ChartAdapter(mActivity, list3);
        adapter4 = new InfomationAdapter(mActivity, list4);
        recyclerView.setAdapter(adapter);
        recyclerView1.setAdapter(adapter1);
        recyclerView2.setAdapter(adapter2);
        recyclerView3.setAdapter(mChartAdapter);
        recyclerView4.setAdapter(adapter4);

        // Divider between article rows, built from a colour resource and two 15dp values converted
        // to pixels with UIUtils.dip2Px.
        recyclerView4.addItemDecoration(new DividerDecoration(mActivity, 1, ContextCompat.getColor(mActivity, R.color.dcdcdc), 2
                , UIUtils.dip2Px(mActivity, 15), UIUtils.dip2Px(mActivity, 15), 1));

    }


    @Override
    public void initListener() {
        // First grid taps are routed by whatkind. Values 1 to 9 open fixed or tile-specified
        // pages, and any other value is routed by substrings of the tile's own URL. Taps on the
        // title String row fail the instanceof check and do nothing.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItem(position) instanceof NewConditionBean.DataBean.ListBean) {
                    int whatKind = ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getWhatkind();
                    switch (whatKind) {
                        case 1:
                            // Fixed pages are built as RetrofitFactory.WEB_BASE_URL plus a path,
                            // so they change with that base URL.
                            intent = new Intent(mActivity, WebViewH5Activity.class);
                            intent.putExtra("deptid", deptId);
                            intent.putExtra("TITLE", "活动集锦");
                            intent.putExtra("VISIBLE", false);
                            intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "activityClip");
                            break;
                        case 2:
                            // In frontSelectMode "2" the member page is opened with deptId. Any
                            // other mode opens the tile's own URL without a deptid extra.
                            if (MyApp.frontSelectMode.equals("2")) {
                                intent = new Intent(mActivity, WebViewH5Activity.class);
                                intent.putExtra("deptid", deptId);
                                intent.putExtra("TITLE", "支部成员");
                                intent.putExtra("VISIBLE", false);
                                intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "member");
                            } else {
                                intent = new Intent(mActivity, WebViewH5Activity.class);
                                intent.putExtra("TITLE", "党员信息");
                                intent.putExtra("VISIBLE", false);
                                intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL());
                            }
                            break;
                        case 3:
                            // With an empty sublist, the tile's own URL is opened under its title
                            // with tag "1". With sublist entries, the custom list page for this
                            // deptId is opened instead.
                            if (ListUtils.isEmpty(((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getSublist())) {
                                intent = new Intent(mActivity, WebViewH5Activity.class);
                                intent.putExtra("deptid", deptId);
                                intent.putExtra("tag", "1");
                                intent.putExtra("title", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getTitle());
                                intent.putExtra("TITLE", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getTitle());
                                intent.putExtra("VISIBLE", false);
                                intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL());
                            } else {
                                intent = new Intent(mActivity, WebViewH5Activity.class);
                                intent.putExtra("deptid", deptId);
                                intent.putExtra("TITLE", "党组织设置");
                                intent.putExtra("VISIBLE", false);
                                intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "customList?deptid=" + deptId);
                            }
                            break;
                        case 4:
                            // Cases 4 to 9 open fixed pages or the tile URL with hard-coded
                            // titles. Each fixed path is passed through exactly as written.
                            intent = new Intent(mActivity, WebViewH5Activity.class);
                            intent.putExtra("TITLE", "上级党委");
                            intent.putExtra("VISIBLE", false);
                            intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL());
                            break;
                        case 5:
                            intent = new Intent(mActivity, WebViewH5Activity.class);
                            intent.putExtra("deptid", deptId);
                            intent.putExtra("TITLE", "更多时事");
                            intent.putExtra("tag", "1");
                            intent.putExtra("VISIBLE", false);
                            intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "currentAffairs?type=1");
                            break;
                        case 6:
                            intent = new Intent(mActivity, WebViewH5Activity.class);
                            intent.putExtra("deptid", deptId);
                            intent.putExtra("TITLE", "支部主题党日");
                            intent.putExtra("VISIBLE", false);
                            intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "activityTheme?type=1");
                            break;
                        case 7:
                            intent = new Intent(mActivity, WebViewH5Activity.class);
                            intent.putExtra("TITLE", "三会一课");
                            intent.putExtra("VISIBLE", false);
                            intent.putExtra("deptid", deptId);
                            intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "classList?type=1");
                            break;
                        case 8:
                            // Same test as case 3: an empty sublist opens the tile URL with tag
                            // "0", and a non-empty one opens the fixed investigate page.
                            if (ListUtils.isEmpty(((NewConditionBean.DataBean.ListBean) adapter
                                    .getItem(position)).getSublist())) {
                                intent = new Intent(mActivity, WebViewH5Activity.class);
                                intent.putExtra("TITLE", "满意度调查");
                                intent.putExtra("deptid", deptId);
                                intent.putExtra("tag", "0");
                                intent.putExtra("VISIBLE", false);
                                intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL());
                            } else {
                                intent = new Intent(mActivity, WebViewH5Activity.class);
                                intent.putExtra("TITLE", "满意度调查");
                                intent.putExtra("VISIBLE", false);
                                intent.putExtra("deptid", deptId);
                                intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "investigate");
                            }

                            break;
                        case 9:
                            intent = new Intent(mActivity, WebViewH5Activity.class);
                            intent.putExtra("TITLE", "党组织风采");
                            intent.putExtra("VISIBLE", false);
                            intent.putExtra("deptid", deptId);
                            intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "partyWork?type=1");
                            break;
                        default:
                            // Tiles without a URL build no intent here and are not launched below.
                            // The chain tests substrings in order and the first match wins, so a
                            // URL containing both queryNotice and activity takes the queryNotice
                            // branch. Titles come from the tile's toString().
                            if (((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL() != null) {
                                if (((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL().contains("goAssessResult")) {
                                    intent = new Intent(mActivity, WebViewH5Activity.class);
                                    intent.putExtra("deptid", deptId);
                                    intent.putExtra("TITLE", adapter.getData().get(position).toString());
                                    intent.putExtra("VISIBLE", false);
                                    // Appends one parameter with '?'. For example, a URL ending in
                                    // goAssessResult with deptId 12 becomes
                                    // ...goAssessResult?branchid=12. The parameter name varies by
                                    // branch: branchid, deptId or branchdeptid.
                                    intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL() + "?branchid=" + deptId);
                                } else if (((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL().contains("queryNotice")) {
                                    intent = new Intent(mActivity, WebViewH5Activity.class);
                                    intent.putExtra("deptid", deptId);
                                    intent.putExtra("TITLE", adapter.getData().get(position).toString());
                                    intent.putExtra("VISIBLE", false);
                                    intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL() + "?deptId=" + deptId);
                                } else if (((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL().contains("quertBranchScore")) {
                                    intent = new Intent(mActivity, WebViewH5Activity.class);
                                    intent.putExtra("deptid", deptId);
                                    intent.putExtra("TITLE", adapter.getData().get(position).toString());
                                    intent.putExtra("VISIBLE", false);
                                    intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL() + "?branchdeptid=" + deptId);
                                } else if (((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL().contains("getSubmitIntegral")) {
                                    intent = new Intent(mActivity, WebViewH5Activity.class);
                                    intent.putExtra("deptid", deptId);
                                    intent.putExtra("TITLE", adapter.getData().get(position).toString());
                                    intent.putExtra("VISIBLE", false);
                                    // Adds the current year from Calendar as a second parameter.
                                    // With deptId 12 this gives ?branchdeptid=12&searchYear=
                                    // followed by that year.
                                    intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL() + "?branchdeptid=" + deptId + "&searchYear=" + Calendar.getInstance().get(Calendar.YEAR));
                                } else if (((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL().contains("branchMember")) {
                                    intent = new Intent(mActivity, WebViewH5Activity.class);
                                    intent.putExtra("TITLE", adapter.getData().get(position).toString());
                                    intent.putExtra("VISIBLE", false);
                                    intent.putExtra("deptid", deptId);
                                    // The tile URL only selects this branch. The page itself is
                                    // built from the base URL with branchid set to deptId.
                                    intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "branchMember?branchid=" + deptId);
                                } else if (((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL().contains("draftList")) {


                                    // Both modes open the same URL with tag "0". Only the type
                                    // extra differs: "0" for mode "2" and "1" otherwise.
                                    if (MyApp.frontSelectMode.equals("2")) {
                                        intent = new Intent(mActivity, WebViewH5Activity.class);
                                        intent.putExtra("deptid", deptId);
                                        intent.putExtra("tag", "0");
                                        intent.putExtra("type", "0");
                                        intent.putExtra("TITLE", adapter.getData().get(position).toString());
                                        intent.putExtra("VISIBLE", false);
                                        intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL() + "?branchdeptid=" + deptId);
                                    } else {
                                        intent = new Intent(mActivity, WebViewH5Activity.class);
                                        intent.putExtra("deptid", deptId);
                                        intent.putExtra("tag", "0");
                                        intent.putExtra("type", "1");
                                        intent.putExtra("TITLE", adapter.getData().get(position).toString());
                                        intent.putExtra("VISIBLE", false);
                                        intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL() + "?branchdeptid=" + deptId);
                                    }


                                } else if (((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL().contains("getMeetingChecked")) {
                                    intent = new Intent(mActivity, WebViewH5Activity.class);
                                    intent.putExtra("deptid", deptId);
                                    intent.putExtra("TITLE", adapter.getData().get(position).toString());
                                    intent.putExtra("VISIBLE", false);
                                    intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL() + "?branchid=" + deptId);
                                } else if (((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL().contains("queryGQRecord")) {
                                    intent = new Intent(mActivity, WebViewH5Activity.class);
                                    intent.putExtra("deptid", deptId);
                                    intent.putExtra("TITLE", adapter.getData().get(position).toString());
                                    intent.putExtra("VISIBLE", false);
                                    // Like branchMember, the URL is rebuilt from the base URL,
                                    // here with branchId set to deptId.
                                    intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "queryGQRecord?branchId=" + deptId);
                                } else if (((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL().contains("activity")) {
                                    intent = new Intent(mActivity, WebViewH5Activity.class);
                                    intent.putExtra("TITLE", adapter.getData().get(position).toString());
                                    intent.putExtra("VISIBLE", false);
                                    intent.putExtra("deptid", deptId);
                                    intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL() + "?deptId=" + deptId);
                                } else if (((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL().contains("joinThinking")) {
                                    intent = new Intent(mActivity, WebViewH5Activity.class);
                                    intent.putExtra("TITLE", adapter.getData().get(position).toString());
                                    intent.putExtra("VISIBLE", false);
                                    intent.putExtra("deptid", deptId);
                                    intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL() + "?deptId=" + deptId);
                                } else if (((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL().contains("ranking")) {
                                    intent = new Intent(mActivity, WebViewH5Activity.class);
                                    intent.putExtra("TITLE", adapter.getData().get(position).toString());
                                    intent.putExtra("VISIBLE", false);
                                    intent.putExtra("deptid", deptId);
                                    intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL() + "?deptId=" + deptId);
                                } else {
                                    intent = new Intent(mActivity, WebViewH5Activity.class);
                                    intent.putExtra("TITLE", adapter.getData().get(position).toString());
                                    intent.putExtra("VISIBLE", false);
                                    intent.putExtra("deptid", deptId);
                                    intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL());
                                }
                            }
                    }
                    // Launches only when the tile has a URL, even for whatkind values whose page
                    // URL is fixed. A fixed-kind tile with a null URL therefore does nothing when
                    // tapped.
                    if (((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL() != null) {
                        startActivity(intent);
                    }
                }
            }
        });
        // Second grid: whatkind 1 opens the video page. Kinds 10 to 15 open the tile's own URL and
        // differ only in their extras; for example, 12 sends tag "3", while 14 sends activty "2"
        // and no tag.
        recyclerView1.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItem(position) instanceof NewConditionBean.DataBean.ListBean) {
                    switch (((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getWhatkind()) {
                        case 1:
                            // isbaseparty is 0 until department details arrive, so before then
                            // this tile is not blocked.
                            if (isbaseparty == 1 || isbaseparty == 2) {
                                MyToastUtils.showToast(mActivity, "没有权限访问!");
                                return;
                            }
                            intent = new Intent(mActivity, WebViewH5Activity.class);
                            intent.putExtra("deptid", deptId);
                            intent.putExtra("TITLE", "支部视频");
                            intent.putExtra("VISIBLE", false);
                            intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "videoPage");
                            break;
                        case 10:
                            intent = new Intent(mActivity, WebViewH5Activity.class);
                            intent.putExtra("deptid", deptId);
                            intent.putExtra("activty", "1");
                            intent.putExtra("mod", "JRZD");
                            intent.putExtra("tag", "party");
                            intent.putExtra("TITLE", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getTitle());
                            intent.putExtra("VISIBLE", false);
                            // Java assertions are off by default, so these asserts do not guard
                            // the cast; the instanceof check above does.
                            assert adapter.getItem(position) instanceof NewConditionBean.DataBean.ListBean;
                            intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL());
                            break;
                        case 11:
                            intent = new Intent(mActivity, WebViewH5Activity.class);
                            intent.putExtra("deptid", deptId);
                            intent.putExtra("tag", "1");
                            intent.putExtra("mod", "JRZD");
                            intent.putExtra("activty", "1");
                            intent.putExtra("TITLE", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getTitle());
                            intent.putExtra("VISIBLE", false);
                            assert adapter.getItem(position) instanceof NewConditionBean.DataBean.ListBean;
                            intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL());
                            break;
                        case 12:
                            intent = new Intent(mActivity, WebViewH5Activity.class);
                            intent.putExtra("deptid", deptId);
                            intent.putExtra("activty", "1");
                            intent.putExtra("mod", "JRZD");
                            intent.putExtra("tag", "3");
                            intent.putExtra("TITLE", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getTitle());
                            intent.putExtra("VISIBLE", false);
                            assert adapter.getItem(position) instanceof NewConditionBean.DataBean.ListBean;
                            intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL());
                            break;
                        case 13:
                            intent = new Intent(mActivity, WebViewH5Activity.class);
                            intent.putExtra("deptid", deptId);
                            intent.putExtra("activty", "1");
                            intent.putExtra("mod", "JRZD");
                            intent.putExtra("tag", "2");
                            intent.putExtra("TITLE", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getTitle());
                            intent.putExtra("VISIBLE", false);
                            assert adapter.getItem(position) instanceof NewConditionBean.DataBean.ListBean;
                            intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL());
                            break;
                        case 14:
                            intent = new Intent(mActivity, WebViewH5Activity.class);
                            intent.putExtra("deptid", deptId);
                            intent.putExtra("activty", "2");
                            intent.putExtra("mod", "JRZD");
                            intent.putExtra("TITLE", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getTitle());
                            intent.putExtra("VISIBLE", false);
                            assert adapter.getItem(position) instanceof NewConditionBean.DataBean.ListBean;
                            intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL());
                            break;
                        case 15:
                            intent = new Intent(mActivity, WebViewH5Activity.class);
                            intent.putExtra("deptid", deptId);
                            intent.putExtra("activty", "1");
                            intent.putExtra("mod", "JRZD");
                            intent.putExtra("tag", "5");
                            intent.putExtra("TITLE", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getTitle());
                            intent.putExtra("VISIBLE", false);
                            assert adapter.getItem(position) instanceof NewConditionBean.DataBean.ListBean;
                            intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL());
                            break;
                        default:
                    }
                    // Launched after the switch without the URL check the first and third grids
                    // apply.
                    startActivity(intent);
                }
            }
        });
        // Third grid: a tile whose title contains the given phrase only shows a toast. Other tiles
        // are routed by whatkind and launched only when they carry a URL; otherwise a different
        // toast is shown.
        recyclerView2.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Adapter data, used only for case 3's title through toString().
                List<Object> lists = adapter.getData();
                if (adapter.getItem(position) instanceof NewConditionBean.DataBean.ListBean) {
                    if (((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getTitle().contains("重温入党誓词")) {
                        MyToastUtils.showToast(mActivity, "敬请期待");
                    } else {
                        switch (((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getWhatkind()) {
                            case 1:
                                intent = new Intent(mActivity, WebViewH5Activity.class);
                                intent.putExtra("deptid", deptId);
                                intent.putExtra("activity", "1");
                                intent.putExtra("TITLE", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getTitle());
                                intent.putExtra("VISIBLE", false);
                                assert adapter.getItem(position) instanceof NewConditionBean.DataBean.ListBean;
                                intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL());
                                break;
                            case 2:
                                intent = new Intent(mActivity, WebViewH5Activity.class);
                                intent.putExtra("deptid", deptId);
                                intent.putExtra("TITLE", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getTitle());
                                intent.putExtra("VISIBLE", false);
                                assert adapter.getItem(position) instanceof NewConditionBean.DataBean.ListBean;
                                if (((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL() != null) {
                                    // branchRank pages get two ids: branchdeptid is this page's
                                    // deptId and deptid is MyApp.dep_id. For example, 12 and 3
                                    // give ?branchdeptid=12&deptid=3.
                                    if (((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL().contains("branchRank")) {
                                        intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL() + "?branchdeptid=" + deptId + "&deptid=" + MyApp.dep_id);
                                    } else {
                                        intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL());
                                    }
                                }
                                break;
                            case 3:
                                intent = new Intent(mActivity, WebViewH5Activity.class);
                                intent.putExtra("deptid", deptId);
                                intent.putExtra("TITLE", lists.get(position).toString());
                                intent.putExtra("VISIBLE", false);
                                assert adapter.getItem(position) instanceof NewConditionBean.DataBean.ListBean;
                                // Appends deptId with '?'. If the tile URL were null this would
                                // produce the text "null?deptId=…", but the check below stops the
                                // launch.
                                intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL() + "?deptId=" + deptId);
                                break;
                        }
                        if (((NewConditionBean.DataBean.ListBean) adapter.getItem(position)).getURL() != null) {
                            startActivity(intent);
                        } else {
                            MyToastUtils.showToast(mActivity, "功能尚未开通！");
                        }
                    }
                }
            }
        });
        // Chart taps: only BranchScoreBean list rows open the learning page, keyed by that row's
        // own branch dept id. Taps on the header String or the Integer footer go to the else
        // branch and show the no-permission toast.
        recyclerView3.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter != null && adapter.getItem(position) instanceof BranchScoreBean.DataBean.ListBean) {
                    intent = new Intent(mActivity, WebViewH5Activity.class);
                    intent.putExtra("deptid", ((BranchScoreBean.DataBean.ListBean) adapter.getItem(position)).getBranchDeptId());
                    // Title comes from the header TextView, which stays empty until type 0 fills
                    // it.
                    intent.putExtra("TITLE", title.getText().toString());
                    intent.putExtra("VISIBLE", true);
                    intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "/gotoMemberLearn");
                    startActivity(intent);
                } else {
                    MyToastUtils.showToast(mActivity, "对不起，您没有权限查看");
                }
            }
        });
        // Article taps choose the page by type and attachment. Type 0 opens the article URL. A
        // non-empty attachment id opens the download URL. An attachment name naming a pdf or ppt
        // file opens the attachment list by article id. Anything else opens the article URL with
        // VISIBLE false.
        recyclerView4.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItem(position) instanceof NewsBean.DataBean) {
                    if (((NewsBean.DataBean) adapter.getItem(position)).getType() == 0) {
                        intent = new Intent(mActivity, WebViewH5Activity.class);
                        intent.putExtra("deptid", deptId);
                        intent.putExtra("TITLE", ((NewsBean.DataBean) adapter.getItem(position)).getTitle());
                        intent.putExtra("ART", ((NewsBean.DataBean) adapter.getItem(position)));
                        intent.putExtra("URL", ((NewsBean.DataBean) adapter.getItem(position)).getUrl());
                        intent.putExtra("VISIBLE", true);
                    } else if (!TextUtils.isEmpty(((NewsBean.DataBean) adapter.getItem(position)).getAttch())) {
                        intent = new Intent(mActivity, WebViewH5Activity.class);
                        intent.putExtra("deptid", deptId);
                        intent.putExtra("URL", "http://download.example:8086/api/basePresenter/sysAttach/draftAttDownload?attachId=" + ((NewsBean.DataBean) adapter.getItem(position)).getAttch() + "&filename=" + ((NewsBean.DataBean) adapter.getItem(position)).getTitle());
                        intent.putExtra("TITLE", ((NewsBean.DataBean) adapter.getItem(position)).getTitle());
                        intent.putExtra("VISIBLE", true);
                        // TYPE is set only for types 2, 3 and 4. Any other type with an attachment
                        // id gets no TYPE extra.
                        if (((NewsBean.DataBean) adapter.getItem(position)).getType() == 2) {
                            intent.putExtra("TYPE", "ppt");
                        } else if (((NewsBean.DataBean) adapter.getItem(position)).getType() == 3) {
                            intent.putExtra("TYPE", "word");
                        } else if (((NewsBean.DataBean) adapter.getItem(position)).getType() == 4) {
                            intent.putExtra("TYPE", "pdf");
                        }
                    } else {
                        // The name test accepts only the lower-case and fully upper-case forms
                        // listed: .pdf and .PDF match, but .Pdf does not.
                        if (!TextUtils.isEmpty(((NewsBean.DataBean) adapter.getItem(position)).getAttachName()) && (((NewsBean.DataBean) adapter.getItem(position)).getAttachName().contains(".pdf") || ((NewsBean.DataBean) adapter.getItem(position)).getAttachName().contains(".ppt")
                                || ((NewsBean.DataBean) adapter.getItem(position)).getAttachName().contains(".PPT") || ((NewsBean.DataBean) adapter.getItem(position)).getAttachName().contains(".PDF"))) {
                            intent = new Intent(mActivity, WebViewH5Activity.class);
                            intent.putExtra("deptid", deptId);
                            intent.putExtra("URL", "http://203.0.113.10:8184/app/artsysAttachList?artId=" + ((NewsBean.DataBean) adapter.getItem(position)).getArtId());
                            intent.putExtra("TITLE", ((NewsBean.DataBean) adapter.getItem(position)).getTitle());
                            intent.putExtra("VISIBLE", true);
                            if (((NewsBean.DataBean) adapter.getItem(position)).getAttachName().contains(".ppt") ||
                                    ((NewsBean.DataBean) adapter.getItem(position)).getAttachName().contains(".PPT")) {
                                intent.putExtra("TYPE", "ppt");
                            } else if (((NewsBean.DataBean) adapter.getItem(position)).getAttachName().contains(".pdf") ||
                                    ((NewsBean.DataBean) adapter.getItem(position)).getAttachName().contains(".PDF")) {
                                intent.putExtra("TYPE", "pdf");
                            }
                        } else {
                            intent = new Intent(mActivity, WebViewH5Activity.class);
                            intent.putExtra("TITLE", ((NewsBean.DataBean) adapter.getItem(position)).getTitle());
                            intent.putExtra("VISIBLE", false);
                            intent.putExtra("ART", ((NewsBean.DataBean) adapter.getItem(position)));
                            intent.putExtra("URL", ((NewsBean.DataBean) adapter.getItem(position)).getUrl());
                        }
                    }
                    // Remembered so that onActivityResult and onEventMainThread update this row
                    // after the page reports back.
                    flag = position;
                    // Extras shared by every branch. The like and collect flags are strings
                    // compared with "1" and passed as booleans, and counts and ids are passed as
                    // the bean holds them.
                    intent.putExtra("mod", (String) ((NewsBean.DataBean) adapter.getItem(position)).getMod());
                    intent.putExtra("GOOD", ((NewsBean.DataBean) adapter.getItem(position)).getIfLover().equals("1"));
                    intent.putExtra("COLL", ((NewsBean.DataBean) adapter.getItem(position)).getIfCollect().equals("1"));
                    intent.putExtra("NUM", ((NewsBean.DataBean) adapter.getItem(position)).getLover());
                    intent.putExtra("COL", ((NewsBean.DataBean) adapter.getItem(position)).getCollectCount());
                    intent.putExtra("ID", ((NewsBean.DataBean) adapter.getItem(position)).getArtId());
                    intent.putExtra("ifcomment", ((NewsBean.DataBean) adapter.getItem(position)).getCommentId());
                    intent.putExtra("Attachid", ((NewsBean.DataBean) adapter.getItem(position)).getAttch());
                    intent.putExtra("AttachName", ((NewsBean.DataBean) adapter.getItem(position)).getAttachName());
                    intent.putExtra("submitTime", ((NewsBean.DataBean) adapter.getItem(position)).getSubmitTime());
                    intent.putExtra("SHOW", true);
                    // Request code 2 is the one onActivityResult checks for.
                    startActivityForResult(intent, 2);
                }
            }
        });
        // Clicks on these ten views are handled by onClick below, keyed by view id.
        workRecycler.setOnClickListener(this);
        back.setOnClickListener(this);
        local.setOnClickListener(this);
        phone.setOnClickListener(this);
        door.setOnClickListener(this);
        head.setOnClickListener(this);
        goodll.setOnClickListener(this);
        followll.setOnClickListener(this);
        fhzy.setOnClickListener(this);
        noticerl.setOnClickListener(this);
    }



    @Override
    protected NewMyPartyBuildPresenter createPresenter() {
        // Passes this fragment twice along with the host activity.
        return new NewMyPartyBuildPresenter(this, this, mActivity);
    }

    @Override
    protected void loadData() {
        // Sends every section request in a row with the same deptId, without waiting between
        // calls. onSuccess handles each reply by its type code, independently of the others.
        mPresenter.BranchDeptDetailInfo(deptId);
        mPresenter.QueryBranchScore(deptId);
        mPresenter.getOldTRecordNotice(deptId);
        mPresenter.getNewCondition(deptId);
        mPresenter.getIndivi(deptId);
        //判断权限
        mPresenter.getPermission(deptId);
        // The first argument is passed through as given, with page, which stays 1, and an empty
        // last argument.
        mPresenter.getArtList("10045", deptId, page, "");
    }

    @Override
    public void onSuccess(Object args, int type) {
        try {
            if (type == 0) {
                if (args instanceof DeptInBean.DataBean) {
                    // Fills the header and stores the values other handlers read later:
                    // isbaseparty, phonenum, the coordinates, the location text and the parent id
                    // and name.
                    member.setText(String.format("党员数: %s", ((DeptInBean.DataBean) args).getMemberCount()));
                    sTitle = ((DeptInBean.DataBean) args).getName() == null ? "" : ((DeptInBean.DataBean) args).getName();
                    title.setText(sTitle);
                    title.setSelected(true);
                    scoretext.setText(String.valueOf(((DeptInBean.DataBean) args).getTotalScore()));
                    // The rank value is joined with a suffix before formatting into the rank
                    // sentence.
                    sjpm.setText(String.format("在上级党委排行  %s", ((DeptInBean.DataBean) args).getRankBySuper() + "名"));
                    isbaseparty = ((DeptInBean.DataBean) args).getIsbaseparty();
                    phonenum = ((DeptInBean.DataBean) args).getPhone();
                    Latitude = ((DeptInBean.DataBean) args).getLatitude();
                    Longitude = ((DeptInBean.DataBean) args).getLongitude();
                    locationgps = ((DeptInBean.DataBean) args).getLocation();
                    parentid = ((DeptInBean.DataBean) args).getParentId();
                    parentName = ((DeptInBean.DataBean) args).getParentDeptName();
                    // %3d pads to three characters, so 5 becomes "  5". This is why the like and
                    // follow branches trim before parsing.
                    goodnum.setText(String.format("%3d", ((DeptInBean.DataBean) args).getLover()));
                    follownum.setText(String.format("%3d", ((DeptInBean.DataBean) args).getFollow()));
                    isGood.setChecked(((DeptInBean.DataBean) args).isIfLover());
                    isFollow.setChecked(((DeptInBean.DataBean) args).isIfFollow());
                    // Draws five stars, filled up to the grade: grade 3 gives three filled stars
                    // then two empty ones. Each run appends five more views to starList.
                    for (int i = 1; i <= 5; i++) {
                        ImageView mImageView = new ImageView(mActivity);
                        if (i <= ((DeptInBean.DataBean) args).getGrade()) {
                            mImageView.setImageResource(R.drawable.branch_star);
                        } else {
                            mImageView.setImageResource(R.drawable.branch_ustar);
                        }
                        starList.addView(mImageView);
                    }
                }
            } else if (type == 2) {
                // The section title String goes first. The span lookup below stretches it across
                // all 4 columns and gives each tile 1, so tiles sit four to a row.
                boolean show = !ListUtils.isEmpty(((NewConditionBean.DataBean) args).getList());
                if (show) {
                    list1.add(((NewConditionBean.DataBean) args).getTitle());
                    list1.addAll(((NewConditionBean.DataBean) args).getList());
                    manager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (list1.get(position) instanceof String) return 4;
                            else if (list1.get(position) instanceof NewConditionBean.DataBean.ListBean) return 1;
                            else return 1;
                        }
                    });
                    // The grid is shown only when the reply has tiles, and hidden otherwise.
                    recyclerView1.setVisibility(View.VISIBLE);
                    adapter1.notifyDataSetChanged();
                } else {
                    recyclerView1.setVisibility(View.GONE);
                }
            } else if (type == 3) {
                boolean show = !ListUtils.isEmpty(((NewConditionBean.DataBean) args).getList());
                if (show) {
                    list2.add(((NewConditionBean.DataBean) args).getTitle());
                    list2.addAll(((NewConditionBean.DataBean) args).getList());
                    manager2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (list2.get(position) instanceof String) return 4;
                            else if (list2.get(position) instanceof NewConditionBean.DataBean.ListBean) return 1;
                            else return 1;
                        }
                    });
                    recyclerView2.setVisibility(View.VISIBLE);
                    adapter2.notifyDataSetChanged();
                } else {
                    recyclerView2.setVisibility(View.GONE);
                }
            } else if (type == 4) {
                if (args instanceof RecordRemindBean) {
                    boolean show = !ListUtils.isEmpty(((RecordRemindBean) args).getData());
                    if (show) {
                        worklist.add("党务提醒");
                        // Keeps at most three reminders after the header: five reminders give a
                        // header plus the first three.
                        worklist.addAll(((RecordRemindBean) args).getData().size() > 3 ? ((RecordRemindBean) args).getData().subList(0, 3) : ((RecordRemindBean) args).getData());
                        workRecycler.setVisibility(View.VISIBLE);
                        workadapter.notifyDataSetChanged();
                    } else {
                        workRecycler.setVisibility(View.GONE);
                    }
                }
            } else if (type == 5) {
                if (args instanceof PartyNoticeBean.DataBean) {
                    PartyNoticeBean.DataBean data = (PartyNoticeBean.DataBean) args;
                    // Stored before the empty check, so the title count stays current even when
                    // the strip is hidden.
                    count = data.getCount();
                    boolean show = !ListUtils.isEmpty(data.getNoticeList());
                    if (show) {
                        // Up to three notices become flipper pages, and a notice whose ifNew is
                        // "1" shows its badge icon. Flipping starts only when at least one page
                        // was added.
                        for (int i = 0; i < Math.min(data.getNoticeList().size(), 3); i++) {
                            View view = LayoutInflater.from(mActivity).inflate(R.layout.view_advertisement, null);
                            TextView textView = (TextView) view.findViewById(R.id.view_advertisement_tv1);
                            if (TextUtils.equals(data.getNoticeList().get(i).getIfNew(), "1")) {
                                view.findViewById(R.id.view_advertisement_iv1).setVisibility(View.VISIBLE);
                            }
                            textView.setText(data.getNoticeList().get(i).getTitle());
                            viewFlipper.addView(view);
                        }
                        viewFlipper.startFlipping();
                        noticerl.setVisibility(View.VISIBLE);
                    } else {
                        noticerl.setVisibility(View.GONE);
                    }
                }
            } else if (type == 6) {
                if (args instanceof BranchScoreBean) {
                    List<BranchScoreBean.DataBean.ListBean> mList = ((BranchScoreBean) args).getData().getList();
                    boolean show = !ListUtils.isEmpty(mList);
                    if (show) {
                        list3.add("党员先锋榜");
                        // Header, the top ten rows, then an Integer footer. The lookup gives
                        // header and footer all 10 spans and each score row 1, so ten rows fill
                        // exactly one line.
                        list3.addAll(mList.size() > 10 ? mList.subList(0, 10) : mList);
                        list3.add(1);
                        manager3.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                if (list3.get(position) instanceof String) return 10;
                                else if (list3.get(position) instanceof BranchScoreBean.DataBean.ListBean)
                                    return 1;
                                else if (list3.get(position) instanceof Integer) return 10;
                                else return 1;
                            }
                        });
                        recyclerView3.setVisibility(View.VISIBLE);
                        mChartAdapter.setItemCount(true);
                        mChartAdapter.notifyDataSetChanged();
                    } else {
                        recyclerView3.setVisibility(View.GONE);
                    }
                }
            } else if (type == 7) {
                if (args instanceof NewsBean) {
                    List<NewsBean.DataBean> mList = ((NewsBean) args).getData();
                    boolean show = !ListUtils.isEmpty(mList);
                    if (show) {
                        list4.add("动态·亮点");
                        // Keeps at most three articles after the header, so the visible rows are
                        // positions 1 to 3 at most.
                        list4.addAll(mList.size() > 3 ? mList.subList(0, 3) : mList);
                        recyclerView4.setVisibility(View.VISIBLE);
                        adapter4.notifyDataSetChanged();
                    } else {
                        recyclerView4.setVisibility(View.GONE);
                    }
                }
            } else if (type == 8) {
                // Reply to a like or unlike request. The checkbox and counter change only here on
                // success, not on tap. Unliking subtracts one but never goes below zero: "  1"
                // becomes "  0", and "  0" stays "  0". Liking adds one.
                if (isGood.isChecked() == true) {
                    isGood.setChecked(false);
                    if (Integer.parseInt(goodnum.getText().toString().trim()) < 1) {
                        goodnum.setText(String.format("%3d", 0));
                    } else {
                        goodnum.setText(String.format("%3d", Integer.parseInt(TextUtils.isEmpty(goodnum.getText().toString().trim()) ? "0" : goodnum.getText().toString().trim()) - 1));
                    }
                } else {
                    isGood.setChecked(true);
                    goodnum.setText(String.format("%3d", Integer.parseInt(TextUtils.isEmpty(goodnum.getText().toString().trim()) ? "0" : goodnum.getText().toString().trim()) + 1));
                }
            } else if (type == 9) {
                // Same handling for follow replies: uncheck and subtract one with a floor of zero,
                // or check and add one.
                if (isFollow.isChecked() == true) {
                    isFollow.setChecked(false);
                    if (Integer.parseInt(follownum.getText().toString().trim()) < 1) {
                        follownum.setText(String.format("%3d", 0));
                    } else {
                        follownum.setText(String.format("%3d", Integer.parseInt(TextUtils.isEmpty(follownum.getText().toString().trim()) ? "0" : follownum.getText().toString().trim()) - 1));
                    }
                } else {
                    isFollow.setChecked(true);
                    follownum.setText(String.format("%3d", Integer.parseInt(TextUtils.isEmpty(follownum.getText().toString().trim()) ? "0" : follownum.getText().toString().trim()) + 1));
                }
            } else if (type == 11) {
                if (args instanceof PermissionBean.DataBean) {
                    // Sets the flag the header tap checks. A reply of another class leaves it
                    // false.
                    isPermission = ((PermissionBean.DataBean) args).isIfSee();
                }
            } else if (type == 12) {
                // Fills the first grid the same way types 2 and 3 fill theirs.
                boolean show = !ListUtils.isEmpty(((NewConditionBean.DataBean) args).getList());
                if (show) {
                    list.add(((NewConditionBean.DataBean) args).getTitle());
                    list.addAll(((NewConditionBean.DataBean) args).getList());
                    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (list.get(position) instanceof String) return 4;
                            else if (list.get(position) instanceof NewConditionBean.DataBean.ListBean)
                                return 1;
                            else return 1;
                        }
                    });
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg, int type) {
        // Every failure type is handled the same way: the presenter's message is shown as a toast
        // and no section is hidden or reset.
        MyToastUtils.showToast(mActivity, msg);
    }

    @SingleClick(1000)
    @Override
    public void onClick(View v) {
        // Dispatches by view id. Each case either launches a screen, shows a toast or sends a
        // presenter request.
        switch (v.getId()) {
            case R.id.fragment_newbranch_back://返回
                mActivity.onBackPressed();
                break;
            case R.id.fragment_newbranch_work_recyclerview://党务提醒
                // A tap on the reminder list as a whole opens the full reminder page for deptId.
                intent = new Intent(mActivity, WebViewH5Activity.class);
                intent.putExtra("TITLE", "党务提醒");
                intent.putExtra("VISIBLE", true);
                intent.putExtra("deptid", deptId);
                intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "workRemind?type=1");
                startActivity(intent);
                break;
            case R.id.new_branch_view_flipper_rl://通知公告
                intent = new Intent(mActivity, WebViewH5Activity.class);
                // The title carries the count stored by type 5 in parentheses; a count of 7 gives
                // (7条).
                intent.putExtra("TITLE", "通知公告(" + count + "条)");
                intent.putExtra("VISIBLE", true);
                intent.putExtra("deptid", deptId);
                intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "noticePublic");
                startActivity(intent);
                break;
            case R.id.fragment_newbranch_fhzy://返回主页
                // Admins go to AdminActivity. Other users go to HomeActivity, and a
                // MoveEvent("home", 0) is posted on the default bus.
                if (MyApp.isAdmin) {
                    startActivity(new Intent(mActivity, AdminActivity.class));
                } else {
                    startActivity(new Intent(mActivity, HomeActivity.class));
                    EventBus.getDefault().post(new MoveEvent("home", 0));
                }
                break;
            case R.id.new_branch_head://积分详情
                // Uses the type 11 answer. Before that reply arrives, the tap is refused with a
                // toast.
                if (isPermission) {
                    intent = new Intent(mActivity, WebViewH5Activity.class);
                    intent.putExtra("deptid", deptId);
                    intent.putExtra("TITLE", "积分详情");
                    intent.putExtra("VISIBLE", false);
                    intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "score?type=1");
                    startActivity(intent);
                } else {
                    MyToastUtils.showToast(mActivity, "对不起，您无权访问");
                }
                break;
            case R.id.new_branch_door://上级党委
                // parentid stays 0 until the detail reply sets a parent, and there is nowhere to
                // navigate without it.
                if (parentid == 0) {
                    MyToastUtils.showToast(mActivity, "未获取到部门信息!");
                    return;
                }

                // Picks the parent screen by department kind: 0 or 2 opens PartyCommitteeActivity,
                // 3 opens PartyDirectlyActivity, and anything else, including 1, opens
                // PartyBuildActivity. The parent id and name travel as extras.
                if (isbaseparty == 0 || isbaseparty == 2) {
                    intent = new Intent(mActivity, PartyCommitteeActivity.class);
                } else if (isbaseparty == 3) {
                    intent = new Intent(mActivity, PartyDirectlyActivity.class);
                } else {
                    intent = new Intent(mActivity, PartyBuildActivity.class);
                }
                intent.putExtra("deptid", parentid);
                intent.putExtra("TITLE", parentName);
                startActivity(intent);
                break;
            case R.id.fragment_newbranch_phone:
                //拨打电话
                if (!TextUtils.isEmpty(phonenum)) {
                    // CALL_PHONE is requested first. When it is granted, the dialer opens through
                    // ACTION_DIAL with a tel: URI; phonenum 12345 gives tel:12345.
                    requestRuntimePermission(new String[]{Manifest.permission.CALL_PHONE}, new PermissionListener() {
                        @Override
                        public void onGranted() {
                            Uri uri = Uri.parse("tel:" + phonenum);
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            startActivity(intent);
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            MyToastUtils.showToast(mActivity, "拨打电话权限被禁止!");
                        }
                    });
                } else {
                    MyToastUtils.showToast(mActivity, "支部暂无联系电话");
                }
                break;
            case R.id.fragment_newbranch_local:
                // 判断权限
                if (!TextUtils.isEmpty(Latitude) && !TextUtils.isEmpty(Longitude)) {
                    // The two values are joined and must begin with an optional minus sign and a
                    // digit. For example, 39.9 and 116.4 give 39.9116.4, which passes, while a
                    // value starting with a letter fails.
                    if (("" + Latitude + Longitude).matches("-?[0-9]+.*[0-9]*")) {
                        requestRuntimePermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionListener() {
                            @Override
                            public void onGranted() {
                                // The popup is built only after location permission is granted.
                                // The animation style is then set on the popupWindow that
                                // ShowPopupWindow has just assigned.
                                ShowPopupWindow();
                                popupWindow.setAnimationStyle(R.style.style_popwin_anim);
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {
                                MyToastUtils.showToast(mActivity, "位置权限被禁止!");
                            }
                        });
                    } else {
                        MyToastUtils.showToast(mActivity, "地址信息不正确!");
                    }
                } else {
                    MyToastUtils.showToast(mActivity, "没有获取到地址信息!");
                    return;
                }
                break;
            case R.id.fragment_newbranch_followll:
                // Unfollowing sets isTouch for onPause, and following plays a +1 animation over
                // the checkbox. In both cases the checkbox changes only when the type 9 reply
                // arrives.
                if (isFollow.isChecked()) {
                    isTouch = true;
                    mPresenter.setFollow("delete", deptId);
                } else {
                    GoodView mGoodView = new GoodView(mActivity);
                    mGoodView.setText("+1");
                    mGoodView.show(isFollow);
                    mPresenter.setFollow("add", deptId);
                }
                break;
            case R.id.fragment_newbranch_goodll:
                // Same pattern for likes, answered by type 8. deptId and 3 go to the presenter
                // unchanged.
                if (isGood.isChecked()) {
                    mPresenter.delArtLove("http://203.0.113.10:8184/app/loveCancelDelete", deptId, 3);
                } else {
                    GoodView mGoodView = new GoodView(mActivity);
                    mGoodView.setText("+1");
                    mGoodView.show(isGood);
                    mPresenter.setArtLove("http://203.0.113.10:8184/app/love", deptId, 3);
                }
                break;
        }
    }

    /**
     * Assigned on each ShowPopupWindow call. Its button listeners dismiss whichever popup is
     * current.
     */
    PopupWindow popupWindow;

    /**
     * Builds a full-screen, focusable popup centred over the title view, showing the name, phone
     * and address, each with fallback text when empty. Its button starts route planning to the
     * stored coordinates through AMapUtil and then closes the popup. The close icon only closes
     * it.
     */
    final void ShowPopupWindow() {
        //设置contentView
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.popo_gps, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.popupWindow.setFocusable(true);
        // 设置PopupWindow的背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        TextView PartyCommitteeName = (TextView) contentView.findViewById(R.id.popo_gps_branchname);
        TextView phone = (TextView) contentView.findViewById(R.id.popo_gps_branchphone);
        TextView location = (TextView) contentView.findViewById(R.id.popo_gps_branchlocation);
        Button popobutton = (Button) contentView.findViewById(R.id.popo_button);
        ImageView popoclose = (ImageView) contentView.findViewById(R.id.popo_close);
        // The name is read from the title TextView, not sTitle, so it shows whatever text type 0
        // put there.
        PartyCommitteeName.setText(TextUtils.isEmpty(title.getText().toString()) ? "暂无支部名称" : title.getText().toString());
        phone.setText(TextUtils.isEmpty(phonenum) ? "暂无支部联系电话" : phonenum);
        location.setText(TextUtils.isEmpty(locationgps) ? "暂无支部地理位置" : locationgps);
        popupWindow.showAtLocation(title, Gravity.CENTER, 0, 0);
        popobutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first two position arguments are empty strings. The destination is Latitude,
                // Longitude and locationgps.
                AMapUtil.route(mActivity, "", "", Latitude, Longitude, locationgps);
                popupWindow.dismiss();
            }
        });
        popoclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posts an isFollow UpdateEvent for this deptId only if the user tapped unfollow during
        // this visit and the box is now unchecked, meaning the unfollow reply arrived. If that
        // reply never arrived, the box stays checked and nothing is posted.
        if (isTouch) {
            if (!isFollow.isChecked()) {
                EventBus.getDefault().post(new UpdateEvent("isFollow", deptId, ""));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so onEventMainThread receives UpdateEvents
        // only in that window.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    /**
     * Applies a like, collect or view change to the article at flag: value 1 adds one, 2 subtracts
     * one, and hits always adds one. If flag is still 0, the header cast throws, and the exception
     * is printed and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateEvent event) {
        try {
            if (TextUtils.equals(event.getName(), "zan")) {
                if (event.getValue() == 1) {
                    ((NewsBean.DataBean) list4.get(flag)).setLover(((NewsBean.DataBean) list4.get(flag)).getLover() + 1);
                } else if (event.getValue() == 2) {
                    ((NewsBean.DataBean) list4.get(flag)).setLover(((NewsBean.DataBean) list4.get(flag)).getLover() - 1);
                }
            }
            if (TextUtils.equals(event.getName(), "coll")) {
                if (event.getValue() == 1) {
                    ((NewsBean.DataBean) list4.get(flag)).setCollectCount(((NewsBean.DataBean) list4.get(flag)).getCollectCount() + 1);
                } else if (event.getValue() == 2) {
                    ((NewsBean.DataBean) list4.get(flag)).setCollectCount(((NewsBean.DataBean) list4.get(flag)).getCollectCount() - 1);
                }
            }
            if (TextUtils.equals(event.getName(), "hits")) {
                ((NewsBean.DataBean) list4.get(flag)).setHits(((NewsBean.DataBean) list4.get(flag)).getHits() + 1);
            }
            // Redraws the row even when the event name matched none of the three.
            adapter4.notifyItemChanged(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 is the article page started from recyclerView4. The row at flag is redrawn
        // only when firstItem ≤ flag ≤ lastItem: with rows 1 to 3 visible, flag 2 is redrawn and
        // flag 5 is not.
        if (requestCode == 2) {
            try {
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView4.getLayoutManager();
                int firstItem = mLayoutManager.findFirstVisibleItemPosition();
                int lastItem = mLayoutManager.findLastVisibleItemPosition();
                if (flag - firstItem >= 0 && flag <= lastItem) {
                    adapter4.notifyItemChanged(flag);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Adds nothing to the base class. EventBus was already unregistered in onStop.
        super.onDestroy();
    }

}
