package com.qualazo.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置：get 按默认值的类型（Integer、Float、String）返回保存的值。
 */
public class SharedPreferencesUtils {
	static final String FILE_NAME = "config";

	static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_MULTI_PROCESS);
	}

	public static void put(Context context, String key, Object object) {
		SharedPreferences.Editor editor = sp(context).edit();
		if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else {
			editor.putString(key, String.valueOf(object));
		}
		editor.commit();
	}

	public static Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = sp(context);
		if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		}
		if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		}
		return sp.getString(key, (String) defaultObject);
	}
}
