/*
 * Fetches every meeting from the meeting SDK, groups the meetings by city and county taken from
 * each title, and lists the cities with their meeting counts. initSort fetches and groups into map
 * on a new thread and builds one MeetListBean per city into list. Then, on the main thread, it
 * shows the total and refreshes the adapter. Tapping a city with meetings stacks a
 * MeetList2Fragment carrying that city's county map and the whole map as JSON; the right title
 * button sends the whole map to MeetListSearchActivity. Only titles of exactly four dash-separated
 * parts naming a known city are grouped.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.bean.MeetList3Bean;
import cn.com.evberia.intelligencepartybuilding.bean.MeetListBean;
import cn.com.evberia.intelligencepartybuilding.ui.activity.MeetListSearchActivity;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.MeetListAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.TimeUtils;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.lanvilio.common.NativeInit;
import com.lanvilio.common.data.Meeting;
import com.lanvilio.sdk.LanvilioApi;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 会议列表，先定位到市、县再查找会议数据
 */

public class MeetListFragment extends BaseFragment {

    CustomTitleView mCustomTitleView;
    TextView textView;
    RecyclerView recyclerView;

    BaseQuickAdapter adapter;
    /**
     * City rows shown by the adapter, one MeetListBean per entry of map, in map's order.
     */
    List<Object> list = new ArrayList<>();

    int type = 0;

    @Override
    public void initView(View view) {
        mCustomTitleView = view.findViewById(R.id.fragment_meetlist_customTitleView);
        textView = view.findViewById(R.id.fragment_meetlist_count);
        recyclerView = view.findViewById(R.id.fragment_meetlist_recycler);
    }

    @Override
    public void initData() {
        adapter = new MeetListAdapter(mActivity, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        // Called after the adapter is attached, since initSort ends by notifying it.
        initSort();
    }

    private void initSort() {
        Observable.create(new ObservableOnSubscribe<List<Object>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Object>> emitter) throws Exception {
                try {
                    // The SDK fetch and grouping run only while list1 is empty; the city rows
                    // below are built from map in either case.
                    if (ListUtils.isEmpty(list1)) {
                        // Registration with the server happens only when the native layer is
                        // initialised; the meeting list is requested either way.
                        if (NativeInit.isInited()) {
                            LanvilioApi.instance().registerYms(user, pwd, host, port);
                        }
                        list1.addAll(LanvilioApi.instance().getMeetingList());
                        // Map<市, Map<县, 会议列表>>
                        for (int i = 0; i < city.length; i++) {
                            // Every known city is seeded first, so rows follow the city array's
                            // order and a city without meetings still gets a row with count 0.
                            map.put(city[i], new LinkedHashMap<String, List<Object>>());
                        }
                        if (!ListUtils.isEmpty(list1)) {
                            for (int i = 0; i < list1.size(); i++) {
                                // 会议标题格式：市-县-地址-标题
                                if (list1.get(i).getTitle().split("-").length == 4) {
                                    // Example: "太原-X县-Y路-例会" gives city key "太原", county key "X县",
                                    // address "Y路" and title "例会".
                                    String key = TextUtils.isEmpty(list1.get(i).getTitle().split("-")[0]) ? "" : list1.get(i).getTitle().split("-")[0];
                                    String key1 = TextUtils.isEmpty(list1.get(i).getTitle().split("-")[1]) ? "" : list1.get(i).getTitle().split("-")[1];
                                    MeetList3Bean bean = new MeetList3Bean();
                                    // This local list shadows the field; it holds only this one
                                    // meeting and becomes a new county's list or is appended to an
                                    // existing one.
                                    List<Object> list = new ArrayList<>();
                                    bean.setId(list1.get(i).getNumber());
                                    bean.setAddress(TextUtils.isEmpty(list1.get(i).getTitle().split("-")[2]) ? "" : list1.get(i).getTitle().split("-")[2]);
                                    bean.setPassword(list1.get(i).getAttendePin());
                                    bean.setId(list1.get(i).getNumber());
                                    bean.setTitle(TextUtils.isEmpty(list1.get(i).getTitle().split("-")[3]) ? "" : list1.get(i).getTitle().split("-")[3]);
                                    list.add(bean);

                                    // The city key gets "市" added when it is missing, so "太原"
                                    // becomes "太原市". A name not in the city array gives null
                                    // from map.get(key), and that meeting is skipped.
                                    key = key.contains("市") ? key : key + "市";
                                    if (map.get(key) == null) {
                                        continue;
                                    }
                                    // A county's first meeting creates its list and later ones are
                                    // appended, so counties keep first-seen order inside the
                                    // city's LinkedHashMap.
                                    if (map.get(key).get(key1) == null) {
                                        map.get(key).put(key1, list);
                                    } else {
                                        map.get(key).get(key1).addAll(list);
                                    }
                                }
                            }
                        }
                    }

                    // map holds only the seeded cities, since meetings naming any other city were
                    // skipped, so one row is built per city in array order.
                    Iterator<Map.Entry<String, Map<String, List<Object>>>> iterator = map.entrySet().iterator();
                    while (iterator.hasNext()) {
                        MeetListBean bean = new MeetListBean();
                        Map.Entry<String, Map<String, List<Object>>> entry = iterator.next();
                        if (entry.getKey() instanceof String) {
                            bean.setName(entry.getKey());
                        } else {
                            bean.setName("");
                        }
                        if (entry.getValue() instanceof LinkedHashMap) {
                            bean.setList(entry.getValue());
                        } else {
                            bean.setList(new LinkedHashMap<String, List<Object>>());
                        }
                        Iterator<Map.Entry<String, List<Object>>> iterator1 = bean.getList().entrySet().iterator();

                        while (iterator1.hasNext()) {
                            Map.Entry<String, List<Object>> entry1 = iterator1.next();
                            // A city's count is the sum of its county list sizes: counties with 3
                            // and 1 meetings give 4.
                            bean.setCount(bean.getCount() + entry1.getValue().size());
                        }

                        list.add(bean);
                    }
                    // Emits the field list itself; onNext ignores the argument and reads the
                    // fields directly.
                    emitter.onNext(list);
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY)). subscribe(new Observer<List<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<Object> meetingList) {
                // The total is list1.size(), every meeting the SDK returned, including those kept
                // out of the rows by title format or city, so it can exceed the sum of the city
                // counts.
                textView.setText(String.format("总场次：%2d场(%s)", ListUtils.isEmpty(list1) ? 0 : list1.size(), TimeUtils.stampToDateInfo(System.currentTimeMillis())));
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
                // Waits until city rows exist, then sends the whole city map as fastjson JSON
                // under "list".
                if (ListUtils.isEmpty(list)) {
                    MyToastUtils.showToast(mActivity, "正在获取数据");
                    return;
                }
                Intent intent = new Intent(mActivity, MeetListSearchActivity.class);
                intent.putExtra("list", JSON.toJSONString(map));
                startActivity(intent);
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (list.get(position) instanceof MeetListBean) {
                    MeetListBean bean = (MeetListBean) list.get(position);
                    // Cities with no meetings ignore the tap.
                    if (bean.getCount() == 0) {
                        return;
                    }
                    Fragment fragment = new MeetList2Fragment();
                    FragmentManager manager = getFragmentManager();
                    Bundle bundle = new Bundle();
                    // MeetList2Fragment reads "list" as a county-to-meetings JSON object and keeps
                    // "content" to pass on for searching.
                    bundle.putString("list", JSON.toJSONString(bean.getList()));
                    bundle.putString("content", JSON.toJSONString(map));
                    bundle.putString("TITLE", bean.getName());
                    fragment.setArguments(bundle);
                    manager.beginTransaction().add(R.id.meetlist_fragment, fragment).addToBackStack(null).commitAllowingStateLoss();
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

    @Override
    protected void loadData() {

    }

    /**
     * Values handed to registerYms; host and port come from system properties, with built-in
     * fallbacks.
     */
    String user = "YMS_USER";
    String pwd = "YMS_PASSWORD";// 密码，明文
    String host = System.getProperty("party.yms.server", "yms.example"); // 域名
    String port = System.getProperty("party.yms.host", "203.0.113.10"); // IP


    /**
     * Known cities, each ending in 市 to match the key normalisation in initSort.
     */
    String[] city = new String[]{
            "太原市",
            "大同市",
            "阳泉市",
            "长治市",
            "晋城市",
            "朔州市",
            "忻州市",
            "吕梁市",
            "晋中市",
            "临汾市",
            "运城市"};

    /**
     * City name to (county name to meetings); filled by initSort and serialised with fastjson for
     * the next fragment and for search.
     */
    Map<String, Map<String, List<Object>>> map = new LinkedHashMap<>();
    /**
     * Raw meetings from the SDK; its size is the total shown in the count text.
     */
    List<Meeting> list1 = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
