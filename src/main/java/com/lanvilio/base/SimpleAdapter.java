/*
 * List adapter that keeps its items in mDatas and binds each row through the abstract convert.
 * getView hands convertView, the layout id and the position to ViewHolder.get, passes that holder
 * and the item to convert, and returns the holder's view.
 */
package com.lanvilio.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvilio.base.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    private int layoutId;

    public SimpleAdapter(Context context, int layoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas = new ArrayList<>();
        this.layoutId = layoutId;
    }

    /**
     * The given list is stored as is, not copied, so changes made through the caller's reference
     * show up after notifyDataSetChanged.
     */
    public SimpleAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas = datas;
        this.layoutId = layoutId;
    }

    public void setData(List<T> datas) {
        // Null or empty input is ignored without any notification, so emptying the rows has to go
        // through clearData.
        if (datas == null || datas.isEmpty()) {
            return;
        }

        // Passing the held list itself skips the clear, which would otherwise empty it before
        // addAll could copy from it.
        if (datas != mDatas) {
            mDatas.clear();
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mDatas != null) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    public List<T> getDataList() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T t);
}
