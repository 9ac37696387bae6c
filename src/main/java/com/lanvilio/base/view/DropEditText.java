package com.lanvilio.base.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.ListPopupWindow;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Edit box with a drop-down list under it. A tap on the box (or on its right drawable when it is
 * editable) opens the list; picking an item reports it to the DropEditListener and remembers it
 * as the selected item. With setEditable(false) the box is a plain chooser.
 */
public class DropEditText extends AppCompatEditText implements AdapterView.OnItemClickListener {
    private ListPopupWindow mPopup;
    private ListAdapter mAdapter;
    private DropEditListener mListener;
    private boolean mEditable = true;
    private Object mSelectItem;

    public interface DropEditListener {
        void onWindowShow();

        void onTextChange(CharSequence charSequence, int start, int before, int count);

        void onItemClick(AdapterView<?> adapterView, View view, int position, long id);
    }

    public DropEditText(Context context) {
        this(context, null);
    }

    public DropEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DropEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mListener != null) {
                    mListener.onTextChange(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        // Setting the same adapter again keeps the pick; only a different adapter clears it.
        if (adapter != mAdapter) {
            mSelectItem = null;
        }
        mAdapter = adapter;
        // The popup is made on the first showDropDown, so an existing one has to get the new
        // adapter here.
        if (mPopup != null) {
            mPopup.setAdapter(adapter);
        }
        // the first row counts as chosen until the user picks another
        if (mSelectItem == null && adapter != null && adapter.getCount() > 0) {
            mSelectItem = adapter.getItem(0);
        }
    }

    public void setDropEditListener(DropEditListener listener) {
        mListener = listener;
    }

    /**
     * Without focus, cursor or long press, every tap on the box opens the list (see onTouchEvent).
     */
    public void setEditable(boolean editable) {
        mEditable = editable;
        setFocusable(editable);
        setFocusableInTouchMode(editable);
        setCursorVisible(editable);
        setLongClickable(editable);
    }

    public boolean isEditable() {
        return mEditable;
    }

    /**
     * The adapter item last picked, or the first one before any pick.
     */
    public Object getSelectItem() {
        return mSelectItem;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The right-drawable zone is the whole right padding area, drawable padding included.
            boolean onRightDrawable = getCompoundDrawables()[2] != null
                    && event.getX() > getWidth() - getTotalPaddingRight();
            // The UP event is consumed, so super never sees it: no cursor move and no click
            // listener for this tap.
            if (!mEditable || onRightDrawable) {
                showDropDown();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void showDropDown() {
        // With no rows, nothing opens and onWindowShow is not called.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        if (mPopup == null) {
            mPopup = new ListPopupWindow(getContext());
            mPopup.setAnchorView(this);
            // A modal popup takes touches outside itself and closes on them.
            mPopup.setModal(true);
            mPopup.setOnItemClickListener(this);
            mPopup.setAdapter(mAdapter);
        }
        // The width is set on every show because the box may have been resized since the popup was
        // made.
        mPopup.setWidth(getWidth());
        mPopup.show();
        if (mListener != null) {
            mListener.onWindowShow();
        }
    }

    public void dismissDropDown() {
        if (mPopup != null) {
            mPopup.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopup != null && mPopup.isShowing();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mSelectItem = parent.getAdapter().getItem(position);
        dismissDropDown();
        if (mListener != null) {
            mListener.onItemClick(parent, view, position, id);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The popup is dismissed before detaching so it is not left showing after its anchor has
        // gone.
        dismissDropDown();
        super.onDetachedFromWindow();
    }
}
