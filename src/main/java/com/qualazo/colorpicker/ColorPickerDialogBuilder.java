package com.qualazo.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.FrameLayout;

/** 建一个带色轮的 AlertDialog；确定键把选中的颜色交给 ColorPickerClickListener。 */
public class ColorPickerDialogBuilder {
	private final AlertDialog.Builder builder;
	private final ColorPickerView pickerView;

	private ColorPickerDialogBuilder(Context context) {
		builder = new AlertDialog.Builder(context);
		pickerView = new ColorPickerView(context);
	}

	public static ColorPickerDialogBuilder with(Context context) {
		return new ColorPickerDialogBuilder(context);
	}

	public ColorPickerDialogBuilder setTitle(String title) {
		builder.setTitle(title);
		return this;
	}

	public ColorPickerDialogBuilder initialColor(int color) {
		Color.colorToHSV(color, pickerView.hsv);
		return this;
	}

	public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
		pickerView.renderer = type.renderer();
		return this;
	}

	public ColorPickerDialogBuilder density(int density) {
		pickerView.density = density;
		return this;
	}

	public ColorPickerDialogBuilder lightnessSliderOnly() {
		pickerView.lightnessSlider = true;
		return this;
	}

	public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
		pickerView.selectedListener = listener;
		return this;
	}

	public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener listener) {
		pickerView.changedListener = listener;
		return this;
	}

	public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener listener) {
		builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int color = pickerView.getSelectedColor();
				listener.onClick(dialog, color, new Integer[]{color});
			}
		});
		return this;
	}

	public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		builder.setNegativeButton(text, listener);
		return this;
	}

	public AlertDialog build() {
		FrameLayout frame = new FrameLayout(builder.getContext());
		int pad = (int) (16 * builder.getContext().getResources().getDisplayMetrics().density);
		frame.setPadding(pad, pad, pad, 0);
		frame.addView(pickerView);
		builder.setView(frame);
		return builder.create();
	}
}
