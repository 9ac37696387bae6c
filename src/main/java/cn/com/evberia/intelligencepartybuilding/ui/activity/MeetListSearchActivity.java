/*
 * Searches a nested JSON map of meetings passed in the "list" extra and lists the matches. Tapping
 * a match opens JoinMeetActivity. initListener parses the extra once, and the search button's
 * handler captures the parsed object. Each search empties the list, refills it from that object
 * and refreshes the adapter. The map has two levels: top-level keys lead to objects, and their
 * keys lead to arrays of meeting records.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.bean.MeetList3Bean;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.MeetListAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.dcloud.H5B1841EE.R;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class MeetListSearchActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    /**
     * The adapter and the item click handler share this list. Each search clears it.
     */
    List<Object> list = new ArrayList<>();
    BaseQuickAdapter adapter;
    Disposable disposable;
    ImageView back;
    TextView search;
    EditText editText;
    /**
     * Holds the raw JSON string from the "list" extra.
     */
    String mapcontent = "";

    @Override
    public void initView() {
        back = findViewById(R.id.meetlist_search_back);
        search = findViewById(R.id.meetlist_search_text);
        editText = findViewById(R.id.meetlist_search_edit);
        recyclerView = findViewById(R.id.meetlist_search_recycler);
    }

    @Override
    public void initData() {
        // The adapter wraps the same list that the search handler refills.
        adapter = new MeetListAdapter(mContext, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        // A missing or malformed extra makes the JSONObject constructor throw. The catch below
        // then prints it, and neither the search handler nor the item click listener is
        // registered.
        try{
            mapcontent = getIntent().getStringExtra("list");
            JSONObject jsonObject = new JSONObject(mapcontent);
            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The list is cleared before the input is checked, so an empty query
                        // returns with the list already empty.
                        list.clear();
                        String str = editText.getText().toString().trim();
                        if(TextUtils.isEmpty(str)){
                            MyToastUtils.showToast(mContext,"请输入搜索内容");
                            return;
                        }

                        // When a top-level key does not contain the query, only inner arrays whose
                        // own key contains it are added. When the top-level key contains it, every
                        // inner array under it is added. With query "ab",
                        // {"x":{"abc":[m1,m2],"d":[m3]}} yields m1 and m2, while {"xab":{...}}
                        // yields m1 to m3.
                        Iterator it = jsonObject.keys();
                        while (it.hasNext()) {
                            String key = it.next().toString();
                            if (!key.contains(str)) {
                                Iterator<String> iterator = jsonObject.getJSONObject(key).keys();
                                while(iterator.hasNext()) {
                                    String value = iterator.next();
                                    if (value.contains(str)) {
                                        // A null inner array ends the scan of that group only.
                                        // Later inner keys of the same group are skipped, and the
                                        // outer loop goes on.
                                        if (jsonObject.getJSONObject(key).isNull(value)) {
                                            break;
                                        }
                                        Gson gson = new Gson();
                                        JsonParser parser = new JsonParser();
                                        // Each element of the array is converted to a
                                        // MeetList3Bean with Gson.
                                        JsonArray jsonArray = parser.parse(jsonObject.getJSONObject(key).getJSONArray(value).toString()).getAsJsonArray();
                                        for (JsonElement user : jsonArray) {
                                            MeetList3Bean bean = gson.fromJson(user, MeetList3Bean.class);
                                            list.add(bean);
                                        }
                                    }
                                }
                            } else {
                                if (jsonObject.isNull(key)) {
                                    // This break leaves the outer loop, so no top-level key after
                                    // a null one is examined.
                                    break;
                                }
                                Iterator<String> iterator = jsonObject.getJSONObject(key).keys();
                                while(iterator.hasNext()) {
                                    String value = iterator.next();
                                    // Here the array is parsed with fastjson, using the element
                                    // type taken from a Gson TypeToken. A null inner array makes
                                    // getJSONArray throw, and the catch below handles it.
                                    List<MeetList3Bean> list2 = JSON.parseObject(jsonObject.getJSONObject(key).getJSONArray(value).toString(), new TypeToken<List<MeetList3Bean>>() {
                                    }.getType());
                                    list.addAll(list2);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // The empty view is shown only after the adapter has been refreshed, and
                        // only when nothing matched.
                        if (ListUtils.isEmpty(list)) {
                            mStateView.showEmpty();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        // Results added before the failure are still shown.
                        adapter.notifyDataSetChanged();
                    }

                }
            });
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                    // Only the password and the meeting id are passed on to the join screen.
                    if(list.get(i) instanceof MeetList3Bean){
                        MeetList3Bean bean = (MeetList3Bean) list.get(i);
                        Intent intent=new Intent(mContext, JoinMeetActivity.class);
                        intent.putExtra("password",bean.getPassword());
                        intent.putExtra("meetid",bean.getId());
                        startActivity(intent);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_meetlist_search;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The back button is the only view routed to this listener.
        if (i == R.id.meetlist_search_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Disposes the subscription only when one is set and still active, before the base
        // teardown.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
