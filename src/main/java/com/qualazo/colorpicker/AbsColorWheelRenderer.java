package com.qualazo.colorpicker;

import java.util.ArrayList;
import java.util.List;

/** 色轮绘制器的基类：绘制参数和画出的色点（供点选时查找）。 */
public abstract class AbsColorWheelRenderer {
	protected ColorWheelRenderOption colorWheelRenderOption = new ColorWheelRenderOption();
	protected List<ColorCircle> colorCircleList = new ArrayList<>();

	public abstract void draw();

	protected int getAlphaValueAsInt() {
		return Math.round(colorWheelRenderOption.alpha * 255);
	}

	/** 半径 radius 的圆周上能并排放下几个半径 size 的点，至少 1 个。 */
	protected int calcTotalCount(float radius, float size) {
		return Math.max(1, (int) (Math.PI * radius / size));
	}
}
