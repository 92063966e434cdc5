/*
 * Shows a lock screen that must be cleared by matching nine English words to their meanings, with
 * a sliding cover in front that holds the clock, the date, a page counter, a countdown and
 * shortcut icons. onCreate checks the lock and call state, sets up sounds, speech and the lock
 * layer, and then calls init, which stacks the word grid and the cover and loads the day's words
 * on a pool thread. onTouch sends each gesture either to the cover handlers or to the word-grid
 * handlers, depending on whether the cover is visible. up_Word_View checks each pair by comparing
 * view tags, and when all nine pairs are solved it plays an animation and finishes. Static arrays
 * and counters are shared with the static refurbish, which a Timer drives through the static
 * handler while the cover is pulled.
 */
package com.qualazo.once;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.DigitalClock;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qualazo.DB_WR_Util.Word;
import com.qualazo.DB_WR_Util.WordDao;
import com.qualazo.my_views.EasyImage;
import com.qualazo.my_views.MyImageView;
import com.qualazo.my_views.MyMarqueeTextView;
import com.qualazo.my_views.PullDoorView;
import com.qualazo.my_views.Rainplay;
import com.qualazo.once.tw.R;
import com.qualazo.service.InnerService;
import com.qualazo.service.StartLockService;
import com.qualazo.tool.CountDateHelp;
import com.qualazo.tool.CrashHandler;
import com.qualazo.tool.GetPlanInfo;
import com.qualazo.tool.LockLayer;
import com.qualazo.tool.MyDateUtil;
import com.qualazo.tool.OpenAssestsMp3;
import com.qualazo.tool.RandomArray;
import com.qualazo.tool.ShakeListener;
import com.qualazo.tool.SharedPreferencesUtils;
import com.qualazo.tool.StatusBarTool;
import com.qualazo.yixing.INotchScreen;
import com.qualazo.yixing.NotchScreenManager;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Also acts as the touch listener for the whole lock frame, so every gesture on the grid or the
 * cover passes through onTouch.
 */
public class MainActivitybak extends Activity implements View.OnTouchListener {

	/**
	 * Nine rows of meaning labels in the right-hand column. They are static so that the static
	 * refurbish and handler can reach them.
	 */
	static MyMarqueeTextView[] chineseText = new MyMarqueeTextView[9];
	/**
	 * For each of nine rows, [0] holds the English word and [1] holds a second label that stays
	 * hidden until that row is dragged.
	 */
	static MyMarqueeTextView[][] englishText = new MyMarqueeTextView[9][2];
	MyImageView loft_back, loft_fish, loft_wave, loft_bear, main_image, main_screen, countdown_screen, open_lock, above;
	/**
	 * Cover view stacked above the word grid. While it is visible, touches drive move_Screen and
	 * up_Screen; once it is hidden, they drive the word grid.
	 */
	static PullDoorView mainscreen_Scroller;
	/**
	 * Next row of showwordarray that refurbish will show. It is set to 9 after the first nine rows
	 * are filled.
	 */
	static int  refurbish_number = 12;
	/**
	 * Page shown in count_Page while the cover is pulled. refurbish cycles it from 1 up to shownum
	 * / 9.
	 */
	static int countP = 0;
	/**
	 * Number of usable rows in showwordarray, taken from wd.getN() after each load.
	 */
	static int shownum = 0;
	/**
	 * Word rows shown on the cover while it is pulled. Only columns 1 and 2 are read.
	 */
	static String[][] showwordarray = new String[300][4];
	Timer refurbish_timer;
	WordDao wd;
	FrameLayout frame;
	static TextView count_Page;
	static DigitalClock clock;
	TextView nowDate, count_Day, locknum, main_text;
	private LockLayer lockLayer;
	private DevicePolicyManager devicePolicyManager;
	private View lockView;
	SeekBar seekBar1, seekBar2;
	Button next;
	MyImageView point;
	/**
	 * heightUnit is one ninth of the screen height, so each of the nine word rows is one
	 * heightUnit tall.
	 */
	static float heightUnit, y2;
	/**
	 * The 1 values come from ACTION_DOWN, the 2 values from the latest ACTION_MOVE and the 3
	 * values from ACTION_UP. widthUnit is one fifth of the screen width.
	 */
	float screenWidth, screenHeight, widthUnit, x1, x2, x3, y1, y3, column_3_Move_X;
	int column_3_Stop_X;
	/**
	 * START becomes YES once an unlock has begun, which stops a later shake from unlocking again.
	 */
	int YES = 1, NO = 0, START = 0, isVibratorUnlock = 1, isVoiced = 1,
			isLock = 1, isCountDown = 1, isSound = 1, soundMax = 100,
			theme;
	/**
	 * A puzzle counts as solved when this many meaning labels have been hidden.
	 */
	int max_RightChoice = 9;
	int now_RightChoice;
	int now_ErrorChoice = 0;
	int flashtime = 1;
	int is_compatible = 0;
	Vibrator vibrator;
	SoundPool soundPool;
	/**
	 * Gates every pool task. finish sets it to false, so no database work is queued after
	 * teardown.
	 */
	Boolean needthread = true;
	/**
	 * Which part of the cover is shown: 0 for the main face, 1 for the loft panel, -1 for the
	 * countdown. categories_Which_Screen sets it after each ACTION_UP.
	 */
	int whichScreenShowed = 0;
	ShakeListener mShakeListener = null;
	static int supermode;
	List<Word> OldWord;
	List<Word> TodayWord;
	SharedPreferencesUtils appconfig;
	SQLiteDatabase myDataBase;
	int finish_day;
	Boolean changetext = false;

	/**
	 * True while a call is ringing or off hook. onCreate uses it to back out of locking during a
	 * call.
	 */
	public boolean isTelephonyCalling() {
		TelephonyManager systemService = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return TelephonyManager.CALL_STATE_OFFHOOK == systemService
				.getCallState()
				|| TelephonyManager.CALL_STATE_RINGING == systemService
						.getCallState();
	}

	GetPlanInfo getplaninfo;

	/**
	 * True when the DAO's plan_is_ok returns anything other than 0 for the current learn day.
	 */
	public boolean mission_is_ok() {
		if (getplaninfo.getOldDAO().plan_is_ok(getplaninfo.getLEARNDATA()) == 0)
			return false;
		else
			return true;

	}

	/**
	 * Reads only the top task from getRunningTasks(1) and matches the given name as a substring of
	 * the top activity's short class name. It returns false for a null context or an empty name.
	 */
	public static boolean isForeground(Context context, String className) {
		if (context == null || TextUtils.isEmpty(className))
			return false;
		ActivityManager am = (ActivityManager) context
				.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		for (ActivityManager.RunningTaskInfo taskInfo : list) {
			if (taskInfo.topActivity.getShortClassName().contains(className)) {
				return true;
			}
		}
		return false;
	}

	KeyguardManager mKeyguardManager = null;
	KeyguardManager.KeyguardLock mKeyguardLock = null;
	private boolean mReceiverTag = false;
	private NotchScreenManager notchScreenManager = NotchScreenManager
			.getInstance();

	/**
	 * Order matters here: screen size must be known before init, the LockLayer view must exist
	 * before init looks up its frame, and the DAO and date_end must be set before the pool tasks
	 * in init read them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mKeyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
		mKeyguardLock = mKeyguardManager.newKeyguardLock("");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		// If the lock is switched off in preferences, or a call is active, the keyguard is
		// restored and the whole process is killed, so the lock screen never appears.
		if ((Integer) SharedPreferencesUtils.get(this, "is_lock", 0) == 0
				|| isTelephonyCalling() == true) {
			try {
				mKeyguardLock.reenableKeyguard();
			} catch (Exception e) {
				e.printStackTrace();
			}
			android.os.Process.killProcess(android.os.Process.myPid());

		} else {
			mKeyguardLock.disableKeyguard();
		}

		// In supermode, move_Screen adds the DAO's supersum to the page count, and the nightly
		// plan advance skips update_learn_data.
		supermode=(Integer) SharedPreferencesUtils.get(this, "supermode", 0);
		
		getplaninfo = new GetPlanInfo(MainActivitybak.this);

		Intent intent2 = getIntent();
		if (intent2 != null) {
			changetext = intent2.getBooleanExtra("changetext", false);
		}

		// Lowers the priority of the calling thread, which here is the thread running onCreate.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		MainActivitybak.this.cachedThreadPool = Executors.newCachedThreadPool();
		this.mTypeface = Typeface.createFromAsset(getAssets(), "fonts/heimei.ttf");
		CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
		isVibratorUnlock = (Integer) SharedPreferencesUtils.get(this,
				"is_quickly_unlock", 1);
		isVoiced = (Integer) SharedPreferencesUtils.get(this, "is_voice", 1);
		isSound = (Integer) SharedPreferencesUtils.get(this, "is_sound", 0);
		is_compatible = (Integer) SharedPreferencesUtils.get(this,
				"is_compatible", 0);

		// Sound ids 1 to 9 belong to the rows of the meaning column and 10 to 18 to the rows of
		// the English column, so a tap on row i plays key i+1 or i+10. Key 19 is the shake-unlock
		// sound. For example, row 3 plays key 4 on the right and key 13 on the left.
		if (isSound == 1) {
			soundPool = new SoundPool(18, AudioManager.STREAM_VOICE_CALL, 4);
			musicId.put(1, soundPool.load(this, R.raw.c1, 1));
			musicId.put(2, soundPool.load(this, R.raw.c2, 1));
			musicId.put(3, soundPool.load(this, R.raw.c3, 1));
			musicId.put(4, soundPool.load(this, R.raw.c4, 1));
			musicId.put(5, soundPool.load(this, R.raw.c5, 1));
			musicId.put(6, soundPool.load(this, R.raw.c6, 1));
			musicId.put(7, soundPool.load(this, R.raw.c7, 1));
			musicId.put(8, soundPool.load(this, R.raw.c8, 1));
			musicId.put(9, soundPool.load(this, R.raw.c9, 1));
			musicId.put(10, soundPool.load(this, R.raw.e1, 1));
			musicId.put(11, soundPool.load(this, R.raw.e2, 1));
			musicId.put(12, soundPool.load(this, R.raw.e3, 1));
			musicId.put(13, soundPool.load(this, R.raw.e4, 1));
			musicId.put(14, soundPool.load(this, R.raw.e5, 1));
			musicId.put(15, soundPool.load(this, R.raw.e6, 1));
			musicId.put(16, soundPool.load(this, R.raw.e7, 1));
			musicId.put(17, soundPool.load(this, R.raw.e8, 1));
			musicId.put(18, soundPool.load(this, R.raw.e9, 1));

			musicId.put(19, soundPool.load(this, R.raw.yaobi, 1));
		}

		// The dismiss-keyguard window flag is added only in the normal mode while the lock is
		// enabled.
		if(is_compatible==0&&(Integer) SharedPreferencesUtils.get(this,
				"is_lock", 0)==1)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		}
		
		// Speech is set up only when voice is on. up_Word_View passes this engine to
		// OpenAssestsMp3 when an English word is tapped.
		if (isVoiced == 1) {
			mTextToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
				public void onInit(int status) {
					if (status == TextToSpeech.SUCCESS) {
						mTextToSpeech.setLanguage(Locale.ENGLISH);
					}
				}
			});
			mTextToSpeech.setSpeechRate(1.0F);
		}

		// Registers phoneStateListener, whose ringing branch finishes the lock. finish unregisters
		// it again.
		manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		// The lock view must be inflated and handed to LockLayer before init, because init takes
		// the grid frame from this view.
		lockView = View.inflate(this, R.layout.english_layout_0, null);
		lockLayer = new LockLayer(this);
		lockLayer.setLockView(lockView);
		lockLayer.lock();
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		this.wd = getplaninfo.getOldDAO();
		// Replaces the default limit of 5520 with the DAO's getsum. The nightly plan advance uses
		// it to decide when the word list is exhausted.
		date_end=wd.getsum();

		init();

		// In compatible mode the cover starts hidden, so the word quiz is shown at once, unless
		// the size wizard was requested.
		if (is_compatible == 1 && changetext == false)
			mainscreen_Scroller.setVisibility(View.INVISIBLE);

		// mReceiverTag makes sure the minute-tick receiver is registered only once. Each tick
		// recomputes the countdown and the date text.
		if (!mReceiverTag) {
			mReceiverTag = true;
			filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIME_TICK);
			receiver = new BroadcastReceiver() {
				public void onReceive(android.content.Context context,
						Intent intent) {
					String action = intent.getAction();
					if (action.equals(Intent.ACTION_TIME_TICK)) {
						time = new Date(System.currentTimeMillis());
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
						 
						SharedPreferencesUtils appconfig = MainActivitybak.this.appconfig;
						String count_date;
						try {
							// Counts the days from today to a target made of the current year plus
							// a fixed month-day suffix. The suffix depends on whether datebaseID
							// is 3. Any parse failure shows 365.
							count_date =  new CountDateHelp(sdf.format(time).toString(), "" + 	(((Integer)SharedPreferencesUtils.get(context, "datebaseID", 1)).intValue()==3 ? sdf.format(time).toString().subSequence(0, 4)+"0607":sdf.format(time).toString().subSequence(0, 4)+"1231"	)).getCountDate();
						} catch (ParseException e) {
							count_date = "365";
							e.printStackTrace();
						}
						count_Day.setText(count_date);

						nowDate.setText(MyDateUtil.getChangeDateFormat(time)
								+ "\t" + MyDateUtil.getChangeWeekFormat(time));

					}
				}

			};
			registerReceiver(receiver, filter);
		}

		// The shake listener is created only when quick unlock is enabled.
		if (isVibratorUnlock == 1) {
			mShakeListener = new ShakeListener(this);
			mShakeListener.setOnShakeListener(new shakeLitener());
		}

		// Starts both services every time the activity is created. onWindowFocusChanged starts
		// them again.
		Intent intentService = new Intent(MainActivitybak.this,
				StartLockService.class);
		intentService.setAction(Intent.ACTION_BOOT_COMPLETED);
		startService(intentService);

		Intent intentService2 = new Intent(MainActivitybak.this,
				InnerService.class);
		startService(intentService2);

	}

	/**
	 * Reads the real screen size through reflection on Display.getRealMetrics. If the reflective
	 * call throws, the point is built from the metrics object as it stands at that moment.
	 */
	private Point getDisplay(MainActivitybak mainActivitybak) {
		DisplayMetrics myMetrics = new DisplayMetrics();
		Display defaultDisplay = mainActivitybak.getWindowManager()
				.getDefaultDisplay();
		defaultDisplay.getMetrics(myMetrics);
		DisplayMetrics metrics = new DisplayMetrics();
		Class c;
		try {
			c = Class.forName("android.view.Display");
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(defaultDisplay, metrics);
			Point point = new Point(metrics.widthPixels, metrics.heightPixels);
			return point;
		} catch (Exception e) {
			Point point = new Point(metrics.widthPixels, metrics.heightPixels);
			return point;

		}
	}

	/**
	 * On every focus gain, both services are stopped and then started again, but only while the
	 * lock is enabled, so switching the lock off leaves them stopped.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			Intent intentService = new Intent(MainActivitybak.this,
					StartLockService.class);
			intentService.setAction(Intent.ACTION_BOOT_COMPLETED);
			Intent intentService2 = new Intent(MainActivitybak.this,
					InnerService.class);
			stopService(intentService);
			stopService(intentService2);
			if ((Integer) SharedPreferencesUtils.get(this, "is_lock", 0) == 1) {
				startService(intentService);
				startService(intentService2);
			}
		}
	}

	/**
	 * One row per grid line: [0] the English picture in the base lock view, [1] and [2] the two
	 * English labels in layout 1, [3] the meaning picture in layout 2, [4] the meaning label in
	 * layout 3.
	 */
	int[][] view_Id = { { R.id.imageView1, R.id.t11, R.id.t12, R.id.imageview12,R.id.t13 },
			{ R.id.imageView2, R.id.t21, R.id.t22, R.id.imageview22,R.id.t23 },
			{ R.id.imageView3, R.id.t31, R.id.t32, R.id.imageview32,R.id.t33 },
			{ R.id.imageView4, R.id.t41, R.id.t42, R.id.imageview42,R.id.t43 },
			{ R.id.imageView5, R.id.t51, R.id.t52, R.id.imageview52,R.id.t53 },
			{ R.id.imageView6, R.id.t61, R.id.t62, R.id.imageview62,R.id.t63 },
			{ R.id.imageView7, R.id.t71, R.id.t72, R.id.imageview72,R.id.t73 },
			{ R.id.imageView8, R.id.t81, R.id.t82, R.id.imageview82,R.id.t83 },
			{ R.id.imageView9, R.id.t91, R.id.t92, R.id.imageview92,R.id.t93 } };

	EasyImage[] chinesePictures = new EasyImage[9];
	EasyImage[] englishPictures = new EasyImage[9];

	int m = 0, w = 0;
	/**
	 * Sized for up to 200 earlier words and 100 of today's words, four columns each.
	 */
	String oldwordarray[][] = new String[200][4];
	String todaywordarray[][] = new String[100][4];
	ExecutorService cachedThreadPool;
	/**
	 * Maps the sound keys 1 to 19 to SoundPool sample ids. Values are cast back to Integer when
	 * played.
	 */
	HashMap musicId = new HashMap();
	BroadcastReceiver receiver;
	IntentFilter filter;
	Date time;
	/**
	 * Direction flag for refurbish: 1 walks forward through showwordarray and 0 walks back.
	 */
	static int x = 1;
	/**
	 * Quiz words for the nine rows: [0] the English text, [1] the meaning and [2] a key. restore
	 * stores the key as the tag on both columns, and matching compares these tags.
	 */
	static String[][] raw_Word = new String[9][3];
	Typeface mTypeface;
	TextToSpeech mTextToSpeech;
	/**
	 * A no-argument Handler binds to the looper of the thread that first loads this class. Pool
	 * tasks post UI updates here, and message 1 from RefreshTask runs refurbish.
	 */
	static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					MainActivitybak.refurbish();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	String todaydata;

	TelephonyManager manager;

	/**
	 * Teardown runs only while the lock is enabled. It tells other components through the F5
	 * broadcast, stops pool work and the call listener, frees sound and speech, and removes the
	 * lock layer.
	 */
	@Override
	public void finish() {
		if ((Integer) SharedPreferencesUtils.get(this, "is_lock", 0) == 1) {
			MainActivitybak.this.sendBroadcast(new Intent("android.intent.F5"));
			needthread = false;
			if (manager != null) {
				manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			}
			manager = null;
			try{
			if (isSound == 1) {
				soundPool.release();
				musicId.clear();
			}

			if (isVoiced == YES) {
				if (mTextToSpeech != null) {
					mTextToSpeech.stop();
					mTextToSpeech.shutdown();
				}
			}

			if (lockLayer != null) {
				lockLayer.unlock();
			}
			mKeyguardLock.disableKeyguard();
			}catch(IllegalArgumentException e){
				if(!e.getMessage().contains("MyReceiver not registered")){
					throw e;  
				}
			}
			
		}
		System.gc();
		super.finish();
		System.gc();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isUIProcess()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * Finds this pid among the running processes and reports true only when that process's name
	 * equals the package name.
	 */
	public boolean isUIProcess() {
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		String packageName = getPackageName();
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
				.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				if (packageName.equals(appProcess.processName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Runs on the handler's thread. Example with shownum = 30: shownum / 9 = 3, so countP runs 1,
	 * 2, 3, 1 and the label reads "3—1" and so on.
	 */
	public static void refurbish() {
		countP = countP + 1;
		if (countP > shownum / 9)
			countP=1;

		count_Page.setText(shownum / 9 + "—" + +countP);
		// Rows are refreshed only while the cover is scrolled up and visible, which is the value 0
		// in the getVisibility check.
		if ((mainscreen_Scroller.getScrollY()) > 0
				&& mainscreen_Scroller.getVisibility() == 0) {
			// Fills the nine rows from refurbish_number and bounces at the ends. From 27 with
			// shownum 30, the rows get 27, 28, 29, 29, 28, 27 and so on, because reaching 30 flips
			// x to 0 and steps back one.
			for (int i = 0; i < 9; i++) {
				englishText[i][0]
						.setText(showwordarray[refurbish_number][1]);
				englishText[i][1]
						.setText(showwordarray[refurbish_number][2]);
				chineseText[i]
						.setText(showwordarray[refurbish_number][2]);

				if (x == 1)
					refurbish_number++;
				if (x == 0)
					refurbish_number--;
				if (refurbish_number == shownum) {
					x = 0;
					refurbish_number--;
				}
				if (refurbish_number < 0) {
					x = 1;
					refurbish_number = 0;
				}
			}
		}
	}

	int is_Checked = 0;
	/**
	 * Cover images indexed by theme. init uses mainpicture[theme] for every theme other than 4, so
	 * theme must stay within 0 to 8.
	 */
	int[] mainpicture = { R.drawable.main_screen1, R.drawable.main_screen2,
			R.drawable.main_screen3, R.drawable.main_screen4,
			R.drawable.main_screen5, R.drawable.main_screen6,
			R.drawable.main_screen7, R.drawable.main_screen8,
			R.drawable.main_screen9 };
	int date_end = 5520;
	/**
	 * Runs on ACTION_MOVE while the cover is visible. The upper seven rows take horizontal swipes
	 * that switch between the countdown, the main face and the loft panel. The lowest two rows
	 * take upward drags that pull the cover.
	 */
	public void move_Screen() {
		// The page label shows the plan's last word id. In supermode the DAO's supersum for that
		// id is added to it.
		int count_pageN = getplaninfo.getLastWord();
		if(supermode==1)
		count_pageN=count_pageN+getplaninfo.getOldDAO().getsupersum(count_pageN);

		
		if (y1 < heightUnit * 7 ) {
			

			// A right swipe is more than 50 px to the right with less than 50 px of vertical
			// drift. From the main face it reveals the countdown. From the loft it slides the bear
			// and fish images by the drag distance until that passes two rows, and then it hides
			// the loft.
			if (mainscreen_Scroller.go() && Math.abs(y2 - y1) < 50
					&& mainscreen_Scroller.getVisibility() == View.VISIBLE
					&& x2 - x1 > 50) {
				locknum.setVisibility(View.INVISIBLE);
				if (whichScreenShowed == 0) {
					count_Page.setText("-" + count_pageN + "-");
					count_Page.setVisibility(View.VISIBLE);
					countdown_screen.setVisibility(View.VISIBLE);
					count_Day.setVisibility(View.VISIBLE);
				}
				if (whichScreenShowed == 1) {
					if (Math.abs(x2 - x1) < heightUnit * 2) {
						loft_bear.bitmapY = x2 - x1;
						loft_fish.bitmapY = heightUnit * 2 + x1 - x2;
						loft_bear.invalidate();
						loft_fish.invalidate();
					} else {
						loft_back.setVisibility(View.INVISIBLE);
						loft_fish.setVisibility(View.INVISIBLE);
						loft_bear.setVisibility(View.INVISIBLE);
						loft_wave.setVisibility(View.INVISIBLE);
					}
				}
			}
			// A left swipe of more than 50 px opens the loft on the main face. The fish and bear
			// images slide in step with the finger and settle at two rows once the drag is longer
			// than two rows. On the countdown, a left swipe hides it again.
			if (mainscreen_Scroller.go() && Math.abs(y2 - y1) < 50
					&& mainscreen_Scroller.getVisibility() == View.VISIBLE
					&& x2 - x1 < -50) {
				if (whichScreenShowed == 0) {

					loft_back.setVisibility(View.VISIBLE);
					loft_fish.setVisibility(View.VISIBLE);
					loft_bear.setVisibility(View.VISIBLE);
					loft_wave.setVisibility(View.VISIBLE);

					if (Math.abs(x2 - x1) < heightUnit * 2) {
						loft_fish.bitmapY = x1 - x2;
						loft_bear.bitmapY = heightUnit * 2 + x2 - x1;

						loft_fish.invalidate();
						loft_bear.invalidate();

					}
					else {
						loft_fish.bitmapY = heightUnit * 2;
						loft_bear.bitmapY = 0;

						loft_fish.invalidate();
						loft_bear.invalidate();

					}

				}
				if (whichScreenShowed == -1) {
					count_Page.setVisibility(View.INVISIBLE);
					countdown_screen.setVisibility(View.INVISIBLE);
					count_Day.setVisibility(View.INVISIBLE);
				}
			}
		}

		// Pulling up from the lowest two rows scrolls the cover by the drag distance. This works
		// only when the loft and the countdown are both hidden.
		if (mainscreen_Scroller.go() && y1 > 7 * heightUnit) {
			if (y1 - y2 > 50 && loft_bear.getVisibility() == View.INVISIBLE
					&& countdown_screen.getVisibility() == View.INVISIBLE) {
				
				locknum.setVisibility(View.INVISIBLE);
				count_Page.setVisibility(View.VISIBLE);
				mainscreen_Scroller.scrollTo(0, (int) (y1 - y2));

				// Darken the background step by step as the door is pulled up
				for (int i = 0; i < 7; i++) {
					// Each colour threshold sits half a row into a row, and the last one passed
					// wins. With heightUnit 200 and a 450 px drag, i = 0 (100) and i = 1 (300)
					// pass, so TM[1] is applied.
					if (y1 - y2 > i * heightUnit + heightUnit / 2) {
						mainscreen_Scroller.setBackgroundColor(TM[i]);
						mainscreen_Scroller.invalidate();
					}
				}

			}

		}

		// A move with no vertical change, or a downward drag that ends below the eighth row, snaps
		// the cover back.
		if (mainscreen_Scroller.go() && y2 == y1)
			mainscreen_Scroller.scrollTo(0, 0);

		if (mainscreen_Scroller.go() && y2 > 8 * heightUnit && y1 - y2 < 0)
			mainscreen_Scroller.scrollTo(0, 0);

	}

	/**
	 * Runs on ACTION_UP while the loft panel is shown. The down point (x1, y1) is tested against
	 * four boxes given as fractions of the screen: dial, quick unlock, camera and search. Each
	 * launch also finishes the lock.
	 */
	public void click_Shortcut_Ico() {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		Intent intent1 = new Intent("android.media.action.STILL_IMAGE_CAMERA");
		intent1.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED|Intent.FLAG_ACTIVITY_NEW_TASK );
		Intent intent2 = new Intent(this,SearchActivity.class);

		if (y1 < screenHeight / 11 * 10 && y1 > screenHeight / 11 * 9) {
			// With a 1080 px wide screen, one 62nd is about 17.4 px, so the dial box spans x from
			// about 784 to 941.
			if (x1 > screenWidth / 62 * 45 && x1 < screenWidth / 62 * 54) {
				startActivity(intent);
				finish();
			}
		}
		if (y1 < screenHeight / 110 * 95 && y1 > screenHeight / 110 * 85) {
			if (x1 > screenWidth / 62 * 29 && x1 < screenWidth / 62 * 39) {
				// The counter is read before it is incremented, so the first five quick unlocks
				// (stored values 0..4) finish. From the sixth on, only the banner is shown. It is
				// reset to 0 when all nine pairs are solved.
				int max_unlock = (Integer)SharedPreferencesUtils.get(MainActivitybak.this, "max_unlock", 0);
				SharedPreferencesUtils.put(MainActivitybak.this, "max_unlock",
						max_unlock + 1);
				if(max_unlock<5){
				finish();
				}else{
					locknum.setVisibility(View.VISIBLE);
				}
			}
		}
		if (y1 < screenHeight / 110 * 103 && y1 > screenHeight / 110 * 94) {
			if (x1 > screenWidth / 62 * 20 && x1 < screenWidth / 62 * 30) {
				startActivity(intent1);
				finish();
			}
		}

		if (y1 < screenHeight / 110 * 95 && y1 > screenHeight / 110 * 85) {
			if (x1 > screenWidth / 62 * 8 && x1 < screenWidth / 62 * 17) {
				startActivity(intent2);
				finish();
			}
		}
	}

	/**
	 * Runs on ACTION_UP while the cover is visible. It settles the loft panel, and it either opens
	 * the cover onto the word grid or bounces it back.
	 */
	public void up_Screen() {
		if (loft_bear.getVisibility() == View.INVISIBLE) {
			locknum.setVisibility(View.INVISIBLE);
		}

		if (y1 < heightUnit * 7) {

			// A left release longer than one row leaves the loft fully open, with the fish at two
			// rows and the bear at 0.
			if (loft_bear.getVisibility() == View.VISIBLE
					&& x3 - x1 < -heightUnit) {
				loft_fish.bitmapY = heightUnit * 2;
				loft_bear.bitmapY = 0;

				loft_fish.invalidate();
				loft_bear.invalidate();

			}

			// Any other release longer than 50 px that is not that far left closes the loft.
			if (loft_bear.getVisibility() == View.VISIBLE) {
				if (x3 - x1 > -heightUnit) {
					if (Math.abs(x3 - x1) > 50) {
						loft_back.setVisibility(View.INVISIBLE);
						loft_fish.setVisibility(View.INVISIBLE);
						loft_bear.setVisibility(View.INVISIBLE);
						loft_wave.setVisibility(View.INVISIBLE);
					}
				}
			}
		}

		if (y1 > 8 * heightUnit
				&& y1 - y2 > 50 && loft_bear.getVisibility() == View.INVISIBLE
				&& countdown_screen.getVisibility() == View.INVISIBLE) {
			// The cover opens once the finger ended more than half a screen above where it
			// started. With a 1920 px screen, a drag from 1700 to 700 covers 1000, which is over
			// 960. restore shuffles the quiz first, and the cover then animates off screen and is
			// hidden.
			if (y1 - y3 > screenHeight / 2) {

				restore();

				mainscreen_Scroller.startBounceAnim(
						mainscreen_Scroller.getScrollY(),
						(int) screenHeight + mainscreen_Scroller.getScrollY(), 1500);
				mainscreen_Scroller.setVisibility(View.INVISIBLE);
			}

		}
		// A shorter pull bounces the cover back and steps the page counter back by one.
		if (mainscreen_Scroller.go() && y1 > 8 * heightUnit && y1 - y2 > 50
				&& loft_bear.getVisibility() == View.INVISIBLE
				&& countdown_screen.getVisibility() == View.INVISIBLE
				&& y1 - y3 < screenHeight / 2) {
			countP--;
			mainscreen_Scroller.startBounceAnim(mainscreen_Scroller.getScrollY(),
					-(int) Math.abs(y3 - y1), 1000);
		}
		if (mainscreen_Scroller.go())
			mainscreen_Scroller.scrollTo(0, 0);

	}

	/**
	 * The countdown check runs last, so it wins if the countdown and the loft were both visible.
	 */
	public void categories_Which_Screen() {
		if (countdown_screen.getVisibility() == View.INVISIBLE
				&& loft_bear.getVisibility() == View.INVISIBLE) {
			whichScreenShowed = 0;
		}
		if (loft_bear.getVisibility() == View.VISIBLE) {
			whichScreenShowed = 1;
		}
		if (countdown_screen.getVisibility() == View.VISIBLE) {
			whichScreenShowed = -1;
		}
	}

	/**
	 * Resets every row except position in the named column: the tag goes back to NO, the default
	 * image for the theme is restored and the row's second English label is hidden. Position 10
	 * matches no row, so every row is reset. "all" resets both columns.
	 */
	public void change(String choiced, int position) {
		if (choiced == "all") {
			change("englishPictures", 10);
			change("chinesePictures", 10);
		}
		for (int i = 0; i < 9; i++) {
			if (position != i) {
				if (choiced == "chinesePictures") {
					chinesePictures[i].setTag(NO);
					if(theme==4||theme==2 ){
						chinesePictures[i].setImageResource(R.drawable.chinese0);
					}else{
						chinesePictures[i]
								.setImageResource(R.drawable.chinese);
					}
					englishText[i][1].setVisibility(View.INVISIBLE);
				}
				if (choiced == "englishPictures") {
					englishPictures[i].setTag(NO);
					if(theme==4||theme==2 ){
						englishPictures[i].setImageResource(R.drawable.english0);
					}else{
						englishPictures[i]
								.setImageResource(R.drawable.english);
					}
					englishText[i][1].setVisibility(View.INVISIBLE);

				}
			}
		}
	}

	/**
	 * Glow colours that restore picks at random for each label's shadow.
	 */
	int[] color = { Color.parseColor("#FF0000"), Color.parseColor("#FF7F00"),
			Color.parseColor("#FFFF00"), Color.parseColor("#00FF00"),
			Color.parseColor("#00FFFF"), Color.parseColor("#0099FF"),
			Color.parseColor("#6600cc") };
	/**
	 * Overlay images for the themes other than 2. init picks one with nextInt(8), an index from 0
	 * to 7.
	 */
	int[] ab = { R.drawable.h1, R.drawable.h2, R.drawable.h3, R.drawable.h4,
			R.drawable.h5, R.drawable.h6, R.drawable.h7, R.drawable.h8,
			R.drawable.h9 };
	/**
	 * Set to the status-bar height only when the notch callback reports a notch.
	 */
	int pich = 0;

	/**
	 * Size-setup wizard that is shown on first use or when changetext is set. It adds two seek
	 * bars and a button to the frame and walks through three steps, saving each size to
	 * preferences. Every bar starts at 30, which maps to the defaults init reads: 85, 20, 32 and
	 * 30.
	 */
	public void set_Fist_Interphase() {
		seekBar1 = new SeekBar(this);
		seekBar2 = new SeekBar(this);
		next = new Button(this);

		seekBar1.setVisibility(View.INVISIBLE);
		seekBar2.setVisibility(View.INVISIBLE);
		next.setVisibility(View.INVISIBLE);

		point.setVisibility(View.VISIBLE);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		seekBar1.setVisibility(View.VISIBLE);
		seekBar1.setMax(60);
		seekBar1.setProgress(30);
		seekBar1.setLayoutParams(params);

		seekBar2.setVisibility(View.VISIBLE);
		seekBar2.setMax(60);
		seekBar2.setProgress(30);
		seekBar2.setLayoutParams(params);

		next.setVisibility(View.VISIBLE);
		next.setText("下一步");
		next.setTextSize(20);
		next.setTextColor(Color.parseColor("#000000"));
		next.setLayoutParams(params);

		// Themes above 5 put the clock near the bottom, so the controls move to the top of the
		// screen instead.
		if (theme > 5) {

			next.setY(screenHeight / 121 * 10);
			seekBar1.setY(screenHeight / 121 * 21);
			seekBar2.setY(screenHeight / 121 * 28);
		} else {

			seekBar1.setY(screenHeight / 121 * 96);
			seekBar2.setY(screenHeight / 121 * 103);
			next.setY(screenHeight / 121 * 110);
		}


		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// On the final label, the word size is saved and frist_lock is set to 1, so later
				// starts skip the wizard. The cover is also shown again.
				if (next.getText().toString().equals("完成")) {

					SharedPreferencesUtils.put(MainActivitybak.this, "frist_lock",
							1);
					SharedPreferencesUtils.put(MainActivitybak.this,
							"is_change_text", 0);
					changetext = false;
					main_screen.invalidate();
					mainscreen_Scroller.setVisibility(View.VISIBLE);
					point.setVisibility(View.INVISIBLE);
					seekBar2.setVisibility(View.INVISIBLE);
					next.setVisibility(View.INVISIBLE);
					SharedPreferencesUtils.put(MainActivitybak.this, "wordSize",
							seekBar2.getProgress() + 0f);
					
					sendBroadcast(new Intent("android.intent.killwelcome"));
				} else {
					// First press: saves the clock size as progress + 55 and the date size as
					// progress − 10, then shows the countdown. Second press: saves the countdown
					// size as |progress + 2|, switches to the final label, hides the cover so the
					// word grid can be sized, and frees seekBar2 for the word size.
					if (countdown_screen.getVisibility() == View.INVISIBLE) {
						SharedPreferencesUtils.put(MainActivitybak.this, "clockSize",
								seekBar1.getProgress() + 85 - 30 + 0f);
						SharedPreferencesUtils.put(MainActivitybak.this,
								"nowDateSize", seekBar2.getProgress() + 20 - 30
										+ 0f);

						countdown_screen.setVisibility(View.VISIBLE);
						count_Day.setVisibility(View.VISIBLE);
						seekBar2.setVisibility(View.INVISIBLE);
						seekBar1.setProgress(30);
					} else {
						countdown_screen.setVisibility(View.INVISIBLE);
						count_Day.setVisibility(View.INVISIBLE);
						next.setText("完成");
						SharedPreferencesUtils.put(MainActivitybak.this, "count_DaySize",
								Math.abs(0 + seekBar1.getProgress() + 32 - 30)
										+ 0f);

						point.setVisibility(View.INVISIBLE);
						seekBar1.setVisibility(View.INVISIBLE);
						seekBar2.setVisibility(View.VISIBLE);
						seekBar2.setProgress(30);

						mainscreen_Scroller.setVisibility(View.INVISIBLE);
						countdown_screen.setVisibility(View.INVISIBLE);
						count_Day.setVisibility(View.INVISIBLE);
					}
				}
			}
		});

		seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int change;

			public void onProgressChanged(SeekBar arg0, int progress,
					boolean arg2) {
				// Live preview centred on the bar's midpoint. Progress 40 gives a change of +10,
				// so the clock would be 95 or the countdown 42.
				change = progress - 30;
				if (next.getText() == "下一步"
						&& countdown_screen.getVisibility() == View.INVISIBLE) {
					int k = (int) (Math.abs(change + 85));
					clock.setTextSize(k);

				} else {

					int k = (int) (Math.abs(change + 32));
					count_Day.setTextSize(k);
				}
			}

			public void onStartTrackingTouch(SeekBar arg0) {
			}

			public void onStopTrackingTouch(SeekBar arg0) {
			}

		});

		seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int change;

			// While the cover is visible and the first label shows, this bar sizes the date.
			// Otherwise it sizes all 27 word labels at |change + 30|, which equals the progress.
			public void onProgressChanged(SeekBar arg0, int progress,
					boolean arg2) {
				change = progress - 30;

				if (next.getText().toString().equals("下一步")
						&& mainscreen_Scroller.getVisibility() == View.VISIBLE) {
					int k = (int) (Math.abs(change + 20));
					nowDate.setTextSize(k);

				} else {
					for (int i = 0; i < 9; i++) {
						int k = (int) (Math.abs(change + 30));
						chineseText[i].setTextSize(k);
						englishText[i][0].setTextSize(k);
						englishText[i][1].setTextSize(k);
					}
				}
			}

			public void onStartTrackingTouch(SeekBar arg0) {
			}

			public void onStopTrackingTouch(SeekBar arg0) {
			}

		});

		frame.addView(seekBar1);
		frame.addView(seekBar2);
		frame.addView(next);

	}

	/**
	 * Touches are ignored while the wizard button is showing. Returning true on every event keeps
	 * the whole gesture stream coming to this listener.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (next == null || next.getVisibility() == View.INVISIBLE) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				x1 = event.getX();
				y1 = event.getY();

				// Holding the lowest two rows of the visible cover starts a Timer that asks for a
				// refurbish at once and then every 5000 ms. ACTION_UP cancels it.
				if (mainscreen_Scroller.getVisibility() == View.VISIBLE
						&& y1 > 7 * heightUnit
						&& countdown_screen.getVisibility() == View.INVISIBLE) {
					refurbish_timer = new Timer();
					refurbish_timer.schedule(new RefreshTask(), 0, 5000);
				}
				// Once the cover is hidden, a press selects a word cell at once.
				if (mainscreen_Scroller.getVisibility() == View.INVISIBLE) {
					click_Word_View();
				}

				return true;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				x2 = event.getX();
				y2 = event.getY();

				if (mainscreen_Scroller.getVisibility() == View.INVISIBLE) {
					move_Word_View(event);
				} else {
					move_Screen();
				}

				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				if (refurbish_timer != null) {
					refurbish_timer.cancel();
				}
				x3 = event.getX();
				y3 = event.getY();

				if (mainscreen_Scroller.getVisibility() == View.INVISIBLE) {
					up_Word_View();
				} else {
					up_Screen();
					if (countdown_screen.getVisibility() == View.INVISIBLE) {
						count_Page.setVisibility(View.INVISIBLE);
					}
				}
				categories_Which_Screen();

				// The shortcut icons are tested only while the loft panel is visible, which is the
				// value 0 in this check.
				if (loft_bear.getVisibility() == 0) {
					click_Shortcut_Ico();
				}

			}

		}

		return true;
	}

	/**
	 * Seven background colours for the darkening in move_Screen, indexed by how many rows have
	 * been pulled. The first entry is the same R.id.CIRCLE value given to the PullDoorView
	 * constructor.
	 */
	int[] TM = { R.id.CIRCLE, 1946550272, 1762000896, 1577451520, 1392902144,
			1208352768, 1023803392 };
	MyMarqueeTextView bearnum;

	/**
	 * Builds the whole screen. It must run after lockView is inflated and the screen size is
	 * known. Layers added later draw on top: the English pictures in the base view, the English
	 * labels, the meaning pictures, the meaning labels, then the cover, the banner and the unlock
	 * image.
	 */
	public void init() {
		theme = (Integer) SharedPreferencesUtils.get(this, "theme", 4);
		widthUnit = screenWidth / 5;
		heightUnit = screenHeight / 9;


		setContentView(R.layout.activity_main);

		notchScreenManager.setDisplayInNotch(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		frame = (FrameLayout) lockView.findViewById(R.id.mylayout0);
	
		View view2, view3, view4;

		view2 = View.inflate(this, R.layout.english_layout_1, null);
		view3 = View.inflate(this, R.layout.english_layout_2, null);
		view4 = View.inflate(this, R.layout.english_layout_3, null);

		frame.addView(view2);
		frame.addView(view3);
		frame.addView(view4);

		// Wires the nine rows through view_Id. Every picture starts with tag NO, meaning not
		// selected.
		for (int i = 0; i < 9; i++) {
			englishText[i][0] = (MyMarqueeTextView) view2
					.findViewById(view_Id[i][1]);
			englishText[i][1] = (MyMarqueeTextView) view2
					.findViewById(view_Id[i][2]);
			englishText[i][1].setVisibility(View.INVISIBLE);

			englishPictures[i] = (EasyImage) lockView
					.findViewById(view_Id[i][0]);
			englishPictures[i].setTag(NO);

			chinesePictures[i] = (EasyImage) view3
					.findViewById(view_Id[i][3]);
			chinesePictures[i].setTag(NO);

			if(theme==4||theme==2 ){
				englishPictures[i].setImageResource(R.drawable.english0);
				chinesePictures[i].setImageResource(R.drawable.chinese0);
			}

			chineseText[i] = (MyMarqueeTextView) view4
					.findViewById(view_Id[i][4]);
			
			chineseText[i].setTextSize(30);
			chineseText[i].setHeight((int) heightUnit);
			
			// The meaning labels span two of the five width units. forBack places them at unit 3,
			// to the right of the meaning pictures at unit 2.
			chineseText[i].setWidth((int) (((float) widthUnit) * 2));
			englishText[i][0].setTextSize(30);
			englishText[i][1].setTextSize(30);

			englishText[i][0].setShadowLayer(10f, 0f, 0f, Color.BLACK);
			englishText[i][1].setShadowLayer(10f, 0f, 0f, Color.BLACK);

			chineseText[i].setShadowLayer(10f, 0f, 0f, Color.BLACK);

		}
		
		NotchScreenManager.getInstance().getNotchInfo(MainActivitybak.this, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {

                if (notchScreenInfo.hasNotch) {
                	pich = StatusBarTool.getStatusBarHeight(MainActivitybak.this);                }

            }
            });




		main_screen = new MyImageView(this, 0, 0, screenWidth,
				screenHeight, R.drawable.main_screen5);
		countdown_screen = new MyImageView(this, 0, 0, screenWidth,
				screenHeight, R.drawable.countdown_screen);

		loft_back = new MyImageView(this, 0, 0, screenWidth,
				screenHeight, R.drawable.loft_back);
		loft_fish = new MyImageView(this, 0, 0, screenWidth,
				screenHeight, R.drawable.loft_fish);
		loft_bear = new MyImageView(this, 0, 2 * heightUnit,
				screenWidth, screenHeight, R.drawable.loft_bear);
		loft_wave = new MyImageView(this, 0, 0, screenWidth,
				screenHeight, R.drawable.loft_wave);
		open_lock = new MyImageView(this, 0, 0, screenWidth,
				screenHeight, R.drawable.open_lock);

		point = new MyImageView(this, 0, 0, screenWidth,
				screenHeight, R.drawable.truerule);

		// For datebaseID 3, the countdown image built just above is replaced with another one.
		if ((Integer) SharedPreferencesUtils.get(this, "datebaseID", 1) == 3) {
			countdown_screen = new MyImageView(this, 0, 0, screenWidth,
					screenHeight, R.drawable.countdown_screen2);
		}
		
		point.setVisibility(View.INVISIBLE);
		if (theme == 2) {
			above = new MyImageView(this, 0, 0, screenWidth,
					screenHeight, R.drawable.bu);
		} else {
			Random r = new Random();
			int t = r.nextInt(8);
			above = new MyImageView(this, 0, 0, screenWidth,
					screenHeight, ab[t]);
		}


		// The overlay is drawn at a quarter opacity and is added only for themes 4 and 2.
		above.setAlpha(0.25f);
		if(theme==4||theme==2){
		frame.addView(above);
		}





		// Banner that click_Shortcut_Ico shows once quick unlock has been used too often in a row.
		locknum=new TextView(this);
		locknum.setText("快速解锁连续使用超过5次已禁用");
		locknum.setTextSize(16);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		locknum.setLayoutParams(layoutParams);
		locknum.setY(screenHeight / 121 * 116);
		locknum.setTextColor(Color.BLACK);
		locknum.setBackgroundColor(Color.RED);
		locknum.setGravity(Gravity.CENTER);
		locknum.getBackground().setAlpha(211);
		locknum.setVisibility(View.INVISIBLE);

		// Themes other than 4 use their own cover image, blank loft layers and a plain tool image.
		if (theme != 4) {
			main_screen.setPicture(mainpicture[theme]);
			loft_back.setPicture(R.drawable.kong);
			loft_fish.setPicture(R.drawable.kong);
			loft_wave.setPicture(R.drawable.kong);
			loft_bear.setPicture(R.drawable.tool);
		}

		count_Day = new TextView(this);
		
		count_Day.setText("365");
		count_Day.setGravity(Gravity.CENTER);
		count_Day.setTextColor(Color.RED);
		count_Day.setTextSize(32);
		count_Day.setHeight((int) screenHeight*10/121);
		count_Day.setWidth((int) (((float) screenWidth)));
		count_Day.setPadding(0, (int)(screenHeight/121*79),
				0, (int)(screenHeight/121*31+4));
		count_Day.getPaint().setFakeBoldText(true);

		count_Page = new TextView(this);
		count_Page.setTextColor(Color.BLACK);
		count_Page.setTextSize(16);
		count_Page.setGravity(Gravity.CENTER);
		count_Page.setHeight((int) screenHeight*4/121);
		count_Page.setWidth((int) (((float) screenWidth)));
		count_Page.setPadding(0, (int) (screenHeight/121*109),
				0, (int)(screenHeight/121*8));
		count_Page.setVisibility(View.INVISIBLE);
		count_Page.getPaint().setFakeBoldText(true);

		clock = new DigitalClock(this);
		clock.setTextColor(Color.BLACK);
		clock.setTextSize(85);
		clock.setGravity(Gravity.CENTER_HORIZONTAL);

		clock.setY(heightUnit);

		nowDate = new TextView(this);
		time = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		todaydata = sdf.format(time).toString();
		
		 SharedPreferencesUtils appconfig = MainActivitybak.this.appconfig;
		String count_date;
		try {
			// Same countdown calculation as the minute-tick receiver, so the value is right before
			// the first tick.
			count_date = new CountDateHelp(todaydata, "" + (((Integer)SharedPreferencesUtils.get(MainActivitybak.this, "datebaseID", 1)).intValue()==3 ? todaydata.subSequence(0, 4)+"0607":todaydata.subSequence(0, 4)+"1231"	)).getCountDate();
		} catch (ParseException e) {
			count_date="365";
			e.printStackTrace();
		}
		count_Day.setText(count_date);

		nowDate.setText(MyDateUtil.getChangeDateFormat(time) + "\t"
				+ MyDateUtil.getChangeWeekFormat(time));

		nowDate.setTextColor(Color.BLACK);
		nowDate.setTextSize(20);
		nowDate.setGravity(Gravity.CENTER_HORIZONTAL);
		nowDate.setY(screenHeight/110*28);

		loft_back.setVisibility(View.INVISIBLE);
		loft_fish.setVisibility(View.INVISIBLE);
		loft_bear.setVisibility(View.INVISIBLE);
		loft_wave.setVisibility(View.INVISIBLE);
		open_lock.setVisibility(View.INVISIBLE);
		countdown_screen.setVisibility(View.INVISIBLE);

		if (theme == 4) {
			count_Page.setTextColor(Color.parseColor("#cfffffff"));
		}
		if (theme == 5) {

			clock.setTextColor(Color.parseColor("#bfffffff"));
			nowDate.setTextColor(Color.parseColor("#bfffffff"));

			count_Page.setTextColor(Color.WHITE);
			clock.setShadowLayer(10f, 0f, 0f, Color.BLACK);
			nowDate.setShadowLayer(10f, 0f, 0f, Color.BLACK);
		}
		// Once today's plan is done, the page counter turns bold green with a shadow.
		if (mission_is_ok() == true) {
			count_Page.setShadowLayer(10f, 0f, 0f, Color.BLACK);
			count_Page.setTextColor(Color.parseColor("#22ac38"));
			count_Page.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
		// Themes above 5 move the clock and the date to the bottom and colour them by theme.
		if (theme > 5) {
			clock.setY(screenHeight/121*90);
			nowDate.setY(screenHeight/121*108);
			count_Page.setPadding(0, (int)(screenHeight/121*114), 0, (int)(screenHeight/121*3));

			clock.setTextColor(Color.WHITE);
			nowDate.setTextColor(Color.WHITE);
			count_Page.setTextColor(Color.WHITE);

			if (theme == 6) {
				clock.setTextColor(Color.parseColor("#e4007f"));
				nowDate.setTextColor(Color.parseColor("#e4007f"));
			}
			if (theme == 8) {
				clock.setTextColor(Color.YELLOW);
			}
			if (mission_is_ok() == true) {
				count_Page.setShadowLayer(10f, 0f, 0f, Color.BLACK);
				count_Page.setTextColor(Color.parseColor("#22ac38"));
				count_Page.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			}
			clock.setShadowLayer(10f, 0f, 0f, Color.BLACK);
			nowDate.setShadowLayer(10f, 0f, 0f, Color.BLACK);
		}

		count_Day.setVisibility(View.INVISIBLE);

		mainscreen_Scroller = new PullDoorView(this,R.id.CIRCLE);
		mainscreen_Scroller.addView(main_screen);
		mainscreen_Scroller.addView(point);
		mainscreen_Scroller.addView(clock);
		mainscreen_Scroller.addView(nowDate);
		mainscreen_Scroller.addView(count_Page);

		// Weather layer for theme 4 while today's plan is unfinished. rainstate raises the drop
		// count and the rf value and swaps pictures: 0 gives 72 drops but no rain view, 1 gives
		// 81, 2 gives 117 and 5.7, 3 gives 153 and 6.7, and above 3 gives 189 and 7.2 with the
		// bear gone and a notice.
		if (mission_is_ok() == false&&theme==4) {
			int rainstate=getplaninfo.getOldDAO().getrainstate();
				int count = 72;
				AttributeSet attributeSet = Xml.asAttributeSet(this
						.getResources().getXml(R.layout.english_layout_0));
				if (rainstate == 1)
					count = 81;
				float rf=4.7f;
				if (rainstate == 2) {
					count = 117;
					rf=5.7f;
					main_screen.setPicture(R.drawable.rain_main_screen5_bear);
				}
				if (rainstate == 3) {
					count = 153;
					rf=6.7f;
					main_screen
							.setPicture(R.drawable.rain_main_screen5_all);
					loft_fish.setPicture(R.drawable.rain_loft_fish);
					loft_bear.setPicture(R.drawable.rain_loft_bear);
				}

				if (rainstate > 3) {
					count = 189;
					rf=7.2f;
					main_screen
							.setPicture(R.drawable.rain_main_screen5);
					loft_back.setPicture(R.drawable.kong);
					loft_fish.setPicture(R.drawable.kong);
					loft_wave.setPicture(R.drawable.kong);
					loft_bear.setPicture(R.drawable.rain_tool);
					bearnum = new MyMarqueeTextView(this);
					bearnum.setText("+  天气严寒，您的小熊逃难去了…  -");
					bearnum.setTextSize(16);
					FrameLayout.LayoutParams bearParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.WRAP_CONTENT);
					bearnum.setLayoutParams(bearParams);
					bearnum.setY(screenHeight / 121 * 116);
					bearnum.setTextColor(Color.WHITE);
					bearnum.setGravity(Gravity.CENTER);
					bearnum.setAlpha(0.5f);
					mainscreen_Scroller.addView(bearnum);
				}
				mainscreen_Scroller.addView(loft_back);
				mainscreen_Scroller.addView(loft_fish);
				mainscreen_Scroller.addView(countdown_screen);
				mainscreen_Scroller.addView(loft_bear);
				mainscreen_Scroller.addView(loft_wave);
				mainscreen_Scroller.addView(count_Day);

				if (rainstate > 0) {
					Rainplay rainplay = new Rainplay(this, attributeSet, count,rf);
					rainplay.setBackgroundColor(Color.parseColor("#00000000"));
					mainscreen_Scroller.addView(rainplay);
				}

			
			} else {
				mainscreen_Scroller.addView(loft_back);
				mainscreen_Scroller.addView(loft_fish);
				mainscreen_Scroller.addView(countdown_screen);
				mainscreen_Scroller.addView(loft_bear);
				mainscreen_Scroller.addView(loft_wave);
				mainscreen_Scroller.addView(count_Day);
			}

			// The banner and the unlock image go on top of the cover, so they stay visible while
			// it moves.
			frame.addView(mainscreen_Scroller);
			frame.addView(locknum);

			frame.addView(open_lock);

			// First run: the wizard is shown and the current learn day's words are loaded on a
			// pool thread. The arrays are written from that thread and then used on the handler
			// thread.
			if ((Integer) SharedPreferencesUtils.get(this, "frist_lock", 0) == 0) {
				set_Fist_Interphase();
				if (needthread == true) {
					cachedThreadPool.execute(new Runnable() {
						public void run() {
							int k = getplaninfo.getLEARNDATA();
							showwordarray = wd.getShowWordArray(k);
							shownum = wd.getN();
							raw_Word = wd.getRawWordArray(k);
							handler.post(new Runnable() {
								public void run() {
									// In normal mode the cover rows are filled with the first nine
									// entries and refresh resumes at entry 9. In compatible mode
									// the cover is hidden, so the shuffled quiz is dealt instead.
									if (is_compatible == 0) {
										for (int i = 0; i < 9; i++) {

											englishText[i][0]
													.setText(showwordarray[i][1]);
											englishText[i][1]
													.setText(showwordarray[i][2]);
											chineseText[i]
													.setText(showwordarray[i][2]);
										}
										refurbish_number = 9;
									} else {
										restore();
									}
								}
							});
						}
					});
				}

			} else {
				if (changetext == true)
					set_Fist_Interphase();

				// A later unlock on the same day only reloads the current learn day.
				if (SharedPreferencesUtils.get(this, "last_data", "0").equals(
						todaydata) == true) {
					if (needthread == true) {

						cachedThreadPool.execute(new Runnable() {
							public void run() {
								int k = getplaninfo.getLEARNDATA();
								showwordarray = wd.getShowWordArray(k);
								shownum = wd.getN();
								raw_Word = wd.getRawWordArray(k);
								handler.post(new Runnable() {
									public void run() {
										if (is_compatible == 0) {
											for (int i = 0; i < 9; i++) {

												englishText[i][0]
														.setText(showwordarray[i][1]);
												englishText[i][1]
														.setText(showwordarray[i][2]);
												chineseText[i]
														.setText(showwordarray[i][2]);
											}
											refurbish_number = 9;
										} else {
											restore();
										}
									}
								});
							}
						});
					}
				} else {
					// The previous last_data is kept before it is overwritten with today's date,
					// so the day record the pool task inserts carries the previous date string.
					final String previous_data = (String) SharedPreferencesUtils.get(
							MainActivitybak.this, "last_data", "0");
					SharedPreferencesUtils.put(MainActivitybak.this, "last_data",
							todaydata);
					if (needthread == true) {
						// First unlock of a new day: record yesterday's result and advance the plan
						cachedThreadPool.execute(new Runnable() {

							public void run() {
								 SharedPreferencesUtils appconfig = MainActivitybak.this.appconfig;
								int datebaseID=(Integer) SharedPreferencesUtils.get(MainActivitybak.this,
										"datebaseID", 1); 
								int LEARN_DATA = getplaninfo.getLEARNDATA();
								int last_wordID = getplaninfo.getLastWord();
								 SharedPreferencesUtils appconfig2 = MainActivitybak.this.appconfig;
								int plan_words = (Integer) SharedPreferencesUtils.get(MainActivitybak.this,
										"plan_words", 18);
								 SharedPreferencesUtils appconfig3 = MainActivitybak.this.appconfig;
								String last_data = previous_data;

								// Example with last_wordID 100 and plan_words 18: the new range
								// runs from 100 to 119, and 118 is stored as the next last word.
								int start_wordID = last_wordID;
								last_wordID = last_wordID + plan_words + 1;
								LEARN_DATA = LEARN_DATA + 1;
								int is_choiced;

								// Checks whether the day just ended (LEARN_DATA − 1) was
								// completed. The record is saved under the previous date.
								if (wd.plan_is_ok(LEARN_DATA - 1) == 0)
									is_choiced = 0;
								else
									is_choiced = 1;

								wd.day_record_insert(is_choiced + "", last_data);

								// An unfinished day keeps the plan where it was and reloads that
								// same day's words. No preference is changed.
								if (is_choiced == 0) {
									showwordarray = wd.getShowWordArray(LEARN_DATA - 1);
									shownum = wd.getN();
									raw_Word = wd.getRawWordArray(LEARN_DATA - 1);
								} else {
									int finish_day=getplaninfo.getFinishDay();
									
									// When the plan first runs past date_end, last_wordID is
									// clamped to date_end + 1 and the finish day is saved under
									// the key for this datebaseID. The local finish_day stays 0
									// for the rest of this run.
									if(finish_day==0&&last_wordID>date_end){
										last_wordID=date_end+1;
										if(datebaseID==1){
											 appconfig = MainActivitybak.this.appconfig;
												SharedPreferencesUtils.put(MainActivitybak.this,
														"finish_day",LEARN_DATA);
											}
										if(datebaseID==2){
											 appconfig = MainActivitybak.this.appconfig;
												SharedPreferencesUtils.put(MainActivitybak.this,
														"finish_day2",LEARN_DATA);
											}
										if(datebaseID==3){
											 appconfig = MainActivitybak.this.appconfig;
												SharedPreferencesUtils.put(MainActivitybak.this,
														"finish_day3",LEARN_DATA);
											}
										if(datebaseID==4){
											 appconfig = MainActivitybak.this.appconfig;
												SharedPreferencesUtils.put(MainActivitybak.this,
														"finish_day4",LEARN_DATA);
											}
									}
									
									// After the recorded finish day, the day count starts again at
									// 1. For example, with finish_day 40 and a previous day of 40,
									// LEARN_DATA goes from 41 to 1.
									if(finish_day==LEARN_DATA-1) {
										LEARN_DATA=0;
										LEARN_DATA = LEARN_DATA + 1;
									}

									// Each word list keeps its own keys. Lists 2 to 4 add their
									// number as a suffix. The last word is advanced only while no
									// finish day was recorded.
									if(datebaseID==1)
									{appconfig = MainActivitybak.this.appconfig;
                                     SharedPreferencesUtils.put(MainActivitybak.this, "learn_data",
											LEARN_DATA );
                                     if(finish_day==0){
                                     appconfig = MainActivitybak.this.appconfig;
                                     SharedPreferencesUtils.put(MainActivitybak.this, "last_wordID",
                                    		 last_wordID-1);
                                     }
									}
									
									if(datebaseID==2)
									{appconfig = MainActivitybak.this.appconfig;
                                     SharedPreferencesUtils.put(MainActivitybak.this, "learn_data2",
											LEARN_DATA );
                                     if(finish_day==0){
                                     appconfig = MainActivitybak.this.appconfig;
                                     SharedPreferencesUtils.put(MainActivitybak.this, "last_wordID2",
                                    		 last_wordID-1);
                                     }
									}

									if(datebaseID==3)
									{appconfig = MainActivitybak.this.appconfig;
                                     SharedPreferencesUtils.put(MainActivitybak.this, "learn_data3",
											LEARN_DATA );
                                     if(finish_day==0){
                                     appconfig = MainActivitybak.this.appconfig;
                                     SharedPreferencesUtils.put(MainActivitybak.this, "last_wordID3",
                                    		 last_wordID-1);
                                     }
									}
									
									if(datebaseID==4)
									{appconfig = MainActivitybak.this.appconfig;
                                     SharedPreferencesUtils.put(MainActivitybak.this, "learn_data4",
											LEARN_DATA );
                                     if(finish_day==0){
                                     appconfig = MainActivitybak.this.appconfig;
                                     SharedPreferencesUtils.put(MainActivitybak.this, "last_wordID4",
                                    		 last_wordID-1);
                                     }
									}

									// Marks the new range with the new learn day in the database,
									// except in supermode.
									if (finish_day == 0) {
										 SharedPreferencesUtils appconfig4 = MainActivitybak.this.appconfig;
										if ((Integer)SharedPreferencesUtils.get(MainActivitybak.this,
												"supermode", 0)!=1)
										wd.update_learn_data(start_wordID + "",
												last_wordID + "", LEARN_DATA + "");
									}

									showwordarray = wd.getShowWordArray(LEARN_DATA);
									shownum = wd.getN();
									raw_Word = wd.getRawWordArray(LEARN_DATA);
								}

								handler.post(new Runnable() {
									public void run() {
										if (is_compatible == 0) {
											for (int i = 0; i < 9; i++) {
												englishText[i][0]
														.setText(showwordarray[i][1]);

												englishText[i][1]
														.setText(showwordarray[i][2]);

												chineseText[i]
														.setText(showwordarray[i][2]);
											}
											refurbish_number = 9;
										} else {
											restore();
										}
									}
								});
							}
						});
					}
				}

				// Outside the wizard, the saved sizes are applied. The page counter uses two
				// thirds of the countdown size, and the banners use that minus 3: 32 gives about
				// 21.3 and 18.3.
				if (changetext == false) {
					clock.setTextSize((Float) SharedPreferencesUtils.get(this,
							"clockSize", 85f));
					nowDate.setTextSize((Float) SharedPreferencesUtils.get(this,
							"nowDateSize", 20f));
					count_Day.setTextSize((Float) SharedPreferencesUtils.get(this,
							"count_DaySize", 32f));

					count_Page.setTextSize((Float) SharedPreferencesUtils.get(
							this, "count_DaySize", 32f) / 3 * 2);
					
					locknum.setTextSize((Float) SharedPreferencesUtils.get(
							this, "count_DaySize", 32f) / 3 * 2 - 3);
					
					if(bearnum!=null)
					bearnum.setTextSize((Float) SharedPreferencesUtils.get(
							this, "count_DaySize", 32f) / 3 * 2 - 3);

					for (int i = 0; i < 9; i++) {
						chineseText[i].setTextSize((Float) SharedPreferencesUtils
								.get(this, "wordSize", 30f));
						englishText[i][0]
								.setTextSize((Float) SharedPreferencesUtils.get(
										this, "wordSize", 30f));
						englishText[i][1]
								.setTextSize((Float) SharedPreferencesUtils.get(
										this, "wordSize", 30f));
					}

				}
			}

			clock.setTypeface(mTypeface);
			locknum.setTypeface(mTypeface);
			count_Day.setTypeface(mTypeface);
			count_Page.setTypeface(mTypeface);
			nowDate.setTypeface(mTypeface);

			for (int i = 0; i < 9; i++) {
				englishText[i][0].setTypeface(mTypeface);
				englishText[i][1].setTypeface(mTypeface);
				chineseText[i].setTypeface(mTypeface);
			}

			StatusBarTool.setTranslucent(this);

			// Touches on the frame are routed to onTouch, which covers the grid and every layer
			// above it.
			frame.setOnTouchListener(this);
		}

	/**
	 * Deals the nine raw_Word rows into the two columns in separate RandomArray orders. The
	 * English label and the meaning label get the word's key as their tag, and up_Word_View
	 * compares these keys. Each label also gets a random glow colour.
	 */
	public void restore() {
		RandomArray a = new RandomArray();
		int[] englishRandom;
		englishRandom = (int[]) a.creat_RandomArray(9);
		int[] chineseRandom;
		chineseRandom = (int[]) new RandomArray().creat_RandomArray(9);

		Random r = new Random();

		for (int i = 0; i < 9; i++) {
			englishText[i][0]
					.setText(raw_Word[englishRandom[i]][0]);
			englishText[i][1]
					.setText(raw_Word[englishRandom[i]][1]);
			englishText[i][0].setTag(raw_Word[englishRandom[i]][2]);

			englishText[i][0]
					.setShadowLayer(7f, 0f, 0f, color[r.nextInt(7)]);
			englishText[i][1]
					.setShadowLayer(7f, 0f, 0f, color[r.nextInt(7)]);

			chineseText[i]
					.setText(raw_Word[chineseRandom[i]][1]);
			chineseText[i]
					.setTag(raw_Word[chineseRandom[i]][2]);

			chineseText[i].setShadowLayer(7f, 0f, 0f, color[r.nextInt(7)]);
		}

	}

	/**
	 * Picks the row from y1: with heightUnit 213, y1 = 500 falls in row 2. x1 beyond two width
	 * units means the meaning column. A cell is highlighted only if it is still unselected and its
	 * label is still visible.
	 */
	public void click_Word_View() {
		int i;
		for (i = 0; i < 9; i++) {
			if (y1 > i * heightUnit && y1 < (i + 1) * heightUnit
					&& x1 > widthUnit * 2) {
				// The identity test works because setTag autoboxes through Integer.valueOf, which
				// returns cached objects for small values such as 0 and 1.
				if (chinesePictures[i].getTag() == Integer.valueOf(NO)
						&& chineseText[i]
								.getVisibility() == View.VISIBLE) {
					change("chinesePictures", i);

					if(theme==4||theme==2 ){
						chinesePictures[i].setImageResource(R.drawable.chinese02);
                   }else{
                	   chinesePictures[i].setImageResource(R.drawable.chinese2);
                   }
					
					if (isSound == 1) {
						soundPool.play(
								(Integer) musicId.get(i + 1),
								1,
								1,
								0,
								0,
								1);
					}

				}

				// The loop stops at the row under the finger whether or not that cell changed.
				break;
			}
			if (y1 > i * heightUnit && y1 < (i + 1) * heightUnit
					&& x1 < widthUnit * 2) {
				if (englishPictures[i].getTag() == Integer.valueOf(NO)
						&& englishText[i][0]
								.getVisibility() == View.VISIBLE) {
					change("englishPictures", i);
					if(theme==4||theme==2 ){
						englishPictures[i].setImageResource(R.drawable.english02);
	                   }else{
	                	   englishPictures[i].setImageResource(R.drawable.english2);
	                   }	
					if (isSound == 1)
						soundPool.play(
								(Integer) musicId.get(i + 10),
								1,
								1,
								0,
								0,
								1);
				}

				break;
			}

		}
	}

	/**
	 * Runs on ACTION_MOVE while the grid is exposed. A horizontal drag to the right over the
	 * meaning column drags that row sideways and shows its hidden second label. A vertical move of
	 * more than one row instead selects the cell under the finger, so sliding picks an item.
	 */
	public void move_Word_View(MotionEvent event) {
		int i;
		if (x2 - x1 > 50 && Math.abs(y2 - y1) < 50) {

			for (i = 0; i < 9; i++) {
				if (englishText[i][0]
						.getVisibility() == View.VISIBLE
						&& y2 > i * heightUnit
						&& y2 < (i + 1) * heightUnit
						&& x2 > widthUnit * 2) {

					forBack(i);
					change("all", 10);
					dragTo(i, event);
					break;
				}
			}
		}

		// Vertical selection clears the other column and every other row of this column, then
		// marks the cell YES, with its sound, if it was unselected and visible.
		if (Math.abs(y2 - y1) > heightUnit) {
			for (i = 0; i < 9; i++) {
				if (y2 > i * heightUnit && y2 < (i + 1) * heightUnit
						&& x2 > widthUnit * 2) {
					forBack(i);
					change("englishPictures", 10);
					change("chinesePictures", i);

					if (chinesePictures[i].getTag() == Integer.valueOf(NO)
							&& chineseText[i]
									.getVisibility() == View.VISIBLE) {

						if(theme==4||theme==2 ){
							chinesePictures[i].setImageResource(R.drawable.chinese02);
		                   }else{
		                	   chinesePictures[i].setImageResource(R.drawable.chinese2);
		                   }	
						

						if (isSound == 1)
							soundPool.play(
									(Integer) musicId.get(i + 1),
									1,
									1,
									0,
									0,
									1);

						chinesePictures[i].setTag(YES);
						

					}

					return;
				}

				if (y2 > i * heightUnit && y2 < (i + 1) * heightUnit
						&& x2 < widthUnit * 2) {
					change("chinesePictures", 10);
					change("englishPictures", i);

					if (englishPictures[i].getTag() == Integer.valueOf(NO)
							&& englishText[i][0]
									.getVisibility() == View.VISIBLE) {
						if(theme==4||theme==2 ){
							englishPictures[i].setImageResource(R.drawable.english02);
		                   }else{
		                	   englishPictures[i].setImageResource(R.drawable.english2);
		                   }	
						if (isSound == 1)
							soundPool.play(
									(Integer) musicId.get(i + 10),
									1,
									1,
									0,
									0,
									1);

						englishPictures[i].setTag(YES);
					}
					return;
				}
			}
		}

	}

	/**
	 * The picture follows the finger and the label is placed at x − 2w + 3w, so it stays one width
	 * unit to the right. With w = 216 and x = 600, the label lands at 816.
	 */
	public void dragTo(int i, MotionEvent event) {

		chinesePictures[i].setX(event.getX());
		column_3_Move_X = event.getX();
		column_3_Stop_X = (int) (column_3_Move_X - 2 * widthUnit);

		chineseText[i].setX(column_3_Stop_X + widthUnit * 3);
		englishText[i][1].setVisibility(View.VISIBLE);
	}

	/**
	 * Puts every row except j back in its home position and hides its second label. Passing 10
	 * resets all rows.
	 */
	public void forBack(int j) {
		for (int i = 0; i < 9; i++) {
			if (j != i) {

				chinesePictures[i].setX(widthUnit * 2);

				englishText[i][1].setVisibility(View.INVISIBLE);

				chineseText[i].setX(widthUnit * 3);
			}
		}
	}

	/**
	 * Runs on ACTION_UP over the grid. A release less than one width unit from the press selects
	 * the cell under it. Then the last selected English row and the last selected meaning row are
	 * compared by tag.
	 */
	public void up_Word_View() {
		int i;
		forBack(10);

		// While no mistakes have been made, the unlock image shows its first stage.
		if (now_ErrorChoice == 0) {
			open_lock.setPicture(R.drawable.l1);
			open_lock.invalidate();
		}

		for (i = 0; i < 9; i++) {
			if (Math.abs(x3 - x1) < widthUnit && y3 > i * heightUnit
					&& y3 < (i + 1) * heightUnit && x3 > widthUnit * 2
					&& chineseText[i].getVisibility() == View.VISIBLE) {
				change("chinesePictures", i);
				chinesePictures[i].setTag(YES);

				if(theme==4||theme==2 ){
					chinesePictures[i].setImageResource(R.drawable.chinese02);
               }else{
            	   chinesePictures[i].setImageResource(R.drawable.chinese2);
               }	
				
			}
			if (Math.abs(x3 - x1) < widthUnit && y3 > i * heightUnit
					&& y3 < (i + 1) * heightUnit && x3 < widthUnit * 2
					&& englishText[i][0]
							.getVisibility() == View.VISIBLE) {

				change("englishPictures", i);
				englishPictures[i].setTag(YES);

				if(theme==4||theme==2 ){
					englishPictures[i].setImageResource(R.drawable.english02);
               }else{
            	   englishPictures[i].setImageResource(R.drawable.english2);
               }
				// With voice on, tapping an English word speaks it through OpenAssestsMp3.
				if (isVoiced == YES) {
					 
					OpenAssestsMp3.openAssestsMp3(MainActivitybak.this, englishText[i][0].getText().toString(), mTextToSpeech);
				}
			}
		}

		int isEnglish = -1;
		int isChinese = -1;
		for (i = 0; i < 9; i++) {
			if (englishPictures[i].getTag() == Integer.valueOf(YES))
				isEnglish = i;
			if (chinesePictures[i].getTag() == Integer.valueOf(YES))
				isChinese = i;
		}

		// The two selected rows need not share an index, because restore deals the columns in
		// separate orders.
		if (isEnglish != -1 && isChinese != -1) {
			if (((String) englishText[isEnglish][0]
					.getTag())
					.equals((String) chineseText[isChinese]
							.getTag())) {
				englishText[isEnglish][0]
						.setVisibility(View.INVISIBLE);
				englishText[isEnglish][1]
						.setVisibility(View.INVISIBLE);
				chineseText[isChinese]
						.setVisibility(View.INVISIBLE);

				change("all", 10);

				// lbook holds the matched key for the pool task. The right count and the day's
				// choice are saved before the UI checks progress.
				lbook = (String) englishText[isEnglish][0].getTag();

	
				if (needthread == true)
					cachedThreadPool.execute(new Runnable() {
						public void run() {
							wd.update_right_time(lbook);
							wd.update_is_choiced(todaydata, lbook);
							handler.post(new Runnable() {
								public void run() {
									now_RightChoice = 0;

									// Progress is the number of hidden meaning labels. When it
									// reaches nine, the quick-unlock counter is reset and the
									// unlock image grows by 1.3 times over 1400 ms. The lock
									// finishes when the animation ends.
									for (int i = 0; i < 9; i++) {
										if (chineseText[i]
												.getVisibility() == View.INVISIBLE) {
											now_RightChoice++;
										}
									}

									if (now_RightChoice == max_RightChoice) {

										SharedPreferencesUtils.put(
												MainActivitybak.this,
												"max_unlock", 0);
										// The unlock image is made visible only when sound is on.
										// The animation and the finish still run when it is off.
										if (isSound == YES)
											open_lock.setVisibility(View.VISIBLE);
										AnimationSet animationSet = new AnimationSet(
												true);
										ScaleAnimation scaleAnimation = new ScaleAnimation(
												1.0f, 1.3f, 1.0f, 1.3f,
												Animation.RELATIVE_TO_SELF,
												0.5f,
												Animation.RELATIVE_TO_SELF,
												0.5f);
										scaleAnimation.setDuration(1400);
										animationSet.addAnimation(scaleAnimation);
										open_lock.startAnimation(animationSet);

										animationSet
												.setAnimationListener(new Animation.AnimationListener() {

													public void onAnimationEnd(
															Animation animation) {

														finish();
													}

													public void onAnimationRepeat(
															Animation animation) {
													}

													public void onAnimationStart(
															Animation animation) {
													}

												});

										START = YES;


									}

									// A horizontal swipe longer than one unit with little vertical
									// travel clears any selection left after a match.
									if (Math.abs(x3 - x1) > widthUnit
											&& Math.abs(y3 - y1) < heightUnit) {
										change("all", 10);
									}

								}
							});

						}
					});

			} else {

				lbook = (String) englishText[isEnglish][0]
						.getTag();

				
				// Each wrong pair moves the unlock image one stage further, up to the last stage
				// from the ninth mistake on. It also vibrates for 300 ms, clears both columns and
				// saves an error for the English word's key.
				now_ErrorChoice++;
				if (now_ErrorChoice == 1)
					open_lock.setPicture(R.drawable.l2);
				if (now_ErrorChoice == 2)
					open_lock.setPicture(R.drawable.l3);
				if (now_ErrorChoice == 3)
					open_lock.setPicture(R.drawable.l4);
				if (now_ErrorChoice == 4)
					open_lock.setPicture(R.drawable.l5);
				if (now_ErrorChoice == 5)
					open_lock.setPicture(R.drawable.l6);
				if (now_ErrorChoice == 6)
					open_lock.setPicture(R.drawable.l7);
				if (now_ErrorChoice == 7)
					open_lock.setPicture(R.drawable.l8);
				if (now_ErrorChoice == 8)
					open_lock.setPicture(R.drawable.l9);
				if (now_ErrorChoice > 8)
					open_lock.setPicture(R.drawable.l10);

				vibrator.vibrate(300);

				change("all", 10);

				if (needthread == true)
					cachedThreadPool.execute(new Runnable() {
						public void run() {

							wd.update_error_time(lbook);
						}
					});
			}
		}
	}

	String lbook;

	// Keys that could leave the lock screen are swallowed
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				return super.onKeyDown(keyCode, event);
			case KeyEvent.KEYCODE_VOLUME_UP:
				return super.onKeyDown(keyCode, event);
	
			case KeyEvent.KEYCODE_CALL:
				return false;
			case KeyEvent.KEYCODE_HOME:
				return false;

			case KeyEvent.KEYCODE_STAR:
			case KeyEvent.KEYCODE_SYM:
	
				return false;
			case KeyEvent.KEYCODE_BACK:
				return false;

		}
		return super.onKeyDown(keyCode, event);
	}




	/**
	 * A ringing call closes the lock, sends the killwelcome broadcast and calls finish. The other
	 * call states do nothing.
	 */
	public PhoneStateListener phoneStateListener = new PhoneStateListener() {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				sendBroadcast(new Intent("android.intent.killwelcome"));
				finish();
				break;

			case TelephonyManager.CALL_STATE_OFFHOOK:
				break;

			case TelephonyManager.CALL_STATE_IDLE:
				break;
			default:
				break;
			}
		}
	};

	/**
	 * A shake unlocks only when the screen is on, the cover is open, no unlock has started and the
	 * word grid is showing. START then blocks repeats.
	 */
	private class shakeLitener implements ShakeListener.OnShakeListener {

		public void onShake() {

			@SuppressWarnings("deprecation")
			boolean sdRead = ((PowerManager)getSystemService(Context.POWER_SERVICE)).isScreenOn();
			
			if (mainscreen_Scroller != null && START == NO
					&& sdRead == true && mainscreen_Scroller.getVisibility()==View.INVISIBLE 
					&& englishPictures[1].getVisibility() == View.VISIBLE) {
				START = YES;

				if (isSound == YES) {

					soundPool.play(
							(Integer) musicId.get(19), 1,
							1, 0, 0, 1);

					// Sleeping 1200 ms on the listener's thread lets the shake sound play before
					// the lock closes.
					try {
						Thread.sleep(1200);
						finish();
					} catch (InterruptedException e) {
                       
						e.printStackTrace();
						finish();
					}

					finish();

				} else {
					finish();
				}

				START = YES;

			}

		}

	}

	/**
	 * Runs on the Timer thread, which cannot touch views, so it only sends message 1 to the static
	 * handler, and the handler runs refurbish.
	 */
	class RefreshTask extends TimerTask {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}

	}

}
