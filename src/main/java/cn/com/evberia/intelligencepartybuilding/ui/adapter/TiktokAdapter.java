/*
 * Shows a vertically paged feed of short videos, one full-page item per entry of the list passed
 * in, and fills in each page's cover, department avatar and name, title, creator and
 * share/collect/like counters. Views taken off screen by destroyItem go into a pool, and
 * instantiateItem takes from that pool before inflating a new layout, getting back the ViewHolder
 * stored in the view's tag. Each page adds a preload task for its content URL when it is created
 * and removes it when it is destroyed, so preload work follows the pages the pager is keeping. The
 * ViewHolder's public fields, such as the player container and TikTokView, are left for code
 * outside the adapter.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoPageBean;
import cn.com.evberia.intelligencepartybuilding.ui.activity.BranchAudioActivity;
import cn.com.evberia.intelligencepartybuilding.utils.gilde.GlideUtils;
import cn.com.evberia.intelligencepartybuilding.utils.videocache.PreloadManager;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;
import cn.com.evberia.intelligencepartybuilding.widget.playvideo.TikTokView;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

public class TiktokAdapter extends PagerAdapter {
    private List<ShortVideoPageBean.DataBean> mVideoBeans;
    private Activity mActivity;

    public TiktokAdapter(Activity activity, List<ShortVideoPageBean.DataBean> videoBeans) {
        mActivity = activity;
        mVideoBeans = videoBeans;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the pager shows no pages rather than failing.
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    /**
     * Holds detached item views for reuse; destroyItem appends to the end and instantiateItem
     * takes from index 0.
     */
    private List<View> mViewPool = new ArrayList<>();

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        View itemView = null;
        // Reusing a pooled view avoids inflating the layout again; the view is removed from the
        // pool so one view is never handed to two pages.
        if (mViewPool.size() > 0) {
            itemView = mViewPool.get(0);
            mViewPool.remove(0);
        }
        ViewHolder holder;
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.playvideo_item, container, false);
            holder = new ViewHolder(itemView);
        } else {
            // A reused view already carries its holder, set as the tag in the ViewHolder
            // constructor, so only views inflated here may enter the pool.
            holder = (ViewHolder) itemView.getTag();
        }
        ShortVideoPageBean.DataBean item = mVideoBeans.get(position);
        // The position is passed with the URL; destroyItem removes the task by URL alone.
        PreloadManager.getInstance(context).addPreloadTask(item.getContent(), position);
        GlideUtils.load(context, item.getCover(), R.drawable.branchaudio_bg, holder.mThumb);
        GlideUtils.load(context, item.getDeptAvatar(), R.mipmap.icon_round, holder.deptAvatar);
        holder.mTitle.setText(item.getTitle());
        holder.mBranch.setText(item.getDeptName());
        // Adds the creator label in front of the creator's name.
        holder.author.setText(String.format("创作者：%s",item.getCreator()));

        // Joining with an empty string turns the number into text, so a numeric count is never
        // taken as a resource id by setText.
        holder.mShare.setText(item.getShareCount()+"");
        // Because views are recycled, every field, including checked state, must be set on each
        // bind or the previous page's values would show.
        holder.mColl.setChecked(item.isIfCollect());//是否收藏
        holder.mLove.setChecked(item.isIfLove());//是否喜欢,赞
        holder.mColl.setText(item.getCollectCount()+"");
        holder.mLove.setText(item.getLoveCount()+"");
        // The listener is set again on each bind so a reused view opens the department of the item
        // it now shows; a department id of 0 means there is no department and the click does
        // nothing.
        holder.mBranchRl.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if(item.getDeptId()==0) return;
                Intent intent = new Intent(context, BranchAudioActivity.class);
                intent.putExtra("deptid", item.getDeptId());
                context.startActivity(intent);
            }
        });
        // Both branches set visibility because a recycled view may still be hidden or shown from
        // its last item.
        if(item.getDeptId()==0){
            holder.deptAvatar.setVisibility(View.GONE);
            holder.mBranch.setVisibility(View.GONE);
        }else {
            holder.deptAvatar.setVisibility(View.VISIBLE);
            holder.mBranch.setVisibility(View.VISIBLE);
        }
        // Records which page this holder is currently bound to.
        holder.mPosition = position;
        container.addView(itemView);
        return itemView;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View itemView = (View) object;
        container.removeView(itemView);
        // Looks up the item by position to remove the same content URL that instantiateItem
        // registered.
        ShortVideoPageBean.DataBean videoBean = mVideoBeans.get(position);
        PreloadManager.getInstance(container.getContext()).removePreloadTask(videoBean.getContent());
        // The view is pooled only after leaving the container, so it has no parent when
        // instantiateItem adds it again.
        mViewPool.add(itemView);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The page key returned by instantiateItem is the item view itself.
        return view == o;
    }

    public static class ViewHolder {
        public int mPosition;
        ImageView deptAvatar;
        RelativeLayout mBranchRl;
        TextView mTitle;
        TextView mBranch;
        public TextView author;
        public CheckBox mColl;
        public CheckBox mLove;
        public CheckBox mShare;
        public FrameLayout mPlayerContainer;
        public TikTokView mTikTokView;
        ImageView mThumb;
        public CustomTitleView customTitleView;
        public Button bt_Publish;
        public LinearLayout play_tv_ll;
        /**
         * Most child views are found inside the TikTokView; the player container and play_tv_ll
         * are found on the item root instead.
         */
        ViewHolder(View itemView) {
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            bt_Publish = mTikTokView.findViewById(R.id.play_tv_qdfb);
            customTitleView = mTikTokView.findViewById(R.id.play_titleView);
            deptAvatar = mTikTokView.findViewById(R.id.play_iv_branchicon);
            mBranchRl = mTikTokView.findViewById(R.id.play_rl_branch);
            mTitle = mTikTokView.findViewById(R.id.play_tv_title);
            mThumb = mTikTokView.findViewById(R.id.play_iv_thumb);
            mBranch = mTikTokView.findViewById(R.id.play_tv_branch);
            author = mTikTokView.findViewById(R.id.play_tv_czz);
            mColl = mTikTokView.findViewById(R.id.play_tv_cl);
            mLove = mTikTokView.findViewById(R.id.play_tv_lo);
            mShare = mTikTokView.findViewById(R.id.play_tv_zf);
            mPlayerContainer = itemView.findViewById(R.id.container);
            play_tv_ll = itemView.findViewById(R.id.play_tv_ll);
            itemView.setTag(this);
        }
    }
}
