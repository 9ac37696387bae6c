package cn.com.evberia.intelligencepartybuilding.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Simple prompt dialog: a title, an optional message, a confirm button and an optional cancel
 * button. A button with a listener leaves dismissing to it; without one it just dismisses.
 */
public class CustomDialog extends Dialog {
    private static final int COLOR_TITLE = 0xFF333333;
    private static final int COLOR_CONTENT = 0xFF666666;
    private static final int COLOR_CONFIRM = 0xFFD81E06;
    private static final int COLOR_CANCEL = 0xFF999999;
    private static final int COLOR_LINE = 0xFFE5E5E5;

    private Context mContext;
    private String mTitle;
    private String mContent;
    private String mConfirmText;
    private String mCancelText;
    private View.OnClickListener mConfirmListener;
    private View.OnClickListener mCancelListener;
    private boolean mCanBackPress = true;

    private TextView mTitleView;
    private TextView mContentView;
    private TextView mConfirmView;
    private TextView mCancelView;

    /**
     * Dialog with one button.
     */
    public CustomDialog(Context context, String title, String content, String confirmText,
                        View.OnClickListener confirmListener) {
        this(context, title, content, confirmText, confirmListener, null);
    }

    /**
     * Dialog with a confirm and a cancel button; a null or empty cancelText hides cancel.
     */
    public CustomDialog(Context context, String title, String content, String confirmText,
                        View.OnClickListener confirmListener, String cancelText) {
        // Passes a null cancel listener, so cancel only dismisses. The seven-argument constructor
        // takes the listeners before the texts.
        this(context, title, content, confirmListener, null, confirmText, cancelText);
    }

    /**
     * Dialog with two buttons that both report to a listener (a null listener just dismisses).
     */
    public CustomDialog(Context context, String title, String content, View.OnClickListener confirmListener,
                        View.OnClickListener cancelListener, String confirmText, String cancelText) {
        super(context);
        mContext = context;
        mTitle = title;
        mContent = content;
        mConfirmText = confirmText;
        mConfirmListener = confirmListener;
        mCancelListener = cancelListener;
        mCancelText = cancelText;
        // Must come before setContentView in initView, because window features cannot be requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The views are built here, so the content is in place before show(). onCreate only sizes
        // the window.
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners of the white root show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Uses 80% of the screen width; for example, 1080 px gives 864 px.
            lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    private void initView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp2px(8));
        root.setBackground(bg);

        mTitleView = new TextView(mContext);
        mTitleView.setTextColor(COLOR_TITLE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setPadding(dp2px(20), dp2px(20), dp2px(20), dp2px(10));
        root.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mContentView = new TextView(mContext);
        mContentView.setTextColor(COLOR_CONTENT);
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setLineSpacing(dp2px(3), 1f);
        mContentView.setPadding(dp2px(20), 0, dp2px(20), dp2px(10));
        root.addView(mContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(mContext);
        line.setBackgroundColor(COLOR_LINE);
        // Height 1 is a raw pixel, not dp, so the line is a hairline at any density.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineParams.topMargin = dp2px(10);
        root.addView(line, lineParams);

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(48)));

        // Cancel goes on the left, confirm on the right, each with weight 1. When cancel and the
        // divider are hidden, confirm takes the whole row.
        mCancelView = createButton(COLOR_CANCEL);
        buttons.addView(mCancelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        View divider = new View(mContext);
        divider.setBackgroundColor(COLOR_LINE);
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        mConfirmView = createButton(COLOR_CONFIRM);
        buttons.addView(mConfirmView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mTitleView.setText(mTitle);
        mTitleView.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        mContentView.setText(mContent);
        mContentView.setVisibility(TextUtils.isEmpty(mContent) ? View.GONE : View.VISIBLE);
        // Without a title, the content takes the title's top padding so it does not touch the top
        // edge.
        if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(mContent)) {
            mContentView.setPadding(dp2px(20), dp2px(20), dp2px(20), dp2px(10));
        }
        // An empty confirmText falls back to a default label.
        mConfirmView.setText(TextUtils.isEmpty(mConfirmText) ? "确定" : mConfirmText);
        if (TextUtils.isEmpty(mCancelText)) {
            mCancelView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            mCancelView.setText(mCancelText);
        }

        mConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog stays open until that listener dismisses it.
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelListener != null) {
                    mCancelListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });

        setContentView(root);
    }

    private TextView createButton(int color) {
        TextView button = new TextView(mContext);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        return button;
    }

    /**
     * Back key no longer closes the dialog: only its buttons can.
     */
    public void setCanotBackPress() {
        // setCancelable(false) also stops back and outside taps. The flag keeps back from closing
        // the dialog even if setCancelable(true) is called later, and nothing here sets it back.
        mCanBackPress = false;
        setCancelable(false);
    }

    @Override
    public void onBackPressed() {
        if (mCanBackPress) {
            super.onBackPressed();
        }
    }

    private int dp2px(float dp) {
        // Converts dp to pixels and truncates; for example, 8 dp at density 2.0 gives 16 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }
}
