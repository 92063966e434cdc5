package com.qualazo.tool;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * 状态栏：高度与半透明。
 */
public class StatusBarTool {
	public static int getStatusBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}

	public static void setTranslucent(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}
}
