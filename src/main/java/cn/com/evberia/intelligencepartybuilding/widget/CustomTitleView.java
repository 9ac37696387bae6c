package cn.com.evberia.intelligencepartybuilding.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar: a back button on the left, the title in the middle and an optional text or icon on
 * the right. Taps on the two sides go to {@link onViewClick}; without a listener the back button
 * finishes the activity.
 * <p>
 * Layout attributes (all optional): the title from android:text, app:title or app:titleText; its
 * colour from android:textColor or app:titleTextColor; the right icon from android:drawableRight,
 * android:drawableEnd or app:rightDrawable; the right text from app:rightText; the back icon from
 * android:drawableLeft, app:navigationIcon or app:leftDrawable; app:leftVisible (boolean) hides the
 * back button.
 */
public class CustomTitleView extends RelativeLayout {
    private static final int DEFAULT_TITLE_COLOR = 0xFF333333;

    private Context mContext;
    private ImageView mLeftImage;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImage;
    private onViewClick mViewClick;

    /**
     * Taps on the title bar's two sides.
     */
    public interface onViewClick {
        void leftClick();

        void rightClick();
    }

    public CustomTitleView(Context context) {
        this(context, null);
    }

    public CustomTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Attributes are read after the views exist, because they replace and tint the default
        // back icon. Listeners come last.
        initView();
        initAttrs(attrs);
        initListener();
    }

    private void initView() {
        setMinimumHeight(dp2px(48));
        int sidePadding = dp2px(12);

        mLeftImage = new ImageView(mContext);
        mLeftImage.setId(View.generateViewId());
        mLeftImage.setScaleType(ImageView.ScaleType.CENTER);
        mLeftImage.setPadding(sidePadding, 0, sidePadding, 0);
        mLeftImage.setContentDescription("返回");
        LayoutParams leftParams = new LayoutParams(dp2px(48), LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftImage, leftParams);

        mRightImage = new ImageView(mContext);
        mRightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mRightImage.setPadding(sidePadding, sidePadding, sidePadding, sidePadding);
        mRightImage.setVisibility(GONE);
        LayoutParams rightImageParams = new LayoutParams(dp2px(48), LayoutParams.MATCH_PARENT);
        rightImageParams.addRule(ALIGN_PARENT_RIGHT);
        rightImageParams.addRule(CENTER_VERTICAL);
        addView(mRightImage, rightImageParams);

        // The right text and the right icon share the same right-aligned slot. The setters keep at
        // most one of them visible.
        mRightText = new TextView(mContext);
        mRightText.setGravity(Gravity.CENTER);
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightText.setTextColor(DEFAULT_TITLE_COLOR);
        mRightText.setPadding(sidePadding, 0, sidePadding, 0);
        mRightText.setSingleLine(true);
        mRightText.setVisibility(GONE);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightTextParams.addRule(ALIGN_PARENT_RIGHT);
        rightTextParams.addRule(CENTER_VERTICAL);
        addView(mRightText, rightTextParams);

        mTitleText = new TextView(mContext);
        mTitleText.setGravity(Gravity.CENTER);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleText.setTextColor(DEFAULT_TITLE_COLOR);
        mTitleText.setSingleLine(true);
        mTitleText.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // 标题两侧留出按钮的宽度
        titleParams.leftMargin = dp2px(80);
        // The margins are fixed at 80dp on both sides, so the title stays centred whichever side
        // is shown. A longer title is ellipsized at the end.
        titleParams.rightMargin = dp2px(80);
        addView(mTitleText, titleParams);

        Drawable back = ContextCompat.getDrawable(mContext,
                android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        if (back != null) {
            // mutate() stops the tint from reaching other users of the same drawable. wrap() lets
            // the tint work on older platforms.
            back = DrawableCompat.wrap(back.mutate());
            DrawableCompat.setTint(back, DEFAULT_TITLE_COLOR);
        }
        // A null drawable leaves the back button empty but still clickable.
        mLeftImage.setImageDrawable(back);
    }

    private void initAttrs(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Priority is android:text, then app:title, then app:titleText.
        CharSequence title = readText(attrs, android.R.attr.text, appAttr("title"), appAttr("titleText"));
        if (title != null) {
            mTitleText.setText(title);
        }
        // One colour is used for the title, the right text and the back icon. The icon only gets
        // the colour's default state.
        ColorStateList titleColor = readColors(attrs, android.R.attr.textColor, appAttr("titleTextColor"));
        if (titleColor != null) {
            mTitleText.setTextColor(titleColor);
            mRightText.setTextColor(titleColor);
            // This is still the default back icon, because a custom left drawable is read only
            // afterwards. A custom icon is therefore left untinted.
            Drawable back = mLeftImage.getDrawable();
            if (back != null) {
                DrawableCompat.setTint(back, titleColor.getDefaultColor());
            }
        }
        Drawable left = readDrawable(attrs, android.R.attr.drawableLeft, android.R.attr.drawableStart,
                appAttr("navigationIcon"), appAttr("leftDrawable"));
        if (left != null) {
            mLeftImage.setImageDrawable(left);
        }
        // Only an explicit false hides the back button. An unset value (-1) or true keeps it.
        int leftVisible = readBoolean(attrs, appAttr("leftVisible"));
        if (leftVisible == 0) {
            mLeftImage.setVisibility(GONE);
        }
        // When app:rightText is also set, setRightText below hides this icon, so the text wins.
        Drawable right = readDrawable(attrs, android.R.attr.drawableRight, android.R.attr.drawableEnd,
                appAttr("rightDrawable"));
        if (right != null) {
            mRightImage.setImageDrawable(right);
            mRightImage.setVisibility(VISIBLE);
        }
        CharSequence rightText = readText(attrs, appAttr("rightText"));
        // An empty string counts as unset.
        if (!TextUtils.isEmpty(rightText)) {
            setRightText(rightText.toString());
        }
    }

    private void initListener() {
        mLeftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener replaces the back behaviour entirely. Without one, a tap does nothing
                // unless the context is an Activity.
                if (mViewClick != null) {
                    mViewClick.leftClick();
                } else if (mContext instanceof Activity) {
                    ((Activity) mContext).onBackPressed();
                }
            }
        });
        OnClickListener rightListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps on the right side are ignored.
                if (mViewClick != null) {
                    mViewClick.rightClick();
                }
            }
        };
        mRightImage.setOnClickListener(rightListener);
        mRightText.setOnClickListener(rightListener);
    }

    /**
     * Passing null restores the default back behaviour of the left button.
     */
    public void setOnViewClick(onViewClick viewClick) {
        mViewClick = viewClick;
    }

    public void setTitle(String title) {
        mTitleText.setText(title);
    }

    /**
     * Shows a text on the right in place of the right icon.
     */
    public void setRightText(String text) {
        mRightText.setText(text);
        // Empty or null text hides the text, but it does not bring back a previously hidden icon.
        mRightText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            mRightImage.setVisibility(GONE);
        }
    }

    public String getRightText() {
        return mRightText.getText().toString();
    }

    /**
     * Shows an icon on the right in place of the right text.
     */
    public void setRightDrawable(int resId) {
        mRightImage.setImageResource(resId);
        mRightImage.setVisibility(VISIBLE);
        // The right text stays set while hidden, so getRightText still returns it.
        mRightText.setVisibility(GONE);
    }

    /**
     * Only the icon is affected. The right text's visibility is left as it is.
     */
    public void setRightDrawableVisibility(int visibility) {
        mRightImage.setVisibility(visibility);
    }

    private int appAttr(String name) {
        return getResources().getIdentifier(name, "attr", mContext.getPackageName());
    }

    /**
     * Ids are tried in the given order, ids of 0 are skipped, and the first non-null text is
     * returned. Returns null when none is set.
     */
    private CharSequence readText(AttributeSet attrs, int... attrIds) {
        for (int attr : attrIds) {
            if (attr == 0) continue;
            TypedArray a = mContext.obtainStyledAttributes(attrs, new int[]{attr});
            // The finally block recycles the array on the early-return path too.
            try {
                CharSequence text = a.getText(0);
                if (text != null) {
                    return text;
                }
            } finally {
                a.recycle();
            }
        }
        return null;
    }

    private ColorStateList readColors(AttributeSet attrs, int... attrIds) {
        for (int attr : attrIds) {
            if (attr == 0) continue;
            TypedArray a = mContext.obtainStyledAttributes(attrs, new int[]{attr});
            try {
                // A value that cannot be read as a colour is skipped, and the next id is tried.
                ColorStateList colors = a.getColorStateList(0);
                if (colors != null) {
                    return colors;
                }
            } catch (Exception ignored) {
            } finally {
                a.recycle();
            }
        }
        return null;
    }

    private Drawable readDrawable(AttributeSet attrs, int... attrIds) {
        for (int attr : attrIds) {
            if (attr == 0) continue;
            TypedArray a = mContext.obtainStyledAttributes(attrs, new int[]{attr});
            try {
                // A value that cannot be loaded as a drawable is skipped, and the next id is
                // tried.
                Drawable drawable = a.getDrawable(0);
                if (drawable != null) {
                    return drawable;
                }
            } catch (Exception ignored) {
            } finally {
                a.recycle();
            }
        }
        return null;
    }

    /**
     * @return 1 for true, 0 for false, -1 when not set
     */
    private int readBoolean(AttributeSet attrs, int attr) {
        if (attr == 0) return -1;
        TypedArray a = mContext.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            // hasValue separates "not set" from false. The default of true passed to getBoolean is
            // never used.
            if (!a.hasValue(0)) return -1;
            return a.getBoolean(0, true) ? 1 : 0;
        } finally {
            a.recycle();
        }
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
