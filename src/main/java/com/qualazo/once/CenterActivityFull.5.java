package com.qualazo.once;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Environment;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.qualazo.DB_WR_Util.Word;
import com.qualazo.my_views.ExitDialog;
import com.qualazo.once.tw.R;
import com.qualazo.tool.GetPicAddress;
import com.qualazo.tool.GetPlanInfo;
import com.qualazo.tool.MyToastUtils;
import com.qualazo.tool.SDFileUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class CenterActivityFull extends Activity implements SwipeRefreshLayout.OnRefreshListener {
    static int choiceshowstate = 5;
    static String todaydata;
    static GetPlanInfo getplaninfo;
    static String day_in_date = "LEARN_DATA";
    static List<Word> centerWordList = new ArrayList<>();
    static List<Word> choiceWordList = new ArrayList<>();
    static ExecutorService cachedThreadPool;
    static Boolean neadthread = true;
    static int yourChoice = -1;
    static int rightsize;
    static int errorsize;
    static int dptag = 0;
    static int whichstate = 0;
    static int choiceday = 0;
    static TextView d9;
    static TextView yixuedanci;
    static TextView d10;
    GetPicAddress thewordaddress;
    SharedPreferences sharedPreferences_picset;
    SDFileUtils sd;
    TextView title;
    ExitDialog exitdialog;

    // Adds the given offset to the red, green and blue channels of the image.
    private void changeLight(ImageView imageView, int brightness) {
        ColorMatrix matrix = new ColorMatrix();
        // Each row holds the R, G, B, A weights plus a trailing offset, and the alpha row is left
        // unchanged. Brightness 30 maps (200, 10, 0) to (230, 40, 30). Results clamp to 0..255,
        // and a negative value darkens.
        matrix.set(new float[]{1.0f, 0.0f, 0.0f, 0.0f, brightness, 0.0f, 1.0f, 0.0f, 0.0f, brightness, 0.0f, 0.0f, 1.0f, 0.0f, brightness, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static void statechange() {
        // This sets TextViews, so it must run on the UI thread. Each later check overwrites the
        // text: count, then "已完成", then "K.O".
        yixuedanci.setText("已学" + getplaninfo.getOldDAO().has_read_num(getplaninfo.getLEARNDATA(), todaydata) + "词");
        if (mission_is_ok()) {
            if (whichstate == 0) {
                d9.setTextColor(Color.parseColor("#22ac38"));
            }
            yixuedanci.setText("已完成");
            if (all_is_ok()) {
                yixuedanci.setText("K.O");
            }
        } else if (whichstate == 0) {
            // -1 as ARGB is 0xFFFFFFFF, opaque white. The colour is only touched while whichstate
            // is 0.
            d9.setTextColor(-1);
        }
    }

    private static List<Map<String, Object>> getData(int shuxing) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.clear();
        new HashMap<>();
        if (shuxing == 1 || shuxing == 0) {
            for (int i = 0; i < centerWordList.size(); i++) {
                Map<String, Object> item = new HashMap<>();
                item.put("danci", centerWordList.get(i).getEnglish());
                item.put("yinbiao", "[" + centerWordList.get(i).getPs() + "]");
                item.put("id", centerWordList.get(i).getId());
                item.put("neirong", "动态刷新");
                item.put("bak", centerWordList.get(i).getmean());
                list.add(item);
            }
        } else {
            // Any shuxing other than 0 or 1 lists the words newest-last reversed. For example, a,
            // b, c becomes c, b, a.
            for (int i = centerWordList.size() - 1; i > -1; i--) {
                Map<String, Object> item = new HashMap<>();
                item.put("danci", centerWordList.get(i).getEnglish());
                item.put("yinbiao", "[" + centerWordList.get(i).getPs() + "]");
                item.put("id", centerWordList.get(i).getId());
                item.put("neirong", "动态刷新");
                item.put("bak", centerWordList.get(i).getmean());
                list.add(item);
            }
        }
        return list;
    }

    private static List<Map<String, Object>> getData2() {
        List<Map<String, Object>> list = new ArrayList<>();
        list.clear();
        new HashMap<>();
        for (int i = 0; i < choiceWordList.size(); i++) {
            Map<String, Object> item = new HashMap<>();
            // The id is turned into a string so every value in the row is a String.
            item.put("riqi", "" + choiceWordList.get(i).getId());
            item.put("zongshu", choiceWordList.get(i).getEnglish());
            item.put("duishu", choiceWordList.get(i).getPs());
            item.put("cuoshu", choiceWordList.get(i).getmean());
            list.add(item);
        }
        return list;
    }

    public String getPurl(String word) {
        int id = getplaninfo.getOldDAO().getId(word);
        String pic_url = "";
        // The default comes from a string resource parsed as an int. A non-numeric value there
        // throws NumberFormatException. Any mode other than 0 or 2 returns an empty string.
        int which_pics = this.sharedPreferences_picset.getInt("whichpics", Integer.parseInt(getResources().getString(R.string.mrtp)));
        if (which_pics == 2) {
            // A file named after the word, with or without ".jpg", wins over the numbered file.
            // When both exist, the ".jpg" one is used.
            if (this.sd.isFileExist("bbt/picture/local/" + word) || this.sd.isFileExist("bbt/picture/local/" + word + ".jpg")) {
                if (this.sd.isFileExist("bbt/picture/local/" + word + ".jpg")) {
                    pic_url = ImageDownloader.Scheme.FILE.wrap(Environment.getExternalStorageDirectory() + "/bbt/picture/local/" + word + ".jpg");
                } else {
                    pic_url = ImageDownloader.Scheme.FILE.wrap(Environment.getExternalStorageDirectory() + "/bbt/picture/local/" + word);
                }
            } else if (this.sd.isFileExist("bbt/picture/local/" + (id % 100) + ".jpg")) {
                pic_url = ImageDownloader.Scheme.FILE.wrap(Environment.getExternalStorageDirectory() + "/bbt/picture/local/" + (id % 100) + ".jpg");
            } else {
                // The bundled asset is the last fallback, so mode 2 always returns a non-empty
                // address.
                pic_url = "assets://moren/" + (id % 100) + ".jpg";
            }
        } else if (which_pics == 0) {
            pic_url = this.thewordaddress.getthepicaddress(word);
        }
        return pic_url;
    }

    @Override
    public void onRefresh() {
        // Both paths post message 272. Only the toast and the delay differ: 300 ms here, 700 ms
        // for states 4, 5 and 10 or when whichstate is 0.
        if (whichstate != 0 && choiceshowstate != 4 && choiceshowstate != 5 && choiceshowstate != 10) {
            MyToastUtils.showinfo(getApplicationContext(), "下拉刷新", 0, 0);
            this.handler.sendEmptyMessageDelayed(272, 300L);
            return;
        }
        if (!d10.getText().toString().equals(0)) {
            MyToastUtils.showinfo(getApplicationContext(), "下拉逆序排列", 0, 0);
            this.handler.sendEmptyMessageDelayed(272, 700L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Killing the process here also wipes every static field, so the lists, states and views
        // held statically never outlive this activity. A new launch starts from the initial
        // values, such as choiceshowstate 5 and yourChoice -1.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * cl values 0 to 4 map to states 10, 4, 5, 7 and 9. Any other value keeps the current state
     * but still resets dptag and reruns the loader.
     */
    public void ceLue(int cl) {
        dptag = 0;
        if (cl == 0) {
            choiceshowstate = 10;
        }
        if (cl == 1) {
            choiceshowstate = 4;
            // 0 is View.VISIBLE.
            d9.setVisibility(0);
        }
        if (cl == 2) {
            choiceshowstate = 5;
        }
        if (cl == 3) {
            choiceshowstate = 7;
        }
        if (cl == 4) {
            choiceshowstate = 9;
        }
        if (neadthread.booleanValue()) {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    // The worker reads choiceshowstate when it runs, not when it was queued. A
                    // second ceLue call before it starts changes which list this task loads and
                    // which message it sends.
                    msg.what = CenterActivityFull.choiceshowstate;
                    if (CenterActivityFull.choiceshowstate == 4) {
                        if (CenterActivityFull.whichstate == 1) {
                            CenterActivityFull.centerWordList = CenterActivityFull.getplaninfo.getOldDAO().getoldword("" + CenterActivityFull.getplaninfo.getLEARNDATA(), 1);
                        }
                        if (CenterActivityFull.whichstate == -1) {
                            CenterActivityFull.centerWordList = CenterActivityFull.getplaninfo.getOldDAO().getoldword("" + CenterActivityFull.getplaninfo.getLEARNDATA(), -1);
                        }
                    }
                    // In state 5 the message is not 5. It is 3 for the error list and 1 for the
                    // right list, the same codes the dialog sends after a change. If whichstate is
                    // 0 it stays 5 and no list is reloaded.
                    if (CenterActivityFull.choiceshowstate == 5) {
                        CenterActivityFull.choiceday = 0;
                        if (CenterActivityFull.whichstate == 1) {
                            // The range is passed as strings two days below and one above the
                            // learn day. For example, LEARNDATA 10 gives "8" and "11".
                            CenterActivityFull.centerWordList = CenterActivityFull.getplaninfo.getDAO().show_of_which_error(CenterActivityFull.day_in_date, "" + (CenterActivityFull.getplaninfo.getLEARNDATA() - 2), "" + (CenterActivityFull.getplaninfo.getLEARNDATA() + 1));
                            msg.what = 3;
                        }
                        if (CenterActivityFull.whichstate == -1) {
                            CenterActivityFull.centerWordList = CenterActivityFull.getplaninfo.getDAO().show_of_which_right(CenterActivityFull.day_in_date, "" + (CenterActivityFull.getplaninfo.getLEARNDATA() - 2), "" + (CenterActivityFull.getplaninfo.getLEARNDATA() + 1));
                            msg.what = 1;
                        }
                    }
                    if (CenterActivityFull.choiceshowstate == 7) {
                        CenterActivityFull.choiceWordList = CenterActivityFull.getplaninfo.getDAO().show_week_list();
                        CenterActivityFull.errorsize = CenterActivityFull.getplaninfo.getDAO().getNum(7, 1, "");
                        CenterActivityFull.rightsize = CenterActivityFull.getplaninfo.getDAO().getNum(7, -1, "");
                    }
                    if (CenterActivityFull.choiceshowstate == 9) {
                        CenterActivityFull.choiceWordList = CenterActivityFull.getplaninfo.getDAO().show_month_list();
                        CenterActivityFull.errorsize = CenterActivityFull.getplaninfo.getDAO().getNum(9, 1, "");
                        CenterActivityFull.rightsize = CenterActivityFull.getplaninfo.getDAO().getNum(9, -1, "");
                    }
                    if (CenterActivityFull.choiceshowstate == 10) {
                        if (CenterActivityFull.whichstate == 1) {
                            CenterActivityFull.centerWordList = CenterActivityFull.getplaninfo.getDAO().show_of_top100(1);
                        }
                        if (CenterActivityFull.whichstate == -1) {
                            CenterActivityFull.centerWordList = CenterActivityFull.getplaninfo.getDAO().show_of_top100(-1);
                        }
                    }
                    CenterActivityFull.this.handler.sendMessage(msg);
                    // The choice is cleared only after the message is queued. The handler may
                    // already be running with the old value.
                    CenterActivityFull.yourChoice = -1;
                }
            });
        }
    }

    public void showexitinfo() {
        if (whichstate == -1) {
            this.exitdialog.SetMessage("将单词状态调整为陌生?");
        }
        if (whichstate == 1) {
            this.exitdialog.SetMessage("将单词状态调整为熟记?");
        }
        // 17 is Gravity.CENTER. When whichstate is 0, the previous message is kept.
        this.exitdialog.showAtLocation(this.title, 17, 0, 0);
    }

    private void showNormalDialog(final int what, final String bak) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle("记录调整");
        if (what == 1) {
            normalDialog.setMessage("是否将当前单词状态调整为熟记单词?");
        }
        if (what == -1) {
            normalDialog.setMessage("是否将当前单词状态调整为陌生单词?");
        }
        normalDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // dptag is set even when what is neither 1 nor -1. In that case no change is
                // written and no message is sent.
                CenterActivityFull.dptag = 1;
                if (what == -1 && CenterActivityFull.neadthread.booleanValue()) {
                    CenterActivityFull.cachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            CenterActivityFull.getplaninfo.getDAO().export_right(bak, CenterActivityFull.todaydata);
                            if (CenterActivityFull.choiceshowstate == 5) {
                                if (CenterActivityFull.choiceday == 0) {
                                    CenterActivityFull.centerWordList = CenterActivityFull.getplaninfo.getDAO().show_of_which_right(CenterActivityFull.day_in_date, "" + (CenterActivityFull.getplaninfo.getLEARNDATA() - 2), "" + (CenterActivityFull.getplaninfo.getLEARNDATA() + 1));
                                } else {
                                    // A picked day uses a narrower range, one day either side. For
                                    // example, choiceday 5 gives "4" and "6".
                                    CenterActivityFull.centerWordList = CenterActivityFull.getplaninfo.getDAO().show_of_which_right(CenterActivityFull.day_in_date, "" + (CenterActivityFull.choiceday - 1), "" + (CenterActivityFull.choiceday + 1));
                                }
                            }
                            if (CenterActivityFull.choiceshowstate == 4) {
                                CenterActivityFull.centerWordList = CenterActivityFull.getplaninfo.getOldDAO().getoldword("" + CenterActivityFull.getplaninfo.getLEARNDATA(), -1);
                            }
                            if (CenterActivityFull.choiceshowstate == 10) {
                                CenterActivityFull.centerWordList = CenterActivityFull.getplaninfo.getDAO().show_of_top100(-1);
                            }
                            Message msg = new Message();
                            msg.what = 1;
                            CenterActivityFull.this.handler.sendMessage(msg);
                        }
                    });
                }
                if (what == 1 && CenterActivityFull.neadthread.booleanValue()) {
                    CenterActivityFull.cachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Moving a word to the error side reloads the error list of the
                            // current state and answers with message 3. The -1 branch mirrors this
                            // with the right list and message 1.
                            CenterActivityFull.getplaninfo.getDAO().export_error(bak, CenterActivityFull.todaydata);
                            if (CenterActivityFull.choiceshowstate == 5) {
                                if (CenterActivityFull.choiceday == 0) {
                                    CenterActivityFull.centerWordList = CenterActivityFull.getplaninfo.getDAO().show_of_which_error(CenterActivityFull.day_in_date, "" + (CenterActivityFull.getplaninfo.getLEARNDATA() - 2), "" + (CenterActivityFull.getplaninfo.getLEARNDATA() + 1));
                                } else {
                                    CenterActivityFull.centerWordList = CenterActivityFull.getplaninfo.getDAO().show_of_which_error(CenterActivityFull.day_in_date, "" + (CenterActivityFull.choiceday - 1), "" + (CenterActivityFull.choiceday + 1));
                                }
                            }
                            if (CenterActivityFull.choiceshowstate == 4) {
                                CenterActivityFull.centerWordList = CenterActivityFull.getplaninfo.getOldDAO().getoldword("" + CenterActivityFull.getplaninfo.getLEARNDATA(), 1);
                            }
                            if (CenterActivityFull.choiceshowstate == 10) {
                                CenterActivityFull.centerWordList = CenterActivityFull.getplaninfo.getDAO().show_of_top100(1);
                            }
                            Message msg = new Message();
                            msg.what = 3;
                            CenterActivityFull.this.handler.sendMessage(msg);
                        }
                    });
                }
            }
        });
        normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        normalDialog.show();
    }

    public static boolean mission_is_ok() {
        // The count from the DAO is read as a flag, where any non-zero value means done.
        return getplaninfo.getOldDAO().plan_is_ok(getplaninfo.getLEARNDATA()) != 0;
    }

    public static boolean all_is_ok() {
        return getplaninfo.getOldDAO().all_is_ok(getplaninfo.getLEARNDATA()) != 0;
    }
}
