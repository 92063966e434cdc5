/*
 * Holds one arrow sprite. The constructor picks one of seven bitmaps at random and sizes it in dp.
 * Callers position it through setX and setY, and draw paints the bitmap at that spot. Speed and
 * the harm flag are plain values that other code reads and writes; nothing in this class acts on
 * them.
 */
package com.qualazo.game.tiger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.qualazo.once.tw.R;

import java.util.Random;

public class Arrow {
    int arrowwidth;              //箭的宽
    int arrowheight;             //箭的高
    int x;                  //箭的左边位置
    int y;                  //箭的顶部位置
    Bitmap arrowBitmap;     //图片
    private RectF arrowrectf;
    int arrowspeed=7;               //箭的位移速度
    int isharm=1;                   //这支箭是否有危害
    int[] arrowpic={                //箭的图片
            R.drawable.shenjian0,
            R.drawable.shenjian1,
            R.drawable.shenjian2,
            R.drawable.shenjian3,
            R.drawable.shenjian4,
            R.drawable.shenjian5,
            R.drawable.shenjian6,
    };
    public Arrow(Context context) {
        //随机选一张箭的图片
        arrowBitmap= BitmapFactory.decodeResource(context.getResources(),this.arrowpic[new Random().nextInt(7)]);
        arrowwidth=Util.dp2px(context,18);
        arrowheight=Util.dp2px(context,160);
        // The rect is anchored at the origin, so draw shifts the canvas instead of moving the
        // rect. setWidth and setHeight change only the reported size, not this rect, so the drawn
        // size stays fixed.
        arrowrectf=new RectF(0,0,arrowwidth,arrowheight);
    }
    public void draw(Canvas mcanvas) {
        // save and restore bracket the translate, so the shift to (x, y) does not carry over into
        // later drawing on the same canvas.
        mcanvas.save();
        mcanvas.translate(this.x, this.y);
        // A null source rect draws the whole bitmap scaled into the rect. The arrow is always 18
        // by 160 dp, whatever the image's own pixel size.
        mcanvas.drawBitmap(this.arrowBitmap,null,this.arrowrectf,null);
        mcanvas.restore();
    }
    public void setArrowBitmap(Bitmap bitmap) {
        arrowBitmap = bitmap;
    }
    public int getWidth() {
        return arrowwidth;
    }
    public void setWidth(int width) {
        this.arrowwidth = width;
    }
    public int getHeight() {
        return arrowheight;
    }
    public void setHeight(int height) {
        this.arrowheight = height;
    }
    public int getX() {
        return x;
    }
    public void setX(int x) {
        this.x = x;
    }
    public int getY() {
        return y;
    }
    public void setY(int y) {
        this.y = y;
    }
    public void setArrowspeed(int arrowspeed) {
        this.arrowspeed = arrowspeed;
    }
    public int getArrowspeed() {
        return arrowspeed;
    }
    public void setIsharm(int isharm) {
        this.isharm = isharm;
    }
    public int getIsharm() {
        return isharm;
    }
}
