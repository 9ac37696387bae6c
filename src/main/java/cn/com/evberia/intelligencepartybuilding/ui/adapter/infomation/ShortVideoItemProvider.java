/*
 * Binds a page of short videos into a horizontal list inside one row. Each bind copies the page's
 * data into a fresh adapter and layout manager. The divider and click listener are attached only
 * once per view, marked with a tag. Tapping any item but the last opens the player with the whole
 * list as JSON and the position, rate-limited to one start per second. Tapping the last item posts
 * two MoveEvents instead.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.infomation;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoPageBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.MoveEvent;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PlayVideoActivity;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.AudiovisualLearningAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;
import cn.com.evberia.intelligencepartybuilding.widget.CustomRecyclerView;
import cn.com.evberia.intelligencepartybuilding.widget.RecyclerHorizontalDivider;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShortVideoItemProvider extends BaseInfomationtemProvider {
    /**
     * Time of the last accepted play click. It is held by the provider, so it is shared by every
     * row it binds.
     */
    private long mLastClickTime = 0;

    public ShortVideoItemProvider(Context context) {
        super(context);
    }

    @Override
    public int viewType() {
        return 650;
    }

    @Override
    public int layout() {
        return R.layout.recyclerview_list;
    }

    @Override
    protected void setData(BaseViewHolder holder, Object object) {
        try {
            if (object instanceof ShortVideoPageBean) {
                // The page's items are copied into a new list, which becomes the adapter's data.
                final List<Object> objectList = new ArrayList<>();
                objectList.addAll(((ShortVideoPageBean) object).getData());
                CustomRecyclerView recyclerView = (CustomRecyclerView) holder.getView(R.id.recyclerview_list_recyclerview);
                // A new adapter and layout manager are set on every bind, replacing those of the
                // previous item.
                AudiovisualLearningAdapter adapter = new AudiovisualLearningAdapter(objectList);
                recyclerView.setAdapter(adapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                // Added only on the first bind, so a reused view keeps a single divider and touch
                // listener.
                if (recyclerView.getTag() == null) {
                recyclerView.setTag(Boolean.TRUE);
                recyclerView.addItemDecoration(new RecyclerHorizontalDivider(mContext.getResources().getColor(R.color.transparent), 2, UIUtils.dip2Px(mContext, 4), null));
                // The listener reads the adapter passed in at click time, so it uses whichever
                // adapter is set when the click happens.
                recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                        try {
                            // The last position works as a separate entry; for five items,
                            // positions 0 to 3 play and position 4 posts the events.
                            if (position < baseAdapter.getData().size()-1) {
                                long currentTime = System.currentTimeMillis();
                                // A click within 1000 ms of the last accepted one is dropped, so
                                // repeated taps start the player once.
                                if (currentTime - mLastClickTime > 1000) {
                                    mLastClickTime = currentTime;
                                    //点击播放视频
                                    Intent intent = new Intent(mContext, PlayVideoActivity.class);
                                    // The player receives the full list as JSON, flags BOOLEAN
                                    // true and STATUS 1, and the tapped position.
                                    intent.putExtra("LIST", JSON.toJSONString(baseAdapter.getData()));
                                    intent.putExtra("BOOLEAN", true);
                                    intent.putExtra("STATUS", 1);
                                    intent.putExtra("POSITION", position);
                                    mContext.startActivity(intent);
                                }
                            }else {
                                //点击跳转视听学习
                                EventBus.getDefault().post(new MoveEvent("home", 2));
                                // Two events are posted in this order, with "home" and 2 before
                                // "xuexi" and 3.
                                EventBus.getDefault().post(new MoveEvent("xuexi", 3));
                            }
                        }catch (Exception e){
                            // Exceptions while handling the click are printed, and no screen is
                            // opened.
                            e.printStackTrace();
                        }
                    }
                });
                }
                adapter.isVISIBLE(true);
            }
        }catch (Exception e){
            // Exceptions during binding are only printed.
            e.printStackTrace();
        }
    }

}
