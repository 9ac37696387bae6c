/*
 * Binds a String section title to the info_title_item header row and registers a child click on
 * item_more. Titles containing one of two markers get part of their text greyed and set to 14dp.
 * The bounds of that part come from the color and fontsize locals, which here hold span start and
 * end offsets.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.infomation;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

public class TitleItemProvider extends BaseInfomationtemProvider {

    public TitleItemProvider(Context context) {
        super(context);
    }

    @Override
    protected void setData(BaseViewHolder billBaseHolder, Object o) {
        try {

            if (o instanceof String) {
                // color and fontsize serve as the start and end offsets of the spans below; both
                // stay 0 for titles matching neither marker.
                int color = 0, fontsize = 0;
                String str_title = (String) o;
                SpannableString spannableString = new SpannableString(str_title);
                if (str_title.contains("亮支部动态")) {
                    color = 5;
                    fontsize = 16;
                } else if (str_title.contains("热点排行")) {
                    color = 4;
                    fontsize = 13;
                } else {
                    billBaseHolder.setText(R.id.item_title, TextUtils.isEmpty(str_title) ? "" : str_title);
                }

                // The first marker gives characters 5 to 16 and the second gives 4 to 13, while 0
                // and 0 cover nothing. The spanned string is set last, so it replaces any text set
                // in the else branch.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), color, fontsize, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置颜色
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), color, fontsize, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                billBaseHolder.setText(R.id.item_title, spannableString);
                // Taps on the more button go to the hosting adapter's child-click listener.
                billBaseHolder.addOnClickListener(R.id.item_more);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int viewType() {
        return 600;
    }

    @Override
    public int layout() {
        return R.layout.info_title_item;
    }


}
