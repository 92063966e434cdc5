/*
 * Runs the main word-list screen. It loads word rows, or day, week and month summary rows, from
 * the plan DAOs into one list, under three tabs held in the static whichstate (-1, 0, 1) and a
 * view mode held in the static choiceshowstate (4 to 10). Every reload takes one path: a click,
 * broadcast, dialog callback or ceLue queues a Runnable on cachedThreadPool. That Runnable fills
 * centerWordList or choiceWordList (plus rightsize and errorsize) and then sends a Message whose
 * what code picks a branch of handler. On the main thread that branch rebuilds mData with getData
 * or getData2, notifies MyAdapter, and restyles the tabs, counters and paging labels. onCreate
 * must run first, because it builds the pool, receivers, dialogs, DAO wrappers, databases and
 * adapter that every later callback uses.
 */
package com.qualazo.once;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.FilterQueryProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualazo.DB_WR_Util.CenterDao;
import com.qualazo.DB_WR_Util.DataBaseHelper;
import com.qualazo.DB_WR_Util.Word;
import com.qualazo.DB_WR_Util.WordDao;
import com.qualazo.my_views.AudioRecoderDialog;
import com.qualazo.my_views.ExitDialog;
import com.qualazo.my_views.MyMarqueeTextView;
import com.qualazo.my_views.NowInfoDialog;
import com.qualazo.my_views.NowSetDialog;
import com.qualazo.my_views.ScaleImageView;
import com.qualazo.once.tw.R;
import com.qualazo.service.DownLoadPicService;
import com.qualazo.service.InnerService;
import com.qualazo.service.StartLockService;
import com.qualazo.tool.AppPrefs;
import com.qualazo.tool.AutoCompleteAdapter;
import com.qualazo.tool.CrashHandler;
import com.qualazo.tool.GetPlanInfo;
import com.qualazo.tool.MakeFile;
import com.qualazo.tool.NetworkStatus;
import com.qualazo.tool.OpenAssestsMp3;
import com.qualazo.tool.SDFileUtils;
import com.qualazo.tool.SharedPreferencesUtils;
import com.qualazo.tool.TimeMachine;
import com.qualazo.yixing.NotchScreenManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CenterActivity extends ListActivity   implements SwipeRefreshLayout.OnRefreshListener{
	/**
	 * Worker pool created in onCreate. Every DAO query on this screen is submitted here, so the
	 * main thread only redraws inside handler once a worker's message arrives.
	 */
	static ExecutorService cachedThreadPool;
    /**
     * Rows currently rendered by MyAdapter. Only handler replaces it, through getData or getData2,
     * and it always follows that with notifyDataSetChanged so the list never reads a half-built
     * list.
     */
    static List<Map<String, Object>> mData;
    static String netAddress;
    /**
     * Code that onRefresh posts with a delay; handler case 0X110 reverses word lists and stops the
     * swipe spinner.
     */
    private static final int REFRESH_COMPLETE = 0X110;
    /**
     * Built in onCreate and registered in onResume. The first moves the task to the back on the
     * killwelcome action, F5 reloads whatever view choiceshowstate names, and F6 finishes the
     * activity.
     */
    private BroadcastReceiver broadcastReceiver,broadcastReceiverF5,broadcastReceiverF6;
    static Boolean islearning = false;
    /**
     * Bitmaps placed in the none image when the right tab or the error tab has no words in modes
     * 4, 5 or 10.
     */
    static BitmapDrawable rightDrawable,errorDrawable;
    /**
     * Passed as the first argument of every show_of_which_right and show_of_which_error call in
     * this class.
     */
    static String day_in_date = "LEARN_DATA"; //动态规流程
    static String week_in_date = "LEARN_WEEK"; //动态规流程
    static String month_in_date = "LEARN_MONTH"; //动态规流程
    /**
     * -1 is the right tab, 0 the mission tab, 1 the error tab. The tab click handlers set it,
     * handler cases 1 and 3 set it again to -1 and 1, and workers and getView read it to pick
     * queries and row layouts.
     */
    static int whichstate = 0;//单词状态
    /**
     * Values used here: 4 review list, 5 one day's words, 6 the days of one week, 7 the week list,
     * 8 the weeks of one month, 9 the month list, 10 the top list. The screen starts in 5.
     */
    static int choiceshowstate = 5;//界面视图模式
    Date time;
    /**
     * Word rows for modes 4, 5 and 10 and for the mission tab. A worker assigns it, or appends to
     * it for the mission tab, before sending its message, and getData reads it on the main thread.
     */
    static List<Word> centerWordList = new ArrayList<>();
    /**
     * Summary rows for modes 6 to 9. Each Word carries a period number in getId and counts in
     * getEnglish, getPs and getmean, which getData2 copies into row maps.
     */
    static List<Word> choiceWordList = new ArrayList<>();
    CenterDao center;
    /**
     * Two-part lookup result for the expand button. Index 0 becomes the red meaning blocks and
     * index 1 the detail text, and both must be non-null strings for the replace calls.
     */
    static String[] wordResult = new String[2];
    /**
     * Order flag for getData. It is 1 after a tab or day reload and -1 for error words in mode 5,
     * and each pull-to-refresh multiplies it by -1.
     */
    static int sortDirection = 1;
    static SharedPreferencesUtils appconfig;
    static ListView cenlist;
    /**
     * Selected day, week and month for modes 5, 6 and 8. A choiceday of 0 means the default range
     * around the current plan day and disables last and next paging. A non-zero value is an
     * explicit day picked by paging or by tapping a row.
     */
    static int choiceday = 0,choiceweek=0,choicemonth=0;
    static String[] searchResult = new String[2];
    /**
     * Every background submission in this class is skipped while this is false. It starts true.
     */
    static Boolean neadthread = true;
    /**
     * Source of both DAOs (getDAO and getOldDAO) and of the current plan day, getLEARNDATA, that
     * nearly every query range is built from.
     */
    static GetPlanInfo getplaninfo;
    /**
     * Reset to -1 at the end of every ceLue worker.
     */
    static int yourChoice = -1;
    static TextView missionHint;
    int reedbox;
    /**
     * Eight symbols, one picked at random for each of the last and next labels whenever a mode
     * without paging is shown. nextInt(8) yields 0 to 7, which matches the array length.
     */
    static String[] bagua = {"☰","☲","☱","☴","☵","☶","☳","☷"};
    TextView title, search;
    /**
     * Opened near the end of onCreate on the helper named by R.string.all; the autocomplete query
     * reads the Note table through it.
     */
    private SQLiteDatabase mDb;
    DataBaseHelper mOpenHelper;
    int screenHeight, screenWidth;
    FileInputStream fis;
    /**
     * Header views assigned once in onCreate and restyled by every handler case. They are static,
     * so workers and handler share one set.
     */
    static TextView next,last,checkButton,wordCount,now,actionLabel,mission,right,error;
    static ImageView none;
    /**
     * Row count of centerWordList shown in wordCount. Handler cases 1, 3, 4 and 10 show the empty
     * image when it is 0.
     */
    static int size;
    /**
     * Totals from getNum that workers fill alongside choiceWordList; in modes 6 to 9 wordCount
     * shows one of these instead of a row count.
     */
    static int rightsize;
    static int errorsize;
    /**
     * Pulls focus onto the mission tab label, but only while the mission tab is active. It runs
     * before back-press scrolling, list actions, searches and the start button, so whatever view
     * held focus gives it up.
     */
    public void cleanfocus(){
        if(whichstate ==0){
            mission.setFocusable(true);
            mission.setFocusableInTouchMode(true);
            mission.requestFocus();
            mission.requestFocusFromTouch();
        }
    }
    static WordDao wdall;
    static LinearLayout mainstart;
    AutoCompleteTextView mainedittext;
    /**
     * Scroll flag. The exit-dialog confirm sets it to 1, so handler cases 1 to 5 and 10 keep the
     * list where it is after a status change. Every tab, paging and mode click resets it to 0, so
     * those cases scroll back to the first row.
     */
    static int dptag = 0;
    /**
     * Today as an eight-digit year-month-day string, set in onCreate. It is passed to export_right
     * and export_error and put in the bundle for the learning screens.
     */
    String todaydata;
    static ObjectAnimator objectAnimator;
    SharedPreferences sharedPreferences_news;
    ImageView configView;
    private static SwipeRefreshLayout mSwipeLayout;
    /**
     * Last plan day, read once in onCreate. Handler cases 5, 6 and 8 compare the page against it
     * to grey out next; 1000 is only the value before onCreate runs.
     */
    static int plan_max_day = 1000;
    /**
     * Read from preferences with default 1. When it is 1, the config dialog adds getsupersum to
     * the word total and summary rows highlight the current period.
     */
    static int supermode = 1;
    NowInfoDialog nowinfoDialog;
    NowSetDialog nowsetDialog;
    FrameLayout centerLayout;
    SharedPreferences.Editor editor;
    TextToSpeech mTextToSpeech;
    Intent searchintent,welcomeIntent,detailsintent,picturelearnintent,picturelearnintent2;
    TelephonyManager manager;
    ExitDialog exitdialog;
    /**
     * Shared by two timers: the 2000 ms window for a second back press, and the two-hour idle
     * check in onWindowFocusChanged. Each back press therefore also restarts the idle clock.
     */
    private long mExitTime = System.currentTimeMillis();
    private NotchScreenManager notchScreenManager = NotchScreenManager.getInstance();
    /**
     * Id tag of the row whose status button was tapped; the exit-dialog confirm passes it to
     * export_right or export_error.
     */
    String choicefixword;
    AudioRecoderDialog recoderDialog;
    //计算最后一个+
    int lastword = 0;
    /**
     * Remembered-word count for the config dialog. It is refreshed from getrightsum only when
     * supermode is 1.
     */
    int rememberword = 0;
    SharedPreferences sharedPreferences_picset;
    Intent intent_down_pic;

    //计算今天正确率
    int[] learnstatenum = new int[15];
    /**
     * HTML run of one dash per state slot, colored green, red or white in onCreate and handed to
     * the config dialog.
     */
    String learnstate ="";
    /**
     * Score summed in onCreate from learnstatenum. The config dialog maps below 0, exactly 0,
     * above 0 and above 15 to four labels.
     */
    int learninfo = 0;

    /**
     * Compares Build.MANUFACTURER against one fixed maker string with equalsIgnoreCase, so case
     * differences in the reported name do not matter.
     */
    public static boolean isHUAWEI() {
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {    // 当前手机是华为手机
            return true;
        }
        return false;
    }
    /**
     * Runs on every focus gain, including returns from other screens, so each check here repeats
     * often.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            // reedbox defaults to 1, so the info dialog opens on the first focus gain and writing
            // 2 keeps it from opening again. A stored 0 waits until the network is available, then
            // opens the dialog once and stores 3. commit writes synchronously, so the new value is
            // read on the next focus gain.
            reedbox = sharedPreferences_news.getInt("reedbox", 1);
            if(reedbox ==1){
                nowinfoDialog.showAtLocation(title,  Gravity.CENTER, 0, 0);
                editor.putInt("reedbox",2).commit();
            }
            if(reedbox ==0){
                if(nisok.isNetworkAvailable()){
                    nowinfoDialog.showAtLocation(title,  Gravity.CENTER, 0, 0);
                    editor.putInt("reedbox",3).commit();
                }
            }
            // When TimeMachine reports a change, this resets mExitTime, pauses 630 ms on the main
            // thread, restarts through RSplashActivity and finishes this screen. The lock-based
            // idle check below is then skipped.
            if(new TimeMachine().ischanged(CenterActivity.this)){

                mExitTime = System.currentTimeMillis();
                try {
                    Thread.sleep(630);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(CenterActivity.this, RSplashActivity.class));
                finish();
            }else
            if ((int)SharedPreferencesUtils.get(CenterActivity.this,"is_lock",0)==1) {

                // 1000 * 3600 * 2 = 7,200,000 ms. With is_lock set to 1, two hours since mExitTime
                // last moved sends the user back through the splash screen.
                if (System.currentTimeMillis() - mExitTime > 1000 * 3600 * 2) {
                    mExitTime = System.currentTimeMillis();
                    startActivity(new Intent(CenterActivity.this, RSplashActivity.class));
                    finish();
                }
            }
            // Both services are stopped first and started again only when is_lock is 1. Each focus
            // gain therefore leaves them running exactly when the option is on, and stopped
            // otherwise.
            Intent mIntent = new Intent(CenterActivity.this, StartLockService.class);
            mIntent.setAction(Intent.ACTION_BOOT_COMPLETED);
            Intent innerIntent = new Intent(CenterActivity.this, InnerService.class);
            stopService(mIntent);
            stopService(innerIntent);

            if ((int)SharedPreferencesUtils.get(CenterActivity.this,"is_lock",0)==1){
                startService(mIntent);
                startService(innerIntent);
            }
        }
    }
    /**
     * Registers all three receivers on every resume. Their actions are plain strings this class
     * also broadcasts itself: killwelcome from the phone listener and F5 from back presses.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.intent.killwelcome");
        registerReceiver(broadcastReceiver, mFilter);
        IntentFilter mFilterF5 = new IntentFilter();
        mFilterF5.addAction("android.intent.F5");
        registerReceiver( broadcastReceiverF5, mFilterF5);
        IntentFilter mFilterF6 = new IntentFilter();
        mFilterF6.addAction("android.intent.F6");
        registerReceiver(broadcastReceiverF6, mFilterF6);
    }
    /**
     * Animates the title text color through four stops over 4000 ms and then back again, without
     * end. ArgbEvaluator blends each color channel, so the in-between values are real colors
     * rather than raw integer steps. It runs only when the reed preference is 0, and a title tap
     * ends it.
     */
    private void startTranslation() {
        int startColor = Color.parseColor("#FF0000");
        int endColor = Color.parseColor("#FF7F00");
        int startColor2 = Color.parseColor("#FFFF00");
        int endColor2 = Color.parseColor("#0099FF");
        objectAnimator = ObjectAnimator.ofInt(title, "textColor", startColor, endColor,startColor2,endColor2);
        objectAnimator.setDuration(4000);//设置动画时间
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);//渐变之后反向变回来
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);//重复次数
        objectAnimator.setEvaluator(new ArgbEvaluator());//颜色的渐变使用ArgbEvaluator
        objectAnimator.start();
    }
    /**
     * Volume keys, power and any key not listed get the default handling. Home, call, star and sym
     * return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_VOLUME_UP:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_POWER:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_HOME:
                return false;
            case KeyEvent.KEYCODE_CALL:
                return false;
            case KeyEvent.KEYCODE_STAR:
                return false;
            case KeyEvent.KEYCODE_SYM:
                return false;
            case KeyEvent.KEYCODE_BACK:
                // On the mission tab back needs two presses within 2000 ms. The first press
                // scrolls to the top unless dptag is 1, shows a toast and stamps mExitTime; the
                // second press finishes.
                if(whichstate ==0) {
                    if ((System.currentTimeMillis() - this.mExitTime) > 2000) {

                        cleanfocus();
                        if(dptag ==0){
                            cenlist.setSelection(0);
                        }
                        Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        this.mExitTime = System.currentTimeMillis();
                    } else {
                        finish();

                    }
                }else{

                    // 0 is View.VISIBLE. While the hint is shown, back always returns to the
                    // mission tab, whatever the mode.
                    if(missionHint.getVisibility() == 0){

                        mission.performClick();
                    }else{
                        // Back steps outward. Mode 5 goes to 6 and mode 6 to 8 by changing
                        // choiceshowstate and broadcasting F5, whose worker loads the stored
                        // choiceweek or choicemonth. Mode 8 goes to 9, and modes 4, 7, 9 and 10
                        // return to the mission tab.
                        switch (choiceshowstate){
                            case 4:
                                mission.performClick();
                                break;
                            case 5:
                                choiceshowstate =6;
                                sendBroadcast(new Intent("android.intent.F5"));
                                break;
                            case 6:
                                choiceshowstate =8;
                                sendBroadcast(new Intent("android.intent.F5"));
                                break;
                            case 7:
                                mission.performClick();
                                break;
                            case 8:
                                choiceshowstate =9;
                                sendBroadcast(new Intent("android.intent.F5"));
                                break;
                            case 9:
                                mission.performClick();
                                break;
                            case 10:
                                mission.performClick();
                                break;
                        }
                    }
                }
                // Back is reported as unhandled after any of these branches, including after
                // finish.
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * Reassigned for every row getView builds; it only holds views while that one row is being
     * wired.
     */
    ViewHolder holder = null;
    ViewHolderChoice holderchoice = null;
    /**
     * Registered in onCreate for call-state changes. A ringing call broadcasts killwelcome, whose
     * receiver sends this task to the back.
     */
    public PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int i, String incomingnumber) {
            switch (i) { // 通过整型值去判断当前电话的状态
                case TelephonyManager.CALL_STATE_RINGING:
                    // 当电话呼入时(也就是响铃时)
                    sendBroadcast(new Intent("android.intent.killwelcome"));
                    break;
            }
        }
    };

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);setContentView(R.layout.center_main);
        notchScreenManager.setDisplayInNotch(this);
        // The pool must exist before any receiver, dialog or click listener below can queue work.
        cachedThreadPool = Executors.newCachedThreadPool();
        // Receiver for killwelcome. It moves the whole task to the back instead of finishing, so
        // the screen keeps its state.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                moveTaskToBack(true);
            }
        };
        netAddress = getResources().getString(R.string.net_address);


        getWindow().getDecorView().setSystemUiVisibility(69888);
        CrashHandler.getInstance().init(this);
        getplaninfo = new GetPlanInfo(this);
        // supermode and plan_max_day are read only here. The paging buttons query getPlanMaxday
        // again on each tap, but handler's greying compares against this stored value.
        supermode = (int)SharedPreferencesUtils.get(this,"supermode",1);
        plan_max_day = getplaninfo.getOldDAO().getPlanMaxday();
        time = new Date(System.currentTimeMillis());
        // Eight-digit year-month-day string for today, kept for exports and the learning bundle.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        todaydata = format.format(time).toString();
        nisok = new NetworkStatus(this);

        // Both branches open the files private to this app.
        if (Build.VERSION.SDK_INT >= 24) {
            sharedPreferences_picset = getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS);
            sharedPreferences_news = getSharedPreferences("to", Context.MODE_MULTI_PROCESS);

        }else{
            sharedPreferences_picset = getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
            sharedPreferences_news = getSharedPreferences("to", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
        }
        // Single editor over the to preferences; reedbox and reed are written through it with
        // commit.
        editor = sharedPreferences_news.edit();
        recoderDialog = new AudioRecoderDialog(CenterActivity.this);
        recoderDialog.setShowAlpha(0.5f);

        sdFileUtils = new SDFileUtils(CenterActivity.this);
        // F6 finishes this screen without moving the task.
        broadcastReceiverF6 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
               finish();
            }
        };
        // Recolors the start panel from the plan checks, then reloads the mode that
        // choiceshowstate names. Modes 6 to 9 refill choiceWordList together with rightsize and
        // errorsize, while modes 4, 5 and 10 refill centerWordList.
        broadcastReceiverF5 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Green hint when today's plan check passes, and a dark panel if the full check
                // also passes. Otherwise a purple panel with white hint text.
                if (mission_is_ok()) {
                    missionHint.setTextColor(Color.parseColor("#22ac38"));
                    if (all_is_ok()) {
                        mainstart.setBackgroundColor(Color.parseColor("#141341"));
                    }
                } else {
                    mainstart.setBackgroundColor(Color.parseColor("#663366"));
                    missionHint.setTextColor(Color.parseColor("#FFFFFF"));

                }

                if (neadthread) {
                    cachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            if (choiceshowstate == 6) {
                                choiceWordList = getplaninfo.getDAO().show_day_of_week(choiceweek + "");
                                 errorsize = getplaninfo.getDAO().getNum(6, 1,choiceweek + "");
                                 rightsize = getplaninfo.getDAO().getNum(6, -1,choiceweek + "");
                            }
                            if (choiceshowstate == 7) {
                                choiceWordList = getplaninfo.getDAO().show_week_list();
                                errorsize = getplaninfo.getDAO().getNum(7, 1, "");
                                rightsize = getplaninfo.getDAO().getNum(7, -1, "");
                            }
                            if (choiceshowstate == 8) {
                                choiceWordList = getplaninfo.getDAO().show_week_of_month(choicemonth + "");
                                rightsize = getplaninfo.getDAO().getNum(8, -1,choicemonth + "");
                                errorsize = getplaninfo.getDAO().getNum(8, 1, choicemonth + "");
                            }
                            if (choiceshowstate == 9) {
                                choiceWordList = getplaninfo.getDAO().show_month_list();
                                errorsize = getplaninfo.getDAO().getNum(9, 1, "");
                                rightsize = getplaninfo.getDAO().getNum(9, -1, "");
                            }
                            if (choiceshowstate == 10) {
                                centerWordList = getplaninfo.getDAO().show_of_top100(whichstate);
                            }
                            // The code defaults to the mode number. For modes 4 and 5 it is
                            // replaced below by the tab code, 1 for right or 3 for error, so
                            // handler redraws the tab as well as the list.
                            msg.what = choiceshowstate;
                            if (choiceshowstate == 4 ) {
                                if (whichstate == -1) {
                                    centerWordList = getplaninfo.getOldDAO().getoldword(getplaninfo.getLEARNDATA() + "", -1);
                                    msg.what = 1;
                                }
                                if (whichstate == 1) {
                                    centerWordList = getplaninfo.getOldDAO().getoldword(getplaninfo.getLEARNDATA() + "", 1);
                                    msg.what = 3;
                                }
                            }
                            if (choiceshowstate == 5) {
                                if (whichstate == -1) {
                                    if (choiceday == 0) {
                                        // Default range bounds are getLEARNDATA() - 2 and + 1, so
                                        // plan day 10 passes the strings 8 and 11. An explicit day
                                        // passes choiceday - 1 and + 1, so day 5 passes 4 and 6.
                                        centerWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, (getplaninfo.getLEARNDATA() - 2) + "", (getplaninfo.getLEARNDATA() + 1) + "");
                                    } else {
                                        centerWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, (choiceday - 1) + "", (choiceday + 1) + "");
                                    }
                                    msg.what = 1;
                                }
                                // Mission tab lists: error words first, then right words appended,
                                // both for the default range.
                                if (whichstate == 0) {
                                    centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, (getplaninfo.getLEARNDATA() - 2) + "", (getplaninfo.getLEARNDATA() + 1) + "");
                                    centerWordList.addAll(getplaninfo.getDAO().show_of_which_right(day_in_date, (getplaninfo.getLEARNDATA() - 2) + "", (getplaninfo.getLEARNDATA() + 1) + ""));
                                    msg.what = 2;
                                }
                                if (whichstate == 1) {
                                    if (choiceday == 0) {
                                        centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, (getplaninfo.getLEARNDATA() - 2) + "", (getplaninfo.getLEARNDATA() + 1) + "");
                                    } else {
                                        centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, (choiceday - 1) + "", (choiceday + 1) + "");
                                    }
                                    msg.what = 3;
                                }
                            }
                            // No message on the mission tab, so there the list fields are
                            // refreshed but handler does not redraw.
                            if(whichstate !=0){
                                handler.sendMessage(msg);
                            }

                        }
                    });
                }
            }
        };
        // Intents built once and reused; later code adds extras to the same objects before each
        // start.
        detailsintent = new Intent(CenterActivity.this, DetailsActivity.class);
        intent_down_pic = new Intent(CenterActivity.this, DownLoadPicService.class);
        picturelearnintent = new Intent(CenterActivity.this, PictureLearnActivity.class);
        picturelearnintent2 = new Intent(CenterActivity.this, PictureLearnActivityFull.class);
        manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);//获取系统服务
        manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);//监听电话状态
        configView = (ImageView) findViewById(R.id.centerimage);
        searchintent = new Intent(CenterActivity.this, SearchActivity.class);
        title = (TextView) findViewById(R.id.mainText1);
        title.setText(getResources().getString(R.string.app_name));
        // Stores reed 1, which stops startTranslation from running on later launches. It also ends
        // any running animation, sets white text and shows a fixed toast.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("reed", 1).commit();
                if(objectAnimator != null){
                    objectAnimator.end();
                }
                title.setTextColor(Color.parseColor("#ffffff"));
                Toast.makeText(CenterActivity.this, "请加QQ群123456789\n获取软件资源", Toast.LENGTH_SHORT).show();

            }
        });
        reed = sharedPreferences_news.getInt("reed", 1);

        mainedittext = (AutoCompleteTextView) findViewById(R.id.maineditText1);
        // The dropdown row is a TextView, so its text is copied straight into the field.
        mainedittext.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //根据xml文件中的组件设置，强制向下转型
                TextView tv = (TextView) view;
                mainedittext.setText(tv.getText());
            }
        });
        AutoCompleteAdapter adapter = new AutoCompleteAdapter(this);
        // Returns no cursor for empty input. Otherwise it selects up to 21 ids and words (limit
        // 0,21) from Note whose word starts with the field's current text. The text is bound with
        // % appended, so typing ab matches every word beginning with ab. mDb is opened further
        // down in onCreate, but this only runs once the user types.
        adapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                if (constraint == null || constraint.length() == 0) {
                    return null;
                }
                Cursor cursor = mDb.rawQuery("select _id,words from Note where words LIKE ?  limit 0,21" , new String[] { mainedittext.getText().toString() + "%" });
                return cursor;
            }
        });

        mainedittext.setAdapter(adapter);
        checkButton = (TextView) findViewById(R.id.mainText8);
        missionHint = (TextView) findViewById(R.id.mainText9);
        wordCount = (TextView) findViewById(R.id.mainText10);
        actionLabel = (TextView) findViewById(R.id.mainText11);
        now = (TextView) findViewById(R.id.now);

        none = (ImageView) findViewById(R.id.none);
        // The tap toast text depends on whether the right tab is active.
        none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(whichstate ==-1){
                    Toast.makeText(v.getContext(), "黑发不知勤学早\n白首方悔读书迟", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(v.getContext(), "乘风破浪会有时\n直挂云帆济苍海", Toast.LENGTH_SHORT).show();

                }
            }
        });

        // Cast to BitmapDrawable so handler can pass getBitmap() to setImageBitmap.
        rightDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.none_right);
        errorDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.none_error);

        none.setVisibility(View.INVISIBLE);
        last = (TextView) findViewById(R.id.last);
        // Each paging label starts as a random symbol until a paged mode replaces it with last or
        // next text.
        last.setText(bagua[new Random().nextInt(8)]);
        next = (TextView) findViewById(R.id.next);
        next.setText(bagua[new Random().nextInt(8)]);
        // Email-address variation keeps the keyboard in a plain Latin text layout, and
        // IME_ACTION_DONE shows a done key.
        mainedittext.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mainedittext.setImeOptions(EditorInfo.IME_ACTION_DONE);
        search = (TextView) findViewById(R.id.mainText7);
        mainstart = (LinearLayout) findViewById(R.id.mainStart);
        cenlist = (ListView) findViewById(android.R.id.list);
        // Same coloring as the F5 receiver and the mission click, applied once at start-up.
        if (mission_is_ok()) {
            missionHint.setTextColor(Color.parseColor("#22ac38"));
            if (all_is_ok()) {
                mainstart.setBackgroundColor(Color.parseColor("#141341"));
            }
        } else {
            mainstart.setBackgroundColor(Color.parseColor("#663366"));
            missionHint.setTextColor(Color.parseColor("#FFFFFF"));

        }
        centerLayout = (FrameLayout) findViewById(R.id.centerly);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        // Height comes from the deprecated Display.getHeight while width comes from the metrics;
        // both feed the dialog sizes and the ratio checks below.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        nowinfoDialog = new NowInfoDialog(this, screenWidth, screenHeight);
        nowinfoDialog.setShowAlpha(0.5f);

        // Given the handler, whose cases 1000 to 1004 call ceLue with choices 0 to 4.
        nowsetDialog = new NowSetDialog(this, choiceshowstate,handler ,screenWidth, screenHeight);
        nowsetDialog.setShowAlpha(0.5f);
        // Sized to the full width and 11/20 of the height. On confirm (priority 1) dptag becomes 1
        // so the list keeps its place.
        exitdialog = new ExitDialog(this, screenWidth, screenHeight *11/20, new ExitDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI(int priority) {
                if (priority == 1) {
					dptag = 1;
                    // Right tab: export_right records the word, then the right list for mode 5, 4
                    // or 10 is reloaded, and code 1 redraws the same tab. In other modes only the
                    // export and the redraw happen.
                    if(whichstate == -1&&neadthread){
                        cachedThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                getplaninfo.getDAO().export_right(choicefixword,todaydata);
                                if (choiceshowstate == 5) {
                                    if (choiceday == 0) {
                                        centerWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, (getplaninfo.getLEARNDATA() - 2) + "", (getplaninfo.getLEARNDATA() + 1) + "");
                                    } else {
                                        centerWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, (choiceday - 1) + "", (choiceday + 1) + "");
                                    }

                                }
                                if (choiceshowstate == 4) {
                                    centerWordList = getplaninfo.getOldDAO().getoldword(getplaninfo.getLEARNDATA() + "", -1);
                                }
                                if (choiceshowstate == 10) {
                                    centerWordList = getplaninfo.getDAO().show_of_top100(-1);
                                }
                                Message msg = new Message();
                                msg.what = 1;
                                handler.sendMessage(msg);
                            }
                        });
                    }
                    // Error-tab counterpart, using export_error and code 3.
                    if(whichstate == 1&&neadthread){
                        cachedThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                getplaninfo.getDAO().export_error(choicefixword,todaydata);
                                if (choiceshowstate == 5) {
                                    if (choiceday == 0) {
                                        centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, (getplaninfo.getLEARNDATA() - 2) + "", (getplaninfo.getLEARNDATA() + 1) + "");
                                    } else {
                                        centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, (choiceday - 1) + "", (choiceday + 1) + "");
                                    }

                                }
                                if (choiceshowstate == 4) {
                                    centerWordList = getplaninfo.getOldDAO().getoldword(getplaninfo.getLEARNDATA() + "", 1);
                                }
                                if (choiceshowstate == 10) {
                                    centerWordList = getplaninfo.getDAO().show_of_top100(1);
                                }
                                Message msg = new Message();
                                msg.what = 3;
                                handler.sendMessage(msg);
                            }
                        });
                    }

                }
            }

        });
        exitdialog.SetInfo("记录调整");
        exitdialog.setShowAlpha(0.5f);
        // Both sides are ints, so the ratio is truncated before the comparison. 2340 / 1080 gives
        // 2 and sets a zero-height, weight-12 layout on centerLayout, while 1920 / 1080 gives 1
        // and leaves it unchanged.
        if(getWindowManager().getDefaultDisplay().getHeight()/displayMetrics.widthPixels >1.9){
            LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 12);
            centerLayout.setLayoutParams(backParams);
        }

        // 创建语音对象，实现接口
        mTextToSpeech = new TextToSpeech(CenterActivity.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Any result other than LANG_AVAILABLE or LANG_COUNTRY_AVAILABLE shows a
                    // toast. The engine is still handed to OpenAssestsMp3 when a word is tapped.
                    int result = mTextToSpeech.setLanguage(Locale.ENGLISH);
                    if (result != TextToSpeech.LANG_AVAILABLE
                            && result != TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                        Toast.makeText(CenterActivity.this, "不支持当前语言", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Starts from getLastWord. With supermode 1 it adds getsupersum(lastword) and reads
        // getrightsum, so 300 plus 50 gives setTime(350) and setLevel(350, remembered). Otherwise
        // the call is setLevel(0, lastword).
        configView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastword = getplaninfo.getLastWord();
                if(supermode ==1){
                    lastword += getplaninfo.getOldDAO().getsupersum(lastword);
                    rememberword = getplaninfo.getOldDAO().getrightsum();
                }
                recoderDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
                recoderDialog.setTime(lastword);
                if(supermode ==1){
                    recoderDialog.setLevel(lastword,rememberword);
                }else{
                    recoderDialog.setLevel(0,lastword);
                }
                // The checks run in order and the last match wins, so a score of 20 first gets
                // SAFE and then PERFECT.
                if(learninfo<0){
                    recoderDialog.setlearninfo("SOS");
                }
                if(learninfo == 0){
                    recoderDialog.setlearninfo("START");
                }
                if(learninfo  > 0){
                    recoderDialog.setlearninfo("SAFE");
                }
                if(learninfo > 15){
                    recoderDialog.setlearninfo("PERFECT");
                }
                recoderDialog.setlearnstate(learnstate);
            }
        });
        // The second setchoiced argument is 5 only in mode 5 with the hint hidden, which is when
        // an explicit day is shown; otherwise it is 0.
        now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nowsetDialog.startword();
                if(choiceshowstate==5&&missionHint.getVisibility() ==View.INVISIBLE){
                    nowsetDialog.setchoiced(choiceshowstate,5);
                }else {
                    nowsetDialog.setchoiced(choiceshowstate,0);
                }
                nowsetDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });

        // Pages back one period in modes 5, 6 and 8, never below 1. In mode 5 a choiceday of 0
        // (the default range) does not page. Each worker reloads the new period and sends the mode
        // code, and handler then greys last at 1.
        last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dptag = 0;

                if (choiceshowstate == 5) {
                    if (choiceday != 0) {
                        if (choiceday > 1) {
                            choiceday -= 1;
                            next.setTextColor(Color.BLACK);
                            if (neadthread) {
                                if (choiceshowstate == 5) {
	                                cachedThreadPool.execute(new Runnable() {
	                                    @Override
	                                    public void run() {
	                                        Message msg = new Message();
	                                        if (whichstate == -1) {
	                                            centerWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, (choiceday - 1) + "", (choiceday + 1) + "");
	                                        }
	                                        if (whichstate == 1) {
	                                            centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, (choiceday - 1) + "", (choiceday + 1) + "");
	                                        }
	                                        msg.what = 5;
	                                        handler.sendMessage(msg);
	                                    }
	                                });}
                            }
                        }
                    }
                }
                if (choiceshowstate == 6) {
                    if (choiceweek > 1) {
                        choiceweek -= 1;
                        next.setTextColor(Color.BLACK);
                        if (neadthread) {
                            if (choiceshowstate == 6) {
	                            cachedThreadPool.execute(new Runnable() {
	                                 @Override
	                                 public void run() {
	                                     Message msg = new Message();
	                                     choiceWordList = getplaninfo.getDAO().show_day_of_week(choiceweek + "");
	                                     msg.what = 6;
	                                     errorsize = getplaninfo.getDAO().getNum(6, 1,choiceweek + "");
	                                     rightsize = getplaninfo.getDAO().getNum(6, -1,choiceweek + "");
	                                     handler.sendMessage(msg);
	                                    }
	                                });}
                            }
                    }
                }

                if (choiceshowstate == 8) {
                    if (choicemonth > 1) {
                        choicemonth -= 1;
                        next.setTextColor(Color.BLACK);
                        if (neadthread) {
                            if (choiceshowstate == 8) {
                                cachedThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        choiceWordList = getplaninfo.getDAO().show_week_of_month(choicemonth + "");
                                        errorsize = getplaninfo.getDAO().getNum(8, 1, choicemonth + "");
                                        rightsize = getplaninfo.getDAO().getNum(8, -1,choicemonth + "");
                                        msg.what = 8;
                                        handler.sendMessage(msg);
                                        // The pause comes after the message is sent, so it only
                                        // holds this pool thread.
                                        try {
                                            Thread.sleep(500);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });}
                        }
                    }
                }

            }
        });
        // Pages forward. Days go up to getPlanMaxday, weeks up to (max - 1) / 7 + 1 and months up
        // to (max - 1) / 28 + 1. With a 30-day plan that is week 5 and month 2.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dptag = 0;

                // Fetched once per tap and captured by the list workers; the count queries still
                // call getplaninfo.getDAO() inside the worker.
                CenterDao centerDao = getplaninfo.getDAO();
                if (choiceshowstate == 5) {
                    if (choiceday != 0) {
                        if (choiceday < getplaninfo.getOldDAO().getPlanMaxday()) {
                            choiceday += 1;
                            last.setTextColor(Color.BLACK);
                            if (neadthread) {
                                if (choiceshowstate == 5) {
                                    cachedThreadPool.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            Message msg = new Message();
                                            if (whichstate == -1) {
                                                centerWordList = centerDao.show_of_which_right(day_in_date, (choiceday - 1) + "", (choiceday + 1) + "");
                                            }
                                            if (whichstate == 1) {
                                                centerWordList = centerDao.show_of_which_error(day_in_date, (choiceday - 1) + "", (choiceday + 1) + "");
                                            }
                                            msg.what = 5;
                                            handler.sendMessage(msg);
                                        }
                                    });
                                }
                            }
                        }
                    }
                }

                if (choiceshowstate == 6) {
                    if (choiceweek < (getplaninfo.getOldDAO().getPlanMaxday() - 1) / 7 + 1) {
                        choiceweek += 1;
                        last.setTextColor(Color.BLACK);
                        if (neadthread) {
                            if (choiceshowstate == 6) {
                                cachedThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        choiceWordList = centerDao.show_day_of_week(choiceweek + "");
                                        errorsize = getplaninfo.getDAO().getNum(6, 1,choiceweek + "");
                                        rightsize = getplaninfo.getDAO().getNum(6, -1,choiceweek + "");
                                        msg.what = 6;
                                        handler.sendMessage(msg);
                                    }
                                });
                            }
                        }
                    }
                }

                if (choiceshowstate == 8) {
                    if (choicemonth < (getplaninfo.getOldDAO().getPlanMaxday() - 1) / 28 + 1) {
                        choicemonth += 1;
                        last.setTextColor(Color.BLACK);
                        if (neadthread) {
                            if (choiceshowstate == 8) {
                                cachedThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        choiceWordList = centerDao.show_week_of_month(choicemonth + "");
                                        rightsize = getplaninfo.getDAO().getNum(8, -1,choicemonth + "");
                                        errorsize = getplaninfo.getDAO().getNum(8, 1, choicemonth + "");
                                        msg.what = 8;
                                        handler.sendMessage(msg);
                                        try {
                                            Thread.sleep(500);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }

            }
        });

        // Refuses to start while the counter reads 0. Otherwise it creates the picture directories
        // and builds one bundle, which is copied into the download intent and both learning
        // intents.
        mainstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(wordCount.getText().toString().equals("0")){
                   Toast.makeText(CenterActivity.this, "当前课程没有需要学习的单词", Toast.LENGTH_SHORT).show();
               }else{
                   new MakeFile().checkDir(v.getContext());
                   cleanfocus();
                   Bundle bundle = new Bundle();
                   // On the mission tab now is a fixed label, and all_is_ok is 1 only when today's
                   // plan check passes. On other tabs now copies the current label text and
                   // all_is_ok stays 0.
                   if (whichstate == 0) {
                       bundle.putString("now", "   now℃");
                       bundle.putInt("all_is_ok", 0);
                       if (mission_is_ok()) {
                           bundle.putInt("all_is_ok", 1);
                       }
                   } else {

                       bundle.putString("now", now.getText().toString());
                       bundle.putInt("all_is_ok", 0);
                   }
                   bundle.putString("todaydata", todaydata);
                   bundle.putInt("whichstate", whichstate);
                   intent_down_pic.putExtras(bundle);
                   picturelearnintent.putExtras(bundle);
                   picturelearnintent2.putExtras(bundle);

                   // The picture download starts unless the whichpics preference, whose default
                   // comes from R.string.mrtp, is 2. needfull 0 opens PictureLearnActivity; any
                   // other value, including the default 1, opens the full version.
                   if (sharedPreferences_picset.getInt("whichpics", Integer.parseInt(getResources().getString(R.string.mrtp))) != 2) {
                       startService(intent_down_pic);
                   }
                   if(AppPrefs.getSharedInt(getApplicationContext(), "needfull",1)==0){
                       startActivity(picturelearnintent);
                   }else{
                       startActivity(picturelearnintent2);
                   }
               }
            }
        });
        // Hides the keyboard and looks up the typed text on a worker. A hit passes the text and
        // both result parts; a miss passes a fixed word label with the text under wordnet. The
        // field is cleared right away, which cannot affect the lookup because the text was copied
        // into a final local first.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                cleanfocus();
                final String text = "" + mainedittext.getText().toString();
                if (!(text.equals(""))) {
                    if (neadthread) {

                        cachedThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                searchResult = wdall.search(text);
                                if (searchResult != null ) {
                                    searchintent.putExtra("word", text);
                                    searchintent.putExtra("word1", searchResult[0]);
                                    searchintent.putExtra("word2", searchResult[1]);
                                } else {
                                    searchintent.putExtra("word", "超纲词汇");
                                    searchintent.putExtra("wordnet", text);
                                }
                                startActivity(searchintent);
                            }
                        });
                    }
                    mainedittext.setText("");
                } else {
                    Toast.makeText(CenterActivity.this, "请输入要查询的单词", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Starts the lock service and the inner service at launch only when is_lock is 1, matching
        // what onWindowFocusChanged does later.
        Intent StartLockIntent = new Intent(CenterActivity.this, StartLockService.class);
        StartLockIntent.setAction(Intent.ACTION_BOOT_COMPLETED);
        Intent innerIntent = new Intent(CenterActivity.this, InnerService.class);
        if ((int)SharedPreferencesUtils.get(this,"is_lock",0)==1){
            startService(StartLockIntent);
            startService(innerIntent);
        }
        // createDataBase is run for both names before anything opens them, and an IOException
        // aborts start-up with an Error. mOpenHelper is then replaced by the R.string.all helper,
        // which opens mDb, and wdall reads the same name.
        mOpenHelper = new DataBaseHelper(this, getResources().getString(R.string.ky));
        DataBaseHelper mOpenHelper2 = new DataBaseHelper(this, getResources().getString(R.string.all));
        try {
            mOpenHelper.createDataBase(getResources().getString(R.string.ky));
            mOpenHelper2.createDataBase(getResources().getString(R.string.all));

        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        mOpenHelper = new DataBaseHelper(CenterActivity.this, getResources().getString(R.string.all));
        mDb = mOpenHelper.openDataBase(getResources().getString(R.string.all));
        wdall = new WordDao(CenterActivity.this, getResources().getString(R.string.all));
        // Initial mission-tab list: error words of the default range, then right words appended,
        // the same order the mission click uses.
        centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, (getplaninfo.getLEARNDATA() - 2) + "", (getplaninfo.getLEARNDATA() + 1) + "");
        centerWordList.addAll(getplaninfo.getDAO().show_of_which_right(day_in_date, (getplaninfo.getLEARNDATA() - 2) + "", (getplaninfo.getLEARNDATA() + 1) + ""));
        int pixc = 118;
        int pixc2 = 64;
        if(screenHeight /screenWidth >1.8){
            pixc = screenHeight / 118;
            pixc2 = screenWidth / 64;
        }else{
            pixc =  screenHeight /118 ;
            pixc2 = screenWidth/64;
        }
        new MakeFile().checkDir(this);
        // Extras for the launch-time download; the start button replaces them with a full bundle
        // later.
        intent_down_pic.putExtra("now", "   now℃");
        intent_down_pic.putExtra("whichstate", whichstate);
        if (sharedPreferences_picset.getInt("whichpics", Integer.parseInt(getResources().getString(R.string.mrtp))) != 2) {
            startService(intent_down_pic);
        }
        // The loop reads 16 entries from the array getlearnstate returns. Each 1 adds 1 and paints
        // green, each 0 subtracts 2 and paints red, and each 2 paints white; any other value keeps
        // the previous color. States 1, 1, 0 give 1 + 1 - 2 = 0.
        learnstatenum=getplaninfo.getDAO().getlearnstate();
        String statecolor = "#ffffff";
        for(int i=0;i<16;++i){
            if(learnstatenum[i]==1){
                ++learninfo;
                statecolor = "#22ac38";
            }
            if(learnstatenum[i]==0){
                --learninfo;
                --learninfo;
                statecolor = "#c00000";
            }
            if(learnstatenum[i]==2){
                statecolor = "#ffffff";
            }
            learnstate += "<font color='" + statecolor + "'>—</font>";
        }
        // mData must be filled before the adapter is attached, because getCount reads it straight
        // away.
        mData = getData(0);
        // Stored in a static field so that handler, not just this method, can notify it.
        CenterActivity.adapter = new MyAdapter(this);
        this.setListAdapter(CenterActivity.adapter);
        // The count and toast describe the initial mission list built above.
        size = centerWordList.size();
        wordCount.setText(size + "");
        Toast.makeText(getApplicationContext(), "本日计划记忆单词：" + size + "个", Toast.LENGTH_SHORT).show();

        right = (TextView) findViewById(R.id.mainText2);
        mission = (TextView) findViewById(R.id.mainText4);
        error = (TextView) findViewById(R.id.mainText6);
       mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
       mSwipeLayout.setOnRefreshListener(this);
		// learnPanel shows under the right and error tabs, planPanel under the mission tab.
		learnPanel = (LinearLayout) findViewById(R.id.s0);
        planPanel = (LinearLayout) findViewById(R.id.s1);
        right.setTag(Integer.valueOf(0));
        error.setTag(Integer.valueOf(0));
        mission.setTag(Integer.valueOf(1));
        cleanfocus();
        // The mission tab starts selected, matching whichstate 0.
        mission.setTextColor(Color.RED);
        // Acts only when switching to the right tab. Mode 4 loads old right words, mode 5 the
        // default or chosen day, and mode 10 the right top list. Any other mode sends code 1 at
        // once, so handler redraws from the choiceWordList and rightsize already loaded. In mode 4
        // that else branch also runs, so code 1 arrives once immediately and again after the
        // worker.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dptag = 0;
                if (whichstate != -1) {
					learnPanel.setVisibility(View.VISIBLE);
					planPanel.setVisibility(View.INVISIBLE);
                    whichstate = -1;
                    if (choiceshowstate == 4 && neadthread) {
						cachedThreadPool.execute(new Runnable() {
							@Override
							public void run() {
								centerWordList = getplaninfo.getOldDAO().getoldword(getplaninfo.getLEARNDATA() + "", -1);

								Message msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);
							}
						});
					}
					if (choiceshowstate == 5 && neadthread) {
						cachedThreadPool.execute(new Runnable() {
							@Override
							public void run() {
								if (choiceday == 0) {
									centerWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, (getplaninfo.getLEARNDATA() - 2) + "", (getplaninfo.getLEARNDATA() + 1) + "");
								} else {
									centerWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, (choiceday - 1) + "", (choiceday + 1) + "");
								}
								Message msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);
							}
						});
					} else {
						if (choiceshowstate == 10 && neadthread) {
							cachedThreadPool.execute(new Runnable() {
								@Override
								public void run() {
									centerWordList = getplaninfo.getDAO().show_of_top100(-1);
									Message msg = new Message();
									msg.what = 1;
									handler.sendMessage(msg);
								}
							});
						}else{
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
						}

					}
				}
            }
        });

        // Recolors the start panel first, even when the tab does not change. On a switch it shows
        // planPanel and reloads the default-range error words followed by right words, then sends
        // code 2.
        mission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dptag = 0;
                if (mission_is_ok()) {
                    missionHint.setTextColor(Color.parseColor("#22ac38"));
                    if (all_is_ok()) {
                        mainstart.setBackgroundColor(Color.parseColor("#141341"));
                    }
                } else {
                    mainstart.setBackgroundColor(Color.parseColor("#663366"));
                    missionHint.setTextColor(Color.parseColor("#FFFFFF"));
                }
                if (whichstate != 0) {
					planPanel.setVisibility(View.VISIBLE);
					learnPanel.setVisibility(View.INVISIBLE);
                    whichstate = 0;
                    if (neadthread) {
                        cachedThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, (getplaninfo.getLEARNDATA() - 2) + "", (getplaninfo.getLEARNDATA() + 1) + "");
                                centerWordList.addAll(getplaninfo.getDAO().show_of_which_right(day_in_date, (getplaninfo.getLEARNDATA() - 2) + "", (getplaninfo.getLEARNDATA() + 1) + ""));
                                Message msg = new Message();
                                msg.what = 2;
                                handler.sendMessage(msg);
                            }
                        });
                    }
                }
            }
        });

        // Error-tab counterpart of the right click: old error words in mode 4, the day's error
        // words in mode 5, the error top list in mode 10, and code 3 sent at once for any other
        // mode.
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dptag = 0;
                if (whichstate != 1) {
					learnPanel.setVisibility(View.VISIBLE);
					planPanel.setVisibility(View.INVISIBLE);

					whichstate = 1;
					if (choiceshowstate == 4 && neadthread) {
						cachedThreadPool.execute(new Runnable() {
							@Override
							public void run() {

								centerWordList = getplaninfo.getOldDAO().getoldword(getplaninfo.getLEARNDATA() + "", 1);

								Message msg = new Message();
								msg.what = 3;
								handler.sendMessage(msg);
							}
						});
					}
					if (choiceshowstate == 5 && neadthread) {
						cachedThreadPool.execute(new Runnable() {
							@Override
							public void run() {
								if (choiceday == 0) {
									centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, (getplaninfo.getLEARNDATA() - 2) + "", (getplaninfo.getLEARNDATA() + 1) + "");
								} else {
									centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, (choiceday - 1) + "", (choiceday + 1) + "");
								}
								Message msg = new Message();
								msg.what = 3;
								handler.sendMessage(msg);
							}
						});
					} else {
						if (choiceshowstate == 10 && neadthread) {
							cachedThreadPool.execute(new Runnable() {
								@Override
								public void run() {
									centerWordList = getplaninfo.getDAO().show_of_top100(1);
									Message msg = new Message();
									msg.what = 3;
									handler.sendMessage(msg);
								}
							});
						}else {
							Message msg = new Message();
							msg.what = 3;
							handler.sendMessage(msg);
						}

					}
				}
            }
        });
		// reed defaults to 1, so the title animation runs only after a 0 has been stored.
		if(reed ==0){
            startTranslation();
        }

    }

    LinearLayout learnPanel;LinearLayout planPanel;
    int reed;SDFileUtils sdFileUtils;
    NetworkStatus nisok;
    /**
     * Copies centerWordList into row maps: danci from getEnglish, yinbiao as getPs in square
     * brackets, id from getId, a fixed neirong text, and bak from getmean for the lookup fallback.
     * mx 0 or 1 keeps list order and any other value reverses it, so words A, B with mx -1 give
     * rows B, A.
     */
    private static List<Map<String, Object>> getData(int mx) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        list.clear();
        Map<String, Object> map = new HashMap<String, Object>();

            if (mx == 1 || mx == 0) {
                for (int i = 0; i < centerWordList.size(); i++) {
                    map = new HashMap<String, Object>();

                    map.put("danci", centerWordList.get(i).getEnglish());
                    map.put("yinbiao", "[" + centerWordList.get(i).getPs() + "]");
                    map.put("id", centerWordList.get(i).getId());
                    map.put("neirong", "动态刷新");
                    map.put("bak", centerWordList.get(i).getmean());
                    list.add(map);

                }

            } else {
                for (int i = centerWordList.size() - 1; i > -1; i--) {
                    map = new HashMap<String, Object>();
                    map.put("danci", centerWordList.get(i).getEnglish());
                    map.put("yinbiao", "[" + centerWordList.get(i).getPs() + "]");
                    map.put("id", centerWordList.get(i).getId());
                    map.put("neirong", "动态刷新");
                    map.put("bak", centerWordList.get(i).getmean());
                    list.add(map);

                }
            }

        return list;
    }
    /**
     * Copies choiceWordList into summary maps in list order: riqi is the period number from getId,
     * zongshu the total, duishu the right count and cuoshu the error count.
     */
    private static List<Map<String, Object>> getData2() {
        List<Map<String, Object>> list2 = new ArrayList<Map<String, Object>>();
        list2.clear();
        Map<String, Object> map = new HashMap<String, Object>();

            for (int i = 0; i < choiceWordList.size(); i++) {
                map = new HashMap<String, Object>();

                map.put("riqi", choiceWordList.get(i).getId() + "");
                map.put("zongshu", choiceWordList.get(i).getEnglish());
                map.put("duishu", choiceWordList.get(i).getPs());
                map.put("cuoshu", choiceWordList.get(i).getmean());
                list2.add(map);
            }
        return list2;
    }

    /**
     * Count follows mData. getItem returns null and getItemId 0, so rows are read only through
     * mData by position.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        public MyAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return mData.size();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        /**
         * Builds the row from mData on every call, inflating info without reusing convertView. The
         * first branch is for word rows (modes 4, 5, 10 or the mission tab) and the second for
         * summary rows. The two conditions are exact opposites, so exactly one of them runs.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (choiceshowstate == 4 || choiceshowstate == 5 || whichstate == 0||choiceshowstate==10) {
                final Map<String, TextView> Wordmap = new HashMap<String, TextView>();
                final Map<String, TextView> Btnmap = new HashMap<String, TextView>();
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.info, null);
                holder.danci = (TextView) convertView.findViewById(R.id.danci);
                holder.yinbiao = (TextView) convertView.findViewById(R.id.yinbiao);
                holder.neirong = (TextView) convertView.findViewById(R.id.neirong);
                holder.viewBtn = (TextView) convertView.findViewById(R.id.viewBtn);
                holder.duicuo = (TextView) convertView.findViewById(R.id.duicuo);
                convertView.setTag(holder);
                holder.danci.setText((String) mData.get(position).get("danci"));

                holder.yinbiao.setText((String) mData.get(position).get("yinbiao"));
                // The row's word id rides on the status button so its click can copy it into
                // choicefixword for the exit dialog.
                holder.duicuo.setTag(mData.get(position).get("id"));
                if (whichstate == 0) {
					holder.duicuo.setVisibility(View.GONE);
				} else {
					holder.duicuo.setVisibility(View.VISIBLE);
				}
                holder.duicuo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choicefixword = v.getTag()+"";
                        showexitinfo();
                    }
                });
                // Tag 0 means collapsed and 1 expanded; the viewBtn click flips it.
                holder.neirong.setTag(0);
                // Btnmap and Wordmap are new for each row, so the key built from num always finds
                // this row's own detail and word views.
                holder.viewBtn.setTag(num);
                Btnmap.put("" + num, holder.neirong);
                Wordmap.put("" + num, holder.danci);

                holder.danci.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping the word plays it through OpenAssestsMp3, which is given the TTS
                        // engine as well as the text.
                        cleanfocus();OpenAssestsMp3.openAssestsMp3(v.getContext(), ((TextView) v).getText().toString(),mTextToSpeech);
                    }
                });

                holder.viewBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cleanfocus();
                        TextView neirongTxt = Btnmap.get("" + v.getTag());
                        TextView danciTxt = Wordmap.get("" + v.getTag());

                        // Looks the word up in wdall. On a miss it falls back to the row's bak
                        // meaning with an empty second part, so both parts are always non-null
                        // before formatting.
                        wordResult = wdall.search(danciTxt.getText().toString());

                        if (wordResult == null ) {

                            wordResult = new String[] { mData.get(position).get("bak") + "", "" };
                        }


                        if (wordResult != null ) {
                            // Each "&lt;br&gt;" in the first part starts a new red block, and
                            // "&amp;" becomes "/". In the second part the literal text "/r/n"
                            // becomes a double line break and "&apos;" becomes an apostrophe.
                            String detail = "<br/><font color='#FF0000'>" + wordResult[0].replace("&lt;br&gt;", "</font><br/><br/><font color='#FF0000'>").replace("&amp;", "/") + "</font>";
                            detail += "<br/>" + ("<br/>" + wordResult[1]).replace("/r/n", "<br/><br/>").replace("&apos;", "'");
                            // The tag holds a boxed Integer, so equals(0) compares values. The
                            // first tap shows the formatted detail, and the next hides it again.
                            if (neirongTxt.getTag().equals(0)) {
                                neirongTxt.setTag(1);
                                neirongTxt.setVisibility(View.VISIBLE);
                                neirongTxt.setText(Html.fromHtml(detail));
                                ((TextView) v).setText("·");
                            } else {

                                neirongTxt.setVisibility(View.GONE);
                                neirongTxt.setTag(0);
                                ((TextView) v).setText("· · ·");
                            }
                        }
                    }
                });
            }
            if (whichstate != 0 && choiceshowstate != 5 && choiceshowstate != 4 && choiceshowstate != 10) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.info, null);
                holder.danci = (TextView) convertView.findViewById(R.id.danci);
                holder.yinbiao = (TextView) convertView.findViewById(R.id.yinbiao);
                holder.neirong = (TextView) convertView.findViewById(R.id.neirong);
                holder.viewBtn = (TextView) convertView.findViewById(R.id.viewBtn);
                holder.duicuo = (TextView) convertView.findViewById(R.id.duicuo);
                convertView.setTag(holder);

                holder.neirong.setVisibility(View.GONE);
                holder.viewBtn.setVisibility(View.GONE);
                // Summary row labels: mode 6 shows a day, 7 and 8 a week, 9 a month. With
                // supermode 1 the current period is highlighted: day getLEARNDATA(), week (day -
                // 1) / 7 + 1 and month (day - 1) / 28 + 1. Plan day 15 is week 3 and month 1.
                if (choiceshowstate == 4 || choiceshowstate == 6) {
                    holder.danci.setText("第" + (String) mData.get(position).get("riqi") + "天");
                    if ( supermode == 1 && ((String) mData.get(position).get("riqi")).equals(getplaninfo.getLEARNDATA() + "")) {
                        holder.danci.setBackgroundColor(Color.parseColor("#03664e"));
                        holder.duicuo.setBackgroundColor(Color.parseColor("#03664e"));
                    }
                }
                if (choiceshowstate == 7) {
                    holder.danci.setText("第" + (String) mData.get(position).get("riqi") + "周");
                    if (supermode == 1 && ((String) mData.get(position).get("riqi")).equals(((getplaninfo.getLEARNDATA() - 1) / 7 + 1) + "")) {
                        holder.danci.setBackgroundColor(Color.parseColor("#03664e"));
                        holder.duicuo.setBackgroundColor(Color.parseColor("#03664e"));

                    }
                }
                if (choiceshowstate == 8) {
                    holder.danci.setText("第" + (String) mData.get(position).get("riqi") + "周");
                    if (supermode == 1 && ((String) mData.get(position).get("riqi")).equals(((getplaninfo.getLEARNDATA() - 1) / 7 + 1) + "")) {
                        holder.danci.setBackgroundColor(Color.parseColor("#03664e"));
                        holder.duicuo.setBackgroundColor(Color.parseColor("#03664e"));

                    }
                }
                if (choiceshowstate == 9) {
                    holder.danci.setText("第" + (String) mData.get(position).get("riqi") + "月");
                    if (supermode == 1 && ((String) mData.get(position).get("riqi")).equals(((getplaninfo.getLEARNDATA() - 1) / 28 + 1) + "")) {
                        holder.danci.setBackgroundColor(Color.parseColor("#03664e"));
                        holder.duicuo.setBackgroundColor(Color.parseColor("#03664e"));

                    }
                }

                holder.yinbiao.setText("当前小节现有单词数"+ (String) mData.get(position).get("zongshu")+ "个");
                holder.duicuo.setTextSize(18f);

                // The count cell shows the right total on the right tab and the error total on the
                // error tab.
                if (whichstate == -1) {
                    holder.duicuo.setText((String) mData.get(position).get("duishu")+ "个");
                }
                if (whichstate == 1) {
                    holder.duicuo.setText((String) mData.get(position).get("cuoshu")+ "个");
                }
                // The period number from riqi becomes the tag that the drill-down click below
                // reads.
                holder.danci.setTag(mData.get(position).get("riqi"));
                if (whichstate == 0) {
					holder.duicuo.setVisibility(View.GONE);
				} else {
					holder.duicuo.setVisibility(View.VISIBLE);
				}
                // Drills one level down. A month row in mode 9 opens its weeks (code 8), a week
                // row in mode 7 or 8 opens its days (code 6), and a day row in mode 6 opens that
                // day's words for the current tab (code 5). The tag becomes choicemonth,
                // choiceweek or choiceday, so tag 12 in mode 6 queries the strings 11 and 13.
                holder.danci.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        try {
                            if (neadthread && choiceshowstate == 9) {
                                cachedThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        choiceWordList = getplaninfo.getDAO().show_week_of_month(v.getTag() + "");
                                        choicemonth = Integer.valueOf(v.getTag().toString());

                                        errorsize = getplaninfo.getDAO().getNum(8, 1, choicemonth + "");
                                        rightsize = getplaninfo.getDAO().getNum(8, -1,choicemonth + "");

                                        msg.what = 8;
                                        handler.sendMessage(msg);
                                    }
                                });
                            }
                            if (neadthread && choiceshowstate == 8) {
                                cachedThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        choiceWordList = getplaninfo.getDAO().show_day_of_week(v.getTag() + "");
                                        choiceweek = Integer.valueOf(v.getTag().toString());
                                        errorsize = getplaninfo.getDAO().getNum(6, 1,  choiceweek + "");
                                        rightsize = getplaninfo.getDAO().getNum(6, -1,choiceweek + "");

                                        msg.what = 6;
                                        handler.sendMessage(msg);

                                    }
                                });
                            }
                            if (neadthread && choiceshowstate == 7) {
                                cachedThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        choiceWordList = getplaninfo.getDAO().show_day_of_week(v.getTag() + "");
                                        choiceweek = Integer.valueOf(v.getTag().toString());

                                        errorsize = getplaninfo.getDAO().getNum(6, 1,  choiceweek + "");
                                        rightsize = getplaninfo.getDAO().getNum(6, -1,choiceweek + "");

                                        msg.what = 6;
                                        handler.sendMessage(msg);

                                    }
                                });
                            }
                            if (neadthread && choiceshowstate == 6) {
                                cachedThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        if (whichstate == -1) {
                                            centerWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, (Integer.valueOf(v.getTag().toString()) - 1) + "", (Integer.valueOf(v.getTag().toString()) + 1) + "");
                                        }
                                        if (whichstate == 1) {
                                            centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, (Integer.valueOf(v.getTag().toString()) - 1) + "", (Integer.valueOf(v.getTag().toString()) + 1) + "");
                                        }
                                        choiceday = Integer.valueOf(v.getTag().toString());

                                        msg.what = 5;
                                        handler.sendMessage(msg);
                                    }
                                });
                            }

                        } catch (Exception e) {
                            throw new Error("Unable to search");
                        }
                    }
                });

            }
            return convertView;
        }

    }

    /**
     * References to one row's five text views, kept as the row's tag.
     */
    public final class ViewHolder {
        public TextView danci;
        public TextView yinbiao;
        public TextView viewBtn;
        public TextView neirong;
        public TextView duicuo;
    }
    /**
     * Same five text view fields as ViewHolder.
     */
    public final class ViewHolderChoice {
        public TextView danci;
        public TextView yinbiao;
        public TextView viewBtn;
        public TextView neirong;
        public TextView duicuo;
    }

    /**
     * After the normal teardown the whole process is killed, which ends the worker pool and every
     * other thread and discards all static state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();android.os.Process.killProcess(android.os.Process.myPid());}
    /**
     * Set once in onCreate and notified from handler after each mData swap.
     */
    static MyAdapter adapter;
    /**
     * Maps menu choices 0 to 4 onto modes 10, 4, 5, 7 and 9; only choice 1 makes the hint visible.
     * Any other value keeps the current mode but still reloads it.
     */
    public void ceLue(int which){
        dptag = 0;
        if(which ==0){
            choiceshowstate =10;
        }   //top100
        if(which ==1){
            choiceshowstate =4;
            missionHint.setVisibility(View.VISIBLE);
        }
        if(which ==2){
            choiceshowstate =5;

        }
        if(which ==3){
            choiceshowstate =7;

        }
        if(which ==4){
            choiceshowstate =9;
        }
        if(neadthread) {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    // The code defaults to the mode number. Mode 5 resets choiceday to 0 and
                    // switches the code to 3 or 1 for the error or right tab, so handler redraws
                    // that tab with the default range. On the mission tab modes 4, 5 and 10 load
                    // nothing, but the message is still sent.
                    msg.what =choiceshowstate;
                    if (choiceshowstate == 4) {
                        if(whichstate ==1){
                            centerWordList = getplaninfo.getOldDAO().getoldword(getplaninfo.getLEARNDATA() + "", 1);
                        }
                        if(whichstate ==-1){
                            centerWordList = getplaninfo.getOldDAO().getoldword(getplaninfo.getLEARNDATA() + "", -1);
                        }
                    }
                    if (choiceshowstate == 5) {
                        choiceday = 0;
                        if (whichstate == 1) {
                            centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, (getplaninfo.getLEARNDATA() - 2) + "", (getplaninfo.getLEARNDATA() + 1) + "");
                            msg.what = 3;
                        }
                        if (whichstate == -1) {
                            centerWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, (getplaninfo.getLEARNDATA() - 2) + "", (getplaninfo.getLEARNDATA() + 1) + "");
                            msg.what = 1;
                        }
                    }
                    if (choiceshowstate == 7) {
                        choiceWordList = getplaninfo.getDAO().show_week_list();
                        errorsize = getplaninfo.getDAO().getNum(7, 1, "");
                        rightsize = getplaninfo.getDAO().getNum(7, -1, "");
                    }
                    if (choiceshowstate == 9) {
                        choiceWordList = getplaninfo.getDAO().show_month_list();
                        errorsize = getplaninfo.getDAO().getNum(9, 1, "");
                        rightsize = getplaninfo.getDAO().getNum(9, -1, "");
                    }
                    if (choiceshowstate==10){
                        if(whichstate ==1){
                            centerWordList =getplaninfo.getDAO().show_of_top100(1);
                        }
                        if(whichstate ==-1){
                            centerWordList =getplaninfo.getDAO().show_of_top100(-1);
                        }
                    }
                    handler.sendMessage(msg);
                    yourChoice = -1;
                }
            });
        }
    }
    /**
     * Sets the prompt for the active tab before showing the dialog. On the mission tab the status
     * buttons are hidden, so only -1 and 1 need a message.
     */
    public void showexitinfo(){
        if(whichstate ==-1) {
            exitdialog.SetMessage("将单词状态调整为陌生?");
        }
        if(whichstate ==1){
            exitdialog.SetMessage("将单词状态调整为熟记?");
        }
        exitdialog.showAtLocation(title,  Gravity.CENTER, 0, 0);

    }

    /**
     * True when plan_is_ok returns any non-zero value for the current plan day.
     */
    public boolean mission_is_ok() {
        if (getplaninfo.getOldDAO().plan_is_ok(getplaninfo.getLEARNDATA()) != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when the old DAO's all_is_ok returns any non-zero value for the current plan day; the
     * screens use it only after mission_is_ok has passed.
     */
    public boolean all_is_ok() {
        if (getplaninfo.getOldDAO().all_is_ok(getplaninfo.getLEARNDATA()) != 0) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * Key used by getView's per-row maps.
     */
    int num = 0;
    /**
     * Labels in the same order as ceLue choices 0 to 4: top list, review list, now, week list,
     * month list.
     */
    String[] items = {"Top100℃","复习列表℃", "now℃", "周列表℃", "月列表℃"};
    /**
     * Summary modes post REFRESH_COMPLETE after 300 ms, and the word-list branch posts it after
     * 700 ms. Handler reverses only word lists and stops the spinner in both cases.
     */
    @Override
    public void onRefresh() {
        if(whichstate !=0&&choiceshowstate!=4&&choiceshowstate!=5&&choiceshowstate!=10){
            Toast.makeText(this.getApplicationContext(),"下拉刷新",Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 300);
        }else {
            if(!wordCount.getText().toString().equals(0)){
                Toast.makeText(this.getApplicationContext(),"下拉逆序排列",Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 700);
            }
        }
    }

    /**
     * Created during field initialisation on the main thread, so every case runs there. Cases 1 to
     * 3 select the right, mission and error tabs, 4 to 10 redraw a mode, 0X110 ends a pull, and
     * 1000 to 1004 forward to ceLue.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0X110:
                        try {
                            // Word lists flip sortDirection. 1 becomes -1 and getData reverses the
                            // rows, and the next pull restores the query order. Summary modes only
                            // stop the spinner.
                            if (choiceshowstate == 4 || choiceshowstate == 5 || choiceshowstate == 10 || whichstate == 0) {
                                sortDirection *= -1;
                                mData = getData(sortDirection);
                                adapter.notifyDataSetChanged();
                                size = centerWordList.size();
                                wordCount.setText(size + "");
                            }
                            mSwipeLayout.setRefreshing(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Right tab. Mode 5 shows getData(1); with choiceday 0 it also resets the
                    // paging labels and shows the plan hint. Summary modes show getData2 with
                    // rightsize, and modes 4 and 10 show getData(1) with their row count.
                    // whichstate is forced to -1 afterwards.
                    case 1:
                        try {
                            none.setVisibility(View.INVISIBLE);
                            mainstart.setBackgroundColor(Color.parseColor("#663366"));
                            if (choiceshowstate == 5) {
                                mData = getData(1);
                                sortDirection = 1;
                                if (choiceday== 0) {
                                    next.setTextColor(Color.BLACK);
                                    last.setTextColor(Color.BLACK);
                                    last.setText("  "+ bagua[new Random().nextInt(8)]);
                                    next.setText(bagua[new Random().nextInt(8)] + "  ");
                                    now.setText("   now℃");
                                }
                                size = centerWordList.size();
                                wordCount.setText(size + "");
                                if (choiceday == 0) {
                                    checkButton.setText("检查");
                                    missionHint.setVisibility(View.VISIBLE);
                                    missionHint.setTextColor(Color.parseColor("#333379"));
                                    actionLabel.setText("复习");
                                } else {
                                    checkButton.setText("检查〔");
                                    missionHint.setVisibility(View.INVISIBLE);
                                    actionLabel.setText("〕复习");
                                }
                            } else {
                                if(choiceshowstate !=10&&choiceshowstate !=4){
                                    mData = getData2();
                                    wordCount.setText("" + rightsize);
                                }

                                checkButton.setText("检查〔");
                                missionHint.setVisibility(View.INVISIBLE);
                                actionLabel.setText("〕复习");
                            }
                            if(choiceshowstate ==4|| choiceshowstate ==10){
                                size = centerWordList.size();
                                wordCount.setText(size + "");
                                mData = getData(1);
                                sortDirection = 1;
                            }
                            adapter.notifyDataSetChanged();
                            right.setTextColor(Color.RED);
                            whichstate = -1;
                            right.setBackgroundResource(R.drawable.redline);
                            mission.setTextColor(Color.BLACK);
                            mission.setBackgroundColor(Color.WHITE);
                            error.setTextColor(Color.BLACK);
                            error.setBackgroundColor(Color.WHITE);
                            // The empty image appears only in the word-list modes 4, 5 and 10 when
                            // size is 0.
                            if(size ==0){
                                if(choiceshowstate ==5|| choiceshowstate ==4 || choiceshowstate ==10){
                                    none.setImageBitmap(rightDrawable.getBitmap());
                                    none.setVisibility(View.VISIBLE);
                                }
                            }else{
                                none.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dptag == 0) {
                            cenlist.setSelection(0);
                        }
                        break;
                    // Mission tab: shows the hint, lists centerWordList in query order and labels
                    // the start button. The action text switches to the review wording once
                    // today's plan check passes.
                    case 2:
                        try {
                            missionHint.setVisibility(View.VISIBLE);

                            none.setVisibility(View.INVISIBLE);

                            mData = getData(1);
                            sortDirection = 1;
                            adapter.notifyDataSetChanged();
                            right.setTextColor(Color.BLACK);
                            right.setBackgroundColor(Color.WHITE);
                            mission.setTextColor(Color.RED);
                            mission.setBackgroundResource(R.drawable.redline);
                            error.setTextColor(Color.BLACK);
                            error.setBackgroundColor(Color.WHITE);
                            checkButton.setText("开始");
                            size = centerWordList.size();
                            wordCount.setText(size + "");
                            actionLabel.setText("记忆");
                            if (mission_is_ok()) {
                                actionLabel.setText("复习");
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dptag == 0) {
                            cenlist.setSelection(0);
                        }
                        break;

                    // Error-tab counterpart of case 1. In mode 5 the error words are shown
                    // reversed through getData(-1), and summary modes show errorsize.
                    case 3:
                        try {
                            mainstart.setBackgroundColor(Color.parseColor("#663366"));
                            none.setVisibility(View.INVISIBLE);
                            if (choiceshowstate == 5) {
                                mData = getData(-1);
                                sortDirection = -1;
                                if (choiceday == 0) {
                                    next.setTextColor(Color.BLACK);
                                    last.setTextColor(Color.BLACK);
                                    last.setText("  "+bagua[new Random().nextInt(8)]);
                                    next.setText(bagua[new Random().nextInt(8)] + "  ");
                                    now.setText("   now℃");
                                }
                                size = centerWordList.size();
                                wordCount.setText("" + size);
                                if (choiceday == 0) {
                                    checkButton.setText("重点");
                                    missionHint.setVisibility(View.VISIBLE);
                                    missionHint.setTextColor(Color.parseColor("#9F0033"));
                                    actionLabel.setText("学习");
                                } else {
                                    checkButton.setText("重点〔");
                                    missionHint.setVisibility(View.INVISIBLE);
                                    actionLabel.setText("〕学习");
                                }
                            } else {
                                if(choiceshowstate !=10&&choiceshowstate !=4){
                                    mData = getData2();
                                    wordCount.setText("" + errorsize);
                                }
                                checkButton.setText("重点〔");
                                missionHint.setVisibility(View.INVISIBLE);
                                actionLabel.setText("〕学习");
                            }
                            if(choiceshowstate ==4|| choiceshowstate ==10){
                                size = centerWordList.size();
                                wordCount.setText(size + "");
                                mData = getData(1);
                                sortDirection = 1;
                            }
                            adapter.notifyDataSetChanged();
                            right.setTextColor(Color.BLACK);
                            right.setBackgroundColor(Color.WHITE);
                            mission.setTextColor(Color.BLACK);

                            mission.setBackgroundColor(Color.WHITE);
                            error.setTextColor(Color.RED);
                            whichstate = 1;
                            error.setBackgroundResource(R.drawable.redline);
                            if(size ==0){
                                if(choiceshowstate ==5|| choiceshowstate ==4 || choiceshowstate ==10){
                                    none.setImageBitmap(errorDrawable.getBitmap());
                                    none.setVisibility(View.VISIBLE);
                                }
                            }else{
                                none.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dptag == 0) {
                            cenlist.setSelection(0);
                        }
                        break;

                    // Review-list mode. The paging labels return to random symbols, and the start
                    // texts follow the current tab.
                    case 4:
                        try {
                            mainstart.setBackgroundColor(Color.parseColor("#663366"));
                            next.setTextColor(Color.BLACK);
                            last.setTextColor(Color.BLACK);
                            last.setText("  "+ bagua[new Random().nextInt(8)]);
                            next.setText(bagua[new Random().nextInt(8)] + "  ");

                            mData = getData(1);
                            adapter.notifyDataSetChanged();
                            missionHint.setVisibility(View.INVISIBLE);
                            now.setText("   复习列表℃");
                            size = size = centerWordList.size();
                            wordCount.setText(size + "");
                            none.setVisibility(View.INVISIBLE);
                            if(whichstate ==1){
                                checkButton.setText("重点〔");
                                actionLabel.setText("〕学习");
                            }
                            if(whichstate ==-1){
                                checkButton.setText("检查〔");
                                actionLabel.setText("〕复习");
                            }
                            // The empty image is chosen by tab: rightDrawable for the right tab
                            // and errorDrawable for the error tab.
                            if(size == 0&&(choiceshowstate ==5 || choiceshowstate ==4 || choiceshowstate ==10)){
                                if(whichstate ==-1){
                                    none.setImageBitmap(rightDrawable.getBitmap());
                                }
                                if(whichstate ==1){
                                    none.setImageBitmap(errorDrawable.getBitmap());
                                }
                                none.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dptag == 0) {
                            cenlist.setSelection(0);
                        }
                        break;
                    // One day's words. choiceshowstate is forced to 5 because a day row tapped in
                    // mode 6 lands here. Right words keep query order and error words are
                    // reversed. next greys at plan_max_day and last at day 1.
                    case 5:

                        try {
                            none.setVisibility(View.INVISIBLE);
                            mainstart.setBackgroundColor(Color.parseColor("#663366"));
                            last.setText(" « last");
                            next.setText("next » ");
                            next.setTextColor(Color.BLACK);
                            last.setTextColor(Color.BLACK);
                            if (choiceday == plan_max_day) {
                                next.setTextColor(Color.GRAY);
                            }
                            if (choiceday == 1) {

                                last.setTextColor(Color.GRAY);
                            }
                            next.setVisibility(View.VISIBLE);
                            last.setVisibility(View.VISIBLE);

                            choiceshowstate = 5;

                            if (whichstate == -1) {
                                mData = getData(1);
                                sortDirection = 1;
                            } else {
                                mData = getData(-1);
                                sortDirection = -1;
                            }
                            adapter.notifyDataSetChanged();
                            now.setText("第" + choiceday + "天");
                            size = centerWordList.size();
                            wordCount.setText(size + "");
                            if (whichstate == 1) {
                                checkButton.setText("重点〔");
                                actionLabel.setText("〕学习");
                                // getData(1).size() is the same as centerWordList.size(); it
                                // decides whether the empty image shows.
                                if(getData(1).size() == 0){
                                    none.setImageBitmap(errorDrawable.getBitmap());
                                    none.setVisibility(View.VISIBLE);
                                }else{
                                    none.setVisibility(View.INVISIBLE);
                                }
                            }
                            if (whichstate == -1) {
                                checkButton.setText("检查〔");
                                actionLabel.setText("〕复习");
                                if(getData(1).size() == 0){
                                    none.setImageBitmap(rightDrawable.getBitmap());
                                    none.setVisibility(View.VISIBLE);
                                }else{
                                    none.setVisibility(View.INVISIBLE);
                                }
                            }
                            missionHint.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dptag == 0) {
                            cenlist.setSelection(0);
                        }
                        break;
                    // Days of one week. next greys at the last week, (plan_max_day - 1) / 7 + 1,
                    // so a 30-day plan greys it at week 5, and last greys at week 1.
                    case 6:
                        try {
                            mainstart.setBackgroundColor(Color.parseColor("#663366"));
                            none.setVisibility(View.INVISIBLE);
                            last.setText(" « last");
                            next.setText("next » ");
                            next.setTextColor(Color.BLACK);
                            last.setTextColor(Color.BLACK);
                            if (choiceweek == (plan_max_day - 1) / 7 + 1) {
                                next.setTextColor(Color.GRAY);
                            }
                            if (choiceweek == 1) {

                                last.setTextColor(Color.GRAY);
                            }
                            next.setVisibility(View.VISIBLE);
                            last.setVisibility(View.VISIBLE);
                            choiceshowstate = 6;

                            mData = getData2();

                            adapter.notifyDataSetChanged();
                            missionHint.setVisibility(View.INVISIBLE);
                            if (whichstate == 1) {
                                checkButton.setText("重点〔");
                                actionLabel.setText("〕学习");
                                wordCount.setText("" + errorsize);
                            }
                            if (whichstate == -1) {
                                checkButton.setText("检查〔");
                                actionLabel.setText("〕复习");
                                wordCount.setText("" + rightsize);
                            }
                            // Keeps choicemonth in step with the week, because back from mode 6
                            // goes to mode 8, which loads choicemonth. Week 5 gives (5 - 1) / 4 +
                            // 1 = 2.
                            choicemonth = (choiceweek - 1) / 4 + 1;

                            now.setText("第" + choiceweek + "周");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        cenlist.setSelection(0);
                        break;
                    // Week list: random paging symbols, summary rows, and the tab's total in
                    // wordCount.
                    case 7:
                        try {
                            mainstart.setBackgroundColor(Color.parseColor("#663366"));
                            none.setVisibility(View.INVISIBLE);
                            next.setTextColor(Color.BLACK);
                            last.setTextColor(Color.BLACK);
                            last.setText("  "+ bagua[new Random().nextInt(8)]);
                            next.setText(bagua[new Random().nextInt(8)] + "  ");
                            choiceshowstate = 7;

                            mData = getData2();

                            adapter.notifyDataSetChanged();
                            missionHint.setVisibility(View.INVISIBLE);
                            if (whichstate == 1) {
                                checkButton.setText("重点〔");
                                actionLabel.setText("〕学习");
                                wordCount.setText("" + errorsize);
                            }
                            if (whichstate == -1) {
                                checkButton.setText("检查〔");
                                actionLabel.setText("〕复习");
                                wordCount.setText("" + rightsize);
                            }
                            now.setText("   周列表℃");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        cenlist.setSelection(0);
                        break;
                    // Weeks of one month. next greys at (plan_max_day - 1) / 28 + 1, so a 30-day
                    // plan greys it at month 2, and last greys at month 1.
                    case 8:
                        try {
                            mainstart.setBackgroundColor(Color.parseColor("#663366"));
                            none.setVisibility(View.INVISIBLE);
                            last.setText(" « last");
                            next.setText("next » ");
                            next.setTextColor(Color.BLACK);
                            last.setTextColor(Color.BLACK);
                            if (choicemonth == (plan_max_day - 1) / 28 + 1) {
                                next.setTextColor(Color.GRAY);
                            }
                            if (choicemonth == 1) {

                                last.setTextColor(Color.GRAY);
                            }
                            next.setVisibility(View.VISIBLE);
                            last.setVisibility(View.VISIBLE);
                            choiceshowstate = 8;

                            mData = getData2();

                            adapter.notifyDataSetChanged();

                            now.setText("第" + choicemonth + "月");
                            missionHint.setVisibility(View.INVISIBLE);
                            if (whichstate == 1) {
                                checkButton.setText("重点〔");
                                actionLabel.setText("〕学习");
                                wordCount.setText("" + errorsize);
                            }
                            if (whichstate == -1) {
                                checkButton.setText("检查〔");
                                actionLabel.setText("〕复习");
                                wordCount.setText("" + rightsize);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        cenlist.setSelection(0);
                        break;
                    // Month list. Unlike cases 6 to 8, it does not set choiceshowstate, so the
                    // mode value comes from whoever sent code 9.
                    case 9:
                        try {
                            mainstart.setBackgroundColor(Color.parseColor("#663366"));
                            none.setVisibility(View.INVISIBLE);
                            next.setTextColor(Color.BLACK);
                            last.setTextColor(Color.BLACK);
                            last.setText("  "+ bagua[new Random().nextInt(8)]);
                            next.setText(bagua[new Random().nextInt(8)] + "  ");
                            mData = getData2();

                            adapter.notifyDataSetChanged();

                            missionHint.setVisibility(View.INVISIBLE);
                            if (whichstate == 1) {
                                checkButton.setText("重点〔");
                                actionLabel.setText("〕学习");
                                wordCount.setText("" + errorsize);
                            }
                            if (whichstate == -1) {
                                checkButton.setText("检查〔");
                                actionLabel.setText("〕复习");
                                wordCount.setText("" + rightsize);
                            }
                            now.setText("   月列表℃");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        cenlist.setSelection(0);
                        break;
                    // Top list: random paging symbols, word rows in query order, and the empty
                    // image chosen by tab when there are no rows.
                    case 10:
                        try {
                            none.setVisibility(View.INVISIBLE);
                            mainstart.setBackgroundColor(Color.parseColor("#663366"));
                            next.setTextColor(Color.BLACK);
                            last.setTextColor(Color.BLACK);
                            last.setText("  "+ bagua[new Random().nextInt(8)]);
                            next.setText(bagua[new Random().nextInt(8)] + "  ");
                            mData = getData(1);
                            adapter.notifyDataSetChanged();
                            missionHint.setVisibility(View.INVISIBLE);
                            now.setText("   Top100℃");
                            size = size = centerWordList.size();
                            wordCount.setText(size + "");
                            if (whichstate == 1) {
                                checkButton.setText("重点〔");
                                actionLabel.setText("〕学习");
                                if(getData(1).size() == 0){
                                    none.setImageBitmap(errorDrawable.getBitmap());
                                    none.setVisibility(View.VISIBLE);
                                }else{
                                    none.setVisibility(View.INVISIBLE);
                                }
                            }
                            if (whichstate == -1) {
                                checkButton.setText("检查〔");
                                actionLabel.setText("〕复习");
                                if(getData(1).size() == 0){
                                    none.setImageBitmap(rightDrawable.getBitmap());
                                    none.setVisibility(View.VISIBLE);
                                }else{
                                    none.setVisibility(View.INVISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dptag == 0) {
                            cenlist.setSelection(0);
                        }
                        break;
                    // 视图策略选择
                    case 1000:
                        // Codes 1000 to 1004 map straight onto ceLue choices 0 to 4.
                        ceLue(0);
                        break;
                    case 1001:
                        ceLue(1);
                        break;
                    case 1002:
                        ceLue(2);
                        break;
                    case 1003:
                        ceLue(3);
                        break;
                    case 1004:
                        ceLue(4);
                        break;
                    default:
                        break;
                }
            super.handleMessage(msg);
        }


    };//handler
    /**
     * Row taps are handled by the listeners that getView attaches to each row's own views, so this
     * override does nothing.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {


    }

    /**
     * Groups a ScaleImageView, a FrameLayout and a MyMarqueeTextView under one holder.
     */
    private static class ViewPicHolder{
        ScaleImageView image;
        FrameLayout gradlayout;
        MyMarqueeTextView text;
    }
}
