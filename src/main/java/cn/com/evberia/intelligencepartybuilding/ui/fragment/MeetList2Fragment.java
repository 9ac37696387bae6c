/*
 * Shows the counties of one city as a three-column grid and opens the meetings of a tapped county.
 * initData reads the county map passed as JSON under "list" and parses each county's array into
 * MeetList3Bean rows on a new thread. Back on the main thread it adds the county beans to the list
 * the adapter shares, refreshes the grid and shows the total meeting count. Tapping a county that
 * has meetings stacks a MeetList3Fragment with that county's meetings, and the right title button
 * opens MeetListSearchActivity with the whole city map from the "content" argument.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.bean.MeetList2Bean;
import cn.com.evberia.intelligencepartybuilding.bean.MeetList3Bean;
import cn.com.evberia.intelligencepartybuilding.ui.activity.MeetListSearchActivity;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.MeetListAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.TimeUtils;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;

import com.alibaba.fastjson.JSON;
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 会议列表信息，这里处理市、县的数据
 */
public class MeetList2Fragment extends BaseFragment {

    /**
     * Bound in initView from fragment_meetlist; initData and initListener dereference these views,
     * so they rely on initView having run first.
     */
    CustomTitleView mCustomTitleView;
    TextView textView;
    RecyclerView recyclerView;

    BaseQuickAdapter adapter;
    /**
     * Grid rows, one MeetList2Bean per county; the adapter and the click handler both index this
     * same list, so a tapped position maps to its bean.
     */
    List<Object> list = new ArrayList<>();
    Disposable disposable;
    @Override
    public void initView(View view) {
        mCustomTitleView = view.findViewById(R.id.fragment_meetlist_customTitleView);
        textView = view.findViewById(R.id.fragment_meetlist_count);
        recyclerView=view.findViewById(R.id.fragment_meetlist_recycler);
    }

    @Override
    public void initData() {
        String title = getArguments().getString("TITLE");
        // The city-wide map JSON written by MeetListFragment, kept only to hand on to
        // MeetList3Fragment.
        map=getArguments().getString("content");
        mCustomTitleView.setTitle(String.format("视频会议(%s)", title));
        // The adapter is bound to this same list object. The background load builds the rows
        // separately, and they are added to it on the main thread before notifyDataSetChanged.
        adapter = new MeetListAdapter(mActivity, list);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView.setAdapter(adapter);

        // Final so the anonymous subscriber can read it; it belongs to this one load only.
        final List<Object> loaded = new ArrayList<>();
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // Total meetings across all counties: counties holding 3 and 2 meetings leave it
                // at 5.
                int count = 0;
                try {
                    // Expected to be a JSON object mapping each county name to a JSON array of
                    // meetings, as MeetListFragment writes it with fastjson.
                    content = getArguments().getString("list", "");
                    // When list already holds rows, parsing is skipped, count stays 0 and nothing
                    // is added to loaded.
                    if (ListUtils.isEmpty(list)) {
                        JSONObject jsonObject = new JSONObject(content);
                        Iterator<String> iterator = jsonObject.keys();
                        Gson gson = new Gson();
                        while (iterator.hasNext()) {
                            MeetList2Bean bean = new MeetList2Bean();
                            String key = iterator.next();
                            bean.setName(key);
                            List<Object> lis = new ArrayList<>();
                            // Each county array is turned back into a string by org.json and
                            // re-parsed by Gson so that every element can be mapped to
                            // MeetList3Bean.
                            JsonArray array = new JsonParser().parse(jsonObject.getJSONArray(key).toString()).getAsJsonArray();
                            for (JsonElement e : array) {
                                lis.add(gson.fromJson(e, MeetList3Bean.class));
                                count++;
                            }
                            bean.setList(lis);
                            loaded.add(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                emitter.onNext(count);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                // %2d pads to two characters, so 5 shows as " 5" and 12 as "12"; the time shown is
                // the moment of display, from currentTimeMillis.
                textView.setText(String.format("总场次：%2d场(%s)", integer, TimeUtils.stampToDateInfo(System.currentTimeMillis())));
                list.addAll(loaded);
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
                // Sends the whole city map rather than this city's counties, so the search
                // activity gets every city's meetings; an empty argument shows a waiting toast and
                // opens nothing.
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
                // Counties whose meeting list is empty ignore the tap.
                if (list.get(position) instanceof MeetList2Bean) {
                    MeetList2Bean bean = (MeetList2Bean) list.get(position);
                    if (ListUtils.isEmpty(bean.getList())) {
                        return;
                    }
                    Fragment fragment = new MeetList3Fragment();
                    FragmentManager manager = getFragmentManager();
                    Bundle bundle = new Bundle();
                    bundle.putString("list", JSON.toJSONString(bean.getList()));
                    // map already holds the whole city map as a JSON string, so it is passed on as
                    // it is.
                    bundle.putString("content", map);
                    bundle.putString("TITLE", bean.getName());
                    fragment.setArguments(bundle);
                    // add keeps this grid underneath and addToBackStack lets back remove the new
                    // fragment; commitAllowingStateLoss lets the commit go through even after
                    // state is saved.
                    manager.beginTransaction().add(R.id.meetlist_fragment, fragment).addToBackStack(null).commitAllowingStateLoss();
                }
            }
        });
    }

    @Override
    protected BaseFragmentPresenter createPresenter() {
        // No presenter; loading is done directly in initData.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_meetlist;
    }

    /**
     * Holds the raw "list" argument, written by the background thread during the load.
     */
    String content = "";
    String map = "";

    @Override
    protected void loadData() {

    }



    @Override
    public void onDestroy() {
        if(disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
        super.onDestroy();
    }
}
