/*
 * Adapts LayerType rows for the layout list and tracks which row is selected. setData finds the
 * first row already flagged as selected and remembers its index. select and selectByLayerTag move
 * the flag from that remembered row to the new one and refresh the list. getView shows the flag by
 * enabling or disabling the row's icon and content views.
 */
package com.lanvilio.callscreen.layerctrl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilio.base.CommonAdapter;
import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.R;

import java.util.List;

public class LayerTypeAdapter extends CommonAdapter<LayerType> {
    /**
     * Starts at -1, meaning no row is selected. setData only overwrites it when the new data has a
     * selected row.
     */
    private int mLastSelectPosition = -1;

    public LayerTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<LayerType> data) {
        // 查找初始的选择
        for (int i = 0; i < data.size(); ++i) {
            LayerType type = data.get(i);
            if (type != null) {
                if (type.selected) {
                    // 保存位置
                    mLastSelectPosition = i;
                    break;
                }
            }
        }

        super.setData(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A row is inflated only when there is no view to recycle. Its child views are cached in a
        // Holder on the view tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tk_layctrl_item, parent
                    , false);
            holder = new Holder();

            holder.arrow = (ImageView) convertView.findViewById(R.id.layctrl_item_arrow);
            holder.icon = (ImageView) convertView.findViewById(R.id.layctrl_item_icon);
            holder.text = (TextView) convertView.findViewById(R.id.layctrl_item_text);
            holder.content = (ViewGroup) convertView.findViewById(R.id.layctrl_item_content);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        LayerType layerType = getItem(position);
        if (layerType != null) {
            holder.arrow.setVisibility(layerType.arrowEnable ? View.VISIBLE : View.GONE);
            holder.text.setText(layerType.textRes);
            holder.icon.setBackgroundResource(layerType.iconDrawableRes);
            // Selection is shown as the enabled state of the icon and content. Both cases are set
            // on every bind, so a recycled row never keeps an old state.
            if (layerType.selected) {
                holder.icon.setEnabled(true);
                holder.content.setEnabled(true);
            } else {
                holder.icon.setEnabled(false);
                holder.content.setEnabled(false);
            }
        } else {
            YLog.e("LayerControll", "getItem is null !");
        }

        return convertView;
    }

    /**
     * Choosing the current position again does nothing. For example, moving from 0 to 2 flags row
     * 2, clears row 0 and redraws. With no previous row (-1), only the new row is flagged.
     */
    public void select(int position) {
        int lastPosition = mLastSelectPosition;
        mLastSelectPosition = position;

        if (mLastSelectPosition != lastPosition) {
            LayerType selectType = getItem(position);
            selectType.selected = true;

            if (lastPosition != -1) {
                LayerType lastSelectLayerType = getItem(lastPosition);
                lastSelectLayerType.selected = false;
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Selects the first row whose tag equals the given one. A null or unknown tag changes nothing.
     */
    public void selectByLayerTag(String tag) {
        for (int i = 0; i < getCount(); ++i) {
            LayerType layerType = getItem(i);
            if (tag != null && tag.equals(layerType.tag)) {
                select(i);
                break;
            }
        }
    }

    private class Holder {
        ImageView arrow;
        ImageView icon;
        TextView text;
        ViewGroup content;
    }
}
