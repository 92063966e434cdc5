package com.qualazo.game.tiger;

import android.content.Context;

/**
 * 老虎游戏的尺寸工具。
 */
public class Util {
	public static int dp2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
