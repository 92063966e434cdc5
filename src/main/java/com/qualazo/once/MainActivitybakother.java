/*
 * Runs a word-matching lock screen: it turns off the keyguard, shows a clock screen whose pull
 * door can be raised to reveal a nine-row grid pairing an English column with a shuffled meaning
 * column, and finishes once all nine pairs are matched, on a shake, or through shortcut icons.
 * onCreate reads preferences, builds sound, speech, call and time-tick listeners, then init()
 * stacks the layers and loads the day's words from WordDao on a thread pool, posting results back
 * through the static handler. onTouch routes gestures to the screen handlers while the pull door
 * is visible and to the grid handlers otherwise. Card selection lives in the card views' YES/NO
 * tags.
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
import android.view.ViewGroup;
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

public class MainActivitybakother extends Activity implements View.OnTouchListener {
    /**
     * Nine meaning texts of the right-hand column; static so the static refurbish can rewrite them
     * from the handler.
     */
    static MyMarqueeTextView[] chineseText = new MyMarqueeTextView[9];
    /**
     * Per row, [0] is the English line and [1] a second line kept invisible until its row's
     * meaning card is dragged; filled from showwordarray normally or from raw_Word by restore.
     */
    static MyMarqueeTextView[][] englishText = new MyMarqueeTextView[9][2];
    static DigitalClock clock;
    /**
     * Pull-door layer of the clock screen; its visibility is the switch onTouch uses between
     * screen gestures (visible) and word matching (invisible).
     */
    static PullDoorView mainscreen_Scroller;
    static TextView count_Page;
    /**
     * Shows the CountDateHelp result, set in init and refreshed each minute by the time-tick
     * receiver, falling back to 365 on a parse error.
     */
    TextView count_Day;
    TextView nowDate;
    TextView countdown_Name;

    SharedPreferencesUtils appconfig;
    /**
     * Guards the ACTION_TIME_TICK registration in onCreate so it happens once per instance.
     */
    private boolean mReceiverTag = false; // broadcast receiver tag
    BroadcastReceiver receiver;
    /**
     * Flag values for the int settings and for the card tags; tags are compared by identity with
     * Integer.valueOf, which holds because small Integer values come from the Integer cache.
     */
    int YES = 1;
    int NO = 0;
    /**
     * Becomes YES once an unlock has started (full match or shake), so onShake cannot start a
     * second one.
     */
    int START = 0;

    SoundPool soundPool;

    /**
     * Defaults only; onCreate overwrites these from preferences before any are read.
     */
    int isVibratorUnlock = YES;
    int isVoiced = YES;
    int isLock = YES;
    int isCountDown = YES;
    int isSound = YES;
    int soundMax = 100;
    /**
     * Count of hidden meaning rows that completes the unlock; equals the grid's row count.
     */
    int max_RightChoice = 9;
    int now_RightChoice;
    /**
     * Wrong-pair count for this instance; it picks the lock icon stage and is only ever
     * incremented here.
     */
    int now_ErrorChoice = 0;
    int flashtime = 1;
    /**
     * 1 selects compatible mode: after words load, restore() fills the grid instead of the first
     * nine showwordarray rows, and onCreate hides the pull door unless changetext is set.
     */
    int is_compatible = 0;

    /**
     * Index in showwordarray of the next word refurbish writes; set to 9 after the first nine rows
     * are filled so paging continues from the tenth word.
     */
    static int refurbish_number = 12;// 刷新的开始位置 但其值为变量可变
    /**
     * Page counter shown as total—current in count_Page; refurbish wraps it back to 1 after
     * shownum / 9, and up_Screen steps it back by one.
     */
    static int countP = 0;
    /**
     * Number of entries in showwordarray that refurbish may use, from WordDao.getN().
     */
    static int shownum = 0;
    /**
     * The day's word list; column 1 goes to the English line and column 2 to the second line and
     * the meaning text. Replaced as a whole by WordDao on a pool thread.
     */
    static String[][] showwordarray = new String[300][4];
    /**
     * Nine entries for the match game: column 0 English, column 1 meaning, column 2 the key
     * compared between columns to decide a match.
     */
    static String[][] raw_Word = new String[9][3]; // 保存原始的单词词典

    List<Word> TodayWord;
    List<Word> OldWord;
    /**
     * DAO from GetPlanInfo.getOldDAO(); used from pool threads for loading and for recording right
     * and wrong answers.
     */
    WordDao wd;


    IntentFilter filter;
    /**
     * Cleared in finish() so no new WordDao tasks are queued after the unlock.
     */
    Boolean needthread = true;

    // Vibrator
    Vibrator vibrator;
    TextToSpeech mTextToSpeech;
    SQLiteDatabase myDataBase;

    // Touch event
    float x1;
    float y1;
    float x2;
    static float y2;
    float x3;
    float y3;
    /**
     * 0 = clock screen, 1 = loft screen open, -1 = countdown screen shown; set by
     * categories_Which_Screen after each ACTION_UP and read by move_Screen.
     */
    int whichScreenShowed = 0;
    ShakeListener mShakeListener = null;
    // 1.0 LOGIN IMAGE
    ImageView point;
    /**
     * Loft screen layers; loft_bear's visibility is what the touch handlers test to know the loft
     * is open.
     */
    ImageView loft_back;
    ImageView loft_fish;
    ImageView loft_bear;
    ImageView loft_wave;
    ImageView above;
    // 2.0 MAIN IMAGE
    ImageView main_screen;
    ImageView main_image;
    /**
     * Lock icon whose background steps through l1 to l10 with wrong pairs and which scales on the
     * final match.
     */
    ImageView open_lock;
    /**
     * Its visibility marks the countdown screen as shown and also tells the wizard which step is
     * running.
     */
    ImageView countdown_screen;

    // variable
    static int x = 1;
    /**
     * Loaded from the supermode preference; when 1, move_Screen adds getsupersum to the count
     * shown on the countdown page.
     */
    static int supermode = 0;

    int is_Checked = 0;
    /**
     * Backgrounds for main_screen indexed directly by theme in init, for every theme except 4.
     */
    int[] mainpicture = new int[]{
            R.drawable.main_screen1,
            R.drawable.main_screen2,
            R.drawable.main_screen3,
            R.drawable.main_screen4,
            R.drawable.main_screen5,
            R.drawable.main_screen6,
            R.drawable.main_screen7,
            R.drawable.main_screen8,
            R.drawable.main_screen9
    };
    /**
     * Per grid row: English card, English line, second English line, meaning card, meaning text.
     * Row i covers y from i * heightUnit to (i + 1) * heightUnit.
     */
    int[][] view_Id = new int[][] {
            {   R.id.imageView1, R.id.t11,R.id.t12, R.id.imageview12,R.id.t13},
            {   R.id.imageView2, R.id.t21,R.id.t22, R.id.imageview22, R.id.t23},
            {   R.id.imageView3, R.id.t31,R.id.t32, R.id.imageview32,R.id.t33},
            {   R.id.imageView4, R.id.t41,R.id.t42,R.id.imageview42,R.id.t43},
            {   R.id.imageView5, R.id.t51,R.id.t52,R.id.imageview52,R.id.t53},
            {   R.id.imageView6, R.id.t61,R.id.t62,R.id.imageview62,R.id.t63},
            {   R.id.imageView7, R.id.t71,R.id.t72,R.id.imageview72,R.id.t73},
            {   R.id.imageView8, R.id.t81,R.id.t82,R.id.imageview82,R.id.t83},
            {   R.id.imageView9, R.id.t91,R.id.t92,R.id.imageview92,R.id.t93}
    };
    /**
     * Card images whose YES/NO tag records the selected row of each column; up_Word_View pairs the
     * last YES found in each.
     */
    EasyImage[] chinesePictures = new EasyImage[9];
    EasyImage[] englishPictures = new EasyImage[9];
    int m = 0;
    int w = 0;
    String[][] oldwordarray = new String[200][4];
    String[][] todaywordarray = new String[100][4];
    /**
     * SoundPool sample ids: keys 1-9 meaning-column row sounds, 10-18 English-column row sounds,
     * 19 the shake sound. Empty when is_sound is 0, and every play is guarded by isSound == YES.
     */
    HashMap musicId = new HashMap();
    Boolean changetext = false;
    /**
     * Overwritten in onCreate by WordDao.getsum(); the day rollover caps the next word id at
     * date_end + 1.
     */
    int date_end = 5520;

    KeyguardManager mKeyguardManager = null;
    KeyguardManager.KeyguardLock mKeyguardLock = null;
    //七种文字阴影颜色
    int[] color = new int[]{Color.parseColor("#FF0000"), Color.parseColor("#FF7F00"), Color.parseColor("#FFFF00"), Color.parseColor("#00FF00"), Color.parseColor("#00FFFF"), Color.parseColor("#0099FF"), Color.parseColor("#6600cc")};
    /**
     * Pictures for the above overlay; init draws from the first eight via nextInt(8).
     */
    int[] ab = new int[]{
            R.drawable.h1,
            R.drawable.h2,
            R.drawable.h3,
            R.drawable.h4,
            R.drawable.h5,
            R.drawable.h6,
            R.drawable.h7,
            R.drawable.h8,
            R.drawable.h9
    };
    /**
     * Background values applied to mainscreen_Scroller as it is pulled up; move_Screen applies the
     * entry of the highest threshold passed.
     */
    int[] TM = new int[]{
            R.id.CIRCLE,
            0x74060000,
            0x69060000,
            0x5E060000,
            0x53060000,
            0x48060000,
            0x3D060000
    };

    ExecutorService cachedThreadPool;
    TelephonyManager manager;
    SeekBar seekBar1;
    SeekBar seekBar2;
    FrameLayout frame;
    private View lockView;
    private LockLayer lockLayer;
    TextView next;
    /**
     * Theme preference (default 4); indexes mainpicture and selects the card images, text views
     * and colours.
     */
    int theme;
    Date time;

    int finish_day;
    String lbook;
    Typeface mTypeface;

    GetPlanInfo getplaninfo;
    /**
     * screenHeight starts from display metrics, plus the status bar on notched screens, and is
     * replaced by nine measured rows once the window gets focus; screenHeightmax keeps the first
     * value.
     */
    float screenHeight;
    float screenHeightmax;
    float screenWidth;
    /**
     * widthUnit is a fifth of screen width (12.6 / 63) and two of them bound the English column;
     * heightUnit is one grid row.
     */
    float widthUnit;
    float heightUnit;
    /**
     * Today's yyyyMMdd, used for the rollover check against last_data and passed to
     * update_is_choiced.
     */
    String todaydata;

    MyMarqueeTextView bearnum;
    TextView main_text;
    int pich = 0;
    private DevicePolicyManager devicePolicyManager;
    private NotchScreenManager notchScreenManager = NotchScreenManager.getInstance();
    /**
     * State 1 is TelephonyManager.CALL_STATE_RINGING: an incoming call sends the killwelcome
     * broadcast and finishes this activity, which also unlocks when is_lock is 1.
     */
    public PhoneStateListener phoneStateListener=new PhoneStateListener(){
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch(state){
                case 1:
                    sendBroadcast(new Intent("android.intent.killwelcome"));
                    finish();
                    break;
                default:break;
            }
        }
    };

    /**
     * True while a call rings (1) or is off hook (2); onCreate uses it to keep the keyguard on
     * during a call.
     */
    public boolean isTelephonyCalling() {
        TelephonyManager telephony = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        return 2 == telephony.getCallState() || 1 == telephony.getCallState();
    }


    /**
     * Asks WordDao whether the current LEARNDATA day's plan is done; any non-zero plan_is_ok
     * result counts as done.
     */
    public boolean mission_is_ok(){
        WordDao old=getplaninfo.getOldDAO();
        int m=getplaninfo.getLEARNDATA();
        int plan_id=0;
        if ((plan_id=old.plan_is_ok(m))==0) {
            return false;
        }else {
            return true;
        }
    }

    /**
     * Looks only at the top activity of the most recent task, by substring match on its short
     * class name; a null context or empty name gives false.
     */
    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo info : am.getRunningTasks(1)) {
            if (info.topActivity.getShortClassName().contains(className)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Starts from the framework's config_showNavigationBar resource, then lets the
     * qemu.hw.mainkeys property, read by reflection since SystemProperties is hidden, override it:
     * 1 means no bar, 0 means a bar. A reflection failure is swallowed and the resource value
     * stands.
     */
    public boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool","android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass,"qemu.hw.mainkeys");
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
     * Bar height is the real display height from reflected getRealMetrics minus the usable height
     * from getHeight. Example: real 2340 and usable 2210 give 130. Returns 0 if reflection fails.
     */
    public int getVirtualBarHeigh(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    /**
     * Order matters: screen size must be known before init() computes rows and columns, the lock
     * check runs before anything is built, and the DAO and date_end must exist before init()
     * queues word loading.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_main);
        notchScreenManager.setDisplayInNotch(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // With a navigation bar the usable area is taken; without one the full real area, so the
        // grid spans the whole panel.
        if (checkDeviceHasNavigationBar(this) == true) {
            getWindowManager().getDefaultDisplay().getMetrics(dm);//显示的是区域
        } else {
            getWindowManager().getDefaultDisplay().getRealMetrics(dm);//显示的是区域+虚拟区域
        }
        mKeyguardLock = mKeyguardManager.newKeyguardLock("");
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenHeightmax = dm.heightPixels;

        // Adds the status bar height to screenHeight when NotchScreenManager reports a notch;
        // onWindowFocusChanged later replaces screenHeight with nine measured rows.
        NotchScreenManager.getInstance().getNotchInfo(this, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                if (notchScreenInfo.hasNotch) {
                    screenHeight = screenHeight + ScreenUtil.getStatusBarHeight(MainActivitybakother.this);
                }
            }
        });
        //锁屏
        if (!((Integer) SharedPreferencesUtils.get(this, "is_lock", 0)).equals(0) && !isTelephonyCalling()) {
            // Locking on and no call active: the system keyguard is switched off so this activity
            // acts as the lock screen.
            mKeyguardLock.disableKeyguard();
        } else {
            try {
                // Otherwise the keyguard is restored; a failure here is only logged so the process
                // kill below still happens.
                mKeyguardLock.reenableKeyguard();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Ends the process, so none of the setup below runs when locking is off or a call is
            // active.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        supermode = ((Integer) SharedPreferencesUtils.get(this, "supermode", 0));
        getplaninfo = new GetPlanInfo(this);
        Intent intent = this.getIntent();
        if (intent != null) {
            // true reopens the size wizard on later launches and keeps the pull door visible in
            // compatible mode.
            changetext = intent.getBooleanExtra("changetext", false);
        }
        // Process.setThreadPriority(int) changes the calling thread, which here is the UI thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // Worker pool for WordDao reads and writes; results come back through handler.post.
        cachedThreadPool = Executors.newCachedThreadPool();
        mTypeface = Typeface.createFromAsset(getAssets(), "fonts/heimei.ttf");

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
        // Int preferences: shake unlock defaults on, voice on, sound off, compatible mode off.
        isVibratorUnlock = ((Integer) SharedPreferencesUtils.get(this, "is_quickly_unlock", 1));
        isVoiced = ((Integer) SharedPreferencesUtils.get(this, "is_voice", 1));
        isSound = ((Integer) SharedPreferencesUtils.get(this, "is_sound", 0));
        is_compatible = ((Integer) SharedPreferencesUtils.get(this, "is_compatible", 0));
        // 音乐化初始
        if (isSound == 1) {
            // maxStreams 18 limits simultaneous playback, not the 19 samples loaded below.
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
        // Only in normal mode with locking on is the window allowed to dismiss the keyguard.
        if (is_compatible == 0 && ((Integer) SharedPreferencesUtils.get(this, "is_lock", 0)).equals(1))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);// 解除系统锁屏

        if (isVoiced == YES) {
            // setLanguage waits for onInit because the engine is not ready before it; the speech
            // rate is set right away.
            mTextToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // 如果装载TTS引擎成功
                    if (status == TextToSpeech.SUCCESS) {
                        // 设置使用英语朗读
                        mTextToSpeech.setLanguage(Locale.ENGLISH);
                    }
                }
            });
            mTextToSpeech.setSpeechRate(1);
        }
        // 电话监听器
        manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Listens to call state so phoneStateListener can close the lock when a call rings.
        manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        lockView = View.inflate(this, R.layout.english_layout_0, null);
        lockLayer = new LockLayer(this);
        // LockLayer is given lockView and locked; init() builds every layer inside lockView's
        // mylayout0 frame.
        lockLayer.setLockView(lockView);
        lockLayer.lock();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        wd=getplaninfo.getOldDAO();
        // Must be set before init(), whose rollover task compares the next word id with it.
        date_end = wd.getsum();
        init();
        // In compatible mode the grid shows at once by hiding the pull door, except while the size
        // wizard runs.
        if (is_compatible == 1 && changetext != true) {
            mainscreen_Scroller.setVisibility(View.INVISIBLE);
        }

        if (!mReceiverTag) {
            // Each minute ACTION_TIME_TICK recomputes the countdown and date texts with the same
            // rules init() uses.
            filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            mReceiverTag = true; // 标识值 赋值为真 已经注册
            receiver = new BroadcastReceiver() {
                public void onReceive(android.content.Context context, Intent intent) {
                    if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) { //如果捕捉到的action是ACTION_TIME_TICK,
                        String countDate = "0";
                        time = new java.util.Date(System.currentTimeMillis());
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                        try {
                            if (((Integer) SharedPreferencesUtils.get(context, "datebaseID", 1)).equals(3)) {
                                // The target is the current year's 0607 for database 3 and 1231
                                // otherwise, built from the first four characters of the yyyyMMdd
                                // string.
                                countDate = new CountDateHelp(formatter.format(time).toString(), formatter.format(time).toString().subSequence(0, 4) + "0607").getCountDate();
                            } else {
                                countDate = new CountDateHelp(formatter.format(time).toString(), formatter.format(time).toString().subSequence(0, 4) + "1231").getCountDate();
                            }
                            count_Day.setText(countDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            count_Day.setText("365");
                        }
                        nowDate.setText(MyDateUtil.getChangeDateFormat(time) + "\t" + MyDateUtil.getChangeWeekFormat(time));
                    }
                }
            };
            registerReceiver(receiver, filter);
        }
        if (isVibratorUnlock == YES) {
            // Shake unlock is wired only when is_quickly_unlock is YES.
            mShakeListener = new ShakeListener(this);
            mShakeListener.setOnShakeListener(new shakeLitener());
        }
        // Both services are started here and restarted on every focus gain; the action string is
        // set explicitly on the StartLockService intent.
        Intent intent1 = new Intent(this, StartLockService.class);
        intent1.setAction("android.intent.action.BOOT_COMPLETED");
        this.startService(intent1);
        Intent intent2 = new Intent(this, InnerService.class);
        this.startService(intent2);
    }

    /**
     * Returns the real panel size through reflected getRealMetrics; on failure it returns dm_real
     * as it stands, and dm is filled but not returned.
     */
    private Point getDisplay(MainActivitybakother context) {
        DisplayMetrics dm = new DisplayMetrics();
        android.view.Display display = context.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        DisplayMetrics dm_real = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm_real);
            return new Point(dm_real.widthPixels, dm_real.heightPixels);
        } catch (Exception e) {
            return new Point(dm_real.widthPixels, dm_real.heightPixels);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // heightUnit becomes the laid-out height of the first English card and screenHeight
            // nine such rows, so hit tests match the real grid instead of the 14/127 estimate.
            // Example: 240 px cards give screenHeight 2160.
            heightUnit = englishPictures[0].getHeight();
            screenHeight = heightUnit * 9;
            Intent intent1 = new Intent(this, StartLockService.class);
            intent1.setAction("android.intent.action.BOOT_COMPLETED");
            Intent intent2 = new Intent(this, InnerService.class);
            // Services are stopped first and started again only if is_lock is still 1, so
            // switching locking off stops them at the next focus.
            this.stopService(intent1);
            this.stopService(intent2);
            if (((Integer) SharedPreferencesUtils.get(this, "is_lock", 0)).equals(1)) {
                this.startService(intent1);
                this.startService(intent2);
            }
        }
    }

    /**
     * Builds the UI, then queues word loading. FrameLayout draws later children above earlier
     * ones, so timeview2, added after the three word layers, covers the grid until its pull door
     * is hidden, and the wizard view, when shown, is added last.
     */
    public void init() {
        theme = ((Integer) SharedPreferencesUtils.get(this, "theme", 4));

        // Example: 1080 px wide gives widthUnit 216, so x below 432 is the English column; 2000 px
        // high gives a first heightUnit of about 220.
        widthUnit = screenWidth * 12.6f / 63f;
        heightUnit = screenHeight * 14f / 127f;
        frame = (FrameLayout) lockView.findViewById(R.id.mylayout0);
        View englishview1 = (View) View.inflate(this, R.layout.english_layout_1, null);
        View englishview2 = (View) View.inflate(this, R.layout.english_layout_2, null);
        View englishview3 = (View) View.inflate(this, R.layout.english_layout_3, null);
        View timeview2 = (View) View.inflate(this, R.layout.time_layout, null);
        frame.addView(englishview1);
        frame.addView(englishview2);
        frame.addView(englishview3);
        // Each row binds its five views through view_Id, starts both cards untagged (NO) and hides
        // the second English line.
        for (int i = 0; i < 9; i++) {
            englishText[i][0] = (MyMarqueeTextView) englishview1.findViewById(view_Id[i][1]);
            englishText[i][1] = (MyMarqueeTextView) englishview1.findViewById(view_Id[i][2]);
            englishText[i][1].setVisibility(View.INVISIBLE);
            englishPictures[i] = (EasyImage) lockView.findViewById(view_Id[i][0]);
            englishPictures[i].setTag(NO);
            chinesePictures[i] = (EasyImage) englishview2.findViewById(view_Id[i][3]);
            chinesePictures[i].setTag(NO);
            // Themes 4 and 2 use the english0/chinese0 card images; change() and the select
            // handlers follow the same theme split.
            if (theme == 4 || theme == 2) {
                englishPictures[i].setImageResource(R.drawable.english0);
                chinesePictures[i].setImageResource(R.drawable.chinese0);
                englishPictures[i].invalidate();
                chinesePictures[i].invalidate();
            }
            chineseText[i] = (MyMarqueeTextView) englishview3.findViewById(view_Id[i][4]);
            chineseText[i].setTextSize(30f);
            englishText[i][0].setTextSize(30f);
            englishText[i][1].setTextSize(30f);
            englishText[i][0].setShadowLayer(10f, 0f, 0f, Color.BLACK);
            englishText[i][1].setShadowLayer(10f, 0f, 0f, Color.BLACK);
            chineseText[i].setShadowLayer(10f, 0f, 0f, Color.BLACK);
        }
        main_screen = (ImageView) timeview2.findViewById(R.id.mainscreen);
        countdown_screen = (ImageView) timeview2.findViewById(R.id.countdownscreen);
        loft_back = (ImageView) timeview2.findViewById(R.id.loftbackscreen);
        loft_fish = (ImageView) timeview2.findViewById(R.id.loftfishscreen);
        loft_bear = (ImageView) timeview2.findViewById(R.id.loftbearscreen);
        loft_wave = (ImageView) timeview2.findViewById(R.id.loftwavescreen);
        open_lock = (ImageView) timeview2.findViewById(R.id.openlockscreen);
        point = (ImageView) timeview2.findViewById(R.id.pointscreen);
        if (((Integer) SharedPreferencesUtils.get(this, "datebaseID", 1)).equals(3)) {
            countdown_screen.setBackgroundResource(R.drawable.countdown_screen2);
        }
        above = (ImageView) englishview3.findViewById(R.id.abovescreen);
        // The overlay uses bu for theme 2 and a random ab picture otherwise; it is shown at 25%
        // opacity only for themes 4 and 2.
        if (theme == 2) {
            above.setBackgroundResource(R.drawable.bu);
        } else {
            Random rm = new Random();
            above.setBackgroundResource(ab[rm.nextInt(8)]);
        }

        if (theme == 4 || theme == 2) {
            above.setVisibility(View.VISIBLE);
            above.setAlpha(0.25f);
            above.invalidate();
        }

        // Notice shown when quick unlock is refused; red background at alpha 211 of 255.
        locknum = (TextView) timeview2.findViewById(R.id.locknum);
        locknum.setText("快速解锁连续使用超过5次已禁用");
        locknum.setTextSize(16f);
        locknum.setTextColor(Color.BLACK);
        locknum.setBackgroundColor(Color.RED);
        locknum.setGravity(Gravity.CENTER);
        locknum.getBackground().setAlpha(211);
        // the Page
        count_Day = (TextView) timeview2.findViewById(R.id.count_Day);
        count_Day.setText("365");
        count_Day.setGravity(Gravity.CENTER);
        count_Day.setTextColor(Color.RED);
        count_Day.setTextSize(32f);
        count_Day.getPaint().setFakeBoldText(true);
        count_Page = (TextView) timeview2.findViewById(R.id.count_Page);
        count_Page.setTextColor(Color.parseColor("#000000"));
        count_Page.setTextSize(16f);
        count_Page.setGravity(Gravity.CENTER);
        count_Page.setVisibility(View.INVISIBLE);
        count_Page.getPaint().setFakeBoldText(true);
        // todaydata is computed once here and reused for the rollover check and for
        // update_is_choiced.
        time = new java.util.Date(System.currentTimeMillis());
        String countDate = "0";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        todaydata = formatter.format(time).toString();
        try {
            if (((Integer) SharedPreferencesUtils.get(this, "datebaseID", 1)).equals(3)) {
                countDate = new CountDateHelp(todaydata, todaydata.subSequence(0, 4) + "0607").getCountDate();
            } else {
                countDate = new CountDateHelp(todaydata, todaydata.subSequence(0, 4) + "1231").getCountDate();
            }
            count_Day.setText(countDate);
        } catch (ParseException e) {
            e.printStackTrace();
            count_Day.setText("365");
        }
        // Themes above 5 use clock2/nowdate2 with light text; the rest use clock1/nowdate1 with
        // dark text, with overrides for themes 4, 5, 6 and 8.
        if (theme > 5) {
            clock = (DigitalClock) timeview2.findViewById(R.id.clock2);
            nowDate = (TextView) timeview2.findViewById(R.id.nowdate2);
            clock.setTextColor(Color.WHITE);
            nowDate.setTextColor(Color.WHITE);
            count_Page.setTextColor(Color.WHITE);
            if (theme == 6) {
                clock.setTextColor(Color.parseColor("#e4007f"));
                nowDate.setTextColor(Color.parseColor("#e4007f"));
            }
            if (theme == 8) {
                clock.setTextColor(Color.parseColor("#ffff00"));
            }
            clock.setShadowLayer(10f, 0f, 0f, Color.BLACK);
            nowDate.setShadowLayer(10f, 0f, 0f, Color.BLACK);
        } else {
            clock = (DigitalClock) timeview2.findViewById(R.id.clock1);
            nowDate = (TextView) timeview2.findViewById(R.id.nowdate1);
            clock.setTextColor(Color.BLACK);
            nowDate.setTextColor(Color.BLACK);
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
        }
        clock.setVisibility(View.VISIBLE);
        nowDate.setVisibility(View.VISIBLE);
        nowDate.setText(MyDateUtil.getChangeDateFormat(time) + "\t" + MyDateUtil.getChangeWeekFormat(time));
        // A finished plan turns the page counter green and bold.
        if (mission_is_ok()) {
            count_Page.setShadowLayer(10f, 0f, 0f, Color.BLACK);
            count_Page.setTextColor(Color.parseColor("#22ac38"));
            count_Page.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // screen Scroll
        mainscreen_Scroller = (PullDoorView) timeview2.findViewById(R.id.mainscreenscroller);
        frame.addView(timeview2);
        int is_frist= ((Integer) SharedPreferencesUtils.get(this, "frist_lock", 0));
        // First launch (frist_lock 0) shows the size wizard and loads the current day's words
        // without any rollover.
        if (is_frist==0){
            set_Fist_Interphase();
            if(needthread){
                // Worker loads day m's display list, its size and the nine match entries, then
                // posts to handler so the views change off the pool thread: normal mode fills rows
                // from showwordarray and sets refurbish_number to 9, compatible mode shuffles
                // raw_Word in with restore().
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        int m=getplaninfo.getLEARNDATA();
                        showwordarray=wd.getShowWordArray(m);
                        shownum=wd.getN();
                        //获取raw表中原始数据的方法
                        raw_Word=wd.getRawWordArray(m);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(is_compatible==0){
                                    for (int i=0;i<9;i++){
                                        englishText[i][0].setText(showwordarray[i][1]);
                                        englishText[i][1].setText(showwordarray[i][2]);
                                        chineseText[i].setText(showwordarray[i][2]);
                                    }
                                    refurbish_number=9;
                                }
                                else {
                                    restore();
                                }
                            }
                        });
                    }
                });
            }

        }else{
            // Later launches: changetext reopens the wizard, and the stored last_data decides
            // between reloading today's words and rolling over to a new day.
            if (changetext){
                set_Fist_Interphase();
            }
            String last_date=(String)SharedPreferencesUtils.get(this, "last_data", "0");
            if (last_date.equals(todaydata)){
                if(needthread){
                    cachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            int m=getplaninfo.getLEARNDATA();
                            showwordarray=wd.getShowWordArray(m);
                            shownum=wd.getN();
                            //获取raw表中原始数据的方法
                            raw_Word=wd.getRawWordArray(m);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(is_compatible==0){
                                        for (int i=0;i<9;i++){
                                            englishText[i][0].setText(showwordarray[i][1]);
                                            englishText[i][1].setText(showwordarray[i][2]);
                                            chineseText[i].setText(showwordarray[i][2]);
                                        }
                                        refurbish_number=9;
                                    }
                                    else {
                                        restore();
                                    }
                                }
                            });
                        }
                    });
                }
            }else{
                // Today is stored before the task is queued, so lastDate read inside the task
                // already equals today's date.
                SharedPreferencesUtils.put(MainActivitybakother.this, "last_data", todaydata);
                if(needthread){
                    cachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Rollover worker. Each database id 1-4 keeps its own learn_data,
                            // last_wordID and finish_day keys, chosen by the repeated if blocks
                            // below.
                            int datebaseID = (Integer) SharedPreferencesUtils.get(MainActivitybakother.this, "datebaseID", 1);
                            int m=getplaninfo.getLEARNDATA();
                            int last_id=getplaninfo.getLastWord();
                            int day_n=(Integer)SharedPreferencesUtils.get(MainActivitybakother.this, "plan_words", 18);
                            String lastDate=(String)SharedPreferencesUtils.get(MainActivitybakother.this, "last_data", "0");
                            // Example: last_id 100 and plan_words 18 give next_id 119, LEARNDATA m
                            // + 1, and last_wordID stored as 118.
                            int next_id=last_id+day_n+1;
                            int LEARNDATA=m+1;
                            int plan_id=0;
                            // plan_id becomes 0 or 1 from plan_is_ok and is recorded for the day
                            // through day_record_insert.
                            if ((plan_id=wd.plan_is_ok(m))==0) {
                                plan_id=0;
                            }else {
                                plan_id=1;
                            }
                            wd.day_record_insert(plan_id+"", lastDate);
                            // Plan not done: stay on day m and reload its words; no progress key
                            // changes.
                            if (plan_id==0){
                                showwordarray=wd.getShowWordArray(m);
                                shownum=wd.getN();
                                //获取raw表中原始数据的方法
                                raw_Word=wd.getRawWordArray(m);
                            }else {
                                int finishDay=getplaninfo.getFinishDay();
                                // Passing the word count clamps next_id to date_end + 1 and
                                // records the finishing day. Example: date_end 5520, last_id 5510,
                                // plan_words 18 give 5529, clamped to 5521, so last_wordID becomes
                                // 5520.
                                if (finishDay==0 && next_id>date_end){
                                    next_id=date_end+1;
                                    if (datebaseID == 1) {
                                        SharedPreferencesUtils.put(MainActivitybakother.this, "finish_day", LEARNDATA);
                                    }
                                    if (datebaseID == 2) {
                                        SharedPreferencesUtils.put(MainActivitybakother.this, "finish_day2", LEARNDATA);
                                    }
                                    if (datebaseID == 3) {
                                        SharedPreferencesUtils.put(MainActivitybakother.this, "finish_day3", LEARNDATA);
                                    }
                                    if (datebaseID == 4) {
                                        SharedPreferencesUtils.put(MainActivitybakother.this, "finish_day4", LEARNDATA);
                                    }
                                }
                                // Once a finish day exists and equals the current day, m and
                                // LEARNDATA wrap so the plan restarts at day 1.
                                if (finishDay==m){
                                    m=0;
                                    LEARNDATA=1;
                                }
                                // learn_data stores m + 1, which is 1 after a wrap; last_wordID
                                // advances only while no finish day is recorded.
                                if (datebaseID == 1) {
                                    SharedPreferencesUtils.put(MainActivitybakother.this, "learn_data", m + 1);
                                    if (finishDay == 0) {
                                        SharedPreferencesUtils.put(MainActivitybakother.this, "last_wordID", next_id - 1);
                                    }
                                }
                                if (datebaseID == 2) {
                                    SharedPreferencesUtils.put(MainActivitybakother.this, "learn_data2", m + 1);
                                    if (finishDay == 0) {
                                        SharedPreferencesUtils.put(MainActivitybakother.this, "last_wordID2", next_id - 1);
                                    }
                                }
                                if (datebaseID == 3) {
                                    SharedPreferencesUtils.put(MainActivitybakother.this, "learn_data3", m + 1);
                                    if (finishDay == 0) {
                                        SharedPreferencesUtils.put(MainActivitybakother.this, "last_wordID3", next_id - 1);
                                    }
                                }
                                if (datebaseID == 4) {
                                    SharedPreferencesUtils.put(MainActivitybakother.this, "learn_data4", m + 1);
                                    if (finishDay == 0) {
                                        SharedPreferencesUtils.put(MainActivitybakother.this, "last_wordID4", next_id - 1);
                                    }
                                }
                                // update_learn_data gets last_id, next_id and LEARNDATA only
                                // before a finish day exists and outside supermode; the words are
                                // then read for LEARNDATA.
                                if (finishDay==0 && !((Integer)SharedPreferencesUtils.get(MainActivitybakother.this, "supermode", 0)).equals(1)){
                                    wd.update_learn_data(last_id+"",next_id+"",LEARNDATA+"");
                                }
                                showwordarray=wd.getShowWordArray(LEARNDATA);
                                shownum=wd.getN();
                                //获取raw表中原始数据的方法
                                raw_Word=wd.getRawWordArray(LEARNDATA);
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(is_compatible==0){
                                        for (int i=0;i<9;i++){
                                            englishText[i][0].setText(showwordarray[i][1]);
                                            englishText[i][1].setText(showwordarray[i][2]);
                                            chineseText[i].setText(showwordarray[i][2]);
                                        }
                                        refurbish_number=9;
                                    }
                                    else {
                                        restore();
                                    }
                                }
                            });
                        }
                    });
                }
            }
            // Themes other than 4 get their own main picture, empty loft layers and the tool
            // image; theme 4 keeps the layout's defaults.
            if (theme == 4) {
            } else {
                main_screen.setBackgroundResource(mainpicture[theme]);
                loft_back.setBackgroundResource(R.drawable.kong);
                loft_fish.setBackgroundResource(R.drawable.kong);
                loft_wave.setBackgroundResource(R.drawable.kong);
                loft_bear.setBackgroundResource(R.drawable.tool);
            }
            // Theme 4 with an unfinished plan shows weather by getrainstate(): levels 1, 2, 3 and
            // above 3 pass growing ba and ca values to Rainplay and change the pictures, above 3
            // also adds a faded notice line; level 0 adds nothing.
            if (!mission_is_ok() && theme == 4) {
                int ba = 0;
                float ca = 0;
                WordDao old=getplaninfo.getOldDAO();
                int getrainstate=old.getrainstate();
                // Rainplay's constructor takes an AttributeSet, built here from the
                // english_layout_0 XML.
                AttributeSet attrs = Xml.asAttributeSet(getResources().getXml(R.layout.english_layout_0));
                if (getrainstate == 1) {
                    ba = 81;
                    ca = 4.7f;
                }
                if (getrainstate == 2) {
                    ca = 5.7f;
                    ba = 117;
                    main_screen.setBackgroundResource(R.drawable.rain_main_screen5_bear);
                }
                if (getrainstate == 3) {
                    ba = 153;
                    ca = 6.7f;
                    main_screen.setBackgroundResource(R.drawable.rain_main_screen5_all);
                    loft_fish.setBackgroundResource(R.drawable.rain_loft_fish);
                    loft_bear.setBackgroundResource(R.drawable.rain_loft_bear);

                }
                if (getrainstate > 3) {
                    ba = 189;
                    ca = 7.2f;
                    main_screen.setBackgroundResource(R.drawable.rain_main_screen5);
                    loft_back.setBackgroundResource(R.drawable.kong);
                    loft_fish.setBackgroundResource(R.drawable.kong);
                    loft_wave.setBackgroundResource(R.drawable.kong);
                    loft_bear.setBackgroundResource(R.drawable.rain_tool);
                    bearnum = new MyMarqueeTextView(this);
                    bearnum.setText("+  天气严寒，您的小熊逃难去了…  -");
                    bearnum.setTextSize(16f);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    bearnum.setLayoutParams(params);
                    // Places the notice at 116/121 of screenHeight. Example: screenHeight 2000
                    // gives y of about 1917.
                    bearnum.setY(screenHeight / 121f * 116f);
                    bearnum.setTextColor(Color.WHITE);
                    bearnum.setGravity(Gravity.CENTER);
                    bearnum.setAlpha(0.5f);
                    mainscreen_Scroller.addView(bearnum);
                }
                if (getrainstate > 0) {
                    Rainplay rainplay = new Rainplay(MainActivitybakother.this, attrs, ba, ca);
                    rainplay.setBackgroundColor(Color.parseColor("#00000000"));
                    mainscreen_Scroller.addView(rainplay);
                }
            }
            if (!changetext){
                // Outside the wizard, stored sizes replace the defaults; count_Page is two thirds
                // of the countdown size and locknum and bearnum 3 less. Example: 32 gives 21.3 and
                // 18.3.
                clock.setTextSize(((Float)SharedPreferencesUtils.get(this, "clockSize", 85f)).floatValue());
                nowDate.setTextSize(((Float)SharedPreferencesUtils.get(this, "nowDateSize", 20f)).floatValue());
                count_Day.setTextSize(((Float)SharedPreferencesUtils.get(this, "count_DaySize", 32f)).floatValue());
                count_Page.setTextSize((((Float)SharedPreferencesUtils.get(this, "count_DaySize", 32f)).floatValue())/3f*2);
                locknum.setTextSize((((Float)SharedPreferencesUtils.get(this, "count_DaySize", 32f)).floatValue())/3f*2-3);
                if (bearnum!=null){
                    bearnum.setTextSize((((Float)SharedPreferencesUtils.get(this, "count_DaySize", 32f)).floatValue())/3f*2-3);
                }
                for(int i=0;i<9;i++){
                    chineseText[i].setTextSize(((Float)SharedPreferencesUtils.get(this, "wordSize", 30f)).floatValue());
                    englishText[i][0].setTextSize(((Float)SharedPreferencesUtils.get(this, "wordSize", 30f)).floatValue());
                    englishText[i][1].setTextSize(((Float)SharedPreferencesUtils.get(this, "wordSize", 30f)).floatValue());
                }
            }
        }
        // The typeface is applied on every path, after any size changes.
        clock.setTypeface(mTypeface);
        locknum.setTypeface(mTypeface);
        count_Day.setTypeface(mTypeface);
        count_Page.setTypeface(mTypeface);
        nowDate.setTypeface(mTypeface);
        for(int i=0;i<9;i++){
            englishText[i][0].setTypeface(mTypeface);
            englishText[i][1].setTypeface(mTypeface);
            chineseText[i].setTypeface(mTypeface);
        }

        // Every touch on the stacked frame goes to onTouch.
        frame.setOnTouchListener(this);
    }
    /**
     * Quick-unlock refusal notice, declared here but set up in init.
     */
    TextView locknum;

    /**
     * Shuffles raw_Word into the grid: two index arrays from RandomArray place entries
     * independently in each column, and each row's tag carries column 2 of its entry for
     * up_Word_View to compare. Example: leftArray[0] 4 and rightArray[6] 4 make rows 0 and 6 the
     * matching pair.
     */
    public void restore() {
        int leftArray[] = new RandomArray().creat_RandomArray(9);
        int rightArray[] = new RandomArray().creat_RandomArray(9);
        Random random = new Random();// 定义随机类
        for (int j = 0; j < 9; j++) {
            englishText[j][0].setText(raw_Word[leftArray[j]][0]);
            englishText[j][1].setText(raw_Word[leftArray[j]][1]);
            englishText[j][0].setTag(raw_Word[leftArray[j]][2]);
            // Each text gets a random shadow colour out of the seven in color.
            englishText[j][0].setShadowLayer(7f, 0f, 0f, color[random.nextInt(7)]);
            englishText[j][1].setShadowLayer(7f, 0f, 0f, color[random.nextInt(7)]);
            chineseText[j].setText(raw_Word[rightArray[j]][1]);
            chineseText[j].setTag(raw_Word[rightArray[j]][2]);
            chineseText[j].setShadowLayer(7f, 0f, 0f, color[random.nextInt(7)]);
        }
    }

    /**
     * Three-step size wizard: step 1 sizes the clock (seekBar1) and date (seekBar2) with the pull
     * door shown, step 2 the countdown, step 3 the word texts with the door hidden. Sliders start
     * at 30 of 60, so change = progress - 30 spans -30 to +30.
     */
    public void set_Fist_Interphase() {
        View timesetview = (View) View.inflate(this, R.layout.sizeset_layout,
                null);
        clock.setTextSize(85f);
        nowDate.setTextSize(20f);
        count_Day.setTextSize(35f);
        if (theme > 5) {
            next = (TextView) timesetview.findViewById(R.id.next2);
            seekBar1 = (SeekBar) timesetview.findViewById(R.id.seekbarone2);
            seekBar2 = (SeekBar) timesetview.findViewById(R.id.seekbartwo2);
        } else {
            next = (TextView) timesetview.findViewById(R.id.next1);
            seekBar1 = (SeekBar) timesetview.findViewById(R.id.seekbarone1);
            seekBar2 = (SeekBar) timesetview.findViewById(R.id.seekbartwo1);
        }
        point.setVisibility(View.VISIBLE);
        seekBar1.setVisibility(View.VISIBLE);
        seekBar1.setMax(60);
        seekBar1.setProgress(30);
        seekBar2.setVisibility(View.VISIBLE);
        seekBar2.setMax(60);
        seekBar2.setProgress(30);
        next.setVisibility(View.VISIBLE);
        next.setText("下一步");
        next.setTextSize(20f);
        // Each press moves to the next step or, once the label has become the final one, saves
        // wordSize and frist_lock and closes the wizard.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (next.getText().toString().equals("完成")) {
                    SharedPreferencesUtils.put(MainActivitybakother.this, "frist_lock", 1);
                    SharedPreferencesUtils.put(MainActivitybakother.this, "is_change_text", 0);
                    changetext = false;
                    mainscreen_Scroller.setVisibility(View.VISIBLE);
                    point.setVisibility(View.INVISIBLE);
                    seekBar2.setVisibility(View.INVISIBLE);
                    next.setVisibility(View.INVISIBLE);
                    // wordSize is the raw progress, the same value the preview showed as |progress
                    // - 30 + 30|. Example: progress 36 saves 36.
                    SharedPreferencesUtils.put(MainActivitybakother.this, "wordSize", seekBar2.getProgress() + 0f);
                    sendBroadcast(new Intent("android.intent.killwelcome"));
                } else {
                    // Countdown hidden means step 1 is ending: store clock and date sizes and show
                    // the countdown for step 2.
                    if (countdown_screen.getVisibility() == View.INVISIBLE) {
                        // Stored values match the preview offsets: clock progress + 55, date
                        // progress - 10. Example: progress 40 stores 95 and 30.
                        SharedPreferencesUtils.put(MainActivitybakother.this, "clockSize", seekBar1.getProgress() + 85 - 30 + 0f);
                        SharedPreferencesUtils.put(MainActivitybakother.this, "nowDateSize", seekBar2.getProgress() + 20 - 30 + 0f);
                        countdown_screen.setVisibility(View.VISIBLE);
                        count_Day.setVisibility(View.VISIBLE);
                        seekBar2.setVisibility(View.INVISIBLE);
                        seekBar1.setProgress(30);
                    } else {
                        countdown_screen.setVisibility(View.INVISIBLE);
                        count_Day.setVisibility(View.INVISIBLE);
                        next.setText("完成");
                        next.setBackgroundResource(R.drawable.text_view_border_red_full);
                        // Stored as |progress + 2|, so an untouched slider at 30 stores 32, the
                        // default init reads back.
                        SharedPreferencesUtils.put(MainActivitybakother.this, "count_DaySize", Math.abs(seekBar1.getProgress() + 32 - 30) + 0f);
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
        // Resizes the clock around 85 while the branch test on the label and a hidden countdown
        // holds, otherwise count_Day around 35.
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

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
                // Example: progress 40 gives change 10, so clock 95 or countdown 45.
                change = progress - 30;
                if (next.getText() == "下一步" && countdown_screen.getVisibility() == View.INVISIBLE) {
                    float toptext = Math.abs(change + 85);
                    clock.setTextSize(toptext);
                } else {
                    float count_Daytext = Math.abs(change + 35);
                    count_Day.setTextSize(count_Daytext);
                }
            }
        });
        // Resizes the date around 20 while the first-step label shows and the pull door is
        // visible, otherwise all 27 word texts around 30; Math.abs keeps sizes non-negative at the
        // slider ends.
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
                if (next.getText().toString().equals("下一步") && mainscreen_Scroller.getVisibility() == View.VISIBLE) {
                    float nowdatetext = Math.abs(change + 20);
                    nowDate.setTextSize(nowdatetext);
                } else {
                    float wordtext = Math.abs(change + 30);
                    for (int i = 0; i < 9; i++) {
                        chineseText[i].setTextSize(wordtext);
                        englishText[i][0].setTextSize(wordtext);
                        englishText[i][1].setTextSize(wordtext);
                    }
                }
            }
        });
        frame.addView(timesetview);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the wizard's next button is visible every touch is swallowed, so neither the
        // screen nor the grid moves during setup.
        if (next == null) {

        } else {
            if (next.getVisibility() == View.INVISIBLE) {

            }
            else {
                return true;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
            // Pressing in the lower two rows of the clock screen starts paging: RefreshTask fires
            // at once and then every 5 s until ACTION_UP cancels it.
            if (mainscreen_Scroller.getVisibility() == View.VISIBLE && y1 > heightUnit * 7 && countdown_screen.getVisibility() == View.INVISIBLE) {
                refurbish_timer = new Timer();// 创建一个Timer
                refurbish_timer.schedule(new RefreshTask(), 0, 5000);// 每隔5秒钟运行一次
            }
            if (mainscreen_Scroller.getVisibility() == View.INVISIBLE) {
                click_Word_View();
            }
            return true;

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            x2 = event.getX();
            y2 = event.getY();
            // Move and up events are dispatched by pull-door visibility, like the down event;
            // every event returns true.
            if (mainscreen_Scroller.getVisibility() == View.INVISIBLE) {
                move_Word_View(event);
            } else {
                move_Screen();
            }
            return true;

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Cancelling stops further posts; a message already queued still runs refurbish.
            if (refurbish_timer != null) {
                refurbish_timer.cancel();
            }
            x3 = event.getX();
            y3 = event.getY();
            if (mainscreen_Scroller.getVisibility() == View.INVISIBLE) {
                up_Word_View();
            } else {
                up_Screen();
                if (countdown_screen.getVisibility() == View.INVISIBLE)
                    count_Page.setVisibility(View.INVISIBLE);
            }
            // Screen state is recomputed after each gesture, and shortcut icons are checked only
            // while the loft is open.
            categories_Which_Screen();// 区分哪个界面显示了
            if (loft_bear.getVisibility() == View.VISIBLE) {
                click_Shortcut_Ico();
            }
        }
        return true;
    }

    @Override
    public void finish() {
        // With locking on, finish unlocks fully: F5 broadcast, no new pool work, sound and speech
        // released, lock layer removed, keyguard kept off. With locking off only the normal finish
        // runs.
        if (!((Integer)SharedPreferencesUtils.get(this, "is_lock", 0)).equals(1)) {
        } else {
            sendBroadcast(new Intent("android.intent.F5"));
            needthread = false;
            manager = null;
            try {
                if (isSound == YES) {
                    soundPool.release();
                    musicId.clear();
                }
                if (isVoiced == YES) {
                    if (mTextToSpeech != null) {
                        mTextToSpeech.stop();
                        mTextToSpeech.shutdown();
                    }
                }
                if (lockLayer != null) lockLayer.unlock();
                mKeyguardLock.disableKeyguard();
            } catch (IllegalArgumentException e) {
                String msg = e.getMessage();
                if (!msg.contains("MyReceiver not registered"))
                    throw e;
            }
        }
        System.gc();
        super.finish();
        System.gc();

    }
    @Override
    protected void onDestroy() {
        // After destruction the process is killed when this is the package's main process, so
        // static fields start fresh on the next launch.
        super.onDestroy();
        if (isUIProcess()){
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    /**
     * True when a running process has this pid and a name equal to the package name.
     */
    public boolean isUIProcess() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        String packageName = getPackageName();
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.pid == pid && packageName.equals(appProcess.processName)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Paging timer, created on each qualifying ACTION_DOWN.
     */
    Timer refurbish_timer;
    /**
     * Static handler shared by all instances: message 1 from RefreshTask runs refurbish, and pool
     * tasks post their view updates to it.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {// 每隔5秒钟刷新单词
                try {
                    refurbish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Shows the next nine words while the pull door is raised (scrollY above 0) and visible.
     * Example: shownum 27 gives 3 pages, so countP cycles 1, 2, 3, 1 and count_Page reads 3—1, 3—2
     * and so on.
     */
    public static void refurbish() {
        countP++;
        // A shownum below 9 makes shownum / 9 zero, so countP stays at 1.
        if (countP > (shownum / 9)) {
            countP = 1;
        }

        count_Page.setText((shownum / 9) + "—" + countP);
        if ((mainscreen_Scroller.getScrollY() > 0) && (mainscreen_Scroller.getVisibility() == View.VISIBLE)) {
            for (int m = 0; m < 9; m++) {
                englishText[m][0].setText(showwordarray[refurbish_number][1]);
                englishText[m][1].setText(showwordarray[refurbish_number][2]);
                chineseText[m].setText(showwordarray[refurbish_number][2]);// 刷新中文部分
                if (x == 1) {
                    refurbish_number++;
                }
                if (x == 0) {
                    refurbish_number--;
                }
                // refurbish_number bounces between 0 and shownum - 1. Example with 27: index 26 is
                // written, the step to 27 is clamped back to 26, so the next row repeats it before
                // descending.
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

    /**
     * Runs on the Timer thread and only sends message 1, so refurbish and its view changes run on
     * the handler's thread.
     */
    class RefreshTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * Clock-screen drags, each gated by mainscreen_Scroller.go(). In the upper seven rows a flat
     * drag (over 50 px across, under 50 px vertical) switches screens; in the lower two rows an
     * upward drag raises the pull door.
     */
    public void move_Screen() {
        // The count shown on the countdown page is the last planned word id, plus getsupersum in
        // supermode.
        int m = getplaninfo.getLastWord();
        if(supermode == 1){
            m = m + getplaninfo.getOldDAO().getsupersum(m);
        }
        if (y1 < heightUnit * 7) {
            if ((mainscreen_Scroller.go()) && ((Math.abs(y2 - y1)) < 50) && (mainscreen_Scroller.getVisibility() == View.VISIBLE)) {
                if (x2 - x1 > 50) {// x1-x2 向右从左滑
                    // Screen
                    locknum.setVisibility(View.INVISIBLE);
                    // Rightward from the clock screen shows the countdown page with the word
                    // count.
                    if (whichScreenShowed == 0) {
                        count_Page.setText("-" + m + "-");
                        count_Page.setVisibility(View.VISIBLE);
                        countdown_screen.setVisibility(View.VISIBLE);
                        count_Day.setVisibility(View.VISIBLE);
                    }
                    if (whichScreenShowed == 1) {// 小屋的Screen
                        // Within two rows of travel bear and fish track the finger in opposite
                        // directions; beyond that the loft hides. Example: heightUnit 220 and a
                        // 150 px drag set bear y 150, fish y 290.
                        if (Math.abs(x2 - x1) < heightUnit * 2) {
                            loft_bear.setY(x2 - x1);
                            loft_fish.setY(heightUnit * 2 + x1 - x2);
                            loft_bear.invalidate();
                            loft_fish.invalidate();
                        } else {// 消失
                            loft_back.setVisibility(View.INVISIBLE);
                            loft_fish.setVisibility(View.INVISIBLE);
                            loft_bear.setVisibility(View.INVISIBLE);
                            loft_wave.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
            if ((mainscreen_Scroller.go()) && ((Math.abs(y2 - y1)) < 50) && (mainscreen_Scroller.getVisibility() == View.VISIBLE)) {
                if (x2 - x1 < -50) {// x1-x2 向左从右滑
                    // Leftward from the clock slides the loft in. Example with heightUnit 220: a
                    // 150 px drag sets fish y 150 and bear y 290; past 440 px they snap to fish
                    // 440, bear 0.
                    if (whichScreenShowed == 0) {
                        loft_back.setVisibility(View.VISIBLE);

                        loft_fish.setVisibility(View.VISIBLE);

                        loft_bear.setVisibility(View.VISIBLE);

                        loft_wave.setVisibility(View.VISIBLE);
                        if ((Math.abs(x2 - x1)) < heightUnit * 2) {
                            loft_fish.setY(x1 - x2);
                            loft_bear.setY(heightUnit * 2 + x2 - x1);
                            loft_fish.invalidate();
                            loft_bear.invalidate();
                        } else {// 出现
                            loft_fish.setY(heightUnit * 2);
                            loft_bear.setY(0);
                            loft_fish.invalidate();
                            loft_bear.invalidate();
                        }
                    }
                    // Leftward from the countdown page hides it again.
                    if ((whichScreenShowed == -1)) {
                        count_Page.setVisibility(View.INVISIBLE);
                        countdown_screen.setVisibility(View.INVISIBLE);
                        count_Day.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        if (mainscreen_Scroller.go()) {
            if (y1 > heightUnit * 7) {
                if (y1 - y2 > 50) {
                    if (loft_bear.getVisibility() == View.INVISIBLE) {
                        if (countdown_screen.getVisibility() == View.INVISIBLE) {
                            // Screen
                            locknum.setVisibility(View.INVISIBLE);
                            count_Page.setVisibility(View.VISIBLE);
                            // The door scrolls by the drag distance, only while loft and countdown
                            // are closed.
                            mainscreen_Scroller.scrollTo(0, (int) (y1 - y2));
                            // Keeps the value for the highest q whose threshold, q rows plus half
                            // a row, the drag passed. Example: heightUnit 200 and 350 px pass q 0
                            // (100) and q 1 (300), leaving TM[1].
                            for (int q = 0; q < 7; q++) {
                                if (y1 - y2 > heightUnit * q + heightUnit / 2) {
                                    mainscreen_Scroller.setBackgroundColor(TM[q]);
                                    mainscreen_Scroller.invalidate();
                                }
                            }
                        }
                    }
                }
            }

        }
        // A move with no vertical change drops the door back to 0.
        if (mainscreen_Scroller.go() && y2 == y1)
            mainscreen_Scroller.scrollTo(0, 0);

        // A downward drag with the finger below eight rows also drops it back.
        if (mainscreen_Scroller.go()) {
            if (y2 > heightUnit * 8 && y1 - y2 < 0)
                mainscreen_Scroller.scrollTo(0, 0);
        }

    }

    /**
     * Hit-tests the ACTION_DOWN point against four icon areas given as fractions of screen size:
     * dialer, quick unlock, camera and SearchActivity; each launch also finishes the lock.
     * Example: 1080 × 2000 puts the dialer between y 1636 and 1818 and x 784 and 941.
     */
    public void click_Shortcut_Ico() {
        Intent intent1 = new Intent(Intent.ACTION_DIAL);
        Intent intent2 = new Intent("android.media.action.STILL_IMAGE_CAMERA");
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Intent intent3 = new Intent(MainActivitybakother.this, SearchActivity.class);

        if ((y1 < (screenHeight / 11 * 10)) && (y1 > (screenHeight / 11 * 9))) {
            if ((x1 > (screenWidth / 62 * 45)) && (x1 < (screenWidth / 62 * 54))) {
                // phone
                startActivity(intent1);
                finish();
            }
        }
        if ((y1 < (screenHeight / 110 * 95)) && (y1 > (screenHeight / 110 * 85))) {
            if ((x1 > (screenWidth / 62 * 29)) && (x1 < (screenWidth / 62 * 39))) { // 解锁图标
                // Counts quick unlocks since the last full match: stored values 0-3 finish, so
                // four succeed and later taps show locknum. A completed grid resets it to 0.
                int max_unlock = (int) SharedPreferencesUtils.get(this, "max_unlock", 0);
                SharedPreferencesUtils.put(MainActivitybakother.this, "max_unlock", max_unlock + 1);
                if (max_unlock < 4) {
                    finish();
                } else {
                    locknum.setVisibility(View.VISIBLE);
                }
            }
        }
        if ((y1 < (screenHeight / 110 * 103)) && (y1 > (screenHeight / 110 * 94))) {
            if ((x1 > (screenWidth / 62 * 20)) && (x1 < (screenWidth / 62 * 30))) {
                // Camera
                startActivity(intent2);
                finish();
            }
        }
        if ((y1 < (screenHeight / 110 * 95)) && (y1 > (screenHeight / 110 * 85))) {
            if ((x1 > (screenWidth / 62 * 8)) && (x1 < (screenWidth / 62 * 17))) {
                // Inquiry
                startActivity(intent3);
                finish();
            }
        }
    }



    /**
     * Ends a clock-screen gesture. On the loft, a leftward release past one row snaps it open and
     * other horizontal releases over 50 px close it. In the lower area, a long upward pull opens
     * the grid and a short one bounces back; the door then returns to 0 while go() holds.
     */
    public void up_Screen() {

        // Screen
        if (loft_bear.getVisibility() == View.INVISIBLE) {
            locknum.setVisibility(View.INVISIBLE);
        }
        if (y1 < heightUnit * 7) {
            if (loft_bear.getVisibility() == View.VISIBLE) {
                if (x3 - x1 < -heightUnit) {
                    loft_fish.setY(heightUnit * 2);
                    loft_bear.setY(0);
                    loft_fish.invalidate();
                    loft_bear.invalidate();
                }
            }
            if (loft_bear.getVisibility() == View.VISIBLE) {
                if ((x3 - x1 > -heightUnit) && (Math.abs(x3 - x1) > 50)) {
                    loft_back.setVisibility(View.INVISIBLE);
                    loft_fish.setVisibility(View.INVISIBLE);
                    loft_bear.setVisibility(View.INVISIBLE);
                    loft_wave.setVisibility(View.INVISIBLE);
                }
            }
        }
        if (y1 > heightUnit * 8) {
            if (y1 - y2 > 50) {
                if (loft_bear.getVisibility() == View.INVISIBLE) {
                    if ((countdown_screen.getVisibility() == View.INVISIBLE)) {
                        // Long pull, over half the screen: the grid is shuffled, the door animates
                        // off over 1500 ms and is hidden, after which onTouch routes to the grid
                        // handlers. Example: screenHeight 2000 needs more than 1000 px.
                        if (y1 - y3 > screenHeight / 2) {
                            restore();
                            mainscreen_Scroller.startBounceAnim(mainscreen_Scroller.getScrollY(), (int) screenHeight + mainscreen_Scroller.getScrollY(), 1500);
                            mainscreen_Scroller.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
        if (mainscreen_Scroller.go()) {
            if (y1 > heightUnit * 8) {
                if (y1 - y2 > 50) {
                    if (loft_bear.getVisibility() == View.INVISIBLE) {
                        if ((countdown_screen.getVisibility() == View.INVISIBLE)) {
                            if (y1 - y3 < screenHeight / 2) {
                                // Short pull bounces back over 1000 ms and steps countP back by
                                // one, since refurbish advances it before each page.
                                countP--;
                                mainscreen_Scroller.startBounceAnim(mainscreen_Scroller.getScrollY(), (int) -(Math.abs(y3 - y1)), 1000);
                            }
                        }
                    }
                }
            }
        }
        if (mainscreen_Scroller.go()) {
            mainscreen_Scroller.scrollTo(0, 0);
        }
    }

    /**
     * Later checks win: a visible countdown gives -1 even when the loft is also visible.
     */
    public void categories_Which_Screen() {
        if (countdown_screen.getVisibility() == View.INVISIBLE && loft_bear.getVisibility() == View.INVISIBLE) {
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
     * Resets every row except j in the named column: tag NO, unselected card by theme, second
     * English line hidden. j 10 matches no row so all nine reset; "all" does that for both columns
     * and its own loop then matches neither name.
     */
    public void change(String n, int j) {
        if (n == "all") {
            change("englishPictures", 10);
            change("chinesePictures", 10);
        }
        for (int i = 0; i < 9; i++) {
            if (j != i) {
                if (n == "chinesePictures") {
                    chinesePictures[i].setTag(NO);
                    if (theme == 4 || theme == 2) {
                        chinesePictures[i].setImageResource(R.drawable.chinese0);
                    } else {
                        chinesePictures[i].setImageResource(R.drawable.chinese);
                    }
                    englishText[i][1].setVisibility(View.INVISIBLE);
                }
                if (n == "englishPictures") {
                    englishPictures[i].setTag(NO);
                    if (theme == 4 || theme == 2) {
                        englishPictures[i].setImageResource(R.drawable.english0);
                    } else {
                        englishPictures[i].setImageResource(R.drawable.english);
                    }
                    englishText[i][1].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Press in the grid: x beyond two widthUnits is the meaning column. If the card under the
     * finger is NO and its text visible, it is highlighted, its column's others cleared and its
     * sound played (keys 1-9 meaning, 10-18 English); the tag stays NO until up_Word_View.
     */
    public void click_Word_View() {
        for (int i = 0; i < 9; i++) {
            if (y1 > i * (float) heightUnit && y1 < (i + 1) * (float) heightUnit
                    && x1 > widthUnit * 2) {
                if (chinesePictures[i].getTag() == Integer.valueOf(NO)) {
                    if (chineseText[i].getVisibility() == View.VISIBLE) {
                        change("chinesePictures", i);
                        if (theme == 4 || theme == 2) {
                            chinesePictures[i].setImageResource(R.drawable.chinese02);
                        } else {
                            chinesePictures[i].setImageResource(R.drawable.chinese2);
                        }
                        if (isSound == YES) {
                            soundPool.play((Integer) musicId.get(i + 1), 1,
                                    1, 0, 0, 1);
                        }
                    }
                }
                break;
            }
            if (y1 > i * heightUnit && y1 < (i + 1) * heightUnit
                    && x1 < widthUnit * 2) {
                if (englishPictures[i].getTag() == Integer.valueOf(NO)) {
                    if (englishText[i][0].getVisibility() == View.VISIBLE) {
                        change("englishPictures", i);
                        if (theme == 4 || theme == 2) {
                            englishPictures[i].setImageResource(R.drawable.english02);
                        } else {
                            englishPictures[i].setImageResource(R.drawable.english2);
                        }
                        if (isSound == YES) {
                            soundPool.play((Integer) musicId.get(i + 10), 1,
                                    1, 0, 0, 1);
                        }
                    }
                }
                break;
            }
        }
    }

    float column_3_Move_X;
    int column_3_Stop_X;

    /**
     * A rightward flat drag on a visible meaning row slides that card with the finger, resets
     * every other row and clears all selections. A vertical drag longer than one row selects the
     * card now under the finger, sets its tag YES and clears the rest of that column.
     */
    public void move_Word_View(MotionEvent event) {
        if ((x2 - x1) > 50) {
            // x Move
            if (Math.abs(y2 - y1) < 50) {

                for (int i = 0; i < 9; i++) {
                    if (englishText[i][0].getVisibility() == View.VISIBLE) {
                        if (y2 > i * heightUnit && y2 < (i + 1) * heightUnit && x2 > widthUnit * 2) {
                            forBack(i);
                            change("all", 10);
                            dragTo(i, event);
                            break;
                        }
                    }
                }

            }
        }
        // Example: heightUnit 220, press at y 100 and move to y 500 passes the 220 threshold and
        // selects row 2, which spans 440 to 660.
        if (Math.abs(y2 - y1) > heightUnit) {
            for (int i = 0; i < 9; i++) {
                if (y2 > i * heightUnit && y2 < (i + 1) * heightUnit && x2 > widthUnit * 2) {
                    forBack(i);
                    change("englishPictures", 10);
                    change("chinesePictures", i);
                    if (chinesePictures[i].getTag() == Integer.valueOf(NO)) {
                        if (chineseText[i].getVisibility() == View.VISIBLE) {
                            if (theme == 4 || theme == 2) {
                                chinesePictures[i].setImageResource(R.drawable.chinese02);
                            } else {
                                chinesePictures[i].setImageResource(R.drawable.chinese2);
                            }
                            if (isSound == YES) {
                                soundPool.play((Integer) musicId.get(i + 1), 1,
                                        1, 0, 0, 1);
                            }
                            chinesePictures[i].setTag(YES);
                            break;
                        }
                    }
                    break;
                }
                if (y2 > i * heightUnit && y2 < (i + 1) * heightUnit && x2 < widthUnit * 2) {
                    change("chinesePictures", 10);
                    change("englishPictures", i);
                    if (englishPictures[i].getTag() == Integer.valueOf(NO)) {
                        if (englishText[i][0].getVisibility() == View.VISIBLE) {
                            if (theme == 4 || theme == 2) {
                                englishPictures[i].setImageResource(R.drawable.english02);
                            } else {
                                englishPictures[i].setImageResource(R.drawable.english2);
                            }
                            if (isSound == YES) {
                                soundPool.play((Integer) musicId.get(i + 10), 1,
                                        1, 0, 0, 1);
                            }
                            englishPictures[i].setTag(YES);
                        }
                    }
                    break;
                }
            }
        }

    }

    /**
     * Moves row i's meaning card to the finger and its text one widthUnit right of it, and shows
     * the second English line. Example: widthUnit 216, finger 600: card at 600, text at 168 + 648
     * = 816.
     */
    public void dragTo(int i, MotionEvent event) {
        chinesePictures[i].setX(event.getX());// 移动图片
        column_3_Move_X = event.getX();
        column_3_Stop_X = (int) (column_3_Move_X - widthUnit * 2);
        chineseText[i].setX(column_3_Stop_X + widthUnit * 3);// 移动中文
        englishText[i][1].setVisibility(View.VISIBLE);
    }

    /**
     * Returns every row except i to its home spot (card at two widthUnits, text at three) and
     * hides its second line; i 10 resets all.
     */
    public void forBack(int i) {
        for (int k = 0; k < 9; k++) {
            if (i != k) {
                chinesePictures[k].setX(widthUnit * 2);
                englishText[k][1].setVisibility(View.INVISIBLE);
                chineseText[k].setX(widthUnit * 3);
            }
        }
    }

    /**
     * Release in the grid: a tap under one widthUnit across selects the card under it, English
     * words going to OpenAssestsMp3 when voice is on. The last selected row in each column is then
     * paired; selections are cleared whether or not they match.
     */
    public void up_Word_View() {
        forBack(10);
        // The lock icon stays at its first stage until the first wrong pair.
        if (now_ErrorChoice == 0) {
            open_lock.setBackgroundResource(R.drawable.l1);
            open_lock.invalidate();
        }
        for (int i = 0; i < 9; i++) {
            if (Math.abs(x3 - x1) < widthUnit) {
                if ((y3 > i * heightUnit) && (y3 < (i + 1) * heightUnit) &&
                        (x3 > widthUnit * 2) && chineseText[i].getVisibility() == View.VISIBLE) { //选中
                    change("chinesePictures", i);
                    chinesePictures[i].setTag(YES);
                    if (theme == 4 || theme == 2) {
                        chinesePictures[i].setImageResource(R.drawable.chinese02);
                    } else {
                        chinesePictures[i].setImageResource(R.drawable.chinese2);
                    }
                }
            }
        }
        for (int i = 0; i < 9; i++) {
            if (Math.abs(x3 - x1) < widthUnit) {
                if ((y3 > i * heightUnit) && (y3 < (i + 1) * heightUnit) &&
                        (x3 < widthUnit * 2) && englishText[i][0].getVisibility() == View.VISIBLE) { //选中
                    change("englishPictures", i);
                    englishPictures[i].setTag(YES);
                    if (theme == 4 || theme == 2) {
                        englishPictures[i].setImageResource(R.drawable.english02);
                    } else {
                        englishPictures[i].setImageResource(R.drawable.english2);
                    }
                    if (isVoiced == YES) {
                        OpenAssestsMp3.openAssestsMp3(this, englishText[i][0].getText().toString(), mTextToSpeech);
                    }

                }
            }
        }
        // These locals shadow the static x only here; y is the selected English row, x the
        // selected meaning row, -1 meaning none.
        int y = -1;
        int x = -1;

        for (int j = 0; j < 9; j++) {
            if (englishPictures[j].getTag() == Integer.valueOf(YES)) {
                y = j;
            }
            if (chinesePictures[j].getTag() == Integer.valueOf(YES)) {
                x = j;
            }
        }
        if (y != -1 && x != -1) {
            // Equal tags mean both rows came from the same raw_Word entry; the pair is hidden and
            // saved as correct on a pool thread.
            if (englishText[y][0].getTag().equals(chineseText[x].getTag())) {
                englishText[y][0].setVisibility(View.INVISIBLE);
                englishText[y][1].setVisibility(View.INVISIBLE);
                chineseText[x].setVisibility(View.INVISIBLE);
                change("all", 10);
                lbook = (String) englishText[y][0].getTag();
                if(needthread){
                    cachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            wd.update_right_time(lbook);
                            wd.update_is_choiced(todaydata, lbook);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Hidden meaning texts are counted on the handler's thread
                                    // after the database writes finish.
                                    now_RightChoice = 0;
                                    for (int i = 0; i < 9; i++) {
                                        if (chineseText[i].getVisibility() == View.INVISIBLE) {
                                            now_RightChoice++;
                                        }
                                    }

                                    // All nine hidden: max_unlock resets, the lock icon (made
                                    // visible only with sound on) scales to 1.3 about its centre
                                    // over 1400 ms and finish() runs when it ends. START = YES
                                    // blocks a shake unlock meanwhile.
                                    if (now_RightChoice == max_RightChoice) {
                                        SharedPreferencesUtils.put(MainActivitybakother.this, "max_unlock", 0);
                                        if (isSound == YES) open_lock.setVisibility(View.VISIBLE);
                                        AnimationSet animationSetChange = new AnimationSet(true);
                                        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.3f, 1, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);// 水平和垂直放大1.3倍，以自身中心为缩放点

                                        scaleAnimation.setDuration(1400);//设置动画持续时间
                                        animationSetChange.addAnimation(scaleAnimation);//把变形动画添加到动画集合中
                                        open_lock.startAnimation(animationSetChange);
                                        animationSetChange.setAnimationListener(new Animation.AnimationListener() {

                                            @Override
                                            public void onAnimationStart(Animation arg0) {
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation arg0) {
                                            }

                                            @Override
                                            public void onAnimationEnd(Animation arg0) {
                                                finish();
                                            }
                                        });
                                        START = YES;

                                    }
                                    if ((Math.abs(x3 - x1)) > widthUnit
                                            && (Math.abs(y3 - y1)) < heightUnit) {
                                        change("all", 10);
                                    }
                                }
                            });
                        }
                    });
                }
            } else {
                // Wrong pair: each error advances the lock icon one stage, l2 for the first up to
                // l10 from the ninth on, vibrates 300 ms and saves the error on a pool thread.
                lbook = (String) englishText[y][0].getTag();
                now_ErrorChoice++;
                if (now_ErrorChoice == 1)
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
                // 震动
                vibrator.vibrate(300);
                change("all", 10);
                //更改本地DateBase里面的单词优先级
                if(needthread){
                    cachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            wd.update_error_time(lbook);
                        }
                    });
                }
            }
        }
    }

    // down push event
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home, Back and three further raw key codes return false without reaching
        // super.onKeyDown; all other keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME://HOME
            case KeyEvent.KEYCODE_BACK://BACK
            case 5:
            case 17:
            case 63:
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Shake unlock runs at most once (START NO), only with the screen on, the grid showing and the
     * second English card visible. With sound on it plays sample 19 and sleeps 1200 ms on the
     * listener's thread before finishing.
     */
    private class shakeLitener implements ShakeListener.OnShakeListener {

        @Override
        public void onShake() {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            Boolean isScreenOn = pm.isScreenOn();
            if (mainscreen_Scroller != null) {
                if (START == NO && isScreenOn) {
                    if (mainscreen_Scroller.getVisibility() == View.INVISIBLE) {
                        if (englishPictures[1].getVisibility() == View.VISIBLE) {
                            START = YES;
                            if (isSound == YES) {
                                soundPool.play((Integer) musicId.get(19), 1,
                                        1, 0, 0, 1);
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
            }
        }
    }
}
