package com.qualazo.tool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期操作的一些通用方法
 */
public class MyDateUtil {
    /**
     * 返回前日期（yyyy-mm-dd）格式
     */
    public static String getChangeDateFormat(Date date) {
        // A null date returns null.
        String str = null;
        if (date == null || "".equals(date)) {
            return str;
        }
        // Uses a new formatter per call, with the default time zone.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        str = sf.format(date);
        return str;
    }

    /**
     * 返回前日期（星期几）格式（例如：星期一）
     */
    public static String getChangeWeekFormat(Date date) {
        Calendar c = Calendar.getInstance();
        // Needs a non-null date.
        c.setTime(date);
        String week = "" + c.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday as 1, so 1 maps to 星期日 and 7 to 星期六.
        if ("1".equals(week)) {
            week = "星期日";
        } else if ("2".equals(week)) {
            week = "星期一";
        } else if ("3".equals(week)) {
            week = "星期二";
        } else if ("4".equals(week)) {
            week = "星期三";
        } else if ("5".equals(week)) {
            week = "星期四";
        } else if ("6".equals(week)) {
            week = "星期五";
        } else if ("7".equals(week)) {
            week = "星期六";
        }
        return week;
    }
}
