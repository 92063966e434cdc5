/*
 * Models one platform that carries a word and shows either the English word or its Chinese
 * meaning. It draws a normal or an error image, and it can hold a Cat that is redrawn on top of
 * it. Each Xgoleft or Xgoright call moves it one pixel. While a cat is attached and catismove is
 * 0, the cat moves by the same step. setWith must run before the cat is drawn or moved, since that
 * is the only place cat is assigned.
 */
package com.qualazo.game.tiger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.qualazo.DB_WR_Util.Word;
import com.qualazo.once.tw.R;
import com.qualazo.tool.GetChineseMean;

public class Cloud {
    int wordnum=0;          //这个words是第几个单词
    int needquestion=0;    //这个云是否是答案云带中文的


    Word showword=new Word();       // 这个云对应的单词
    int haschoiceed=0;      // 这个云是否被选择过了

    int leftorright=0;  //云的移动方向

    Bitmap cloudBitmap;     //图片
    Bitmap cloudBitmaperror;//被打错时的图片
    int cloudwidth;              //云的宽
    int cloudheight;             //云的高
    int x;                  //云水平居左位置
    int y;                  //云的高度位置
    int catismove=0; //随着屏幕在移动 小猫不要动
    String showinfo;  //cloud上显示的单词
    private RectF cloudrectf;

    //猫猫在不在上面
    boolean isWith;
    Cat cat;
    int iserror=0;  //云是否被打错了
    int iserrorword=0;
    /**
     * words must not be null: the null check guards only the sentence test, and showinfo reads
     * showword in both branches. A word whose English sentence is exactly "error" gets iserrorword
     * set, which later turns its meaning text red.
     */
    public Cloud(Context context, int y,Word words,int needquestion) {
        this.y=y;
        cloudBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.y_floor);
        cloudBitmaperror= BitmapFactory.decodeResource(context.getResources(),R.drawable.y_floor_error);
        cloudwidth=Util.dp2px(context,94);
        cloudheight=Util.dp2px(context,28);
        this.cloudrectf=new RectF(0,0,this.cloudwidth,this.cloudheight);
        isWith=false;
        this.showword=words;
        this.needquestion=needquestion;
        if (words!=null)
        if (words.getSentence_en()!=null){
            if (words.getSentence_en().equals("error"))
                iserrorword=1;
        }
        // needquestion 1 shows the Chinese meaning; any other value shows the English word.
        if (needquestion==1) showinfo= GetChineseMean.getonlychinese(showword.getmean());
        else showinfo =showword.getEnglish();
    }

    public void draw(Canvas canvas) {
        //先画云朵
            canvas.save();
            canvas.translate(this.x,this.y);
            if(iserror==0) canvas.drawBitmap(this.cloudBitmap,null,this.cloudrectf,null);
            else canvas.drawBitmap(this.cloudBitmaperror,null,this.cloudrectf,null);
            canvas.restore();

        //再把猫猫放到云上
        if (isWith){
            // Places the cat's bottom edge 5 px above the cloud's vertical middle. For example,
            // with cloudheight 28 and cat height 40, the cat's top lands at y+14-40-5 = y-31.
            this.cat.setY(this.y+this.cloudheight/2-this.cat.getCatheight()-5);
            this.cat.draw(canvas);
        }
        //再画云上的文字

        Paint localPaint = new Paint();
        localPaint.setTextAlign(Paint.Align.CENTER);
        // Red is used only for a meaning cloud that carries an error word; every other cloud uses
        // black text.
        if (this.needquestion==1&&iserrorword==1)localPaint.setColor(Color.RED);
        else localPaint.setColor(Color.BLACK);
        localPaint.setStyle(Paint.Style.FILL);
        // Text size is two thirds of the cloud height, using integer math. For example, 28 px
        // gives 56/3 = 18.
        localPaint.setTextSize((int)(this.cloudheight*2/3));
        // The text is centred on the cloud's middle, and its baseline sits 1.75 cloud heights
        // below y. The word therefore appears under the platform, not on it.
        canvas.drawText(this.showinfo,this.x+this.cloudwidth/2, this.y+cloudheight+cloudheight*3/4, localPaint);

    }

    public void setIserror(int iserror) {
        this.iserror = iserror;
    }

    public void setCloudBitmap(Bitmap bitmap) {
        cloudBitmap = bitmap;
    }

    public void setHaschoiceed(int haschoiceed) {
        this.haschoiceed = haschoiceed;
    }

    public int getHaschoiceed() {
        return haschoiceed;
    }

    public void setwordnum(int wordnum) {
        this.wordnum = wordnum;
    }

    public int getWordnum() {
        return wordnum;
    }

    public int getNeedquestion() {
        return needquestion;
    }

    public Word getShowword() {
        return showword;
    }

    public boolean isWith() {
        return isWith;
    }

    public int getWidth() {
        return cloudwidth;
    }

    public void setWidth(int width) {
        this.cloudwidth = width;
    }

    public int getHeight() {
        return cloudheight;
    }

    public void setHeight(int height) {
        this.cloudheight = height;
    }

    public int getX() {
        return x;
    }
    public void setLeftorright(int leftorright) {
        this.leftorright = leftorright;
    }
    public int getLeftorright() {
        return leftorright;
    }

    public void Xgoright(){
        // The cat follows the cloud only when it is attached and catismove is 0. With catismove
        // set, the cloud moves alone.
        if (this.catismove==0&& this.isWith)
            this.cat.setX(this.cat.getX()+1);
        this.x=this.x+1;
    }
    public void Xgoleft(){
        if (this.catismove==0&& this.isWith)
        this.cat.setX(this.cat.getX()-1);
        this.x=this.x-1;
    }
    public String getTheword() {
        return showword.getEnglish();
    }

    public void setCatismove(int catismove) {
        this.catismove = catismove;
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
    public void setWith(Cat cat) {
        this.cat=cat;
        this.isWith=true;
    }
    public void setUnWith() {
        this.isWith = false;
    }

}
