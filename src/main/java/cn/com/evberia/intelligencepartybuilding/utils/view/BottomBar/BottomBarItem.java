package cn.com.evberia.intelligencepartybuilding.utils.view.BottomBar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of the bottom bar: an icon above a label. The selected state switches the icon and the
 * label colour.
 * <p>
 * Layout attributes (all optional): android:text, android:src (a selector with state_selected
 * works too), android:textColor, android:textSize, android:drawablePadding; and, when the app
 * declares them, app:itemText, app:iconNormal, app:iconSelected, app:textColorNormal,
 * app:textColorSelected, app:itemTextSize, app:iconWidth, app:iconHeight, app:itemMarginTop.
 */
public class BottomBarItem extends LinearLayout {
    private static final int DEFAULT_NORMAL_COLOR = 0xFF999999;
    private static final int DEFAULT_SELECTED_COLOR = 0xFFD81E06;

    private Context mContext;
    private ImageView mImageView;
    private TextView mTextView;

    private Drawable mIconNormal;
    private Drawable mIconSelected;
    private ColorStateList mTextColors;
    private int mTextColorNormal = DEFAULT_NORMAL_COLOR;
    private int mTextColorSelected = DEFAULT_SELECTED_COLOR;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initAttrs(attrs);
        setStatus(false);
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);

        mImageView = new ImageView(mContext);
        int iconSize = dp2px(24);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        addView(mImageView, iconParams);

        mTextView = new TextView(mContext);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setSingleLine(true);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp2px(2);
        addView(mTextView, textParams);
    }

    private void initAttrs(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // 文字
        CharSequence text = readText(attrs, android.R.attr.text);
        CharSequence itemText = readText(attrs, appAttr("itemText"));
        mTextView.setText(itemText != null ? itemText : text);

        // 图标
        mIconNormal = readDrawable(attrs, appAttr("iconNormal"));
        if (mIconNormal == null) {
            mIconNormal = readDrawable(attrs, android.R.attr.src);
        }
        mIconSelected = readDrawable(attrs, appAttr("iconSelected"));

        // 文字颜色
        mTextColors = readColors(attrs, android.R.attr.textColor);
        ColorStateList normal = readColors(attrs, appAttr("textColorNormal"));
        ColorStateList selected = readColors(attrs, appAttr("textColorSelected"));
        if (normal != null) {
            mTextColorNormal = normal.getDefaultColor();
            mTextColors = null;
        }
        if (selected != null) {
            mTextColorSelected = selected.getDefaultColor();
            mTextColors = null;
        }

        // 尺寸
        int textSize = readDimension(attrs, appAttr("itemTextSize"));
        if (textSize <= 0) {
            textSize = readDimension(attrs, android.R.attr.textSize);
        }
        if (textSize > 0) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        LayoutParams iconParams = (LayoutParams) mImageView.getLayoutParams();
        int iconWidth = readDimension(attrs, appAttr("iconWidth"));
        int iconHeight = readDimension(attrs, appAttr("iconHeight"));
        if (iconWidth > 0) {
            iconParams.width = iconWidth;
        }
        if (iconHeight > 0) {
            iconParams.height = iconHeight;
        }
        mImageView.setLayoutParams(iconParams);
        int marginTop = readDimension(attrs, appAttr("itemMarginTop"));
        if (marginTop < 0) {
            marginTop = readDimension(attrs, android.R.attr.drawablePadding);
        }
        if (marginTop >= 0) {
            LayoutParams textParams = (LayoutParams) mTextView.getLayoutParams();
            textParams.topMargin = marginTop;
            mTextView.setLayoutParams(textParams);
        }
        // 没有图标时只显示文字
        mImageView.setVisibility(mIconNormal == null && mIconSelected == null ? GONE : VISIBLE);
    }

    /**
     * Shows the item as selected or not: the selected icon (or the state_selected drawable of the
     * normal icon) and the selected text colour.
     */
    public void setStatus(boolean isSelected) {
        setSelected(isSelected);
        if (isSelected && mIconSelected != null) {
            mImageView.setImageDrawable(mIconSelected);
        } else {
            mImageView.setImageDrawable(mIconNormal);
        }
        if (mTextColors != null) {
            mTextView.setTextColor(mTextColors);
        } else {
            mTextView.setTextColor(isSelected ? mTextColorSelected : mTextColorNormal);
        }
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    private int appAttr(String name) {
        return getResources().getIdentifier(name, "attr", mContext.getPackageName());
    }

    private CharSequence readText(AttributeSet attrs, int attr) {
        if (attr == 0) return null;
        TypedArray a = mContext.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return a.getText(0);
        } finally {
            a.recycle();
        }
    }

    private Drawable readDrawable(AttributeSet attrs, int attr) {
        if (attr == 0) return null;
        TypedArray a = mContext.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return a.getDrawable(0);
        } catch (Exception e) {
            return null;
        } finally {
            a.recycle();
        }
    }

    private ColorStateList readColors(AttributeSet attrs, int attr) {
        if (attr == 0) return null;
        TypedArray a = mContext.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return a.getColorStateList(0);
        } catch (Exception e) {
            return null;
        } finally {
            a.recycle();
        }
    }

    private int readDimension(AttributeSet attrs, int attr) {
        if (attr == 0) return -1;
        TypedArray a = mContext.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return a.getDimensionPixelSize(0, -1);
        } catch (Exception e) {
            return -1;
        } finally {
            a.recycle();
        }
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
