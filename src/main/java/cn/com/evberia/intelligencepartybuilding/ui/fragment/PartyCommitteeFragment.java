/*
 * Shows the party-organization home screen for one department id: a map page in a bridged WebView,
 * two grids of menu entries, a flipping notice strip, a ranking pager and score panel, an optional
 * banner and a one-off popup notice. initData settles the department id from the fragment
 * arguments or the current user, builds the pager and adapters and wires the click listeners.
 * loadData then loads the map page and fires the presenter requests. The presenter answers through
 * onSuccess with an integer code that picks which part of the screen to fill, while the JavaScript
 * bridge and grid taps open other screens keyed by department id. Fields such as parentid,
 * isbaseparty, sTitle, adverttype and jsBean are written by one callback and read later by click
 * handlers, so what a tap does depends on which responses have already arrived.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import cn.com.evberia.intelligencepartybuilding.bean.CharmBean;
import cn.com.evberia.intelligencepartybuilding.bean.DeptInBean;
import cn.com.evberia.intelligencepartybuilding.bean.DeptInfoBean;
import cn.com.evberia.intelligencepartybuilding.bean.JSBean;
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
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyBuildActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyCommitteeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyDirectlyActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyOrganizationActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartySearchActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.VedioMeetingActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WorkListActivity;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.ChannelPagerAdapter;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.ChartAdapter;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.NewPartyBuildAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.IntentAppUtils;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.SharedPreferencesUtils;
import cn.com.evberia.intelligencepartybuilding.utils.StringText;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebUtils;
import cn.com.evberia.intelligencepartybuilding.widget.MyLinearLayout;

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

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Serves as the view for NewPartyBuildFragmentPresenter: results come back through onSuccess and
 * onError, and this same instance handles every click registered in initData.
 */
public class PartyCommitteeFragment extends BaseFragment<NewPartyBuildFragmentPresenter>implements IRecyclerView, View.OnClickListener {
    TextView title,shaoyu,chaoguo,count ,fhzy,member,scorecountry,countsjdw;
    ImageView back,advert,search;
    LinearLayout door,numtext, score_layoutll,party_ll,score_countryll,viewpagerll;
    /**
     * recyclerView shows list through adapter and manager; recyclerView1 shows list1 through
     * adapter1 and manager1.
     */
    RecyclerView recyclerView, recyclerView1;
    NewPartyBuildAdapter adapter,adapter1;
    GridLayoutManager manager, manager1;
    LinearLayoutManager manager3;
    MyLinearLayout fhzbll;
    RelativeLayout scorerl,noticerl;
    ViewFlipper viewFlipper;
    LinearLayout zzdh;
    /**
     * Hosts the map page and the JavaScript bridge; it is resumed, paused and destroyed along with
     * the fragment.
     */
    BridgeWebView MapWebView;
    ChartAdapter mChartAdapter;
    ViewPager viewpager;

    /**
     * Backing list of the first grid, holding a section title String followed by
     * NewConditionBean.DataBean.ListBean entries; the span lookup and the tap handler both branch
     * on the element type.
     */
    List<Object> list = new ArrayList<>();
    /**
     * Same mixed layout for the second grid; the permission branch of onSuccess also reads from it
     * at index flag.
     */
    List<Object> list1 = new ArrayList<>();

    /**
     * Shared by the bridge handler and the popup click listeners, each of which overwrites it
     * before starting an activity; onClick and the grid listeners use their own local instead.
     */
    Intent intent;

    /**
     * Department shown by this screen; it stays 0 until initData resolves it, and the value 1
     * selects the top-level map and skips the per-department ranking requests.
     */
    int deptId = 0;
    /**
     * Parent department id and name, filled from the department-detail response; the door button
     * reads them, so before that response it sees 0 and an empty name.
     */
    int parentid = 0;
    String parentName = "";
    /**
     * Kind code of the shown department from the detail response; the door button maps 0 and 2 to
     * the committee screen and 3 to the directly-affiliated screen, and ignores any other value.
     */
    int isbaseparty = 0;
    String advertName = "";
    String advertUrl = "";
    /**
     * Popup for the one-off notice; a new instance replaces it each time a notice is shown.
     */
    PopupWindow window;
    List<Object> list3 = new ArrayList<>();

    /**
     * Total notice count from the record-notice response, shown in the title of the notice list
     * screen.
     */
    int numcount = 0;
    /**
     * Banner action code from the banner response: 1 and 3 open advertUrl in the in-app browser
     * with and without the native title bar, any other value treats advertUrl as an application
     * package name. It starts at 1.
     */
    int adverttype=1;
    String content = "";
    /**
     * Position in list1 whose entry the permission response opens.
     */
    int flag = 0;//标志位

    /**
     * Department ids 2 to 12; for these and for 1, loadData skips the ranking panel and the detail
     * and district requests.
     */
    List<Integer> deptids = Arrays.asList(2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);

    /**
     * Lets onPageFinished resize the map WebView only after the first finished page.
     */
    boolean isFirst = true;
    /**
     * Name of the shown department as last set from the detail response; used to prefix the titles
     * of local article entries in the second grid.
     */
    private String sTitle = "";

    /**
     * Looks up every view once from the layout given by provideContentViewId; initData and the
     * later methods dereference these fields without null checks.
     */
    @Override
    public void initView(View view) {
        scorerl = (RelativeLayout) findViewById(R.id.fragment_partybuild_score_rl);
        zzdh= (LinearLayout) findViewById(R.id.party_provice_zzdh);
        fhzbll= (MyLinearLayout) findViewById(R.id.party_provice_wdzb);//  我的支部
        viewpagerll= (LinearLayout) findViewById(R.id.viewpager_ll);
        viewpager= (ViewPager) findViewById(R.id.fragment_party_rankingviewpager);
        countsjdw= (TextView) findViewById(R.id.fragment_partybuild_scorell_country_sjpm);
        scorecountry= (TextView) findViewById(R.id.fragment_partybuild_score_country);
        score_layoutll = (LinearLayout) findViewById(R.id.partybuild_score_layoutll);
        score_countryll = (LinearLayout) findViewById(R.id.fragment_partybuild_countryll);
        advert= (ImageView) findViewById(R.id.fragment_newparty_imageview_advert);
        door = (LinearLayout) findViewById(R.id.fragment_partybuild_door);
        noticerl= (RelativeLayout) findViewById(R.id.view_flipper_rl);
        title = (TextView) findViewById(R.id.fragment_partybuild_title);
        party_ll = (LinearLayout) findViewById(R.id.party_provice_ll);
        back = (ImageView) findViewById(R.id.fragment_partybuild_back);//返回
        MapWebView = (BridgeWebView) findViewById(R.id.fragment_partybuild_webview);
        recyclerView = (RecyclerView) findViewById(R.id.fragment_new_party_individ);
        recyclerView1 = (RecyclerView) findViewById(R.id.fragment_new_party_provice);
        search= (ImageView) findViewById(R.id.fragment_partybuild_search);
        fhzy= (TextView) findViewById(R.id.party_provice_wdzbname);
        viewFlipper= (ViewFlipper) findViewById(R.id.view_flipper);


        /*党建看板*/
        numtext= (LinearLayout) findViewById(R.id.fragment_partybuild_number);
        member= (TextView) findViewById(R.id.fragment_partybuild_member);
        count= (TextView) findViewById(R.id.fragment_partybuild_count);
        chaoguo= (TextView) findViewById(R.id.fragment_partybuild_cg);
        shaoyu= (TextView) findViewById(R.id.fragment_partybuild_sy);

    }

    /**
     * With arguments, the id and title come from them and an empty or missing title falls back to
     * the default name. Without arguments the user's custom department id is used when one is set,
     * else the app-wide department id, and the id stays 0 when there is no user instance.
     */
    @Override
    public void initData() {
        if (getArguments() != null) {
            deptId = getArguments().getInt("deptid", 0);
            content = getArguments().getString("TITLE");
            title.setText(TextUtils.isEmpty(content) ? "山西党建" : content);
        } else {
            if (UserUtils.getInstance() != null) {
                if (UserUtils.getInstance().isIfCustom()){
                    deptId = UserUtils.getInstance().getCustomDeptId();
                }else{
                    deptId = MyApp.dep_id;
                }
            }
        }

        // Must follow the deptId assignment above: each page fragment receives the id in its
        // arguments at creation and does not see later changes.
        initViewPager();
        // Shown here and hidden again in loadData when the host is HomeActivity.
        back.setVisibility(View.VISIBLE);
        title.setSelected(true);

        /*MapWebView*/
        MapWebView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is needed by the bridged map page; caching is off so each load fetches the
        // page again instead of reusing a stored copy.
        MapWebView.getSettings().setDomStorageEnabled(true);
        MapWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        MapWebView.getSettings().setAppCacheEnabled(false);
        MapWebView.setWebViewClient(new MyWebViewClient(MapWebView));
        // Pins page text at 100% so the system font scale does not resize the map page's text.
        MapWebView.getSettings().setTextZoom(100);

        // Both grids hand scrolling back rather than acting as nested scrolling children of their
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView1.setNestedScrollingEnabled(false);

        /*分配器*/
        manager = new GridLayoutManager(mActivity, 4);
        // Four columns per grid; the span lookups set in onSuccess let section titles take a whole
        // row.
        manager1 = new GridLayoutManager(mActivity, 4);
        manager3 = new LinearLayoutManager(mActivity);

        recyclerView.setLayoutManager(manager);
        recyclerView1.setLayoutManager(manager1);

        // The adapters hold the same list objects that onSuccess appends to, so
        // notifyDataSetChanged is enough to refresh them.
        adapter = new NewPartyBuildAdapter(mActivity, list);
        adapter1 = new NewPartyBuildAdapter(mActivity, list1);
        mChartAdapter=new ChartAdapter(mActivity,list3);
        recyclerView.setAdapter(adapter);
        recyclerView1.setAdapter(adapter1);
        // Each of these views routes to onClick, which switches on the view id.
        back.setOnClickListener(this);
        search.setOnClickListener(this);
        door.setOnClickListener(this);
        advert.setOnClickListener(this);
        scorerl.setOnClickListener(this);
        fhzy.setOnClickListener(this);
        zzdh.setOnClickListener(this);
        noticerl.setOnClickListener(this);
        fhzbll.setOnClickListener(this);

    }

    @Override
    protected NewPartyBuildFragmentPresenter createPresenter() {
        // The presenter reports back through this fragment's onSuccess and onError.
        return new NewPartyBuildFragmentPresenter(this, this, mActivity);
    }



    /*调用网络*/
    @Override
    protected void loadData() {
        // Loads the map page and sends the presenter requests for deptId; their answers arrive
        // later through onSuccess. Department 1 loads the whole-region map page, any other id the
        // template map page with mapid set to deptId. isLocalH5 picks the bundled asset page,
        // which is told the web base URL by a query parameter, over the remote page under
        // RetrofitFactory.WEB_BASE_URL; both carry the access token and user id.
        if(deptId==1){
            if(MyApp.isLocalH5){
                MapWebView.loadUrl(String.format("file:///android_asset/htmlApp/map.html?token=%s&sUserId=%s&webBaseUrl=%s", MyApp.access_token, MyApp.user_id, "http://203.0.113.10:8184/"));

            }else{
                MapWebView.loadUrl(RetrofitFactory.WEB_BASE_URL+"sxMap?" + "token=" + MyApp.access_token+"&sUserId="+MyApp.user_id);
            }
        }else{
            if(MyApp.isLocalH5){
                MapWebView.loadUrl(String.format("file:///android_asset/htmlApp/templeteMap.html?mapid=%s&token=%s&sUserId=%s&webBaseUrl=%s", deptId, MyApp.access_token, MyApp.user_id, "http://203.0.113.10:8184/"));
            }else{
                MapWebView.loadUrl(RetrofitFactory.WEB_BASE_URL+"templeteMap?mapid=" + deptId + "&token=" + MyApp.access_token+"&sUserId="+MyApp.user_id);
            }

        }
        // Inside HomeActivity the back button is hidden again, overriding what initData set.
        if (getActivity() instanceof HomeActivity) {
            back.setVisibility(View.GONE);
        }
        // These four requests go out for every department, including 1.
        mPresenter.getCondition(deptId);
        mPresenter.getIndivi(deptId);
        mPresenter.getTRecordNotice(deptId);
        mPresenter.getNotice(deptId);//通知公告
        // Only departments that are neither 1 nor in deptids get the ranking panel and the detail
        // and district requests: deptId 15 shows the panel and sends both, while 5 skips them.
        if ( (deptId!=1) && !deptids.contains(deptId)) {
            score_layoutll.setVisibility(View.VISIBLE);//排行
            mPresenter.getBranchDeptDetailInfo(deptId);//获取部门详情信息
            mPresenter.getisOrNotExistMap(deptId);//是否存在区县
        }

        // Below the top level the ranking pager is shown and the shared button reads as a link
        // back to the top-level home, worded by whether the host is HomeActivity. At the top level
        // its text changes only when the user's own department is not a base branch.
        if (deptId != 1){
            viewpagerll.setVisibility(View.VISIBLE);
            if (getActivity() instanceof HomeActivity){
                fhzy.setText("山西党建");
            }else{
                fhzy.setText("返回主页");
            }
        }else{
            if (UserUtils.getInstance() != null) {
                if (UserUtils.getInstance().getDept() != null) {
                    if (UserUtils.getInstance().getDept().getIsbaseparty() != 1) {
                        //我的党委按钮
                        fhzy.setText("我的党委");
                    }
                }
            }
        }
        // Banner request; its answer sets the advert image and the fields onClick reads for the
        // banner tap.
        mPresenter.charmDept(deptId);
    }


    /**
     * Builds two ranking pages for deptId, the first with TYPE 2 and the second with TYPE 1,
     * hosted through the child fragment manager so they live inside this fragment.
     */
    private void initViewPager() {
        mChannelFragments = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            PartyScoreFragment partyScoreFragment = new PartyScoreFragment();
            Bundle bundle = new Bundle();
            if(i==0){
                bundle.putInt("TYPE",2);
            }else{
                bundle.putInt("TYPE",1);
            }
            bundle.putInt("deptid",deptId);
            partyScoreFragment.setArguments(bundle);
            mChannelFragments.add(partyScoreFragment);
        }
        ChannelPagerAdapter adapter = new ChannelPagerAdapter(mChannelFragments, getChildFragmentManager());
        viewpager.setAdapter(adapter);
        // The offscreen limit equals the page count, so both pages stay created while the user
        // swipes between them.
        viewpager.setOffscreenPageLimit(mChannelFragments.size());
    }
    /**
     * Pages of the ranking pager, created in initViewPager.
     */
    List<BaseFragment> mChannelFragments;
    @SingleClick(1000)
    @Override
    public void onClick(View v) {
        // Each branch builds its own Intent; a branch that leaves it null returns or breaks
        // without starting anything.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.fragment_partybuild_back://返回
                // Back is delegated to the host activity's own back handling.
                mActivity.onBackPressed();
                break;
            // The door opens the parent department using parentid and parentName from the detail
            // response; kinds 0 and 2 go to the committee screen, 3 to the directly-affiliated
            // screen, and any other kind, such as 1, does nothing.
            case R.id.fragment_partybuild_door://返回上级部门
                if(isbaseparty==0||isbaseparty==2){
                    intent = new Intent(mActivity, PartyCommitteeActivity.class);
                }else if (isbaseparty==3){
                    intent = new Intent(mActivity, PartyDirectlyActivity.class);
                }
                if(intent==null){
                    return;
                }
                intent.putExtra("deptid", parentid);
                intent.putExtra("TITLE", parentName);
                startActivity(intent);
                break;
            case R.id.fragment_partybuild_search://搜索支部
                // The search and organization buttons both pass the current deptId on.
                intent = new Intent(mActivity, PartySearchActivity.class);
                intent.putExtra("deptid", deptId);
                startActivity(intent);
                break;
            case R.id.party_provice_zzdh:
                intent = new Intent(mActivity, PartyOrganizationActivity.class);
                intent.putExtra("deptid", deptId);
                startActivity(intent);
                break;
            // At the top level this opens the user's own department: a base branch (kind 1) opens
            // the branch screen, any other kind the committee screen, both with MyApp.dep_id.
            // Without a department it shows an error toast, and without a user instance it does
            // nothing.
            case R.id.party_provice_wdzb://我的支部、我的党委
                if (deptId == 1) {//isbaseparty=1跳转支部页，否则跳转党委页
                    if (UserUtils.getInstance() != null) {
                        if (UserUtils.getInstance().getDept() != null) {
                            if (UserUtils.getInstance().getDept().getIsbaseparty() == 1) {
                                intent = new Intent(mActivity, PartyBuildActivity.class);
                            } else {//跳转党委
                                intent = new Intent(mActivity, PartyCommitteeActivity.class);
                            }
                            // A null or empty short name becomes an empty title rather than null.
                            intent.putExtra("TITLE",  TextUtils.isEmpty(UserUtils.getInstance().getDept().getSimplename()) ? "" : UserUtils.getInstance().getDept().getSimplename());
                            intent.putExtra("deptid",MyApp.dep_id);
                            startActivity(intent);
                            return;
                        }else{
                            MyToastUtils.showToast(mActivity, "部门信息有误");
                            return;
                        }
                    }
                }else{
                    // Below the top level an admin goes to AdminActivity; otherwise a HomeActivity
                    // host opens the top-level committee screen for department 1, while any other
                    // host returns to HomeActivity and posts a MoveEvent naming home with 0.
                    if (MyApp.isAdmin) {
                        startActivity(new Intent(mActivity, AdminActivity.class));
                    }else{
                        if (getActivity() instanceof HomeActivity){
                            intent=new Intent(mActivity,PartyCommitteeActivity.class);
                            intent.putExtra("deptid",1);
                            intent.putExtra("TITLE","山西党建");
                            startActivity(intent);
                        }else{
                            startActivity(new Intent(mActivity, HomeActivity.class));
                            EventBus.getDefault().post(new MoveEvent("home", 0));
                            return;
                        }
                    }
                }
                break;

            // Opens the ranking detail page with the native title bar and the current deptId.
            case R.id.fragment_partybuild_score_rl://跳转排行榜页面
                intent = new Intent(mActivity, WebViewH5Activity.class);
                intent.putExtra("TITLE", "组织先锋榜(年度)");
                intent.putExtra("VISIBLE", true);//NativeTitle
                intent.putExtra("deptid", deptId);
                intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "scoreDetail?type=1");
                startActivity(intent);
                break;
            // adverttype, advertName and advertUrl come from the banner response; before it
            // arrives the defaults are type 1 with an empty name and URL.
            case R.id.fragment_newparty_imageview_advert://广告竖幅跳转
                if(adverttype==1){//type=1、3内置浏览器打开，其他按包名打开应用
                    intent = new Intent(mActivity, WebViewActivity.class);
                    intent.putExtra("TITLE", advertName);
                    intent.putExtra("URL", advertUrl);
                    intent.putExtra("VISIBLE", true);//NativeTitle
                    startActivity(intent);
                }else if (adverttype==3){
                    intent = new Intent(mActivity, WebViewActivity.class);
                    intent.putExtra("TITLE", advertName);
                    intent.putExtra("URL", advertUrl);
                    intent.putExtra("VISIBLE", false);//NativeTitle
                    startActivity(intent);
                }else{
                    // For types other than 1 and 3, advertUrl is treated as a package name and
                    // opened only when checkPackInfo reports it installed; otherwise a toast says
                    // the application is missing.
                    if(IntentAppUtils.checkPackInfo(mActivity,advertUrl)){
                        IntentAppUtils.openPackage(mActivity,advertUrl);
                    }else{
                        MyToastUtils.showToast(mActivity,"没有安装该应用");
                    }
                }
                break;
            // The title includes numcount, the total from the record-notice response, so it reads
            // 0 until that response arrives.
            case R.id.view_flipper_rl:
                intent = new Intent(mActivity, WebViewH5Activity.class);
                intent.putExtra("TITLE", "通知公告" + "(" + numcount + "条)");
                intent.putExtra("VISIBLE", true);//NativeTitle
                intent.putExtra("deptid", deptId);
                intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "noticeParty");
                startActivity(intent);
                break;
        }
    }

    /**
     * Registers the JavaScript bridge handler and the two grid listeners. The bridge handler
     * stores the parsed message in jsBean, and the department-info branch of onSuccess reads that
     * same field, so that branch relies on a bridge message having been parsed first.
     */
    @Override
    public void initListener() {
        //支部跳转
        MapWebView.registerHandler("uploadMsgToApp", new BridgeHandler() {
            // Handles messages the map page sends under the name uploadMsgToApp; parse and number
            // errors are caught and printed, leaving the screen unchanged.
            @Override
            public void handler(String jsBridge, CallBackFunction function) {
                try {
                    if(!TextUtils.isEmpty(jsBridge)){
                        jsBean = JSON.parseObject(jsBridge, JSBean.class);
                        // Checked first, so a message carrying both a deptid and a type takes this
                        // path whatever the type is. Without them, type selects toHome, url_w
                        // (open the given page in WebViewActivity) or nomap (hide the map); a
                        // deptid that is not a number throws and is caught below.
                        if(!TextUtils.isEmpty(jsBean.getDeptid())&&!TextUtils.isEmpty(jsBean.getType())){
                            int deptid = Integer.parseInt(jsBean.getDeptid());
                            // Only the request is sent here; navigation happens when the info
                            // arrives as code 10 in onSuccess.
                            mPresenter.getDeptInfo(deptid);
                        }else if(TextUtils.equals(jsBean.getType(),"toHome")){
                            if(MyApp.isAdmin){
                                startActivity(new Intent(mActivity, AdminActivity.class));
                            }else{
                                startActivity(new Intent(mActivity, HomeActivity.class));
                                EventBus.getDefault().post(new MoveEvent("home", 0));
                            }
                        }else if(TextUtils.equals(jsBean.getType(),"url_w")){
                            intent = new Intent(mActivity, WebViewActivity.class);
                            intent.putExtra("TITLE", TextUtils.isEmpty(jsBean.getTitle()) ? "" : jsBean.getTitle());
                            intent.putExtra("URL", TextUtils.isEmpty(jsBean.getUrl()) ? "" : jsBean.getUrl());
                            startActivity(intent);
                        }else if(TextUtils.equals(jsBean.getType(),"nomap")){
                                // Hides the map view for the rest of this fragment's life; nothing
                                // in this class shows it again.
                                MapWebView.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // First grid: an item tap opens a screen chosen by the entry's type, and the more row
        // toggles the grid between collapsed and expanded.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = null;
                // Non-entry elements, such as the section title String, ignore taps.
                if (list.get(position) instanceof NewConditionBean.DataBean.ListBean){
                    String url = ((NewConditionBean.DataBean.ListBean) list.get(position)).getUrl();
                    String title = ((NewConditionBean.DataBean.ListBean) list.get(position)).getTitle();
                    int type = ((NewConditionBean.DataBean.ListBean) list.get(position)).getType();
                    int id = ((NewConditionBean.DataBean.ListBean) list.get(position)).getId();
                    int ifAction = ((NewConditionBean.DataBean.ListBean) list.get(position)).getIfAction();
                    // Entries flagged without permission only show a toast and open nothing.
                    if(!((NewConditionBean.DataBean.ListBean) list.get(position)).isIfSee()){//false没有权限，true有权限
                        MyToastUtils.showToast(mActivity, "对不起，您无权访问");
                        return;
                    }
                    // Type 1 opens the article screen with its article id when ifAction is 1, else
                    // the H5 web screen; type 2 opens the work list for the work-updates title,
                    // else the branch list; type 8 opens the custom page. Any other type leaves
                    // intent null and returns.
                    if (type == 1) {
                        if(ifAction==1){//是否为本地跳转
                            intent = new Intent(mActivity, NewsInfoWebActivity.class);
                            intent.putExtra("ARTICLE_ID", ((NewConditionBean.DataBean.ListBean) list.get(position)).getArticleId());
                        } else {
                            intent = new Intent(mActivity, WebViewH5Activity.class);
                        }
                        intent.putExtra("deptid", deptId);

                    } else if (type == 2) {
                        if (TextUtils.equals(title, "工作动态")) {
                            intent = new Intent(mActivity, WorkListActivity.class);//工作动态
                        } else {
                            intent = new Intent(mActivity, BranchListActivity.class);
                        }
                        intent.putExtra("deptid", deptId);
                    } else if (type == 8) {
                        intent = new Intent(mActivity, IndividuationActivity.class);//自定义页面
                        intent.putExtra("deptid", deptId);
                    }

                    if(intent==null){
                        return;
                    }
                    // Ids are appended only when the URL has neither a question mark nor typeId:
                    // for url a/list and id 7 the extra becomes a/list?typeId=7&typeid=7, while
                    // a/list?x=1 is passed unchanged.
                    if (!url.contains("?") && !url.contains("typeId")) {
                        intent.putExtra("URL", url + "?typeId=" + id  + "&typeid=" + id);
                    } else {
                        intent.putExtra("URL", url);
                    }
                    intent.putExtra("TITLE", title);
                    intent.putExtra("TYPEID",id);
                    startActivity(intent);
                }
            }
            // The fragment's adapter field is reached through PartyCommitteeFragment.this because
            // the callback parameter of the same name shadows it.
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.new_fragment_item_more) {
                    ImageView imageView = (ImageView) view.findViewById(R.id.new_fragment_item_more_image);
                    // isAll true means the grid is expanded, so the tap collapses it, resets the
                    // label and turns the arrow back to 0 degrees; otherwise it expands the grid,
                    // relabels it and turns the arrow 180 degrees.
                    if (PartyCommitteeFragment.this.adapter.isAll) {//isAll为true时点击收起，否则点击展开
                        PartyCommitteeFragment.this.adapter.setItemCount(false);
                        TextView textView = (TextView) view.findViewById(R.id.new_fragment_item_more_text);
                        textView.setText("更多");
                        // Pivot at the image centre so the arrow turns in place: a 48 by 32 image
                        // rotates about (24, 16).
                        imageView.setPivotX(imageView.getWidth() >> 1);
                        imageView.setPivotY(imageView.getHeight() >> 1);
                        imageView.setRotation(0);
                    } else {
                        PartyCommitteeFragment.this.adapter.setItemCount(true);
                        TextView textView = (TextView) view.findViewById(R.id.new_fragment_item_more_text);
                        textView.setText("收起");
                        imageView.setPivotX(imageView.getWidth() >> 1);
                        imageView.setPivotY(imageView.getHeight() >> 1);
                        imageView.setRotation(180);
                    }
                }
            }
        });
        //选项
        recyclerView1.addOnItemTouchListener(new OnItemChildClickListener() {
            // Second grid: the same rules as the first, plus types 4 and 7 and special URL and
            // title handling.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=null;
                // Non-entry elements, such as the section title String, ignore taps.
                if (list1.get(position) instanceof NewConditionBean.DataBean.ListBean){
                    String url = ((NewConditionBean.DataBean.ListBean)list1.get(position)).getUrl();
                    String title = ((NewConditionBean.DataBean.ListBean)list1.get(position)).getTitle();
                    int type = ((NewConditionBean.DataBean.ListBean)list1.get(position)).getType();
                    int id = ((NewConditionBean.DataBean.ListBean)list1.get(position)).getId();
                    int ifAction = ((NewConditionBean.DataBean.ListBean)list1.get(position)).getIfAction();
                    if(!((NewConditionBean.DataBean.ListBean)list1.get(position)).isIfSee()){//false没有权限，true有权限
                        MyToastUtils.showToast(mActivity,"对不起，您无权访问");
                        return;
                    }
                    if (type == 1) {
                        if(ifAction==1){//1本地 其他跳转网页
                            intent = new Intent(mActivity, NewsInfoWebActivity.class);
                            intent.putExtra("ARTICLE_ID", ((NewConditionBean.DataBean.ListBean)list1.get(position)).getArticleId());
                        } else {
                            intent = new Intent(mActivity, WebViewH5Activity.class);
                        }
                        intent.putExtra("deptid", deptId);
                    } else if (type == 2) {//工作动态
                        if (TextUtils.equals(title,"工作动态")){
                            intent = new Intent(mActivity, WorkListActivity.class);//工作动态
                        }else{
                            intent = new Intent(mActivity, BranchListActivity.class);//支部动态
                        }
                        intent.putExtra("deptid", deptId);
                    } else if (type == 4) {
                        // Type 4 opens another committee screen with the entry's own id as deptid
                        // rather than the current department; type 7 opens the video meeting
                        // screen.
                        intent = new Intent(mActivity, PartyCommitteeActivity.class);//党委
                        intent.putExtra("deptid", id);
                    } else if (type == 7) {//视频会议
                        intent = new Intent(mActivity, VedioMeetingActivity.class);
                    } else if (type == 8) {
                        intent = new Intent(mActivity, IndividuationActivity.class);
                        intent.putExtra("deptid", deptId);
                    }
                    if(intent != null){
                        if(!url.contains("?") && !url.contains("typeId")){
                            intent.putExtra("URL", url+"?typeId="+id+"&typeid="+id);
                        }else{
                            intent.putExtra("URL", url);
                        }

                        // For the supervision entry the URL set above is replaced by the raw url
                        // plus a deptName query holding the argument title or the default name;
                        // this branch also needs a user with a department.
                        if (TextUtils.equals(title,"督办达标") &&  UserUtils.getInstance().getDept() != null){
                            intent.putExtra("URL", url+"?deptName="+ (TextUtils.isEmpty(content) ? "山西党建" : content));
                        }

                        // Local articles get a prefixed title: the region name at the top level,
                        // otherwise sTitle, so sTitle X and title Y give X【Y】. Before the detail
                        // response sTitle is empty, giving 【Y】.
                        if(type == 1&&ifAction==1){
                            if(deptId==1){
                                intent.putExtra("TITLE", String.format("山西省【%s】", title));
                            }else{
                                intent.putExtra("TITLE", String.format("%s【%s】",sTitle ,title));
                            }
                        }else {
                            intent.putExtra("TITLE", title);
                        }
                        intent.putExtra("TYPEID",id);
                        startActivity(intent);
                    }
                }
            }
            // Here adapter1 is the field itself, so no qualifier is needed.
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {//点击更多
                if (view.getId() == R.id.new_fragment_item_more) {
                    ImageView imageView = (ImageView) view.findViewById(R.id.new_fragment_item_more_image);
                    if (adapter1.isAll) {
                        adapter1.setItemCount(false);
                        TextView textView = (TextView) view.findViewById(R.id.new_fragment_item_more_text);
                        textView.setText("更多");
                        imageView.setPivotX(imageView.getWidth() >> 1);
                        imageView.setPivotY(imageView.getHeight() >> 1);
                        imageView.setRotation(0);
                    } else {
                        adapter1.setItemCount(true);
                        TextView textView = (TextView) view.findViewById(R.id.new_fragment_item_more_text);
                        textView.setText("收起");
                        imageView.setPivotX(imageView.getWidth() >> 1);
                        imageView.setPivotY(imageView.getHeight() >> 1);
                        imageView.setRotation(180);
                    }
                }
            }
        });

    }

    /**
     * Routes each presenter result by its code t to the part of the screen it fills. Any
     * exception, from a failed cast, a missing JSON key or a null field, is printed and swallowed,
     * so a bad response leaves the screen as it was.
     */
    @Override
    public void onSuccess(Object o, int t) {
        try {
            // Codes 1 and 2 fill the second and the first grid: the section title String goes in
            // before its entries, and the grid is hidden when the response has no entries.
            if (t == 1) {
                NewConditionBean.DataBean data = (NewConditionBean.DataBean) o;
                if (!ListUtils.isEmpty(data.getList())) {
                    // Entries are appended, not replaced, so each response adds another titled
                    // section.
                    list1.add(data.getTitle());
                    list1.addAll(data.getList());
                    // With four columns a title String takes a full row and each entry one cell:
                    // for title, a, b, c, d, e the rows are the title, then a to d, then e alone.
                    manager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (list1.get(position) instanceof String) {
                                return 4;
                            }else if (list1.get(position) instanceof NewConditionBean.DataBean.ListBean) {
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
            } else if (t == 2) {
                NewConditionBean.DataBean data = (NewConditionBean.DataBean) o;
                if (!ListUtils.isEmpty(data.getList())) {
                    list.add(data.getTitle());
                    list.addAll(data.getList());
                    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (list.get(position) instanceof String) {
                                return 4;
                            } else if (list.get(position) instanceof NewConditionBean.DataBean.ListBean) {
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
            } else if(t==5){
                // Code 5 fills the notice flipper; flipping starts only when there was at least
                // one notice, otherwise a single placeholder view is added and stays still.
                if(o instanceof RecordNoticeBean.DataBean){
                    RecordNoticeBean.DataBean dataBean= (RecordNoticeBean.DataBean) o;
                    // The total is kept for the notice list screen title, even when it exceeds the
                    // notices shown.
                    numcount=dataBean.getCount();
                    if(!ListUtils.isEmpty(dataBean.getNoticeList())){
                        // Math.min caps the loop at three: a list of five shows the first three,
                        // each with the new badge when ifNew is "1".
                        for (int i = 0; i < Math.min(dataBean.getNoticeList().size(), 3); i++) {
                            View noticeView = LayoutInflater.from(mActivity).inflate(R.layout.view_advertisement, null);
                            TextView textView1 = (TextView) noticeView.findViewById(R.id.view_advertisement_tv1);
                            if(TextUtils.equals(dataBean.getNoticeList().get(i).getIfNew(),"1")){
                                noticeView.findViewById(R.id.view_advertisement_iv1).setVisibility(View.VISIBLE);
                            }
                            textView1.setText(dataBean.getNoticeList().get(i).getTitle());
                            viewFlipper.addView(noticeView);
                        }
                        viewFlipper.startFlipping();
                    }else{
                        View noticeView = LayoutInflater.from(mActivity).inflate(R.layout.view_advertisement, null);
                        TextView textView1 = (TextView) noticeView.findViewById(R.id.view_advertisement_tv1);
                        textView1.setText("暂无通知公告");
                        viewFlipper.addView(noticeView);
                    }
                }
            } else if (t==7) {
                // Code 7 is the department detail: templet 1 hides the ranking panel, 2 shows it
                // without the score row, and any other value shows both.
                if(o instanceof DeptInBean.DataBean){
                    DeptInBean.DataBean  dataBean= (DeptInBean.DataBean) o;
                    if(dataBean.getTemplet()==1){
                        score_layoutll.setVisibility(View.GONE);
                    }else if(dataBean.getTemplet()==2){
                        score_countryll.setVisibility(View.GONE);
                        score_layoutll.setVisibility(View.VISIBLE);//排行
                    }else{
                        score_countryll.setVisibility(View.VISIBLE);
                        score_layoutll.setVisibility(View.VISIBLE);//排行
                    }
                    title.setText(TextUtils.isEmpty(dataBean.getName()) ? "山西党建" : dataBean.getName());
                    // Read back from the TextView so sTitle holds the default name when the
                    // response name is empty.
                    sTitle = title.getText().toString();
                    parentid=dataBean.getParentId();
                    isbaseparty=dataBean.getIsbaseparty();
                    // These three fields drive the door button in onClick; an empty parent name
                    // falls back to a default.
                    parentName=TextUtils.isEmpty(dataBean.getParentDeptName()) ? "三晋先锋" : dataBean.getParentDeptName();
                    scorecountry.setText((TextUtils.isEmpty(dataBean.getTotalScore()) ? "0" : dataBean.getTotalScore()) + "分");
                    Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.scalebig);
                    scorecountry.startAnimation(animation);
                    // The red span starts at index 7, the space after the seven-character prefix,
                    // and runs to the end: with rank 5 the text is 10 characters long and " 5名" is
                    // coloured. An empty rank shows as 0.
                    SpannableString spannableString = new SpannableString("在上级党委排行 " + (TextUtils.isEmpty(dataBean.getRankBySuper()) ? "0" : dataBean.getRankBySuper()) + "名");
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#D50018"));
                    spannableString.setSpan(foregroundColorSpan,7,spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    countsjdw.setText(spannableString);
                }
            }else if (t==8) {
                // Code 8 is the banner: it is shown only when an icon URL is present and the name
                // falls back to a default; with no icon the advert view, type and URL are left as
                // they were.
                if(o instanceof  CharmBean.DataBean){
                    CharmBean.DataBean charmBean= (CharmBean.DataBean) o;
                    if(!TextUtils.isEmpty(charmBean.getIcon())){//竖幅是否存在
                        advert.setVisibility(View.VISIBLE);
                        adverttype= charmBean.getType();
                        advertName= TextUtils.isEmpty(charmBean.getName()) ? "三晋先锋" : charmBean.getName();
                        // Glide skips its disk cache for this image, so a reload goes to the
                        // network unless the image is still held in memory.
                        RequestOptions requestOptions=new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE);
                        Glide.with(mActivity).load(TextUtils.isEmpty(charmBean.getIcon()) ? "" : charmBean.getIcon()).apply(requestOptions).into(advert);
                        advertUrl=StringText.NullText(charmBean.getUrl());
                    }
                }
            }else if (t==10) {  //部门信息
                // Code 10 answers the bridge's department-info request and reads jsBean for the
                // type, id and title. For type map the target depends on the department kind;
                // other types open the committee screen for party and the branch list for anything
                // else.
                Intent intent = null;
                DeptInfoBean.DataBean dataBean= (DeptInfoBean.DataBean) o;
                if(jsBean.getType().equals("map")){
                    if(dataBean.getIsbaseparty()==0||dataBean.getIsbaseparty()==2){
                        // Inside PartyCommitteeActivity a committee-level department replaces this
                        // fragment in the first_show_fragment container and goes on the back
                        // stack, so back returns to this map; allowing state loss keeps a commit
                        // after onSaveInstanceState from throwing.
                        if(getActivity() instanceof PartyCommitteeActivity){
                            PartyCommitteeFragment partyCommitteeFragment=new PartyCommitteeFragment();
                            FragmentManager fmg = getFragmentManager();
                            Bundle bundle = new Bundle();
                            bundle.putInt("deptid", Integer.parseInt(jsBean.getDeptid()));
                            bundle.putString("TITLE", jsBean.getTitle());
                            partyCommitteeFragment.setArguments(bundle);
                            fmg.beginTransaction().replace(R.id.first_show_fragment, partyCommitteeFragment).addToBackStack(null).commitAllowingStateLoss();
                            return;
                        }else{
                            intent = new Intent(mActivity, PartyCommitteeActivity.class);
                        }
                    }else if(dataBean.getIsbaseparty()==1){
                        intent = new Intent(mActivity, PartyBuildActivity.class);
                    }else if(dataBean.getIsbaseparty()==3){
                        intent = new Intent(mActivity, PartyDirectlyActivity.class);
                    }
                }else{
                    if(jsBean.getType().equals("party")){
                        intent = new Intent(mActivity, PartyCommitteeActivity.class);
                    }else{
                        intent = new Intent(mActivity, BranchListActivity.class);
                    }
                }

                // Kinds other than 0 to 3 leave intent null, so nothing opens.
                if(intent==null){
                    return;
                }
                // The id is parsed again from jsBean's string, and the type extra is always 1.
                intent.putExtra("deptid", Integer.parseInt(jsBean.getDeptid()));
                intent.putExtra("TITLE", jsBean.getTitle());
                intent.putExtra("type",1);
                startActivity(intent);
            }else if (t==11) {//判断是否存在区县
                // Code 11 says whether the department has districts; only true asks for the member
                // and unit counts.
                if(o instanceof  Boolean){
                    if((boolean)o){
                        mPresenter.getMemberAndDept(deptId);
                    }
                }
            }else if (t==12) {
                // Code 12 carries the counts as a JSON string; getString throws when a key is
                // missing, which the outer catch absorbs after numtext has already been made
                // visible.
                if(o instanceof String){
                    JSONObject jsonObject =  new JSONObject((String) o);
                    numtext.setVisibility(View.VISIBLE);
                    member.setText(String.format("党员数 : %s",TextUtils.isEmpty(jsonObject.getString("memberCount")) ? "" : jsonObject.getString("memberCount")));
                    count.setText(String.format("党委数 : %s",TextUtils.isEmpty(jsonObject.getString("partyCount")) ? "" : jsonObject.getString("partyCount")));
                    chaoguo.setText(String.format("党总支 : %s",TextUtils.isEmpty(jsonObject.getString("branchCount")) ? "" : jsonObject.getString("branchCount")));
                    shaoyu.setText(String.format("党支部 : %s",TextUtils.isEmpty(jsonObject.getString("deptCount")) ? "" : jsonObject.getString("deptCount")));
                }
            }
            else if(t==20){
                //权限控制
                if(o instanceof PermissionBean.DataBean){
                    // Code 20 is a permission check for the list1 entry at index flag; with
                    // permission it opens that entry's URL in the H5 screen, otherwise it shows a
                    // toast.
                    PermissionBean.DataBean permissionBean= (PermissionBean.DataBean) o;
                    if(permissionBean.isIfSee()){//true有权限，false无权限
                        intent = new Intent(mActivity, WebViewH5Activity.class);
                        intent.putExtra("TITLE", ((NewConditionBean.DataBean.ListBean) list1.get(flag)).getTitle());
                        intent.putExtra("TYPEID",((NewConditionBean.DataBean.ListBean) list1.get(flag)).getId());
                        intent.putExtra("URL", ((NewConditionBean.DataBean.ListBean) list1.get(flag)).getUrl());
                        intent.putExtra("deptid", deptId);
                        startActivity(intent);
                    }else{
                        MyToastUtils.showToast(mActivity,"对不起，您无权访问");
                    }
                }
            }else if (t==21){
                // Code 21 is the popup notice, shown only when the user's department ids contain
                // the notice's deptIds value.
                if(o instanceof NoticeBean.DataBean){
                    NoticeBean.DataBean noticeBean= (NoticeBean.DataBean) o;
                    if(UserUtils.getInstance()!=null &&  UserUtils.getInstance().getDeptids().contains(TextUtils.isEmpty(noticeBean.getDeptIds()) ? "" : noticeBean.getDeptIds())){
                        // The shown count is kept in shared preferences against the notice
                        // content, and a different content resets it to 0. With a server limit of
                        // 2 the popup shows on the first two visits while the stored count goes to
                        // 1, then 2, and the third visit returns early; the count is saved before
                        // the popup is built.
                        int  showcount = SharedPreferencesUtils.init(mActivity).getInt("showcount", 0);
                        if(!TextUtils.equals(SharedPreferencesUtils.init(mActivity).getString("showcounturl", ""),noticeBean.getContent())){
                            showcount=0;
                        }
                        if(noticeBean.getShowCount() <= showcount) return;
                        SharedPreferencesUtils.init(mActivity)
                                .putString("showcounturl", noticeBean.getContent())
                                .putInt("showcount", showcount + 1);
                        showNoticeBean(noticeBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every failure only shows the message as a toast, whatever the request code.
     */
    @Override
    public void onError(String s, int t) {
        MyToastUtils.showToast(mActivity, s);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_new_partybuild;
    }

    /**
     * Resumes and pauses the map WebView together with the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        MapWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MapWebView.onPause();
    }

    @Override
    public void onStart() {
        // Subscribed only between onStart and onStop, so ShowEvents posted while stopped are
        // missed.
        super.onStart();
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    /**
     * A ShowEvent carrying true shows the ranking pager row, false hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowEvent event) {
        if (event.getMessage()){
            viewpagerll.setVisibility(View.VISIBLE);
        }else{
            viewpagerll.setVisibility(View.GONE);
        }
    }
    @Override
    public void onDestroy() {
        // The WebView is torn down before the base class runs its own destroy steps.
        MapWebView.removeAllViews();
        MapWebView.destroy();
        super.onDestroy();
    }

    /* webview加载成功事件*/
    private class MyWebViewClient extends BridgeWebViewClient {
        /**
         * Extends the bridge client so bridge messages still reach the handlers registered in
         * initListener.
         */
        MyWebViewClient(BridgeWebView hc) {
            super(hc);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL containing http is loaded in this same WebView, and the bridge client's own
            // decision is then returned.
            if(url.contains("http")||url.contains("https")){
                view.loadUrl(url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs once, on the first finished page; the post queues the resize on the UI thread
            // instead of running it inside this callback.
            if (isFirst) {
                isFirst = false;
                MapWebView.post(new Runnable() {
                    @Override public void run() {
                        // Re-measures with zero-size specs and writes the encoded at-most spec
                        // value into the layout height, then reapplies the params so the parent
                        // lays the view out again.
                        MapWebView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST));
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) MapWebView.getLayoutParams();
                        params.height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST);
                        MapWebView.setLayoutParams(params);
                    }
                });
            }
        }
    }


    /**
     * Last message parsed by the bridge handler, read by the department-info branch of onSuccess.
     */
    JSBean jsBean;

    /**
     * Shows the popup only while the host activity is alive; both branches drop any earlier window
     * reference and build a new popup.
     */
    public void showNoticeBean(NoticeBean.DataBean noticeBean) {
        if(X5WebUtils.isActivityAlive(mActivity)){
            if (window == null) {
                showPopwindow(noticeBean);
            } else {
                window = null;
                showPopwindow(noticeBean);
            }
        }




    }

    /**
     * Builds a full-screen popup with a translucent dark backdrop, shown centred over the notice
     * strip.
     */
    private void showPopwindow(NoticeBean.DataBean noticeBean) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_window, null);
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable with a background drawable, so the popup takes input and the back key can
        // dismiss it.
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);//这个是阴影的透明度
        window.setBackgroundDrawable(dw);
        window.showAtLocation(noticerl, Gravity.CENTER, 0, 0);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.pop_notice_advert);
        ImageView imageView1 = (ImageView) contentView.findViewById(R.id.pop_notice_advert1);
        ImageView closeIv = (ImageView) contentView.findViewById(R.id.popu_close);
        RequestOptions requestOptions=new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).centerInside();
        // fullScreen 1 uses the first image with the close button; any other value hides both and
        // shows the second image, which has no close control, so a tap on that image closes the
        // popup.
        if (noticeBean.getFullScreen() == 1) {
            imageView1.setVisibility(View.GONE);
            Glide.with(mActivity).load(noticeBean.getContent()).apply(requestOptions).into(imageView);
        } else {
            closeIv.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            imageView1.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(noticeBean.getContent()).apply(requestOptions).into(imageView1);
        }
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses through the window field, which holds this popup until another notice
                // replaces it.
                window.dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ifSelf 1 opens the H5 screen and 2 the plain web screen, while other values
                    // open nothing; in each case the popup is then dismissed. nativeTitle 1 shows
                    // the native title bar.
                    if (noticeBean.getIfSelf() == 1) {
                        intent = new Intent(mActivity, WebViewH5Activity.class);
                        if (noticeBean.getNativeTitle() == 1) {
                            intent.putExtra("VISIBLE", true);
                        } else {
                            intent.putExtra("VISIBLE", false);
                        }
                        intent.putExtra("TITLE", noticeBean.getTitle());
                        intent.putExtra("URL", noticeBean.getUrl());
                        startActivity(intent);
                    } else if (noticeBean.getIfSelf() == 2) {
                        intent = new Intent(mActivity, WebViewActivity.class);
                        if (noticeBean.getNativeTitle() == 1) {
                            intent.putExtra("VISIBLE", true);
                        } else {
                            intent.putExtra("VISIBLE", false);
                        }
                        intent.putExtra("TITLE", noticeBean.getTitle());
                        intent.putExtra("URL", noticeBean.getUrl());
                        startActivity(intent);
                    }
                    window.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same behaviour as the first image's listener, for the layout without the
                    // close button.
                    if (noticeBean.getIfSelf() == 1) {
                        intent = new Intent(mActivity, WebViewH5Activity.class);
                        if (noticeBean.getNativeTitle() == 1) {
                            intent.putExtra("VISIBLE", true);
                        } else {
                            intent.putExtra("VISIBLE", false);
                        }
                        intent.putExtra("TITLE", noticeBean.getTitle());
                        intent.putExtra("URL", noticeBean.getUrl());
                        startActivity(intent);
                    } else if (noticeBean.getIfSelf() == 2) {
                        intent = new Intent(mActivity, WebViewActivity.class);
                        if (noticeBean.getNativeTitle() == 1) {
                            intent.putExtra("VISIBLE", true);
                        } else {
                            intent.putExtra("VISIBLE", false);
                        }
                        intent.putExtra("TITLE", noticeBean.getTitle());
                        intent.putExtra("URL", noticeBean.getUrl());
                        startActivity(intent);
                    }
                    window.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
