package com.qualazo.my_views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出窗口基类: 显示时按 showAlpha 调暗所在 Activity 的窗口, 关闭时恢复
 */
public class BasePopupWindow extends PopupWindow {

	private final Context context;
	private float showAlpha = 1f;

	public BasePopupWindow(Context context) {
		this(context, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public BasePopupWindow(Context context, int animStyle, int width, int height) {
		super(context);
		this.context = context;
		setWidth(width);
		setHeight(height);
		setAnimationStyle(animStyle);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public Context getContext() {
		return context;
	}

	public void setShowAlpha(float alpha) {
		showAlpha = alpha;
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		windowAlpha(showAlpha);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		windowAlpha(1f);
	}

	private void windowAlpha(float alpha) {
		if (context instanceof Activity) {
			Window window = ((Activity) context).getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.alpha = alpha;
			window.setAttributes(lp);
		}
	}
}
