/*
 * Scrolls a TextView's content horizontally like a marquee. run() is posted to the view itself
 * and, every 10 ms, moves the scroll position by speed pixels until it passes the text's measured
 * width, then restarts from one view width off to the right. The text width is measured lazily on
 * the next draw after each setText. startScroll, stopScroll and startFor0 drive the loop through
 * the shared isStop and currentScrollX state.
 */
package cn.com.evberia.intelligencepartybuilding.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Random;

@SuppressLint("AppCompatCustomView")
public class AutoText extends TextView implements Runnable {
    /**
     * 标示是否停止
     */
    private boolean isStop = false;
    /**
     * textView 的长度
     */
    private int textWidth;
    /**
     * 当前x轴滚动到的距离
     */
    private int currentScrollX;
    /**
     * 文字宽度是否已测量
     */
    private boolean isMeasure = false;

    public AutoText(Context context) {
        super(context);
        mContext = context;
    }

    public AutoText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public AutoText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    Random random = new Random();

    int speed = 1;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isMeasure) {// 文字宽度只需获取一次就可以了
            getTextWidth();
            isMeasure = true;
        }
    }

    Context mContext;

    int mParentWidth;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            mParentWidth = parent.getWidth();
        }
    }

    /**
     * 获取文字宽度
     */
    private void getTextWidth() {
        Paint paint = this.getPaint();
        String str = this.getText().toString();
        textWidth =(int) paint.measureText(str);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        isMeasure = false;
    }

    /**
     * 返回text文本的长度
     * @return 文本宽度
     */
    public int getViewWidth(){

        Paint paint = this.getPaint();
        String str = this.getText().toString();
        return (int)paint.measureText(str);
    }

    @Override
    public void run() {

        currentScrollX+=speed;// 滚动速度
        scrollTo(currentScrollX, 0);// 滚动
        // The stop flag is checked only after scrolling, so a stopped loop still moves one step
        // before ending.
        if (isStop) {
            return;
        }
        // For example, with text 300px wide in a 200px view, once scrollX reaches 300 the text is
        // gone on the left, so it jumps to -200 and enters from the right edge. While textWidth is
        // 0 (before the first draw or after stopScroll), the jump happens on the first step.
        if (getScrollX() >= textWidth) {
            scrollTo(-getWidth(), 0);
            currentScrollX = -getWidth();
        }
        // 每隔10ms重绘一次
        postDelayed(this,10);
    }

    /**
     * 开始滚动
     */
    public void startScroll() {
        isStop = false;
        // Removing first leaves one loop running. Otherwise each call would add a loop and
        // multiply the speed.
        this.removeCallbacks(this);
        post(this);
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        currentScrollX=0;
        isStop = true;
        // textWidth becomes 0 and isMeasure false, so the next draw measures the text again.
        textWidth=currentScrollX;
        isMeasure = false;
    }

    /**
     * 从头开始滚动
     */
    public void startFor0() {
        currentScrollX = 0;
        startScroll();
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
