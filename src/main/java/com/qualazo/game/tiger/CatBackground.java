/*
 * Paints one background image stretched over the whole game area. The image is decoded once in the
 * constructor and drawn from the top-left corner on each call.
 */
package com.qualazo.game.tiger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.qualazo.once.tw.R;

public class CatBackground {
    Bitmap bgbitmap;
    RectF bgrectf;
    public CatBackground(Context context, int gameWidth, int gameHeight) {
        bgbitmap= BitmapFactory.decodeResource(context.getResources(), R.drawable.y_bg2);
        bgrectf=new RectF(0,0,gameWidth,gameHeight);
    }

    public void draw (Canvas mcanvas){
        mcanvas.save();
        mcanvas.drawBitmap(this.bgbitmap,null,bgrectf,null);
        mcanvas.restore();
    }
}
