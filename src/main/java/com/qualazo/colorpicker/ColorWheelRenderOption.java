package com.qualazo.colorpicker;

import android.graphics.Canvas;

/** 色轮绘制参数，由 ColorPickerView 在每次绘制前填好。 */
public class ColorWheelRenderOption {
	public int density;          // 圈数
	public float maxRadius;      // 最外圈半径
	public float cSize;          // 色点半径
	public float strokeWidth;    // 色点之间的留白
	public float lightness;      // 明度 0..1
	public float alpha;          // 透明度 0..1
	public Canvas targetCanvas;
}
