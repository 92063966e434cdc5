/*
 * Draws one line of white, centred text framed by music-note symbols. x is the text's horizontal
 * centre and y its baseline. The text starts as a fixed banner string and can be replaced with
 * setInfo.
 */
package com.qualazo.game.tiger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class FlyInfo {
    int infowidth;              //提示文字的宽
    int infoheight;             //提示文字的高
    int x;                  //文字水平居中位置
    int y;                  //文字基线位置
    int textsize;

    String info="是猛虎就下5500层";
    public FlyInfo(Context context) {
        infowidth=Util.dp2px(context,18);
        infoheight=Util.dp2px(context,160);
        // Text size is 28 dp in pixels. infowidth and infoheight are only stored and returned;
        // draw does not read them.
        this.textsize=Util.dp2px(context,28);
    }
    public void draw(Canvas mcanvas) {
        mcanvas.save();

        Paint localPaint = new Paint();
        // With CENTER alignment, x marks the middle of the text, not its left edge. Callers should
        // set x to the point the text should centre on.
        localPaint.setTextAlign(Paint.Align.CENTER);
        localPaint.setColor(Color.WHITE);
        localPaint.setStyle(Paint.Style.FILL);
        localPaint.setTextSize(this.textsize);
        mcanvas.drawText("♪ "+this.info+" ♪",this.x,this.y,localPaint);
        mcanvas.restore();
    }

    public int getWidth() {
        return infowidth;
    }
    public void setWidth(int width) {
        this.infowidth = width;
    }
    public int getHeight() {
        return infoheight;
    }
    public void setHeight(int height) {
        this.infoheight = height;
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

    public void setInfo(String info) {
        this.info = info;
    }
}
