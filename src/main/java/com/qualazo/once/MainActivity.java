package com.qualazo.once;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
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
import android.widget.DigitalClock;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qualazo.DB_WR_Util.Word;
import com.qualazo.DB_WR_Util.WordDao;
import com.qualazo.my_views.EasyImage;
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
import com.qualazo.yixing.INotchScreen;
import com.qualazo.yixing.NotchScreenManager;
import com.qualazo.yixing.ScreenUtil;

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

public class MainActivity extends Activity implements View.OnTouchListener {
	// 初始化要用的变量
	float screenWidth, screenHeight, screenHeightmax;// 屏幕的长,屏幕的实际最大高度
	float x1, y1, x2, x3, y3;// 分别记录down,move,up时的坐标
	static float y2;
	Vibrator vibrator;// 声明震动
	/**
	 * YES and NO are stored as view tags and compared with == against Integer.valueOf, which
	 * matches only because Java caches Integer values from -128 to 127; keep both flags inside
	 * that range or the selection checks stop matching.
	 */
	int YES = 1;
	int NO = 0;
	int START = 0;
	int isVibratorUnlock = 1;
	int isVoiced = 1;
	int isLock = 1;
	int isCountDown = 1;
	int isSound = 1;
	int soundMax = 100;
	private boolean mReceiverTag = false;   // 广播接受者标识
	static int supermode;
	static DigitalClock clock;
	int theme;// 主题
	static MyMarqueeTextView[] chineseText = new MyMarqueeTextView[9];// 右边;
	static MyMarqueeTextView[][] englishText = new MyMarqueeTextView[9][2];// 左边
	ImageView open_lock, point, loft_back, loft_fish, loft_bear, loft_wave,
			main_screen, countdown_screen, above;// 开锁，进入时第一步的光点
	ImageView main_image;
	TextView count_Day, next, countdown_Name, nowDate, locknum;
	static TextView count_Page;
	SharedPreferencesUtils appconfig ;// 使用新的Preferences
	Date time;// 时间格式
	String todaydata;
	SeekBar seekBar1, seekBar2;// 拖动条
	static int refurbish_number = 12; //刷新到的单词位置
	static int countP = 0; //用于记录刷新了几页
	static int shownum = 0; //单词总数
	TextView main_text;
	int is_compatible = 0; //是否兼容模式
	float heightUnit, widthUnit;// 用于记录四等分屏幕的梯度
	TextToSpeech mTextToSpeech;// 系统的 
	Typeface mTypeface;
	MyMarqueeTextView bearnum ;//小熊飞走
	private View lockView;// 保存绑定的view
	private LockLayer lockLayer;
	WordDao wd;//数据库操作
	String lbook;
	TelephonyManager manager;// 监听来电的对象
	IntentFilter filter;
	BroadcastReceiver receiver;
	static PullDoorView mainscreen_Scroller;
	static String[][] showwordarray = new String[300][4];// 用于记录分组后的单词
	static String[][] raw_Word = new String[9][3]; //用于循环中显示原始单词
	String[][] oldwordarray = new String[200][4];
	String[][] todaywordarray = new String[100][4];
	/**
	 * The no-argument Handler binds to the looper of the thread that first initializes this class;
	 * messages with what == 1 refresh the word page.
	 */
	static Handler handler = new Handler() {// 用来动态更新章节数的显示
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				try {
					refurbish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.handleMessage(msg);
		}
	};
	SQLiteDatabase myDataBase;// 数据库
	List<Word> OldWord, TodayWord;// 用来记录当前表的全部单词，今天的单词
	ExecutorService cachedThreadPool;
	private NotchScreenManager notchScreenManager = NotchScreenManager.getInstance();

	private class shakeLitener implements ShakeListener.OnShakeListener {// 震动监听
		@Override
		public void onShake() {
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			boolean sreenState = pm.isScreenOn();// 获取屏幕是否亮着
			// Shake unlocks only with the screen on, unlock not already started, the door hidden
			// and the word grid visible.
			if (mainscreen_Scroller != null && MainActivity.this.START == MainActivity.this.NO && sreenState && mainscreen_Scroller.getVisibility() == View.INVISIBLE && englishPictures[1].getVisibility() == View.VISIBLE) {
				MainActivity.this.START = MainActivity.this.YES;
				if(isSound==MainActivity.this.YES){
					soundPool.play(((Integer) musicId.get(19)).intValue(), 1, 1, 0, 0, 1);  //开锁声
					// The 1.2 s wait lets the unlock sound play before the activity closes.
					handler.postDelayed(new Runnable() {
						public void run() {
							finish();
						}
					}, 1200);
				}
				else{
					finish();
				}

				MainActivity.this.START = MainActivity.this.YES;
			}
		}
	}// shakeLitener结束

	SoundPool soundPool ;// 音效

	// 音效ID
	HashMap musicId = new HashMap();
	int whichScreenShowed = 0;// 当前屏幕：时钟屏为0，左右小屏出现为1，倒计时屏出现为-1
	ShakeListener mShakeListener = null; // 摇摇晃晃的
	int is_Checked = 0;// checkBox初始状态
	Boolean changetext = false;
	int[] mainpicture = { R.drawable.main_screen1, R.drawable.main_screen2,
			R.drawable.main_screen3, R.drawable.main_screen4,
			R.drawable.main_screen5, R.drawable.main_screen6,
			R.drawable.main_screen7, R.drawable.main_screen8,
			R.drawable.main_screen9, };
	int date_end = 5520;
	// 组件事件绑定
	int[][] view_Id = { { R.id.imageView1, R.id.t11, R.id.t12, R.id.imageview12,
			R.id.t13 }, { R.id.imageView2, R.id.t21, R.id.t22, R.id.imageview22,
			R.id.t23 }, { R.id.imageView3, R.id.t31, R.id.t32, R.id.imageview32,
			R.id.t33 }, { R.id.imageView4, R.id.t41, R.id.t42, R.id.imageview42,
			R.id.t43 }, { R.id.imageView5, R.id.t51, R.id.t52, R.id.imageview52,
			R.id.t53 }, { R.id.imageView6, R.id.t61, R.id.t62, R.id.imageview62,
			R.id.t63 }, { R.id.imageView7, R.id.t71, R.id.t72, R.id.imageview72,
			R.id.t73 }, { R.id.imageView8, R.id.t81, R.id.t82, R.id.imageview82,
			R.id.t83 }, { R.id.imageView9, R.id.t91, R.id.t92, R.id.imageview92,
			R.id.t93 } };
	EasyImage[] chinesePictures = new EasyImage[9],
			englishPictures = new EasyImage[9]; // 自定义的前后ImageView
	static int x = 1;// 刷新方向，1为向后，0为向前
	int m = 0, w = 0;
	FrameLayout frame;
	KeyguardManager mKeyguardManager = null;
	KeyguardManager.KeyguardLock mKeyguardLock = null;
	private DevicePolicyManager devicePolicyManager;
	int now_RightChoice;// 当前选中正确的个数
	int max_RightChoice = 9;// 最大正确数
	int now_ErrorChoice = 0;// 当前选中错误的个数
	Timer refurbish_timer;// 难点，这是在用作一个定时器
	int flashtime = 1;
	int finish_day;
	int[] color = { Color.parseColor("#FF0000"), Color.parseColor("#FF7F00"),
			Color.parseColor("#FFFF00"), Color.parseColor("#00FF00"),
			Color.parseColor("#00FFFF"), Color.parseColor("#0099FF"),
			Color.parseColor("#6600cc") }; // 随机颜色
	// 背景
	int[] aboveBackgrounds = { R.drawable.h1, R.drawable.h2, R.drawable.h3,
			R.drawable.h4, R.drawable.h5, R.drawable.h6, R.drawable.h7,
			R.drawable.h8, R.drawable.h9
	};


	int[] bgColors = { 0x7F060000, 1946550272, 1762000896, 1577451520, 1392902144, 1208352768, 1023803392};// PullDoor用
	int pich = 0;

	GetPlanInfo getplaninfo; //重要的方法放在这里

	/**
	 * 监听电话的状态
	 */
	public PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			// A ringing call closes the lock screen.
			case TelephonyManager.CALL_STATE_RINGING:// 来电时关闭锁屏
				sendBroadcast(new Intent("android.intent.killwelcome"));
				finish();
				break;
			}
		}
	};

	/**
	 * 判断当前栈顶的Activity是否为指定的类
	 */
	public static boolean isForeground(Context context, String className) {
		// Only the top task is looked at; a null context or empty name gives false, and the name
		// match is a substring match.
		if (context != null && !TextUtils.isEmpty(className)) {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
			for (ActivityManager.RunningTaskInfo info : list) {
				if (info.topActivity.getShortClassName().contains(className)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 判断系统中是否存在虚拟按键
	 */
	public boolean checkDeviceHasNavigationBar(Context activity) {
		// The framework resource gives the default; qemu.hw.mainkeys "1" means hardware keys and
		// no bar, "0" forces a bar, and any failure of the reflective lookup keeps the resource
		// value.
		boolean hasNavigationBar = false;
		Resources rs = activity.getResources();
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			Class<?> systemPropertiesClass = Class
					.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass,
					"qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {

		}
		return hasNavigationBar;

	}

	/**
	 * 获取虚拟按键栏的高度
	 */
	public int getVirtualBarHeigh(Context context) {
		int vh = 0;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		@SuppressWarnings("rawtypes")
		Class c;
		try {
			c = Class.forName("android.view.Display");
			@SuppressWarnings("unchecked")
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, dm);
			// Real height minus usable height, e.g. 1920 real and 1794 usable give 126; any
			// failure returns 0.
			vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
		} catch (Exception e) {
			e.printStackTrace();

		}
		return vh;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 第一步，调用父类的方法
		super.onCreate(savedInstanceState);
		// 第二步，加载布局
		setContentView(R.layout.activity_main);
		//设置刘海屏显示
		notchScreenManager.setDisplayInNotch(this);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		// 获取KeyguardManager对象
		mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		DisplayMetrics dm=new DisplayMetrics();
		// With an on-screen navigation bar the usable metrics leave the bar out; without one the
		// real metrics cover the full panel.
		if (checkDeviceHasNavigationBar(this)) {
			getWindowManager().getDefaultDisplay().getMetrics(dm);

		} else {
			getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		}
		mKeyguardLock = mKeyguardManager.newKeyguardLock("");
		// 获取屏幕的宽和高
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// screenHeightmax keeps the height from the metrics and is never adjusted for a notch.
		screenHeightmax = dm.heightPixels;
		//刘海屏幕增加状态栏高度
		NotchScreenManager.getInstance().getNotchInfo(
				MainActivity.this,
				new INotchScreen.NotchScreenCallback() {
					@Override
					public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {

						// The notch callback only ever adds the status bar height to screenHeight;
						// heightUnit is derived from screenHeight in init, so the change matters
						// only if it is made before init runs.
						if (notchScreenInfo.hasNotch) {

							screenHeight = screenHeight + ScreenUtil.getStatusBarHeight(MainActivity.this);

						}
					}
				});

		// The lock screen runs only when locking is enabled and no call is ringing or active;
		// otherwise the keyguard is restored and the process is killed, so the rest of onCreate
		// never runs.
		if (((int) SharedPreferencesUtils.get(this, "is_lock", 0)) != 0&&!isTelephonyCalling()) {
			// 关闭默认的 KeyguardLock
			mKeyguardLock.disableKeyguard();
		} else {
			try {
				mKeyguardLock.reenableKeyguard();//退出时，解锁之前
			} catch (Exception e) {
				e.printStackTrace();
			}
			android.os.Process.killProcess(android.os.Process.myPid());
		}


		supermode = (int) SharedPreferencesUtils.get(this, "supermode", 0);
		//加入plan
		getplaninfo = new GetPlanInfo(this);
		//判断是切换主题造成的，还是新的锁屏
		Intent nIntent = getIntent();
		if (nIntent != null)
			changetext = nIntent.getBooleanExtra("changetext", false);

		// 作用是可以得到各种线程池
		cachedThreadPool = Executors.newCachedThreadPool();
		mTypeface = Typeface.createFromAsset(getAssets(), "fonts/heimei.ttf");
		// 实例化初始化
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(this);
		// 获取是否震动
		isVibratorUnlock = (int) SharedPreferencesUtils.get(this,
				"is_quickly_unlock", 1);
		isVoiced = (int) SharedPreferencesUtils.get(this, "is_voice", 1);
		// Sound is off unless is_sound is 1; soundPool and musicId are filled only then, so every
		// play call must stay behind the same check.
		isSound = (int) SharedPreferencesUtils.get(this, "is_sound", 0);// 1
		is_compatible = (Integer) SharedPreferencesUtils.get(this,
				"is_compatible", 0);

		// 获取音效
		if (isSound == 1) {
			// Up to 18 sounds may play at once, on the voice-call volume stream.
			soundPool = new SoundPool(18, AudioManager.STREAM_VOICE_CALL // 同时播放多个音效
					, 4); // 设置STREAM_VOICE_CALL音量流
			musicId.put(1, soundPool.load(this, R.raw.c1, 1)); // 在raw中添加的音效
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
			musicId.put(19, soundPool.load(this, R.raw.yaobi, 1)); // 开锁音效
		}

		// Only outside compatible mode is the system keyguard dismissed with the window flag.
		if (is_compatible == 0) {
			if(((Integer) SharedPreferencesUtils.get(this, "is_lock", 0)==1)){
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			}

		}

		// 语音初始化
		if (isVoiced == 1) {
			mTextToSpeech = new TextToSpeech(MainActivity.this,
					new TextToSpeech.OnInitListener() {
						@Override
						public void onInit(int status) {
							if (status == TextToSpeech.SUCCESS) {
								// 设置使用英语朗读
								mTextToSpeech.setLanguage(Locale.ENGLISH);
							}
						}
					});
			mTextToSpeech.setSpeechRate((float) 1.0);
		}
		manager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);

		// 监听来电
		manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		lockView = View.inflate(this, R.layout.english_layout_0, null);
		// 把要锁定的view传递给锁屏管理器
		lockLayer = new LockLayer(this);
		lockLayer.setLockView(lockView);
		lockLayer.lock();

		vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
		// 获取最大的单词,下面这个方法可能会卡
		wd = getplaninfo.getOldDAO();
		// date_end must be set before init, because the day-change worker compares the next start
		// word against it.
		date_end = wd.getsum();
		// 初始化
		init();
		// In compatible mode a fresh lock starts with the door hidden, showing the word grid at
		// once.
		if (is_compatible == 1 && changetext == false)
			mainscreen_Scroller.setVisibility(View.INVISIBLE);

		// mReceiverTag keeps this receiver from being registered twice by the same instance.
		if (!mReceiverTag) {    //注册广播接受者java代码的步骤
			filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIME_TICK);
			mReceiverTag = true;
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// Each minute tick recomputes the countdown: table 3 counts to yyyy0607 of the
					// current year, every other table to yyyy1231; 365 is shown if parsing fails.
					if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
						time = new Date(System.currentTimeMillis());
						SimpleDateFormat date3 = new SimpleDateFormat("yyyyMMdd");
						String countDate = "365";//默认
						try {
							if (((int) SharedPreferencesUtils.get(
									context, "datebaseID", 1)) == 3) {
								countDate = new CountDateHelp(date3.format(time).toString(), date3.format(time)
										.toString().subSequence(0, 4) + "0607")
										.getCountDate();
							} else {
								countDate = new CountDateHelp(date3.format(time).toString(), date3.format(time)
										.toString().subSequence(0, 4) + "1231")
										.getCountDate();
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
						count_Day.setText(countDate);
						nowDate.setText((MyDateUtil.getChangeDateFormat(time)
								+ "\t" + MyDateUtil.getChangeWeekFormat(time)));
					}
				}
			};
			registerReceiver(receiver, filter);
		}

		if (isVibratorUnlock == 1) {
			// 获取SensorManager负责管理传感器
			mShakeListener = new ShakeListener(MainActivity.this);
			mShakeListener
					.setOnShakeListener(new MainActivity.shakeLitener());
		}

		// The service is started with the boot-completed action.
		Intent i= new Intent(this, StartLockService.class);
		i.setAction("android.intent.action.BOOT_COMPLETED");
		startService(i);
		Intent in= new Intent(this, InnerService.class);
		startService(in);

	}

	private Point getDisplay(com.qualazo.once.MainActivity mainActivity) {
		DisplayMetrics dm = new DisplayMetrics();
		Display display = ((Activity) (mainActivity)).getWindowManager()
				.getDefaultDisplay();
		display.getMetrics(dm);

		DisplayMetrics dm1 = new DisplayMetrics();
		Class c;
		try {
			c = Class.forName("android.view.Display");
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, dm1);
			return new Point(dm1.widthPixels, dm1.heightPixels);
		} catch (Exception e) {

		}
		// If reflection fails dm1 was never filled, so the point is 0 by 0.
		return new Point(dm1.widthPixels, dm1.heightPixels);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Services are stopped on every focus gain and started again only while locking is
		// enabled, so turning locking off leaves them stopped.
		if(hasFocus){
		    Intent i = new Intent(this, StartLockService.class);
		    i.setAction("android.intent.action.BOOT_COMPLETED");
		    Intent in = new Intent(this, InnerService.class);
		    stopService(i);
		    stopService(in);
			if(((Integer) SharedPreferencesUtils.get(this, "is_lock", 0)==1)){
				startService(i);
				startService(in);
			}
		}

	}

	public void init() {
		// 获取主题
		theme = (Integer) SharedPreferencesUtils.get(this, "theme", 4);
		// widthUnit is a fifth of the width (6.3 / 31.5), e.g. 1080 gives 216; English sits left
		// of 2 units, the Chinese tiles at 2 and their text at 3.
		widthUnit = ((screenWidth) * 6.3f) / 31.5f;
		// heightUnit is 14/127 of the height, e.g. 1920 gives about 211.7, so nine word rows take
		// about 99% of the screen.
		heightUnit = ((screenHeight) * 14.0f) / 127.0f;
		frame = (FrameLayout) lockView.findViewById(R.id.mylayout0);
		View english_layout_1 = View.inflate(this, R.layout.english_layout_1,
				null);
		View english_layout_2 = View.inflate(this, R.layout.english_layout_2,
				null);
		View english_layout_3 = View.inflate(this, R.layout.english_layout_3,
				null);
		View time_layout = View.inflate(this, R.layout.time_layout, null);

		// Layers are stacked in the order added, so time_layout added later covers the word layers
		// and the size setup layout covers everything.
		frame.addView(english_layout_1);
		frame.addView(english_layout_2);
		frame.addView(english_layout_3);

		// Each view_Id row is: 0 English tile in lockView, 1 English word, 2 second English line,
		// 3 Chinese tile, 4 Chinese text.
		for (int i = 0; i < 9; i++) {
			// 绑定控件
			englishText[i][0] = (MyMarqueeTextView) english_layout_1
					.findViewById(view_Id[i][1]);
			englishText[i][1] = (MyMarqueeTextView) english_layout_1
					.findViewById(view_Id[i][2]);
			englishText[i][1].setVisibility(View.INVISIBLE);
			englishPictures[i] = (EasyImage) lockView
					.findViewById(view_Id[i][0]);
			// NO marks a tile as not selected; change() sets it back to this.
			englishPictures[i].setTag(NO);
			chinesePictures[i] = (EasyImage) english_layout_2
					.findViewById(view_Id[i][3]);
			chinesePictures[i].setTag(NO);
			//判断是否用了默认主题
			if (theme == 4 || theme == 2) {
				englishPictures[i].setImageResource(R.drawable.english0);
				chinesePictures[i].setImageResource(R.drawable.chinese0);
				englishPictures[i].invalidate();
				chinesePictures[i].invalidate();
			}
			chineseText[i] = (MyMarqueeTextView) english_layout_3
					.findViewById(view_Id[i][4]);

			chineseText[i].setTextSize(30);
			// The tag is the row index, which every touch listener reads back to pick its row.
			chineseText[i].setTag(i);

			englishText[i][0].setTextSize(30);
			englishText[i][1].setTextSize(30);
			englishText[i][0].setTag(i);
			englishText[i][1].setTag(i);
			englishText[i][0].setShadowLayer(10, 0, 0,
					Color.parseColor("#000000"));
			englishText[i][1].setShadowLayer(10, 0, 0,
					Color.parseColor("#000000"));
			chineseText[i].setShadowLayer(10, 0, 0, Color.parseColor("#000000"));

			// 绑定事件
			englishText[i][0].setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// DOWN highlights the English tile, MOVE marks it selected, UP marks it,
					// speaks the word and checks for a match.
					int temp = (int) v.getTag();
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						x1 = event.getX();
						y1 = event.getY();
						if (englishPictures[temp].getTag() == Integer.valueOf(NO)) {
							change("englishPictures", temp); // 调用前后替换方法
							if (theme == 4 || theme == 2)
								englishPictures[temp]
										.setImageResource(R.drawable.english02);
							else
								englishPictures[temp]
										.setImageResource(R.drawable.english2);
							// 第6步播放英文音效
							if (isSound == 1) {
								// English tap sounds use keys 10..18 (row + 10); Chinese sounds
								// use 1..9 (row + 1); key 19 is the unlock sound.
								soundPool.play(
										((Integer) musicId.get(temp + 10))
												.intValue(), 1, 1, 0, 0, 1);
							}
						}
					}
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						x2 = event.getX();
						y2 = event.getY();
						change("chinesePictures", 10);
						change("englishPictures", temp); // 调用前后替换方法
						if (englishPictures[temp].getTag() == Integer.valueOf(NO)) {
							if (theme == 4 || theme == 2)
								englishPictures[temp]
										.setImageResource(R.drawable.english02);
							else
								englishPictures[temp]
										.setImageResource(R.drawable.english2);
							// 第6步播放英文音效
							if (isSound == 1) {
								soundPool.play(
										((Integer) musicId.get(temp + 10))
												.intValue(), 1, 1, 0, 0, 1);
							}

							englishPictures[temp].setTag(YES);
						}
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						x3 = event.getX();
						y3 = event.getY();
						forBack(10);
						change("englishPictures", temp); // 调用前后替换方法
						englishPictures[temp].setTag(YES);
						if (theme == 4 || theme == 2)
							englishPictures[temp]
									.setImageResource(R.drawable.english02);
						else
							englishPictures[temp]
									.setImageResource(R.drawable.english2);
						if (isVoiced == YES) {// 发音,第6步播放英文发音
							OpenAssestsMp3
									.openAssestsMp3(
											MainActivity.this,
											englishText[temp][0].getText()
													.toString(), mTextToSpeech);
						}
						checkchoice();
					}
					return true;
				}// 监听结束
			});
			// 中文按钮的监听
			chineseText[i].setOnTouchListener(new View.OnTouchListener() {// 中英点击对应监听

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					int temp = (int) v.getTag();
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (chinesePictures[temp].getTag() == Integer.valueOf(NO)) {
							change("chinesePictures", temp); // 调用前后替换方法
							if (theme == 4 || theme == 2)
								chinesePictures[temp]
										.setImageResource(R.drawable.chinese02);
							else
								chinesePictures[temp]
										.setImageResource(R.drawable.chinese2);
							// 第6步播放中文音效
							if (isSound == 1) {
								soundPool.play(((Integer) musicId.get(1 + temp))
										.intValue(), 1, 1, 0, 0, 1);
							}
						}
					}
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						x2 = event.getX();
						y2 = event.getY();
						// 未正确的English动一个，中文就还原
						if (englishText[temp][0].getVisibility() == View.VISIBLE) {
							forBack(temp);
							change("all", 10); // 调用前后替换方法
							dragTo(temp, event); // 调用自动拖放方法
						}
						change("chinesePictures", 10); // 调用前后替换方法
						change("englishPictures", temp); // 调用前后替换方法
						if (theme == 4 || theme == 2)
							englishPictures[temp]
									.setImageResource(R.drawable.english02);
						else
							englishPictures[temp]
									.setImageResource(R.drawable.english2);
						// 第6步播放英文音效
						if (isSound == 1) {
							soundPool.play(((Integer) musicId.get(temp + 10))
									.intValue(), 1, 1, 0, 0, 1);
						}
						englishPictures[temp].setTag(YES);// 英文设置为出现
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						x3 = event.getX();
						y3 = event.getY();
						// Letting go returns every Chinese tile and text to its resting place
						// before the selection is checked.
						forBack(10); // 未正确时,英文消除,中文复原
						if (chineseText[temp].getVisibility() == View.VISIBLE) {
							change("chinesePictures", temp); // 调用前后替换方法
							chinesePictures[temp].setTag(YES); // 替换为是
							if (theme == 4 || theme == 2)
								chinesePictures[temp]
										.setImageResource(R.drawable.chinese02);
							else
								chinesePictures[temp]
										.setImageResource(R.drawable.chinese2);
						}
						checkchoice();

					}
					return true;
				}// 监听结束
			});
		}
		// 右边第一屏
		// 背景
		main_screen = (ImageView) time_layout.findViewById(R.id.mainscreen);
		countdown_screen= (ImageView) time_layout.findViewById(R.id.countdownscreen);
		// 动画对象
		loft_back = (ImageView) time_layout.findViewById(R.id.loftbackscreen);
		loft_fish = (ImageView) time_layout.findViewById(R.id.loftfishscreen);
		loft_bear = (ImageView) time_layout.findViewById(R.id.loftbearscreen);
		loft_wave = (ImageView) time_layout.findViewById(R.id.loftwavescreen);
		// 左上角解锁图标
		open_lock = (ImageView) time_layout.findViewById(R.id.openlockscreen);
		// 光点
		point = (ImageView) time_layout.findViewById(R.id.pointscreen);
		// Table 3 also uses its own countdown background, in step with the countdown target.
		if(((int) SharedPreferencesUtils.get(this,
				"datebaseID", 1))==3)
			countdown_screen.setBackgroundResource(R.drawable.countdown_screen2);
		// 右边第二屏
		above = (ImageView) english_layout_3.findViewById(R.id.abovescreen);
		if (theme == 2) {
			above.setBackgroundResource(R.drawable.bu);
		} else {
			// nextInt(8) chooses among indices 0..7 of aboveBackgrounds.
			above.setBackgroundResource(aboveBackgrounds[new Random()
					.nextInt(8)]);
		}
		if (theme == 4 || theme == 2) {
			above.setVisibility(View.VISIBLE);
			above.setAlpha(0.25f);
			above.invalidate();
		}
		locknum = (TextView) time_layout.findViewById(R.id.locknum);
		locknum.setText("快速解锁连续使用超过5次已禁用");
		locknum.setTextSize(16);
		locknum.setTextColor(Color.BLACK);
		locknum.setBackgroundColor(Color.RED);
		locknum.setGravity(Gravity.CENTER);
		locknum.getBackground().setAlpha(211);
		// 天数
		count_Day = (TextView) time_layout.findViewById(R.id.count_Day);
		count_Day.setText("365");
		count_Day.setGravity(Gravity.CENTER);
		count_Day.setTextColor(Color.RED);
		count_Day.setTextSize(32);

		count_Day.getPaint().setFakeBoldText(true);
		// 章节数
		count_Page = (TextView) time_layout.findViewById(R.id.count_Page);
		count_Page.setTextColor(Color.BLACK);
		count_Page.setTextSize(16);
		count_Page.setGravity(Gravity.CENTER);
		count_Page.setVisibility(View.INVISIBLE);

		count_Page.getPaint().setFakeBoldText(true);
		time = new Date(System.currentTimeMillis());
		SimpleDateFormat date2 = new SimpleDateFormat("yyyyMMdd");
		todaydata = date2.format(time).toString();
		String countDate = "365";//默认
		try {
			if (((int) SharedPreferencesUtils.get(this, "datebaseID",
					1)) == 3) {
				countDate = new CountDateHelp(todaydata, todaydata.subSequence(
						0, 4) + "0607").getCountDate();
			} else {
				countDate = new CountDateHelp(todaydata, todaydata.subSequence(
						0, 4) + "1231").getCountDate();
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		count_Day.setText(countDate);

		if (theme > 5) {
			clock = (DigitalClock) time_layout.findViewById(R.id.clock2);
			nowDate = (TextView) time_layout.findViewById(R.id.nowdate2);
			clock.setTextColor(Color.WHITE);
			nowDate.setTextColor(Color.WHITE);
			count_Page.setTextColor(Color.WHITE);
			if (theme == 6) {
				clock.setTextColor(Color.parseColor("#e4007f"));
				nowDate.setTextColor(Color.parseColor("#e4007f"));
			}
			if (theme == 8)
				clock.setTextColor(Color.parseColor("#ffff00"));
			clock.setShadowLayer(10, 0, 0, Color.parseColor("#000000"));
			nowDate.setShadowLayer(10, 0, 0, Color.parseColor("#000000"));
		} else {
			clock = (DigitalClock) time_layout.findViewById(R.id.clock1);
			nowDate = (TextView) time_layout.findViewById(R.id.nowdate1);
			clock.setTextColor(Color.BLACK);
			nowDate.setTextColor(Color.BLACK);
			if (theme == 4)
				count_Page.setTextColor(Color.parseColor("#cfffffff"));
			if (theme == 5) {
				clock.setTextColor(Color.parseColor("#bfffffff"));
				nowDate.setTextColor(Color.parseColor("#bfffffff"));
				count_Page.setTextColor(Color.WHITE);
				clock.setShadowLayer(10, 0, 0, Color.parseColor("#000000"));
				nowDate.setShadowLayer(10, 0, 0, Color.parseColor("#000000"));
			}
		}
		clock.setVisibility(View.VISIBLE);
		nowDate.setVisibility(View.VISIBLE);
		nowDate.setText(MyDateUtil.getChangeDateFormat(time) + "\t"
				+ MyDateUtil.getChangeWeekFormat(time));
		if (mission_is_ok()) {
			count_Page.setShadowLayer(10, 0, 0, Color.parseColor("#000000"));
			count_Page.setTextColor(Color.parseColor("#22ac38"));
			count_Page.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}

		mainscreen_Scroller = (PullDoorView) time_layout
				.findViewById(R.id.mainscreenscroller);


		frame.addView(time_layout);

		// 第一次进入这个程序时，先进入字号设置界面

		if (((int) SharedPreferencesUtils.get(this, "frist_lock", 0)) == 0) {
			set_Fist_Interphase();
			if (needthread) {
				cachedThreadPool.execute(new Runnable() {
					@Override
					public void run() {
						int learndata = getplaninfo.getLEARNDATA();
						// Word loading runs off the UI thread; the texts are set through
						// handler.post.
						showwordarray = wd.getShowWordArray(learndata);// 排好的分组数组，分，学第几天
						shownum = wd.getN();// 总组数
						raw_Word = wd.getRawWordArray(learndata);
						handler.post(new Runnable() {
							public void run() {
								// In compatible mode the grid is filled in random order from
								// raw_Word; otherwise rows come from showwordarray in order.
								if (is_compatible == 0) {

									for (int i = 0; i < 9; i++) {
										englishText[i][0]
												.setText(showwordarray[i][1]);// 英文
										englishText[i][1]
												.setText(showwordarray[i][2]);// 音标
										chineseText[i]
												.setText(showwordarray[i][2]);// 中文
									}
									// Rows 0..8 are already shown, so the next refresh starts at
									// index 9.
									refurbish_number = 9;// 刷新到第10组
								} else {
									restore();
								}

							}
						});// 进行中间是刷新

					}
				});
			}

		} else {
			if (changetext)
				set_Fist_Interphase();
			if (((String) SharedPreferencesUtils.get(this, "last_data", "0"))
					.equals(todaydata)) {
				if (needthread) {

					cachedThreadPool.execute(new Runnable() {
						@Override
						public void run() {
							int learndata = getplaninfo
									.getLEARNDATA();
							showwordarray = wd.getShowWordArray(learndata);// 排好的分组数组，分，学第几天
							shownum = wd.getN();// 总组数
							raw_Word = wd.getRawWordArray(learndata);
							handler.post(new Runnable() {
								public void run() {
									if (is_compatible == 0) {

										for (int i = 0; i < 9; i++) {
											englishText[i][0]
													.setText(showwordarray[i][1]);// 英文
											englishText[i][1]
													.setText(showwordarray[i][2]);// 音标
											chineseText[i]
													.setText(showwordarray[i][2]);// 中文
										}// 中间独立部分

										refurbish_number = 9;// 刷新到第10组
									} else {
										restore();
									}

								}
							});// 进行中间是刷新

						}
					});

				}

			} else {
				// The previous last_data is read before today's date is written, so the worker
				// records the earlier day.
				final String prev_data = (String) SharedPreferencesUtils.get(this, "last_data", "0");
				SharedPreferencesUtils.put(this, "last_data", todaydata);
				if (needthread) {
					cachedThreadPool.execute(new Runnable() {
						@Override
						public void run() {
							int learndata = getplaninfo
									.getLEARNDATA();

							int datebaseID = (int) SharedPreferencesUtils
									.get(MainActivity.this,
											"datebaseID", 1);
							int last_wordID = getplaninfo.getLastWord();
							int plan_words = (int) SharedPreferencesUtils
									.get(MainActivity.this,
											"plan_words", 18);
							String last_data = prev_data;
							// Example: last word 100 with a plan of 18 words gives 119; the stored
							// last_wordID is this minus 1, i.e. 118.
							int last_wordID_1 = last_wordID + plan_words + 1;
							int learn_data_1 = learndata + 1;
							int is_today_ok = 0;
							// A plan that is not finished keeps today on the same learning day;
							// only a finished plan moves to the next day and the next words.
							if (wd.plan_is_ok(learndata) == 0)
								is_today_ok = 0;
							else
								is_today_ok = 1;

							wd.day_record_insert(is_today_ok + "", last_data);
							if (is_today_ok == 0) {
								showwordarray = wd
										.getShowWordArray(learndata);// 排好的分组数组，分，学第几天
								shownum = wd.getN();// 总组数
								raw_Word = wd.getRawWordArray(learndata);
							} else {
								int finish_day = getplaninfo.getFinishDay();
								// The end-of-table step runs only once: finish_day is still 0 and
								// the next start has passed the total word count, so the start is
								// clamped to date_end + 1 and the day is saved under the key for
								// the current table.
								if (finish_day == 0
										&& last_wordID_1 > date_end) {// 进行当前历史表是否学完
									// 当上述学完时，last_wordID重新定位到末尾+1,这个只进行一次
									last_wordID_1 = date_end + 1;
									if (datebaseID == 1)
										SharedPreferencesUtils.put(
												MainActivity.this,
												"finish_day", learn_data_1);
									if (datebaseID == 2)
										SharedPreferencesUtils.put(
												MainActivity.this,
												"finish_day2", learn_data_1);
									if (datebaseID == 3)
										SharedPreferencesUtils.put(
												MainActivity.this,
												"finish_day3", learn_data_1);
									if (datebaseID == 4)
										SharedPreferencesUtils.put(
												MainActivity.this,
												"finish_day4", learn_data_1);

								}
								// Once the learning day reaches the saved finish day, counting
								// starts again from day 1.
								if (finish_day == learndata) {// 其他功能，第一天重新开始
									learndata = 0;
									learn_data_1 = 1;
								}

								// Keys carry the table number as a suffix (none for 1, then 2, 3,
								// 4); the learning day and last word are saved only under the key
								// of the current table.
								if (datebaseID == 1) {
									SharedPreferencesUtils.put(
											MainActivity.this,
											"learn_data", learndata + 1);
									if (finish_day == 0)
										SharedPreferencesUtils
												.put(
														MainActivity.this,
														"last_wordID",
														last_wordID_1 - 1);
								}
								if (datebaseID == 2) {
									SharedPreferencesUtils
											.put(MainActivity.this,
													"learn_data2",
													learndata + 1);
									if (finish_day == 0)
										SharedPreferencesUtils
												.put(
														MainActivity.this,
														"last_wordID2",
														last_wordID_1 - 1);
								}
								if (datebaseID == 3) {
									SharedPreferencesUtils
											.put(MainActivity.this,
													"learn_data3",
													learndata + 1);
									if (finish_day == 0)
										SharedPreferencesUtils
												.put(
														MainActivity.this,
														"last_wordID3",
														last_wordID_1 - 1);
								}
								if (datebaseID == 4) {
									SharedPreferencesUtils
											.put(MainActivity.this,
													"learn_data4",
													learndata + 1);
									if (finish_day == 0)
										SharedPreferencesUtils
												.put(
														MainActivity.this,
														"last_wordID4",
														last_wordID_1 - 1);
								}

								// In supermode 1 the word rows are not reassigned to the new day.
								if (finish_day == 0) {
									if ((int) SharedPreferencesUtils
											.get(MainActivity.this,
													"supermode", 0) != 1)
										wd.update_learn_data(last_wordID + "",
												last_wordID_1 + "", learn_data_1
														+ "");
								}
								// The new day's words are loaded with learn_data_1, which is 1
								// after a restart.
								showwordarray = wd.getShowWordArray(learn_data_1);
								shownum = wd.getN();
								raw_Word = wd.getRawWordArray(learn_data_1);
							}

							handler.post(new Runnable() {
								public void run() {
									if (is_compatible == 0) {
										for (int i = 0; i < 9; i++) {
											englishText[i][0]
													.setText(showwordarray[i][1]);// 英文
											englishText[i][1]
													.setText(showwordarray[i][2]);// 音标
											chineseText[i]
													.setText(showwordarray[i][2]);// 中文
										}
										refurbish_number = 9;// 刷新到第10组
									} else {
										restore();
									}
								}
							});// 更新当前日期中间是刷新

						}

					});

				}

			}

			if (theme != 4) {
				// mainpicture is indexed by theme, so theme must stay within 0..8.
				main_screen.setBackgroundResource(mainpicture[theme]);
				loft_back.setBackgroundResource(R.drawable.kong);
				loft_fish.setBackgroundResource(R.drawable.kong);
				loft_wave.setBackgroundResource(R.drawable.kong);
				loft_bear.setBackgroundResource(R.drawable.tool);
			}

			if (mission_is_ok() != true && theme == 4) {

				// Rain is drawn only on theme 4 when today's plan is not finished; 0 means no
				// rain, and higher levels add more and faster drops, above 3 also removing the
				// bear.
				int rainstate = getplaninfo.getOldDAO().getrainstate();//是否下雨，默认是0

				AttributeSet attr = Xml.asAttributeSet(getResources().getXml(R.layout.english_layout_0));

				int rainsetnum = 72;
				float rainsetspeed = 4.7f;
				if (rainstate == 1)
					rainsetnum = 81;
				if (rainstate == 2) {
					rainsetnum = 117;
					rainsetspeed = 5.7f;
					main_screen.setBackgroundResource(R.drawable.rain_main_screen5_bear);
				}
				if (rainstate == 3) {
					rainsetnum = 153;
					rainsetspeed = 6.7f;
					main_screen.setBackgroundResource(R.drawable.rain_main_screen5_all);
					loft_fish.setBackgroundResource(R.drawable.rain_loft_fish);
					loft_bear.setBackgroundResource(R.drawable.rain_loft_bear);
				}
				if (rainstate > 3) {
					rainsetnum = 189;
					rainsetspeed = 7.2f;
					main_screen.setBackgroundResource(R.drawable.rain_main_screen5);
					loft_back.setBackgroundResource(R.drawable.kong);
					loft_fish.setBackgroundResource(R.drawable.kong);
					loft_wave.setBackgroundResource(R.drawable.kong);
					loft_bear.setBackgroundResource(R.drawable.rain_tool);
                    bearnum=new MyMarqueeTextView(this);
                    bearnum.setText("+  天气严寒，您的小熊逃难去了…  -");
                    bearnum.setTextSize(16);
                    bearnum.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    // Example: a height of 1920 puts the text at 1920 / 121 * 116, about 1841.
                    bearnum.setY(screenHeight / 121 * 116);
                    bearnum.setTextColor(Color.WHITE); //护眼
                    bearnum.setGravity(Gravity.CENTER);
                    bearnum.setAlpha(0.5f);
					mainscreen_Scroller.addView(bearnum);
				}
				if(rainstate>0){
					Rainplay rainplay = new Rainplay(this, attr, rainsetnum,
							rainsetspeed);
					rainplay.setBackgroundColor(Color.parseColor("#00000000"));
					mainscreen_Scroller.addView(rainplay);
				}

			}

			// Saved sizes apply only on a normal lock; after a theme change the size setup sets
			// its own defaults.
			if (!changetext) {
				clock.setTextSize(((float) (Float) SharedPreferencesUtils.get(this, "clockSize", (float) 85)));
				nowDate.setTextSize(((float) (Float) SharedPreferencesUtils.get(this, "nowDateSize", (float) 20)));
				count_Day.setTextSize(((float) (Float) SharedPreferencesUtils.get(this, "count_DaySize", (float) 32)));
				// Page and lock counters use two thirds of the countdown size, e.g. 32 gives about
				// 21.3 and 18.3 after the extra 3 is taken off.
				count_Page.setTextSize(((float) (Float) SharedPreferencesUtils.get(this, "count_DaySize", (float) 32)) / 3 * 2);
				locknum.setTextSize(((float) (Float) SharedPreferencesUtils.get(this, "count_DaySize", (float) 32)) / 3 * 2 - 3);
				if (bearnum != null) {
					bearnum.setTextSize(((float) (Float) SharedPreferencesUtils.get(this, "count_DaySize", (float) 32)) / 3 * 2 - 3);
				}
				for (int i = 0; i < 9; i++) {
					chineseText[i].setTextSize(((float) (Float) (SharedPreferencesUtils
							.get(this, "wordSize", (float) 30))));
					englishText[i][0].setTextSize((float) (Float) (SharedPreferencesUtils
							.get(this, "wordSize", (float) 30)));
					englishText[i][1].setTextSize((float) (Float) (SharedPreferencesUtils
							.get(this, "wordSize", (float) 30)));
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
		// 把系统Scroller放在最下面，否则这个Scroller会把其他事件屏蔽
		mainscreen_Scroller.setOnTouchListener(this);
	}// init的结束

	/**
	 * 随机乱序
	 */
	public void restore() {
		// English and Chinese rows get two separate permutations, so row i on each side usually
		// shows a different word; a pair is still found by the shared raw_Word[k][1] text.
		int[] wordarray = new RandomArray().creat_RandomArray(9);
		int[] chinesearray = new RandomArray().creat_RandomArray(9);
		Random rand = new Random();
		for (int i = 0; i < 9; i++) {// 英文和中文分别按随机顺序显示，阴影随机着色
			englishText[i][0].setText(raw_Word[wordarray[i]][0]);// 英文
			englishText[i][1].setText(raw_Word[wordarray[i]][1]);// 音标
			// color has seven entries to match nextInt(7).
			englishText[i][0].setShadowLayer(7, 0, 0, color[rand.nextInt(7)]);
			englishText[i][1].setShadowLayer(7, 0, 0, color[rand.nextInt(7)]);
			chineseText[i].setText(raw_Word[chinesearray[i]][1]);
			chineseText[i].setShadowLayer(7, 0, 0, color[rand.nextInt(7)]);
		}
	}

	Boolean needthread = true;

	/*
	 * 第一次进入后，设置字号大小
	 */
	public void set_Fist_Interphase() {
		View sizeset_layout = View.inflate(this, R.layout.sizeset_layout, null);
		// 默认参数
		clock.setTextSize((float) 85);
		nowDate.setTextSize(20);
		count_Day.setTextSize((float) 32);
		if (theme > 5) {
			next = (TextView) sizeset_layout.findViewById(R.id.next2);
			seekBar1 = (SeekBar) sizeset_layout.findViewById(R.id.seekbarone2);
			seekBar2 = (SeekBar) sizeset_layout.findViewById(R.id.seekbartwo2);
		} else {
			next = (TextView) sizeset_layout.findViewById(R.id.next1);
			seekBar1 = (SeekBar) sizeset_layout.findViewById(R.id.seekbarone1);
			seekBar2 = (SeekBar) sizeset_layout.findViewById(R.id.seekbartwo1);
		}
		point.setVisibility(View.VISIBLE);
		seekBar1.setVisibility(View.VISIBLE);
		// Bars run 0..60 and start at 30, which maps to the default sizes 85, 20, 35 and 30.
		seekBar1.setMax(60);
		seekBar1.setProgress(30);
		seekBar2.setVisibility(View.VISIBLE);
		seekBar2.setMax(60);
		seekBar2.setProgress(30);
		next.setVisibility(View.VISIBLE);
		next.setText("下一步");
		next.setTextSize(20);

		next.setOnClickListener(new View.OnClickListener() {// next面板
					@Override
					public void onClick(View v) {
						// The button reads 完成 only on the last step; pressing it saves the word
						// size as the raw progress and marks setup as done.
						if (next.getText().toString().equals("完成")) {
							SharedPreferencesUtils.put(
									MainActivity.this, "frist_lock",
									1);

							SharedPreferencesUtils.put(
									MainActivity.this,
									"is_change_text", 0);
							changetext = false;
							mainscreen_Scroller.setVisibility(View.VISIBLE);
							point.setVisibility(View.INVISIBLE);
							seekBar2.setVisibility(View.INVISIBLE);
							next.setVisibility(View.INVISIBLE);

							SharedPreferencesUtils
									.put(MainActivity.this,
											"wordSize",
											(float) seekBar2.getProgress());
							sendBroadcast(new Intent("android.intent.killwelcome"));

						} else {

							// The first press saves clock size as progress + 55 and date size as
							// progress - 10, then shows the countdown to size; the second press
							// saves the countdown size as progress + 2 and moves on to word size.
							if (countdown_screen.getVisibility() == View.INVISIBLE) {
								SharedPreferencesUtils
										.put(MainActivity.this,
												"clockSize",
												(float) seekBar1.getProgress()
														+ 55);
								SharedPreferencesUtils.put(
										MainActivity.this,
										"nowDateSize",
										(float) seekBar2.getProgress() - 10);
								countdown_screen
										.setVisibility(View.VISIBLE);
								count_Day.setVisibility(View.VISIBLE);
								seekBar2.setVisibility(View.INVISIBLE);
								seekBar1.setProgress(30);

							} else {
								countdown_screen
										.setVisibility(View.INVISIBLE);
								count_Day.setVisibility(View.INVISIBLE);
								next.setText("完成");
								next.setBackgroundResource(R.drawable.text_view_border_red_full);
								SharedPreferencesUtils
										.put(MainActivity.this,
												"count_DaySize",
												Math.abs((float) seekBar1
														.getProgress() + 2));

								point.setVisibility(View.INVISIBLE);
								seekBar1.setVisibility(View.INVISIBLE);
								seekBar2.setVisibility(View.VISIBLE);
								seekBar2.setProgress(30);
								mainscreen_Scroller
										.setVisibility(View.INVISIBLE);
								countdown_screen
										.setVisibility(View.INVISIBLE);
								count_Day.setVisibility(View.INVISIBLE);
							}

						}
					}
				});

		// 更改大小的监听
		seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int change;

			// onStopTrackingTouch 停止跟触摸的时候
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			// onStartTrackingTouch 开始跟触摸的时候
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// progress是改变后的值 fromUser 手指滑动
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// change is the offset from the neutral position 30, added to each default size.
				change = progress - 30;
				if (next.getText() == "下一步"&& countdown_screen.getVisibility()==View.INVISIBLE) {
					float size = Math.abs(change + 85);// 当前大小
					clock.setTextSize(size);
				} else {
					float size = Math.abs(change + 32);
					count_Day.setTextSize(size);
				}
			}
		});
		// seekbar 事件
		seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int change;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				change = progress - 30;
				if (next.getText().toString().equals("下一步") && (int) mainscreen_Scroller.getVisibility()==(View.VISIBLE)) {
					float size = Math.abs(change + 20);// 当前大小
					nowDate.setTextSize(size);
				} else {
					float size = Math.abs(change + 30);
					for (int i = 0; i < 9; i++) {
						chineseText[i].setTextSize(size);
						englishText[i][0].setTextSize(size);
						englishText[i][1].setTextSize(size);
					}
				}
			}
		});
		frame.addView(sizeset_layout);// 第1步
	}// 初始序列结束

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on the door are ignored while the size setup is on screen.
		if(next==null||next.getVisibility()==View.INVISIBLE){
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			x1 = event.getX();
			y1 = event.getY();
			// 计时器方法.每隔五秒
			if ( mainscreen_Scroller.getVisibility()==View.VISIBLE&& y1 > heightUnit * 7 && countdown_screen.getVisibility() == View.INVISIBLE) {
				if (refurbish_timer != null)
					refurbish_timer.cancel();
				refurbish_timer = new Timer();
				refurbish_timer.schedule(new RefreshTask(), 0, 5000);
			}
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			x2 = event.getX();
			y2 = event.getY();
			move_Screen();

		}
		if (event.getAction() == MotionEvent.ACTION_CANCEL && refurbish_timer != null)
			refurbish_timer.cancel();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (refurbish_timer != null)
				refurbish_timer.cancel();// 松手时停止定时刷新
			x3 = event.getX();
			y3 = event.getY();
			up_Screen();
			if (countdown_screen.getVisibility() == View.INVISIBLE)
				count_Page.setVisibility(View.INVISIBLE);
			categories_Which_Screen();
			if (loft_bear.getVisibility() == View.VISIBLE) {
				click_Shortcut_Ico();
			}
		}
	}
		return true;
	}// onTouch事件结束


	@Override
	public void finish() {//解开键盘锁
		// Releases and the unlock broadcast run only while locking is enabled; super.finish runs
		// either way.
		if((int) SharedPreferencesUtils.get(this, "is_lock", 0)==1) {
			sendBroadcast(new Intent("android.intent.F5"));
			// Clearing needthread stops any new database work from being queued after unlock.
			needthread = false;
			if (manager != null)
				manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			manager = null;//防止一下子重读一次，只好先设置为空了
			try {
				if (isSound == 1) {
					soundPool.release();
					musicId.clear();
				}
				if (isVoiced == YES) {
					if (null != mTextToSpeech) {
						// 暂停播放
						mTextToSpeech.stop();
						// 释放资源
						mTextToSpeech.shutdown();
					}
				}
				if (lockLayer != null) {
					lockLayer.unlock();
				}
				mKeyguardLock.disableKeyguard();


			} catch (IllegalArgumentException e) {
				// An IllegalArgumentException is passed on unless its message names the receiver
				// as not registered.
				if (!e.getMessage().contains("MyReceiver not registered")) {
					// unregisterReceiver throws an IllegalArgumentException if the receiver specified is not currently registered.
					// It is irrelevant and we want to let the exception pass.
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
		 if (mReceiverTag) {
			 mReceiverTag = false;
			 unregisterReceiver(receiver);
		 }
		 // Closing the main UI process kills it outright.
		 if (isUIProcess()) {// 如果关闭的是UI进程，则杀死本进程

			 android.os.Process.killProcess(android.os.Process.myPid());
		 }
	    }
	 //判断此关闭的进程是否是UI进程

	 public boolean isUIProcess() {
		 ActivityManager am=(ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		 List<ActivityManager.RunningAppProcessInfo> ps=am.getRunningAppProcesses();//获得运行中的进程

		 String pn = getPackageName();//获得当前包名
		 int opid = android.os.Process.myPid();

		 for (ActivityManager.RunningAppProcessInfo pi : ps) {
			 // Only the process whose pid is this one and whose name equals the package name
			 // counts as the UI process.
			 if (pi.pid == opid && pn.equals(pi.processName)) {
				 return true;
			 }
		 }
		 return false;
	 }

	/**
	 * 刷新方法
	 *
	 */
	public static void refurbish() {

		countP = countP + 1;
		// countP cycles through 1..shownum/9, e.g. shownum 30 gives pages 1, 2, 3, then back to 1;
		// with fewer than nine groups shownum/9 is 0 and countP stays at 1.
		if (countP > shownum / 9)
			countP = 1;
		count_Page.setText(shownum / 9 + "—" + countP);
		// Words change only while the door is pulled up (scrollY > 0) and still visible; the page
		// counter above advances either way.
		if (( int)mainscreen_Scroller.getScrollY() > 0 && mainscreen_Scroller.getVisibility()==View.VISIBLE) {
			for (int i = 0; i < 9; i++) {// 第9步,刷新乱序
				englishText[i][0].setText(showwordarray[refurbish_number][1]);// 英文
				englishText[i][1].setText(showwordarray[refurbish_number][2]);// 音标
				chineseText[i].setText(showwordarray[refurbish_number][2]);// 中文
				// 来回顺序刷新问题
				if (x == 1)
					refurbish_number = refurbish_number + 1;
				if (x == 0)
					refurbish_number = refurbish_number - 1;
				if (refurbish_number == shownum) {
					refurbish_number = shownum - 1;
					x = 0;
				}
				if (refurbish_number < 0) {
					refurbish_number = 0;
					x = 1;
				}
			}
		}
	}

	public void categories_Which_Screen() {
		// 第18步
		if (countdown_screen.getVisibility() == View.INVISIBLE && loft_bear.getVisibility() == View.INVISIBLE)
			whichScreenShowed = 0;
		// Later checks override earlier ones, so a visible countdown wins over the shortcut panel.
		if (loft_bear.getVisibility() == View.VISIBLE) {// 是否有两个小屏出现
			whichScreenShowed = 1;
		}
		if (countdown_screen.getVisibility() == View.VISIBLE) // 如果下滑
			whichScreenShowed = -1;

	}



	public void move_Screen() {
		int count_index =  getplaninfo.getLastWord();
		int supersum = 0;
		if (supermode == 1) {
			// In supermode the shown chapter number also adds the super-word count for the current
			// last word.
			supersum = getplaninfo.getOldDAO().getsupersum(count_index);
			count_index += supersum;
		}
		// Touches starting above 7 height units work as horizontal swipes: right by more than 50
		// px with under 50 px of vertical drift shows the countdown, left shows the shortcut
		// panel.
		if (y1 < heightUnit * 7) {
			if (mainscreen_Scroller.go()
					&& Math.abs(MainActivity.y2 - y1) < 50
					&& (int) mainscreen_Scroller.getVisibility()==(View.VISIBLE)
					&& (x2 - x1) > 50) {
				locknum.setVisibility(View.INVISIBLE);
				if (whichScreenShowed == 0) {// 0
					count_Page.setText("-" + count_index + "-"); // 设置章节数
					count_Page.setVisibility(View.VISIBLE);
					countdown_screen.setVisibility(View.VISIBLE);
					count_Day.setVisibility(View.VISIBLE);
				}
				if (whichScreenShowed == 1) {
					// Within 2 height units the bear and fish follow the finger in opposite
					// directions; further than that the panel closes.
					if (Math.abs(x2 - x1) < heightUnit * 2) {
						loft_bear.setY(x2 - x1);
						loft_fish.setY(heightUnit * 2 + x1 - x2);// 取y轴值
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

			if (mainscreen_Scroller.go()
					&& Math.abs(MainActivity.y2 - y1) < 50
					&& mainscreen_Scroller.getVisibility() == View.VISIBLE
					&& (x2 - x1) < -50) {// 快速滑动时的显示，1
				if (whichScreenShowed == 0) {
					loft_back.setVisibility(View.VISIBLE);
					loft_fish.setVisibility(View.VISIBLE);
					loft_bear.setVisibility(View.VISIBLE);
					loft_wave.setVisibility(View.VISIBLE);
					if (Math.abs(x2 - x1) < 2 * heightUnit) {
						loft_fish.setY(x1 - x2);
						loft_bear.setY(heightUnit * 2 + x2 - x1);
						loft_fish.invalidate();
						loft_bear.invalidate();
					} else {
						loft_fish.setY(2 * heightUnit);// 取y轴值
						loft_bear.setY(0);// 取y轴值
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
		if (mainscreen_Scroller.go()) {
			if (y1 > heightUnit * 7 && (y1 - y2) > 50
					&& loft_bear.getVisibility() == View.INVISIBLE && countdown_screen.getVisibility() == View.INVISIBLE) {// 加入定时器
				locknum.setVisibility(View.INVISIBLE);
				count_Page.setVisibility(View.VISIBLE);// 显示条目
				mainscreen_Scroller.scrollTo(0, (int) (y1 - y2));// 在屏幕不断拖动的动画
				// bgColors is read at indices 0..6, so it needs seven entries; the background
				// steps once per heightUnit of drag starting at half a unit, e.g. a drag of 1.6
				// units ends on index 1.
				for (int i = 0; i < 7; i++) {
					if ((y1 - y2) > (heightUnit * i + heightUnit / 2)) {
						// 界面背景随着移动而改变
						mainscreen_Scroller.setBackgroundColor(bgColors[i]);
						mainscreen_Scroller.invalidate();
					}
				}
			}
		}
		// A drag with no vertical travel, or one ending below 8 units while moving down, resets
		// the door to its closed position.
		if (mainscreen_Scroller.go()&& MainActivity.y2 == y1) {
			mainscreen_Scroller.scrollTo(0, 0);
		}
		if (mainscreen_Scroller.go()&& y2>heightUnit * 8 && y1 -y2 < 0) {
			mainscreen_Scroller.scrollTo(0, 0);
		}
	}

	public void click_Shortcut_Ico() {// 底部图标点击方法
		// 打开电话
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DIAL);
		// 打开相机
		Intent intent_Camera = new Intent("android.media.action.STILL_IMAGE_CAMERA");
		intent_Camera.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// 打开查字典
		Intent intent_flashlight = new Intent(this,
				SearchActivity.class);
		// 拨号
		if (y1 < screenHeight / 11 * 10 && y1 > screenHeight / 11 * 9) {// 按下位置有效区域
			if (x1 > screenWidth / 62 * 45 && x1 < screenWidth / 62 * 54) {
				startActivity(intent);
				finish();

			}
		}

		if (y1 < screenHeight / 110 * 95 && y1 > screenHeight / 110 * 85) {// 按下位置有效区域
			if (x1 > screenWidth / 62 * 29 && x1 < screenWidth / 62 * 39) {// 快速解锁
				// 次数
				int max_unlock = (Integer) SharedPreferencesUtils.get(this,
						"max_unlock", 0);
				SharedPreferencesUtils.put(this, "max_unlock", max_unlock + 1);
				// max_unlock is read before the increment, so finish runs only while the stored
				// count was 0..4 before this press; a full nine-pair match is what resets it to 0.
				if (max_unlock < 5)// 快速解锁可以使用5次
					finish();
				else
					locknum.setVisibility(View.VISIBLE);
			}
		}

		if (y1 < screenHeight / 110 * 103 && y1 > screenHeight / 110 * 94) {// 按下位置有效区域
			if (x1 > screenWidth / 62 * 20 && x1 < screenWidth / 62 * 30) {// 相机

				startActivity(intent_Camera);
				finish();

			}
		}

		if (y1 < screenHeight / 110 * 95 && y1 > screenHeight / 110 * 85) {// 按下位置有效区域
			if (x1 > screenWidth / 62 * 8 && x1 < screenWidth / 62 * 17) {// 查字典

				startActivity(intent_flashlight);
				finish();

			}

		}
	}// click_Shortcut_Ico结束

	/*
	 * 上滑动作 放开手和移动的整合
	 */
	public void up_Screen() {

		if(loft_bear.getVisibility()==View.INVISIBLE)
			locknum.setVisibility(View.INVISIBLE);
		// 从第7步开始
		if (y1 < heightUnit * 7) {// 这与move的自身情况稍有不同，毕竟是准备到达但尚未到达的情况
			if (loft_bear.getVisibility() == View.VISIBLE
					&& (x3 - x1) < -heightUnit) {
				// 移动到达的判定
				loft_fish.setY(2 * heightUnit);// 取y轴值
				loft_bear.setY(0);// 取y轴值
				loft_fish.invalidate();
				loft_bear.invalidate();
			}
			if (loft_bear.getVisibility() == View.VISIBLE
					&& (x3 - x1) > -heightUnit && Math.abs(x3 - x1) > 50) {// 移动没有被到达的情况
				loft_back.setVisibility(View.INVISIBLE);
				loft_fish.setVisibility(View.INVISIBLE);
				loft_bear.setVisibility(View.INVISIBLE);
				loft_wave.setVisibility(View.INVISIBLE);
			}
		}

		// Dragging up from below 8 height units by more than half the screen reshuffles the words,
		// animates the door off over 1.5 s and hides it, which reveals the word grid.
		if (y1 > heightUnit * 8 && (y1 - y2) > 50&& loft_bear.getVisibility() == View.INVISIBLE && countdown_screen.getVisibility() == View.INVISIBLE && (y1 - y3) > screenHeight / 2) {

			restore();
			mainscreen_Scroller.startBounceAnim(mainscreen_Scroller.getScrollY(),
					(int) screenHeight+ mainscreen_Scroller.getScrollY(), 1500);
			mainscreen_Scroller.setVisibility(View.INVISIBLE);
		}
		if (mainscreen_Scroller.go()) {
			if (y1 > heightUnit * 8 && (y1 - y2) > 50
					&& loft_bear.getVisibility() == View.INVISIBLE && countdown_screen.getVisibility() == View.INVISIBLE
					&& (y1 - y3) < screenHeight / 2) {
				// A short pull that springs back takes one off countP, so the next refresh shows
				// the same page number again.
				countP = countP - 1;
				mainscreen_Scroller.startBounceAnim(mainscreen_Scroller.getScrollY(),
						(int) - Math.abs(y3 - y1), 1000);
			}

		}

		if (mainscreen_Scroller.go()) {
			mainscreen_Scroller.scrollTo(0, 0);
		}
	}// 上滑方法结束

	public void checkchoice() {// 每单击一次对可能的开锁进行检测
		if (now_ErrorChoice == 0) {// 当前滑动的不正确的次数
			open_lock.setBackgroundResource(R.drawable.l1);
			open_lock.invalidate();
		}
		int english_mark = -1;
		int chinese_mark = -1;

		for (int i = 0; i < 9; i++) {// 统计被滑动过的英文和中文
			if (englishPictures[i].getTag() == Integer.valueOf(YES)) {
				english_mark = i;
			}
			if (chinesePictures[i].getTag() == Integer.valueOf(YES)) {
				chinese_mark = i;
			}
		}

		// english_mark and chinese_mark keep the last row tagged YES, so only one selected English
		// row and one selected Chinese row take part in a check.
		if (english_mark != -1 && chinese_mark != -1) {// 如果选中英文和中文
			// A pair counts as matched when the second English line and the Chinese text hold the
			// same string, because both are filled from the same column of the word arrays.
			if (englishText[english_mark][1].getText().equals(
					chineseText[chinese_mark].getText())) {// good

                englishText[english_mark][0].setVisibility(View.INVISIBLE);
				englishText[english_mark][1].setVisibility(View.INVISIBLE);
				chineseText[chinese_mark].setVisibility(View.INVISIBLE);
				change("all", 10); // 调用前后替换方法
				lbook =  (String)englishText[english_mark][0].getText();
				final String choicedWord = lbook;
				if(needthread){
					// Database writes run on the pool thread; the count of cleared rows and the
					// unlock animation go back through handler.post because they touch views.
					cachedThreadPool.execute(new Runnable() {
						public void run() {
							// 向数据库中添加
							 wd.update_right_time_by_word(choicedWord);
							 wd.update_is_choiced_by_word(todaydata, choicedWord);
							handler.post(new Runnable() {
								public void run() {
									now_RightChoice = 0;
									for (int i = 0; i < 9; i++) {
										if (chineseText[i].getVisibility() == View.INVISIBLE)
											now_RightChoice++;
									}
									// All nine Chinese texts hidden means every pair is matched;
									// the quick-unlock counter resets to 0 and the activity
									// finishes when the 1.4 s scale animation ends.
									if (now_RightChoice == max_RightChoice) {
										SharedPreferencesUtils
												.put(MainActivity.this,
														"max_unlock", 0);// 快速解锁正常,重置
										if (isSound == YES) // 2
											open_lock.setVisibility(View.VISIBLE);
										AnimationSet animationSet = new AnimationSet(true);
										ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
												Animation.RELATIVE_TO_SELF, 0.5f,
												Animation.RELATIVE_TO_SELF, 0.5f);
										scaleAnimation.setDuration(1400);
										animationSet.addAnimation(scaleAnimation);
										open_lock.startAnimation(animationSet);
										animationSet.setAnimationListener(new Animation.AnimationListener() {
											@Override
											public void onAnimationStart(
													Animation animation) {
											}
											@Override
											public void onAnimationRepeat(
													Animation animation) {
											}
											@Override
											public void onAnimationEnd(
													Animation animation) {
												finish();
											}

										});
										START = YES;
									}
									if ((Math.abs(x3 - x1)>widthUnit
											&& Math.abs(y3 - y1) <heightUnit)) {
										change("all", 10); // 调用前后替换方法
									}

								}
							});

						}
					});}

			} else {
				// 英文与中文不匹配

				lbook =  (String)englishText[english_mark][0].getText();
				final String wrongWord = lbook;
				// Each mismatch moves the lock icon one image further, l2 for the first up to l10
				// from the ninth on; the count never goes down while this activity is alive.
				now_ErrorChoice += 1;
				if (now_ErrorChoice == 1)// 当前滑动的不正确的次数
					open_lock.setBackgroundResource(R.drawable.l2);
				if (now_ErrorChoice == 2)
					open_lock.setBackgroundResource(R.drawable.l3);
				if (now_ErrorChoice == 3)
					open_lock.setBackgroundResource(R.drawable.l4);
				if (now_ErrorChoice == 4)
					open_lock.setBackgroundResource(R.drawable.l5);
				if (now_ErrorChoice == 5)
					open_lock.setBackgroundResource(R.drawable.l6);
				if (now_ErrorChoice == 6)
					open_lock.setBackgroundResource(R.drawable.l7);
				if (now_ErrorChoice == 7)
					open_lock.setBackgroundResource(R.drawable.l8);
				if (now_ErrorChoice == 8)
					open_lock.setBackgroundResource(R.drawable.l9);
				if (now_ErrorChoice > 8)
					open_lock.setBackgroundResource(R.drawable.l10);
				vibrator.vibrate(300);
				change("all", 10); // 调用前后替换方法
				// 针对不正确的word错误次数加一
				if(needthread){
				cachedThreadPool.execute(new Runnable() {
					public void run() {
						wd.update_error_time_by_word(wrongWord);
					}});
				}
			}
		}
	}// checkchoice结束

	/**
	 * 把选中状态还原的方法 手指按下无论按的是中英哪个，按完后其他的要全为原状态
	 *
	 * @param text
	 *            要还原的一组："chinesePictures"、"englishPictures"或"all"
	 * @param numberOfforBack
	 *            不需要还原的那一个的序号
	 */
	public void change(String text, int numberOfforBack) {
		// The string checks here compare references, so callers must pass exactly the literals
		// "all", "chinesePictures" or "englishPictures"; a string built at run time would match no
		// branch.
		if (text == "all") {
			change("englishPictures", 10); // 调用前后替换方法
			change("chinesePictures", 10); // 调用前后替换方法
		}
		for (int i = 0; i < 9; i++) {
			// An index of 10 is outside rows 0..8, so passing 10 resets every row with none kept.
			if (numberOfforBack != i) {
				if (text == "chinesePictures") {// 如果是中文被替换掉,忽略number那部分
					chinesePictures[i].setTag(NO);
					if (theme == 4 || theme == 2) {
						chinesePictures[i]
								.setImageResource(R.drawable.chinese0);
					} else
						chinesePictures[i]
								.setImageResource(R.drawable.chinese);
					englishText[i][1].setVisibility(View.INVISIBLE);
				}
				if (text == "englishPictures") {
					englishPictures[i].setTag(NO);
					if (theme == 4 || theme == 2) {
						englishPictures[i]
								.setImageResource(R.drawable.english0);
						englishText[i][1].setVisibility(View.INVISIBLE);
					} else
						englishPictures[i]
								.setImageResource(R.drawable.english);
					englishText[i][1].setVisibility(View.INVISIBLE);
				}
			}
		}// for结束
	}// 前后还原方法结束

	/**
	 * 点击发音 中英照片  ，点击事件，第12步，
	 */
	public void click_Word_View() {
		for (int i = 0; i < 9; i++) {
			// 左右分屏的事件
			if (y1 > i * heightUnit && y1 < (i + 1) * heightUnit && x1 > widthUnit * 2) {// 点击中文
				if ((Integer) chinesePictures[i].getTag() == NO) {
					if (chineseText[i].getVisibility() == View.VISIBLE) {// 并未消除
						change("chinesePictures", i);
						if (theme == 4 || theme == 2)
							chinesePictures[i]
									.setImageResource(R.drawable.chinese02);
						else
							chinesePictures[i]
									.setImageResource(R.drawable.chinese2);
						// 这里面做一个是否发声的判断，并添加声音
						if (isSound == 1) {
							soundPool.play(((Integer) musicId.get(i + 1))
									.intValue(), 1, 1, 0, 0, 1);
						}
					}
				}

			} else if (y1 > i * heightUnit && y1 < (i + 1) * heightUnit
					&& x1 < (widthUnit * 2)) {// 点击了英文

				if ((int) englishPictures[i].getTag() == NO) {
					if (englishText[i][0].getVisibility() == View.VISIBLE) {// 并未消除
						change("englishPictures", i);

						if (theme == 4 || theme == 2)
							englishPictures[i]
									.setImageResource(R.drawable.english02);
						else
							englishPictures[i]
									.setImageResource(R.drawable.english2);
						if (isSound == 1) {
							soundPool.play(((Integer) musicId.get(i + 10))
									.intValue(), 1, 1, 0, 0, 1);
						}
					}

				}
				break;

			}
		}

	}

	public void move_Word_View(MotionEvent event) {// 经过一定判断，对英文动区域和移动事件的判断
		if ((x2 - x1) > 50 && Math.abs(y2 - y1) < 50) {
			for (int i = 0; i < 9; i++) {
				if (englishText[i][0].getVisibility() == View.VISIBLE// 并未消除的英文
						&& y2 > i * heightUnit
						&& y2 < (i + 1) * heightUnit
						&& x2 > widthUnit * 2) {
					forBack(i);
					change("all", 10); // 调用方法
					dragTo(i, event); // 调用自动拖放方法

					break;
				}
			}
		}
		// 再来个中文动的判定
		if (Math.abs(y2 - y1) > heightUnit) {
			for (int i = 0; i < 9; i++) {
				// 移动向右分屏的事件
				if (y2 > i * heightUnit && y2 < (i + 1) * heightUnit
						&& x2 > widthUnit * 2) { // 移动中文动
					forBack(i);
					change("englishPictures", 10);
					change("chinesePictures", i);
					if ((Integer) chinesePictures[i].getTag() == NO) {
						if (chineseText[i].getVisibility() == View.VISIBLE) {// 并未消除
							if (theme == 4 || theme == 2)
								chinesePictures[i]
										.setImageResource(R.drawable.chinese02);
							else
								chinesePictures[i]
										.setImageResource(R.drawable.chinese2);
							if (isSound == 1) {
								soundPool.play(((Integer) musicId.get(i + 1))
										.intValue(), 1, 1, 0, 0, 1);
							}
							chinesePictures[i].setTag(YES);

						}
					}
					break;
				} else if (y2 > i * heightUnit
						&& y2 < (i + 1) * heightUnit
						&& x2 < widthUnit * 2) {// 移动英文动
					change("chinesePictures", 10);
					change("englishPictures", i);

					if (englishPictures[i].getTag() == Integer.valueOf(NO)) {
						if (englishText[i][0].getVisibility() == View.VISIBLE) {// 并未消除
							if (theme == 4 || theme == 2)
								englishPictures[i]
										.setImageResource(R.drawable.english02);
							else
								englishPictures[i]
										.setImageResource(R.drawable.english2);
							if (isSound == 1) {
										soundPool.play(((Integer) musicId.get(i + 10))
												.intValue(), 1, 1, 0, 0, 1);
							}
							englishPictures[i].setTag(YES);
						}
					}
					break;
				}
			}
		}
	}// move_Word_View事件结束

	/**
	 * 自动拖动方法,随着手指的移动而移动小图标
	 *
	 * @param number
	 *            决定哪一个应该被移动
	 */
	public void dragTo(int number, MotionEvent event) {
		// The Chinese tile follows the finger; its text is placed at x - 2 units + 3 units, e.g. x
		// = 500 and a unit of 216 give a tile at 500 and text at 716.
		chinesePictures[number].setX(event.getX());// 这个取值就是你手指在那个位置的X坐标值。
		column_3_Move_X = event.getX();
		column_3_Stop_X = (int) (column_3_Move_X - widthUnit * 2);
		chineseText[number].setX(column_3_Stop_X + widthUnit * 3);
		englishText[number][1].setVisibility(View.VISIBLE);
	}// 自动拖放方法结束

	float column_3_Move_X; // 移动距离
	int column_3_Stop_X; // 停止X轴坐标

	/**
	 * 后退方法至原点,这个方法就是将中间参数以外的其他未做反应的东西改回去
	 *
	 * @param number
	 *            不需要还原的那一个的序号
	 */
	public void forBack(int number) {
		for (int i = 0; i < 9; i++) {
			if (number != i) { // 调回原始位置
				// Tiles go back to 2 units and texts to 3 units; an index of 10 resets all rows.
				chinesePictures[i].setX(widthUnit * 2);
				englishText[i][1].setVisibility(View.INVISIBLE);
				chineseText[i].setX(widthUnit * 3);

			}
		}
	}// 后退方法结束

	/**
	 * 松开手时的事件
	 */
	public void up_Word_View() {

		forBack(10);// 中文还原
		if (now_ErrorChoice == 0) {// 当前滑动的不正确的次数
			open_lock.setBackgroundResource(R.drawable.l1);
			open_lock.invalidate();
		}
		for (int i = 0; i < 9; i++) {
			// 首先对中文单击事件的监听
			if (Math.abs(x3 - x1) < widthUnit) {
				if (y3 > i * heightUnit && y3 < (i + 1) * heightUnit
						&& x3 > widthUnit * 2) {// 点击中文
					if (chineseText[i].getVisibility() == View.VISIBLE) {// 并未消除
						change("chinesePictures", i); // 调用前后替换方法
						chinesePictures[i].setTag(YES); // 替换为是
						if (theme == 4 || theme == 2)
							chinesePictures[i]
									.setImageResource(R.drawable.chinese02);
						else
							chinesePictures[i]
									.setImageResource(R.drawable.chinese2);
					}
				}
			}
			// 点击英文后,第12步，点击事件处理
			if (Math.abs(x3 - x1) < widthUnit) {
				if (y3 > i * heightUnit && y3 < (i + 1) * heightUnit
						&& x3 < widthUnit * 2) {// 点击英文
					if (englishText[i][0].getVisibility() == View.VISIBLE) {// 并未消除
						change("englishPictures", i);
						englishPictures[i].setTag(YES);
						if (theme == 4 || theme == 2)
							englishPictures[i]
									.setImageResource(R.drawable.english02);
						else
							englishPictures[i]
									.setImageResource(R.drawable.english2);

						if (isVoiced == YES) {// 发音,第6步播放英文发音
							OpenAssestsMp3
									.openAssestsMp3(
											MainActivity.this,
											englishText[i][0].getText()
													.toString(), mTextToSpeech);
						}
					}
					break;
				}
			}
		}
		int english_mark = -1;
		int chinese_mark = -1;

		for (int i = 0; i < 9; i++) {// 统计被滑动过的英文和中文
			if (englishPictures[i].getTag() == Integer.valueOf(YES)) {
				english_mark = i;
			}
			if (chinesePictures[i].getTag() == Integer.valueOf(YES)) {
				chinese_mark = i;
			}
		}
		if (english_mark != -1 && chinese_mark != -1) {// 如果选中英文和中文
			// Here a pair matches when both rows carry the same row index as their tag.
			if (englishText[english_mark][0].getTag().equals(
					chineseText[chinese_mark].getTag())) {// good
				englishText[english_mark][0].setVisibility(View.INVISIBLE);
				englishText[english_mark][1].setVisibility(View.INVISIBLE);
				chineseText[chinese_mark].setVisibility(View.INVISIBLE);

				change("all", 10); // 调用前后替换方法
				lbook =  (String)englishText[english_mark][0].getTag();
				if(needthread){
				cachedThreadPool.execute(new Runnable() {
					public void run() {
						// 向数据库中添加
						wd.update_right_time(lbook);
						wd.update_is_choiced(todaydata, lbook);
						handler.post(new Runnable() {
							public void run() {
								now_RightChoice = 0;
								for (int i = 0; i < 9; i++) {
									if (chineseText[i].getVisibility() == View.INVISIBLE)
										now_RightChoice++;
								}
								if (now_RightChoice == max_RightChoice) {
									SharedPreferencesUtils
											.put(MainActivity.this,
													"max_unlock", 0);// 快速解锁正常,重置
									if (isSound == YES) // 2
										open_lock.setVisibility(View.VISIBLE);
									AnimationSet animationSet = new AnimationSet(true);
									ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
											Animation.RELATIVE_TO_SELF, 0.5f,
											Animation.RELATIVE_TO_SELF, 0.5f);
									scaleAnimation.setDuration(1400);
									animationSet.addAnimation(scaleAnimation);
									open_lock.startAnimation(animationSet);
									animationSet.setAnimationListener(new Animation.AnimationListener() {
										@Override
										public void onAnimationStart(
												Animation animation) {
										}
										@Override
										public void onAnimationRepeat(
												Animation animation) {
										}
										@Override
										public void onAnimationEnd(
												Animation animation) {
											finish();

										}
									});
									START = YES;

								}
								if ((Math.abs(x3 - x1)>widthUnit
										&& Math.abs(y3 - y1) <heightUnit)) {
									change("all", 10); // 调用前后替换方法
								}
							}

						});

					}
				});}
			} else {
				lbook = (String) englishText[english_mark][0].getTag();
				now_ErrorChoice += 1;
				if (now_ErrorChoice == 1)// 当前滑动的不正确的次数
					open_lock.setBackgroundResource(R.drawable.l2);
				if (now_ErrorChoice == 2)
					open_lock.setBackgroundResource(R.drawable.l3);
				if (now_ErrorChoice == 3)
					open_lock.setBackgroundResource(R.drawable.l4);
				if (now_ErrorChoice == 4)
					open_lock.setBackgroundResource(R.drawable.l5);
				if (now_ErrorChoice == 5)
					open_lock.setBackgroundResource(R.drawable.l6);
				if (now_ErrorChoice == 6)
					open_lock.setBackgroundResource(R.drawable.l7);
				if (now_ErrorChoice == 7)
					open_lock.setBackgroundResource(R.drawable.l8);
				if (now_ErrorChoice == 8)
					open_lock.setBackgroundResource(R.drawable.l9);
				if (now_ErrorChoice > 8)
					open_lock.setBackgroundResource(R.drawable.l10);
				vibrator.vibrate(300);
				change("all", 10); // 调用前后替换方法
				if(needthread){
				cachedThreadPool.execute(new Runnable() {
					public void run() {// 针对不正确的word错误次数加一
						wd.update_error_time(lbook);
					}
				});}
			}
		}
	}// 松开手时事件结束

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽主屏幕、返回、拨号、星号和符号键，其他按键交给系统处理
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_DOWN: // 音量-
				return super.onKeyDown(keyCode, event);
			case KeyEvent.KEYCODE_VOLUME_UP: // 音量+
				return super.onKeyDown(keyCode, event);
			case KeyEvent.KEYCODE_VOLUME_MUTE: // 静音
				return super.onKeyDown(keyCode, event);
			case KeyEvent.KEYCODE_HOME:
				// 主屏幕键
				return false;
			case KeyEvent.KEYCODE_BACK:
				// 返回键
				return false;
			case KeyEvent.KEYCODE_CALL:
				// 拨号键
				return false;
			case KeyEvent.KEYCODE_STAR:
				// 星号键（*）
				return false;
			case KeyEvent.KEYCODE_SYM:
				// 符号键
				return false;
			default:
				return super.onKeyDown(keyCode, event);

		}
	}

	class RefreshTask extends TimerTask {//上滑时定时刷新

		@Override
		public void run() {
			// This runs on the Timer thread, so it only posts what == 1; refurbish then runs on
			// the handler's thread, where the views may be touched.
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}

	}


	// 是否在打电话
	public boolean isTelephonyCalling(){
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		// Both an active call and a ringing phone count as calling.
		if( (TelephonyManager.CALL_STATE_OFFHOOK == telephonyManager.getCallState()) || (TelephonyManager.CALL_STATE_RINGING == telephonyManager.getCallState()))
			return true;
		return false;
	}


	public boolean mission_is_ok(){
		int learndata = getplaninfo.getLEARNDATA();// 指今天应该在哪张表上获取数据
		int a=getplaninfo.getOldDAO().plan_is_ok(learndata);
		// Any nonzero result from plan_is_ok means today's plan is finished.
		return a!=0;
	}

}
