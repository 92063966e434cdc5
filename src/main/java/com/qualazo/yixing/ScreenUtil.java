package com.qualazo.yixing;

import android.content.Context;

public class ScreenUtil {

	/**
	 * 状态栏高度 (px), 没有该资源时为 0
	 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
