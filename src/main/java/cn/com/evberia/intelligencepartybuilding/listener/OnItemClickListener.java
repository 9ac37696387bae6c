/*
 * Callback contract for reporting a click on a view at a given list position.
 */
package cn.com.evberia.intelligencepartybuilding.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
