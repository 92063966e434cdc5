package com.qualazo.tool;

import android.content.Context;

import com.qualazo.DB_WR_Util.CenterDao;
import com.qualazo.DB_WR_Util.WordDao;
import com.qualazo.once.tw.R;

/**
 * Reads and writes the per-database study state. datebaseID 1 to 4 selects ky, sl, gk or zk. Its
 * preference keys carry no suffix for 1 and the suffix "2", "3" or "4" otherwise, for example
 * "learn_data" and "learn_data3".
 */
public class GetPlanInfo {
    SharedPreferencesUtils appconfig;
    Context context;

    public GetPlanInfo(Context context) {
        this.context = context;

    }

    /*取全部资料库*/
    public WordDao[] getalldatebase() {
        // Index i holds the database for datebaseID i + 1. getalllastword and getalllearndata use
        // the same order, so the three arrays line up.
        WordDao[] db = new WordDao[4];
        db[0] = new WordDao(context, context.getResources().getString(R.string.ky));
        db[1] = new WordDao(context, context.getResources().getString(R.string.sl));
        db[2] = new WordDao(context, context.getResources().getString(R.string.gk));
        db[3] = new WordDao(context, context.getResources().getString(R.string.zk));

        return db;
    }

    /*取得全部学习位置*/
    public int[] getalllastword() {
        int[] lastword = new int[4];
        // A database never studied reports last word 18.
        lastword[0] = (int) SharedPreferencesUtils.get(context, "last_wordID", 18);
        lastword[1] = (int) SharedPreferencesUtils.get(context, "last_wordID2", 18);
        lastword[2] = (int) SharedPreferencesUtils.get(context, "last_wordID3", 18);
        lastword[3] = (int) SharedPreferencesUtils.get(context, "last_wordID4", 18);

        return lastword;
    }

    /*取得全部学习天数*/
    public int[] getalllearndata() {
        int[] lastdata = new int[4];
        // A database never studied reports day 1.
        lastdata[0] = (int) SharedPreferencesUtils.get(context, "learn_data", 1);
        lastdata[1] = (int) SharedPreferencesUtils.get(context, "learn_data2", 1);
        lastdata[2] = (int) SharedPreferencesUtils.get(context, "learn_data3", 1);
        lastdata[3] = (int) SharedPreferencesUtils.get(context, "learn_data4", 1);
        return lastdata;
    }

    /*取得目前的dao*/
    public CenterDao getDAO() {
        // Stays null when datebaseID is outside 1 to 4.
        CenterDao dao = null;
        int datebaseID = (int) SharedPreferencesUtils.get(context, "datebaseID", 1);
        if (datebaseID == 1) dao = new CenterDao(context, context.getResources().getString(R.string.ky));
        if (datebaseID == 2) dao = new CenterDao(context, context.getResources().getString(R.string.sl));
        if (datebaseID == 3) dao = new CenterDao(context, context.getResources().getString(R.string.gk));
        if (datebaseID == 4) dao = new CenterDao(context, context.getResources().getString(R.string.zk));
        return dao;
    }

    /*取得目前的WordDao*/
    public WordDao getOldDAO() {
        // Builds a new WordDao on every call. Returns null for a datebaseID outside 1 to 4.
        WordDao dao = null;
        int datebaseID = (int) SharedPreferencesUtils.get(context, "datebaseID", 1);
        if (datebaseID == 1) dao = new WordDao(context, context.getResources().getString(R.string.ky));
        if (datebaseID == 2) dao = new WordDao(context, context.getResources().getString(R.string.sl));
        if (datebaseID == 3) dao = new WordDao(context, context.getResources().getString(R.string.gk));
        if (datebaseID == 4) dao = new WordDao(context, context.getResources().getString(R.string.zk));
        return dao;
    }

    /*取得目前学习天数*/
    public int getLEARNDATA() {
        // An unknown datebaseID returns 0, not the stored default of 1.
        int learn_data = 0;
        int datebaseID = (int) SharedPreferencesUtils.get(context, "datebaseID", 1);
        if (datebaseID == 1) {
            learn_data = (int) SharedPreferencesUtils.get(context, "learn_data", 1);
        }
        if (datebaseID == 2) {
            learn_data = (int) SharedPreferencesUtils.get(context, "learn_data2", 1);
        }
        if (datebaseID == 3) {
            learn_data = (int) SharedPreferencesUtils.get(context, "learn_data3", 1);
        }
        if (datebaseID == 4) {
            learn_data = (int) SharedPreferencesUtils.get(context, "learn_data4", 1);
        }

        return learn_data;
    }

    /*取得最后学到的单词id*/
    public int getLastWord() {
        // An unknown datebaseID returns 0, not the stored default of 18.
        int last_wordID = 0;
        int datebaseID = (int) SharedPreferencesUtils.get(context, "datebaseID", 1);
        if (datebaseID == 1) {
            last_wordID = (int) SharedPreferencesUtils.get(context, "last_wordID", 18);
        }
        if (datebaseID == 2) {
            last_wordID = (int) SharedPreferencesUtils.get(context, "last_wordID2", 18);
        }
        if (datebaseID == 3) {
            last_wordID = (int) SharedPreferencesUtils.get(context, "last_wordID3", 18);
        }
        if (datebaseID == 4) {
            last_wordID = (int) SharedPreferencesUtils.get(context, "last_wordID4", 18);
        }

        return last_wordID;
    }

    /*取得最后学到的完成天数*/
    public int getFinishDay() {
        // Returns 0 both when nothing is stored and when datebaseID is unknown.
        int finish_day = 0;
        int datebaseID = (int) SharedPreferencesUtils.get(context, "datebaseID", 1);
        if (datebaseID == 1) {
            finish_day = (int) SharedPreferencesUtils.get(context, "finish_day", 0);
        }
        if (datebaseID == 2) {
            finish_day = (int) SharedPreferencesUtils.get(context, "finish_day2", 0);
        }
        if (datebaseID == 3) {
            finish_day = (int) SharedPreferencesUtils.get(context, "finish_day3", 0);
        }
        if (datebaseID == 4) {
            finish_day = (int) SharedPreferencesUtils.get(context, "finish_day4", 0);
        }

        return finish_day;
    }

    /*取得目前资料库名称*/
    public String getDatename() {
        // Falls back to the ky name, so an unknown datebaseID still yields a name.
        String datename = context.getResources().getString(R.string.ky);
        int datebaseID = (int) SharedPreferencesUtils.get(context, "datebaseID", 1);
        if (datebaseID == 1) {
            datename = context.getResources().getString(R.string.ky);
        }
        if (datebaseID == 2) {
            datename = context.getResources().getString(R.string.sl);
        }
        if (datebaseID == 3) {
            datename = context.getResources().getString(R.string.gk);
        }
        if (datebaseID == 4) {
            datename = context.getResources().getString(R.string.zk);
        }
        return datename;
    }
}
