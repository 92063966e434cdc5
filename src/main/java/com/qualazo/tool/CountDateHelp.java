package com.qualazo.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 倒计时：从今天到目标日（均为 yyyyMMdd）相差的天数。
 */
public class CountDateHelp {
	long days;

	public CountDateHelp(String today, String target) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		days = Math.round((sdf.parse(target).getTime() - sdf.parse(today).getTime()) / 86400000.0);
	}

	public String getCountDate() {
		return "" + days;
	}
}
