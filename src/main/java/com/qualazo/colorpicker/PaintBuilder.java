package com.qualazo.colorpicker;

import android.graphics.Paint;

/** 画笔工厂：newPaint().build() 得到抗锯齿画笔。 */
public class PaintBuilder {
	public static PaintHolder newPaint() {
		return new PaintHolder();
	}

	public static class PaintHolder {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public Paint build() {
			return paint;
		}
	}
}
