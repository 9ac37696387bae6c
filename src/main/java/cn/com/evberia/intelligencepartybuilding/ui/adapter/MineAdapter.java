/*
 * Builds the outer list, where each row is one group: its title followed by its config entries,
 * laid out in a nested four-column grid. onBindViewHolder turns one MineWorkBean.DataBean into a
 * flat list with the title string first and the entries after it. It wraps that list in a
 * NewMineListAdapter and attaches a click listener to the nested RecyclerView. The listener routes
 * a tapped entry by its type code to a web view, another activity, the owning fragment or an
 * external app, and its "more" control expands or collapses the grid through
 * NewMineListAdapter.setItemCount. Each inner adapter created is appended to adapters, which
 * InsideNotifyDataSetChanged indexes to refresh one inner cell.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.bean.MineWorkBean;
import cn.com.evberia.intelligencepartybuilding.ui.activity.FollowActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.MineLCLActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.NewMineFragment;
import cn.com.evberia.intelligencepartybuilding.utils.IntentAppUtils;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

public class MineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to build the inner adapters and layout managers and to start activities from clicks.
     */
    Context mContext;
    /**
     * Receives some type 3 clicks, through setPager and requestPermission.
     */
    NewMineFragment mFragment;
    /**
     * Outer rows; each item is cast to MineWorkBean.DataBean when its row is bound.
     */
    private List<Object> list;

    /**
     * One inner adapter per bind, appended in bind order; a holder that is bound again adds
     * another one, so an index here counts binds, not rows.
     */
    private List<NewMineListAdapter> adapters = new ArrayList<>();

    public MineAdapter(Context mContext, NewMineFragment fragment, List<Object> list) {
        this.mContext = mContext;
        this.list = list;
        mFragment = fragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not read.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_mine_recycler_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception in the bind, such as a ClassCastException when an outer item is not a
        // DataBean, is printed and the holder keeps what it showed before.
        try {
            if (holder instanceof ItemHolder) {

                // Flat list for the inner grid: index 0 is the group title, then the entries. The
                // span lookup and the click handler both index this same list.
                List listitem = new ArrayList();

                ItemHolder tmp = (ItemHolder) holder;

                MineWorkBean.DataBean dataBean = (MineWorkBean.DataBean) list.get(position);

                // A null or empty name becomes "", so index 0 is always a String and always spans
                // the full row.
                String title = TextUtils.isEmpty(dataBean.getName()) ? "" : dataBean.getName();

                listitem.add(title);

                // With no entries, the inner list holds only the title.
                if (!ListUtils.isEmpty(dataBean.getPersonalCenterConfigList())) {
                    listitem.addAll(dataBean.getPersonalCenterConfigList());
                }

                NewMineListAdapter newMineListAdapter = new NewMineListAdapter(mContext, listitem);

                adapters.add(newMineListAdapter);

                // Four columns; the span lookup below decides how many columns each item takes.
                GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 4);

                // Scrolling is left to the outer list, so the nested grid does not scroll on its
                // own.
                tmp.recyclerView.setNestedScrollingEnabled(false);

                tmp.recyclerView.setLayoutManager(mGridLayoutManager);

                tmp.recyclerView.setAdapter(newMineListAdapter);

                // String and Integer items take all 4 spans, so each sits on its own row, and
                // entries take 1. Example: a title and 6 entries, collapsed to 5 items, give one
                // title row and one row of 4 entries; expanded, the last 2 entries wrap onto a
                // third row.
                mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int i) {

                        if (listitem.get(i) instanceof String) {
                            return 4;
                        } else if (listitem.get(i) instanceof MineWorkBean.DataBean.PersonalCenterConfigListBean) {
                            return 1;
                        } else if (listitem.get(i) instanceof Integer) {
                            return 4;
                        } else {
                            return 1;
                        }
                    }
                });

                newMineListAdapter.notifyDataSetChanged();

                // The listener from the holder's previous bind is removed before the new one is
                // added, so only the current row's listener fires.
                if (tmp.touchListener != null) {
                    tmp.recyclerView.removeOnItemTouchListener(tmp.touchListener);
                }
                tmp.recyclerView.addOnItemTouchListener(tmp.touchListener = new OnItemChildClickListener() {

                    @Override
                    @SingleClick(value = 1000)
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                        // position comes from the inner adapter, which shows a prefix of listitem,
                        // so it indexes listitem directly. Tapping the title does nothing.
                        if (listitem.get(position) instanceof String) {

                            return;
                        } else if (listitem.get(position) instanceof MineWorkBean.DataBean.PersonalCenterConfigListBean) {

                            MineWorkBean.DataBean.PersonalCenterConfigListBean personalCenterConfigListBean = (MineWorkBean.DataBean.PersonalCenterConfigListBean) listitem.get(position);

                            // Type 1 opens WebViewActivity with the entry's name as TITLE and its
                            // request URL as URL.
                            if (personalCenterConfigListBean.getType() == 1) {
                                Intent intent = new Intent(mContext, WebViewActivity.class);

                                intent.putExtra("TITLE", personalCenterConfigListBean.getName());
                                intent.putExtra("URL", personalCenterConfigListBean.getReqUrl());

                                mContext.startActivity(intent);
                            } else if (personalCenterConfigListBean.getType() == 2) {

                                // Type 2 opens WebViewH5Activity with VISIBLE true; type 4 below
                                // opens the same activity with VISIBLE false.
                                Intent intent = new Intent(mContext, WebViewH5Activity.class);

                                intent.putExtra("VISIBLE", true);
                                intent.putExtra("TITLE", personalCenterConfigListBean.getName());
                                intent.putExtra("URL", personalCenterConfigListBean.getReqUrl());

                                mContext.startActivity(intent);
                            } else if (personalCenterConfigListBean.getType() == 3) {


                                // Type 3 entries are routed by exact name match: one name switches
                                // the fragment's pager to 2, two names open FollowActivity or
                                // MineLCLActivity, and one calls the fragment's requestPermission.
                                // Any other name does nothing.
                                if (TextUtils.equals(personalCenterConfigListBean.getName(), "专题学习")) {
                                    mFragment.setPager(2);
                                } else if (TextUtils.equals(personalCenterConfigListBean.getName(), "我的关注")) {
                                    Intent intent = new Intent(mContext, FollowActivity.class);

                                    intent.putExtra("TITLE", personalCenterConfigListBean.getName());
                                    intent.putExtra("URL", personalCenterConfigListBean.getReqUrl());

                                    mContext.startActivity(intent);
                                } else if (TextUtils.equals(personalCenterConfigListBean.getName(), "我的收藏")) {
                                    Intent intent = new Intent(mContext, MineLCLActivity.class);

                                    intent.putExtra("TITLE", personalCenterConfigListBean.getName());
                                    intent.putExtra("URL", personalCenterConfigListBean.getReqUrl());

                                    mContext.startActivity(intent);
                                } else if (TextUtils.equals(personalCenterConfigListBean.getName(), "视频会议")) {
                                    mFragment.requestPermission();
                                }
                            } else if (personalCenterConfigListBean.getType() == 4) {
                                Intent intent = new Intent(mContext, WebViewH5Activity.class);

                                intent.putExtra("VISIBLE", false);
                                intent.putExtra("TITLE", personalCenterConfigListBean.getName());
                                intent.putExtra("URL", personalCenterConfigListBean.getReqUrl());

                                mContext.startActivity(intent);
                            } else if (personalCenterConfigListBean.getType() == 5) {  //跳转学习强国
                                // Acts only for one exact name: it opens a fixed package if
                                // IntentAppUtils reports it installed, otherwise it shows a toast.
                                // Type codes outside 1 to 5 are ignored.
                                if (TextUtils.equals(personalCenterConfigListBean.getName(), "学习强国")) {
                                    if (IntentAppUtils.checkPackInfo(mContext, "cn.xuexi.android")) {
                                        IntentAppUtils.openPackage(mContext, "cn.xuexi.android");
                                    } else {
                                        MyToastUtils.showToast(mContext, "没有安装学习强国");
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                        // Only the "more" control reacts; clicks on other child views are ignored.
                        if (view.getId() == R.id.new_fragment_item_more) {

                            ImageView mImageView = (ImageView) view.findViewById(R.id.new_fragment_item_more_image);


                            // Flips the inner adapter between its first 5 items and all items,
                            // then updates the label and the arrow: rotation 0 when collapsed, 180
                            // when expanded.
                            if (newMineListAdapter.isAll) {

                                newMineListAdapter.setItemCount(false);

                                TextView mTextView = (TextView) view.findViewById(R.id.new_fragment_item_more_text);

                                mTextView.setText("更多");
                                // Pivot at the image centre, since width >> 1 is half the width
                                // (48 px gives 24), so the arrow turns in place.
                                mImageView.setPivotX(mImageView.getWidth() >> 1);//设置x轴中心点
                                mImageView.setPivotY(mImageView.getHeight() >> 1);
                                mImageView.setRotation(0);

                            } else {

                                newMineListAdapter.setItemCount(true);

                                TextView mTextView = (TextView) view.findViewById(R.id.new_fragment_item_more_text);

                                mTextView.setText("收起");
                                mImageView.setPivotX(mImageView.getWidth() >> 1);//设置x轴中心点
                                mImageView.setPivotY(mImageView.getHeight() >> 1);
                                mImageView.setRotation(180);
                            }
                        }
                    }

                });


            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows.
        return ListUtils.isEmpty(list) ? 0 : list.size();
    }


    /**
     * Holds the nested grid from the row layout and the listener last attached to it, so a later
     * bind can detach that listener first.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        RecyclerView.OnItemTouchListener touchListener;

        ItemHolder(@NonNull View itemView) {
            super(itemView);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.fragment_newmine_recycler_item);
        }
    }


    /**
     * position indexes adapters in the order binds created them, and postionv is the cell inside
     * that inner adapter; only that one cell is refreshed. Nothing happens while no row has been
     * bound.
     */
    public void InsideNotifyDataSetChanged(final int position, final int postionv) {


        if (!ListUtils.isEmpty(adapters) && adapters.get(position) != null) {
            adapters.get(position).notifyItemChanged(postionv);
        }
    }
}
