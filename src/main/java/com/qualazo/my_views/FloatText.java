/*
 * Floating object that draws a string with alpha 96 at text size 32, colored at random with one of
 * two colors.
 */
package com.qualazo.my_views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 绘制文字的浮动对象
 */
public class FloatText extends FloatObject {

    String text;

    public FloatText(float x, float y, String text) {
        super(x, y);
        this.text=text;
        setAlpha(96);
        Random random = new Random();
        // nextInt(100) gives 0 to 99, so 51 to 99 (49 values) pick the first color and 0 to 50 (51
        // values) the second.
        int temp = random.nextInt(100);
        if(temp > 50){
            setColor(Color.parseColor("#303f9f"));
        }else{
            setColor(Color.parseColor("#cc0000"));
        }
    }

    @Override
    public void drawFloatObject(Canvas canvas, float x, float y, Paint paint) {
        paint.setTextSize(32);
        canvas.drawText(text,x,y,paint);
    }
}
