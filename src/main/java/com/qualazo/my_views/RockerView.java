package com.qualazo.my_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 虚拟摇杆, 按 DirectionMode 把摇杆角度换成方向回调
 */
public class RockerView extends View {

	public enum Direction {
		DIRECTION_RIGHT, DIRECTION_DOWN_RIGHT, DIRECTION_DOWN, DIRECTION_DOWN_LEFT,
		DIRECTION_LEFT, DIRECTION_UP_LEFT, DIRECTION_UP, DIRECTION_UP_RIGHT
	}

	public enum DirectionMode {
		DIRECTION_4, DIRECTION_8
	}

	/** MOVE: 每次移动都回调; STATE_CHANGE: 方向改变时才回调 */
	public enum CallBackMode {
		CALL_BACK_MODE_MOVE, CALL_BACK_MODE_STATE_CHANGE
	}

	public interface OnShakeListener {
		void onStart();

		void direction(Direction direction);

		void onFinish();
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float cx, cy, rx, ry, radius;
	private CallBackMode callBackMode = CallBackMode.CALL_BACK_MODE_MOVE;
	private DirectionMode directionMode;
	private OnShakeListener listener;
	private Direction last;

	public RockerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallBackMode(CallBackMode mode) {
		callBackMode = mode;
	}

	public void setOnShakeListener(DirectionMode mode, OnShakeListener listener) {
		directionMode = mode;
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		rx = cx = w / 2f;
		ry = cy = h / 2f;
		radius = Math.min(w, h) / 2f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(0x55888888);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(0xaa666666);
		canvas.drawCircle(rx, ry, radius / 3, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (listener != null) {
					listener.onStart();
				}
			case MotionEvent.ACTION_MOVE:
				float dx = event.getX() - cx, dy = event.getY() - cy;
				float d = (float) Math.hypot(dx, dy), max = radius * 2 / 3;
				if (d > max) {
					dx = dx * max / d;
					dy = dy * max / d;
				}
				rx = cx + dx;
				ry = cy + dy;
				if (listener != null && d > radius / 6) {
					int n = directionMode == DirectionMode.DIRECTION_8 ? 8 : 4;
					double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
					Direction direction = Direction.values()[(int) ((angle + 180.0 / n) / (360.0 / n)) % n * 8 / n];
					if (callBackMode == CallBackMode.CALL_BACK_MODE_MOVE || direction != last) {
						listener.direction(direction);
					}
					last = direction;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				rx = cx;
				ry = cy;
				last = null;
				if (listener != null) {
					listener.onFinish();
				}
				break;
		}
		invalidate();
		return true;
	}
}
