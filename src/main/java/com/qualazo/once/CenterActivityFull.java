/*
 * Runs the main word-review screen. It shows the words of the current learning window, or per-day,
 * per-week and per-month summaries of the study plan, either as a text list (MyAdapter or
 * MyAdapterPic on cenlist) or as an image waterfall (ImageAdapter on mv). Taps on the tabs, the
 * arrows and the summary rows, the strategy codes and the F5 broadcast mostly follow one pattern.
 * They set the static whichstate (-1 right, 0 all, 1 error) and choiceshowstate, query the DAOs
 * from getplaninfo on cachedThreadPool, and store results in the static lists and counters. They
 * then post a Message, and the handler turns it into mData, adapter refreshes, view visibility and
 * the header labels on the main thread. Because this state is static and shared, a worker must
 * finish writing before it posts.
 */
package com.qualazo.once;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.qualazo.DB_WR_Util.CenterDao;
import com.qualazo.DB_WR_Util.DataBaseHelper;
import com.qualazo.DB_WR_Util.Word;
import com.qualazo.DB_WR_Util.WordDao;
import com.qualazo.animation.EnterAnimLayout;
import com.qualazo.game.rat.RatMainActivity;
import com.qualazo.game.snake.SnakeMainActivity;
import com.qualazo.game.tiger.ComeOnTiger;
import com.qualazo.my_views.AudioRecoderDialog;
import com.qualazo.my_views.ChoiceDialog;
import com.qualazo.my_views.ExitDialog;
import com.qualazo.my_views.MyMarqueeTextView;
import com.qualazo.my_views.NowInfoDialog;
import com.qualazo.my_views.NowSetDialog;
import com.qualazo.my_views.ScaleImageView;
import com.qualazo.my_views.WebViewActivity;
import com.qualazo.once.tw.R;
import com.qualazo.service.DownLoadPicService;
import com.qualazo.service.InnerService;
import com.qualazo.service.StartLockService;
import com.qualazo.tool.AppPrefs;
import com.qualazo.tool.CountDateHelp;
import com.qualazo.tool.CrashHandler;
import com.qualazo.tool.GetPicAddress;
import com.qualazo.tool.GetPlanInfo;
import com.qualazo.tool.MakeFile;
import com.qualazo.tool.MyToastUtils;
import com.qualazo.tool.NetworkStatus;
import com.qualazo.tool.OpenAssestsMp3;
import com.qualazo.tool.SDFileUtils;
import com.qualazo.tool.SharedPreferencesUtils;
import com.qualazo.tool.TimeMachine;
import com.qualazo.tool.WriteToSD;
import com.qualazo.waterfall.MultiColumnListView;
import com.qualazo.yixing.NotchScreenManager;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pull-to-refresh on mSwipeLayout calls onRefresh, which only schedules message 272 on the
 * handler. The actual reordering of the list happens in that handler case, not in the callback.
 */
public class CenterActivityFull extends Activity
		implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Opened in onCreate on the database named by R.string.all. That happens only after
	 * createDataBase has run for the same name.
	 */
	private SQLiteDatabase mDb; // 数据库
	DataBaseHelper mOpenHelper; // 数据库助手

	/**
	 * Looks up a word's full meaning for the expand buttons in both list adapters. search returns
	 * a two-element array or null, and on null both adapters fall back to the meaning stored in
	 * the row's bak entry.
	 */
	static WordDao wdall; // 所有单词Dao对象

	/**
	 * Error and right counts for the selected week, month, week list or month list. Worker threads
	 * write them from getNum before posting, and the handler shows one of them in d10 when the
	 * error or right tab is active.
	 */
	static int errorsize;
	static int rightsize;
	/**
	 * Number of words in centerWordList, refreshed by the handler cases that show word lists. The
	 * empty-state image in none is chosen from it.
	 */
	static int size;

	static Boolean islearning = false;
	/**
	 * Decoded once in onCreate. bd is shown in the none view when a right-word list is empty, and
	 * db when an error-word list is empty.
	 */
	static BitmapDrawable bd;
	static BitmapDrawable db;
	static BitmapDrawable db2;

	TextView title;
	/**
	 * These views are static so that the static statechange and the handler can reach them. d8,
	 * d9, d10 and d11 form the header label around the count, right, mission and error are the
	 * three tabs, and last, now and next form the paging bar.
	 */
	static TextView error, right, last, next, now, yixuedanci,
			next_s1, last_s1, now_s1;
	static TextView d8, d9, d10, d11;
	TextView jia;
	TextView jiatime;
	TextView yixuetianshu;

	/**
	 * Layout switches read from the picset preferences in onCreate. needpubu 1 shows the image
	 * waterfall for word lists. With needpubu 1 and needliebiao 1, MyAdapter is attached to
	 * cenlist; in every other combination MyAdapterPic is used.
	 */
	static int needliebiao;
	static int needpubu;
	/**
	 * When this is 0, the waterfall gets two columns and ImageAdapter enlarges the tile text to
	 * 16.
	 */
	static int needwushuang;

	/**
	 * Wraps the waterfall. Every branch that shows or hides mv toggles el the same way, so the two
	 * stay in step.
	 */
	static EnterAnimLayout el;
	static LinearLayout mainstart;

	/**
	 * Word rows for modes 4, 5 and 10 and for the mission tab. Workers replace the reference
	 * rather than editing the list. The exceptions are addAll right after a fresh query and the
	 * in-place reverse in handler case 3.
	 */
	static List<Word> centerWordList = new ArrayList<Word>(); // 全部单词列表
	/**
	 * Summary rows for modes 6 to 9. Each Word here carries a period number and counts instead of
	 * a word, and getData2 reads it that way.
	 */
	static List<Word> choiceWordList = new ArrayList<Word>(); // 选定单词列表
	/**
	 * Rows shown by both list adapters, rebuilt by getData or getData2 in the handler before each
	 * notifyDataSetChanged. getCount reads its size, so it must be replaced before the adapter is
	 * notified.
	 */
	static List<Map<String, Object>> mData;

	static MyAdapter adapter;
	static ListView cenlist;

	CenterDao center;

	static SharedPreferencesUtils appconfig; // 程序设置缓存

    /**
     * Last result of wdall.search. Index 0 is rendered as the red meaning block and index 1 as the
     * remark below it.
     */
    static String[] s = new String[2];//单词查询结果
       /**
        * Sort direction for word lists: 1 keeps fetch order and -1 reverses it. Case 272
        * multiplies it by -1, so two pulls return to the first order.
        */
       static int zf=1;

    /**
     * 0 means the current learning window around getLEARNDATA. Any other value is a 1-based plan
     * day, moved by the arrows and bounded by plan_max_day.
     */
    static int choiceday = 0;
	/**
	 * 1-based week and month numbers for modes 6 and 8. A week spans 7 plan days and a month spans
	 * 4 weeks, or 28 days.
	 */
	static int choiceweek = 0;
	static int choicemonth = 0;

	// 学习记录的日、周、月键名
    static String day_in_date="LEARN_DATA";
	static String week_in_date = "LEARN_WEEK";
	static String month_in_date = "LEARN_MONTH";

    static int whichstate = 0;//0,-1,1分别代表全部、对、错
    /**
     * Current list mode, as the handler uses it: 4 review list, 5 one day or the current window, 6
     * one week, 7 week list, 8 one month, 9 month list, 10 top 100. It starts at 5 and is handed
     * to NowSetDialog in onCreate.
     */
    static int choiceshowstate = 5;
	/**
	 * Reset to -1 by each ceLue worker after it posts its message.
	 */
	static int yourChoice = -1;

	/**
	 * Today as an eight-digit yyyyMMdd string, fixed in onCreate. export_right and export_error
	 * receive it, and ImageAdapter compares each word's getIs_choiced against it to decide whether
	 * to add a bullet.
	 */
	static String todaydata;
	Date time;

	static String[] sa = new String[2];
    /**
     * Guards every submission to cachedThreadPool. While it is false, the taps and broadcasts that
     * load data on a worker do nothing, and no message is posted.
     */
    static Boolean neadthread = true;
	// 多线程部分
	static ExecutorService cachedThreadPool;
	/**
	 * 0X110 is 256 + 16 = 272, the value the handler and onRefresh use as a literal for the
	 * pull-to-refresh message.
	 */
	private static final int REFRESH_COMPLETE = 0X110;
	private static SwipeRefreshLayout mSwipeLayout;

	LinearLayout fullcolor;
	/**
	 * Theme colour from preferences, default 0xff4c5797. Unselected tabs and the fullcolor bar are
	 * painted with it.
	 */
	static int color;

	SharedPreferences sharedPreferences_news;
	SharedPreferences sharedPreferences_picset;
	SharedPreferences.Editor editor;

    /**
     * Eight symbols. Whenever paging has no meaning in the current mode, last and next each show a
     * random one; nextInt(8) gives indexes 0 to 7.
     */
    static String[] bagua = {"☰", "☲", "☱", "☴", "☵", "☶", "☳", "☷"};
	/**
	 * 0 lets handler cases scroll cenlist back to the top. The paths that confirm a change of a
	 * word's status set it to 1, so the list keeps its place after the reload.
	 */
	static int dptag = 0;
	int screenWidth, screenHeight;
	ExitDialog exitdialog;
	ChoiceDialog choicedialog;
	NowSetDialog nowsetDialog;
	NowInfoDialog nowinfoDialog;
	SDFileUtils sd;

	FileInputStream fis;
	LinearLayout zhuangtailan;

       /**
        * Last plan day, replaced from the database in onCreate. The handler grays next at this
        * day, at week (plan_max_day-1)/7+1 and at month (plan_max_day-1)/28+1; for example, 1000
        * days give 143 weeks and 36 months.
        */
       static int plan_max_day = 1000;
    /**
     * Read from preferences, default 1. Value 1 adds the extra review counts to the settings
     * dialog and highlights the current period in summary rows.
     */
    static int supermode=1;

	// 图片方式
	static MultiColumnListView mv;
	/**
	 * Data for ImageAdapter. Handler cases assign it the same list object as centerWordList, not a
	 * copy, so reversing piclist also reorders centerWordList.
	 */
	static List<Word> piclist = new ArrayList<Word>();
	/**
	 * Built in onCreate only when needpubu is 1. Handler cases call mv.setAdapter(picadapter) only
	 * under that same condition.
	 */
	static ImageAdapter picadapter;
	static MyAdapterPic adapter_pic;
	GetPicAddress thewordaddress;

	TextToSpeech mTextToSpeech;
	NetworkStatus nisok;
	static String bbs;

	Intent intent_down_pic;

	// ---------------
	static TextView mission; // 任务
	/**
	 * Id of the word whose status button was tapped, stored as text from the button's tag. It is
	 * handed to export_right or export_error when the exit dialog is confirmed.
	 */
	String choicefixword;
    /**
     * bqyneed 0 switches waterfall tiles to a light theme. ztlneed 1 gives dark bars with white
     * paging text, and 0 gives light bars with black text. Both default to 1.
     */
    int bqyneed;
	int ztlneed;
    /**
     * Static so the title click can end it. It stays null until startTranslation runs, which is
     * why the click checks for null first.
     */
    static ObjectAnimator objectAnimator;//开始渐变

	ImageView sousuo;
	/**
	 * Filled in the settings-icon click and passed to recoderDialog as the progress figures.
	 */
	int lastword, rememberword, reedbox;
	TelephonyManager manager;
	/**
	 * Shared access to the plan DAOs. It is static so statechange, mission_is_ok and the workers
	 * can reach it, and it is set early in onCreate, before any of them run.
	 */
	static GetPlanInfo getplaninfo;
	Intent ratintent;
	Intent searchintent;
	Intent detailsintent;
	ImageView pingzi;
	LinearLayout s1;
	ImageView configView; // 主菜单设置打开按钮图标
	LinearLayout s0;
	FrameLayout cf;
	Intent gamechoiceintent;
	Intent tigerintent;
	Intent snakeintent;
	Intent picturelearnintent;
	Intent picturelearnintent2;
	Intent picturelearnintent3;
	AudioRecoderDialog recoderDialog;
	/**
	 * Key for the per-row maps in the adapters. Each getView call builds new maps, so the key only
	 * has to match inside one row.
	 */
	int num= 0;
	static ImageView none;
	ImageView chuanmao;
	private ViewPager vpager;
	ImageView jihua;

	String[] items = {"Top100\u2103", "\u590d\u4e60\u5217\u8868\u2103", "now\u2103", "\u5468\u5217\u8868\u2103",
			"\u6708\u5217\u8868\u2103"};
	/**
	 * Thirteen two-line strings. The idle-lock path picks one with nextInt(13), which covers
	 * indexes 0 to 12.
	 */
	String[] shiju = {"\u4f11\u5bf9\u6545\u4eba\u601d\u6545\u56fd\n\u4e14\u5c06\u65b0\u706b\u8bd5\u65b0\u8336",
			"\u9ec4\u6c99\u767e\u6218\u7a7f\u91d1\u7532\n\u4e0d\u7834\u697c\u5170\u7ec8\u4e0d\u8fd8",
			"\u7eb8\u4e0a\u5f97\u6765\u7ec8\u89c9\u6d45\n\u7edd\u77e5\u6b64\u4e8b\u8981\u8eac\u884c",
			"\u5927\u9e4f\u4e00\u65e5\u540c\u98ce\u8d77\n\u6276\u6447\u76f4\u4e0a\u4e5d\u4e07\u91cc",
			"\u8bfb\u4e66\u4e0d\u89c9\u5df2\u6625\u6df1\n\u4e00\u5bf8\u5149\u9634\u4e00\u5bf8\u91d1",
			"\u5929\u751f\u6211\u6750\u5fc5\u6709\u7528\n\u5343\u91d1\u6563\u5c3d\u8fd8\u590d\u6765",
			"\u8def\u6f2b\u6f2b\u5176\u4fee\u8fdc\u516e\n\u543e\u5c06\u4e0a\u4e0b\u800c\u6c42\u7d22",
			"\u5343\u78e8\u4e07\u51fb\u8fd8\u575a\u52b2\n\u4efb\u5c14\u4e1c\u897f\u5357\u5317\u98ce",
			"\u8bfb\u4e66\u7834\u4e07\u5377\n\u4e0b\u7b14\u5982\u6709\u795e",
			"\u975e\u5b66\u65e0\u4ee5\u5e7f\u624d\n\u975e\u5fd7\u65e0\u4ee5\u6210\u5b66",
			"\u5c11\u5e74\u8f9b\u82e6\u7ec8\u8eab\u4e8b\n\u83ab\u5411\u5149\u9634\u60f0\u5bf8\u529f",
			"\u5c11\u58ee\u4e0d\u52aa\u529b\n\u8001\u5927\u5f92\u4f24\u60b2",
			"\u83ab\u9053\u524d\u8def\u65e0\u77e5\u5df1\n\u5929\u4e0b\u8c01\u4eba\u4e0d\u8bc6\u541b"};
	/**
	 * Per-day status codes from getlearnstate: 1 counts +1, 0 counts -2 and 2 is neutral.
	 * learnstate is the HTML row of coloured dashes built from these codes, and learninfo is the
	 * running score.
	 */
	int[] learnstatenum = new int[15];
	String learnstate = "";
	int learninfo = 0;
	int reed = 0;

	private BroadcastReceiver broadcastReceiver;
	private BroadcastReceiver broadcastReceiverF5;
	private BroadcastReceiver broadcastReceiverF6;

    /**
     * Shared by two timers: the double-back exit window of 2000 ms and the lock idle limit of
     * 1260000 ms, which is 21 minutes. Each path resets it when it fires, so one can shorten the
     * other's wait.
     */
    private long mExitTime = System.currentTimeMillis();
    //来电响铃时发送广播
    public PhoneStateListener phoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                CenterActivityFull.this.sendBroadcast(new Intent("android.intent.killwelcome"));
            }
        }
    };//电话管理对象

    private NotchScreenManager notchScreenManager = NotchScreenManager.getInstance();

    /**
     * Shared fields that every MyAdapter getView overwrites. The listeners capture local maps, not
     * these fields, so a later row does not redirect an earlier row's buttons.
     */
    ViewHolder holder = null;
    ViewHolderChoice holderchoice = null;

	
    /**
     * Receives every data-ready message on the main thread. what 272 flips the order, and 1, 2 and
     * 3 finish a right, mission or error tab load. 4 to 10 finish the matching choiceshowstate,
     * and 1000 to 1004 are routed to ceLue. Each case assumes the worker has already written the
     * static lists and counters it reads.
     */
    Handler handler = new Handler(){
		
        @Override
        public void handleMessage(Message msg) {           
            switch(msg.what){
            // Only the mission tab and the word-list modes 4, 5 and 10 are reordered. In the
            // summary modes the spinner just stops.
            case 272:// pull-to-refresh: flip the sort order
            	try{
            	if (whichstate==0||choiceshowstate==4||choiceshowstate==5||choiceshowstate==10){
            		 // zf alternates between 1 and -1, and getData(-1) walks centerWordList from
            		 // the end, so each pull reverses the shown order.
            		 zf*=-1;
            		mData = getData(zf);
                    // Notifies the adapter that onCreate attached to cenlist. With needpubu 1 and
                    // needliebiao 1 that is MyAdapter; otherwise it is MyAdapterPic.
                    if(needpubu == 1){
                    	if(needliebiao == 1)
                    		adapter.notifyDataSetChanged();
                    	else
                    		adapter_pic.notifyDataSetChanged();                  	
                    	}
                    else
                    	adapter_pic.notifyDataSetChanged();
            		size = centerWordList.size();
                    d10.setText(""+size);
            	  }
            	// Runs whether or not the order was flipped, so the spinner also stops in the
            	// summary modes.
            	mSwipeLayout.setRefreshing(false);
            	} catch(Exception e){  e.printStackTrace();}
            	break;
        // Finishes a right-tab load. The worker that posted this has already replaced
        // centerWordList, or the counts in summary modes, so this case only rebuilds rows,
        // visibility and labels.
        case 1:// right tab
        	try{
        		statechange();   		
        		none.setVisibility(View.INVISIBLE);
                // For one day or the current window, the list is rebuilt in fetch order and zf is
                // reset to 1, so the next pull reverses it.
                if (choiceshowstate==5){
                	mData = getData(1);
             zf=1;
		       // choiceday 0 is the current window, where last and next cannot page. They show
		       // random symbols instead, and now shows the window label.
		       if (choiceday==0 ) {
		                 if (ztlneed==1) {next.setTextColor(Color.WHITE); last.setTextColor(Color.WHITE);} 
		                    else {next.setTextColor(Color.BLACK); last.setTextColor(Color.BLACK);}
		                last.setText("  "+bagua[(int)(new Random().nextInt(8))]);  
		                next.setText(bagua[(int)(new Random().nextInt(8))]+"  ");
		                now.setText("   now℃");
		                   }     
		        size = centerWordList.size();
	            d10.setText(""+size);
              // For the current window d9 stays visible between the plain label pair. For a chosen
              // day d9 hides, and d8 and d11 switch to the bracketed pair around the count.
              if (choiceday==0) { d8.setText("检查");d9.setVisibility(View.VISIBLE);
              d9.setTextColor(Color.parseColor("#333379") );
		      d11.setText("复习"); } 
              else {
		     	d8.setText("检查〔");
		    	d9.setVisibility(View.INVISIBLE);
		    	d11.setText("〕复习");	
		   		}
                }  
	 else 	{ if (choiceshowstate!=10&&choiceshowstate!=4){
    	 mData = getData2();
	      d10.setText(""+rightsize);
    	 }
    	 d8.setText("检查〔");
    	d9.setVisibility(View.INVISIBLE); d11.setText("〕复习");	}
                
                // Modes 4 and 10 hold words, so they reuse the word-list path in fetch order.
                if (choiceshowstate==4||choiceshowstate==10)    
                {
                	 size = centerWordList.size();
        		     d10.setText(""+size);
                	mData=getData(1);
                	zf=1;}
                // The waterfall is used only for word modes and only with needpubu 1. Summary
                // modes always fall back to cenlist.
                if(needpubu == 1) {
                if (choiceshowstate==5||choiceshowstate==4||choiceshowstate==10) {
                // Points the waterfall at the list object just loaded. setAdapter then makes mv
                // redraw from the start.
                piclist =centerWordList;cenlist.setVisibility(View.INVISIBLE);		    	     
		    	el.setVisibility(View.VISIBLE);
	        	mv.setVisibility(View.VISIBLE);
                mv.setAdapter(picadapter);
                } 
                else {
                	cenlist.setVisibility(View.VISIBLE);
                	el.setVisibility(View.INVISIBLE);
                	mv.setVisibility(View.INVISIBLE);
                }
                 } 
                else {  
                     el.setVisibility(View.INVISIBLE);
                 	mv.setVisibility(View.INVISIBLE);
                 	cenlist.setVisibility(View.VISIBLE);
                 }
                if(needpubu == 1&&needliebiao == 1) adapter.notifyDataSetChanged();
                else adapter_pic.notifyDataSetChanged();
                
                 // Marks the right tab as current. The tab click already set -1, but the
                 // exit-dialog, F5 and strategy paths reach this case without a click.
                 whichstate=-1;
                 // The selected tab gets the whiteline drawable and bold text. The other two get
                 // the theme colour and normal text.
                 right.setBackgroundResource(R.drawable.whiteline);
                 right.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); 
                 mission.setBackgroundColor(color);
                 mission.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                 error.setBackgroundColor(color);
                 error.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));                    
            
                 // The empty image is shown only for word modes; an empty summary list shows
                 // nothing. size here comes from the mode-5 or mode-4/10 branch above.
                 if (size==0) {
                	 if (choiceshowstate==5||choiceshowstate==4||choiceshowstate==10){
	                	none.setImageBitmap(bd.getBitmap());
	                	none.setVisibility(View.VISIBLE);
	                }
                 }
			             else none.setVisibility(View.INVISIBLE);
        	}catch(Exception e){ e.printStackTrace();}
        // Scrolls to the top unless a status change set dptag to 1.
        if (dptag==0) cenlist.setSelection(0);  
        break;
        
        // Week list of the plan. choiceWordList, errorsize and rightsize were filled by ceLue(3)
        // or the F5 worker before this message was posted.
        case 7:// week list
           	try {
           		statechange();
           		d9.setVisibility(View.INVISIBLE);			
           		
       		el.setVisibility(View.INVISIBLE);
    	   mv.setVisibility(View.INVISIBLE);cenlist.setVisibility(View.VISIBLE);
           		none.setVisibility(View.INVISIBLE);if (ztlneed==1) {next.setTextColor(Color.WHITE); last.setTextColor(Color.WHITE);} 
	                    else {next.setTextColor(Color.BLACK); last.setTextColor(Color.BLACK);}
	                // The week list cannot page, so the arrows show random symbols.
	                last.setText("  "+bagua[(int)(new Random().nextInt(8))]);  
	                next.setText(bagua[(int)(new Random().nextInt(8))]+"  ");	                   
           		
            	  choiceshowstate=7; 
                  mData = getData2();
                 
                  if (needpubu == 1&&needliebiao == 1)  adapter.notifyDataSetChanged();
                  else adapter_pic.notifyDataSetChanged();               
				 
                  // With whichstate 0 neither label pair is set, so d8 to d11 keep whatever the
                  // previous case left.
                  if (whichstate==1) {
                     	                    d8.setText("重点〔");
                   			d11.setText("〕学习");
                   			d10.setText(""+errorsize);
                  }
                   if (whichstate==-1){ 
                    	 d8.setText("检查〔");
        				d11.setText("〕复习"); 
        				d10.setText(""+rightsize);}
                  now.setText("   周列表℃");
                 							
   			} catch (Exception e) {
   				e.printStackTrace();
   			}
           	             	
		  cenlist.setSelection(0); break;
          
        // Review list from getoldword for the chosen tab. choiceshowstate is already 4 when this
        // runs.
        case 4:// review list
                             
           try {
        	   statechange();
        	d9.setVisibility(View.INVISIBLE);		
        	if (ztlneed==1) {next.setTextColor(Color.WHITE); last.setTextColor(Color.WHITE) ;} 
             else {next.setTextColor(Color.BLACK); last.setTextColor(Color.BLACK); }; 
	          last.setText("  "+bagua[(int)(new Random().nextInt(8))]);   
	          next.setText(bagua[(int)(new Random().nextInt(8))]+"  ");
	           // Review rows always use fetch order here; only a pull reverses them.
	           mData = getData(1);	    
                 if(needpubu == 1) {
                 if (choiceshowstate==5||choiceshowstate==4||choiceshowstate==10) {   			         
    			piclist =centerWordList;
    			el.setVisibility(View.VISIBLE);
    			mv.setVisibility(View.VISIBLE);
                mv.setAdapter(picadapter);
    			cenlist.setVisibility(View.INVISIBLE);
    			} else {
                	cenlist.setVisibility(View.VISIBLE);
                	el.setVisibility(View.INVISIBLE);
                	mv.setVisibility(View.INVISIBLE);
                }} else {   cenlist.setVisibility(View.VISIBLE);
                	el.setVisibility(View.INVISIBLE);
                	mv.setVisibility(View.INVISIBLE);}
    	    
   	      
	         if (needpubu == 1&&needliebiao == 1)  adapter.notifyDataSetChanged();
	         else adapter_pic.notifyDataSetChanged();
	         now.setText("   复习列表℃");
	           size = centerWordList.size();
               d10.setText(""+size); 
               none.setVisibility(View.INVISIBLE);
               if (whichstate==1) {d8.setText("重点〔");d11.setText("〕学习");}
	           if (whichstate==-1) {d8.setText("检查〔"); d11.setText("〕复习"); }
	         // The empty image matches the tab: bd for right and db for error.
	         if (size==0&&(choiceshowstate==5||choiceshowstate==4||choiceshowstate==10)) {
	           if (whichstate==-1) none.setImageBitmap(bd.getBitmap());
	           if (whichstate==1)  	none.setImageBitmap(db.getBitmap());
	     	         none.setVisibility(View.VISIBLE);
	                }
		
			} catch (Exception e) {
				e.printStackTrace();
			}
           if (dptag==0) cenlist.setSelection(0);break;
          
        // One week of the plan, reached from the arrows, the back key or a week row. choiceweek
        // and the counts are already set when this runs.
        case 6:// single week
            try {
            statechange();
            d9.setVisibility(View.INVISIBLE);
				
			el.setVisibility(View.INVISIBLE);
		   mv.setVisibility(View.INVISIBLE);cenlist.setVisibility(View.VISIBLE);
				 
			none.setVisibility(View.INVISIBLE);
            	
                last.setText(" « last"); 
              next.setText("next » ");
              if (ztlneed==1) {next.setTextColor(Color.WHITE); last.setTextColor(Color.WHITE);} 
                  else {next.setTextColor(Color.BLACK); last.setTextColor(Color.BLACK);}
              // The last week is (plan_max_day-1)/7+1, so next is grayed there and last is grayed
              // at week 1. The arrow click handlers test matching bounds before paging.
              if (choiceweek==(plan_max_day-1)/7+1) next.setTextColor(android.graphics.Color.GRAY);
              if (choiceweek==1) 	last.setTextColor(android.graphics.Color.GRAY);
              
              next.setVisibility(View.VISIBLE);
              last.setVisibility(View.VISIBLE);
              // A week row tapped in mode 7 or 8 posts 6 while choiceshowstate is still 7 or 8.
              // This assignment switches the mode so the arrows and back act on weeks.
              choiceshowstate=6;
                  mData = getData2();
			 	               
                  if (needpubu == 1&&needliebiao == 1)  adapter.notifyDataSetChanged();
                  else adapter_pic.notifyDataSetChanged();
                  if (whichstate==1) {
                                d8.setText("重点〔");
        			d11.setText("〕学习");d10.setText(""+errorsize);
        		}                  
        			 if (whichstate==-1){ 
                  	 d8.setText("检查〔");
        			d11.setText("〕复习"); 
        			d10.setText(""+rightsize);   
        			}
        			 
        			// Integer division maps weeks to months of four weeks: week 4 gives 3/4+1 = 1,
        			// and week 5 gives 2.
        			choicemonth=(choiceweek-1)/4+1;
        			  now.setText("第"+choiceweek+"周");
        	     }catch(Exception e){e.printStackTrace();}
            		cenlist.setSelection(0);
            	
           
          break;
        // One 28-day month of the plan, reached from the arrows, the back key or a month row.
        case 8:// single month
            try {
            	statechange();
            	d9.setVisibility(View.INVISIBLE);
				
				el.setVisibility(View.INVISIBLE);
			   mv.setVisibility(View.INVISIBLE);cenlist.setVisibility(View.VISIBLE);
            	none.setVisibility(View.INVISIBLE);
            	
                last.setText(" « last"); 
              next.setText("next » ");
              if (ztlneed==1) {next.setTextColor(Color.WHITE); last.setTextColor(Color.WHITE);} 
                  else {next.setTextColor(Color.BLACK); last.setTextColor(Color.BLACK);}
              // The last month is (plan_max_day-1)/28+1, for example 36 for 1000 days, so next is
              // grayed there and last at month 1.
              if (choicemonth==(plan_max_day-1)/28+1) next.setTextColor(android.graphics.Color.GRAY);
              if (choicemonth==1) last.setTextColor(android.graphics.Color.GRAY);
              
              next.setVisibility(View.VISIBLE);
              last.setVisibility(View.VISIBLE);
              // A month row tapped in mode 9 posts 8 while the mode is still 9. This switches it
              // so the arrows page by month.
              choiceshowstate=8;
                  mData = getData2();
			 	               
                  if (needpubu == 1&&needliebiao == 1)  adapter.notifyDataSetChanged();
                  else adapter_pic.notifyDataSetChanged();
                
        			 now.setText("第"+choicemonth+"月");
			 	     		 if (whichstate==1) {	  d8.setText("重点〔");
			           		d11.setText("〕学习");d10.setText(""+errorsize);
			           		}
				           	if (whichstate==-1) { d8.setText("检查〔");
				           	d11.setText("〕复习"); 
				           	d10.setText(""+rightsize);}
			     	 
        							
        	     }catch(Exception e) {e.printStackTrace();}
           		cenlist.setSelection(0);
            	
          break;
        // Month list. Like the week list, it only rebuilds rows from choiceWordList and shows the
        // count for the active tab.
        case 9:// month list
            try {
            	statechange();
            	d9.setVisibility(View.INVISIBLE);
				el.setVisibility(View.INVISIBLE);
			   mv.setVisibility(View.INVISIBLE);cenlist.setVisibility(View.VISIBLE);
            	none.setVisibility(View.INVISIBLE);
              if (ztlneed==1) {next.setTextColor(Color.WHITE); last.setTextColor(Color.WHITE);} 
                  else {next.setTextColor(Color.BLACK); last.setTextColor(Color.BLACK);}
	                last.setText("  "+bagua[(int)(new Random().nextInt(8))]);  
	                next.setText(bagua[(int)(new Random().nextInt(8))]+"  ");
                  mData = getData2();
			 	               
                  if (needpubu == 1&&needliebiao == 1)  adapter.notifyDataSetChanged();
                  else adapter_pic.notifyDataSetChanged();
			 	     		 if (whichstate==1) {	  d8.setText("重点〔");
			           		d11.setText("〕学习");d10.setText(""+errorsize);
			           		}
				           	if (whichstate==-1) { d8.setText("检查〔");
				           	d11.setText("〕复习"); 
				           	d10.setText(""+rightsize);}
                  now.setText("   月列表℃");
        	     }catch(Exception e) {e.printStackTrace();}
           		cenlist.setSelection(0);
          break;
        // Top-100 list from show_of_top100 for the chosen tab; ceLue(0) or a tab worker filled
        // centerWordList.
        case 10:// top 100 list
           try {
        	   statechange();
        	d9.setVisibility(View.INVISIBLE);
        	none.setVisibility(View.INVISIBLE);
        	if (ztlneed==1) {next.setTextColor(Color.WHITE); last.setTextColor(Color.WHITE) ;} 
             else {next.setTextColor(Color.BLACK); last.setTextColor(Color.BLACK); }
	          last.setText("  "+bagua[(int)(new Random().nextInt(8))]);   
	          next.setText(bagua[(int)(new Random().nextInt(8))]+"  ");
	           mData = getData(1);	    
                 if(needpubu == 1) {
                 if (choiceshowstate==5||choiceshowstate==4||choiceshowstate==10) {   			         
    			piclist =centerWordList;
    			el.setVisibility(View.VISIBLE);
    			mv.setVisibility(View.VISIBLE);
                mv.setAdapter(picadapter);
    			cenlist.setVisibility(View.INVISIBLE);
    			} else {
                	cenlist.setVisibility(View.VISIBLE);
                	el.setVisibility(View.INVISIBLE);
                	mv.setVisibility(View.INVISIBLE);
                }} else {   cenlist.setVisibility(View.VISIBLE);
                	el.setVisibility(View.INVISIBLE);
                	mv.setVisibility(View.INVISIBLE);}
	         if (needpubu == 1&&needliebiao == 1)  adapter.notifyDataSetChanged();
	         else adapter_pic.notifyDataSetChanged();
	         now.setText("   Top100℃");
	           size = centerWordList.size();
               d10.setText(""+size); 
    	   	                if (whichstate==1) {
    	   		d8.setText("重点〔");
    			d11.setText("〕学习");	
    			// getData(1) is called again only to test for emptiness. It builds a full row list
    			// from centerWordList just to read its size.
    			if(getData(1).size()==0) {
    				none.setImageBitmap(db.getBitmap());
    				none.setVisibility(View.VISIBLE);}
    			else none.setVisibility(View.INVISIBLE);	         	
    	   }
    	     if (whichstate==-1){
    	    	 d8.setText("检查〔");
 			d11.setText("〕复习");  
 			if(getData(1).size()==0) {
 				none.setImageBitmap(bd.getBitmap());
 				none.setVisibility(View.VISIBLE);}
    			else  none.setVisibility(View.INVISIBLE);
    	   }
			} catch (Exception e) {
				e.printStackTrace();
			}
           if (dptag==0) cenlist.setSelection(0);break;
        // One plan day or the current window. choiceday and centerWordList were set by the arrows,
        // a day row, a tab or ceLue(2).
        case 5:// single day of the plan
        	     try{
        	    statechange();
        	    d9.setVisibility(View.INVISIBLE);	
        	    none.setVisibility(View.INVISIBLE);
                last.setText(" « last"); 
                next.setText("next » ");
                if (ztlneed==1) {next.setTextColor(Color.WHITE); last.setTextColor(Color.WHITE);} 
                     else {next.setTextColor(Color.BLACK); last.setTextColor(Color.BLACK);}
                // Grays next at the last plan day and last at day 1. With choiceday 0 neither
                // matches, so both keep the normal colour.
                if (choiceday==plan_max_day) next.setTextColor(android.graphics.Color.GRAY);
                if (choiceday==1) last.setTextColor(android.graphics.Color.GRAY);
                
                next.setVisibility(View.VISIBLE);
                last.setVisibility(View.VISIBLE);
                // A day row tapped in mode 6 posts 5 while the mode is still 6. This switches it
                // so the arrows page by day.
                choiceshowstate=5;
                // Right words keep fetch order. Other tabs are shown reversed, with zf matching so
                // that a pull flips them back.
                if (whichstate==-1){
                           	         mData=getData(1);
                           	         zf=1;
                }       else {
                           		 mData=getData(-1);
                           		 zf=-1;
                }
                if (needpubu == 1) {   
                if (choiceshowstate==5||choiceshowstate==4||choiceshowstate==10) {
                piclist =centerWordList;
                el.setVisibility(View.VISIBLE);
                mv.setVisibility(View.VISIBLE);
                mv.setAdapter(picadapter);
                       cenlist.setVisibility(View.INVISIBLE);}
                else {
            	   cenlist.setVisibility(View.VISIBLE);
                	el.setVisibility(View.INVISIBLE);
                	mv.setVisibility(View.INVISIBLE);
                }} else {cenlist.setVisibility(View.VISIBLE);
            	el.setVisibility(View.INVISIBLE);
            	mv.setVisibility(View.INVISIBLE);}
                if (needpubu == 1&&needliebiao == 1)  adapter.notifyDataSetChanged();
                else adapter_pic.notifyDataSetChanged();
             
               now.setText("第"+choiceday+"天");	           
               size = centerWordList.size();
               d10.setText(""+size);                        
    	   	                // Same emptiness test as case 10, picking db for the error tab and bd
    	   	                // for the right tab.
    	   	                if (whichstate==1) {
    	   		d8.setText("重点〔");
    			d11.setText("〕学习");	
    			if(getData(1).size()==0) {
    				none.setImageBitmap(db.getBitmap());
    				none.setVisibility(View.VISIBLE);}
    			else none.setVisibility(View.INVISIBLE);	         	
    	   }
    	     if (whichstate==-1){
    	    	 d8.setText("检查〔");
 			d11.setText("〕复习");  
 			if(getData(1).size()==0) {
 				none.setImageBitmap(bd.getBitmap());
 				none.setVisibility(View.VISIBLE);}
    			else  none.setVisibility(View.INVISIBLE);
    	   }
        	}catch(Exception e){e.printStackTrace();
        	}
         
         if (dptag==0) cenlist.setSelection(0);
         break;

        // Mission tab. The worker loaded the current window's error words followed by its right
        // words.
        case 2:// mission tab
        	  
            try {
            	statechange();
            	 last_s1.setText("  "+bagua[(int)(new Random().nextInt(8))]);   
                 next_s1.setText(bagua[(int)(new Random().nextInt(8))]+"  ");
                 d9.setVisibility(View.VISIBLE);			
        	    none.setVisibility(View.INVISIBLE);
        	    	
				
				 right.setBackgroundColor(color);
                 right.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); 
				 mission.setBackgroundResource(R.drawable.whiteline);
                 mission.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                 error.setBackgroundColor(color);
                 error.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					
				 
	         // d8 and d11 show the start pair, swapped for the second pair once mission_is_ok
	         // reports that today's plan is done.
	         d8.setText("开始");
	    	size = centerWordList.size();
        d10.setText(""+size); 
        	d11.setText("记忆");
        	if (mission_is_ok()) { d8.setText("温故");d11.setText("知新"); 	
            }        
	    	mData = getData(1);
	    	zf=1;
	    // The mission tab uses the word waterfall whenever needpubu is 1, whatever choiceshowstate
	    // is.
	    piclist =centerWordList;
	    	if (needpubu == 1) {   
	        	el.setVisibility(View.VISIBLE);
	       mv.setVisibility(View.VISIBLE);
	       mv.setAdapter(picadapter);
    	   cenlist.setVisibility(View.INVISIBLE);
	         } else {
	        	el.setVisibility(View.INVISIBLE);
	        	mv.setVisibility(View.INVISIBLE);
	        	cenlist.setVisibility(View.VISIBLE);
	         }
	    	
	         if (needpubu == 1&&needliebiao == 1)  adapter.notifyDataSetChanged();
	         else adapter_pic.notifyDataSetChanged();
	        if (dptag==0) cenlist.setSelection(0);
	        } catch (Exception e) {
   				e.printStackTrace();
   			}
	    	 break;
            
        // Error tab, the counterpart of case 1 with error words, errorsize and the db empty image.
        case 3:// error tab
        	            try {
    	   	    		statechange();
    	   	    			none.setVisibility(View.INVISIBLE); 
    	   	     if (choiceshowstate==5){   
    	   	        	// Error words of one day or the window are shown reversed, with zf set to
    	   	        	// -1 so a pull restores fetch order.
    	   	        	mData = getData(-1);
    	 zf=-1;
    	 
	    	    if (choiceday==0) { 
	                  if (ztlneed==1) {next.setTextColor(Color.WHITE); last.setTextColor(Color.WHITE);} 
	                     else {next.setTextColor(Color.BLACK); last.setTextColor(Color.BLACK);}
	                 last.setText("  "+bagua[(int)(new Random().nextInt(8))]);   
	                 next.setText(bagua[(int)(new Random().nextInt(8))]+"  ");
	                    now.setText("   now℃");
	                    }
		        size = centerWordList.size();
	            d10.setText(""+size);
             if (choiceday==0) {		d8.setText("重点");d9.setVisibility(View.VISIBLE);
             d9.setTextColor(Color.parseColor("#9F0033"));
		d11.setText("学习"); }
             else {
		     	d8.setText("重点〔");
		    	d9.setVisibility(View.INVISIBLE);
		    	d11.setText("〕学习");	
		   		} }     
    			 	           
    			 else 	{  if (choiceshowstate!=10&&choiceshowstate!=4)
       {
    	 mData=getData2();
	      d10.setText(""+errorsize);
       }
    	 d8.setText("重点〔");d9.setVisibility(View.INVISIBLE);d11.setText("〕学习");	}
    		     			           
    			  if (choiceshowstate==4||choiceshowstate==10) 	
    			    {
    				   
    			    	 size = centerWordList.size();
 	    	    		 d10.setText(""+size);
    			    	mData=getData(1);
            	zf=1;}
    	    if (needpubu == 1) {  
    	    	 if (choiceshowstate==5||choiceshowstate==4||choiceshowstate==10) {
    	    piclist =centerWordList;
    		// In the current window, piclist is the same object as centerWordList, so this
    		// reverses it in place. mData was already built reversed, so the list and the
    		// waterfall both show the reversed order.
    		if (choiceday==0&&choiceshowstate==5)
    		{		 
    		       Collections.reverse(piclist);
    		       }  
    			el.setVisibility(View.VISIBLE);    
    			mv.setVisibility(View.VISIBLE);
    	        mv.setAdapter(picadapter);
    			cenlist.setVisibility(View.INVISIBLE);
    		     } else {
    		    	 cenlist.setVisibility(View.VISIBLE);
    		    	el.setVisibility(View.INVISIBLE);
    		    	mv.setVisibility(View.INVISIBLE);
    		    }
    		     } else {cenlist.setVisibility(View.VISIBLE);
    		    	el.setVisibility(View.INVISIBLE);
    		    	mv.setVisibility(View.INVISIBLE);}
    			  if (needpubu == 1&&needliebiao == 1)  adapter.notifyDataSetChanged();
    			  else adapter_pic.notifyDataSetChanged();
    			 
     	             right.setBackgroundColor(color);
                     right.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); 
    	   	         mission.setBackgroundColor(color);
                     mission.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    	   	         // Set here as well because the exit-dialog, F5 and strategy paths post 3
    	   	         // without a tab click.
    	   	         whichstate=1;  
    		            error.setBackgroundResource(R.drawable.whiteline);
                        error.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));             
    		    if (size==0) {if (choiceshowstate==5||choiceshowstate==4||choiceshowstate==10)
                              	{ 	    	    		
                              		none.setImageBitmap(db.getBitmap());
                              		   none.setVisibility(View.VISIBLE);}
    		                  				}
    								else none.setVisibility(View.INVISIBLE);	 
    								 
    			
    		    } catch (Exception e) {
    				e.printStackTrace();
    			}
    	         if (dptag==0) cenlist.setSelection(0);
                break;
        // Codes 1000 to 1004 map to ceLue(0) to ceLue(4); for example, 1002 calls ceLue(2), which
        // selects mode 5.
        default:// strategy choices
            switch (msg.what) {
            case 1000: ceLue(0); break;
            case 1001: ceLue(1); break;
            case 1002: ceLue(2); break;
            case 1003: ceLue(3); break;
            case 1004: ceLue(4); break;
            default: break;
            }
            break;
               }
            super.handleMessage(msg);
        }
    };

    /**
     * Registers the two receivers built in onCreate each time the screen resumes. F5 reloads the
     * current mode and F6 finishes the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();


        IntentFilter intentFilter_F5 = new IntentFilter();
        intentFilter_F5.addAction("android.intent.F5");
        registerReceiver(broadcastReceiverF5, intentFilter_F5);
        IntentFilter intentFilter_F6 = new IntentFilter();
        intentFilter_F6.addAction("android.intent.F6");
        registerReceiver(broadcastReceiverF6, intentFilter_F6);
    }

    /**
     * Cycles the title colour through the four parsed colours over 4 s, then back again, with no
     * end. The title click ends it, and onCreate starts it only while the reed preference is 0.
     */
    private void startTranslation() {
        int MAGENTA = Color.parseColor("#FF0000");
        int BLUE = Color.parseColor("#FF7F00");
        int GREEN = Color.parseColor("#FFFF00");
        int BLACK = Color.parseColor("#0099FF");
        objectAnimator =
                ObjectAnimator.ofInt(title, "textColor", MAGENTA, BLUE, GREEN, BLACK);
        objectAnimator.setDuration(1000 * 4);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.start();
    }

    /**
     * Case-insensitive match of Build.MANUFACTURER against one fixed brand name.
     */
    public static boolean isHUAWEI() {

        String phoneBrand = android.os.Build.MANUFACTURER;

        if ("huawei".equalsIgnoreCase(phoneBrand)) {
            return true;
        }

        return false;
    }

    /**
     * With "0" it returns today's date as year, month and day text; Time.month is 0-based, so
     * month 0 prints as 1. Any other argument returns a day count from today to a target date. The
     * target is built from the current year plus one of two fixed four-digit suffixes, chosen by
     * the datebaseID preference.
     */
    public static String getTimeInfo(String strs) {


        if (strs.equals("0")) {
            String timestr = "";
            Time time = new Time();
            time.setToNow();
            timestr = time.year + "年" + (time.month + 1) + "月" + time.monthDay + "日";

            return timestr;
        } else {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            String NowDate = formatter.format(date).toString();
            String countdate = "365";
            // Reads preferences through now_s1's context, so now_s1 must be bound before any
            // non-zero call. A ParseException from CountDateHelp returns the default count of 365.
            try {
                if ((int) (SharedPreferencesUtils.get(now_s1.getContext(), "datebaseID", 1)) == 3) {
                    CountDateHelp cdhelp2 = new CountDateHelp(NowDate, NowDate.subSequence(0, 4) + "0607");
                    countdate = cdhelp2.getCountDate();
                    return "高考倒计时" + countdate + "天";
                } else {
                    CountDateHelp cdhelp2 = new CountDateHelp(NowDate, NowDate.subSequence(0, 4) + "1231");
                    countdate = cdhelp2.getCountDate();
                    return "年终倒计时" + countdate + "天";
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return "年终倒计时" + countdate + "天";
            }

        }
    }

    public final class ViewHolderChoice {//选择题TAG
        public TextView danci;
        public TextView yinbiao;
        public TextView neirong;
        public ImageView list_pic;
        public LinearLayout info_pic;
        public TextView f5view;
        public TextView viewBtn;
        public TextView viewBtn_pic;
        public TextView duicuo;
        public TextView danci_pic;
        public TextView yinbiao_pic;
        public TextView neirong_pic;
        public TextView duicuo_pic;
    }

    /**
     * Runs on every focus change, gained or lost. Each call broadcasts killwelcome and restarts
     * the lock services. When focus is gained it also runs statechange, may show the info dialog
     * and may send the user back to RSplashActivity.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {//获得焦点时
        super.onWindowFocusChanged(hasFocus);


        sendBroadcast(new Intent("android.intent.killwelcome"));


        Intent intentlock = new Intent(this, StartLockService.class);
        intentlock.setAction("android.intent.action.BOOT_COMPLETED");
        Intent innerService = new Intent(this, InnerService.class);
        // Both services are stopped first and started again only when is_lock is 1. Switching the
        // lock off therefore takes effect on the next focus change.
        stopService(intentlock);
        stopService(innerService);
        int is_lock = (int) SharedPreferencesUtils.get(this, "is_lock", 0);
        if (is_lock == 1) {
            startService(intentlock);
            startService(innerService);
        }
        if (hasFocus == true) {
            statechange();

            // reedbox 1 shows the info dialog once and stores 2. reedbox 0 shows it once a network
            // is available and stores 3. Any other value shows nothing.
            reedbox = sharedPreferences_news.getInt("reedbox", 1);
            if (reedbox == 1) {
                nowinfoDialog.showAtLocation(mission, Gravity.CENTER, 0, 0);
                editor.putInt("reedbox", 2).commit();//取消显示后，工具状态为2
            }
            if (reedbox == 0) {
                if (nisok.isNetworkAvailable()) {
                    nowinfoDialog.showAtLocation(mission, Gravity.CENTER, 0, 0);
                    editor.putInt("reedbox", 3).commit();//取消显示后，工具状态为3
                }
            }

            TimeMachine timeMachine = new TimeMachine();

            // When TimeMachine reports a change, the screen waits 630 ms on the main thread, then
            // starts RSplashActivity and finishes.
            if (timeMachine.ischanged(this)) {
                mExitTime = System.currentTimeMillis();

                try {
                    Thread.sleep(630);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(this, RSplashActivity.class);
                startActivity(intent);
                finish();


            } else {
                // In lock mode, regaining focus more than 1260000 ms (21 minutes) after mExitTime
                // was last reset shows a random line from shiju and returns to RSplashActivity.
                if ((int) SharedPreferencesUtils.get(this, "is_lock", 0) == 1) {
                    // 锁定状态下超过 1260000 毫秒未操作则回到启动页
                    if (System.currentTimeMillis() - mExitTime > 1260000L) {
                        mExitTime = System.currentTimeMillis();
                        MyToastUtils.showinfo(this,
                                shiju[new Random().nextInt(13)],
                                Toast.LENGTH_LONG, 0);
                        Intent intent = new Intent(this, RSplashActivity.class);
                        startActivity(intent);
                        finish();


                    }
                }
            }


        }
    }

    public final class ViewHolder{
        public TextView danci;
        public TextView yinbiao;
        public TextView neirong;
        public TextView duicuo;
        public TextView duicuo_pic;
        public TextView viewBtn;
        public TextView danci_pic;
        public TextView yinbiao_pic;
        public TextView neirong_pic;
        public TextView duicuo_pic_part;
        public TextView viewBtn_pic;
        public ImageView list_pic;
        public TextView f5view;
        public LinearLayout info_pic;

    }

    /**
     * Reads the platform's status_bar_height dimension. It returns 0 if the resource is missing,
     * which collapses the zhuangtailan spacer.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Call, star, sym and home return false without calling super. Volume, power and unlisted keys
     * go to super, and back is handled below.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_CALL:
            case KeyEvent.KEYCODE_STAR:
            case KeyEvent.KEYCODE_SYM:
                return false;// true为拦截，false则不拦截‘
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_VOLUME_UP:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_POWER:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_HOME:
                return false;
            case KeyEvent.KEYCODE_BACK:
                // On the mission tab, a first back press scrolls to the top and shows a toast; a
                // second press within 2000 ms finishes. Each first press restarts that window.
                if (whichstate == 0) {
                    if ((System.currentTimeMillis() - mExitTime) > 2000) {//当按返回键的时间差大于2000毫秒
                        //此时用户按下的是第一次按返回键
                        if (dptag == 0) {
                            cenlist.setSelection(0);
                        }
                        MyToastUtils.showinfo(CenterActivityFull.this,
                                // 输出'再按一次退出程序'
                                "再按一次退出程序", Toast.LENGTH_SHORT, 0);//输出消息
                        mExitTime = System.currentTimeMillis();//记录第一次按下的时间
                    } else {
                        finish();//结束程序
                    }
                } else {//回退状态
                    // On other tabs back walks outward. If d9 is visible, or the mode is 4, 7, 9
                    // or 10, it goes to the mission tab. Mode 5 becomes week view, 6 month view
                    // and 8 the month list, each reloaded by the F5 receiver. From a chosen day
                    // with d9 hidden, four presses reach the mission tab.
                    if (d9.getVisibility() == View.VISIBLE) {
                        mission.performClick();
                    } else {
                        switch (choiceshowstate) {
                            case 4://选择中
                                mission.performClick();
                                break;
                            case 5://查看问题
                                choiceshowstate = 6;
                                sendBroadcast(new Intent("android.intent.F5"));
                                break;
                            case 6://查看详解
                                choiceshowstate = 8;
                                sendBroadcast(new Intent("android.intent.F5"));
                                break;
                            case 7://选择后
                                mission.performClick();
                                break;
                            case 8://选择后查看问题
                                choiceshowstate = 9;
                                sendBroadcast(new Intent("android.intent.F5"));
                                break;
                            case 9://选择后查看详解
                                mission.performClick();
                                break;
                            case 10://完成
                                mission.performClick();
                                break;
                        }
                    }
                }
                // Back returns false after it is handled, without calling super.
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Builds the whole screen, and the order of steps matters. The layout is set before any
     * findViewById. getplaninfo comes before plan_max_day, statechange and the first queries. The
     * preferences are read before the layout switches use them. The adapters are built only after
     * centerWordList and mData hold data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_main_full);
        notchScreenManager.setDisplayInNotch(this);
        //开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        thewordaddress = new GetPicAddress(this);
        // Created before any receiver or listener that submits work to it.
        cachedThreadPool = Executors.newCachedThreadPool();
        // When this receiver is delivered, the task moves to the background instead of finishing.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
               moveTaskToBack(true);
            }
        };
        bbs=getResources().getString(R.string.net_address);
        // Installs the app's crash handler with this activity as its context.
        CrashHandler.getInstance().init(this);
        getplaninfo = new GetPlanInfo(this);
         supermode = (int) SharedPreferencesUtils.get(CenterActivityFull.this, "supermode", 1);
        // The plan length from the database replaces the default of 1000 before any bound check
        // uses it.
        plan_max_day = getplaninfo.getOldDAO().getPlanMaxday();
        time=new Date(System.currentTimeMillis());
        // Fixed for the life of the activity, so it keeps the value from creation time even if the
        // screen stays open past midnight.
        todaydata = new SimpleDateFormat("yyyyMMdd").format(time).toString();
        nisok = new NetworkStatus(this);
        // Both branches open the files private to this app. The two mode constants are
        // distinct bits, so adding them gives the same result as OR-ing them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sharedPreferences_picset = getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS);
            sharedPreferences_news = getSharedPreferences("to", Context.MODE_MULTI_PROCESS);
        }else {
            sharedPreferences_picset = getSharedPreferences("thsre", Context.MODE_PRIVATE+Context.MODE_MULTI_PROCESS);
            sharedPreferences_news = getSharedPreferences("to", Context.MODE_PRIVATE+Context.MODE_MULTI_PROCESS);
        }
        // Writes go to the "to" preferences file, which also holds reed, reedbox and yixingping.
        editor = sharedPreferences_news.edit();
        // The default comes from a resource string; Integer.parseInt throws NumberFormatException
        // if that string is not a plain integer.
        needpubu = sharedPreferences_picset.getInt("needpubu", Integer.parseInt(getResources().getString(R.string.needpubu)));//1为瀑布
        needliebiao= sharedPreferences_picset.getInt("needliebiao", 0);
        needwushuang= sharedPreferences_picset.getInt("needwushuang", 1);
        color=sharedPreferences_picset.getInt("color",0xff4c5797);
        //夜间模式色彩
        ztlneed=sharedPreferences_picset.getInt("ztlcolor",1);//1为默认
        bqyneed=sharedPreferences_picset.getInt("bqycolor",1);//1为默认
        recoderDialog=new AudioRecoderDialog(CenterActivityFull.this);
        recoderDialog.setShowAlpha(0.5f);
        sd = new SDFileUtils(this);
        // Finishes this screen when F6 arrives. Registration happens in onResume.
        broadcastReceiverF6 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
               finish();
            }
        };
        // Reloads whatever mode is current. It first recolours d9 on the main thread. Then, on a
        // worker, it queries the lists and counts that match choiceshowstate and posts the handler
        // case that shows them.
        broadcastReceiverF5 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mission_is_ok()) {
                    if (whichstate == 0) {
                        d9.setTextColor(Color.parseColor("#22ac38"));
                    }
                } else {
                    d9.setTextColor(Color.parseColor("#ffffff"));
                }
                if (neadthread) {
                    cachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            // Summary modes 6 to 9 fill choiceWordList and both counts, using
                            // choiceweek or choicemonth for the single-period views.
                            if (choiceshowstate == 6) {
                                choiceWordList = getplaninfo.getDAO().show_day_of_week("" + choiceweek);
                                // getNum takes the mode, 1 for error or -1 for right, and the
                                // period as text; for example, week 3 on the error side is
                                // getNum(6, 1, "3").
                                errorsize  = getplaninfo.getDAO().getNum(6,1,""+choiceweek);
                                rightsize = getplaninfo.getDAO().getNum(6,-1,""+choiceweek);
                            }
                            if (choiceshowstate == 7) {
                                choiceWordList = getplaninfo.getDAO().show_week_list();
                                errorsize  = getplaninfo.getDAO().getNum(7,1,"");
                                rightsize = getplaninfo.getDAO().getNum(7,-1,"");
                            }
                            if (choiceshowstate == 8) {
                                choiceWordList = getplaninfo.getDAO().show_week_of_month("" + choicemonth);
                                rightsize = getplaninfo.getDAO().getNum(8,-1,""+choicemonth);
                                errorsize  = getplaninfo.getDAO().getNum(8,1,""+choicemonth);
                            }
                            if (choiceshowstate == 9) {
                                choiceWordList = getplaninfo.getDAO().show_month_list();
                                errorsize  = getplaninfo.getDAO().getNum(9,1,"");
                                rightsize = getplaninfo.getDAO().getNum(9,-1,"");
                            }
                            if (choiceshowstate == 10) {
                                centerWordList = getplaninfo.getDAO().show_of_top100(whichstate);

                            }
                            // The default message is the mode itself. Modes 4 and 5 override it
                            // below with tab message 1, 2 or 3.
                            msg.what = choiceshowstate;

                            if (choiceshowstate == 4) {
                                if (whichstate == -1) {
                                    centerWordList = getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(),-1);
                                    msg.what = 1;
                                }
                                if (whichstate == 1) {
                                    centerWordList = getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(),1);
                                    msg.what = 3;
                                }
                            }
                            if (choiceshowstate == 5) {
                                if (whichstate == -1) {
                                    // The current window is queried with getLEARNDATA()-2 and +1
                                    // as bounds, and a chosen day with choiceday-1 and +1; for
                                    // example, day 7 passes "6" and "8".
                                    if (choiceday == 0) {
                                        centerWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));
                                    } else {
                                        centerWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (choiceday - 1), "" + (choiceday + 1));
                                    }
                                    msg.what = 1;
                                }
                                if (whichstate == 0) {
                                    centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));
                                    centerWordList.addAll(getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1)));
                                    msg.what = 2;
                                }
                                if (whichstate == 1) {
                                    if (choiceday == 0) {
                                        centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));
                                    } else {
                                        centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, "" + (choiceday - 1), "" + (choiceday + 1));
                                    }
                                    msg.what = 3;

                                }
                            }
                            // On the mission tab every mode is overridden here: the current
                            // window's error words plus its right words are reloaded and case 2 is
                            // posted.
                            if (whichstate != 0) {
                                handler.sendMessage(msg);
                            } else {

                                centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));
                                centerWordList.addAll(getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1)));
                                msg.what = 2;
                                handler.sendMessage(msg);
                            }
                        }
                    });
                }
            }
        };

        // Each intent is built once, and every launch puts fresh extras on it first.
        detailsintent = new Intent(this, DetailsActivity.class);
        intent_down_pic = new Intent(this, DownLoadPicService.class);
        gamechoiceintent = new Intent(this, GameChoiceActivity.class);
        snakeintent = new Intent(this, SnakeMainActivity.class);
        ratintent = new Intent(this, RatMainActivity.class);
        tigerintent = new Intent(this, ComeOnTiger.class);
        picturelearnintent = new Intent(this, PictureLearnActivity.class);
        picturelearnintent2 = new Intent(this, PictureLearnActivityFull.class);
        picturelearnintent3 = new Intent(this, PictureLearnActivityNorm.class);

        //监听来电状态
        manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Starts call-state callbacks for phoneStateListener.
        manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        configView = (ImageView) findViewById(R.id.shezhi);
        searchintent = new Intent(this, SearchActivity.class);

        title = (TextView) findViewById(R.id.mainText1_full);
        title.setText("珞珈单词");
        // Records that the app has been opened at least once.
        SharedPreferencesUtils.put(CenterActivityFull.this, "frist_start", 1);
        reed = sharedPreferences_news.getInt("reed", 0);
        d8 = (TextView) findViewById(R.id.mainText8_full);
        d9 = (TextView) findViewById(R.id.mainText9_full);
        d10 = (TextView) findViewById(R.id.mainText10_full);
        d11 = (TextView) findViewById(R.id.mainText11_full);
        now= (TextView)findViewById(R.id.now_full);
        none = (ImageView)findViewById(R.id.none_full);
        now_s1= (TextView)findViewById(R.id.now_full_s1);
        last_s1=(TextView)findViewById(R.id.last_full_s1);
        next_s1=(TextView)findViewById(R.id.next_full_s1);
        last_s1.setText("  "+bagua[new Random().nextInt(8)]);
        next_s1.setText(bagua[new Random().nextInt(8)]+"  ");
        now_s1.setTag(0);
        now_s1.setText(getTimeInfo("0"));

        zhuangtailan=(LinearLayout)findViewById(R.id.zhuangtailan);
        fullcolor=(LinearLayout)findViewById(R.id.fullcolor);

        fullcolor.setBackgroundColor(color);
        //缩放动画
        AnimationSet animationSet1 = new AnimationSet(true);
        // The three header labels pulse from 95% to full size around their centres, 1200 ms each
        // way. 88 repeats mean 89 runs, about 107 s in all, and one AnimationSet object drives all
        // three.
        ScaleAnimation scaleAnimation = new ScaleAnimation(.95f, 1f, .95f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(88);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setDuration(1200);
        animationSet1.addAnimation(scaleAnimation);
        d8.startAnimation(animationSet1);
        d11.startAnimation(animationSet1);
        now.startAnimation(animationSet1);
        // Swaps the start label pair for the second pair when today's plan is already done.
        if (mission_is_ok()) {
            d8.setText("温故");
            d11.setText("知新");
        }
        bd = (BitmapDrawable) getResources().getDrawable(R.drawable.none_right);
        db = (BitmapDrawable) getResources().getDrawable(R.drawable.none_error);
        db2 = (BitmapDrawable) getResources().getDrawable(R.drawable.none_error2);
        none.setVisibility(View.INVISIBLE);
        // Tapping the empty-state image shows one of two fixed two-line texts, chosen by whether
        // the right tab is active.
        none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (whichstate == -1) {
                    MyToastUtils.showinfo(view.getContext(), "黑发不知勤学早\n白首方悔读书迟", 0, Toast.LENGTH_SHORT);

                }else{
                    MyToastUtils.showinfo(view.getContext(), "乘风破浪会有时\n直挂云帆济沧海", 0, Toast.LENGTH_SHORT);
                }
            }
        });
        last = (TextView) findViewById(R.id.last_full);
        last.setText("  "+bagua[new Random().nextInt(8)]);
        next = (TextView) findViewById(R.id.next_full);
        next.setText(bagua[new Random().nextInt(8)]+"  ");
        mainstart = (LinearLayout) findViewById(R.id.mainStart_full);
        //中心单词学习详情显示列表
        cenlist = (ListView) findViewById(R.id.centerlist);
        yixuedanci = (TextView) findViewById(R.id.zhuangtailanT1);
        yixuetianshu = (TextView) findViewById(R.id.zhuangtailanT2);
        jia = (TextView) findViewById(R.id.jia);
        jiatime=(TextView) findViewById(R.id.jiatime);
        // yixingping 0 hides jia and shows jiatime. Tapping jia stores 0, so the swap persists
        // across launches.
        if (sharedPreferences_news.getInt("yixingping", 1)
                == 0) {
            jiatime.setVisibility(View.VISIBLE);
            jia.setVisibility(View.INVISIBLE);
        }
        jia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editor.putInt("yixingping",
                        0).commit();
                jiatime.setVisibility(View.VISIBLE);
                jia.setVisibility(View.INVISIBLE);
            }
        });

        //瀑布流
        mv = (MultiColumnListView) findViewById(R.id.pictestlist_full);
        el = (EnterAnimLayout) findViewById(R.id.anim_layout);
        cf = (FrameLayout) findViewById(R.id.centerly_full);
        //获取屏幕的长宽值
        DisplayMetrics metric= new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;  // 屏幕宽度（像素）
        screenHeight = metric.heightPixels;  // 屏幕高度（像素）
        //初始化自定义alertdialog，传递设置监听器
        nowinfoDialog = new NowInfoDialog(this, screenWidth, screenHeight);
        nowinfoDialog.setShowAlpha(0.5f);
        // Receives the handler, the screen size and choiceshowstate as it is at this point, which
        // is 5 unless something changed it earlier.
        nowsetDialog = new NowSetDialog(this, choiceshowstate, handler, screenWidth, screenHeight);
        nowsetDialog.setShowAlpha(0.5f);
        // Both this dialog and exitdialog take 11/20 of the screen height; for example, 1920 px
        // gives 1056 px. Choice 0 opens GameChoiceActivity and choice 1 opens a picture-learning
        // screen. Both pass the current label, today's date, the tab and whether the plan is done.
        choicedialog = new ChoiceDialog(this,screenWidth,screenHeight*11/20, new ChoiceDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI(int i) {
                if (i==0){
                    Bundle mybundle = new Bundle();
                    mybundle.putString("level","第"+getplaninfo.getLEARNDATA()+"天");
                    if (whichstate == 0) {
                        mybundle.putString("now","   now℃");
                    } else {
                        mybundle.putString("now",now.getText().toString());
                    }
                    if (mission_is_ok()) {
                        mybundle.putInt("all_is_ok",1);
                    } else {
                        mybundle.putInt("all_is_ok",0);
                    }
                    mybundle.putString("todaydata",todaydata);
                    mybundle.putInt("whichstate",whichstate);
                    gamechoiceintent.putExtras(mybundle);
                    startActivity(gamechoiceintent);
                }
                if(i==1){
                    Bundle mybundle = new Bundle();
                    if (whichstate == 0) {
                        mybundle.putString("now","   now℃");
                    } else {
                        mybundle.putString("now",now.getText().toString());
                    }
                    if (mission_is_ok()) {
                        mybundle.putInt("all_is_ok",1);
                    } else {
                        mybundle.putInt("all_is_ok",0);
                    }
                    mybundle.putString("todaydata",todaydata);
                    mybundle.putInt("whichstate",whichstate);
                    intent_down_pic.putExtras(mybundle);

                    picturelearnintent.putExtras(mybundle);
                    picturelearnintent2.putExtras(mybundle);
                    picturelearnintent3.putExtras(mybundle);
                    // neednorm 1 opens the norm screen directly. Otherwise the picture download
                    // service starts unless whichpics is 2, and needfull 0 picks the plain screen
                    // over the full one.
                    if (sharedPreferences_picset.getInt("neednorm", 0)==1) {

                        startActivity(picturelearnintent3);
                    } else {
                        if (sharedPreferences_picset.getInt("whichpics", Integer.parseInt(getResources().getString(R.string.mrtp))) != 2) {
                            startService(intent_down_pic);
                        }
                        if (AppPrefs.getSharedInt(getApplicationContext(), "needfull", 1) == 0) {
                            startActivity(picturelearnintent);
                        } else {
                            startActivity(picturelearnintent2);
                        }
                    }

                }


            }
        });
        choicedialog.setShowAlpha(0.5f);
        // Confirms a status change for choicefixword. dptag 1 keeps the list position. The worker
        // writes the change, reloads the list for mode 5, 4 or 10, and posts 1 or 3 to redraw the
        // same tab.
        exitdialog=new ExitDialog(this,screenWidth,screenHeight*11/20, new ExitDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI(int i) {
                if (i==1){
                    dptag=1;
                               if (whichstate == -1 && neadthread) {
                                   cachedThreadPool.execute(new Runnable() {
                                       @Override
                                       public void run() {
                                           // On the right tab the word goes to export_right, and
                                           // on the error tab to export_error. In summary modes
                                           // nothing is reloaded, but the tab message still
                                           // redraws.
                                           getplaninfo.getDAO().export_right(choicefixword,todaydata);

                                           if (choiceshowstate == 5) {
                                               if (choiceday == 0) {
                                                   centerWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));
                                               } else {
                                                   centerWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (choiceday - 1), "" + (choiceday + 1));
                                               }
                                           }
                                           if (choiceshowstate == 4) {
                                               centerWordList=getplaninfo.getOldDAO().getoldword(""+getplaninfo.getLEARNDATA(),-1);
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


                           if (whichstate == 1 && neadthread) {
                               cachedThreadPool.execute(new Runnable() {
                                   @Override
                                   public void run() {
                                       getplaninfo.getDAO().export_error(choicefixword,todaydata);
                                       if (choiceshowstate == 5) {
                                           if (choiceday == 0) {
                                               centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));
                                           } else {
                                               centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, "" + (choiceday - 1), "" + (choiceday + 1));
                                           }

                                       }
                                       if (choiceshowstate == 4) {
                                           centerWordList=getplaninfo.getOldDAO().getoldword(""+getplaninfo.getLEARNDATA(),1);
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
        // Sizes the top spacer to the status bar height so that content starts below it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) zhuangtailan.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = getStatusBarHeight();
        zhuangtailan.setLayoutParams(params);
        chuanmao = (ImageView) findViewById(R.id.xinxiban);
        chuanmao.setAlpha(0.5f);
        jihua = (ImageView) findViewById(R.id.jihua);
        pingzi = (ImageView) findViewById(R.id.pingzi);
        pingzi.setAlpha(0.5f);
        sousuo = (ImageView) findViewById(R.id.sousuo);
        final Intent search = new Intent(this, SearchActivity.class);
        sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(search);
            }
        });


        //创建TextToSpeech对象
        mTextToSpeech = new TextToSpeech( this, new TextToSpeech.OnInitListener() {

            // Sets English once the engine reports SUCCESS. The same engine is passed to every
            // word-tap sound call in the adapters.
            @Override
            public void onInit(int status) {
                // 判断较初化是否成功
                if (status == TextToSpeech.SUCCESS) {

                    // 较初化成功后设置语言
                    // 尝试英语发音
                    int result = mTextToSpeech.setLanguage( Locale.ENGLISH );
                    // A toast appears whenever setLanguage returns neither LANG_AVAILABLE nor
                    // LANG_COUNTRY_AVAILABLE.
                    if (result != TextToSpeech.LANG_AVAILABLE
                            && result != TextToSpeech.LANG_COUNTRY_AVAILABLE) {// 如果尝试失败
                        MyToastUtils.showinfo(CenterActivityFull.this,"不支持当前语言",0,Toast.LENGTH_SHORT);
                    }
                }
            }
        } );





        // Opens recoderDialog with the plan progress. supermode 1 adds getsupersum to the last
        // word count and shows it against the right sum; otherwise the level runs from 0 to the
        // last word.
        configView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                lastword = getplaninfo.getLastWord();
                if (supermode == 1) {
                    lastword = lastword + getplaninfo.getOldDAO().getsupersum(lastword);
                    rememberword = getplaninfo.getOldDAO().getrightsum();
                }

                recoderDialog.showAtLocation(view, Gravity.CENTER, 0, 0);
                recoderDialog.setbackground(0);
                recoderDialog.setTime(lastword);
                if (supermode == 1) {
                    recoderDialog.setLevel(lastword, rememberword);
                } else {
                    recoderDialog.setLevel(0, lastword);
                }
                // learninfo below zero, zero, above zero and above 15 pick four labels, with the
                // last overriding the third. For example, ten 1s and three 0s give 10 - 6 = 4, the
                // above-zero label.
                if (learninfo < 0) {
                    recoderDialog.setlearninfo("SOS");
                }
                if (learninfo == 0) {
                    recoderDialog.setlearninfo("START");
                }
                if (learninfo > 0) {
                    recoderDialog.setlearninfo("SAFE");
                }
                if (learninfo > 15) {
                    recoderDialog.setlearninfo("PERFECT");
                }
                recoderDialog.setlearnstate(learnstate);
            }
        });
        //设置点击效果
        now_s1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the tag between 0 and 1 and passes it as text to getTimeInfo, so taps
                // alternate between the date and the day count.
                if (now_s1.getTag().equals(0)) {
                    now_s1.setTag(1);
                    now_s1.setText(getTimeInfo("" + now_s1.getTag()));
                } else {
                    now_s1.setTag(0);
                    now_s1.setText(getTimeInfo("" + now_s1.getTag()));
                }

            }
        });
        // Preselects option 5 only for a chosen day, where d9 is hidden; every other state passes
        // 0.
        now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nowsetDialog.startword();
                if ((choiceshowstate==5) && (d9.getVisibility() == View.INVISIBLE)){
                    nowsetDialog.setchoiced(choiceshowstate,5);
                }else{
                    nowsetDialog.setchoiced(choiceshowstate, 0);
                }
                nowsetDialog.showAtLocation(view, Gravity.CENTER,0,0);
            }
        });

        yixuetianshu.setText("第" + getplaninfo.getLEARNDATA() + "天");

        // Needs getplaninfo, todaydata, yixuedanci and d9, which are all set above.
        statechange();

        // Steps back one day, week or month within bounds. It restores next's normal colour, since
        // the view can no longer be at the end, then reloads on a worker. Mode 5 with choiceday 0
        // is the current window and does not page.
        last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dptag=0;
                if ((choiceshowstate==5) && (choiceday!=0)) {
                    if (choiceday>1) {
                        // The field changes before the worker runs, and the worker reads choiceday
                        // when it executes.
                        choiceday--;
                        if (ztlneed==1) {
                            next.setTextColor(Color.parseColor("#ffffff"));
                        } else {
                            next.setTextColor(Color.parseColor("#000000"));
                        }
                        if (neadthread) {
                            if (choiceshowstate==5){
                                cachedThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();

                                        if (whichstate == -1) {
                                            centerWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (choiceday - 1), "" + (choiceday + 1));
                                        }
                                        if (whichstate == 1) {
                                            centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, "" + (choiceday - 1), "" + (choiceday + 1));
                                        }
                                        msg.what = 5;
                                        handler.sendMessage(msg);
                                    }
                                });
                            }
                        }
                    }
                }
                if ((choiceshowstate==6) && (choiceweek>1)) {
                    choiceweek--;
                    if (ztlneed==1) {
                        next.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        next.setTextColor(Color.parseColor("#000000"));
                    }
                    if (neadthread) {
                        if (choiceshowstate==6){
                            cachedThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    choiceWordList = getplaninfo.getDAO().show_day_of_week("" + choiceweek);
                                    msg.what = 6;
                                    errorsize  = getplaninfo.getDAO().getNum(6,1,""+choiceweek);
                                    rightsize = getplaninfo.getDAO().getNum(6,-1,""+choiceweek);


                                    handler.sendMessage(msg);
                                }
                            });
                        }
                    }
                }
                if ((choiceshowstate==8) && (choicemonth>1)) {
                    choicemonth--;
                    if (ztlneed==1) {
                        next.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        next.setTextColor(Color.parseColor("#000000"));
                    }
                    if (neadthread) {
                        if (choiceshowstate==8){
                            cachedThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {


                                    Message msg = new Message();
                                    choiceWordList = getplaninfo.getDAO().show_week_of_month("" + choicemonth);
                                    errorsize  = getplaninfo.getDAO().getNum(8,1,""+choicemonth);
                                    rightsize = getplaninfo.getDAO().getNum(8,-1,""+choicemonth);
                                    msg.what = 8;
                                    handler.sendMessage(msg);
                                    // The pause comes after posting, so it holds only this worker
                                    // thread, not the screen.
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
        // Counterpart of last. Bounds are read fresh from getPlanMaxday; for example, 30 days
        // allow (30-1)/7+1 = 5 weeks and (30-1)/28+1 = 2 months.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dptag=0;
                // Captured once and used by the workers below for the list queries.
                final CenterDao centerDAO = getplaninfo.getDAO();
                if ((choiceshowstate==5) && (choiceday!=0)) {
                    if (choiceday < getplaninfo.getOldDAO().getPlanMaxday()) {
                        choiceday++;
                        if (ztlneed==1) {
                            last.setTextColor(Color.parseColor("#ffffff"));
                        } else {
                            last.setTextColor(Color.parseColor("#000000"));
                        }
                        if (neadthread) {
                            if (choiceshowstate==5) {
                                cachedThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        if (whichstate == -1) {
                                            centerWordList = centerDAO.show_of_which_right(day_in_date, "" + (choiceday - 1), "" + (choiceday + 1));
                                        }
                                        if (whichstate == 1) {
                                            centerWordList = centerDAO.show_of_which_error(day_in_date, "" + (choiceday - 1), "" + (choiceday + 1));
                                        }
                                        msg.what = 5;
                                        handler.sendMessage(msg);
                                    }
                                });
                            }
                        }
                    }
                }
                if ((choiceshowstate==6) && (choiceweek<(getplaninfo.getOldDAO().getPlanMaxday()-1)/7+1)) {
                    choiceweek++;
                    if (ztlneed==1) {
                        last.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        last.setTextColor(Color.parseColor("#000000"));
                    }
                    if (neadthread) {
                        if (choiceshowstate==6) {
                            cachedThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    choiceWordList = centerDAO.show_day_of_week("" + choiceweek);
                                    errorsize  = getplaninfo.getDAO().getNum(6,1,""+choiceweek);
                                    rightsize = getplaninfo.getDAO().getNum(6,-1,""+choiceweek);
                                    msg.what = 6;
                                    handler.sendMessage(msg);
                                }
                            });
                        }
                    }
                }
                if ((choiceshowstate==8) && (choicemonth<(getplaninfo.getOldDAO().getPlanMaxday()-1)/28+1)) {
                    choicemonth++;
                    if (ztlneed==1) {
                        last.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        last.setTextColor(Color.parseColor("#000000"));
                    }
                    if (neadthread) {
                        if (choiceshowstate==8) {
                            cachedThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    choiceWordList = centerDAO.show_week_of_month("" + choicemonth);
                                    rightsize = getplaninfo.getDAO().getNum(8,-1,""+choicemonth);
                                    errorsize  = getplaninfo.getDAO().getNum(8,1,""+choicemonth);
                                    msg.what = 8;
                                    handler.sendMessage(msg);
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
        // Storing reed 1 keeps onCreate from starting the title animation again. The running
        // animation is ended and the title set to white.
        title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //设置已经阅读
                editor.putInt("reed",
                        1).commit();
                if (objectAnimator != null) {
                    objectAnimator.end();
                }
                title.setTextColor(Color.parseColor("#ffffff"));

                // The web page opens only when a network is available; otherwise a toast asks the
                // user to connect.
                if (nisok.isNetworkAvailable()) {
                    final WebViewActivity yy = new WebViewActivity();
                    yy.skip(v.getContext(), "https://www.taptap.com/app/YOUR_APP_ID/topic",1);
                }else{
                    MyToastUtils.showinfo(CenterActivityFull.this, "请联网后重试",0,Toast.LENGTH_SHORT);
                }
            }
        });

        // Compares the count text in d10, so a count of 0 shows a toast instead of the choice
        // dialog.
        mainstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //没有单词时提示无单词
                if (!d10.getText().toString().equals("0")) {
                    final MakeFile makeFile = new MakeFile();
                    makeFile.checkDir(view.getContext());
                    choicedialog.showAtLocation(title, Gravity.CENTER, 0, 0);
                } else {
                    MyToastUtils.showinfo(CenterActivityFull.this, "当前没有需要学习的单词",0,Toast.LENGTH_SHORT);
                }
            }
        });

        // The lock services also start here, before the first focus change, when is_lock is 1.
        Intent luanchintent = new Intent(this, StartLockService.class);
        luanchintent.setAction(Intent.ACTION_BOOT_COMPLETED);
        Intent innerServiceIntent = new Intent(this, InnerService.class);
        int is_startservice = (int) SharedPreferencesUtils.get(CenterActivityFull.this, "is_lock", 0);
        if (is_startservice == 1) {
            startService(luanchintent);
            startService(innerServiceIntent);
        }

        String obj_str = getResources().getString(R.string.ky);
        DataBaseHelper myDbHelper = new DataBaseHelper(this, obj_str);

        DataBaseHelper myDbAllHelper = new DataBaseHelper(this, getResources().getString(R.string.all));


        // Both databases must be created before the helpers open them. An IOException aborts
        // start-up with an Error.
        try {
            myDbHelper.createDataBase(obj_str);
            myDbAllHelper.createDataBase(getResources().getString(R.string.all));

        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        mOpenHelper = new DataBaseHelper(this, getResources().getString(R.string.all));
        mDb = mOpenHelper.openDataBase(getResources().getString(R.string.all));
        wdall = new WordDao(this, getResources().getString(R.string.all));


        // The first list is the current window, error words first and then right words, matching
        // what the mission tab reloads.
        centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));
        centerWordList.addAll(getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1)));



        // Same list object as centerWordList, not a copy.
        piclist = centerWordList;
        int imgheight = screenHeight;
        int imgwidth = screenWidth;
        double bili;
        if ((imgheight / imgwidth) > 1.8) {
            bili = imgheight / 118;
            bili = imgwidth / 64;
        } else {
            bili = imgheight / 118;
            bili = imgwidth / 64;
        }

        // Waterfall setup; needwushuang 0 gives two columns.
        if (needpubu == 1) {
            if (needwushuang == 0) {
                mv.setcolumn(2);
            }
            el.setVisibility(View.VISIBLE);
            mv.setVisibility(View.VISIBLE);
            mv.setDrawSelectorOnTop(true);
            if (neadthread) {
                // runOnUiThread runs the action at once when called from the main thread, as here,
                // so picadapter exists before onCreate continues.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        picadapter = new ImageAdapter();
                        mv.setAdapter(picadapter);
                    }
                });
            }
        }

        MakeFile makeFile = new MakeFile();
        makeFile.checkDir(this);

        // The initial extras tell the download service the mission label and the current tab.
        intent_down_pic.putExtra("now",   "   now℃");
        intent_down_pic.putExtra("whichstate", whichstate);
        if (sharedPreferences_picset.getInt("whichpics", Integer.parseInt(getResources().getString(R.string.mrtp))) != 2) {

            startService(intent_down_pic);
        }


        // Reads 16 entries, so getlearnstate must return at least 16. Each entry adds one dash in
        // its colour; for example, codes 1, 1, 0 and then all 2 give learninfo 1 + 1 - 2 = 0.
        learnstatenum = getplaninfo.getDAO().getlearnstate();
        String now_color = "#ffffff";
        int learnstatejudge = 2;
        for (int i = 0; i < 16; i++) {
                if (learnstatenum[i]==1) {
                    learninfo++;
                    now_color="#22ac38";
                }
                if (learnstatenum[i]==0) {
                    learninfo = learninfo - 2;
                    now_color="#c00000";
                }
            if (learnstatenum[i]==2) {
                now_color="#ffffff";
            }
                learnstate=learnstate+"<font color='"+now_color+"'>—</font>";
        }

        // learnstatejudge ends as the last entry that is not 2, or stays 2 if every entry is 2.
        // Only 0 selects the longer start-up toast.
        for (int i = 0; i < 16; i++) {
            if (learnstatenum[i] != 2) {
                learnstatejudge = learnstatenum[i];
            }
        }
        // 0 is treated like 1, so rows keep fetch order.
        mData = getData(0);
        adapter = new MyAdapter(this);
        adapter_pic = new MyAdapterPic(this);
        // The same condition decides which adapter every handler case notifies.
        if ((needpubu==1)&&(needliebiao==1)){
            cenlist.setAdapter(adapter);
        }else{
            cenlist.setAdapter(adapter_pic);
        }


       size = centerWordList.size();
        d10.setText("" + size);

        if (learnstatejudge == 0) {

            MyToastUtils.showinfo(getApplicationContext(),
                    "昨日任务未完成" + "\n将继续昨日学习" + "\n" +
                            "单词数：" + size + "个",Toast.LENGTH_LONG,0);


        } else {
            MyToastUtils.showinfo(getApplicationContext(), "本日记忆单词数：" + size + "个",0,Toast.LENGTH_SHORT);

        }

        // The tabs are bound last. Handler cases and onWindowFocusChanged use them, and both run
        // on the main thread only after onCreate returns.
        right = (TextView) findViewById(R.id.shuxi);
        mission = (TextView) findViewById(R.id.renwu);
        error = (TextView) findViewById(R.id.mosheng);
        // 获取SwipeRefreshLayout实例
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly_full);
        mSwipeLayout.setOnRefreshListener(this);
        s0 = (LinearLayout) findViewById(R.id.s0_full);
        s1 = (LinearLayout) findViewById(R.id.s1_full);
        // ztlneed 1 paints both bars dark with white text, and 0 paints them light with black
        // text. The handler keeps the arrows on the same scheme.
        if (ztlneed==1) {
            s0.setBackgroundColor(Color.parseColor("#070809"));
            s0.invalidate();
            s1.setBackgroundColor(Color.parseColor("#070809"));
            s1.invalidate();
            last.setTextColor(Color.parseColor("#ffffff"));
            now.setTextColor(Color.parseColor("#ffffff"));
            next.setTextColor(Color.parseColor("#ffffff"));
            last_s1.setTextColor(Color.parseColor("#ffffff"));
            now_s1.setTextColor(Color.parseColor("#ffffff"));
            next_s1.setTextColor(Color.parseColor("#ffffff"));
        } else {
            s0.setBackgroundColor(Color.parseColor("#f7f8f9"));
            s0.invalidate();
            s1.setBackgroundColor(Color.parseColor("#f7f8f9"));
            s1.invalidate();
            last.setTextColor(Color.parseColor("#000000"));
            now.setTextColor(Color.parseColor("#000000"));
            next.setTextColor(Color.parseColor("#000000"));
            last_s1.setTextColor(Color.parseColor("#000000"));
            now_s1.setTextColor(Color.parseColor("#000000"));
            next_s1.setTextColor(Color.parseColor("#000000"));
        }

        right.setTag(0);
        error.setTag(0);
        mission.setTag(1);
        //设置在松手之前刷新的颜色
        mSwipeLayout.setColorSchemeColors(Color.parseColor("#ffff4444"), Color.parseColor("#ff0099cc"));




        // Switches to the right tab. It hides the mission bar s1 and sets whichstate before any
        // worker runs. Modes 4, 5 and 10 reload on a worker. The final else posts 1 at once for
        // every mode except 5 and 10, relying on counts already loaded.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dptag=0;
                if (whichstate!=-1) {
                    s1.setVisibility(View.INVISIBLE);
                    whichstate = -1;
                    if (choiceshowstate == 4) {
                        if (neadthread) {
                            cachedThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    centerWordList = getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), -1);

                                    Message msg = new Message();
                                    msg.what = 1;
                                    handler.sendMessage(msg);

                                }
                            });
                        }

                    }
                    if (choiceshowstate == 5 && neadthread) {
                            cachedThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (choiceday == 0) {
                                        centerWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));
                                    } else {
                                        centerWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (choiceday - 1), "" + (choiceday + 1));
                                    }
                                    Message msg = new Message();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                }
                            });
                    } else if (choiceshowstate == 10 && neadthread) {
                            cachedThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    centerWordList = getplaninfo.getDAO().show_of_top100(-1);

                                    Message msg = new Message();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                }
                            });
                    } else {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }
            }
        });
        // Switches to the mission tab. It shows s1 and reloads the current window on a worker,
        // whatever the mode.
        mission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dptag=0;
                if (whichstate!=0) {
                    s1.setVisibility(View.VISIBLE);
                    whichstate = 0;
                    if (neadthread) {
                        cachedThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));

                                centerWordList.addAll(getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1)));
                                Message msg = new Message();
                                msg.what = 2;
                                handler.sendMessage(msg);

                            }
                        });
                    }

                }
            }
        });
        // Counterpart of the right tab for error words, posting 3.
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dptag=0;
                if(whichstate!=1) {
                    s1.setVisibility(View.INVISIBLE);
                    whichstate = 1;
                    if (choiceshowstate == 4) {
                        if (neadthread) {
                            cachedThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    centerWordList = getplaninfo.getOldDAO().getoldword("" + getplaninfo.getLEARNDATA(), 1);

                                    Message msg = new Message();
                                    msg.what = 3;
                                    handler.sendMessage(msg);

                                }
                            });
                        }
                    }
                    if (choiceshowstate == 5 && neadthread) {
                            cachedThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (choiceday == 0) {
                                        centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));
                                    } else {
                                        centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, "" + (choiceday - 1), "" + (choiceday + 1));
                                    }
                                    Message msg = new Message();
                                    msg.what = 3;
                                    handler.sendMessage(msg);
                                }

                            });
                    } else if (choiceshowstate == 10 && neadthread) {
                            cachedThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    centerWordList = getplaninfo.getDAO().show_of_top100(1);

                                    Message msg = new Message();
                                    msg.what = 3;
                                    handler.sendMessage(msg);
                                }
                            });
                    } else {
                        Message msg = new Message();
                        msg.what = 3;
                        handler.sendMessage(msg);
                    }
                }
            }

        });
        if (reed==0) {
            startTranslation();
        }

        // Once per version code, writes a marker file under bbt/bak on external storage. The file
        // name starts with the version code and the file holds that code as text; for example,
        // code 12 writes "12".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(this.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
          int   versionCode = info.versionCode;
            File mm_path = new File(Environment.getExternalStorageDirectory().getPath() + "/bbt/bak/" +versionCode+ "fix.txt");

            // 判断当前版本的标记文件是否存在
            if (!mm_path.exists()) {
                WriteToSD writeToSD = new WriteToSD();
                writeToSD.method1(Environment.getExternalStorageDirectory().getPath() + "/bbt/bak/" +versionCode+ "fix.txt",versionCode+"");
            }
        }


    }

    // Adds the given offset to the red, green and blue channels of the image.
    private void changeLight(ImageView imageView, int brightness) {
        ColorMatrix matrix = new ColorMatrix();
        // Row-major 4×5 matrix in which the fifth value of each colour row is added to that
        // channel and alpha is left unchanged. -56 darkens, so a red of 200 becomes 144, and 0
        // restores the image.
        matrix.set(new float[]{1.0f, 0.0f, 0.0f, 0.0f, brightness, 0.0f, 1.0f, 0.0f, 0.0f, brightness, 0.0f, 0.0f, 1.0f, 0.0f, brightness, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Refreshes the learned-word count in yixuedanci and the colour of d9. It is called on the
     * main thread at the start of most handler cases and on focus.
     */
    public static void statechange() {
        yixuedanci.setText("已学" + getplaninfo.getOldDAO().has_read_num(getplaninfo.getLEARNDATA(), todaydata) + "词");
        if (mission_is_ok()) {
            if (whichstate == 0) {
                d9.setTextColor(Color.parseColor("#22ac38"));
            }
            // A finished plan shows the done text, which is replaced by K.O when all_is_ok also
            // holds.
            yixuedanci.setText("已完成");
            if (all_is_ok()) {
                yixuedanci.setText("K.O");
            }
        } else if (whichstate == 0) {
            // -1 is 0xFFFFFFFF, opaque white, the same colour as the #ffffff used by the F5
            // receiver.
            d9.setTextColor(-1);
        }
    }

    /**
     * Turns centerWordList into adapter rows. shuxing 1 or 0 keeps order, and any other value
     * walks from the end; for example, [a, b, c] with -1 gives c, b, a. Each row holds the word,
     * its phonetic in brackets, its id, a placeholder and the stored meaning as bak.
     */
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

    /**
     * Turns choiceWordList into summary rows. The adapters read id as the period number, english
     * as the total word count, ps as the right count and mean as the error count.
     */
    private static List<Map<String, Object>> getData2() {
        List<Map<String, Object>> list = new ArrayList<>();
        list.clear();
        new HashMap<>();
        for (int i = 0; i < choiceWordList.size(); i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("riqi", "" + choiceWordList.get(i).getId());
            item.put("zongshu", choiceWordList.get(i).getEnglish());
            item.put("duishu", choiceWordList.get(i).getPs());
            item.put("cuoshu", choiceWordList.get(i).getmean());
            list.add(item);
        }
        return list;
    }

    /**
     * Picks the image source for a word. With whichpics 2 the order is local word.jpg, a local
     * file named just the word, local id%100.jpg, then the bundled asset; for example, id 1234
     * uses 34.jpg. With whichpics 0 the address helper builds it, and any other value gives an
     * empty string.
     */
    public String getPurl(String word) {
        int id = getplaninfo.getOldDAO().getId(word);
        String pic_url = "";
        int which_pics = this.sharedPreferences_picset.getInt("whichpics", Integer.parseInt(getResources().getString(R.string.mrtp)));
        if (which_pics == 2) {
            if (this.sd.isFileExist("bbt/picture/local/" + word) || this.sd.isFileExist("bbt/picture/local/" + word + ".jpg")) {
                if (this.sd.isFileExist("bbt/picture/local/" + word + ".jpg")) {
                    pic_url = ImageDownloader.Scheme.FILE.wrap(Environment.getExternalStorageDirectory() + "/bbt/picture/local/" + word + ".jpg");
                } else {
                    pic_url = ImageDownloader.Scheme.FILE.wrap(Environment.getExternalStorageDirectory() + "/bbt/picture/local/" + word);
                }
            } else if (this.sd.isFileExist("bbt/picture/local/" + (id % 100) + ".jpg")) {
                pic_url = ImageDownloader.Scheme.FILE.wrap(Environment.getExternalStorageDirectory() + "/bbt/picture/local/" + (id % 100) + ".jpg");
            } else {
                pic_url = "assets://moren/" + (id % 100) + ".jpg";
            }
        } else if (which_pics == 0) {
            pic_url = this.thewordaddress.getthepicaddress(word);
        }
        return pic_url;
    }

    /**
     * Summary modes off the mission tab schedule 272 after 300 ms, where the handler only stops
     * the spinner. In the other cases 272 is scheduled after 700 ms and flips the word order.
     */
    @Override
    public void onRefresh() {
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

    /**
     * Kills the process after super, so the static fields and the thread pool do not carry over to
     * the next start.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Applies a strategy choice: 0 top 100, 1 review list, 2 current window, 3 week list, 4 month
     * list. The worker loads the matching data and posts the mode as the message. Mode 5 on the
     * right or error tab posts 1 or 3 instead and resets choiceday to 0.
     */
    public void ceLue(int cl) {
        dptag = 0;
        if (cl == 0) {
            choiceshowstate = 10;
        }
        if (cl == 1) {
            choiceshowstate = 4;
            // Only the review choice makes d9 visible here.
            d9.setVisibility(View.VISIBLE);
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
                    msg.what = CenterActivityFull.choiceshowstate;
                    if (CenterActivityFull.choiceshowstate == 4) {
                        if (CenterActivityFull.whichstate == 1) {
                            CenterActivityFull.centerWordList = CenterActivityFull.getplaninfo.getOldDAO().getoldword("" + CenterActivityFull.getplaninfo.getLEARNDATA(), 1);
                        }
                        if (CenterActivityFull.whichstate == -1) {
                            CenterActivityFull.centerWordList = CenterActivityFull.getplaninfo.getOldDAO().getoldword("" + CenterActivityFull.getplaninfo.getLEARNDATA(), -1);
                        }
                    }
                    if (CenterActivityFull.choiceshowstate == 5) {
                        CenterActivityFull.choiceday = 0;
                        if (CenterActivityFull.whichstate == 1) {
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
                    // Cleared after each strategy load.
                    CenterActivityFull.yourChoice = -1;
                }
            });
        }
    }

    /**
     * 17 is Gravity.CENTER, 0x10 | 0x01 for vertical and horizontal centring. The message depends
     * on the tab; on the mission tab the previous text stays.
     */
    public void showexitinfo() {
        if (whichstate == -1) {
            this.exitdialog.SetMessage("将单词状态调整为陌生?");
        }
        if (whichstate == 1) {
            this.exitdialog.SetMessage("将单词状态调整为熟记?");
        }
        this.exitdialog.showAtLocation(this.title, 17, 0, 0);
    }

    /**
     * Alternative confirm dialog for a status change of the word passed as bak. what -1 goes
     * through export_right and what 1 through export_error. The list for mode 5, 4 or 10 is then
     * reloaded and tab message 1 or 3 posted. Cancel does nothing.
     */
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

    /**
     * Any nonzero result from plan_is_ok for the current learning day counts as done.
     */
    public static boolean mission_is_ok() {
        return getplaninfo.getOldDAO().plan_is_ok(getplaninfo.getLEARNDATA()) != 0;
    }

    /**
     * Same nonzero rule, applied to all_is_ok.
     */
    public static boolean all_is_ok() {
        return getplaninfo.getOldDAO().all_is_ok(getplaninfo.getLEARNDATA()) != 0;
    }

    /**
     * Text-row adapter for cenlist. getItem and getItemId return placeholders, and getView reads
     * mData by position directly.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            final Map<String, TextView> Btnmap = new HashMap<String, TextView>();
            final Map<String, TextView> Wordmap = new HashMap<String, TextView>();

            // Word rows for modes 4, 5 and 10 and for the mission tab. This condition and the
            // summary one below are exact complements, so every call inflates a new row and
            // convertView is not kept.
            if (choiceshowstate == 4 || choiceshowstate == 5 || whichstate == 0 || choiceshowstate == 10) {
                holder = new ViewHolder();

                view = mInflater.inflate(R.layout.info, null);

                holder.danci = (TextView) view.findViewById(R.id.danci);
                holder.yinbiao = (TextView) view.findViewById(R.id.yinbiao);
                holder.neirong = (TextView) view.findViewById(R.id.neirong);
                holder.viewBtn = (TextView) view.findViewById(R.id.viewBtn);
                holder.duicuo = (TextView) view.findViewById(R.id.duicuo);

                view.setTag(holder);
                holder.danci.setText((String) mData.get(position).get("danci"));
                holder.yinbiao.setText((String) mData.get(position).get("yinbiao"));
                holder.duicuo.setTag(mData.get(position).get("id"));
                // The status button is hidden on the mission tab and shown on the right and error
                // tabs.
                if (whichstate == 0) {
                    holder.duicuo.setVisibility(View.GONE);
                } else {
                    holder.duicuo.setVisibility(View.VISIBLE);
                }
                // Stores the tapped word's id and opens the confirm dialog, whose listener reads
                // choicefixword.
                holder.duicuo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choicefixword = v.getTag() + "";
                        showexitinfo();
                    }
                });
                holder.neirong.setTag(0);
                holder.viewBtn.setTag(num);
                Btnmap.put(num + "", holder.neirong);
                Wordmap.put(num + "", holder.danci);

                // Tapping the word plays it through the shared TextToSpeech engine.
                holder.danci.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String danci = ((TextView) v).getText().toString();//获取点击单词
                        OpenAssestsMp3.openAssestsMp3(v.getContext(), danci, mTextToSpeech);
                    }
                });

                // Expands or collapses the meaning, tracked by neirong's tag as 0 or 1.
                holder.viewBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TextView item_holder_neirong = Btnmap.get(v.getTag() + "");
                        TextView item_holder_danci = Wordmap.get(v.getTag() + "");

                        s = wdall.search(item_holder_danci.getText().toString());
                        if (s == null)
                            s = new String[]{mData.get(position).get("bak") + "", ""};
                        if (s != null) {
                            // The escaped break marker closes and reopens the red font, so every
                            // segment of the first part stays red; "&amp;" is shown as "/".
                            String stra = "<br/><font color='#FF0000'>" + s[0].replace("&lt;br&gt;", "</font><br/><br/><font color='#FF0000'>").replace("&amp;", "/") + "</font>";
                            String strb = "<br/>" + s[1];
                            // Concatenating a null s[1] produces the text null, which is dropped
                            // here.
                            if (strb.equals("<br/>null")) {
                                strb = "<br/>";
                            }
                            // The literal sequence /r/n, not a line break, becomes a paragraph
                            // gap, and &apos; becomes an apostrophe.
                            stra = stra + "<br/>" + strb.replace("/r/n", "<br/><br/>").replace("&apos;", "'");
                            if (item_holder_neirong.getTag().equals(0)) {
                                item_holder_neirong.setTag(1);
                                item_holder_neirong.setText(Html.fromHtml(stra));
                                item_holder_neirong.setVisibility(View.VISIBLE);
                                ((TextView) v).setText("·");
                            } else {
                                item_holder_neirong.setVisibility(View.GONE);
                                item_holder_neirong.setTag(0);
                                ((TextView) v).setText("· · ·");
                            }
                        }
                    }
                });
            } else {
                view = convertView;
            }
            // Summary rows for modes 6 to 9 on the right or error tab: the period label, the total
            // word count and the count for the active tab.
            if (whichstate != 0 && choiceshowstate != 5 && choiceshowstate != 4 && choiceshowstate != 10) {
                holder = new ViewHolder();

                view = mInflater.inflate(R.layout.info, null);

                holder.danci = (TextView) view.findViewById(R.id.danci);
                holder.yinbiao = (TextView) view.findViewById(R.id.yinbiao);
                holder.neirong = (TextView) view.findViewById(R.id.neirong);
                holder.viewBtn = (TextView) view.findViewById(R.id.viewBtn);
                holder.duicuo = (TextView) view.findViewById(R.id.duicuo);

                view.setTag(holder);

                holder.neirong.setVisibility(View.GONE);
                holder.viewBtn.setVisibility(View.GONE);
                if (choiceshowstate == 6) {
                    holder.danci.setText("第" + (String) mData.get(position).get("riqi") + "天");//第几天
                    if (supermode == 1) {
                        // With supermode 1, the row for the current learning day is highlighted.
                        if (((String) mData.get(position).get("riqi")).equals(getplaninfo.getLEARNDATA() + "")) {//第几天和学习数对比
                            holder.danci.setBackgroundColor(Color.parseColor("#03664e"));
                            holder.duicuo.setBackgroundColor(Color.parseColor("#03664e"));
                            //可以取消置灰取消上面两行取消置灰
                        }
                    }
                }
                if (choiceshowstate == 7) {
                    holder.danci.setText("第" + (String) mData.get(position).get("riqi") + "周");//第几周
                    if (supermode == 1) {
                        // The week number of the current day is (LD-1)/7+1; for example, day 15
                        // gives 3. Week rows in modes 7 and 8 are highlighted when they match.
                        if (((String) mData.get(position).get("riqi")).equals((getplaninfo.getLEARNDATA() - 1) / 7 + 1 + "")) {//第几周和学习数对比
                            holder.danci.setBackgroundColor(Color.parseColor("#03664e"));
                            holder.duicuo.setBackgroundColor(Color.parseColor("#03664e"));
                        }
                        //可以取消置灰取消上面两行取消置灰
                    }
                }
                if (choiceshowstate == 8) {
                    holder.danci.setText("第" + (String) mData.get(position).get("riqi") + "周");//第几周
                    if (supermode == 1) {
                        if (((String) mData.get(position).get("riqi")).equals((getplaninfo.getLEARNDATA() - 1) / 7 + 1 + "")) {//第几周和学习数对比
                            holder.danci.setBackgroundColor(Color.parseColor("#03664e"));
                            holder.duicuo.setBackgroundColor(Color.parseColor("#03664e"));
                        }
                        //可以取消置灰取消上面两行取消置灰
                    }
                }
                if (choiceshowstate == 9) {
                    holder.danci.setText("第" + (String) mData.get(position).get("riqi") + "月");//第几月
                    if (supermode == 1) {
                        // The month number is (LD-1)/28+1; for example, day 30 gives 2.
                        if (((String) mData.get(position).get("riqi")).equals((getplaninfo.getLEARNDATA() - 1) / 28 + 1 + "")) {//第几月和学习数对比
                            holder.danci.setBackgroundColor(Color.parseColor("#03664e"));
                            holder.duicuo.setBackgroundColor(Color.parseColor("#03664e"));
                        }
                        //可以取消置灰取消上面两行取消置灰
                    }
                }
                holder.yinbiao.setText("当前小节现有单词数" + (String) mData.get(position).get("zongshu") + "个");
                holder.danci.setTextSize(18);
                holder.duicuo.setTextSize(18);
                if (whichstate == -1)
                    holder.duicuo.setText((String) mData.get(position).get("duishu") + "个");
                if (whichstate == 1)
                    holder.duicuo.setText((String) mData.get(position).get("cuoshu") + "个");
                holder.danci.setTag(mData.get(position).get("riqi"));
                if (whichstate == 0) {
                    holder.duicuo.setVisibility(View.GONE);
                } else {
                    holder.duicuo.setVisibility(View.VISIBLE);
                }
                // Tapping a period drills down one level. A month in the month list loads its
                // weeks (8), a week in a month or in the week list loads its days (6), and a day
                // loads its words (5). The tag holds the period number and is parsed on the
                // worker.
                holder.danci.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        try {
                            if (neadthread && choiceshowstate == 9) {
                                cachedThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        choiceWordList = getplaninfo.getDAO().show_week_of_month(v.getTag() + "");
                                        choicemonth = Integer.valueOf(v.getTag().toString());
                                        errorsize = getplaninfo.getDAO().getNum(8, 1, choicemonth + "");
                                        rightsize = getplaninfo.getDAO().getNum(8, -1, choicemonth + "");
                                        msg.what = 8;
                                        handler.sendMessage(msg);
                                    }
                                });
                            }
                            if (neadthread && choiceshowstate == 8) {
                                // In mode 8 the rows are the weeks of the chosen month, so a tap
                                // sets choiceweek and posts 6.
                                cachedThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        choiceWordList = getplaninfo.getDAO().show_day_of_week(v.getTag() + "");
                                        choiceweek = Integer.valueOf(v.getTag().toString());
                                        errorsize = getplaninfo.getDAO().getNum(6, 1, choiceweek + "");
                                        rightsize = getplaninfo.getDAO().getNum(6, -1, choiceweek + "");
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
                                        errorsize = getplaninfo.getDAO().getNum(6, 1, choiceweek + "");
                                        rightsize = getplaninfo.getDAO().getNum(6, -1, choiceweek + "");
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
                                        if (whichstate == -1)
                                            centerWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, Integer.valueOf(v.getTag().toString()) - 1 + "", Integer.valueOf(v.getTag().toString()) + 1 + "");//-1为正确单词,0为所有单词,1为错误单词
                                        if (whichstate == 1)
                                            centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, Integer.valueOf(v.getTag().toString()) - 1 + "", Integer.valueOf(v.getTag().toString()) + 1 + "");//-1为正确单词,0为所有单词,1为错误单词

                                        choiceday = Integer.valueOf(v.getTag().toString());
                                        msg.what = 5;
                                        handler.sendMessage(msg);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Only a failure while submitting lands here; exceptions inside the
                            // worker are thrown on the pool thread.
                            throw new Error("Unable to search");
                        }
                    }

                });
            }
            return view;
        }
    }

    /**
     * Image-row adapter for cenlist. The same two complementary conditions as in MyAdapter decide
     * between word rows and summary rows, and each row is freshly inflated.
     */
    public class MyAdapterPic extends BaseAdapter {
        private LayoutInflater mInflater_pic;

        public MyAdapterPic(Context context) {
            mInflater_pic = LayoutInflater.from(context);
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

        public View getView(final int position, View convertView, ViewGroup parent){
            if (choiceshowstate==4||choiceshowstate==5||whichstate==0||choiceshowstate==10) {
                convertView = mInflater_pic.inflate(R.layout.info_pic, null);
                final ViewHolder holder = new ViewHolder();
                final Map<String, TextView> Wordmap = new HashMap<String, TextView>();
                final Map<String, TextView> Btnmap = new HashMap<String, TextView>();
                final Map<String, TextView> f5viewmap = new HashMap<String, TextView>();
                final Map<String, ImageView> pic = new HashMap<String, ImageView>();
                holder.list_pic = convertView.findViewById(R.id.list_pic);
                holder.list_pic.setTag(0);
                holder.f5view = convertView.findViewById(R.id.f5View);
                holder.f5view.setVisibility(View.GONE);
                holder.danci_pic = convertView.findViewById(R.id.danci_pic);
                holder.yinbiao_pic = convertView.findViewById(R.id.yinbiao_pic);
                holder.neirong_pic = convertView.findViewById(R.id.neirong_pic);
                holder.viewBtn_pic = convertView.findViewById(R.id.viewBtn_pic);
                holder.duicuo_pic = convertView.findViewById(R.id.duicuo_pic);
                convertView.setTag(holder);

                // Loads the word's image with two fallbacks. On failure it tries the alternative
                // address from getthepicaddress_other, and if that also fails, a fixed remote
                // placeholder. The tag records which address is on screen so that a refresh
                // reloads that one.
                if (!holder.list_pic.getTag().toString().equals(getPurl((String) mData.get(position).get("danci")))) {
                   {
                   ImageLoader.getInstance().displayImage(getPurl((String) mData.get(position).get("danci")), holder.list_pic,
                            new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {
                                    final String xinurl=thewordaddress.getthepicaddress_other((String) mData.get(position).get("danci"));
                                    ImageLoader.getInstance().displayImage(xinurl, holder.list_pic,new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri, View view) {

                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri, View view,
                                                                    FailReason failReason) {
                                            holder.list_pic.setTag("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1");
                                            ImageLoader.getInstance().displayImage("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1", holder.list_pic);
                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view,
                                                                      Bitmap loadedImage) {
                                            holder.list_pic.setTag(xinurl);
                                              }

                                        @Override
                                        public void onLoadingCancelled(String imageUri, View view) {

                                        }
                                    });
                                    }
                     
                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                    // Set right after the load starts; the fallback callbacks overwrite it later
                    // if they run.
                    holder.list_pic.setTag(getPurl((String) mData.get(position).get("danci")));
                   }
                    // The word stored here is what the refresh fallback looks up.
                    holder.yinbiao_pic.setTag(mData.get(position).get("danci"));
                }
                // Opens DetailsActivity for this word with the tab, label, date and row position.
                holder.list_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        if(whichstate==0) {
                            bundle.putString("now","   now℃");
                        }
                        else
                        {
                            bundle.putString("now",now.getText().toString());
                        }
                        bundle.putString("word", (String) mData.get(position).get("danci"));
                        bundle.putString("todaydata", todaydata);
                        bundle.putInt("whichstate", whichstate);
                        bundle.putInt("position", position);
                        detailsintent.putExtras(bundle);
                        startActivity(detailsintent);

                    }
                });
                holder.danci_pic.setText((String) mData.get(position).get("danci"));
                ;
                holder.yinbiao_pic.setText((String) mData.get(position).get("yinbiao"));
                ;
                holder.duicuo_pic.setTag(mData.get(position).get("id"));
                if (whichstate == 0) holder.duicuo_pic.setVisibility(View.GONE);
                else holder.duicuo_pic.setVisibility(View.VISIBLE);
                holder.duicuo_pic.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        choicefixword = v.getTag() + "";
                        showexitinfo();
                    }
                });
                // Height 0 collapses the meaning until the button expands it.
                holder.neirong_pic.setHeight(0);
                holder.neirong_pic.setTag(0);
                holder.viewBtn_pic.setTag(num);
                Btnmap.put(num + "", holder.neirong_pic);
                Wordmap.put(num + "", holder.danci_pic);
                f5viewmap.put(num + "", holder.f5view);
                pic.put(num + "", holder.list_pic);


                holder.danci_pic.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        OpenAssestsMp3.openAssestsMp3(v.getContext(), ((TextView) v).getText().toString(), mTextToSpeech);

                    }
                });
                // A long press darkens the image by 56 and shows the refresh overlay.
                holder.list_pic.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        final TextView infofive = f5viewmap.get("" + holder.viewBtn_pic.getTag());
                        changeLight((ImageView) v, -56);
                        infofive.setVisibility(View.VISIBLE);
                        return true;
                    }
                });
                holder.f5view.setShadowLayer(30, 0, 0, Color.BLACK);

                // The overlay hides itself and restores brightness. With a network, it evicts the
                // tagged address from both caches and reloads it through the same fallback chain.
                holder.f5view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setVisibility(View.GONE);
                        final ImageView picc = pic.get("" + holder.viewBtn_pic.getTag());
                        changeLight(picc, 0);
                        if (nisok.isNetworkAvailable()) {
                            String xxurl = (String) picc.getTag();
                            DiskCacheUtils.removeFromCache(xxurl, ImageLoader.getInstance().getDiskCache());
                            MemoryCacheUtils.removeFromCache(xxurl, ImageLoader.getInstance().getMemoryCache());
                            ImageLoader.getInstance().displayImage(xxurl, picc,new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {
                                    final String xinurl=thewordaddress.getthepicaddress_other(holder.yinbiao_pic.getTag().toString());
                                    ImageLoader.getInstance().displayImage(xinurl, holder.list_pic,new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri, View view) {

                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri, View view,
                                                                    FailReason failReason) {
                                            picc.setTag("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1");
                                            ImageLoader.getInstance().displayImage("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1", holder.list_pic);
                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view,
                                                                      Bitmap loadedImage) {
                                            picc.setTag(xinurl);
                                        }

                                        @Override
                                        public void onLoadingCancelled(String imageUri, View view) {

                                        }
                                    });
                                }
  
  
                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                            MyToastUtils.showinfo(CenterActivityFull.this, "正在刷新", 0, 0);
                        } else
                            MyToastUtils.showinfo(CenterActivityFull.this, "请联网后重试", 0, 0);
                    }
                });
                holder.viewBtn_pic.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        TextView neirong_pic = Btnmap.get("" + v.getTag());
                        TextView danci_pic = Wordmap.get("" + v.getTag());
                        s = wdall.search(danci_pic.getText().toString());
                        if (s == null)
                        {   s = new String[2];
                            s[0]=""+mData.get(position).get("bak");
                            s[1]="";
                        }


                        if (s != null) {
                            // Each encoded break marker in s[0] starts a new red paragraph, and
                            // "&amp;" becomes "/". For example, "a&lt;br&gt;b" becomes "<br/><font
                            // color='#FF0000'>a</font><br/><br/><font color='#FF0000'>b</font>".
                            String temp = "<br/><font color='#FF0000'>" + s[0].replace("&lt;br&gt;", "</font><br/><br/><font color='#FF0000'>").replace("&amp;", "/") + "</font>";
                            String wordremind = "<br/>" + s[1];
                            if (wordremind.equals("<br/>null"))
                                wordremind = "<br/>";
                            String set = temp + "<br/>" + wordremind.replace("/r/n", "<br/><br/>").replace("&apos;", "'");
                            if (neirong_pic.getTag().equals(0)) {
                                neirong_pic.setText(Html.fromHtml(set));
                                // Expanding sets the height to line height times line count; for
                                // example, 40 px lines and 5 lines give 200 px. Collapsing sets it
                                // to 0.
                                neirong_pic.setHeight(neirong_pic.getLineHeight() * neirong_pic.getLineCount());
                                neirong_pic.setTag(1);
                                ((TextView) v).setText("Ⓓ");
                            } else {
                                neirong_pic.setHeight(0);
                                neirong_pic.setTag(0);
                                ((TextView) v).setText("+");
                            }
                        }
                    }
                });

            }
            if(whichstate!=0&&choiceshowstate!=5&&choiceshowstate!=4&&choiceshowstate!=10){
                convertView=  mInflater_pic.inflate(R.layout.info_pic, null);
                final ViewHolder holder = new ViewHolder();
                Map<String, ImageView> pic = new HashMap<String, ImageView>();
                Map<String, TextView> f5viewmap = new HashMap<String, TextView>();
                holder.info_pic = (LinearLayout) convertView.findViewById(R.id.info_pic);
                holder.list_pic = convertView.findViewById(R.id.list_pic);
                holder.f5view = convertView.findViewById(R.id.f5View);
                holder.list_pic.setTag(0);
                holder.danci_pic = convertView.findViewById(R.id.danci_pic);
                holder.yinbiao_pic = convertView.findViewById(R.id.yinbiao_pic);
                holder.neirong_pic = convertView.findViewById(R.id.neirong_pic);
                holder.viewBtn_pic = convertView.findViewById(R.id.viewBtn_pic);
                holder.duicuo_pic = convertView.findViewById(R.id.duicuo_pic);
                convertView.setTag(holder);
                holder.neirong_pic.setVisibility(View.GONE);
                holder.viewBtn_pic.setVisibility(View.GONE);
                // Summary rows show the image of the period's first word, as returned by
                // getFristWord.
                final String thatword=getplaninfo.getOldDAO().getFristWord(choiceshowstate,(String) mData.get(position).get("riqi"));
                if (!holder.list_pic.getTag().toString().equals(getPurl(thatword))) {
                    holder.f5view.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(getPurl(thatword), holder.list_pic,new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            final String xinurl=thewordaddress.getthepicaddress_other(thatword);
                            ImageLoader.getInstance().displayImage(xinurl, holder.list_pic,new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {

                                    holder.list_pic.setTag("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1");
                                    ImageLoader.getInstance().displayImage("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1", holder.list_pic);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                    holder.list_pic.setTag(xinurl);
                                }
 

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                        }
 

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                    holder.list_pic.setTag(getPurl(thatword));


                    holder.yinbiao_pic.setTag(thatword);
                }
                if(choiceshowstate==6){
                    holder.danci_pic.setText("第"+(String) mData.get(position).get("riqi")+"天");
                    if(supermode==1&&((String) mData.get(position).get("riqi")).equals(getplaninfo.getLEARNDATA()+""))
                    {
                        // Highlights the current day, week or month, using the same formulas as
                        // MyAdapter.
                        holder.info_pic.setBackgroundColor(Color.parseColor("#cccccc"));
                    }

                }
                if(choiceshowstate==7){
                    holder.danci_pic.setText("第"+(String) mData.get(position).get("riqi")+"周");
                    if(supermode==1&&((String) mData.get(position).get("riqi")).equals((1+(getplaninfo.getLEARNDATA()-1)/7)+""))

                        holder.info_pic.setBackgroundColor(Color.parseColor("#cccccc"));

                }
                if(choiceshowstate==8){
                    holder.danci_pic.setText("第"+(String) mData.get(position).get("riqi")+"周");
                    if(supermode==1&&((String) mData.get(position).get("riqi")).equals((1+(getplaninfo.getLEARNDATA()-1)/7)+""))
                        holder.info_pic.setBackgroundColor(Color.parseColor("#cccccc"));

                }
                if(choiceshowstate==9){
                    holder.danci_pic.setText("第"+(String) mData.get(position).get("riqi")+"月");
                    if(supermode==1&&((String) mData.get(position).get("riqi")).equals((1+(getplaninfo.getLEARNDATA()-1)/28)+""))
                        holder.info_pic.setBackgroundColor(Color.parseColor("#cccccc"));

                }
                holder.yinbiao_pic.setText("现有单词数"+(String) mData.get(position).get("zongshu")+"个");

                if(whichstate==-1)
                    holder.duicuo_pic.setText((String) mData.get(position).get("duishu")+"个");
                if(whichstate==1)
                    holder.duicuo_pic.setText((String) mData.get(position).get("cuoshu")+"个");

                holder.danci_pic.setTag(mData.get(position).get("riqi"));
                holder.info_pic.setTag(mData.get(position).get("riqi"));
                holder.viewBtn_pic.setTag(num);
                f5viewmap.put(num+"", holder.f5view);
                pic.put(num+"", holder.list_pic);


                if(whichstate==0) holder.duicuo_pic.setVisibility(View.GONE);
                else holder.duicuo_pic.setVisibility(View.VISIBLE);
                // Same drill-down as the row tap in MyAdapter, bound to the whole row.
                holder.info_pic.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
   
                            if (neadthread&&choiceshowstate==9) {
                                cachedThreadPool.execute(new Runnable() {
                                    public void run() {
                                        Message msg = new Message();
                                        choiceWordList = getplaninfo.getDAO().show_week_of_month("" + v.getTag());//按周显示所选中月的单词列表，
                                        choicemonth=Integer.valueOf(v.getTag().toString());
                                        errorsize=getplaninfo.getDAO().getNum(8, 1,""+choicemonth);
                                        rightsize=getplaninfo.getDAO().getNum(8, -1, ""+choicemonth);
                                        msg.what = 8;
                                        handler.sendMessage(msg);
                                    }
                                });
                            }
                             if (neadthread&&choiceshowstate==8) {
                                cachedThreadPool.execute(new Runnable() {
                                    public void run() {
                                        Message msg = new Message();
                                        choiceWordList = getplaninfo.getDAO().show_day_of_week("" + v.getTag());
                                        choiceweek=Integer.valueOf(v.getTag().toString());
                                        errorsize=getplaninfo.getDAO().getNum(6, 1,""+choiceweek);
                                        rightsize=getplaninfo.getDAO().getNum(6, -1, ""+choiceweek);
                                        msg.what = 6;
                                        handler.sendMessage(msg);
                                    }
                                });
                            }
                             if (neadthread&&choiceshowstate==7) {
                                cachedThreadPool.execute(new Runnable() {
                                    public void run() {
                                        Message msg = new Message();
                                        choiceWordList = getplaninfo.getDAO().show_day_of_week("" + v.getTag());//按天显示所选中周单词列表，
                                         choiceweek=Integer.valueOf(v.getTag().toString());
                                        errorsize=getplaninfo.getDAO().getNum(6, 1,""+choiceweek);
                                        rightsize=getplaninfo.getDAO().getNum(6, -1, ""+choiceweek);
                                        msg.what = 6;
                                        handler.sendMessage(msg);
                                    }
                                });
                            }
                           if (neadthread&&choiceshowstate==6) {
                                cachedThreadPool.execute(new Runnable() {
                                    public void run() {
                                        Message msg = new Message();
                                        if (whichstate==-1)centerWordList = getplaninfo.getDAO()
                                                .show_of_which_right(day_in_date,""+(Integer.valueOf(v.getTag().toString())-1),""+(Integer.valueOf(v.getTag().toString())+1));//按天显示所选中的所有正确单词，
                                           if (whichstate==1)centerWordList = getplaninfo.getDAO()
                                                .show_of_which_error(day_in_date,""+(Integer.valueOf(v.getTag().toString())-1),""+(Integer.valueOf(v.getTag().toString())+1));//按天显示所选中的所有错误单词，
                                       choiceday=Integer.valueOf(v.getTag().toString());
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
                    //显示单词长按的提示（刷新按钮）
                    holder.list_pic.setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View v) {
                            final TextView infofive = f5viewmap.get("" + holder.viewBtn_pic.getTag());
                            changeLight((ImageView) v, -56);
                            infofive.setVisibility(View.VISIBLE);
                            return true;
                        }
                    });
                    holder.f5view.setShadowLayer(30, 0, 0, Color.BLACK);

                    holder.f5view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.setVisibility(View.GONE);
                            final ImageView picc = pic.get("" + holder.viewBtn_pic.getTag());
                            changeLight(picc, 0);
                            if (nisok.isNetworkAvailable()) {
                                String xxurl = (String) picc.getTag();
                                DiskCacheUtils.removeFromCache(xxurl, ImageLoader.getInstance().getDiskCache());
                                MemoryCacheUtils.removeFromCache(xxurl, ImageLoader.getInstance().getMemoryCache());
                                ImageLoader.getInstance().displayImage(xxurl, picc,new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view,
                                                                FailReason failReason) {
                                        final String xinurl=thewordaddress.getthepicaddress_other(holder.yinbiao_pic.getTag().toString());
                                        ImageLoader.getInstance().displayImage(xinurl, picc,new ImageLoadingListener() {
                                            @Override
                                            public void onLoadingStarted(String imageUri, View view) {

                                            }

                                            @Override
                                            public void onLoadingFailed(String imageUri, View view,
                                                                        FailReason failReason) {
                                                picc.setTag("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1");
                                                ImageLoader.getInstance().displayImage("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1", picc);
                                            }

                                            @Override
                                            public void onLoadingComplete(String imageUri, View view,
                                                                          Bitmap loadedImage) {
                                                picc.setTag(xinurl);
                                            }

                                            @Override
                                            public void onLoadingCancelled(String imageUri, View view) {

                                            }
                                        });
                                    }
  
  
                                    @Override
                                    public void onLoadingComplete(String imageUri, View view,
                                                                  Bitmap loadedImage) {
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {

                                    }
                                      });
                                MyToastUtils.showinfo(CenterActivityFull.this, "图片刷新", 0, 0);
                            } else
                                MyToastUtils.showinfo(CenterActivityFull.this, "请联网后重试", 0, 0);
                        }
                    });
                }
            return convertView;
        }
    }

    /**
     * Adapter for the waterfall over piclist. Unlike the list adapters, it recycles convertView
     * through ViewPicHolder and reloads an image only when the row's address changes.
     */
    class ImageAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return piclist.size();
        }

        @Override
        public Object getItem(int position) {
            return piclist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            final ViewPicHolder picholder;
            // New views get a holder and recycled views reuse theirs, so the code below must reset
            // anything a previous word set.
            if (convertView == null) {
                view = LayoutInflater.from(CenterActivityFull.this)
                        .inflate(R.layout.custom_grid_view_item, null);
                picholder = new ViewPicHolder();
                picholder.image = (ScaleImageView) view.findViewById(R.id.gradimageView);
                picholder.text = (MyMarqueeTextView) view.findViewById(R.id.gradtextView);
                picholder.gradlayout=(FrameLayout)view.findViewById(R.id.gradlayout);
                picholder.gradbut=(TextView)view.findViewById(R.id.gradbutView);
                view.setTag(picholder);

            } else {
                view = convertView;
                picholder = (ViewPicHolder) view.getTag();
            }
            // needwushuang 0 enlarges the tile text.
            if(needwushuang==0){
                picholder.text.setTextSize(16);
            }

            // Light tiles are used only when bqyneed is 0.
            if(bqyneed==0){//白色主题

                picholder.text.setBackgroundResource(R.drawable.textbackgroundwhite);
                picholder.text.setTextColor(0xff000000);
                picholder.gradlayout.setBackgroundColor(Color.parseColor("#e9e9e9"));
            }

            // Same source order as getPurl, but it uses the Word's own id, so no DAO lookup is
            // needed.
            final String url;
            /**
             * 先找本地图
             */
            if( sharedPreferences_picset.getInt("whichpics",Integer.parseInt(getResources().getString(R.string.mrtp)))==2){

                if( sd.isFileExist("bbt/picture/local/"+piclist.get(position).getEnglish())||
                        sd.isFileExist("bbt/picture/local/"+piclist.get(position).getEnglish()+".jpg")
                ){
                    //本地有该图
                    if( sd.isFileExist("bbt/picture/local/"+piclist.get(position).getEnglish()+".jpg")){
                        url= ImageDownloader.Scheme.FILE.wrap(Environment.getExternalStorageDirectory() +
                                (  "/bbt/picture/local/"+piclist.get(position).getEnglish()+".jpg"));
                    }
                    else{
                        url= ImageDownloader.Scheme.FILE.wrap(Environment.getExternalStorageDirectory() +
                                (  "/bbt/picture/local/"+piclist.get(position).getEnglish()));
                    }

                }
                else{//本地没图


                    if(sd.isFileExist("bbt/picture/local/"+piclist.get(position).getId()%100+".jpg")){ //读自带图片
                        url= ImageDownloader.Scheme.FILE.wrap(Environment.getExternalStorageDirectory() +
                                (  "/bbt/picture/local/"+piclist.get(position).getId()%100+".jpg"));
                    }
                    else{//读assets中的图片
                        url="assets://moren/"+piclist.get(position).getId()%100+".jpg";
                    }



                }

            }
            else if( sharedPreferences_picset.getInt("whichpics",Integer.parseInt(getResources().getString(R.string.mrtp)))==0){
                /**
                 * 网图
                 */
                url=thewordaddress.getthepicaddress(piclist.get(position).getEnglish());
            }
            else{
                // Other whichpics values give an empty address, which DisplayImageOptions shows as
                // picback.
                url="";
            }

            // A new holder has no tag, so its first image always loads. A recycled view reloads
            // only when the address differs.
            if (!url.equals(picholder.image.getTag())) {
                picholder.gradbut.setVisibility(View.GONE);//初始图标隐藏
                changeLight(picholder.image,0);
                picholder.text.setText(piclist.get(position).getEnglish());
                picholder.text.setTag((piclist.get(position).getEnglish()));
                // A bullet marks words whose getIs_choiced differs from todaydata. It is added
                // while d9 is visible, or in the review list before the plan reaches K.O.
                if(d9.getVisibility()==View.VISIBLE){
                    if(!piclist.get(position).getIs_choiced().equals(todaydata)){
                        picholder.text.setText("• "+piclist.get(position).getEnglish());
                    }
                }
                if(now.getText().equals("   复习列表℃")){

                    if(!yixuedanci.getText().equals("K.O")){

                        if(!piclist.get(position).getIs_choiced().equals(todaydata)){
                            picholder.text.setText("• "+piclist.get(position).getEnglish());
                        }

                    }
                }

                picholder.image.setTag(url);

                // picback is shown while loading, for an empty address and on failure. RGB_565
                // uses 2 bytes per pixel instead of 4, which halves bitmap memory.
                DisplayImageOptions options = new DisplayImageOptions.Builder()

                        .showImageOnLoading(R.drawable.picback)

                        .showImageForEmptyUri(R.drawable.picback)

                        .showImageOnFail(R.drawable.picback)

                        .resetViewBeforeLoading(false)

                        .cacheInMemory(true)

                        .cacheOnDisk(true)

                        .considerExifParams(false)

                        .bitmapConfig(Bitmap.Config.RGB_565)

                        .handler(new Handler())

                        .build();


                ImageLoader.getInstance().displayImage(url, picholder.image, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        // The fallback reads the word from the text tag, which was set for this
                        // row above.
                        final String xinurl=thewordaddress.getthepicaddress_other(picholder.text.getTag().toString());
                        ImageLoader.getInstance().displayImage(xinurl, picholder.image, options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                picholder.image.setTag("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1");
                                ImageLoader.getInstance().displayImage("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1", picholder.image, options);
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                                picholder.image.setTag(xinurl);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    }
                });



            }


            // Listeners are bound on every call, so a recycled view acts on its current position.
            // A tap opens the details screen, or acts as the refresh button while that button is
            // showing.
            picholder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(picholder.gradbut.getVisibility()==View.GONE){
                        Bundle bundle = new Bundle();
                        if(whichstate==0){
                            bundle.putString("now", "   now℃");
                        }
                        else{
                            bundle.putString("now", now.getText().toString());
                        }
                        bundle.putString("word",piclist.get(position).getEnglish());
                        bundle.putString("todaydata",todaydata);
                        bundle.putInt("whichstate",whichstate);
                        bundle.putInt("position",position);
                        detailsintent.putExtras(bundle);
                        startActivity(detailsintent);
                        overridePendingTransition(R.anim.enter_scale, 0);
                    }
                    else{
                        picholder.gradbut.performClick();
                    }
                }
            });
            // A long press darkens the image by 56 and reveals the refresh button.
            picholder.image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    changeLight(picholder.image,-56);
                    picholder.gradbut.setVisibility(View.VISIBLE);
                    return true;
                }
            });
            picholder.gradbut.setShadowLayer(30, 0, 0, 0xff000000);
            // Hides the button and restores brightness. With a network, it evicts the tagged
            // address from the disk and memory caches before reloading with the same fallbacks.
            picholder.gradbut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picholder.gradbut.setVisibility(View.GONE);
                    changeLight(picholder.image,0);
                    if(nisok.isNetworkAvailable()){
                        String     uri = (String) picholder.image.getTag();
                        DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getDiskCache());
                        MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
                        ImageLoader.getInstance().displayImage( uri, picholder.image, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                final String xinurl=  thewordaddress.getthepicaddress_other(picholder.text.getTag().toString());
                                ImageLoader.getInstance().displayImage( xinurl, picholder.image, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String s, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                                        picholder.image.setTag("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1");
                                        ImageLoader.getInstance().displayImage("https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1", picholder.image);
                                    }

                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                                        picholder.image.setTag(xinurl);
                                    }

                                    @Override
                                    public void onLoadingCancelled(String s, View view) {

                                    }
                                });

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                        MyToastUtils.showinfo(CenterActivityFull.this,"图片刷新",0,0);

                    }
                    else{
                        MyToastUtils.showinfo(CenterActivityFull.this,"请联网后重试",0,0);
                    }

                }
            });
            return view;
        }
    }//ImageAdapter


    /**
     * Per-view holder stored in the tag of each waterfall tile.
     */
    private static class ViewPicHolder{
        ScaleImageView image;
        MyMarqueeTextView text;
        FrameLayout gradlayout;
        TextView gradbut;
    }
}
