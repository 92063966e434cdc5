/*
 * Plays a timed flashcard run over a word list. A pool thread loads the list and sends message 2.
 * The main-thread handler then queues the word indexes for four passes and shows each word with
 * its phonetics and meaning (message 1). A one-second ticker counts each word down and asks a pool
 * thread for the next one, which posts message 1 again, or message 3 once the queue is empty. The
 * queue, word list, current word and dictionary result are static fields shared between the pool
 * threads and the UI, and pausing works through the isplay flag.
 */
package com.qualazo.once;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.qualazo.DB_WR_Util.Word;
import com.qualazo.DB_WR_Util.WordDao;
import com.qualazo.my_views.ExitDialog;
import com.qualazo.my_views.WebViewActivity;
import com.qualazo.once.tw.R;
import com.qualazo.service.InnerService;
import com.qualazo.service.StartLockService;
import com.qualazo.tool.CrashHandler;
import com.qualazo.tool.GetPicLearnList;
import com.qualazo.tool.GetPlanInfo;
import com.qualazo.tool.MyToastUtils;
import com.qualazo.tool.NetworkStatus;
import com.qualazo.tool.OpenAssestsMp3;
import com.qualazo.tool.SDFileUtils;
import com.qualazo.tool.SharedPreferencesUtils;
import com.qualazo.tool.TimeMachine;
import com.hanks.htextview.HTextView;
import com.hanks.htextview.HTextViewType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FlashLearnActivity extends Activity {
    static SharedPreferencesUtils appconfig;

    /**
     * Dictionary result for the current word, refilled by wdall.search on every advance; only
     * element 0 is shown, and a null result makes the handler fall back to the word's own meaning.
     */
    static String[] s = new String[2];
    ExitDialog exitdialog;

    static TextToSpeech mTextToSpeech;//语言

    static DisplayImageOptions options;

    static int endpiont;

    /**
     * Static, so it outlives one activity instance; finish clears it together with readlist.
     */
    static List<Word> LearnWordList = new ArrayList<Word>();

    static HTextView theword;
    static TextView theyinbiao;

    static boolean neadthread = true;

    static WordDao wdall;

    static NetworkStatus nisok;
    static ExecutorService cachedThreadPool;

    static TextView shifoufayin;

    TextView tishi;
    TextView play;

    TextView jindu;
    static TextView wangzhenshiyi;
    TextView wojide, wowangle;
    static SharedPreferences sharedPreferences_picset;
    SDFileUtils sd;
    TextView jiasu, jiansu;
    int screenWidth, screenHeight;
    /**
     * Copied from the intent extra "whichstate"; it is passed to the list loader and, through
     * whichwhich, picks the wording of the exit prompt.
     */
    int whichstate;
    int allisok;
    String todaydata;
    // Progress labels, indexed by the number of full rounds still left in readlist
    String[] quanshu = {"Ⅳ 乱序:", "Ⅲ 倒序:", "Ⅱ 乱序:", "Ⅰ正序:"};
    int rightL = 0;
    int whichwhich = 0;
    String now = "   now℃";

    /**
     * playspead is the countdown reload value for each word, showtime the ticks left for the word
     * on screen, and isplay 1 lets the ticker run while 0 stops it from rescheduling.
     */
    int playspead = 4;
    int showtime = 4;
    int isplay = 1;

    static int loopwordnums, loopmark = 1;

    GetPlanInfo getplaninfo;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Both lock services are stopped on every focus change and restarted only when the
        // "is_lock" preference equals 1.
        Intent i = new Intent(this, StartLockService.class);
        i.setAction(Intent.ACTION_BOOT_COMPLETED);
        Intent i2 = new Intent(this, InnerService.class);

        stopService(i);
        stopService(i2);

        if ((Integer) SharedPreferencesUtils.get(this, "is_lock", 0) == 1) {
            startService(i);
            startService(i2);
        }

        // Losing focus halts the ticker; regaining it resumes after one second, but only if the
        // play button is still in its playing state (tag 1).
        if (!hasFocus) {
            isplay = 0;
        } else if (play.getTag().equals(1)) {
            isplay = 1;
            handler_error.removeCallbacks(runnable);
            handler_error.postDelayed(runnable, 1000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashHandler.getInstance().init(this);
        setContentView(R.layout.flash_layout);
        endpiont = 4;

        tishi = (TextView) findViewById(R.id.tishi);
        jindu = (TextView) findViewById(R.id.jindu);
        shifoufayin = (TextView) findViewById(R.id.shifoufayin);
        theword = (HTextView) findViewById(R.id.thewordflash);
        theword.setAnimateType(HTextViewType.SCALE);
        theyinbiao = (TextView) findViewById(R.id.theyinbiao);
        wangzhenshiyi = (TextView) findViewById(R.id.wangzhenshiyi);
        wojide = (TextView) findViewById(R.id.wojide);
        wowangle = (TextView) findViewById(R.id.wowangle);
        jiasu = (TextView) findViewById(R.id.jiasu);
        play = (TextView) findViewById(R.id.play);
        jiansu = (TextView) findViewById(R.id.jiansu);

        // Tag 1 on play means playing; tag 0 on shifoufayin means words are read aloud.
        play.setTag(1);
        shifoufayin.setTag(0);
        tishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses playback before opening a web page that looks up the displayed word; with
                // no network, only a toast is shown.
                if (nisok.isNetworkAvailable()) {
                    isplay = 0;
                    new WebViewActivity();
                    WebViewActivity.skip(v.getContext(), "https://fanyi.baidu.com/?aldtype=16047#zh/en/" + theword.getText().toString(), 0);
                } else {
                    MyToastUtils.showinfo(FlashLearnActivity.this, "请联网后重试", 0, 0);
                }

            }
        });
        jiasu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds one tick per word with no upper bound; the toast reports playspead
                // minus 2 as the seconds shown.
                playspead++;
                MyToastUtils.showinfo(FlashLearnActivity.this, "显示时间 " + (playspead - 2) + "s", 0, 0);
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (play.getTag().equals(1)) {
                    isplay = 0;
                    MyToastUtils.showinfo(FlashLearnActivity.this, "暂停播放", 0, 0);
                    play.setTag(0);
                    play.setText("▶");
                } else {
                    isplay = 1;
                    MyToastUtils.showinfo(FlashLearnActivity.this, "开始播放", 0, 0);
                    play.setTag(1);
                    play.setText("I I");
                    handler_error.removeCallbacks(runnable);
                    handler_error.post(runnable);
                }
            }
        });
        jiansu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enforces a floor of 3 ticks per word, so the lowest value the toast can report
                // is 1s.
                if (playspead > 3) {
                    playspead--;
                    MyToastUtils.showinfo(FlashLearnActivity.this, "显示时间 " + (playspead - 2) + "s", 0, 0);
                } else {
                    MyToastUtils.showinfo(FlashLearnActivity.this, "显示时间已最短", 0, 0);
                }
            }
        });
        // The English locale is set only after the engine reports success; a language result other
        // than LANG_AVAILABLE or LANG_COUNTRY_AVAILABLE only produces a toast, and speech calls
        // are still made later.
        mTextToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int state) {
                int result;
                if (state == TextToSpeech.SUCCESS) {
                    result = mTextToSpeech.setLanguage(Locale.ENGLISH);// 语言设为英语
                    if (result != TextToSpeech.LANG_AVAILABLE && result != TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                        MyToastUtils.showinfo(FlashLearnActivity.this, "不支持当前语言", 0, 0);
                    }
                }
            }
        });
        // The same placeholder drawable covers loading, an empty URI and failure, and images are
        // cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.wenti)
                .showImageForEmptyUri(R.drawable.wenti)
                .showImageOnFail(R.drawable.wenti)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .handler(new Handler())
                .build();
        nisok = new NetworkStatus(this);
        // Both branches open the file private to this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sharedPreferences_picset = getSharedPreferences("thsre",
                    MODE_MULTI_PROCESS);
        } else {
            // MODE_PRIVATE is 0, so the sum passes the same flag value as the other branch.
            sharedPreferences_picset = getSharedPreferences("thsre",
                    MODE_PRIVATE + MODE_MULTI_PROCESS);
        }
        // A cached pool backs the list load, the per-word advances and the mark buttons, so these
        // jobs can run in parallel.
        cachedThreadPool = Executors.newCachedThreadPool();
        getplaninfo = new GetPlanInfo(this);
        sd = new SDFileUtils(this);

        // Dictionary DAO for the database named by R.string.all; it fills s for each word shown.
        wdall = new WordDao(this, getResources().getString(R.string.all));

        /*获取分辨率*/
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // The dialog is as wide as the screen and 11/20 of its height tall, e.g. 1056 px on a 1920
        // px tall display.
        exitdialog = new ExitDialog(FlashLearnActivity.this, screenWidth, screenHeight * 11 / 20, new ExitDialog.PriorityListener() {
            public void refreshPriorityUI(int priorityint) {
                // Choice 1 leaves the screen, first opening RSplashActivity when TimeMachine
                // reports a change.
                if (priorityint == 1) {
                    boolean changedwhit = new TimeMachine().ischanged(getApplicationContext());
                    if (changedwhit) {
                        startActivity(new Intent(getApplicationContext(), RSplashActivity.class));
                    }
                    finish();
                }

                if (priorityint == 0) {
                    // Choice 0 restarts the full four-pass run, but only when the queue is already
                    // used up; otherwise the dialog just closes and the queue is left as it was.
                    if (readlist.size() == 0) {
                        readlist.clear();
                        for (int i = 0; i < LearnWordList.size(); i++) {
                            readlist.add(i);
                        }
                        getluanxu(LearnWordList.size());
                        // Same queue layout as message 2: forward order, shuffle, reverse order,
                        // shuffle, 4n entries for n words.
                        for (int i = LearnWordList.size() - 1; i > -1; i--) {
                            readlist.add(i);
                        }
                        getluanxu(LearnWordList.size());
                        if (LearnWordList.size() != 0) {
                            nowword = LearnWordList.get(readlist.get(0));
                            theword.setTag(new GetPicLearnList(FlashLearnActivity.this).getwordisok(nowword.getId()));
                            s = wdall.search(nowword.getEnglish());
                            // The first index is consumed right away because that word is now
                            // being shown.
                            if (readlist.size() > 0) {
                                readlist.remove(0);
                            }
                        }
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }
            }
        });
        exitdialog.setShowAlpha(0.5f);
        Intent in = getIntent();
        // When the "now" extra is missing, the loader thread substitutes the default text before
        // calling getlearnlist.
        now = in.getStringExtra("now");
        whichstate = in.getIntExtra("whichstate", 0);
        allisok = in.getIntExtra("all_is_ok", 0);
        todaydata = in.getStringExtra("todaydata");
        // whichwhich keeps the starting state for the exit prompt.
        rightL = whichwhich = whichstate;
        if (neadthread) {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (now == null) {
                        now = "   now℃";
                    }
                    // The blocking load runs off the UI thread; message 2 hands control back to
                    // the main-thread handler to build the queue.
                    LearnWordList = new GetPicLearnList(FlashLearnActivity.this).getlearnlist(now, whichstate, allisok);
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            });
        }

        theword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the word or its phonetics speaks the displayed text whether or not
                // automatic reading is switched on.
                OpenAssestsMp3.openAssestsMp3(v.getContext(), theword.getText().toString(), mTextToSpeech);
            }
        });
        theyinbiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenAssestsMp3.openAssestsMp3(v.getContext(), theword.getText().toString(), mTextToSpeech);
            }
        });
        shifoufayin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles automatic reading: tag 0 means words are spoken as they appear, tag 1
                // means they are silent.
                if (v.getTag().equals(0)) {
                    ((TextView) v).setText("～");
                    MyToastUtils.showinfo(FlashLearnActivity.this, "朗讀關閉", 0, 0);
                    v.setTag(1);
                } else {
                    ((TextView) v).setText("—");
                    MyToastUtils.showinfo(FlashLearnActivity.this, "朗讀開啟", 0, 0);
                    v.setTag(0);
                }

            }
        });
        wojide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The label "标记 +1" serves as a done-flag, so repeated taps on the same word do
                // nothing until the handler resets the label for the next word.
                if (!wojide.getText().equals("标记 +1")) {
                    wojide.setText("标记 +1");
                    wojide.setBackgroundResource(R.drawable.yidian);
                    // The id is captured before the job is queued, so the database update targets
                    // the word that was tapped even if the ticker moves on first.
                    final String idrt = nowword.getId() + "";
                    if (neadthread) {
                        cachedThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                new GetPlanInfo(v.getContext()).getOldDAO().update_right_time(idrt);
                                new GetPlanInfo(v.getContext()).getOldDAO().update_is_choiced(todaydata, idrt);
                            }
                        });
                    }
                }

            }
        });
        wowangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Same one-tap guard as wojide; this button is visible only for words whose tag is
                // 1 or more.
                if (!wowangle.getText().equals("标记 +1")) {
                    wowangle.setText("标记 +1");
                    wowangle.setBackgroundResource(R.drawable.yidian);
                    final String idtf = nowword.getId() + "";
                    if (neadthread) {
                        cachedThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Both DAO calls run on a pool thread, each through a fresh
                                // GetPlanInfo.
                                new GetPlanInfo(v.getContext()).getDAO().export_right(idtf, todaydata);
                                new GetPlanInfo(v.getContext()).getOldDAO().update_is_choiced(todaydata, idtf);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void finish() {
        // Clearing under the readlist lock keeps a pool-thread advance from reading the queue
        // halfway through the clear.
        synchronized (readlist) {
            LearnWordList.clear();
            readlist.clear();
        }
        // These fields are static, so they are reset here to keep stale values out of the next
        // instance.
        loopmark = 0;
        loopwordnums = 0;
        endpiont = 4;
        //放弃已经显示的词
        nowword = null;
        // Once nowword is null, a pending tick stops rescheduling itself.
        showtime = 3;
        playspead = 3;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (mTextToSpeech != null) {
            // Releases the speech engine created in onCreate.
            mTextToSpeech.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Queue of indexes into LearnWordList; the head is the next word to show, and advances on the
     * pool thread take it under this list's lock.
     */
    final static List<Integer> readlist = new ArrayList<Integer>();
    /**
     * The word currently on screen; it is written by pool threads and read by the handler and the
     * mark buttons.
     */
    static Word nowword = new Word();

    /**
     * Drives the one-second ticker; the handler and focus changes remove any pending tick before
     * posting a new one, so only one countdown is scheduled at a time.
     */
    Handler handler_error = new Handler();

    public void showexitinfo(int whichnum) {
        // Pauses the ticker while the dialog is up; the later checks overwrite the message, so
        // whichnum 1 or 2 replaces the state-based prompt.
        isplay = 0;
        boolean changedwhit = new TimeMachine().ischanged(this);
        // The "android.intent.F5" broadcast is sent only when TimeMachine reports no change.
        if (!changedwhit) sendBroadcast(new Intent("android.intent.F5"));
        if (whichwhich == -1) exitdialog.SetMessage("是否退出当前复习?");
        if (whichwhich == 0) exitdialog.SetMessage("是否退出当前记忆?");
        if (whichwhich == 1) exitdialog.SetMessage("是否退出当前学习?");
        if (whichnum == 1) exitdialog.SetMessage("已超出最佳记忆时间，\n是否休息?");
        if (whichnum == 2) {
            showtime = 3;
            playspead = 3;
            exitdialog.SetMessage("已完成当前小节学习，\n是否退出?");
        }
        // The dialog is anchored to the word view and centred on screen.
        exitdialog.showAtLocation(theword, Gravity.CENTER, 0, 0);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // Back is consumed here and opens the exit dialog instead of closing the activity.
                showexitinfo(0);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created on the main thread, so all three message codes run there even when a pool thread
     * sends them.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && LearnWordList.size() != 0) {
                // The pass label is chosen by readlist.size()/n and the position by n - size%n.
                // With n=5, the first word leaves 19 entries: 19/5=3 gives "Ⅰ正序" and 5-4 gives [1
                // / 5]. The last word leaves 0 entries: "Ⅳ 乱序" [5 / 5].
                jindu.setText(quanshu[readlist.size() / LearnWordList.size()] + "[" + (LearnWordList.size() - readlist.size() % LearnWordList.size()) + " / " + LearnWordList.size() + "]");
                theyinbiao.setText("♪ /" + nowword.getPs() + "/");
                theword.animateText(nowword.getEnglish());
                String color = "#ffffff";
                // A tag below 1 from getwordisok shows "我记得" with the meaning in red; otherwise
                // "我忘了" is shown with white text.
                if ((Integer) theword.getTag() < 1) {
                    wowangle.setVisibility(View.GONE);
                    wojide.setVisibility(View.VISIBLE);
                    wojide.setBackgroundResource(R.drawable.bushi);
                    wojide.setText("我记得");
                    color = "#ff0000";
                } else {
                    wojide.setVisibility(View.GONE);
                    wowangle.setVisibility(View.VISIBLE);
                    wowangle.setBackgroundResource(R.drawable.shide);
                    wowangle.setText("我忘了");
                }
                if (s == null) {
                    String next = "<br/><font color='" + color + "'>" + nowword.getmean() + "</font>";
                    wangzhenshiyi.setText(Html.fromHtml(next));
                } else {
                    // Each escaped <br> in the dictionary text closes the coloured span and opens
                    // a new one after a blank line, and each escaped ampersand becomes a slash.
                    String next = "<br/><font color='" + color + "'>" + s[0]
                            .replace("&lt;br&gt;", "</font><br/><br/><font color='" + color + "'>")
                            .replace("&amp;", "/") + "</font>";
                    wangzhenshiyi.setText(Html.fromHtml(next));
                }
                // Automatic reading happens only while shifoufayin has tag 0.
                if (shifoufayin.getTag().equals(0))
                    OpenAssestsMp3.openAssestsMp3(FlashLearnActivity.this, theword.getText().toString(), mTextToSpeech);
                // Restarts the ticker immediately, so showtime counts down from playspead: with 4
                // the word stays about 4 seconds before the next advance.
                handler_error.removeCallbacks(runnable);
                handler_error.post(runnable);
            } else if (msg.what == 2) {
                // For n words, indexes 0..n-1 go in forward, then shuffled, then n-1..0, then
                // shuffled again. With n=0 nothing is queued and message 1 shows nothing, so the
                // ticker never starts.
                for (int i = 0; i < LearnWordList.size(); i++) {
                    readlist.add(i);
                }
                getluanxu(LearnWordList.size());
                for (int i = LearnWordList.size() - 1; i > -1; i--) {
                    readlist.add(i);
                }
                getluanxu(LearnWordList.size());
                if (LearnWordList.size() != 0) {
                    // Loads the first word and its tag and dictionary result before the first
                    // display.
                    nowword = LearnWordList.get(readlist.get(0));
                    theword.setTag(new GetPicLearnList(FlashLearnActivity.this).getwordisok(nowword.getId()));
                    s = wdall.search(nowword.getEnglish());
                    if (readlist.size() > 0) {
                        readlist.remove(0);
                    }
                }
                Message msginfo = new Message();
                msginfo.what = 1;
                handler.sendMessage(msginfo);
            } else if (msg.what == 3) {
                // The queue ran out, so the end-of-section prompt is shown.
                showexitinfo(2);
            }

            super.handleMessage(msg);
        }
    };

    //定义运行线程
    Runnable runnable = new Runnable() {
        public void run() {
            // While paused the ticker neither counts nor reschedules; it restarts through the play
            // button or a focus change.
            if (isplay == 1) {
                if (showtime > 0) {
                    if (nowword != null) {
                        // It reschedules only while a word exists, so after finish sets nowword to
                        // null the chain ends.
                        handler_error.postDelayed(this, 1000);
                    }
                    showtime--;
                } else {
                    // The tick that finds showtime at 0 reloads the countdown and hands the
                    // advance to a pool thread without rescheduling; the message 1 sent back
                    // restarts the ticker.
                    showtime = playspead;
                    if (neadthread) {
                        cachedThreadPool.execute(new Runnable() {
                            public void run() {
                                // Lock on readlist so that finish cannot clear the queue while it
                                // is being read.
                                synchronized (readlist) {
                                if (readlist.size() != 0) {
                                    nowword = LearnWordList.get(readlist.get(0));
                                    s = wdall.search(nowword.getEnglish());
                                    theword.setTag(new GetPicLearnList(FlashLearnActivity.this).getwordisok(nowword.getId()));
                                    if (readlist.size() > 0) readlist.remove(0);
                                    // After removal, a size in [n, 2n-1] means the word came from
                                    // the third, reverse-order block; only those words get
                                    // update_is_choiced here.
                                    if (readlist.size() / LearnWordList.size() == 1) {
                                        new GetPlanInfo(FlashLearnActivity.this).getOldDAO().update_is_choiced(todaydata, nowword.getId() + "");
                                    }
                                    Message msg = new Message();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                } else {
                                    // An empty queue at advance time ends the run through message
                                    // 3.
                                    Message msg = new Message();
                                    msg.what = 3;
                                    handler.sendMessage(msg);
                                }
                                }
                            }
                        });
                    }
                }
            }
        }
    };

    // Appends a random permutation of 0..maxwordnums-1 to readlist
    public void getluanxu(int maxwordnums) {
        // Swap-removal shuffle: for n=3 with mm=[0,1,2], p=1 appends 1 and moves 2 into slot 1;
        // p=0 then appends 0, leaving only 2, which is appended last. With n=0 nothing is
        // appended.
        int[] mm = new int[maxwordnums];
        int doonenums = 0;
        for (int i = 0; i < maxwordnums; i++) {
            mm[i] = i;
        }
        int temp = maxwordnums;
        int p;
        while (doonenums < maxwordnums) {
            // p stays within the temp entries not yet picked, so each index is appended exactly
            // once.
            p = new Random().nextInt(temp);
            readlist.add(mm[p]);
            // The last live entry fills the picked slot, so the unpicked values always occupy
            // mm[0..temp-1].
            mm[p] = mm[temp - 1];
            temp--;
            doonenums++;
        }
    }

}
