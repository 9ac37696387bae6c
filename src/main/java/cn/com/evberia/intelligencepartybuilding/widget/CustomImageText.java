package cn.com.evberia.intelligencepartybuilding.widget;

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
 * A clickable entry made of an icon above a short label (used for the channel grid).
 * <p>
 * Layout attributes (optional): android:src or app:image for the icon, android:text or app:text
 * for the label, android:textColor, android:textSize, android:drawablePadding (gap).
 */
public class CustomImageText extends LinearLayout {
    private Context mContext;
    private ImageView mImageView;
    private TextView mTextView;

    public CustomImageText(Context context) {
        this(context, null);
    }

    public CustomImageText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomImageText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The views are built before the attributes are read, so XML values override the defaults
        // and the drawablePadding step can find the label's layout params.
        initView();
        initAttrs(attrs);
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);

        mImageView = new ImageView(mContext);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = dp2px(40);
        addView(mImageView, new LayoutParams(size, size));

        mTextView = new TextView(mContext);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTextView.setTextColor(0xFF333333);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setSingleLine(true);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp2px(6);
        addView(mTextView, textParams);
    }

    private void initAttrs(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // An android attribute is tried before its app counterpart, and the first one that yields
        // a value wins. Ids of 0 come from appAttr when the app declares no such attribute, and
        // they are skipped.
        int[] imageAttrs = {android.R.attr.src, appAttr("image")};
        for (int attr : imageAttrs) {
            if (attr == 0) continue;
            TypedArray a = mContext.obtainStyledAttributes(attrs, new int[]{attr});
            Drawable d = a.getDrawable(0);
            a.recycle();
            if (d != null) {
                mImageView.setImageDrawable(d);
                break;
            }
        }
        int[] textAttrs = {android.R.attr.text, appAttr("text")};
        for (int attr : textAttrs) {
            if (attr == 0) continue;
            TypedArray a = mContext.obtainStyledAttributes(attrs, new int[]{attr});
            CharSequence text = a.getText(0);
            a.recycle();
            if (text != null) {
                mTextView.setText(text);
                break;
            }
        }
        TypedArray a = mContext.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        ColorStateList color = a.getColorStateList(0);
        a.recycle();
        if (color != null) {
            mTextView.setTextColor(color);
        }
        a = mContext.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize});
        // -1 marks "not set". Only a positive size replaces the default 13sp, so textSize="0" is
        // ignored.
        int textSize = a.getDimensionPixelSize(0, -1);
        a.recycle();
        if (textSize > 0) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        a = mContext.obtainStyledAttributes(attrs, new int[]{android.R.attr.drawablePadding});
        int gap = a.getDimensionPixelSize(0, -1);
        a.recycle();
        // An explicit gap of 0 removes the 6dp default margin. Only an unset gap (-1) keeps it.
        if (gap >= 0) {
            // These are the LinearLayout params given to the label in initView.
            LayoutParams textParams = (LayoutParams) mTextView.getLayoutParams();
            textParams.topMargin = gap;
            mTextView.setLayoutParams(textParams);
        }
    }

    private int appAttr(String name) {
        // Returns 0 when the app package declares no attribute with this name.
        return getResources().getIdentifier(name, "attr", mContext.getPackageName());
    }

    private int dp2px(float dp) {
        // The fraction is truncated. For example, 40dp at density 2.625 is 105.0 px, and 6dp at
        // density 1.5 is 9 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
