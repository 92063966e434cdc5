/*
 * Draws a fixed-size star image at a settable position. The size is computed once in the
 * constructor, and the game width is stored alongside it.
 */
package com.qualazo.game.tiger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.qualazo.once.tw.R;

public class Buff {


    private int buffwidth;              //星星的宽
    private int buffheight;             //星星的高
    private int buffx;                  //星星的左边位置
    private int buffy;                  //星星的顶部位置
    private Bitmap buffbitmap;         //星星的图片
    private RectF buffrectf;
    private int gameWidth;
    private int canuse=1;
    Context buffcontext;
    /**
     * Width and height are both 30 dp converted to pixels, so the star is square. Its position
     * stays at 0,0 until setX and setY are called.
     */
    public Buff(Context context, int x,int gamewidth) {
        this.buffcontext=context;
        buffwidth=Util.dp2px(buffcontext,30);
        buffheight=Util.dp2px(buffcontext,30);
        buffrectf=new RectF(0,0,buffwidth,buffheight);
        buffbitmap= BitmapFactory.decodeResource(buffcontext.getResources(),R.drawable.xingxing);
        gameWidth=gamewidth;
    }

    public void draw (Canvas mcanvas){
        mcanvas.save();
        // Translating and then drawing into an origin-anchored rect puts the star's top-left
        // corner at (buffx, buffy). restore undoes the shift for later drawing.
        mcanvas.translate(buffx, buffy);
        mcanvas.drawBitmap(buffbitmap, null, buffrectf, null);
        mcanvas.restore();
    }
    public void setX(int x) {
        this.buffx = x;
    }
    public void setY(int y) {
        this.buffy = y;
    }
    public int getX() {
        return buffx;
    }
    public int getY() {
        return buffy;
    }
    public int getbuffheight() {
        return buffheight;
    }
    public int getbuffwidth() {
        return buffwidth;
    }
}
