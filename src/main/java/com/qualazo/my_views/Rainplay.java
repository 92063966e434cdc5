package com.qualazo.my_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.Random;

/**
 * 下雨效果: count 个雨滴, speed 为下落速度系数
 */
public class Rainplay extends BaseView {

	private final int count;
	private final float speed;
	private final float[] xs, ys, lens;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();

	public Rainplay(Context context, AttributeSet attrs, int count, float speed) {
		super(context, attrs);
		this.count = count;
		this.speed = speed;
		xs = new float[count];
		ys = new float[count];
		lens = new float[count];
		paint.setColor(Color.WHITE);
		paint.setAlpha(150);
		paint.setStrokeWidth(2);
	}

	private void drop(int i, float y) {
		xs[i] = random.nextInt(getWidth() + 1);
		ys[i] = y;
		lens[i] = 10 + random.nextInt(30);
	}

	@Override
	protected void init() {
		for (int i = 0; i < count; i++) {
			drop(i, random.nextInt(getHeight() + 1));
		}
	}

	@Override
	protected void move() {
		for (int i = 0; i < count; i++) {
			ys[i] += speed * lens[i] / 8;
			if (ys[i] > getHeight()) {
				drop(i, -lens[i]);
			}
		}
	}

	@Override
	protected void drawsub(Canvas canvas) {
		for (int i = 0; i < count; i++) {
			canvas.drawLine(xs[i], ys[i], xs[i] - lens[i] / 6, ys[i] + lens[i], paint);
		}
	}
}
