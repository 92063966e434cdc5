/*
 * Hosts the settings home screen: onCreate reads stored flags from the appconfig store, sets the
 * switches, then attaches listeners that write each flag back and start or stop StartLockService
 * and InnerService for the lock feature. Dialogs opened from the text buttons can post codes to
 * the shared handler, which refreshes the plan label, shows notices or switches the lock off. The
 * plan and mode buttons and several handler codes set the change flag, which makes finish() open a
 * center screen before closing. The background color is read from the "thsre" preferences at
 * creation, on code 11 and on every window focus change. A rewarded video is preloaded at start
 * and shown when the exit dialog asks for one, with an interstitial as the fallback when it fails.
 */
package com.qualazo.once;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.qualazo.my_views.ExitDialog;
import com.qualazo.my_views.LastInfoDialog;
import com.qualazo.my_views.ModeSetDialog;
import com.qualazo.my_views.MyMarqueeTextView;
import com.qualazo.my_views.PicSetDialog;
import com.qualazo.my_views.PlanDialog;
import com.qualazo.my_views.ThemeDialog;
import com.qualazo.my_views.VoiceDialog;
import com.qualazo.once.tw.R;
import com.qualazo.service.InnerService;
import com.qualazo.service.StartLockService;
import com.qualazo.tool.AppPrefs;
import com.qualazo.tool.CrashHandler;
import com.qualazo.tool.SharedPreferencesUtils;
import com.qualazo.tool.WriteToSD;
import com.qualazo.yixing.NotchScreenManager;
import com.giftedcat.wavelib.utils.WaveUtil;
import com.giftedcat.wavelib.view.WaveView;
import com.zh.pocket.ads.interstitial.InterstitialAD;
import com.zh.pocket.ads.interstitial.InterstitialADListener;
import com.zh.pocket.ads.reward_video.RewardVideoAD;
import com.zh.pocket.ads.reward_video.RewardVideoADListener;
import com.zh.pocket.http.bean.ADError;

import java.util.Random;

/**
 * State lives in two stores: the appconfig helper (is_lock, is_sound, is_voice, is_quickly_unlock,
 * is_compatible, needad, plan_words, datebaseID, frist_lock) and the "thsre" preferences (color,
 * needjijian); the int fields below are only copies taken in onCreate.
 */
public class HomeActivity extends Activity {

    Intent startLockIntent;
    /**
     * Each of these holds 0 or 1 as read in onCreate; the switch listeners write to the store
     * directly and do not update these copies.
     */
    int is_lock;
    int is_sound;
    int is_voice;
    int is_quickly_unlock;
    int is_compatible;
    public RewardVideoAD mRewardVideoAD;
    Switch is_locked;
    Switch is_sounded;
    Switch is_voiced;
    Switch is_shaked;
    Switch is_compatibled;
    ImageView logo;
    /**
     * Index into the logo's message array; it starts at a random value and moves forward by one on
     * each release, wrapping from 6 back to 0 so it stays within the seven entries.
     */
    int news;

    /**
     * Static, so the pool and its loaded sample are shared by every instance of this screen; a
     * maxStreams of 1 lets only one sound play at a time.
     */
    static SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    /**
     * Stream returned by the last play() call, or -1 before the first press; the touch handler
     * stops it before playing again.
     */
    static int soundStreamId = -1;
    /**
     * -1 means the sample has not been loaded yet.
     */
    static int soundSampleId = -1;

    MyMarqueeTextView planText;
    TextView themeButton;
    TextView modeset;
    TextView pic;
    TextView voicemode;
    TextView joinqq;
    TextView noad;

    /**
     * ARGB background color, 0xff4c5797 when the "thsre" file has no "color" key; static, so all
     * instances share it.
     */
    static int color;

    SharedPreferencesUtils appconfig;
    WriteToSD wr;
    Intent intent_bootstart;
    Intent intent_other;

    LinearLayout homelayout;

    private WaveUtil waveUtil;
    WaveView wave_view;

    private KeyguardManager mKeyguardManager = null;
    private KeyguardManager.KeyguardLock mKeyguardLock = null;

    ThemeDialog themedialog;
    ModeSetDialog modesetdialog;
    PicSetDialog picsetdialog;
    VoiceDialog voicemodesetdialog;
    PlanDialog plandialog;
    ExitDialog ex;
    LastInfoDialog lastinfodialog;

    int screenWidth;
    int screenHeight;

    int yourChoice = 0;
    /**
     * Set to 1 by the plan and mode buttons and by handler codes 17, 12 and 11; any nonzero value
     * makes finish() launch a center screen first.
     */
    int change = 0;

    /**
     * Count of rewarded ads watched, copied from the store; onReward advances the stored value and
     * the no-ad button reads it again on each click.
     */
    int needad = 0;

    private BroadcastReceiver broadcastReceiver; //广播接受者

    /**
     * Holds the color and needjijian keys; opened in onCreate before any view is built, because
     * the color is read right away.
     */
    SharedPreferences sharedPreferences_picset;

    /**
     * Runs on the main thread, so it may touch views directly; dialogs built with this handler
     * post the codes below, and codes with no case are ignored.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch(msg.what)
            {
                // Builds the label from two parts chosen separately, e.g. datebaseID 2 with
                // plan_words 27 gives the second prefix followed by the 27-per-day suffix; an ID
                // outside 1 to 4 or a count other than 9, 18, 27 or 36 leaves that part empty.
                case 16:
                    Integer planwords = (Integer) appconfig.get(HomeActivity.this, "plan_words", 18);
                    Integer datebaseID = (Integer)appconfig.get(HomeActivity.this,"datebaseID",1);
                    String word1 ="";
                    String word2 ="";
                    if (datebaseID == 1) {
                        word1 ="[考研 ";
                    }
                    else if (datebaseID == 2)
                    {
                        word1 = "[四六级 ";
                    }
                    else if(datebaseID == 3)
                    {
                        word1 = "[高考 ";
                    }
                    else if (datebaseID == 4)
                    {
                        word1 = "[中考 ";
                    }
                    if (planwords == 9) {
                        word2 = "9个/天]";
                    }
                    else if (planwords == 18) {
                        word2 = "18个/天]";
                    }
                    else if (planwords == 27) {
                        word2 = "27个/天]";
                    }
                    else if (planwords == 36) {
                        word2 = "36个/天]";
                    }
                    planText.setText(word1+word2);
                    break;
                // Codes 17, 12 and 11 set change so that finish() reopens the center screen, which
                // then picks up the new content.
                case 17:
                    change = 1;
                    Toast.makeText(HomeActivity.this, "词库已更新", Toast.LENGTH_SHORT).show();
                    break;
                case 12:
                    change = 1;
                    Toast.makeText(HomeActivity.this, "图片资源已更新", Toast.LENGTH_SHORT).show();
                    break;
                case 11:
                    change = 1;
                    // Applies the stored color at once; the toast says the full style change takes
                    // effect only after a restart.
                    color = sharedPreferences_picset.getInt("color", 0xff4c5797);
                    homelayout.setBackgroundColor(color);
                    homelayout.invalidate();
                    Toast.makeText(HomeActivity.this, "风格重启后生效", Toast.LENGTH_SHORT).show();
                    break;
                case 9:
                    Toast.makeText(HomeActivity.this, "学霸模式已关闭", Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    Toast.makeText(HomeActivity.this, "SuperMode has started", Toast.LENGTH_SHORT).show();
                    break;
                // If the switch was on, unchecking it fires its listener, which also stops both
                // services and shows its own toast; the two puts here store the off state even
                // when the switch was already off and no listener runs.
                case 10:
                    is_locked.setChecked(false);
                    appconfig.put(HomeActivity.this, "is_lock", 0);
                    AppPrefs.putSharedInt(HomeActivity.this, "suo", 0);
                    break;
            }
        }
    };

    private NotchScreenManager notchScreenManager = NotchScreenManager.getInstance();

    /**
     * Builds fresh intents for the same two services and runs on every focus gain or loss,
     * including the return from the overlay settings screen, so the services follow the stored
     * lock flag each time.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Intent intent_innerstart = new Intent(this, StartLockService.class);
        intent_innerstart.setAction("android.intent.action.BOOT_COMPLETED");
        Intent intent_otherstart = new Intent(this, InnerService.class);
        stopService(intent_innerstart);
        stopService(intent_otherstart);
        // The && short-circuits, so overlay permission is read only when the lock is on. It does
        // not open the settings screen. Both services are stopped on every focus change, gained or
        // lost, and are restarted only with the lock on and overlay permission granted.
        if ((int)appconfig.get(this,"is_lock",0) == 1
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this))) {
            startService(intent_innerstart);
            startService(intent_otherstart);
        }
        // Reading the color again here shows a value saved while a dialog or another screen had
        // focus, ThemeDialog included, which has no handler to post through.
        color = sharedPreferences_picset.getInt("color", 0xff4c5797);
        homelayout.setBackgroundColor(color);
        homelayout.invalidate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//全屏，去状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        // MODE_MULTI_PROCESS makes getSharedPreferences reload the file when another process has
        // changed it.
        if (Build.VERSION.SDK_INT >= 24) { //如果API大于等于24
            sharedPreferences_picset= getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS);
        } else {
            sharedPreferences_picset = getSharedPreferences("thsre", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        }


        // Read before setContentView; it is applied to homelayout once that view is found.
        color = sharedPreferences_picset.getInt("color",0xff4c5797);
        mKeyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
        mKeyguardLock = mKeyguardManager.newKeyguardLock("");

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);

        // Width comes from DisplayMetrics and height from the display's getHeight(); both are
        // passed on to size each dialog.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        //主题
        themedialog = new ThemeDialog(HomeActivity.this, screenWidth, screenHeight);
        // ThemeDialog and VoiceDialog get no handler, so they cannot post the codes handled above;
        // the other four dialogs can.
        themedialog.setShowAlpha(0.2f);
        //模式选择
        modesetdialog = new ModeSetDialog(HomeActivity.this, handler, screenWidth, screenHeight);
        modesetdialog.setShowAlpha(0.2f);
        //背景设置
        picsetdialog = new PicSetDialog(HomeActivity.this, handler, screenWidth, screenHeight, 1);
        picsetdialog.setShowAlpha(0.2f);
        //语音模式
        voicemodesetdialog = new VoiceDialog(HomeActivity.this,screenWidth, screenHeight);
        voicemodesetdialog.setShowAlpha(0.2f);
        //计划
        plandialog = new PlanDialog(HomeActivity.this, handler, screenWidth, screenHeight);
        plandialog.setShowAlpha(0.2f);
        //结果对话框
        lastinfodialog = new LastInfoDialog(HomeActivity.this, handler, screenWidth, screenHeight);
        lastinfodialog.setShowAlpha(0.2f);


        //写入
        wr = new WriteToSD();

        // Started right after the lock is switched on, except on the first-time path.
        startLockIntent = new Intent(this, MainActivity.class);

        // These two intents are reused for every stop and start in onCreate and in the switch
        // listeners.
        intent_bootstart = new Intent(this, StartLockService.class);
        intent_bootstart.setAction("android.intent.action.BOOT_COMPLETED");
        intent_other = new Intent(this, InnerService.class);
        setContentView(R.layout.activity_home);
        notchScreenManager.setDisplayInNotch(this);
        //开关
        is_locked = (Switch)findViewById(R.id.switch1);
        is_sounded = (Switch)findViewById(R.id.switch2);
        is_voiced = (Switch)findViewById(R.id.switch3);
        is_shaked = (Switch)findViewById(R.id.switch4);
        is_compatibled = (Switch)findViewById(R.id.switch5);

        homelayout = (LinearLayout)findViewById(R.id.homelayout);
        homelayout.setBackgroundColor(color);
        //计划
        planText = (MyMarqueeTextView)findViewById(R.id.textView2);
        //主题
        themeButton = (TextView)findViewById(R.id.textView6);
        //模式
        modeset = (TextView)findViewById(R.id.textView_mode2);
        //帖壁纸
        pic = (TextView)findViewById(R.id.textView_pic2);
        //语音模式
        voicemode = (TextView)findViewById(R.id.textView_voicemode2);
        //qq交流
        joinqq = (TextView)findViewById(R.id.textView_joinqq2);
        //无广告
        noad = (TextView)findViewById(R.id.textView_noad2);

        wave_view = (WaveView)findViewById(R.id.wave_view);
        waveUtil = new WaveUtil();
        waveUtil.showWaveData(wave_view);

        // Seven messages the logo shows in turn, one per release.
        final String[] info = new String[7];
        info[0] = "来和我说说话呀";
        info[1] = "欢迎联系，支持作者";
        info[2] = "本应用所有素材来自网络分享";
        info[3] = "个人作品 请多关照";
        info[4] = "QQ:123456789";
        info[5] = "JUST FOR YOU";
        info[6] = "作者：张三";

        logo = (ImageView)findViewById(R.id.imageView1);
        Random seed = new Random();
        // Only the first message is random, from 0 to 6; after that they follow in order.
        news = seed.nextInt(info.length);
        //logo
        logo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    logo.setImageResource(R.drawable.goodgood2);
                    if (soundStreamId != -1) {
                        soundPool.stop(soundStreamId);
                    }
                    // The sample is loaded on the first press and played from the load callback,
                    // because it cannot play until loading finishes. The pool holds one stream, so
                    // the previous sound is stopped first.
                    if (soundSampleId == -1) {
                        soundSampleId = soundPool.load(v.getContext(), R.raw.zfb,1);
                        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                            @Override
                            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                                soundStreamId = soundPool.play(sampleId,1f, 1f,0,0,1f);
                            }
                        });
                    }
                    else {
                        soundStreamId = soundPool.play(soundSampleId,1f, 1f,0,0,1f);
                    }
                    return true;
                }
                // Shows the current message and then advances news; e.g. 3 shows info[3] and moves
                // to 4, while 6 shows info[6] and wraps to 0.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    logo.setImageResource(R.drawable.goodgood);
                    Toast.makeText(HomeActivity.this, info[news], Toast.LENGTH_SHORT).show();
                    if (news == 6) {
                        news = 0;
                    }
                    else {
                        news += 1;
                    }
                }
                return true;
            }
        });
        //计划
        planText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the dialog opens, so finish() later reopens the center screen even
                // when the plan is left as it was.
                change = 1;
                plandialog.showAtLocation(v,Gravity.CENTER, 0, 0);
            }
        });
        //主题
        themeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themedialog.showAtLocation(v,Gravity.CENTER, 0, 0);
            }
        });
        //模式
        modeset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change = 1;
                modesetdialog.showAtLocation(v,Gravity.CENTER, 0, 0);
            }
        });
        //帖壁纸
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picsetdialog.showAtLocation(v,Gravity.CENTER, 0, 0);
            }
        });
        //语音模式
        voicemode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voicemodesetdialog.showAtLocation(v,Gravity.CENTER, 0, 0);
            }
        });
        // If no installed app handles this URI, startActivity throws and the catch shows a toast
        // in place of the jump.
        joinqq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setData(Uri.parse( "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DGROUP_KEY_PLACEHOLDER"));

                try {
                    startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(HomeActivity.this, "打开QQ失败，请手工加群：100000000", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The height is 11/20 of the screen, e.g. 1920 px gives 1056 px. A callback value of 1
        // asks for a rewarded video that is shown as soon as it loads; any other value only shows
        // thanks.
        ex = new ExitDialog(HomeActivity.this, screenWidth, screenHeight*11/20,
                new ExitDialog.PriorityListener() {
                    @Override
                    public void refreshPriorityUI(int message) {
                        if (message == 1) {
                            showRewardVideoAD(1);
                        }
                        else  {
                            Toast.makeText(HomeActivity.this, "感谢您的支持", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        ex.setShowAlpha(0.5f);
        noad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below 12 the message counts down from 5, e.g. 2 watched gives 3 left; at 12 or
                // more it reports needad minus 5 days, e.g. 12 gives 7.
                needad = (int)appconfig.get(HomeActivity.this, "needad", 0);
                if (needad < 12) {
                    ex.SetMessage("再查看 "+(5-needad)+" 个广告，即可获取一星期内免广告权益，是否查看？");
                }
                else {
                    ex.SetMessage("恭喜您已获得 "+(needad-5)+" 天免广告权益，可继续查看广告，获取更多时长。");
                }
                ex.showAtLocation(noad,Gravity.CENTER, 0, 0);
            }
        });

        needad = (int)appconfig.get(this, "needad", 0);
        // The same mapping is built in handler code 16, so changes to the labels must be made in
        // both places.
        Integer planwords = (Integer)appconfig.get(this,"plan_words",18);
        Integer datebaseID = (Integer)appconfig.get(this,"datebaseID",1);
        String word1 ="";
        String word2 ="";
        if (datebaseID == 1) {
            word1 ="[考研 ";
        }
        else if (datebaseID == 2)
        {
            word1 = "[四六级 ";
        }
        else if(datebaseID == 3)
        {
            word1 = "[高考 ";
        }
        else if (datebaseID == 4)
        {
            word1 = "[中考 ";
        }
        if (planwords == 9) {
            word2 = "9个/天]";
        }
        else if (planwords == 18) {
            word2 = "18个/天]";
        }
        else if (planwords == 27) {
            word2 = "27个/天]";
        }
        else if (planwords == 36) {
            word2 = "36个/天]";
        }
        planText.setText(word1+word2);
        // Defaults: voice and shake unlock start on, and the other three start off.
        is_lock = (Integer)appconfig.get(this,"is_lock",0);
        is_sound = (Integer)appconfig.get(this,"is_sound",0);
        is_voice = (Integer)appconfig.get(this,"is_voice",1);
        is_quickly_unlock = (Integer)appconfig.get(this,"is_quickly_unlock",1);
        is_compatible = (Integer)appconfig.get(this,"is_compatible", 0);
        // With the lock already on, the keyguard is disabled and both services are stopped and
        // started again, with no overlay permission check on this path.
        if (is_lock == 1) {
            is_locked.setChecked(true);
            mKeyguardLock.disableKeyguard();
            stopService(intent_bootstart);
            stopService(intent_other);
            startService(intent_bootstart);
            startService(intent_other);
        }
        else {
            is_locked.setChecked(false);
            stopService(intent_bootstart);
            stopService(intent_other);
        }
        // Switches are set before any listener is attached, so these setChecked calls store
        // nothing and show no toast.
        if (is_sound == 0) {
            is_sounded.setChecked(false);
        }
        else {
            is_sounded.setChecked(true);
        }

        if (is_voice == 0) {
            is_voiced.setChecked(false);
        }
        else {
            is_voiced.setChecked(true);
        }

        if (is_quickly_unlock == 0) {
            is_shaked.setChecked(false);
        }
        else {
            is_shaked.setChecked(true);
        }
        if (is_compatible == 0) {
            is_compatibled.setChecked(false);
        }
        else {
            is_compatibled.setChecked(true);
        }
        // On turning on, checkPermission runs first and may open the overlay settings screen even
        // on the first-time path. When frist_lock is not 1 only the info dialog opens and nothing
        // is stored; otherwise the lock is saved as 1 in both stores, the services start only if
        // the permission was already granted, and MainActivity is opened.
        is_locked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mKeyguardLock.disableKeyguard();
                    boolean granted = checkPermission();
                    int first = (int)appconfig.get(HomeActivity.this, "frist_lock", 0);
                    if (first != 1) {

                            lastinfodialog.showAtLocation(is_locked, Gravity.CENTER, 0, 0);
                    }
                    else  {
                        stopService(intent_bootstart);
                        stopService(intent_other);
                        appconfig.put(HomeActivity.this, "is_lock", 1);
                        AppPrefs.putSharedInt(HomeActivity.this, "suo", 1);
                        if (granted) {
                            startService(intent_bootstart);
                            startService(intent_other);
                        }

                        Toast.makeText(HomeActivity.this, "锁屏开启", Toast.LENGTH_SHORT).show();
                        Toast.makeText(HomeActivity.this, "请开启应用浮窗权限", Toast.LENGTH_SHORT).show();
                        startActivity(startLockIntent);
                    }

                }
                else {
                    // Turning off stores 0 in both stores and stops both services; the toast says
                    // the change is complete only after a restart.
                    appconfig.put(HomeActivity.this, "is_lock", 0);
                    AppPrefs.putSharedInt(HomeActivity.this, "suo", 0);
                    stopService(intent_bootstart);
                    stopService(intent_other);
                    Toast.makeText(HomeActivity.this, "重启后生效", Toast.LENGTH_SHORT).show();
                }
            }
        });

        is_sounded.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    appconfig.put(HomeActivity.this, "is_sound", 1);
                    Toast.makeText(HomeActivity.this, "音效开启", Toast.LENGTH_SHORT).show();
                }
                else {
                    appconfig.put(HomeActivity.this, "is_sound", 0);
                    Toast.makeText(HomeActivity.this, "音效关闭", Toast.LENGTH_SHORT).show();
                }
            }
        });

        is_voiced.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    appconfig.put(HomeActivity.this, "is_voice", 1);
                    Toast.makeText(HomeActivity.this, "语音开启", Toast.LENGTH_SHORT).show();
                }
                else {
                    appconfig.put(HomeActivity.this, "is_voice", 0);
                    Toast.makeText(HomeActivity.this, "语音关闭", Toast.LENGTH_SHORT).show();
                }
            }
        });

        is_shaked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    appconfig.put(HomeActivity.this, "is_quickly_unlock", 1);
                    Toast.makeText(HomeActivity.this, "摇动解锁开启", Toast.LENGTH_SHORT).show();
                }
                else {
                    appconfig.put(HomeActivity.this, "is_quickly_unlock", 0);
                    Toast.makeText(HomeActivity.this, "摇动解锁关闭", Toast.LENGTH_SHORT).show();
                }
            }
        });

        is_compatibled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning on is refused while is_lock is 0: setChecked(false) fires this listener
                // again with false, which stores 0, leaves the services alone because the lock is
                // off, and shows the off toast after the refusal toast.
                if (b) {
                    int islock = (int)appconfig.get(HomeActivity.this,"is_lock",0);
                    if (islock == 0) {
                        Toast.makeText(HomeActivity.this, "请先开启锁屏功能", Toast.LENGTH_SHORT).show();
                        is_compatibled.setChecked(false);
                    }
                    else {
                        appconfig.put(HomeActivity.this, "is_compatible", 1);
                        Toast.makeText(HomeActivity.this, "兼容模式开启，在重启后生效", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    appconfig.put(HomeActivity.this, "is_compatible", 0);
                    // With the lock on, both services restart only when checkPermission reports
                    // overlay access; otherwise the settings screen opens and they stay stopped
                    // until a later focus change finds the permission granted.
                    int islock = (int)appconfig.get(HomeActivity.this, "is_lock",0);
                    if (islock == 1) {
                        stopService(intent_bootstart);
                        stopService(intent_other);
                        if (checkPermission()) {
                            startService(intent_bootstart);
                            startService(intent_other);
                        }
                    }
                    Toast.makeText(HomeActivity.this, "兼容模式关闭", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Preloads a rewarded video without showing it, because showOnLoad is 0.
        showRewardVideoAD(0);
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super, which ends the activity; the caller receives code
        // 1 with the extra result=ok.
        Intent intent = new Intent();
        intent.putExtra("result","ok");
        HomeActivity.this.setResult(1, intent);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Every close that goes through finish() runs this check, so a nonzero change always opens
        // CenterActivity when needjijian is 1 and CenterActivityFull otherwise.
        if (change != 0)
        {
            int needjijian = sharedPreferences_picset.getInt("needjijian", 0);
            if (needjijian == 1) {
                Intent mintent = new Intent(HomeActivity.this, CenterActivity.class);
                startActivity(mintent);
            }
            else {
                Intent mintent = new Intent(HomeActivity.this, CenterActivityFull.class);
                startActivity(mintent);
            }
        }
        super.finish();
    }

    /**
     * Below Android 6.0 drawing overlays needs no runtime grant, so the result is true. From 6.0
     * on, without the grant it opens the overlay settings for this package with request code 10
     * and returns false at once, before the user acts, so callers treat false as not granted yet.
     */
    public boolean checkPermission() {//6.0+系统检测
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(!Settings.canDrawOverlays(HomeActivity.this))
            {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:"+getPackageName()));
                startActivityForResult(intent,10);
                return false;
            }
            else {
                return true;
            }
        }
        else{
            return true;
        }
    }

    /**
     * Each call replaces mRewardVideoAD with a new ad and starts loading; with showOnLoad 1 the ad
     * shows when loaded, with 0 it is only loaded. A failure falls back to an interstitial and a
     * toast.
     */
    private void showRewardVideoAD(final int showOnLoad) {
        mRewardVideoAD = new RewardVideoAD(this, getResources().getString(R.string.reward));
        mRewardVideoAD.setRewardVideoADListener(new RewardVideoADListener() {
            @Override
            public void onPreload() {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onADLoaded() {
                // showOnLoad is captured when the ad is made, so a preload from onCreate never
                // shows on its own.
                if (showOnLoad == 1) {
                    mRewardVideoAD.showAD();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {
                Toast.makeText(HomeActivity.this,
                        "感谢您的支持", Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {
                // Reads the counter from the store so rewards counted elsewhere are included, then
                // adds one with a single jump: 3 becomes 4, 4 becomes 12 rather than 5, and 12
                // becomes 13. That jump lands exactly on the no-ad dialog's threshold of 12.
                needad = (int)appconfig.get(HomeActivity.this, "needad", 0);
                if (needad == 4) {
                    needad = 11;
                }
                //免广告计数
                appconfig.put(HomeActivity.this, "needad", needad+1);
                Toast.makeText(HomeActivity.this,
                        "任务完成 +1", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onFailed(ADError error) {
                // The interstitial loads on its own and shows itself once loaded; this toast
                // appears right away either way.
                showInterstitialAD();
                Toast.makeText(HomeActivity.this,
                        "广告加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSkippedVideo() {

            }
        });

        mRewardVideoAD.loadAD();
    }

    /**
     * Each call makes a new interstitial whose own load callback shows it; load failures are
     * ignored.
     */
    private void showInterstitialAD(){
        final InterstitialAD interstitialAD = new InterstitialAD(this,getResources().getString(R.string.push));
        interstitialAD.setInterstitialADListener(new InterstitialADListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(ADError error) {
            }

            @Override
            public void onADClicked() {
                Toast.makeText(HomeActivity.this,
                        "感谢您的支持", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onAdLoader() {
                // show() is called only here, after loading completes, so a failed load never
                // shows anything.
                interstitialAD.show();
            }
        });
        interstitialAD.loadAD();
    }
}
