package com.qualazo.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/** 色轮选色控件：点按或拖动色点选色相与饱和度，下方可带一条明度滑条。 */
public class ColorPickerView extends View {
	public enum WHEEL_TYPE {
		FLOWER;

		AbsColorWheelRenderer renderer() {
			return new SimpleColorWheelRenderer();
		}
	}

	AbsColorWheelRenderer renderer = WHEEL_TYPE.FLOWER.renderer();
	int density = 10;
	boolean lightnessSlider;
	final float[] hsv = {0, 0, 1};   // 当前颜色
	OnColorSelectedListener selectedListener;
	OnColorChangedListener changedListener;
	private Bitmap wheel;
	private final Paint fill = PaintBuilder.newPaint().build();
	private final Paint stroke = PaintBuilder.newPaint().build();
	private final float dp;
	private boolean onSlider;
	private int lastColor;

	public ColorPickerView(Context context) {
		super(context);
		dp = context.getResources().getDisplayMetrics().density;
		stroke.setStyle(Paint.Style.STROKE);
		stroke.setStrokeWidth(2 * dp);
	}

	int getSelectedColor() {
		return Color.HSVToColor(hsv);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(w, w + (lightnessSlider ? (int) (48 * dp) : 0));
	}

	private void renderWheel() {
		ColorWheelRenderOption o = renderer.colorWheelRenderOption;
		float half = wheel.getWidth() / 2f;
		o.density = density;
		// 相邻两圈的色点正好相切
		o.cSize = half / (2 * density - 1);
		o.maxRadius = half - o.cSize;
		o.strokeWidth = dp;
		o.lightness = hsv[2];
		o.alpha = 1;
		o.targetCanvas = new Canvas(wheel);
		wheel.eraseColor(Color.TRANSPARENT);
		renderer.draw();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		if (w == 0) {
			return;
		}
		if (wheel == null || wheel.getWidth() != w) {
			wheel = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
			renderer.colorCircleList.clear();
			renderWheel();
		}
		canvas.drawBitmap(wheel, 0, 0, null);
		ColorWheelRenderOption o = renderer.colorWheelRenderOption;
		double a = Math.toRadians(hsv[0]);
		float x = w / 2f + (float) Math.cos(a) * hsv[1] * o.maxRadius;
		float y = w / 2f + (float) Math.sin(a) * hsv[1] * o.maxRadius;
		fill.setShader(null);
		fill.setColor(getSelectedColor());
		canvas.drawCircle(x, y, o.cSize, fill);
		stroke.setColor(Color.WHITE);
		canvas.drawCircle(x, y, o.cSize, stroke);
		if (lightnessSlider) {
			float pad = 12 * dp, top = w + 12 * dp, bottom = w + 40 * dp;
			fill.setShader(new LinearGradient(pad, 0, w - pad, 0, Color.BLACK,
					Color.HSVToColor(new float[]{hsv[0], hsv[1], 1}), Shader.TileMode.CLAMP));
			canvas.drawRect(pad, top, w - pad, bottom, fill);
			float kx = pad + hsv[2] * (w - 2 * pad);
			stroke.setColor(Color.GRAY);
			canvas.drawRect(kx - 3 * dp, top - 3 * dp, kx + 3 * dp, bottom + 3 * dp, stroke);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int action = e.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			getParent().requestDisallowInterceptTouchEvent(true);
			onSlider = lightnessSlider && e.getY() > getWidth();
			lastColor = getSelectedColor();
		}
		if (onSlider) {
			float pad = 12 * dp;
			hsv[2] = Math.max(0, Math.min(1, (e.getX() - pad) / (getWidth() - 2 * pad)));
			if (wheel != null) {
				renderWheel();
			}
		} else {
			ColorCircle best = null;
			float bestD = Float.MAX_VALUE;
			for (ColorCircle c : renderer.colorCircleList) {
				float d = (c.x - e.getX()) * (c.x - e.getX()) + (c.y - e.getY()) * (c.y - e.getY());
				if (d < bestD) {
					bestD = d;
					best = c;
				}
			}
			if (best != null) {
				hsv[0] = best.hsv[0];
				hsv[1] = best.hsv[1];
			}
		}
		invalidate();
		int color = getSelectedColor();
		if (color != lastColor && changedListener != null) {
			changedListener.onColorChanged(color);
		}
		lastColor = color;
		if (action == MotionEvent.ACTION_UP && selectedListener != null) {
			selectedListener.onColorSelected(color);
		}
		return true;
	}
}
