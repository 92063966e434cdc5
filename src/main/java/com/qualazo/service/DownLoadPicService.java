package com.qualazo.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.qualazo.DB_WR_Util.Word;
import com.qualazo.once.tw.R;
import com.qualazo.tool.GetPicLearnList;
import com.qualazo.tool.SharedPreferencesUtils;
import com.qualazo.tool.WXHLImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownLoadPicService extends IntentService {
    static  String day_in_date = "LEARN_DATA";
    static String week_in_date = "LEARN_WEEK";
    static String month_in_date = "LEARN_MONTH";

    String bbs, now,check;
    int whichstate,allisok;
    int LEARNDATA;
    static List<Word> LearnWordList = new ArrayList<Word>();
    static List<Word> ErrorWordList = new ArrayList<Word>();
    static List<Word> RightWordList = new ArrayList<Word>();
    SharedPreferencesUtils appconfig;
    static SharedPreferences sharedPreferences_picset;
    public DownLoadPicService(){
        super("DownloadPic");
        String threadName = Thread.currentThread().getName();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bbs = getResources().getString(R.string.net_address);
        sharedPreferences_picset = getSharedPreferences("thsre", Context.MODE_PRIVATE);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return  super.onStartCommand(intent, flags, startId);
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        bbs = getResources().getString(R.string.net_address);
        now = intent.getStringExtra("now");
        whichstate = intent.getIntExtra("whichstate",0);
        allisok = intent.getIntExtra("all_is_ok",0);
        GetPicLearnList getPicLearnList  = new GetPicLearnList(getApplicationContext());
        LearnWordList=getPicLearnList.getlearnlist(now,whichstate,allisok);
        downPic(LearnWordList);
    }

    public void downPic(final List<Word> learnWordList) {
        final int whichpic = sharedPreferences_picset.getInt("whichpics",1)+1;
        String WordListPic = bbs + "picture/" + whichpic + "/ample.jpg";
        HttpURLConnection conn = null;
        try {
            // 先检查该组图片在服务器上是否存在
            URL url = new URL(WordListPic);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.connect();
            if (conn.getResponseCode() == 200) {
                for (int i = 0; i < learnWordList.size(); i++) {
                    new WXHLImageLoader().loadImage(bbs + "picture/" + whichpic + "/" + learnWordList.get(i).getEnglish() + ".jpg", new SimpleImageLoadingListener() {
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
