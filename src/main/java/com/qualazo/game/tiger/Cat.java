package com.qualazo.game.tiger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.qualazo.once.tw.R;

/**
 * 玩家的猫：左右移动，没有云托住时下落；护盾点数画成猫外的光圈，试炼过 5500 层变老虎。
 */
public class Cat {
	private int x;                  //猫的左边位置
	private int y;                  //猫的顶部位置
	private int catwidth;
	private int catheight;
	private int catfangxiang = 1;   //朝向：-1 左，1 右，0 不变
	private int cathudun = 0;       //护盾点数 0..9
	private Drawable catdrawable;
	private Paint hudunpaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Cat(Context context, int gameHeight, int gameWidth) {
		catwidth = Util.dp2px(context, 40);
		catheight = Util.dp2px(context, 40);
		catdrawable = context.getResources().getDrawable(R.drawable.dcat0).mutate();
		catdrawable.setBounds(0, 0, catwidth, catheight);
		// 出生在左边第一朵云的上方，落下来就能站住
		x = Util.dp2px(context, 94) - catwidth * 3 / 4;
		y = gameHeight / 3;
		hudunpaint.setStyle(Paint.Style.STROKE);
		hudunpaint.setStrokeWidth(Util.dp2px(context, 2));
		hudunpaint.setColor(Color.CYAN);
	}

	public void draw(Canvas canvas) {
		canvas.save();
		canvas.translate(x, y);
		if (catfangxiang == -1) {
			canvas.scale(-1, 1, catwidth / 2f, 0);
		}
		catdrawable.draw(canvas);
		canvas.restore();
		if (cathudun > 0) {
			hudunpaint.setAlpha(80 + cathudun * 19);
			canvas.drawCircle(x + catwidth / 2f, y + catheight / 2f, catwidth * 0.75f, hudunpaint);
		}
	}

	public void trans_y(int dy) {
		y += dy;
	}

	public void tobetiger() {
		catdrawable.setColorFilter(0xFFFF8C00, PorterDuff.Mode.MULTIPLY);
	}

	public void setCatfangxiang(int fangxiang) {
		if (fangxiang != 0) {
			catfangxiang = fangxiang;
		}
	}

	public int getCathudun() {
		return cathudun;
	}

	public void setCathudun(int cathudun) {
		this.cathudun = cathudun;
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

	public int getCatwidth() {
		return catwidth;
	}

	public int getCatheight() {
		return catheight;
	}
}
