/*
 * Lets the user pick a text scale on a slider, previews it on a sample text view, and stores the
 * scale under the FONTSIZE preference when the screen is left with a changed value. initData reads
 * the stored scale, turns it into a slider position and applies the matching preview size. The
 * slider callback recomputes the scale and a changed flag against that starting position. The back
 * arrow and the back key save the scale and post a MessageEvent(true) on the default EventBus only
 * when that flag is set. Scale and position are linked by scale = 0.875 + 0.125 × position.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.MessageEvent;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.SharedPreferencesUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;
import cn.com.evberia.intelligencepartybuilding.widget.FontSizeView;

import io.dcloud.H5B1841EE.R;

import org.greenrobot.eventbus.EventBus;

public class FontSizeActivity extends BaseActivity {


    CustomTitleView customTitleView;
    FontSizeView fsvFontSize;
    TextView textView;
    /**
     * Current scale, 0.875 + 0.125 × position; this is the value written to preferences.
     */
    private float fontSizeScale;
    /**
     * Slider position derived from the stored scale at start; later slider positions are compared
     * with it to decide whether anything changed.
     */
    private int defaultPos;
    /**
     * True while the slider sits at a position other than defaultPos; moving back to the starting
     * position clears it again.
     */
    private boolean isChange;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_font_size;
    }

    @Override
    public void initView() {
        customTitleView = (CustomTitleView) findViewById(R.id.activity_font_customTitleView);
        fsvFontSize = (FontSizeView) findViewById(R.id.fsv_font_size);
        textView = (TextView) findViewById(R.id.fsv_font);


    }

    @Override
    public void initData() {
        initFontScale(false);
        double fontSize = (float) SharedPreferencesUtils
                .init(this)
                .get("FONTSIZE", 1.0f);
        /**初始化的刻度*/
        if (fontSize > 0.5d) {
            // Inverts the scale formula: a stored 1.0 gives (1.0 - 0.875) / 0.125 = 1, and 1.25
            // gives 3; the int cast truncates. Stored values at or below 0.5 fall back to position
            // 1, which is scale 1.0.
            defaultPos =(int) ((fontSize - 0.875d) / 0.125d);
        } else {
            defaultPos = 1;
        }
        fsvFontSize.setDefaultPosition(defaultPos);

        // Standard size converted from pixels to sp and truncated; with a standard of 16 sp and
        // position 3 the preview is (int)(1.25 × 16) = 20 sp.
        int standerSp = (int) UIUtils.px2sp(this, getResources().getDimensionPixelSize(R.dimen.sp_stander));
        fontSizeScale = (float) (0.875f + (0.125f * defaultPos));

        int initSp = (int) (fontSizeScale * standerSp);

        changeTextSize(initSp);



    }

    @Override
    public void initListener() {
        customTitleView.setOnViewClick(new CustomTitleView.onViewClick() {
            @Override
            public void leftClick() {
                if (isChange) {
                    SharedPreferencesUtils.init(mContext).put("FONTSIZE", fontSizeScale);
                    EventBus.getDefault().post(new MessageEvent(true));
                    finish();
                } else {
                    finish();
                }
            }

            @Override
            public void rightClick() {

            }
        });


        fsvFontSize.setChangeCallbackListener(new FontSizeView.OnChangeCallbackListener() {
            @Override
            public void onChangeListener(int position) {
                // Read in pixels here and converted to sp on the next lines, so the same position
                // gives the same preview size as in initData.
                int standerSp = getResources().getDimensionPixelSize(R.dimen.sp_stander);
                fontSizeScale = (float) (0.875f + (0.125f * position));
                double i = (int) UIUtils.px2sp(FontSizeActivity.this, standerSp) * fontSizeScale;
                changeTextSize((int) i);
                // Returning to the starting position counts as no change, so leaving then writes
                // nothing and posts no event; the toast below appears on every slider change
                // either way.
                if (position == defaultPos) {
                    isChange = false;
                } else {
                    isChange = true;
                }
                MyToastUtils.showToast(mContext, "设置成功！");
            }
        });
    }


    private void changeTextSize(int usedSize) {
        // setTextSize with a single argument treats the value as sp.
        textView.setTextSize(usedSize);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same save-and-notify rule as the back arrow, so both ways out of the screen behave
        // alike.
        if (isChange) {
            SharedPreferencesUtils.init(mContext).putFloat("FONTSIZE",fontSizeScale);
            EventBus.getDefault().post(new MessageEvent(true));
            finish();
        } else {
            finish();
        }
    }
}
