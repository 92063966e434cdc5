/*
 * Floating object drawn as a circle outline of the given radius and stroke width around the point,
 * with alpha 88 and white.
 */
package com.qualazo.my_views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 绘制圆环的浮动对象
 */
public class FloatRing extends FloatObject {

    int strokeWidth;
    int ridus;
    public FloatRing(float x, float y,int strokeWidth , int ridus) {
        super(x, y);
        this.strokeWidth = strokeWidth;
        this.ridus = ridus;
        setAlpha(88);
        setColor(Color.WHITE);
    }

    @Override
    public void drawFloatObject(Canvas canvas, float x, float y, Paint paint) {
        // These settings change the paint passed in, so they stay on it for anything drawn with
        // the same paint afterwards.
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x,y,ridus,paint);
    }
}
