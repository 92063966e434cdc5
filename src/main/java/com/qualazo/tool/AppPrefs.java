package com.qualazo.tool;

import android.content.Context;

/**
 * 整数设置（锁屏开关、全图模式等），与 SharedPreferencesUtils 分开保存。
 */
public class AppPrefs {
	static final String FILE_NAME = "appprefs";

	public static int getSharedInt(Context context, String key, int defValue) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_MULTI_PROCESS).getInt(key, defValue);
	}

	public static void putSharedInt(Context context, String key, int value) {
		context.getSharedPreferences(FILE_NAME, Context.MODE_MULTI_PROCESS).edit().putInt(key, value).commit();
	}
}
