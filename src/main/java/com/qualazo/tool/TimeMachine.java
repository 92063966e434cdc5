package com.qualazo.tool;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 判断日期是否已变：今天（yyyyMMdd）与启动页记下的 last_data 不同时返回 true。
 */
public class TimeMachine {
	public boolean ischanged(Context context) {
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		return !today.equals(SharedPreferencesUtils.get(context, "last_data", "0"));
	}
}
