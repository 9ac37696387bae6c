/*
 * Shows statistics in a list made of title rows and value rows. Value rows show a received value,
 * a sent value, or both side by side, depending on the type passed to init. init builds the inner
 * adapter and must run before updateData, which replaces the adapter's rows and redraws the list.
 * The adapter's getView inflates one of three layouts and fills it from Head or Item data.
 */
package com.lanvilio.callscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvilio.base.SimpleAdapter;
import com.lanvilio.base.view.ViewHolder;
import com.lanvilio.callscreen.R;

import java.util.ArrayList;
import java.util.List;

public class TalkingStatisticsListView extends ListView {
    /**
     * Row view types for the adapter. ListView needs each type to fall between 0 and VIEW_TYPE_MAX
     * - 1 so that it recycles only views of the same kind.
     */
    public static final int VIEW_TYPE_HEAD = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_MAX = 2;

    private LayoutInflater mInflater;
    private TsAdaper mAdaper;
    private List<ITalkingStatisticsData> mTalkingDataList;
    private int mType;
    /**
     * Chooses which value columns item rows show: TYPE_RECV or TYPE_SEND shows one column, and
     * TYPE_ALL shows both.
     */
    public static final int TYPE_RECV = 1;
    public static final int TYPE_SEND = 2;
    public static final int TYPE_ALL = 3;

    public TalkingStatisticsListView(Context context) {
        super(context);
    }

    public TalkingStatisticsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Sets the column mode and installs the adapter through super.setAdapter, since this class's
     * own setAdapter does nothing. Calling init again replaces the adapter and its data.
     */
    public void init(int type) {
        mType = type;
        mTalkingDataList = new ArrayList<>();
        mInflater = LayoutInflater.from(getContext());
        setDivider(getResources().getDrawable(R.drawable.list_diliver_light));
        setFooterDividersEnabled(true);
        setHeaderDividersEnabled(true);
        mAdaper = new TsAdaper(getContext());
        mAdaper.setData(mTalkingDataList);
        super.setAdapter(mAdaper);
    }

    /**
     * Clears and refills the list returned by the adapter's getDataList, then redraws. It throws
     * NullPointerException if init has not run.
     */
    public void updateData(List<ITalkingStatisticsData> list) {
            mAdaper.getDataList().clear();
            mAdaper.getDataList().addAll(list);
            mAdaper.notifyDataSetChanged();
    }


    class TsAdaper extends SimpleAdapter<ITalkingStatisticsData> {

        public TsAdaper(Context context) {
            super(context, 0, new ArrayList<ITalkingStatisticsData>());
        }

        /**
         * Left empty, because every row is built in getView below.
         */
        @Override
        public void convert(ViewHolder holder, ITalkingStatisticsData data) {

        }

        /**
         * Any entry that is not a Head counts as an item row, and getView then casts it to Item.
         */
        @Override
        public int getItemViewType(int position) {
            ITalkingStatisticsData data = getItem(position);
            if (data instanceof Head) {
                return VIEW_TYPE_HEAD;
            } else {
                return VIEW_TYPE_ITEM;
            }
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_MAX;
        }


        /**
         * A recycled convertView has the same view type, so the Holder in its tag already has the
         * fields this row fills. Only a new view is inflated and given a new Holder.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            View view = null;
            int viewType = getItemViewType(position);
            if (convertView == null) {
                // Item rows in TYPE_ALL use three columns. Other item rows use two columns and
                // fill only text0.
                if (viewType == VIEW_TYPE_ITEM && mType == TYPE_ALL) {
                    view = mInflater.inflate(R.layout.tk_statistics_item_three_column,
                            parent, false);
                    holder = new Holder();
                    holder.name = (TextView) view.findViewById(R.id.name);
                    holder.text0 = (TextView) view.findViewById(R.id.recv_value);
                    holder.text1 = (TextView) view.findViewById(R.id.send_value);
                } else if (viewType == VIEW_TYPE_ITEM && mType != TYPE_ALL) {
                    view = mInflater.inflate(R.layout.tk_statistics_item_two_column,
                            parent, false);
                    holder = new Holder();
                    holder.name = (TextView) view.findViewById(R.id.name);
                    holder.text0 = (TextView) view.findViewById(R.id.value);
                } else {
                    // Head rows get a holder with only name set. text0 and text1 stay null and are
                    // never read for heads.
                    view = mInflater.inflate(R.layout.tk_statistics_head, parent, false);
                    holder = new Holder();
                    holder.name = (TextView) view.findViewById(R.id.name);
                }
                view.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
                view = convertView;
            }
            if (viewType == VIEW_TYPE_HEAD) {
                Head head = (Head) getItem(position);
                holder.name.setText(head.name);
            } else {
                Item item = (Item) getItem(position);
                holder.name.setText(item.name);
                // If mType is not one of the three constants, only the name is set and the value
                // column keeps its layout default.
                switch (mType) {
                    case TYPE_SEND:
                        holder.text0.setText(item.sendValue);
                        break;
                    case TYPE_RECV:
                        holder.text0.setText(item.recValue);
                        break;
                    case TYPE_ALL:
                        // In TYPE_ALL, text0 comes from recv_value and receives recValue, and
                        // text1 from send_value receives sendValue.
                        holder.text0.setText(item.recValue);
                        holder.text1.setText(item.sendValue);
                        break;
                }
            }
            return view;
        }


        /**
         * Caches the row's TextViews in the view tag so that recycled rows skip findViewById.
         */
        public class Holder {
            public TextView name;
            public TextView text0;
            public TextView text1;
        }

    }

    /**
     * Marker type for list entries: a Head makes a title row and an Item makes a value row.
     */
    public interface ITalkingStatisticsData {
    }

    /**
     * A value row. recValue and sendValue are shown as given, in the columns chosen by the column
     * mode.
     */
    public static class Item implements ITalkingStatisticsData {
        public Item(String name, String recValue, String sendValue) {
            this.name = name;
            this.recValue = recValue;
            this.sendValue = sendValue;
        }

        public String name;
        public String recValue;
        public String sendValue;
    }

    ;

    public static class Head implements ITalkingStatisticsData {
        public Head(String title) {
            this.name = title;
        }

        public String name;
    }


    // The adapter is created in init(); outside adapters are ignored.
    @Override
    @Deprecated
    public void setAdapter(ListAdapter adapter) {
    }
}
