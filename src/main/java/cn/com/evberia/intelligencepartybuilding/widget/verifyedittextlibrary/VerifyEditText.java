package cn.com.evberia.intelligencepartybuilding.widget.verifyedittextlibrary;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of one-character boxes (4 by default, e.g. the last four characters of an ID card). Typing
 * moves to the next box, delete on an empty box goes back; {@link #getContent()} joins the boxes.
 * Digits and the letter X are accepted (a lower-case x becomes X).
 */
public class VerifyEditText extends LinearLayout {
    private static final int DEFAULT_COUNT = 4;
    private static final int LINE_COLOR = 0xFFCCCCCC;
    private static final int FOCUS_COLOR = 0xFFD81E06;

    private Context mContext;
    private final List<EditText> mEditTexts = new ArrayList<>();

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        int count = DEFAULT_COUNT;
        if (attrs != null) {
            // android:maxLength 可指定格子数
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLength});
            // android:maxLength sets the number of boxes; without the attribute there are
            // DEFAULT_COUNT of them.
            count = a.getInt(0, DEFAULT_COUNT);
            a.recycle();
        }
        // Never fewer than one box, so a zero or negative maxLength still gives a usable row.
        initView(Math.max(1, count));
    }

    private void initView(int count) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = dp2px(40);
        for (int i = 0; i < count; i++) {
            // Each listener keeps its own box index; it reads mEditTexts only when an event fires,
            // and by then the whole row has been built.
            final int index = i;
            final EditText editText = new EditText(mContext);
            editText.setGravity(Gravity.CENTER);
            editText.setSingleLine(true);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            editText.setTextColor(0xFF333333);
            editText.setPadding(0, 0, 0, 0);
            // The keyboard is asked for capitals, but IdCardFilter still maps x to X because a
            // keyboard may ignore that request.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            // Filters run in array order. The one-character cap sees the raw input first, so only
            // that first character reaches IdCardFilter; for a paste of "a5", the "a" is kept and
            // then dropped.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1), new IdCardFilter()});
            editText.setBackground(boxBackground(false));
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Each change gets a fresh drawable; only the stroke colour differs between
                    // the focused and unfocused states.
                    v.setBackground(boxBackground(hasFocus));
                }
            });
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 输入后跳到下一格
                    if (s.length() == 1 && index < mEditTexts.size() - 1) {
                        mEditTexts.get(index + 1).requestFocus();
                    }
                }
            });
            editText.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // 空格子按删除时回到上一格
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && editText.getText().length() == 0 && index > 0) {
                        EditText previous = mEditTexts.get(index - 1);
                        previous.setText("");
                        previous.requestFocus();
                        // Consumes the key so the cleared previous box does not also receive this
                        // delete.
                        return true;
                    }
                    return false;
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                params.leftMargin = dp2px(10);
            }
            mEditTexts.add(editText);
            addView(editText, params);
        }
    }

    /**
     * What was typed, boxes joined in order (empty boxes add nothing).
     */
    public String getContent() {
        // Empty boxes contribute nothing, so the result can be shorter than the box count, e.g.
        // "12" from four boxes.
        StringBuilder builder = new StringBuilder();
        for (EditText editText : mEditTexts) {
            builder.append(editText.getText().toString());
        }
        return builder.toString();
    }

    private GradientDrawable boxBackground(boolean focused) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFFFFFFFF);
        drawable.setCornerRadius(dp2px(3));
        drawable.setStroke(dp2px(1), focused ? FOCUS_COLOR : LINE_COLOR);
        return drawable;
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Keeps digits and X.
     */
    private static class IdCardFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
            StringBuilder out = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (c >= '0' && c <= '9') {
                    out.append(c);
                } else if (c == 'x' || c == 'X') {
                    out.append('X');
                }
            }
            // Returning null keeps the source as typed. The equality check catches "x", which
            // keeps its length but becomes "X"; "a" returns "".
            if (out.length() == end - start && out.toString().equals(source.subSequence(start, end).toString())) {
                return null;
            }
            return out.toString();
        }
    }
}
