/*
 * Shows a list of image URLs followed by one extra trailing cell, so the adapter holds one more
 * row than the list has entries. Both row kinds inflate the same layout. Images are loaded with
 * Glide, at a fixed 51dp square size, only into the normal rows. An optional click listener gets
 * the adapter position, and the trailing cell's position equals list.size().
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.evberia.intelligencepartybuilding.listener.OnItemClickListener;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.dcloud.H5B1841EE.R;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> {

    public static final int IMAGE = 100;

    private static final int NORMAL_VIEW = 0;
    private static final int FOOT_VIEW = 1;

    /**
     * Must not be null: getItemCount calls size() on it without a check.
     */
    private List<String> list;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public ImageAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer. With 3 URLs, getItemCount is 4, positions 0 to 2 are
        // NORMAL_VIEW and position 3 is FOOT_VIEW.
        if (position == getItemCount() - 1) {
            return FOOT_VIEW;
        } else {
            return NORMAL_VIEW;
        }
    }

    @Override
    public ImageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same layout serves both view types, so the two kinds of row differ only in whether
        // an image gets loaded.
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_foot, parent, false);
        return new MyViewHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The listener is attached at bind time, so it must be set before rows are bound. The
        // position passed on is the one captured when this row was bound.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }

        // Skipping the footer row keeps list.get(position) from being called with position equal
        // to list.size().
        if (getItemViewType(position) == NORMAL_VIEW) {
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .override(UIUtils.dip2Px(mContext, 51), UIUtils.dip2Px(mContext, 51));
            // A missing or empty URL is loaded as an empty string rather than passed as null.
            Glide.with(mContext)
                    .load(ListUtils.isEmpty(list) ? "" : TextUtils.isEmpty(list.get(position)) ? "" : list.get(position))
                    .apply(options)
                    .into(holder.imageView);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        MyViewHolder(View view, int viewType) {
            super(view);
            // Both branches look up the same view id, so the footer's imageView is found as well,
            // even though no image is loaded into it.
            if (viewType == NORMAL_VIEW) {
                imageView = view.findViewById(R.id.recycler_foot_image);
            } else if (viewType == FOOT_VIEW) {
                imageView = view.findViewById(R.id.recycler_foot_image);
            }
        }
    }
}
