/*
 * Shows a vertical swipe feed of short videos, using one player that is moved into whichever page
 * is selected. The starting list and position come from the launching intent. A page listener
 * starts playback on selection, pauses preloading while scrolling, and fetches the next page of 10
 * once the last loaded item is reached, appending to the list the adapter shows. Each played page
 * gets click handlers for collect, like, share and publish; collect and like send a toggle
 * request, then reread the state to correct the checkboxes and counts. Network calls run on an IO
 * thread, report on the main thread and are dropped on destroy.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoPageBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.TiktokAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.ShareUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;
import cn.com.evberia.intelligencepartybuilding.utils.videocache.PreloadManager;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;
import cn.com.evberia.intelligencepartybuilding.widget.playvideo.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.widget.playvideo.TikTokController;
import cn.com.evberia.intelligencepartybuilding.widget.playvideo.VerticalViewPager;

import com.alibaba.fastjson.JSON;
import com.dueeeke.videoplayer.player.VideoView;
import com.jaeger.library.StatusBarUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.socialize.UMShareAPI;

import io.dcloud.H5B1841EE.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen that plays the feed; the player instance comes from BaseActivity, is created here and is
 * reused for every page.
 */
public class PlayVideoActivity extends BaseActivity<VideoView> {
    private VerticalViewPager mViewPager;
    private TiktokAdapter mTiktokAdapter;
    private TikTokController mController;
    /**
     * Video items shown by the pager; passed to the adapter at creation, then grown in place by
     * addAll, with the adapter notified after each change.
     */
    private List<ShortVideoPageBean.DataBean> list = new ArrayList<>();
    /**
     * Index of the page whose video is playing; starts at 0, set only once startPlay has attached
     * the player to a page.
     */
    private int mCurPos;
    /**
     * Decides the URL to play for each video and runs preload tasks around the current position.
     */
    private PreloadManager mPreloadManager;
    /**
     * True while the last page fetched was full (10 items), so another page may exist; it starts
     * true for the list passed in.
     */
    private boolean isMore = true;
    /**
     * Whether the title bar's right icon, which opens the search screen, is shown on each played
     * page.
     */
    private boolean isVISIBLE = true;
    /**
     * Pending change to the collect count: 0 none, 1 add one, 2 subtract one; NetData applies it
     * after the server answers, then resets it to 0.
     */
    int isColladd = 0;
    /**
     * Same scheme as isColladd, for the like count.
     */
    int isLoveadd = 0;

    @Override
    public void initView() {
        // Read before any page plays, because startPlay uses it to set the right icon of each
        // title bar.
        isVISIBLE = getIntent().getBooleanExtra("VISIBLE", true);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        initVideoView();
        initViewPager();
        mPreloadManager = PreloadManager.getInstance(this);
        // With no LIST extra the pager stays empty and nothing plays; the preload manager is still
        // set up so onDestroy can use it.
        if (TextUtils.isEmpty(getIntent().getStringExtra("LIST"))) return;
        list.addAll(ShortVideoPageBean.DataBean.arrayTiktokBeanFromData(getIntent().getStringExtra("LIST")));
        mTiktokAdapter.notifyDataSetChanged();
        final int index = getIntent().getIntExtra("POSITION", 0);

        //处理指定的第一个播放，一些必要的第一个播放要做的操作
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                // Page 0 is already current, so setCurrentItem(0) would not fire onPageSelected;
                // playback is started directly. For any other index, setCurrentItem fires
                // onPageSelected, and since mCurPos is still 0 that calls startPlay.
                if (index == 0) {
                    startPlay(0);
                } else {
                    mViewPager.setCurrentItem(index, false);
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_playvideo;
    }

    private void initVideoView() {
        // One player for the whole feed; startPlay detaches it from the old page and adds it to
        // the new one instead of creating a player per page.
        mVideoView = new VideoView<>(this);
        mVideoView.setLooping(true);

        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);

        mController = new TikTokController(this);
        mVideoView.setVideoController(mController);
    }

    private void initViewPager() {
        mViewPager = findViewById(R.id.playvideo_vp2);
        // Keeps up to 10 pages on each side of the current one attached, so their views and
        // ViewHolders stay reachable by startPlay's child scan.
        mViewPager.setOffscreenPageLimit(10);
        mTiktokAdapter = new TiktokAdapter(this, list);
        mViewPager.setAdapter(mTiktokAdapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // True when the current swipe moves toward lower positions; passed to the preload
            // manager so it knows which way to preload.
            private boolean mIsReverseScroll;
            // Page that was current when the user began dragging; compared with scroll positions
            // to set the direction.
            private int mCurItem;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // While dragging back, the reported position is the lower page (for example 4
                // while leaving page 5), so position < mCurItem marks a reverse scroll; an equal
                // position leaves the flag as it was.
                if (position == mCurItem) return;
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                try {
                    // Loads more only when the last item is selected, the last fetch was full, and
                    // the size is a multiple of 10. Example: 20 items, page 19 selected, isMore
                    // true, so addData(20 / 10 + 1) requests page 3. With 15 items no request is
                    // sent.
                    if ((position + 1) == list.size() && isMore && list.size() % 10 == 0) {
                        addData(list.size() / 10 + 1);
                    }
                    // Skips reselection of the page already playing, so its video is not
                    // restarted.
                    if (position == mCurPos) return;
                    startPlay(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                try {
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) { //记录开始拖动时的位置
                        mCurItem = mViewPager.getCurrentItem();
                    }
                    //滚动停止时恢复预加载，滚动中暂停预加载
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        // mCurPos is the position still playing when dragging starts, so
                        // preloading pauses and resumes around the video on screen.
                        mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                    } else {
                        mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 开始播放
     */
    private void startPlay(int position) {
        try {
            int count = mViewPager.getChildCount();
            for (int i = 0; i < count; i++) {
                View itemView = mViewPager.getChildAt(i);
                final TiktokAdapter.ViewHolder viewHolder = (TiktokAdapter.ViewHolder) itemView.getTag();
                if (viewHolder.mPosition == position) {
                    // Stops the previous video before the URL changes; then the player is removed
                    // from its old page so it can be added to the new container.
                    mVideoView.release();
                    UIUtils.removeViewFormParent(mVideoView);
                    final ShortVideoPageBean.DataBean tiktokBean = list.get(position);
                    // The preload manager maps the item's content URL to the URL actually played.
                    String playUrl = mPreloadManager.getPlayUrl(tiktokBean.getContent());
                    mVideoView.setUrl(playUrl);
                    mController.addControlComponent(viewHolder.mTikTokView, true);
                    // Index 0 places the player first among the container's children, so later
                    // children are drawn over it.
                    viewHolder.mPlayerContainer.addView(mVideoView, 0);
                    mVideoView.start();
                    mCurPos = position;
                    // In publish mode the publish button replaces the normal action row on each
                    // played page.
                    if (getIntent().getBooleanExtra("PUBLISH", false)) {
                        viewHolder.bt_Publish.setVisibility(View.VISIBLE);
                        viewHolder.play_tv_ll.setVisibility(View.GONE);
                    }
                    viewHolder.customTitleView.setRightDrawableVisibility(isVISIBLE ? View.VISIBLE : View.GONE);
                    // Listeners are set again on every play, so each page's buttons act on the
                    // item it currently shows.
                    viewHolder.customTitleView.setOnViewClick(new CustomTitleView.onViewClick() {
                        @Override
                        public void leftClick() {
                            finish();
                        }

                        @Override
                        public void rightClick() {
                            Intent intent = new Intent(PlayVideoActivity.this, AudioSearchActivity.class);
                            startActivity(intent);
                        }
                    });

                    viewHolder.mColl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The checkbox has already toggled when the click arrives, so checked
                            // means the user just collected: the count will go up by one, and the
                            // collect endpoint is called. Unchecked calls the cancel endpoint and
                            // marks a decrease.
                            if (viewHolder.mColl.isChecked()) {
                                isColladd = 1;
                                UpData("http://203.0.113.10:8184/app/collect", tiktokBean.getId(), viewHolder.mColl, viewHolder.mLove);
                            } else {
                                isColladd = 2;
                                UpData("http://203.0.113.10:8184/app/collectCancelDelete", tiktokBean.getId(), viewHolder.mColl, viewHolder.mLove);
                            }
                        }
                    });


                    viewHolder.mLove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same pattern as collect: checked after the click means a new like,
                            // so the count rises by one; otherwise the cancel endpoint is called
                            // and the count drops by one.
                            if (viewHolder.mLove.isChecked()) {
                                isLoveadd = 1;
                                UpData("http://203.0.113.10:8184/app/love", tiktokBean.getId(), viewHolder.mColl, viewHolder.mLove);
                            } else {
                                isLoveadd = 2;
                                UpData("http://203.0.113.10:8184/app/loveCancelDelete", tiktokBean.getId(), viewHolder.mColl, viewHolder.mLove);
                            }
                        }
                    });

                    viewHolder.mShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the share panel for this video, then reports the share to the
                            // server.
                            ShareUtils.getInstance1(tiktokBean.getContent(), tiktokBean.getTitle(), tiktokBean.getCover(), tiktokBean.getDeptName(), PlayVideoActivity.this);
                            shortVideoShare(tiktokBean.getId());
                        }
                    });
                    viewHolder.bt_Publish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setPublish(tiktokBean.getId());
                        }
                    });
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the server to publish the video with this id and closes the screen on success; failures
     * are ignored and the screen stays open.
     */
    public void setPublish(int id) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("id", id);
            RetrofitFactory.getInstance().shortVideoIssue(RequestBodyUtils.getInstance(jo))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(this) {

                        @Override
                        public void onSuccess(BaseBean bean) {
                            finish();
                        }

                        @Override
                        public void onFail(String error) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a share of the video with this id; the answer is not used.
     */
    public void shortVideoShare(int id) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("id", id);
            RetrofitFactory.getInstance().shortVideoShare(RequestBodyUtils.getInstance(jo))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(this) {

                        @Override
                        public void onSuccess(BaseBean bean) {
                        }

                        @Override
                        public void onFail(String error) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the current collect and like state of video id for the user and sets both checkboxes
     * from it. If the reply code is "0", the pending count change is applied: text "5" with
     * isColladd 1 becomes "6", with 2 it becomes "4". Both flags are then reset, so a change is
     * applied once. An empty reply changes nothing.
     */
    private void NetData(int id, final CheckBox mColl, final CheckBox mLove) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("userId", MyApp.user_id);
            jo.put("uniqueId", id);
            jo.put("type", 6);
            RetrofitFactory.getInstance().loveAndCollect(RequestBodyUtils.getInstance(jo))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<String>(this) {
                        @Override
                        public void onSuccess(String json) {
                            if (TextUtils.isEmpty(json)) return;
                            // The reply is handled as a raw JSON string here rather than a parsed
                            // bean, so code and data fields are read by name.
                            String code = JSON.parseObject(json).getString("code");
                            if (TextUtils.equals(code, "0")) {
                                mColl.setChecked(JSON.parseObject(json).getJSONObject("data").getBoolean("ifCollect"));
                                mLove.setChecked(JSON.parseObject(json).getJSONObject("data").getBoolean("ifLove"));
                                if (isColladd == 1) {
                                    mColl.setText(String.valueOf(Integer.parseInt(mColl.getText().toString()) + 1));
                                } else if (isColladd == 2) {
                                    mColl.setText(String.valueOf(Integer.parseInt(mColl.getText().toString()) - 1));
                                }
                                if (isLoveadd == 1) {
                                    mLove.setText(String.valueOf(Integer.parseInt(mLove.getText().toString()) + 1));
                                } else if (isLoveadd == 2) {
                                    mLove.setText(String.valueOf(Integer.parseInt(mLove.getText().toString()) - 1));
                                }
                                isColladd = 0;
                                isLoveadd = 0;
                            }
                        }

                        @Override
                        public void onFail(String error) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a collect or like toggle for video id to the given URL. The toggle reply is not read;
     * NetData then reloads the true state and applies the pending count change.
     */
    private void UpData(String url, int id, final CheckBox mColl, final CheckBox mLove) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("userId", MyApp.user_id);
            jo.put("uniqueId", id);
            jo.put("type", 6);
            RetrofitFactory.getInstance().setLove(url, RequestBodyUtils.getInstance(jo))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(this) {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            NetData(id, mColl, mLove);
                        }

                        @Override
                        public void onFail(String error) {
                            // Called on failure too, so the checkbox the user toggled is set back
                            // to what the server holds.
                            NetData(id, mColl, mLove);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the given 1-based page of 10 videos from the source picked by the TYPE extra: 1 (the
     * default) the general feed, 2 one department's videos filtered by status, 3 another list
     * query. Any other TYPE sends nothing. A successful reply is appended to list.
     */
    public void addData(int page) {
        try {
            if (getIntent().getIntExtra("TYPE", 1) == 1) {
                JSONObject jo = new JSONObject();
                jo.put("page", page);
                jo.put("size", 10);
                jo.put("userId", MyApp.user_id);
                jo.put("keyWord", "");
                RetrofitFactory.getInstance().shortVideoPage(RequestBodyUtils.getInstance(jo))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.<ShortVideoPageBean>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new ASObserver<ShortVideoPageBean>(this) {

                            @Override
                            public void onSuccess(ShortVideoPageBean bean) {
                                if (bean.getCode() == 0) {
                                    // A full page of 10 means more may follow; any shorter page
                                    // stops later loads from onPageSelected.
                                    if (bean.getData().size() == 10) isMore = true;
                                    else isMore = false;
                                    list.addAll(bean.getData());
                                    mTiktokAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFail(String error) {

                            }
                        });
            } else if (getIntent().getIntExtra("TYPE", 1) == 2) {
                JSONObject jo = new JSONObject();
                jo.put("page", page);
                jo.put("userId", MyApp.user_id);
                jo.put("size", 10);
                // The department id and status come from the launching intent and default to 0 and
                // 1.
                jo.put("deptId", getIntent().getIntExtra("deptid", 0));
                jo.put("status", getIntent().getIntExtra("STATUS", 1));
                RetrofitFactory.getInstance().shortVideoDeptPage(RequestBodyUtils.getInstance(jo))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.<ShortVideoPageBean>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new ASObserver<ShortVideoPageBean>(this) {

                            @Override
                            public void onSuccess(ShortVideoPageBean bean) {
                                if (bean.getCode() == 0) {
                                    if (bean.getData().size() == 10) isMore = true;
                                    else isMore = false;
                                    list.addAll(bean.getData());
                                    mTiktokAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFail(String error) {

                            }
                        });
            } else if (getIntent().getIntExtra("TYPE", 1) == 3) {
                JSONObject jo = new JSONObject();
                jo.put("userId", MyApp.user_id);
                jo.put("type", 6);
                jo.put("page", page);
                jo.put("size", 10);
                jo.put("keyWord", "");
                RetrofitFactory.getInstance().QueryShortVideoPageList(RequestBodyUtils.getInstance(jo))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.<ShortVideoPageBean>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new ASObserver<ShortVideoPageBean>(this) {

                            @Override
                            public void onSuccess(ShortVideoPageBean bean) {
                                if (bean.getCode() == 0) {
                                    if (bean.getData().size() == 10) isMore = true;
                                    else isMore = false;
                                    list.addAll(bean.getData());
                                    mTiktokAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFail(String error) {

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK so it can finish a share flow started from this
        // screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The share panel is held statically by ShareUtils; it is closed when the configuration
        // changes.
        if (ShareUtils.mShareAction != null) {
            ShareUtils.mShareAction.close();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees share SDK resources for this activity, empties the list and cancels every preload
        // task the manager has queued.
        super.onDestroy();
        //释放友盟分享资源
        UMShareAPI.get(this).release();

        list.clear();
        mPreloadManager.removeAllPreloadTask();
    }
}
