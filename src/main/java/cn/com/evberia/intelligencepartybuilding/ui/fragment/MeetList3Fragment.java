/*
 * Lists the meetings of one county in a single column and opens a meeting on tap. initData parses
 * the JSON array passed under "list" into MeetList3Bean objects on a new thread. On the main
 * thread it puts them into the list the adapter shares, shows the total and refreshes. A tap
 * starts JoinMeetActivity with the meeting's password, id and name, while the right title button
 * opens MeetListSearchActivity with the city-wide map passed under "content".
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.bean.MeetList3Bean;
import cn.com.evberia.intelligencepartybuilding.ui.activity.JoinMeetActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.MeetListSearchActivity;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.MeetListAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.TimeUtils;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H5B1841EE.R;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议列表信息，这里列出单个会议，点击进入会议
 */
public class MeetList3Fragment extends BaseFragment {

    /**
     * Bound in initView from fragment_meetlist; initData and initListener dereference them, so
     * initView must have run first.
     */
    CustomTitleView mCustomTitleView;
    TextView textView;
    RecyclerView recyclerView;

    BaseQuickAdapter adapter;
    /**
     * The adapter shares this list. The parsed meetings are added to it on the main thread.
     */
    List<Object> list = new ArrayList<>();

    @Override
    public void initView(View view) {
        mCustomTitleView = view.findViewById(R.id.fragment_meetlist_customTitleView);
        textView = view.findViewById(R.id.fragment_meetlist_count);
        recyclerView=view.findViewById(R.id.fragment_meetlist_recycler);
    }

    @Override
    public void initData() {
        // TITLE is the county name set by MeetList2Fragment; if the key is missing String.format
        // prints it as "null".
        String title = getArguments().getString("TITLE");
        mCustomTitleView.setTitle(String.format("视频会议(%s)", title));
        adapter = new MeetListAdapter(mActivity, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        Observable.create(new ObservableOnSubscribe<List<Object>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Object>> emitter) throws Exception {
                try {
                    content = getArguments().getString("list", "");
                    List<Object> parsed = new ArrayList<>();
                    // When list already has rows, the parse is skipped and an empty list is
                    // emitted, so no meeting is added twice.
                    if (ListUtils.isEmpty(list)) {
                        // content must be a JSON array, as MeetList2Fragment writes it with
                        // fastjson; an empty string or a JSON object makes getAsJsonArray throw.
                        JsonArray array = new JsonParser().parse(content).getAsJsonArray();
                        Gson gson = new Gson();
                        for (JsonElement element : array) {
                            MeetList3Bean bean = gson.fromJson(element, MeetList3Bean.class);
                            parsed.add(bean);
                        }
                    }
                    // The parsed meetings are added to list in onNext. onNext takes the total
                    // from list.size().
                    emitter.onNext(parsed);
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Observer<List<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<Object> parsed) {
                // Checked again on the main thread, where the adapter reads list, so the meetings
                // are added at most once.
                if (ListUtils.isEmpty(list)) {
                    list.addAll(parsed);
                }
                // With 7 meetings this reads "总场次： 7场(…)", since %2d pads to two characters; the
                // time is taken at display.
                textView.setText(String.format("总场次：%2d场(%s)", ListUtils.isEmpty(list) ? 0 : list.size(), TimeUtils.stampToDateInfo(System.currentTimeMillis())));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void initListener() {
        mCustomTitleView.setOnViewClick(new CustomTitleView.onViewClick() {
            @Override
            public void leftClick() {
                mActivity.onBackPressed();
            }

            @Override
            public void rightClick() {
                // Uses the whole city map handed down through MeetList2Fragment; an empty value
                // shows a waiting toast and opens nothing.
                String content = getArguments().getString("content", "");
                if (TextUtils.isEmpty(content)) {
                    MyToastUtils.showToast(mActivity, "正在查询会议数据");
                    return;
                }
                Intent intent = new Intent(mActivity, MeetListSearchActivity.class);
                intent.putExtra("list", content);
                startActivity(intent);
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only MeetList3Bean rows open a meeting; the id goes under "meetid" and the
                // bean's name under "TITLE".
                if (list.get(position) instanceof MeetList3Bean) {
                    MeetList3Bean bean = (MeetList3Bean) list.get(position);
                    Intent intent = new Intent(mActivity, JoinMeetActivity.class);
                    intent.putExtra("password", bean.getPassword());
                    intent.putExtra("meetid", bean.getId());
                    intent.putExtra("TITLE", bean.getName());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected BaseFragmentPresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_meetlist;
    }

    /**
     * Raw "list" argument, written by the background thread during the load.
     */
    String content = "";

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
