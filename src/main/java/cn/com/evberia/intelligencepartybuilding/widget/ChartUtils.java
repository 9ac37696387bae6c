/*
 * Draws a horizontal progress bar: a grey round-capped track line and, over it, a round-capped
 * line filled with a two-color gradient whose length is the track length times scale. onMeasure
 * sets the track length. scale() stores the fraction and builds the gradient from one of four
 * color sets chosen by position, then calls invalidate, which leads to onDraw painting both lines
 * at a fixed 5dp from the top. Because the gradient's end point uses width, scale() must be called
 * after the view has been measured for the gradient to span the fill.
 */
package cn.com.evberia.intelligencepartybuilding.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;

import io.dcloud.H5B1841EE.R;

public class ChartUtils extends View {

    private Context mContext;

    private Paint mPaint;

    private int width;

    private Paint bgPaint;

    LinearGradient shader;

    public ChartUtils(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public ChartUtils(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public ChartUtils(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(ContextCompat.getColor(mContext, R.color.dcdcdc));
        bgPaint.setStrokeWidth(UIUtils.dip2Px(mContext, 5));
        bgPaint.setStyle(Paint.Style.FILL);
        // Round caps extend half the stroke beyond each end point, which is why the lines start
        // 3dp in from the left.
        bgPaint.setStrokeCap(Paint.Cap.ROUND);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.EA0228));
        mPaint.setStrokeWidth(UIUtils.dip2Px(mContext, 5));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Track length leaves 3dp on each side so the round caps of the 5dp stroke are not
        // clipped; e.g. 200px measured width at density 2 gives 200 - 12 = 188px.
        width = getMeasuredWidth() - UIUtils.dip2Px(mContext, 6);
    }

    /**
     * 测量
     *
     * @param measureSpec
     * @return
     */
    private int measureWidthOrHeight(int measureSpec) {
        int result = 0;
        //默认像素大小
        int defaultValue = UIUtils.dip2Px(mContext, 10);
        //获取spec模式
        int mode = MeasureSpec.getMode(measureSpec);
        //获取spec大小
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {// 大小能够被知道（布局的确定，如50dp）
            result = size;
        } else {// 大小被设置为wrap-content
            // 根据dp转像素得到默认大小
            result = UIUtils.dip2Px(mContext, 5);
            // If dip2Px(5) is 10px, an AT_MOST size of 8 gives 8 and UNSPECIFIED gives 10, while
            // EXACTLY gives the spec size.
            if (mode == MeasureSpec.AT_MOST) {// 设定了大小(布局中没确定，即充满等)
                // wrap_content场景的处理，当specSize比默认控件大小要小时就使用specSize
                // 为了防止用户使用不当出现该情况，此处做一个保护处理
                // 当开发者设置了一个比默认大小还小的值时处理
                result = Math.min(result, size);
            }
        }
        return result;
    }


    float scale = 0f;

    int position = 0;

    /**
     * 设置进度
     *
     * @param scale 进度值
     */
    public void scale(float scale, int position) {
        this.scale = scale;
        this.position = position;
        // Any position outside 0 to 3 keeps the previous shader while still updating scale and
        // position.
        if (position == 0) {
            // The gradient runs from the start of the track to the end of the fill as computed at
            // call time. If width is still 0, it collapses to one point and CLAMP paints the whole
            // fill in the end color.
            shader = new LinearGradient(UIUtils.dip2Px(mContext, 3), UIUtils.dip2Px(mContext, 5),
                    (float) (width * scale) + UIUtils.dip2Px(mContext, 3), UIUtils.dip2Px(mContext, 5),
                    ContextCompat.getColor(mContext, R.color.E22816), getResources().getColor(R.color.FA3E3E), Shader.TileMode.CLAMP);

        } else if (position == 1) {
            shader = new LinearGradient(UIUtils.dip2Px(mContext, 3), UIUtils.dip2Px(mContext, 5),
                    (float) (width * scale) + UIUtils.dip2Px(mContext, 3), UIUtils.dip2Px(mContext, 5),
                    ContextCompat.getColor(mContext, R.color.FFBA02), getResources().getColor(R.color.FFC336), Shader.TileMode.CLAMP);
        } else if (position == 2) {
            // Both ends use the same color, so this set gives a solid fill.
            shader = new LinearGradient(UIUtils.dip2Px(mContext, 3), UIUtils.dip2Px(mContext, 5),
                    (float) (width * scale) + UIUtils.dip2Px(mContext, 3), UIUtils.dip2Px(mContext, 5),
                    ContextCompat.getColor(mContext, R.color.B_577edd), getResources().getColor(R.color.B_577edd), Shader.TileMode.CLAMP);
        } else if (position == 3) {
            shader = new LinearGradient(UIUtils.dip2Px(mContext, 3), UIUtils.dip2Px(mContext, 5),
                    (float) (width * scale) + UIUtils.dip2Px(mContext, 3), UIUtils.dip2Px(mContext, 5),
                    ContextCompat.getColor(mContext, R.color.B_ededed), getResources().getColor(R.color.B_efefef), Shader.TileMode.CLAMP);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
//        设置进度渐变
        mPaint.setShader(shader);
//        绘制背景

        canvas.drawLine(UIUtils.dip2Px(mContext, 3), UIUtils.dip2Px(mContext, 5),
                width + UIUtils.dip2Px(mContext, 3), UIUtils.dip2Px(mContext, 5), bgPaint);
        // For example, a 188px track with scale 0.5 ends the fill at 94px plus the 3dp offset, and
        // scale 1 fills the whole track.
        if (scale != 0) {
            canvas.drawLine(UIUtils.dip2Px(mContext, 3), UIUtils.dip2Px(mContext, 5),
                    (float) (width * scale) + UIUtils.dip2Px(mContext, 3), UIUtils.dip2Px(mContext, 5), mPaint);
        }

    }
}
