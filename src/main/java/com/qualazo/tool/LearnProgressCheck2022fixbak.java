package com.qualazo.tool;

import android.content.Context;

/**
 * Variant of LearnProgressCheck. The word position advances even on an unfinished day, and only
 * the day counter waits for plan_is_ok.
 */
public class LearnProgressCheck2022fixbak {
    Context context;
    SharedPreferencesUtils appconfig;
    GetPlanInfo getplaninfo;
    int date_end = 5520;
    int maxlearnday = 307;
    /*
     * 只查看记录和每日进度*/

    public LearnProgressCheck2022fixbak(Context context) {
        this.context = context;

        getplaninfo = new GetPlanInfo(context);
        date_end = getplaninfo.getOldDAO().getsum();
        // Both limits are read once, for whichever database is current at construction.
        maxlearnday = getplaninfo.getOldDAO().getPlanMaxday();
    }

    public void check() {
        int datebaseID = (int) SharedPreferencesUtils.get(context, "datebaseID", 1);
        int plan_words = (int) SharedPreferencesUtils.get(context, "plan_words", 18);
        //最后学习日
        String last_data = (String) SharedPreferencesUtils.get(context, "last_data", "0");
        int LEARNDATA = getplaninfo.getLEARNDATA();
        int lastword = getplaninfo.getLastWord();
        int nextword = lastword + plan_words + 1;
        int lastdata = LEARNDATA + 1;
        int isok;
        if (getplaninfo.getOldDAO().plan_is_ok(LEARNDATA) == 0) {
            isok = 0;
        } else {
            isok = 1;
        }
        // The day record is written before any reset or advance.
        getplaninfo.getOldDAO().day_record_insert("" + isok, last_data);//记录入资料库
        //重置
        if (lastword == date_end && LEARNDATA == maxlearnday) {
            if (datebaseID == 1) {
                SharedPreferencesUtils.put(context, "learn_data", 1);
                SharedPreferencesUtils.put(context, "last_wordID", plan_words);
            }
            if (datebaseID == 2) {
                SharedPreferencesUtils.put(context, "learn_data2", 1);
                SharedPreferencesUtils.put(context, "last_wordID2", plan_words);
            }
            if (datebaseID == 3) {
                SharedPreferencesUtils.put(context, "learn_data3", 1);
                SharedPreferencesUtils.put(context, "last_wordID3", plan_words);
            }
            if (datebaseID == 4) {
                SharedPreferencesUtils.put(context, "learn_data4", 1);
                SharedPreferencesUtils.put(context, "last_wordID4", plan_words);
            }
            // Returning here skips the word advance and the learn-data update.
            return;
        }
        if (isok == 1) {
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
        }

        int supermode = (int) SharedPreferencesUtils.get(context, "supermode", 0);
        if (supermode != 1) {
            // Clamps so the stored last word never exceeds date_end. With date_end 5520 and
            // nextword 5530, it stores 5520, which later triggers the reset above.
            if (nextword > date_end) nextword = date_end + 1;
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
            getplaninfo.getOldDAO().update_learn_data("" + lastword, "" + nextword, "" + lastdata);
        }

    }
}
