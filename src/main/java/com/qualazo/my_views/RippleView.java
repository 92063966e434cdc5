package com.qualazo.my_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 按下时从触点扩散水波纹的 TextView
 */
public class RippleView extends TextView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float cx, cy, radius, maxRadius;

	public RippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xff888888);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			cx = event.getX() + getScrollX();
			cy = event.getY() + getScrollY();
			maxRadius = (float) Math.hypot(getWidth(), getHeight());
			radius = 1;
			invalidate();
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (radius > 0) {
			paint.setAlpha((int) (90 * (1 - radius / maxRadius)));
			canvas.drawCircle(cx, cy, radius, paint);
			radius += maxRadius / 15;
			if (radius > maxRadius) {
				radius = 0;
			}
			postInvalidateDelayed(16);
		}
	}
}
