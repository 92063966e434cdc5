package com.qualazo.my_views;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * FloatBackground 中的浮动对象; posX/posY 为相对位置 (0~1), 显示时淡入到 alpha 并绕原点漂浮
 */
public abstract class FloatObject {

	private final float posX, posY, phase, speed;
	private float x, y;
	private int alpha, color, shown;

	public FloatObject(float posX, float posY) {
		this.posX = posX;
		this.posY = posY;
		Random random = new Random();
		phase = random.nextFloat() * 6.28f;
		speed = 0.02f + random.nextFloat() * 0.04f;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setColor(int color) {
		this.color = color;
	}

	void init(int width, int height) {
		x = posX * width;
		y = posY * height;
		shown = 0;
	}

	void draw(Canvas canvas, Paint paint, long frame) {
		shown = Math.min(alpha, shown + 4);
		float a = phase + frame * speed;
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setAlpha(shown);
		drawFloatObject(canvas, x + 20 * (float) Math.cos(a), y + 20 * (float) Math.sin(a), paint);
	}

	public abstract void drawFloatObject(Canvas canvas, float x, float y, Paint paint);
}
