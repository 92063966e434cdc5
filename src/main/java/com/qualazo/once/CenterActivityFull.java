package com.qualazo.once;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.qualazo.DB_WR_Util.CenterDao;
import com.qualazo.DB_WR_Util.DataBaseHelper;
import com.qualazo.DB_WR_Util.Word;
import com.qualazo.DB_WR_Util.WordDao;
import com.qualazo.animation.EnterAnimLayout;
import com.qualazo.my_views.AudioRecoderDialog;
import com.qualazo.my_views.ChoiceDialog;
import com.qualazo.my_views.ExitDialog;
import com.qualazo.my_views.NowInfoDialog;
import com.qualazo.my_views.NowSetDialog;
import com.qualazo.tool.GetPicAddress;
import com.qualazo.tool.GetPlanInfo;
import com.qualazo.tool.NetworkStatus;
import com.qualazo.tool.SDFileUtils;
import com.qualazo.tool.SharedPreferencesUtils;
import com.qualazo.waterfall.MultiColumnListView;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Most fields are static, so one copy is shared by every instance of this activity and keeps its
 * value across recreation for as long as the process lives.
 */
public class CenterActivityFull extends Activity
		implements SwipeRefreshLayout.OnRefreshListener {

	private SQLiteDatabase mDb; // 数据库
	DataBaseHelper mOpenHelper; // 数据库助手

	static WordDao wdall; // 所有单词Dao对象

	static int errorsize;
	static int rightsize;
	static int size;

	/**
	 * A Boolean wrapper rather than a primitive, started at false.
	 */
	static Boolean islearning = false;
	static BitmapDrawable bd;
	static BitmapDrawable db;
	static BitmapDrawable db2;

	TextView title;
	static TextView error, right, last, next, now, yixuedanci,
			next_s1, last_s1, now_s1;
	static TextView d8, d9, d10, d11;
	TextView jia;
	TextView jiatime;
	TextView yixuetianshu;

	static int needliebiao;
	static int needpubu;
	static int needwushuang;

	static EnterAnimLayout el;
	static LinearLayout mainstart;

	/**
	 * Both lists are created once at class load, so their contents carry over between instances
	 * unless cleared.
	 */
	static List<Word> centerWordList = new ArrayList<Word>(); // 全部单词列表
	static List<Word> choiceWordList = new ArrayList<Word>(); // 选定单词列表
	static List<Map<String, Object>> mData;

	static MyAdapter adapter;
	static ListView cenlist;

	CenterDao center;

	static SharedPreferencesUtils appconfig; // 程序设置缓存

	/**
	 * Holds exactly two elements, indices 0 and 1.
	 */
	static String[] s = new String[2];
	static int zf = 1;

	static int choiceday = 0;
	static int choiceweek = 0;
	static int choicemonth = 0;

	// 学习记录的日、周、月键名
	static String day_in_date = "LEARN_DATA";
	static String week_in_date = "LEARN_WEEK";
	static String month_in_date = "LEARN_MONTH";

	static int whichstate = 0;
	static int choiceshowstate = 5;
	static int yourChoice = -1;

	static String todaydata;
	Date time;

	/**
	 * Holds exactly two elements, indices 0 and 1.
	 */
	static String[] sa = new String[2];
	static Boolean neadthread = true;
	// 多线程部分
	static ExecutorService cachedThreadPool;
	/**
	 * 0X110 is hexadecimal, 272 in decimal.
	 */
	private static final int REFRESH_COMPLETE = 0X110;
	private static SwipeRefreshLayout mSwipeLayout;

	LinearLayout fullcolor;
	static int color;

	SharedPreferences sharedPreferences_news;
	SharedPreferences sharedPreferences_picset;
	SharedPreferences.Editor editor;

	/**
	 * Eight symbols, so valid indices are 0 to 7.
	 */
	static String[] bagua = { "☰", "☲", "☱", "☴", "☵", "☶", "☳", "☷" };
	static int dptag = 0;
	int screenWidth, screenHeight;
	ExitDialog exitdialog;
	ChoiceDialog choicedialog;
	NowSetDialog nowsetDialog;
	NowInfoDialog nowinfoDialog;
	SDFileUtils sd;

	FileInputStream fis;
	LinearLayout zhuangtailan;

	static int plan_max_day = 1000;
	static int supermode = 1;

	// 图片方式
	static MultiColumnListView mv;
	static List<Word> piclist = new ArrayList<Word>();
	static ImageAdapter picadapter;
	static MyAdapterPic adapter_pic;
	GetPicAddress thewordaddress;

	TextToSpeech mTextToSpeech;
	NetworkStatus nisok;
	static String bbs;

	Intent intent_down_pic;

	// ---------------
	static TextView mission; // 任务
	String choicefixword;
	int bqyneed, ztlneed;
	static ObjectAnimator objectAnimator;

	ImageView sousuo;
	int lastword, rememberword, reedbox;
	TelephonyManager manager;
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
	int num= 0;
	static ImageView none;
	ImageView chuanmao;
	private ViewPager vpager;
	ImageView jihua;

	/**
	 * Five entries, indices 0 to 4, each ending with the degree Celsius sign.
	 */
	String[] items = {"Top100\u2103", "\u590d\u4e60\u5217\u8868\u2103", "now\u2103", "\u5468\u5217\u8868\u2103",
			"\u6708\u5217\u8868\u2103"};
	/**
	 * Thirteen entries, indices 0 to 12, each split into two lines by a newline.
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
	 * Fixed at 15 slots, valid indices 0 to 14, and every slot starts at zero.
	 */
	int[] learnstatenum = new int[15];
	String learnstate = "";
	int learninfo = 0;
	int reed = 0;

	/**
	 * These receivers are kept as fields because unregistering needs the same receiver object that
	 * was registered.
	 */
	private BroadcastReceiver broadcastReceiver;
	private BroadcastReceiver broadcastReceiverF5;
	private BroadcastReceiver broadcastReceiverF6;
}
