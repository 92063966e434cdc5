package com.qualazo.card;

import android.view.View;

/**
 * 卡片视图的小工具。
 */
public class Utils {
	@SuppressWarnings("unchecked")
	public static <T extends View> T findViewById(View parent, int id) {
		return (T) parent.findViewById(id);
	}
}
