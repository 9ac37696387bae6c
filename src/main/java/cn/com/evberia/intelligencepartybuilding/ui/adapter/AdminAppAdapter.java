/*
 * Renders an admin workbench as a vertical list of sections, one per AdminWorkBean.DataBean, each
 * bound into a nested four-column grid run by NewMineListAdapter. onBindViewHolder flattens a
 * section into its title string followed by its children, gives header rows the full width and
 * child entries one cell, and attaches a click listener to the inner RecyclerView. Child taps
 * dispatch on the entry's type code to open a web page, open an H5 page with the user id appended,
 * open the audio publishing screen, or call back into AdminActivity. The more button switches the
 * inner grid between its collapsed and full item counts.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.bean.AdminWorkBean;
import cn.com.evberia.intelligencepartybuilding.ui.activity.AdminActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.BranchAudioPublishActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

public class AdminAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * Expected to hold AdminWorkBean.DataBean entries; onBindViewHolder casts each one without
     * checking, so any other type here throws ClassCastException.
     */
    List<Object> list;
    /**
     * Used only by the type 3 and type 6 menu actions, which call back into the hosting screen.
     */
    AdminActivity activity;

    public AdminAppAdapter(AdminActivity activity,Context context, List<Object> list) {
        this.mContext = context;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so layout params resolve, but not attached, because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_mine_recycler_item, parent, false);
        RecyclerView.ViewHolder holder = new ItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            // Flattened section: index 0 is always a String header and the children follow in
            // order, so inner positions map straight onto this list.
            final List listitem = new ArrayList();
            ItemHolder item = (ItemHolder) holder;
            // An empty title becomes "" rather than being skipped, so a String header still sits
            // at index 0 and child indexes stay shifted by one.
            listitem.add(TextUtils.isEmpty(((AdminWorkBean.DataBean) list.get(position)).getTitle())?"":((AdminWorkBean.DataBean) list.get(position)).getTitle());
            // With no children the section shows only its header row.
            if (!ListUtils.isEmpty(((AdminWorkBean.DataBean) list.get(position)).getChildren()))
                listitem.addAll(((AdminWorkBean.DataBean) list.get(position)).getChildren());

            // A fresh inner adapter and layout manager are created on every bind, replacing
            // whatever a recycled holder showed before.
            final NewMineListAdapter mNewMineListAdapter = new NewMineListAdapter(mContext, listitem);
            final GridLayoutManager manager = new GridLayoutManager(mContext, 4);
            // Keeps the inner grid from scrolling on its own inside the outer list.
            item.recyclerView.setNestedScrollingEnabled(false);
            item.recyclerView.setLayoutManager(manager);
            item.recyclerView.setAdapter(mNewMineListAdapter);
            // Strings and Integers span all 4 columns, everything else takes 1. Example: a header
            // plus 6 children lays out as a header row, then a row of 4, then a row of 2.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Here position is an index into listitem, not into the outer list.
                    int itemViewType;
                    if (listitem.get(position) instanceof String) {//代办事项、已办事项、个人信息、工作台
                        itemViewType = 4;//返回4
                    } else if (listitem.get(position) instanceof AdminWorkBean.DataBean.ChildrenBean) {//工作台选项
                        itemViewType = 1;//返回1
                    } else if (listitem.get(position) instanceof Integer) {//登出
                        itemViewType = 4;//返回4
                    }else {
                        itemViewType = 1;
                    }
                    return itemViewType;
                }
            });
            // Each bind replaces the holder's previous touch listener on the inner RecyclerView,
            // so a recycled holder keeps only one listener.
            mNewMineListAdapter.notifyDataSetChanged();

            if (item.touchListener != null)
                item.recyclerView.removeOnItemTouchListener(item.touchListener);
            // The position passed to these callbacks indexes listitem, so 0 is the header and
            // children start at 1.
            item.touchListener = new com.chad.library.adapter.base.listener.OnItemChildClickListener() {

                @SingleClick(1000)
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping a header row does nothing.
                    if (listitem.get(position) instanceof String) {//代办事项、已办事项、个人信息、工作台

                    } else if (listitem.get(position) instanceof AdminWorkBean.DataBean.ChildrenBean) {//工作台选项
                        AdminWorkBean.DataBean.ChildrenBean bean = (AdminWorkBean.DataBean.ChildrenBean) listitem.get(position);
                        // The type code picks the action; codes other than 1 to 6 are ignored.
                        if (bean.getType() == 1) {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("TITLE", bean.getTitle());
                            intent.putExtra("URL", bean.getMenuUrl());
                            mContext.startActivity(intent);
                        } else if (bean.getType() == 2) {
                            // Type 2 needs a UserUtils instance; without one the user is told to
                            // log in again and nothing opens.
                            if (UserUtils.getInstance() != null) {
                                Intent intent = new Intent(mContext, WebViewH5Activity.class);
                                intent.putExtra("TITLE", bean.getTitle());
                                intent.putExtra("VISIBLE",true);
                                // The user id is appended with the right separator: "a/b" becomes
                                // "a/b?userId=42" and "a?x=1" becomes "a?x=1&userId=42". An empty
                                // menu URL puts no URL extra at all.
                                if (!TextUtils.isEmpty(bean.getMenuUrl())) {
                                    if (bean.getMenuUrl().contains("?")) {
                                        intent.putExtra("URL", bean.getMenuUrl() + "&userId=" + MyApp.user_id);
                                    } else {
                                        intent.putExtra("URL", bean.getMenuUrl() + "?userId=" + MyApp.user_id);
                                    }
                                }
                                intent.putExtra("deptid", bean.getSelfDeptId());
                                mContext.startActivity(intent);
                            } else {
                                MyToastUtils.showToast(mContext, "登录信息失效，请重新登录");
                            }
                        } else if (bean.getType() == 3) {
                            // Only the entry with this exact title triggers the permission
                            // request; any other type 3 entry does nothing.
                            if(TextUtils.equals(bean.getTitle(),"视频会议")) {
                                activity.requestPermission();
                            }
                        } else if (bean.getType() == 4) {
                            // Type 4 opens the same H5 screen as type 2 but with VISIBLE false and
                            // without the UserUtils check.
                            Intent intent = new Intent(mContext, WebViewH5Activity.class);
                            intent.putExtra("TITLE", bean.getTitle());
                            intent.putExtra("VISIBLE",false);
                            if (!TextUtils.isEmpty(bean.getMenuUrl())) {
                                if (bean.getMenuUrl().contains("?")) {
                                    intent.putExtra("URL", bean.getMenuUrl() + "&userId=" + MyApp.user_id);
                                } else {
                                    intent.putExtra("URL", bean.getMenuUrl() + "?userId=" + MyApp.user_id);
                                }
                            }
                            intent.putExtra("deptid", bean.getSelfDeptId());
                            mContext.startActivity(intent);
                        } else if (bean.getType() == 5) {
                            Intent intent = new Intent(mContext, BranchAudioPublishActivity.class);
                            // Uses the app-wide MyApp.dep_id, not the bean's own department id as
                            // types 2 and 4 do.
                            intent.putExtra("deptid", MyApp.dep_id);
                            mContext.startActivity(intent);
                        } else if (bean.getType() == 6) {
                            activity.CaQr();
                        }
                    }
                }

                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the more button is handled; it flips the inner adapter between
                    // collapsed and full counts, reading its isAll flag first.
                    if (view.getId() == R.id.new_fragment_item_more) {
                        ImageView imageView = view.findViewById(R.id.new_fragment_item_more_image);
                        if (mNewMineListAdapter.isAll) {
                            mNewMineListAdapter.setItemCount(false);
                            TextView textView = view.findViewById(R.id.new_fragment_item_more_text);
                            textView.setText("更多");
                            // The pivot is half the size (a 48px icon pivots at 24), so the arrow
                            // turns about its centre: 0 degrees when collapsed, 180 when expanded.
                            imageView.setPivotX(imageView.getWidth() >> 1);
                            imageView.setPivotY(imageView.getHeight() >> 1);
                            imageView.setRotation(0);
                        } else {
                            mNewMineListAdapter.setItemCount(true);
                            TextView textView = view.findViewById(R.id.new_fragment_item_more_text);
                            textView.setText("收起");
                            imageView.setPivotX(imageView.getWidth() >> 1);
                            imageView.setPivotY(imageView.getHeight() >> 1);
                            imageView.setRotation(180);
                        }
                    }
                }
            };
            item.recyclerView.addOnItemTouchListener(item.touchListener);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty section list shows no rows.
        return ListUtils.isEmpty(list) ? 0 : list.size();
    }


    class ItemHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        /**
         * Kept per holder so the next bind can remove the exact listener it added.
         */
        RecyclerView.OnItemTouchListener touchListener;

        ItemHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.fragment_newmine_recycler_item);
        }
    }

}
