/*
 * Shows a list of MenuItem rows as an overlay fragment placed above an anchor view, with a
 * translucent backdrop over the activity content. show adds the fragment without a container;
 * initView then builds the adapter from the argument list, sizes the list to at most five rows,
 * attaches the backdrop and the menu to the activity's content view, and calls setLocation to
 * place it from the anchor. Clicking a row or the backdrop calls dismiss, which pops and removes
 * the fragment and notifies the dismiss listener, and onDestroyView detaches the two views.
 * mCreating covers the gap between committing the add and initView, so a second show does not add
 * the fragment twice.
 */
package com.lanvilio.callscreen.sheet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvilio.base.SimpleAdapter;
import com.lanvilio.base.YlCompatFragment;
import com.lanvilio.base.util.DisplayUtils;
import com.lanvilio.base.util.YLog;
import com.lanvilio.base.view.ViewHolder;
import com.lanvilio.callscreen.R;
import com.lanvilio.callscreen.TalkManager;

import java.util.ArrayList;

/**
 * Shows a masked pop-up menu anchored to a view.
 */
public class PopMenuSheet extends YlCompatFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Arguments key for the first item list; factories here and in subclasses store the list under
     * it.
     */
    protected static final String KEY_ITEM_SOURCE = "KEY_ITEM_SOURCE";

    private static final String TAG = "MoreMenuDialogFragment";
    protected ViewGroup mGroup;
    protected View mBg;
    protected View mView;
    protected ListView mListView;
    protected PopmenuListAdapter mAdapter;
    protected View mAnchorView;
    protected Context mContext;

    /**
     * Source list for getItem and the selection helpers; filled from the arguments in initView
     * only when it is still null.
     */
    protected ArrayList<MenuItem> mItemList;
    protected OnSubMenuClickListener mOnSubMenuClick;
    protected OnMoreMenuDialogDismissListener mOnMoreMenuDialogDismiss;

    /**
     * mWidth becomes 47% of the screen width in initView; mHeight is the last height passed to
     * setSize and sets the vertical offset in setLocation.
     */
    protected int mWidth, mHeight;
    /**
     * Distance from the menu's right edge to its arrow, read from resources in initView;
     * setLocation uses it to put the arrow over the anchor's horizontal centre.
     */
    protected int mArrowRightMargin = 0;


    protected final int MAX_SHOW_COUNT = 5;
    protected boolean mShow = false;

    /**
     * True from committing the add until initView runs, which blocks a second add while the
     * transaction is pending.
     */
    protected boolean mCreating = false;

    public static PopMenuSheet newInstance(ArrayList<MenuItem> items) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_ITEM_SOURCE, items);
        PopMenuSheet fragment = new PopMenuSheet();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When already attached, only repositions against the anchor kept from the first call; the
     * anchorView argument is then ignored. Synchronized so two concurrent calls cannot both pass
     * the mCreating check.
     */
    public synchronized void show(FragmentManager manager, View anchorView) {
        if (isAdded()) {
            setLocation();
            return;
        }
        if (mCreating) {
            return;
        }
        mAnchorView = anchorView;

        FragmentTransaction ft = manager.beginTransaction();
        // Added with a tag and no container id, so the transaction places no view; initView
        // attaches the views itself. The back-stack entry is the one dismiss pops, and
        // commitAllowingStateLoss lets this run even after the activity saved its state.
        ft.add(this, TAG);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
        mCreating = true;
    }

    /**
     * The dismiss listener runs when the fragment was not attached, or after the removal ran or
     * threw; the early returns for a null activity or FragmentManager skip it.
     */
    public void dismiss() {
        if (isAdded()) {
            try {
                if (getActivity() == null) {
                    YLog.i(TAG, "dismiss when activity is null !");
                    return;
                }

                if (getFragmentManager() == null) {
                    YLog.i(TAG, "dismiss when FragmentManager is null !");
                    return;
                }

                // Pops the entry added by show, then also removes the fragment in a separate
                // transaction.
                getFragmentManager().popBackStack();

                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(this);
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mOnMoreMenuDialogDismiss != null) {
            mOnMoreMenuDialogDismiss.onMoreMenuDialogDismiss(this);
        }
    }

    @Override
    protected void println(String log) {
        TalkManager.getInstance().print(Log.VERBOSE, TAG, log);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.tk_pop_menu;
    }

    @Override
    protected void initView(View parent) {
        mShow = true;
        mCreating = false;

        // Hides any soft keyboard open for the currently focused view before the menu appears.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            View focusView = getActivity().getCurrentFocus();
            if (focusView != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }
        mView = parent;
        mContext = mView.getContext();
        if (mItemList == null) {
            mItemList = getArguments().getParcelableArrayList(KEY_ITEM_SOURCE);
        }
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.tk_menu_subitem_height);
        int mTopPadding = mContext.getResources().getDimensionPixelSize(R.dimen.tk_sub_menu_top_padding);
        int mBottomPadding = mContext.getResources().getDimensionPixelSize(R.dimen.tk_sub_menu_bottom_padding);
        mArrowRightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.tk_pop_arrow_right_margin);

        // A 1080 px wide screen gives round(507.6) = 508 px.
        mWidth = (int) Math.round(DisplayUtils.getScreenSize(mContext).x * 0.47);

        mListView = (ListView) parent.findViewById(R.id.submenu);
        mAdapter = createAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // At most five rows plus padding are shown; longer lists scroll inside the ListView.
        if (mAdapter.getCount() < 5) {
            setSize(mWidth, height * mAdapter.getCount() + mBottomPadding + mTopPadding);
        } else {
            setSize(mWidth, height * 5 + mBottomPadding + mTopPadding);
        }

        // Black backdrop at alpha 0x88, a little over half opacity, that fills the content view;
        // tapping it dismisses through onClick.
        mBg = new View(getActivity());
        mBg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBg.setBackgroundColor(Color.argb(0x88, 0, 0, 0));
        mBg.setOnClickListener(this);

        mGroup = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        // The backdrop is added before the menu so the menu is drawn on top of it.
        mGroup.addView(mBg);
        mGroup.addView(mView);

        setLocation();
    }

    /**
     * Places the menu above the anchor with its arrow over the anchor's centre: with the anchor at
     * x=900 and 100 px wide, mWidth 500 and margin 40, translationX = 900-500+40+50 = 490; with
     * the anchor at y=1800 and mHeight 256, translationY = 1544. Nothing moves when there is no
     * anchor.
     */
    protected void setLocation() {
        if (mAnchorView == null) {
            return;
        }
        int width = mAnchorView.getWidth();
        int[] xy = new int[2];
        mAnchorView.getLocationInWindow(xy);
        int right = xy[0] - mWidth + mArrowRightMargin + width / 2;
        int top = xy[1] - mHeight;

        mView.setTranslationX(right);
        mView.setTranslationY(top);
    }

    /**
     * Stores the size for setLocation and applies it to the menu view, creating layout params if
     * it has none; after a height change setLocation must run again to keep the menu above the
     * anchor.
     */
    protected void setSize(int width, int height) {
        mHeight = height;
        mWidth = width;
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        mView.setLayoutParams(params);
    }

    @Override
    public void onDestroyView() {
        // Clears the showing flag and detaches both views added in initView, since the transaction
        // never placed them.
        mShow = false;
        if (mGroup != null && mBg != null && mView != null) {
            mGroup.removeView(mBg);
            mGroup.removeView(mView);
        }
        super.onDestroyView();
    }

    public boolean isShowing() {
        return mShow;
    }

    public PopmenuListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Linear search by tag that returns the first match, or null when no item has the tag, so the
     * select helpers below need a tag that is present.
     */
    public MenuItem getItem(int tag) {
        MenuItem ret = null;
        for (MenuItem item : mItemList) {
            if (item.tag == tag) {
                ret = item;
                break;
            }
        }
        return ret;
    }

    /**
     * The item must already be in mItemList as found by equals; indexOf returns -1 otherwise and
     * get then throws. Copies the new values into the stored item and redraws.
     */
    public void updateItem(MenuItem item) {
        int index = mItemList.indexOf(item);
        mItemList.get(index).update(item);
        mAdapter.notifyDataSetChanged();
    }

    public void selectItem(int tag) {
        getItem(tag).select = true;
        mAdapter.notifyDataSetChanged();
    }

    public void unSelectItem(int tag) {
        getItem(tag).select = false;
        mAdapter.notifyDataSetChanged();
    }

    public void toggleItemSelect(int tag) {
        getItem(tag).select = !getItem(tag).select;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses before notifying, and takes the clicked item from the adapter, so the callback
        // gets the row that was shown.
        dismiss();
        if (mOnSubMenuClick != null) {
            MenuItem item = (MenuItem) parent.getAdapter().getItem(position);
            mOnSubMenuClick.onSubMenuClick(item);
        }
    }

    private PopmenuListAdapter createAdapter() {
        PopmenuListAdapter adapter = new PopmenuListAdapter(mContext);
        adapter.setData(mItemList);
        return adapter;
    }

    public void setOnSubMenuClickLsnr(OnSubMenuClickListener onSubMenuClick) {
        this.mOnSubMenuClick = onSubMenuClick;
    }

    public void setOnMoreMenuDialogDismiss(OnMoreMenuDialogDismissListener listener) {
        this.mOnMoreMenuDialogDismiss = listener;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }


    public interface OnMoreMenuDialogDismissListener {
        void onMoreMenuDialogDismiss(PopMenuSheet dialog);
    }

    public interface OnSubMenuClickListener {
        void onSubMenuClick(MenuItem menuItem);
    }

    /**
     * Row adapter that overrides getView itself, leaving convert empty; each row shows the
     * selected or the normal text and left icon according to the item's select flag.
     */
    public static class PopmenuListAdapter extends SimpleAdapter<MenuItem> {
        public PopmenuListAdapter(Context context) {
            super(context, R.layout.tk_more_subitem, new ArrayList<MenuItem>());
        }

        @Override
        public void convert(ViewHolder holder, MenuItem t) {
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Reuses a recycled row view and inflates only when none is passed in.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.tk_more_subitem, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.menu_text);
            MenuItem item = getItem(position);
            if (item.select) {
                textView.setText(item.selectedText);
                textView.setCompoundDrawablesWithIntrinsicBounds(item.selectedIconRes, 0, 0, 0);
            } else {
                textView.setText(item.normalText);
                textView.setCompoundDrawablesWithIntrinsicBounds(item.normalIconRes, 0, 0, 0);
            }
            return convertView;
        }
    }

}
