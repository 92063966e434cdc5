package com.qualazo.colorpicker;

/** 拖动中颜色改变时的回调。 */
public interface OnColorChangedListener {
	void onColorChanged(int selectedColor);
}
