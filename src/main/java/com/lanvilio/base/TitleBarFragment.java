/*
 * Adds a title bar with left, centre, right and close areas to the status-bar layout built by
 * StatusBarFragment. onCreateView inflates the bar, sizes it to the theme's actionBarSize and
 * inserts it at child index 1 of the returned container. initTitleView then caches the bar's views
 * and wires D-pad navigation between the left and right areas. The public setters pick a view by a
 * LOC_ constant and change its listener, text, colour, drawable, visibility or enabled state.
 * Every setter checks for null first, so calls made before the view exists have no effect.
 */
package com.lanvilio.base;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class TitleBarFragment<D> extends StatusBarFragment<D> implements View.OnFocusChangeListener {
    /**
     * No switch in this class has a case for LOC_TOTAL, so passing it to any setter falls to the
     * default branch and changes nothing.
     */
    public static final int LOC_TOTAL = 0;
    public static final int LOC_LEFT = 1;
    public static final int LOC_RIGHT = 2;
    public static final int LOC_CENTER = 3;
    public static final int LOC_CLOSE = 4;
    private RelativeLayout mLayoutLeft;
    private RelativeLayout mLayoutRight;
    private RelativeLayout mLayoutCenter;
    private TextView mTextViewTitle;
    private ImageView mImageViewLeft;
    private ImageView mImageViewRight;
    private TextView mTextViewLeft;
    private TextView mTextViewRight;
    private TextView mBtnClose;
    /**
     * Finishes the host activity when the close button is clicked; a listener set through
     * LOC_CLOSE replaces this one.
     */
    private View.OnClickListener defaultClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_close) {
                getActivity().finish();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        if (root != null) {
            View titleBar = View.inflate(root.getContext(), R.layout.bs_layout_title_bar, null);
            TypedValue tv = new TypedValue();
            // The theme dimension is converted to pixels with the current display metrics; for
            // example, 56dp on a screen of density 2.0 becomes 112 px.
            getContext().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);
            int actionBarHeight = (int) tv.getDimension(getResources().getDisplayMetrics());
            // Index 1 places the bar after the container's first child, so in a wrapper holding
            // only the status strip before the content was appended, it lands between the strip
            // and the content.
            root.addView(titleBar, 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight));
            initTitleView(titleBar);
        }
        return root;
    }

    private void initTitleView(View v) {
        mTextViewTitle = (TextView) v.findViewById(R.id.title);
        mLayoutCenter = (RelativeLayout) v.findViewById(R.id.title_rl_center);

        mBtnClose = (TextView) v.findViewById(R.id.btn_close);
        // The close button starts hidden and appears only through setTitleBarVisibility(LOC_CLOSE,
        // View.VISIBLE).
        mBtnClose.setVisibility(View.GONE);
        mBtnClose.setOnClickListener(defaultClickListener);

        mLayoutLeft = (RelativeLayout) v.findViewById(R.id.title_rl_left);
        mLayoutLeft.setOnFocusChangeListener(this);
        // The left area starts focusable and takes focus, so D-pad users land on it first.
        mLayoutLeft.setFocusable(true);
        mLayoutLeft.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled: centre clicks the left area and right moves focus to
                // the right area, while other keys return false and keep their default handling.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            mLayoutLeft.performClick();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            mLayoutRight.requestFocus();
                            return true;
                    }
                }
                return false;
            }
        });
        mLayoutLeft.requestFocus();
        mTextViewLeft = (TextView) v.findViewById(R.id.left_tv);
        mImageViewLeft = (ImageView) v.findViewById(R.id.left_btn);

        mLayoutRight = (RelativeLayout) v.findViewById(R.id.title_rl_right);
        mLayoutRight.setOnFocusChangeListener(this);
        // The right area stays unfocusable until setTitleBarOnClickListener(LOC_RIGHT, ...) is
        // called, so before that a D-pad right from the left area cannot move focus onto it.
        mLayoutRight.setFocusable(false);
        mLayoutRight.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Mirrors the left handler: centre clicks the right area and left sends focus back
                // to the left area.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            mLayoutRight.performClick();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            mLayoutLeft.requestFocus();
                            return true;
                    }
                }
                return false;
            }
        });
        mTextViewRight = (TextView) v.findViewById(R.id.right_tv);
        mImageViewRight = (ImageView) v.findViewById(R.id.right_btn);
    }

    public void setTitle(CharSequence title) {
        if (mTextViewTitle != null) {
            mTextViewTitle.setText(title);
        }
    }

    public void setTitle(int stringId) {
        if (mTextViewTitle != null) {
            mTextViewTitle.setText(stringId);
        }
    }

    /**
     * Also makes the left or right area focusable so the D-pad can reach it; the centre and close
     * targets get their listener without any change to focusability.
     */
    public void setTitleBarOnClickListener(int location, View.OnClickListener l) {
        View view = null;
        switch (location) {
            case LOC_LEFT:
                view = mLayoutLeft;
                if (mLayoutLeft != null) {
                    mLayoutLeft.setFocusable(true);
                }
                break;
            case LOC_RIGHT:
                view = mLayoutRight;
                if (mLayoutRight != null) {
                    mLayoutRight.setFocusable(true);
                }
                break;
            case LOC_CENTER:
                view = mTextViewTitle;
                break;
            case LOC_CLOSE:
                view = mBtnClose;
                break;
            default:
                break;
        }
        if (view != null) {
            view.setOnClickListener(l);
        }
    }

    public void setTitleBarText(int location, int resid) {
        setTitleBarText(location, getString(resid));
    }

    public void setTitleBarText(int location, CharSequence text) {
        switch (location) {
            case LOC_LEFT:
                if (mTextViewLeft != null) {
                    mTextViewLeft.setText(text);
                }
                break;
            case LOC_RIGHT:
                if (mTextViewRight != null) {
                    mTextViewRight.setText(text);
                }
                break;
            case LOC_CENTER:
                setTitle(text);
                break;
            case LOC_CLOSE:
                if (mBtnClose != null) {
                    mBtnClose.setText(text);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces every child of the chosen area with view at full size; LOC_CLOSE is not handled
     * here. For LOC_LEFT or LOC_RIGHT the cached text and image views are removed from the layout,
     * so later text, colour or drawable calls for that side change views that are no longer shown.
     */
    public void setTitleBarView(int location, View view) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        switch (location) {
            case LOC_LEFT:
                if (mLayoutLeft != null) {
                    mLayoutLeft.removeAllViews();
                    mLayoutLeft.addView(view, lp);
                }
                break;
            case LOC_RIGHT:
                if (mLayoutRight != null) {
                    mLayoutRight.removeAllViews();
                    mLayoutRight.addView(view, lp);
                }
                break;
            case LOC_CENTER:
                if (mLayoutCenter != null) {
                    mLayoutCenter.removeAllViews();
                    mLayoutCenter.addView(view, lp);
                }
                break;
            default:
                break;
        }
    }

    /**
     * For the sides this acts on the whole area, so text and image change together; the centre
     * target is the title text only, not the mLayoutCenter area that setTitleBarView fills.
     */
    public void setTitleBarVisibility(int location, int visibility) {
        View view = null;
        switch (location) {
            case LOC_LEFT:
                view = mLayoutLeft;
                break;
            case LOC_RIGHT:
                view = mLayoutRight;
                break;
            case LOC_CENTER:
                view = mTextViewTitle;
                break;
            case LOC_CLOSE:
                view = mBtnClose;
                break;
            default:
                break;
        }
        if (view != null) {
            int currentVisibility = view.getVisibility();
            if (visibility != currentVisibility) {
                view.setVisibility(visibility);
            }
        }
    }

    public void setTitleBarEnabled(int location, boolean enabled) {
        View view = null;
        switch (location) {
            case LOC_LEFT:
                view = mLayoutLeft;
                break;
            case LOC_RIGHT:
                view = mLayoutRight;
                break;
            case LOC_CENTER:
                view = mTextViewTitle;
                break;
            case LOC_CLOSE:
                view = mBtnClose;
                break;
            default:
                break;
        }
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    /**
     * Takes a colour value such as 0xFF000000, not a resource id; the int overload of
     * setTitleBarTextColorStateList is the one that resolves a resource.
     */
    public void setTitleBarTextColor(int location, int color) {
        switch (location) {
            case LOC_LEFT:
                if (mTextViewLeft != null) {
                    mTextViewLeft.setTextColor(color);
                }
                break;
            case LOC_RIGHT:
                if (mTextViewRight != null) {
                    mTextViewRight.setTextColor(color);
                }
                break;
            case LOC_CENTER:
                if (mTextViewTitle != null) {
                    mTextViewTitle.setTextColor(color);
                }
                break;
            case LOC_CLOSE:
                if (mBtnClose != null) {
                    mBtnClose.setTextColor(color);
                }
                break;
            default:
                break;
        }
    }

    public void setTitleBarTextColorStateList(int location, int color) {
        // Resolves the id with getColorStateList, so a plain colour resource also works and yields
        // a single-state list.
        setTitleBarTextColorStateList(location, getResources().getColorStateList(color));
    }

    public void setTitleBarTextColorStateList(int location, ColorStateList color) {
        switch (location) {
            case LOC_LEFT:
                if (mTextViewLeft != null) {
                    mTextViewLeft.setTextColor(color);
                }
                break;
            case LOC_RIGHT:
                if (mTextViewRight != null) {
                    mTextViewRight.setTextColor(color);
                }
                break;
            case LOC_CENTER:
                if (mTextViewTitle != null) {
                    mTextViewTitle.setTextColor(color);
                }
                break;
            case LOC_CLOSE:
                if (mBtnClose != null) {
                    mBtnClose.setTextColor(color);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the left and right image views take drawables here; a null argument clears that image
     * or background.
     */
    public void setTitleBarDrawable(int location, Drawable image, Drawable background) {
        switch (location) {
            case LOC_LEFT:
                if (mImageViewLeft != null) {
                    mImageViewLeft.setImageDrawable(image);
                    mImageViewLeft.setBackgroundDrawable(background);
                }
                break;
            case LOC_RIGHT:
                if (mImageViewRight != null) {
                    mImageViewRight.setImageDrawable(image);
                    mImageViewRight.setBackgroundDrawable(background);
                }
                break;
            default:
                break;
        }
    }

    public void setTitleBarDrawable(int location, int imageResId, int backgroundResId) {
        // Ids of 0 or below become null, so for example (LOC_RIGHT, someIcon, 0) sets the icon and
        // clears the background.
        setTitleBarDrawable(location, imageResId > 0 ? getResources().getDrawable(imageResId) : null, backgroundResId > 0 ? getResources().getDrawable(backgroundResId)
                : null);
    }

    /**
     * Left empty; both side areas register this fragment as their focus listener, so a subclass
     * override receives their focus changes.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
}
