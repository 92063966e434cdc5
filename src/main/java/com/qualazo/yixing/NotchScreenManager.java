package com.qualazo.yixing;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 刘海屏: 允许内容显示在刘海区域, 查询是否有刘海
 */
public class NotchScreenManager {

	private static final NotchScreenManager instance = new NotchScreenManager();

	public static NotchScreenManager getInstance() {
		return instance;
	}

	public void setDisplayInNotch(Activity activity) {
		if (Build.VERSION.SDK_INT >= 28) {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			activity.getWindow().setAttributes(lp);
		}
	}

	/**
	 * 窗口贴上后回调结果
	 */
	public void getNotchInfo(Activity activity, final INotchScreen.NotchScreenCallback callback) {
		final View decor = activity.getWindow().getDecorView();
		decor.post(new Runnable() {
			@Override
			public void run() {
				INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
				if (Build.VERSION.SDK_INT >= 28) {
					WindowInsets insets = decor.getRootWindowInsets();
					info.hasNotch = insets != null && insets.getDisplayCutout() != null;
				}
				callback.onResult(info);
			}
		});
	}
}
