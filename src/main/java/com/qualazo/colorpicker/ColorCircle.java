package com.qualazo.colorpicker;

/** 色轮上的一个色点：圆心位置与 HSV 颜色。 */
public class ColorCircle {
	float x, y;
	final float[] hsv = new float[3];

	public ColorCircle(float x, float y, float[] hsv) {
		set(x, y, hsv);
	}

	public void set(float x, float y, float[] hsv) {
		this.x = x;
		this.y = y;
		System.arraycopy(hsv, 0, this.hsv, 0, 3);
	}
}
