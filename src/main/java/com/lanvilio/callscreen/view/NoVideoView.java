/*
 * Draws a placeholder for when there is no video: a black background with a head image centered on
 * it. The image keeps its aspect ratio and fits inside half of the view's width and height. The
 * bitmap is decoded once into a static field that every instance shares.
 */
package com.lanvilio.callscreen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.lanvilio.callscreen.R;

public class NoVideoView extends View {

    private static final float RATIO = 0.5f;

    private static Bitmap mBitmap;

    public NoVideoView(Context context) {
        super(context);
        if (mBitmap == null) {
            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tk_no_video_head);
        }

        setBackgroundColor(Color.BLACK);
        // Makes sure onDraw runs so the bitmap is drawn over the background.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = (int) (getWidth() * RATIO);
        int h = (int) (getHeight() * RATIO);

        float scalar = 1.0f * mBitmap.getWidth() / mBitmap.getHeight();
        float viewScalar = 1.0f * getWidth() / getHeight();

        // The image is fitted to the tighter side: a 200x100 bitmap (ratio 2) in a 400x400 view
        // starts at 200x200, then h becomes 100, and it is drawn at (100, 150).
        if (scalar > viewScalar) {
            h = (int) (w / scalar);
        } else {
            w = (int) (h * scalar);
        }

        int x = (getWidth() - w) / 2;
        int y = (getHeight() - h) / 2;

        Rect rect = new Rect(x, y, w + x, h + y);
        canvas.drawBitmap(mBitmap, null, rect, null);
    }

}
