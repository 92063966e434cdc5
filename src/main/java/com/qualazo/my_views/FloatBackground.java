package com.qualazo.my_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘制浮动对象的背景布局
 */
public class FloatBackground extends FrameLayout {

	private final List<FloatObject> floats = new ArrayList<>();
	private final Paint paint = new Paint();
	private boolean floating;
	private long frame;

	public FloatBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public void addFloatView(FloatObject floatObject) {
		floats.add(floatObject);
	}

	public int getfloatsnum() {
		return floats.size();
	}

	public void initFloatObject(int width, int height) {
		for (FloatObject f : floats) {
			f.init(width, height);
		}
	}

	public void setFloatColor(int color) {
		for (FloatObject f : floats) {
			f.setColor(color);
		}
	}

	public void startFloat() {
		floating = true;
		invalidate();
	}

	public void endFloat() {
		floating = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (floating) {
			frame++;
			for (FloatObject f : floats) {
				f.draw(canvas, paint, frame);
			}
			postInvalidateDelayed(30);
		}
	}
}
