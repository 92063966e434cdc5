/*
 * Runs a spelling drill in which the learner rebuilds each English word by tapping up to nine text
 * chunks in order, seeing only its meaning and, optionally, its phonetic spelling. onCreate wires
 * the views and loads the word list on a pooled thread, which then posts message 1 to the static
 * handler. Message 1 paints the current word's chunks onto the tiles, and each tile tap posts
 * message 2, which checks the taps made so far. The handler is static, so the views and spelling
 * state it reads are kept in static fields. The bottom button acts as both clear and next, and an
 * elapsed-time check and the word list's end point decide when an exit dialog is offered.
 */
package com.qualazo.once;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualazo.DB_WR_Util.Word;
import com.qualazo.DB_WR_Util.WordDao;
import com.qualazo.my_views.ExitDialog;
import com.qualazo.my_views.MyMarqueeTextView;
import com.qualazo.my_views.WebViewActivity;
import com.qualazo.once.tw.R;
import com.qualazo.service.InnerService;
import com.qualazo.service.StartLockService;
import com.qualazo.tool.CrashHandler;
import com.qualazo.tool.GetPlanInfo;
import com.qualazo.tool.GetWordListInfo;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 拼写模式
 */
public class PinxieLearnActivity extends Activity {
    /**
     * Start of the current study stretch in milliseconds. It is compared with the clock on each
     * next-word press and reset when the 15-minute rest prompt is shown.
     */
    private static long StartTime;
    static Context thecontext;
    static GetWordListInfo getwordlistinfo;
    static MyMarqueeTextView chinese_text;
    static TextView yinbiao_text;
    static TextView pinxie_text;
    static TextView shifoufayin;
    static TextView moreinfo;
    static TextView pinxiejindu;

    static String[] s = new String[2];

    static Vibrator vibrator;
    /**
     * Filled from pxc in onCreate, so tile i pairs with pxc[i]. The handler writes chunk i of the
     * current word into tile i.
     */
    static HTextView[] pinxieci = new HTextView[9];
    static TextToSpeech mTextToSpeech;
    static Button startnext;
    static WordDao wdall;

    /**
     * Gates the background load in onCreate. When false, no word list is fetched and onCreate
     * never posts message 1.
     */
    static boolean neadthread = true;
    static SharedPreferences sharedPreferences_picset;
    static DisplayImageOptions options;

    static NetworkStatus nisok;
    static int loopmark = 1;
    static int loopwordnums;
    static List<Word> LearnWordListbak = new ArrayList<>();
    static List<Word> ErrorWordList = new ArrayList<>();
    static List<Word> RightWordList = new ArrayList<>();
    /**
     * Chunks of the current word as returned by getNinecutlist. Its size decides how many tiles
     * message 1 updates, so tiles past that count keep their earlier text and tag.
     */
    static List<Word> theshowWordcutList = new ArrayList<>();

    /**
     * Tags of the tapped tiles joined in tap order. It is emptied on every miss and on every press
     * of the bottom button.
     */
    static String pinxiejieguo = "";
    /**
     * 0 while the learner is still spelling and 1 once the taps equal the whole word. Tile taps
     * are ignored at 1, and only at 1 does the bottom button load the next word.
     */
    static int shifoupinwan = 0;
    /**
     * Counts taps that left pinxiejieguo a correct but unfinished prefix. Reaching 3 counts as a
     * miss.
     */
    static int pinxiesum = 0;
    static int[] learnstatenum = new int[16];
    /**
     * Words shown whose sentence_en is not the marker "error". It drives the progress bar and the
     * pass toasts.
     */
    static int hasread = 0;
    static String learnstate = "";
    /**
     * Colour of the filled segments of the 16-segment progress bar; allcolor below colours the
     * empty ones.
     */
    static String nowcolor = "#303F9F";
    static String allcolor = "#bebebe";

    static SharedPreferencesUtils appconfig;

    /**
     * Layout ids of the nine tiles, in the order onCreate binds them to pinxieci.
     */
    int[] pxc = {R.id.pinxieci1, R.id.pinxieci2, R.id.pinxieci3,
            R.id.pinxieci4, R.id.pinxieci5, R.id.pinxieci6,
            R.id.pinxieci7, R.id.pinxieci8, R.id.pinxieci9};
    int rightL = 0;

    int allisok;
    int screenWidth;
    int screenHeight;
    SDFileUtils sd;

    GetPlanInfo getplaninfo;

    static ExecutorService cachedThreadPool;

    /**
     * Mode read from the whichstate extra. showexitinfo picks its review, memorise or learn
     * wording for the values -1, 0 and 1.
     */
    int whichwhich = 0;

    String todaydata;
    int whichstate;
    String now = "   now℃";
    int learnnum = 0;
    int learnnumbak = 0;
    int firstread = 0;

    ExitDialog exitdialog;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Both services are stopped first and started again only when is_lock is 1. Each gain or
        // loss of window focus therefore brings them in line with the current setting.
        super.onWindowFocusChanged(hasFocus);
        Intent lockIntent = new Intent(this, StartLockService.class);
        lockIntent.setAction("android.intent.action.BOOT_COMPLETED");
        Intent innerIntent = new Intent(this, InnerService.class);
        this.stopService(lockIntent);
        this.stopService(innerIntent);
        // The default 0 keeps both services stopped when the key has never been saved.
        int islock_int = (Integer) SharedPreferencesUtils.get(this,"is_lock",0);
        if (islock_int == 1) {
            this.startService(lockIntent);
            this.startService(innerIntent);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored statically so the static handler has a Context for toasts and audio.
        thecontext = PinxieLearnActivity.this;
        StartTime = System.currentTimeMillis();
        nisok  = new NetworkStatus(this);
        //注册crashHandler
        CrashHandler.getInstance().init(this);
        setContentView(R.layout.pinxie_layout);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        moreinfo = findViewById(R.id.moreinfo);

        chinese_text =  findViewById(R.id.chinese_text);
        shifoufayin = findViewById(R.id.shifoufayin);
        // Tag 0 means speech is on and 1 means off. It is stored as an Integer, which is why the
        // later equals(0) checks match.
        shifoufayin.setTag(0);
        pinxie_text =  findViewById(R.id.pinxie_text);
        yinbiao_text = findViewById(R.id.yinbiao_text);
        // Tag "n" hides the phonetic spelling and "y" shows it. Message 1 refreshes the text only
        // under "y".
        yinbiao_text.setTag("n");
        pinxiejindu = findViewById(R.id.pinxiejindu);

        pinxie_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replays the current word through OpenAssestsMp3, which is handed the shared
                // TextToSpeech engine.
                OpenAssestsMp3.openAssestsMp3(thecontext, getwordlistinfo.getNowword().getEnglish(), mTextToSpeech);
            }
        });
     // A view keeps only its last click listener, so the identical registration near the end of
     // onCreate replaces this one.
     shifoufayin.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             if (view.getTag().equals(0)) {
                 ((TextView)view).setText("～");
                 MyToastUtils.showinfo(PinxieLearnActivity.this,"朗讀關閉",0,0);
                 view.setTag(1);
             } else {
                 ((TextView)view).setText("—");
                 MyToastUtils.showinfo(PinxieLearnActivity.this,"朗讀開啟",0,0);
                 view.setTag(0);
             }
         }
     });

     moreinfo.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             // The current word is opened in an online translation page only when a network is
             // available. Otherwise a toast asks the user to connect.
             if (nisok.isNetworkAvailable()) {
                 WebViewActivity web = new WebViewActivity();
                 web.skip(view.getContext(), "https://fanyi.baidu.com/?aldtype=16047#zh/en/"+ getwordlistinfo.getNowword().getEnglish(),0);
             } else {
                 MyToastUtils.showinfo(PinxieLearnActivity.this,"请联网后重试",0,0);
             }
         }
     });
     yinbiao_text.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             if (view.getTag().toString().equals("n")) {
                 yinbiao_text.setTag("y");
                 yinbiao_text.setText("/"+ getwordlistinfo.getNowword().getPs()+"/");
                 MyToastUtils.showinfo(PinxieLearnActivity.this,"显示音标",0,0);
             } else {
                 MyToastUtils.showinfo(PinxieLearnActivity.this,"隐藏音标",0,0);
                 yinbiao_text.setText("/音标 +/");
                 yinbiao_text.setTag("n");
             }
         }
     });
        // All nine tiles share the same listener logic. Their tags stay null until message 1
        // assigns a chunk, so taps before the first word loads are ignored.
        for( int i = 0; i < 9; i++ ) {
            pinxieci[i] = findViewById(pxc[i]);
            pinxieci[i].setAnimateType(HTextViewType.SCALE);
            pinxieci[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Accepted only while spelling. The tile is darkened and disabled so it cannot
                    // be used twice in one attempt, and the check is then posted as message 2.
                    if (shifoupinwan == 0 && view.getTag() != null) {
                        view.setBackgroundColor(Color.parseColor("#101F7F"));
                        view.setClickable(false);
                        pinxiejieguo += view.getTag().toString();
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                }
            });
        }
        startnext = findViewById(R.id.start_next);
        startnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any press restarts the count of correct partial picks.
                pinxiesum = 0;
                // At 1 the button reads next, meaning the word was spelled, so the time and
                // end-point checks run before message 1 loads the next word.
                if (shifoupinwan == 1) {
                    long out = System.currentTimeMillis();
                    // 15*60*1000 = 900000 ms. Once that much time has passed since StartTime, the
                    // rest prompt appears and a new stretch starts.
                    if (out - StartTime > 15*60*1000) {
                        showexitinfo(1);
                        StartTime = System.currentTimeMillis();
                    }
                    // An end point below 2 brings up the section-finished prompt. Choosing to stay
                    // in that dialog raises it to 4, which stops this prompt from showing again.
                    if(getwordlistinfo.getEndpiont() < 2) {
                        showexitinfo(2);
                    }
                    // The message is posted rather than run inline, so the handler runs only after
                    // this click returns. The tile reset below therefore happens first, and
                    // message 1 then repaints the tiles for the new word.
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } else {
                    shifoupinwan = 0;
                }
                // Re-enables all nine tiles and clears the typed result. When the button reads
                // clear, this is all it does.
                for( int i = 0; i < 9; i++ ) {
                    pinxieci[i].setBackgroundColor(Color.parseColor("#d9303F9F"));
                    pinxieci[i].setClickable(true);
                }
                pinxiejieguo = "";
                pinxie_text.setTextColor(Color.parseColor("#bebebe"));
                pinxie_text.setText("请选择");
            }
        });
        mTextToSpeech = new TextToSpeech(PinxieLearnActivity.this, new TextToSpeech.OnInitListener() {
            @Override
            /** 引擎初始化的时候调用该方法 */
            public void onInit(int status) {
                 /** 初始化成功 */
                if (status == TextToSpeech.SUCCESS) {
                    // English is set only after the engine reports success. A language result
                    // other than the two accepted values shows a toast.
                    int result = mTextToSpeech.setLanguage(Locale.ENGLISH);
                    if (result != TextToSpeech.LANG_AVAILABLE && result != TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                      MyToastUtils.showinfo(PinxieLearnActivity.this, "不支持当前语言", 0, 0);
                    }
                }
            }
        });
        chinese_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenAssestsMp3.openAssestsMp3(view.getContext(), getwordlistinfo.getNowword().getEnglish(), mTextToSpeech);
            }
        });
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.wenti) // resource or drawable在加载开始显示图片
                .showImageForEmptyUri(R.drawable.wenti) // resource or drawable在uri是空的时候显示图片
                .showImageOnFail(R.drawable.wenti) // resource or drawable在加载失败显示图片
                .resetViewBeforeLoading(false) // default 在开始加载前重置
                .cacheInMemory(true) // default 在内存中缓存图片
                .cacheOnDisk(true) // default 在硬盘空间缓存图片
                .considerExifParams(false) // default 考虑JPEG图片的方向角度（默认忽略方向角度）
                .bitmapConfig(Bitmap.Config.RGB_565) // 加载图片图片解码设置，On the other hand preferred Bitmap quality rests on Config.ARGB_8888 (i.e. the default one) for delicate transparency.
                .handler(new Handler()) // default 加入事件处理，默认
                .build();
        // Replaces the NetworkStatus created at the top of onCreate; the moreinfo listener reads
        // the static field, so it uses this instance.
        nisok = new NetworkStatus(PinxieLearnActivity.this);
        // Both branches open the file private to this app.
        if (Build.VERSION.SDK_INT >= 24) {
            sharedPreferences_picset = getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS);
        } else {
            sharedPreferences_picset = getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS|Context.MODE_PRIVATE);
        }
        cachedThreadPool = Executors.newCachedThreadPool();
        getplaninfo = new GetPlanInfo(this);
        sd = new SDFileUtils(this);
        wdall = new WordDao(this, getResources().getString(R.string.all));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        StartTime = System.currentTimeMillis();
        Intent testmode = getIntent();
        // Defaults to 0 when the extra is absent. The same Intent is then handed to
        // GetWordListInfo.
        whichwhich = testmode.getIntExtra("whichstate", 0);
        getwordlistinfo = new GetWordListInfo(testmode);
        if(neadthread)
        {
            // The list loads off the main thread. Message 1 is sent only after getLearnWordList
            // returns, so the first word is shown only once the list has been fetched.
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    getwordlistinfo.getLearnWordList(getApplicationContext());
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            });
        }

        // This is the speech toggle that is in effect, because it is registered last.
        shifoufayin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag().equals(0)) {
                    ((TextView)view).setText("～");
                    MyToastUtils.showinfo(PinxieLearnActivity.this,"朗讀關閉",0,0);
                    view.setTag(1);
                } else {
                    ((TextView)view).setText("—");
                    MyToastUtils.showinfo(PinxieLearnActivity.this,"朗讀開啟",0,0);
                    view.setTag(0);
                }
            }
        });
        // The dialog spans the full width and 11/20 of the height; for example, a 1920 px tall
        // screen gives 1056 px.
        exitdialog = new ExitDialog(PinxieLearnActivity.this,screenWidth,screenHeight*11/20,new ExitDialog.PriorityListener(){
            public void refreshPriorityUI(int id)
            {
                // id 1 means exit. The splash screen is started first only when TimeMachine
                // reports a change, and the activity finishes either way.
                if (id == 1 ) {
                    TimeMachine timechange = new TimeMachine();
                    if (timechange.ischanged(getApplicationContext())) {
                        Intent intent = new Intent(getApplicationContext(), RSplashActivity.class);
                        startActivity(intent);
                    }
                    finish();
                } else {
                    // Any other id keeps the learner here. An end point below 2 is raised to 4, so
                    // the start_next check stops offering the section-finished prompt.
                    if(getwordlistinfo.getEndpiont() < 2){
                        getwordlistinfo.setEndpiont(4);
                    }
                }
            }
        });
        exitdialog.setShowAlpha(0.5f);
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void showexitinfo(int types)
    {
        TimeMachine timechange = new TimeMachine();
        // The android.intent.F5 broadcast goes out before the dialog opens, and only when
        // ischanged returns false.
        if (!timechange.ischanged(PinxieLearnActivity.this)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.F5");
            sendBroadcast(intent);
        }
        // Each SetMessage overwrites the previous one, so types 1 and 2 replace the mode wording.
        // Type 0, from the back key, keeps it; for example, whichwhich 1 asks about leaving
        // learning.
        if (whichwhich == -1) exitdialog.SetMessage("是否退出当前复习?");
        if (whichwhich == 0) exitdialog.SetMessage("是否退出当前记忆?");
        if (whichwhich == 1) exitdialog.SetMessage("是否退出当前学习?");
        if (types == 1) exitdialog.SetMessage("已超出最佳记忆时间，\n是否休息?");
        if (types == 2) exitdialog.SetMessage("已完成当前小节学习，\n是否退出?");

        // Anchored to chinese_text only to reach its window, with the dialog centred on screen.
        exitdialog.showAtLocation(chinese_text, Gravity.CENTER, 0, 0);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back never leaves directly. It opens the exit dialog and consumes the key.
            case KeyEvent.KEYCODE_BACK:
                showexitinfo(0);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    static Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 1:
                    // Each chunk's text becomes both a tile's label and its tag, and the tap
                    // listener appends that tag.
                    theshowWordcutList = getwordlistinfo.getNinecutlist();
                    for (int i = 0; i < theshowWordcutList.size(); i ++) {
                        pinxieci[i].animateText(theshowWordcutList.get(i).getEnglish() );
                        pinxieci[i].setTag(theshowWordcutList.get(i).getEnglish());
                        pinxieci[i].setBackgroundColor(Color.parseColor("#d9303F9F"));
                        pinxieci[i].setClickable(true);
                        // A current word whose sentence_en is "error" is drawn in yellow on the
                        // tiles and the meaning, and it does not add to hasread.
                        if (getwordlistinfo.getNowword().getSentence_en()!= null && getwordlistinfo.getNowword().getSentence_en().equals("error")) {
                            pinxieci[i].setTextColor(Color.parseColor("#ffff00"));
                        } else {
                            pinxieci[i].setTextColor(Color.parseColor("#ffffff"));
                        }
                    }
                    if (getwordlistinfo.getNowword().getSentence_en()!= null && getwordlistinfo.getNowword().getSentence_en().equals("error")) {
                        chinese_text.setTextColor(Color.parseColor("#ffff00"));
                    } else {
                        hasread += 1;
                        // Pass toasts fire when hasread reaches exactly one, two or three times
                        // getLearnnumbak. With 20 words, for example, they fire at 20, 40 and 60.
                        if (hasread == getwordlistinfo.getLearnnumbak()*3) {
                            MyToastUtils.showinfo(PinxieLearnActivity.thecontext, "第3遍学习完成", 0, 0);
                        }
                        if (hasread == getwordlistinfo.getLearnnumbak()*2) {
                            MyToastUtils.showinfo(PinxieLearnActivity.thecontext, "第2遍学习完成", 0, 0);
                        }
                        if (hasread == getwordlistinfo.getLearnnumbak()) {
                            MyToastUtils.showinfo(PinxieLearnActivity.thecontext, "第1遍学习完成", 0, 0);
                        }
                        learnstate = "";
                        // Segment i is filled while i < 16*rate. With 8 words and hasread 2, rate
                        // 0.25 fills 4 of the 16 segments; once rate exceeds 1, all 16 stay
                        // filled.
                        double rate = (double) hasread / getwordlistinfo.getLearnnumbak();
                        for (int i = 0; i < 16; i++) {
                            if (i < (16.0 * rate)) {
                                learnstate +=  "<font color='" + nowcolor + "'>▬</font>";
                            } else {
                                learnstate +=  "<font color='" + allcolor + "'>▬</font>";
                            }
                        }
                        pinxiejindu.setText(Html.fromHtml(learnstate));
                        chinese_text.setTextColor(Color.parseColor("#ffffff"));
                    }
                    chinese_text.setText(getwordlistinfo.getNowword().getmean());
                    if (yinbiao_text.getTag().toString().equals("y")) {yinbiao_text.setText("/"+ getwordlistinfo.getNowword().getPs()+"/");}
                    // Returns the button to clear, and resetting shifoupinwan lets the new word's
                    // tiles accept taps.
                    startnext.setText("清 除");
                    startnext.setBackgroundResource(R.drawable.shape_clear_button);
                    shifoupinwan = 0;
                    // Speaks the new word only while speech is on.
                    if (shifoufayin.getTag().equals(0)) OpenAssestsMp3.openAssestsMp3(thecontext, getwordlistinfo.getNowword().getEnglish(), mTextToSpeech);
                    break;
                case 2:
                    // Prefix test whose length guard keeps substring from throwing when the taps
                    // are longer than the word. For the word "apple" with taps "ap" then "ple",
                    // "ap" passes as a prefix with pinxiesum 1, and "apple" then equals the word
                    // and completes it.
                    if (getwordlistinfo.getNowword().getEnglish().length() >= pinxiejieguo.length() && getwordlistinfo.getNowword().getEnglish().substring(0, pinxiejieguo.length()).equals(pinxiejieguo)) {
                        pinxiesum += 1;
                        pinxie_text.setTextColor(Color.parseColor("#000000"));
                        pinxie_text.setText(pinxiejieguo);
                        // Completion reports through updateERbook and turns the button into next.
                        // Leftover tiles stay enabled, but their taps are ignored because
                        // shifoupinwan is now 1.
                        if (getwordlistinfo.getNowword().getEnglish().equals(pinxiejieguo)) {
                            shifoupinwan = 1;
                            startnext.setText("下一个");
                            startnext.setBackgroundResource(R.drawable.shape_next_button);
                            getwordlistinfo.updateERbook();
                            pinxiesum = 0;
                        } else if (pinxiesum == 3) {
                            // The pattern waits 200 ms, buzzes for 50 ms and pauses 200 ms; -1
                            // means it does not repeat.
                            vibrator.vibrate(new long[]{200, 50, 200}, -1);
                            if (shifoufayin.getTag().equals(0)) OpenAssestsMp3.openAssestsMp3(thecontext, getwordlistinfo.getNowword().getEnglish(), mTextToSpeech);

                            for( int i = 0; i < 9; i++ ) {
                                pinxieci[i].setBackgroundColor(Color.parseColor("#d9303F9F"));
                                pinxieci[i].setClickable(true);
                            }
                            pinxie_text.setTextColor(Color.parseColor("#bebebe"));
                            pinxiejieguo = "";
                            pinxie_text.setText("选错了");
                            // Flags the current word through setShifoucuoguo(1). No new word is
                            // loaded, so the learner retries the same one on fresh tiles.
                            getwordlistinfo.setShifoucuoguo(1);
                            pinxiesum = 0;
                        }
                    } else {
                        // A wrong chunk breaks the prefix. The buzz, optional replay and reset
                        // match the three-tap miss above.
                        vibrator.vibrate(new long[]{200, 50, 200}, -1);
                        if (shifoufayin.getTag().equals(0)) OpenAssestsMp3.openAssestsMp3(thecontext, getwordlistinfo.getNowword().getEnglish(), mTextToSpeech);

                        for( int i = 0; i < 9; i++ ) {
                            pinxieci[i].setBackgroundColor(Color.parseColor("#d9303F9F"));
                            pinxieci[i].setClickable(true);
                        }
                        pinxie_text.setTextColor(Color.parseColor("#bebebe"));
                        pinxiejieguo = "";
                        pinxie_text.setText("选错了");
                        getwordlistinfo.setShifoucuoguo(1);
                        pinxiesum = 0;
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the whole process after destruction, so every static field and the thread pool
        // start fresh on the next launch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
