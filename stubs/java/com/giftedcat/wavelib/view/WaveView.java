// Stand-in for the wavelib library (not served by any registry): a view that draws a moving sine wave.
package com.giftedcat.wavelib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private float phase;

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.rgb(64, 160, 255));
	}

	public void shift(float delta) {
		phase += delta;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		path.reset();
		path.moveTo(0, h);
		for (int x = 0; x <= w; x += 4) {
			path.lineTo(x, (float) (h / 2 + h / 4 * Math.sin(x * 2 * Math.PI / Math.max(w, 1) + phase)));
		}
		path.lineTo(w, h);
		path.close();
		canvas.drawPath(path, paint);
	}
}
