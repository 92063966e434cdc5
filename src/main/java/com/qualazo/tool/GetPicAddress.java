/*
 * Resolves a word to a picture address by querying one of several WordDao databases, named by
 * string resources, with the AES-encrypted word as key. The constructor reads the "ziyuan"
 * preference once to fix the main database. getthepicaddress_other always opens the opposite
 * database and getthepicaddress_landscape opens the landscape one. Every lookup overwrites the
 * shared theaddress field before returning it. The main and landscape lookups also start a
 * pronunciation download through getvoicemp3.
 */
package com.qualazo.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.alex.voice.listener.OnDownloadListener;
import com.alex.voice.netWork.VoiceDownloadUtil;
import com.qualazo.DB_WR_Util.WordDao;
import com.qualazo.once.tw.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GetPicAddress {
    static SharedPreferencesUtils appconfig;
    WordDao wd,wd_other,wd_landscape;
    String theaddress = "https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1";
    Context thecontent;
    //存放设置的资源
    SharedPreferences sharedPreferences_picset;
    /**
     * Read once in the constructor: 0 selects the thepic resource, any other value thepic2. A
     * changed preference needs a new instance.
     */
    int thepic = 0;
    String thepicname="";
    String thepicname_other="";
    ExecutorService cachedThreadPool;
    public GetPicAddress(Context args) {
        thecontent = args;
        if (Build.VERSION.SDK_INT >= 24) {
            sharedPreferences_picset = thecontent.getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS);
        } else {
            sharedPreferences_picset = thecontent.getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
        }
        // A missing "ziyuan" key defaults to 0, so the thepic database is used.
        thepic = sharedPreferences_picset.getInt("ziyuan",0);
        if (thepic == 0) {
            thepicname = thecontent.getResources().getString(R.string.thepic);
        } else {
            thepicname = thecontent.getResources().getString(R.string.thepic2);
        }
        wd = new WordDao(thecontent, thepicname);
        cachedThreadPool = Executors.newCachedThreadPool();
    }

    public void getvoicemp3(String theword)
    {
        int onlineoroffline = (int) SharedPreferencesUtils.get(thecontent, "voicemode", 0);
        String theUrl = "https://ssl.gstatic.com/dictionary/static/sounds/oxford/" + theword + "--_us_1.mp3";
        String theothervoiceurl = "https://dict.youdao.com/dictvoice?audio=" + theword + "&type=1";
        // voicemode 0, the default, tries the first URL and falls back to the second; 1 swaps
        // them.
        if ( onlineoroffline == 1) {
            theUrl = "https://dict.youdao.com/dictvoice?audio=" + theword + "&type=1";
            theothervoiceurl = "https://ssl.gstatic.com/dictionary/static/sounds/oxford/" + theword + "--_us_1.mp3";
        }
        // A final copy is needed because theothervoiceurl is reassigned above, and the anonymous
        // listener can capture only effectively final locals.
        final String theothervoiceurl_final = theothervoiceurl;
        VoiceDownloadUtil.instance().download(theUrl, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
            }

            @Override
            public void onDownloading(int progress) {
            }

            // On failure the fallback URL is requested once with no listener, so this code never
            // starts a third attempt.
            @Override
            public void onDownloadFailed(Exception e) {
                //下载失败，改用另一个地址下载
                VoiceDownloadUtil.instance().download(theothervoiceurl_final, null);
            }
        });

    }

    public String getthepicaddress(String theword) {
        theaddress = wd.getpicaddress(AESUtils.encrypt(theword,"753951"));
        getvoicemp3(theword);
        return theaddress;
    }
    /**
     * Opens a new WordDao on every call and, unlike the other two lookups, starts no audio
     * download.
     */
    public String getthepicaddress_other(String theword) {
        if (thepic == 0) {
            thepicname_other = thecontent.getResources().getString(R.string.thepic2);
        } else {
            thepicname_other = thecontent.getResources().getString(R.string.thepic);
        }
        wd_other = new WordDao(thecontent, thepicname_other);
        theaddress = wd_other.getpicaddress(AESUtils.encrypt(theword,"753951"));
        return theaddress;
    }
    /**
     * Reuses thepicname_other, so that field holds whichever name was set last.
     */
    public String getthepicaddress_landscape(String theword) {
        thepicname_other = thecontent.getResources().getString(R.string.thepiclandscape);
        wd_landscape = new WordDao(thecontent, thepicname_other);
        theaddress = wd_landscape.getpicaddress(AESUtils.encrypt(theword,"753951"));
        getvoicemp3(theword);
        return theaddress;
    }
}
