/*
 * Floating object that draws a resource image, with alpha 120 and a white color, placing the
 * image's top-left corner at the given point.
 */
package com.qualazo.my_views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

/**
 * 绘制图片的浮动对象
 */
public class FloatBitmap extends FloatObject {

    Activity activity;
    Bitmap bitmap;

    public FloatBitmap(Activity activity, float x, float y, int icon) {
        super(x, y);
        this.activity=activity;
        setAlpha(120);
        setColor(Color.WHITE);
        // The cast needs icon to name a bitmap drawable; any other drawable type fails here with a
        // ClassCastException.
        BitmapDrawable bd = (BitmapDrawable)activity.getResources().getDrawable(icon);
        bitmap = bd.getBitmap();
    }

    @Override
    public void drawFloatObject(Canvas canvas, float x, float y, Paint paint) {
        canvas.drawBitmap(bitmap,x,y,paint);
    }
}
