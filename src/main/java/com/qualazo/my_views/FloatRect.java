/*
 * Floating object drawn as a narrow vertical bar centered on the point, with alpha 88 and white.
 */
package com.qualazo.my_views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 绘制矩形的浮动对象
 */
public class FloatRect extends FloatObject {
    int rotate;
    int width;
    public FloatRect(float x, float y, int rotate, int r) {
        super(x, y);
        this.rotate = rotate;
        this.width = r;
        setAlpha(88);
        setColor(Color.WHITE);
    }

    @Override
    public void drawFloatObject(Canvas canvas, float x, float y, Paint paint) {
        // Half-width is width/8 in integer division and half-height is width, so r = 20 gives a
        // bar from x-2 to x+2 and from y-20 to y+20.
        RectF r = new RectF(x-width/8, y-width, x+width/8, y+width);
        canvas.drawRect(r,paint);
    }
}
