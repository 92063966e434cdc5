package com.qualazo.colorpicker;

import android.content.DialogInterface;

/** 选色对话框确定键的回调，带最后选中的颜色。 */
public interface ColorPickerClickListener {
	void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
