package com.lanvilio.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter holding a copy of its rows; subclasses build the row views in getView.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Rows are copied in, so later changes to the caller's list do not reach the adapter.
     * getDataList hands out this live list, and changes made through it need notifyDataSetChanged.
     */
    protected List<T> mDatas = new ArrayList<>();

    public CommonAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public CommonAdapter(Context context, List<T> datas) {
        this(context);
        setData(datas);
    }

    /**
     * Replaces all rows; null or an empty list empties the adapter.
     */
    public void setData(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> datas) {
        // Null or empty input adds nothing and skips the refresh.
        if (datas != null && !datas.isEmpty()) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    /**
     * Null for a position outside the rows.
     */
    @Override
    public T getItem(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever rows are inserted or replaced.
        return position;
    }
}
