/*
 * Floating object drawn as a circle of fixed radius 10 centered on the given point, using alpha
 * 120 and white.
 */
package com.qualazo.my_views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 绘制圆点的浮动对象
 */
public class FloatCircle extends FloatObject {
    public FloatCircle(float x, float y) {
        super(x, y);
        setAlpha(120);
        setColor(Color.WHITE);
    }

    @Override
    public void drawFloatObject(Canvas canvas, float x, float y, Paint paint) {
        canvas.drawCircle(x,y,10,paint);
    }
}
