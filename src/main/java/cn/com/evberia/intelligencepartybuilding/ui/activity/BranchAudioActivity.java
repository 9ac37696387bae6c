/*
 * Shows a dept's header (name, avatar, like and follow counts), a follow toggle and a paged
 * three-column grid of its short videos. initData starts three presenter requests, for video page
 * 1, dept info and follow state, whose results come back to onSuccess tagged 0, 1 and 3. The
 * follow toggle reports failures to onError with tag 2. Paging is shared state:
 * onLoadMoreRequested advances page and sets isLoadMore, which onSuccess clears and onError uses
 * to roll the page back. The toolbar turns opaque and shows deptName, filled in by the tag 1
 * result, once the app bar is fully collapsed.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.bean.DeptInfoBean;
import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoPageBean;
import cn.com.evberia.intelligencepartybuilding.presenter.AudioPublishPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.BranchAudioListAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.StringText;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;
import cn.com.evberia.intelligencepartybuilding.utils.gilde.GlideUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

public class BranchAudioActivity extends BaseActivity<AudioPublishPresenter> implements IRecyclerView, BaseQuickAdapter.RequestLoadMoreListener{

    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private TextView branchName;
    private ImageView icon;
    private TextView toolbar_title;
    private TextView tv_gz;
    private BranchAudioListAdapter adapter;
    private TextView count;
    private TextView follow;
    private int page = 1;
    /**
     * True while a load-more request is pending, so onError can tell a failed next page from a
     * failed first load.
     */
    private boolean isLoadMore = false;
    /**
     * 0 means no dept id arrived in the Intent; the branch-name click refuses to open a page in
     * that case.
     */
    private int deptId = 0;
    private List<Object> list = new ArrayList<>();
    /**
     * Filled by the tag 1 result and used for the collapsed toolbar title and as the TITLE passed
     * on.
     */
    private String deptName = "";
    /**
     * Dept type from the tag 1 result; it picks which activity the branch name opens and stays 0
     * until that result arrives.
     */
    private int isbaseparty = 0;

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.branchaudio_recyclerview3);
        toolbar = findViewById(R.id.branchaudio_toolbar);
        appBarLayout = findViewById(R.id.branchaudio_app_bar);
        branchName = findViewById(R.id.branchaudio_branchname);
        icon = findViewById(R.id.branchaudio_icon);
        toolbar_title = findViewById(R.id.branchaudio_toolbar_title);
        tv_gz = findViewById(R.id.branchaudio_guanzhu);
        count = findViewById(R.id.branchaudio_zan);
        follow = findViewById(R.id.branchaudio_gz);
    }

    @Override
    public void initData() {
        deptId = getIntent().getIntExtra("deptid", 0);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new BranchAudioListAdapter(list);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        // Grid of three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The last argument, 1, is sent on every video page request, here and on load-more.
        mPresenter.getshortVideoDeptPage(page, deptId, 1);
        mPresenter.getDeptInfo(deptId);
        mPresenter.getIsFollow(deptId);
    }

    @Override
    public int setColor() {
        getWindow().getDecorView().setSystemUiVisibility(16);
        return ContextCompat.getColor(mContext, R.color.black);
    }

    @Override
    public void initListener() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.getBackground().setAlpha(0);
        // Offset at which the alpha formula would reach full opacity.
        final int alphaMaxOffset = UIUtils.dip2Px(mContext, 230);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The toolbar changes only at the two ends: at offset 0 (fully expanded) alpha is
                // 255*0/alphaMaxOffset = 0 and the title is cleared; once the offset reaches the
                // total scroll range it becomes fully opaque with the dept name. Offsets in
                // between leave the last state.
                if (i == 0) {
                    toolbar.getBackground().setAlpha(255 * (-i) / alphaMaxOffset);
                    toolbar_title.setText(StringText.NullText(""));
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    toolbar.getBackground().setAlpha(255);
                    toolbar_title.setText(StringText.NullText(deptName));
                }
            }
        });
        branchName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // The page follows the shown dept's type: 0 or 2 committee, 1 branch, 3 directly.
                if (isbaseparty == 0 || isbaseparty == 2) {
                    intent = new Intent(mContext, PartyCommitteeActivity.class);
                } else if (isbaseparty == 1) {
                    intent = new Intent(mContext, PartyBuildActivity.class);
                } else if (isbaseparty == 3) {
                    intent = new Intent(mContext, PartyDirectlyActivity.class);
                }
                // A type outside 0 to 3 leaves no target, so the click does nothing.
                if (null == intent) return;
                if (deptId == 0) {
                    MyToastUtils.showToast(mContext, "部门信息未获取到！");
                    return;
                }
                intent.putExtra("TITLE", deptName);
                intent.putExtra("deptid", deptId);
                startActivity(intent);
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_gz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follow state is taken from the button text and flipped before the server
                // replies; a failed request (error tag 2) flips it back.
                if (TextUtils.equals(tv_gz.getText().toString(), "已关注")) {
                    tv_gz.setText("关注");
                    mPresenter.setFollowBranch("delete", deptId);
                } else {
                    tv_gz.setText("已关注");
                    mPresenter.setFollowBranch("add", deptId);
                }
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PlayVideoActivity.class);
                // The whole loaded list goes to the player as JSON together with the tapped
                // position, so the player gets every loaded item, not just the tapped one.
                intent.putExtra("LIST", JSON.toJSONString(list));
                intent.putExtra("deptid", deptId);
                intent.putExtra("TYPE", 1);
                intent.putExtra("POSITION", position);
                startActivity(intent);
            }
        });
    }

    @Override
    protected AudioPublishPresenter createPresenter() {
        return new AudioPublishPresenter(this, this, this);
    }

    @Override
    public void onSuccess(Object data, int type) {
        // Any parse or cast failure in a response is printed and otherwise ignored, leaving the
        // screen as it was.
        try {
            if (type == 0) {
                isLoadMore = false;
                if (data instanceof ShortVideoPageBean) {
                    if (!ListUtils.isEmpty(((ShortVideoPageBean) data).getData())) {
                        list.addAll(((ShortVideoPageBean) data).getData());
                        // Under 10 items in a page ends load-more with the end footer hidden; for
                        // example 4 items ends it, while 10 leaves it open for another page.
                        if (((ShortVideoPageBean) data).getData().size() < 10) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreComplete();
                        }
                        if (list.size() < 10) {
                            adapter.loadMoreEnd(true);
                        }
                    } else {
                        // The empty view shows only when no video has loaded at all.
                        if (list.size() == 0) {
                            mStateView.showEmpty();
                        }
                        adapter.loadMoreEnd(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else if (type == 1) {
                if (data instanceof DeptInfoBean.DataBean) {
                    DeptInfoBean.DataBean bean = (DeptInfoBean.DataBean) data;
                    isbaseparty = bean.getIsbaseparty();
                    deptName = bean.getSimplename();
                    branchName.setText(deptName);
                    GlideUtils.load(mContext, bean.getAvatar(), icon);
                }
            } else if (type == 3){
                if (data instanceof String){
                    // The follow response is a JSON string whose data object gives ifFollow,
                    // loveCount and followCount; it is parsed again for each field.
                    if (JSON.parseObject((String)data).getJSONObject("data").getBoolean("ifFollow")){
                        setTextContent(true);
                    } else {
                        setTextContent(false);
                    }
                    count.setText(String.format("获赞：%s",JSON.parseObject((String)data).getJSONObject("data").getString("loveCount")));
                    follow.setText(String.format("关注：%s",JSON.parseObject((String)data).getJSONObject("data").getString("followCount")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the follow label from a boolean, using the same two strings the click listener compares
     * against.
     */
    private void setTextContent(boolean b) {
        if (b){
            tv_gz.setText("已关注");
        } else {
            tv_gz.setText("关注");
        }
    }

    @Override
    public void onError(String message, int type) {
        // A failed follow (tag 2) flips the label back. Of the requests that report 0, only a
        // failed load-more is rolled back.
        if (type == 2) {
            // Inverts whatever label the click just set, restoring the state from before the tap.
            setTextContent(!TextUtils.equals(tv_gz.getText().toString(), "已关注"));
        } else if (isLoadMore && page > 1) {
            isLoadMore = false;
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_branchaudio;
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is advanced before the request and rolled back on error.
        isLoadMore = true;
        page++;
        // deptId is sent again with each page, so paging stays within the same dept.
        mPresenter.getshortVideoDeptPage(page, deptId, 1);
    }
}
