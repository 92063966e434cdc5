package com.qualazo.colorpicker;

/** 选定颜色（松手）时的回调。 */
public interface OnColorSelectedListener {
	void onColorSelected(int selectedColor);
}
