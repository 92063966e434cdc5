package com.qualazo.tool;

import android.content.Context;

/**
 * Closes out one study day for the current database. The day and word position move on only when
 * plan_is_ok reports the plan done.
 */
public class LearnProgressCheck {
    Context context;
    SharedPreferencesUtils appconfig;
    GetPlanInfo getplaninfo;
    int date_end = 5520;
    /*
     * 只查看记录和每日进度*/

    public LearnProgressCheck(Context context) {
        this.context = context;

        getplaninfo = new GetPlanInfo(context);
        // Word count of the current database; it replaces the initializer 5520.
        date_end = getplaninfo.getOldDAO().getsum();
    }

    public void check() {
        int LEARNDATA = getplaninfo.getLEARNDATA();
        int lastword = getplaninfo.getLastWord();
        int plan_words = (int) SharedPreferencesUtils.get(context, "plan_words", 18);
        //最后学习日
        String last_data = (String) SharedPreferencesUtils.get(context, "last_data", "0");
        // Example: lastword 36, plan_words 18 gives nextword 55, stored below as last word 54.
        int nextword = lastword + plan_words + 1;
        int lastdata = LEARNDATA + 1;
        int isok;
        if (getplaninfo.getOldDAO().plan_is_ok(LEARNDATA) == 0) {
            isok = 0;
        } else {
            isok = 1;
        }
        // The day record is written whether or not the plan was finished.
        getplaninfo.getOldDAO().day_record_insert("" + isok, last_data);//记录入资料库
        if (isok != 0) {

            int datebaseID = (int) SharedPreferencesUtils.get(context, "datebaseID", 1);
            if (lastword >= date_end) { lastword = 0; nextword = lastword + plan_words + 1; }//回圈设定
            // Caps the final batch. With date_end 5520, lastword 5510 and plan 18, nextword
            // becomes 5521 and the stored last word 5520.
            if (lastword + plan_words + 1 > date_end && lastword < date_end) {
                nextword = date_end + 1;
            }
            int supermode = (int) SharedPreferencesUtils.get(context, "supermode", 0);
            // On the plan's last day, everything restarts: the stored day becomes 1 and the last
            // word plan_words. Without super mode only today's words are planned, so the restart waits
            // for the end of the book.
            if (supermode == 1 ? getplaninfo.getOldDAO().getPlanMaxday() == LEARNDATA
                    : getplaninfo.getLastWord() >= date_end) {//结束日期
                nextword = plan_words + 1;
                lastdata = 1;
                LEARNDATA = 0;
                lastword = 0;
            }

            if (datebaseID == 1) {
                SharedPreferencesUtils.put(context, "learn_data", LEARNDATA + 1);
            }
            if (datebaseID == 2) {
                SharedPreferencesUtils.put(context, "learn_data2", LEARNDATA + 1);
            }
            if (datebaseID == 3) {
                SharedPreferencesUtils.put(context, "learn_data3", LEARNDATA + 1);
            }
            if (datebaseID == 4) {
                SharedPreferencesUtils.put(context, "learn_data4", LEARNDATA + 1);
            }
            if (datebaseID == 1) {
                SharedPreferencesUtils.put(context, "last_wordID", nextword - 1);
            }
            if (datebaseID == 2) {
                SharedPreferencesUtils.put(context, "last_wordID2", nextword - 1);
            }
            if (datebaseID == 3) {
                SharedPreferencesUtils.put(context, "last_wordID3", nextword - 1);
            }
            if (datebaseID == 4) {
                SharedPreferencesUtils.put(context, "last_wordID4", nextword - 1);
            }
            // supermode 1 skips the database update, but the preferences above are still advanced.
            if (supermode != 1) {
                getplaninfo.getOldDAO().update_learn_data("" + lastword, "" + nextword, "" + lastdata);
            }


        }
    }
}
