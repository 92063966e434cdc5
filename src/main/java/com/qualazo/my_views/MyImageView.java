/*
 * A custom view that paints one drawable resource, scaled into a rectangle whose left, top, width
 * and height are given at construction. The bitmap is decoded again on every draw.
 */
package com.qualazo.my_views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class MyImageView extends View {
    public float bitmapX,bitmapY;
    public float wight,hight;
    public int picture;

    /**
     * Position and size are in canvas pixels; fractions are truncated when the rectangle is built.
     */
    public MyImageView(Context context,float bitmapX,float bitmapY,float wight,float hight,int picture) {
        super(context);
        this.bitmapX=bitmapX;
        this.bitmapY=bitmapY;
        this.wight=wight;
        this.hight=hight;
        this.picture=picture;
    }  //构造

    /**
     * setPicture does not call invalidate, so the new image appears only at the next redraw.
     */
    public void setPicture(int picture){
        this.picture=picture;
    }

    int getPicture(){
        return picture;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true); // 消除锯齿
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), picture);
        Rect dstRect = new Rect(); //数据区域
        dstRect.left=(int)bitmapX;
        dstRect.top=(int)bitmapY;
        // For example, bitmapX 10 with wight 50.7 gives left 10 and right (int)60.7, which is 60.
        dstRect.right=(int)(bitmapX+wight);
        dstRect.bottom=(int)(bitmapY+hight);
        // A null source rect makes drawBitmap use the whole bitmap, scaled to fill dstRect.
        canvas.drawBitmap(bmp, null,dstRect,paint);
        if(bmp.isRecycled()){
            bmp.recycle();
        }
    }
}
