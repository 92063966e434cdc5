/*
 * Splash screen that prepares the word-learning data, then opens the next screen. onCreate starts
 * the ad SDK, opens two multi-process preference files, writes defaults on first run, restores
 * backed-up progress from external storage and queues a once-a-day progress check. Each time the
 * window gains focus, the lock services are restarted and, once per launch, either the first-run
 * dialog or the permission check runs. Both paths reach copyworddate and then fetchSplashAD, which
 * sets ok and starts showrunnable. showrunnable calls the overridden finish, which picks the
 * welcome, center or snake activity from preference flags.
 */
package com.qualazo.once;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.qualazo.DB_WR_Util.DataBaseHelper;
import com.qualazo.DB_WR_Util.WordDao;
import com.qualazo.game.snake.SnakeMainActivity;
import com.qualazo.my_views.FristDialog;
import com.qualazo.once.tw.R;
import com.qualazo.service.InnerService;
import com.qualazo.service.StartLockService;
import com.qualazo.tool.CrashHandler;
import com.qualazo.tool.GetPlanInfo;
import com.qualazo.tool.LearnProgressCheck;
import com.qualazo.tool.MakeFile;
import com.qualazo.tool.MyToastUtils;
import com.qualazo.tool.SharedPreferencesUtils;
import com.qualazo.tool.WriteToSD;
import com.qualazo.yixing.NotchScreenManager;
import com.openmediation.sdk.InitCallback;
import com.openmediation.sdk.InitConfiguration;
import com.openmediation.sdk.OmAds;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 启动页面
 */
public class RSplashActivity extends Activity {
    protected static final String TAG = "SplashActivity";
    /**
     * Countdown in seconds for showrunnable; it is never reset, so after the first pass it stays
     * at or below zero and later runs only wait for ok.
     */
    int logoshowtime=2;//设置logo显示时间为2秒
    String adPlaceId="YOUR_AD_PLACE_ID";//广告id
    /**
     * Created during field initialisation on the main thread, so showrunnable always runs on the
     * UI thread.
     */
    Handler showhandler=new Handler();
    Date time;
    String todaydata,datename,info;
    /**
     * Gate checked by showrunnable. Only fetchSplashAD or a mode-toggle click sets it, and finish
     * is not called until it is true.
     */
    Boolean ok=false;
    /**
     * needad holds the value read in onCreate, before the daily decrement. fristhasshowed becomes
     * 1 once the first-run dialog or the permission path has started, so that later focus changes
     * skip it.
     */
    int needad,fristhasshowed=0;
    //app配置
    SharedPreferencesUtils appconfig;
    GetPlanInfo getplaninfo;//功能类
    /**
     * Both editors are created in onCreate after the preference files are opened; snakeeditor
     * writes to sharedPreferences_picset and is used by the click handlers, finish and
     * copyworddate.
     */
    SharedPreferences.Editor editor,snakeeditor;
    SharedPreferences sharedPreferences_picset,sharedPreferences_news;
    //贪吃蛇模式部分
    Intent snakeintent;
    //屏幕宽度
    int screenWidth, screenHeight;
    /**
     * Runs database and progress work off the UI thread; a cached pool may run queued tasks at the
     * same time, so SuperMode tasks can overlap.
     */
    ExecutorService cachedThreadPool;
    ImageView splash;
    TextView ijump;//跳转
    /**
     * The dialog's dismiss listener continues the startup path that onWindowFocusChanged otherwise
     * starts.
     */
    FristDialog fristdialog;
    //控制跳转机制
    private boolean canJumpImmediately = false;
    private NotchScreenManager notchScreenManager = NotchScreenManager.getInstance();
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /* 监控/拦截 */
        switch (keyCode) {
            // HOME, BACK, CALL, STAR and SYM fall through to return false without calling super,
            // so Activity's default handling of them is skipped during the splash.
            case KeyEvent.KEYCODE_HOME:
                break;
            case KeyEvent.KEYCODE_BACK:
                break;
            case KeyEvent.KEYCODE_CALL:
                break;
            case KeyEvent.KEYCODE_STAR:
                break;
            case KeyEvent.KEYCODE_SYM:
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Volume, power and all other keys keep their normal behaviour.
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_VOLUME_UP:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_POWER:
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, including the return from a permission dialog, so the guards
        // below keep the startup path to a single run.
        if(hasFocus){
            Intent i1=new Intent(this, StartLockService.class);
            i1.setAction("android.intent.action.BOOT_COMPLETED");
            Intent i2=new Intent(this,InnerService.class);
            // Both services are stopped first and started again only when is_lock is 1, so each
            // focus gain leaves them running or stopped to match the current setting.
            stopService(i1);
            stopService(i2);
            if((int)SharedPreferencesUtils.get(this,"is_lock",0)==1){
                startService(i1);
                startService(i2);
            }
            // frist_start 0 marks a first launch: the dialog is shown and its dismiss listener
            // continues the flow. Otherwise the flow continues here directly, once.
            if((int)SharedPreferencesUtils.get(this,"frist_start",0)==0){
                if (fristhasshowed==0) {
                    fristdialog.showAtLocation(ijump, Gravity.CENTER, 0, 0);
                }
            }else if (fristhasshowed==0) {
                fristhasshowed=1;
                // Runtime permissions exist from API 23; older versions skip straight to the jump.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkAndRequestPermission();
                } else {
                    fetchSplashAD();
                    jumpWhenCanClick();
                }
            }
        }
    }

    @Override
    public void finish() {
        // Overridden so that every call to finish, including the one from showrunnable, first
        // starts the next screen; needsnake 0 selects normal mode.
        if(sharedPreferences_picset.getInt("needsnake", 0)==0) {
            //使用正常模式
            int whether_need_show_pubu = 0;
            // The fix marker file can only be looked for when external storage is mounted;
            // otherwise the welcome screen is never chosen.
            if (Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {
                PackageManager packageManager = getPackageManager();
                PackageInfo packageInfo = null;
                try {
                    packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                int versionCode = packageInfo.versionCode;
                // Marker path built from the installed versionCode, e.g. version 57 gives
                // /bbt/bak/57fix.txt; a missing file sets the flag for the welcome screen.
                File file = new File(Environment.getExternalStorageDirectory() + "/bbt/bak/" + versionCode + "fix.txt");
                if (!file.exists()) {
                    whether_need_show_pubu = 1;
                }
            }
            // Welcome is shown only when the marker is missing and frist_start is not exactly 1;
            // it also records needpubu 0 in the picset preferences.
            if (whether_need_show_pubu != 0&&(int)SharedPreferencesUtils.get(this,"frist_start",0)!=1) {
                Intent newIntent = new Intent(this, WelcomeActivity.class);
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(newIntent);
                snakeeditor.putInt("needpubu",0).commit();
            }else{
                Intent i2;
                // needjijian 1 selects CenterActivity, and any other value selects
                // CenterActivityFull.
                if(sharedPreferences_picset.getInt("needjijian",0)==1){
                    i2=new Intent(this, CenterActivity.class);
                }
                else{
                    i2=new Intent(this, CenterActivityFull.class);
                }
                i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i2);
            }

        }
        else{
            //跳转到贪吃蛇模式
            Bundle bundle=new Bundle();
            // Builds the day label from the current learning day, e.g. day 3 gives 第3天.
            String nowlevel="第"+getplaninfo.getLEARNDATA()+"天";
            // This extra is a fixed text, not a measured value.
            bundle.putString("now", "   "+"now"+"℃");
            bundle.putString("level", nowlevel);
            if (mission_is_ok())
                bundle.putInt("all_is_ok",1);//任务已完成
            else
                bundle.putInt("all_is_ok",0);//任务未完成
            bundle.putString("todaydata",todaydata);
            bundle.putInt("whichstate",0);//设置贪吃蛇启动模式，0为正常启动
            snakeintent.putExtras(bundle);

            startActivity(snakeintent);
        }
        super.finish();
    }
    public boolean mission_is_ok(){
        // Asks the plan DAO whether the current learning day's plan is complete; any non-zero
        // result counts as done.
        int tt=getplaninfo.getOldDAO().plan_is_ok(getplaninfo.getLEARNDATA());

        if(tt==0){
            return false;
        }else{
            return true;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialised with rewarded video preloading, and both callbacks are empty,
        // so a failed init does not change the startup flow.
        OmAds.init(this, new InitConfiguration.Builder()
                .appKey("YOUR_OPENMEDIATION_APP_KEY")
                .logEnable(false)
                .preloadAdTypes(OmAds.AD_TYPE.REWARDED_VIDEO)
                .build(), new InitCallback() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(com.openmediation.sdk.utils.error.Error error) {
            }
        });
        setContentView(R.layout.splash);
        //允许内容显示在刘海区域
        notchScreenManager.setDisplayInNotch(this);
        // Broadcast with a custom action and no extras, sent on every creation.
        sendBroadcast(new Intent("android.intent.F6"));
        snakeintent= new Intent(this,SnakeMainActivity.class);
        // MODE_PRIVATE is 0, so both branches pass the same flag value to getSharedPreferences.
        if(Build.VERSION.SDK_INT>=24) {
            sharedPreferences_picset = getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS);
            sharedPreferences_news = RSplashActivity.this.getSharedPreferences("to", Context.MODE_MULTI_PROCESS);
        }else{
            sharedPreferences_picset = getSharedPreferences("thsre", Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS);
            sharedPreferences_news = RSplashActivity.this.getSharedPreferences("to", Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS);
        }
        CrashHandler crashHandler=CrashHandler.getInstance();
        crashHandler.init(this);
        time=new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat_localtime =new SimpleDateFormat("yyyyMMdd");
        // Eight-digit year-month-day string; it is compared with last_data to detect the first
        // launch of a new day.
        todaydata=simpleDateFormat_localtime.format(time).toString();
        // Read before any update so the daily check below can compare it with the old value.
        String last_data= (String) SharedPreferencesUtils.get(this,"last_data","0");

        datename=new GetPlanInfo(RSplashActivity.this).getDatename();
        getplaninfo=new GetPlanInfo(this);
        needad=(int)SharedPreferencesUtils.get(this,"needad",0);
        // needad is decremented once per new day below and can be stored as -1; this clamps it
        // back to 0 on the next launch.
        if(needad<0){
            needad=0;
            SharedPreferencesUtils.put(this,"needad",0);
        }
        // First-run seed: four parallel slots (no suffix, 2, 3, 4) each start at learning day 1
        // and last word 18, with database 1 selected.
        if((int)SharedPreferencesUtils.get(this,"frist_start",0)==0){
            //初次使用初始化变量
            SharedPreferencesUtils.put(this, "datebaseID", 1);
            SharedPreferencesUtils.put(this, "first_data", todaydata);
            SharedPreferencesUtils.put(this, "last_data", todaydata);
            SharedPreferencesUtils.put(this, "learn_data", 1);
            SharedPreferencesUtils.put(this, "learn_data2", 1);
            SharedPreferencesUtils.put(this, "learn_data3", 1);
            SharedPreferencesUtils.put(this, "learn_data4", 1);
            SharedPreferencesUtils.put(this, "is_lock", 0);
            SharedPreferencesUtils.put(this, "last_wordID", 18);
            SharedPreferencesUtils.put(this, "last_wordID2", 18);
            SharedPreferencesUtils.put(this, "last_wordID3", 18);
            SharedPreferencesUtils.put(this, "last_wordID4", 18);
            SharedPreferencesUtils.put(this, "plan_words", 18);
            SharedPreferencesUtils.put(this, "max_unlock", 0);
        }

        // Must follow the preference assignments above, since edit() is called on those objects.
        editor=sharedPreferences_news.edit();
        snakeeditor=sharedPreferences_picset.edit();
        DisplayMetrics dm= new DisplayMetrics();
        //获取当前窗口信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取屏幕的像素信息,并使用像素信息实例化DisplayMetrics类
        screenWidth =dm.widthPixels;
        screenHeight=getWindowManager().getDefaultDisplay().getHeight();
        cachedThreadPool= Executors.newCachedThreadPool();
        splash=findViewById(R.id.splash);
        ijump=findViewById(R.id.bottonText);
        // Tag 0 means the bottom text still reacts to clicks; the dialog dismissal sets it to 1 to
        // disable it. equals(0) compares against a boxed Integer.
        ijump.setTag(0);
        // When the app_name resource matches this title, the text only speeds up the jump;
        // otherwise it toggles between normal and snake mode.
        if(getResources().getString(R.string.app_name).equals("珞珈单词")) {
            ijump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ijump.getTag().equals(0)){
                        jump();
                    }
                }
            });
        }else{
            // The mode that is not current is offered. Here the default is 1 when the key is
            // absent, and a click saves the opposite value and sets ok, so finish routes by the
            // new choice.
            if (sharedPreferences_picset.getInt("needsnake", 1) != 1) {
                splash.setImageResource(R.drawable.great2);
                ijump.setTextColor(Color.WHITE);
                ijump.setText("简单的功能");
                ijump.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(ijump.getTag().equals(0)) {
                            snakeeditor.putInt("needsnake", 1).commit();
                            ok = true;
                            MyToastUtils.showinfo(RSplashActivity.this,
                                    "哎呀，点到我了！！！", Toast.LENGTH_SHORT, 0);
                            jump();
                        }
                    }
                });
            } else {
                splash.setBackgroundResource(R.drawable.great);
                ijump.setTextColor(Color.BLACK);
                ijump.setText("隐藏的功能");
                ijump.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(ijump.getTag().equals(0)) {
                            snakeeditor.putInt("needsnake", 0).commit();
                            ok = true;
                            MyToastUtils.showinfo(RSplashActivity.this,
                                    "哎呀，点到我了！！！", Toast.LENGTH_SHORT, 0);
                            jump();
                        }
                    }
                });
            }
        }

        fristdialog=new FristDialog(this,screenWidth,screenHeight);
        fristdialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Marks the first-run step done and disables the bottom text before the same
            // permission-or-jump path used in onWindowFocusChanged.
            fristhasshowed=1;
            ijump.setTag(1);
            ijump.setText("系统正在加载···");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkAndRequestPermission();//运行时请求安全权限
            } else {
                fetchSplashAD();
                jumpWhenCanClick();
            }
        }
       });
        fristdialog.setShowAlpha(0.5f);//设置弹出窗口背景透明度
        int datebase_id= (int) SharedPreferencesUtils.get(this,"datebaseID",1);
        // A pending backup file holds learning progress as two dash-separated numbers, e.g. 5-120
        // restores day 5 and last word 120.
        final File file=new File(Environment.getExternalStorageDirectory()+"/bbt/bak/"+datename+"-bakinf0.txt");
        if(file.exists()){
            WriteToSD writeToSD=new WriteToSD();
            String lastest_infrom=writeToSD.loadFromSDFile(Environment.getExternalStorageDirectory()+"/bbt/bak/"+datename+"-bakinf0.txt");
            String[] infs=lastest_infrom.split("-");
            // The restored pair goes only to the slot matching the selected database, e.g.
            // datebaseID 2 writes learn_data2 and last_wordID2.
            if(datebase_id==1) {
                SharedPreferencesUtils.put(this, "learn_data", Integer.parseInt(infs[0]));
                SharedPreferencesUtils.put(this, "last_wordID", Integer.parseInt(infs[1]));
            }
            if(datebase_id==2) {
                SharedPreferencesUtils.put(this, "learn_data2", Integer.parseInt(infs[0]));
                SharedPreferencesUtils.put(this, "last_wordID2", Integer.parseInt(infs[1]));
            }
            if(datebase_id==3) {
                SharedPreferencesUtils.put(this, "learn_data3", Integer.parseInt(infs[0]));
                SharedPreferencesUtils.put(this, "last_wordID3", Integer.parseInt(infs[1]));
            }
            if(datebase_id==4) {
                SharedPreferencesUtils.put(this, "learn_data4", Integer.parseInt(infs[0]));
                SharedPreferencesUtils.put(this, "last_wordID4", Integer.parseInt(infs[1]));
            }
            // Renaming to the -bakinfo name stops the same backup from being restored again on the
            // next launch.
            file.renameTo(new File(Environment.getExternalStorageDirectory()+"/bbt/bak/"+datename+"-bakinfo.txt"));
            // supermode is cleared before the DAOs are reset; SuperMode sets it back to 1 after
            // rebuilding all four.
            SharedPreferencesUtils.put(this,"supermode",0);
            final WordDao[] wd=getplaninfo.getalldatebase();
            final int[] last_word=getplaninfo.getalllastword();
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Indexes 0 to 3 assume getalldatebase and getalllastword return at least four
                    // entries, one per database slot.
                    wd[0].SuperMode_Close(last_word[0]);
                    wd[1].SuperMode_Close(last_word[1]);
                    wd[2].SuperMode_Close(last_word[2]);
                    wd[3].SuperMode_Close(last_word[3]);
                    SuperMode();
                }
            });

        }
        // Runs only after a first launch has happened and when the stored date differs from today,
        // so at most once per calendar day.
        if((int) SharedPreferencesUtils.get(this,"frist_start",0)!=0&&!last_data.equals(todaydata)){
            //今天首次启动
            SharedPreferencesUtils.put(this,"needad",needad-1);
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    LearnProgressCheck lea = new LearnProgressCheck(RSplashActivity.this);
                    lea.check();
                    // Written after the check, which records the day under the previous date.
                    SharedPreferencesUtils.put(RSplashActivity.this,"last_data",todaydata);
                }
            });
        }
    }
    Runnable showrunnable = new Runnable() {
        public void run() {
            // Trace: logoshowtime starts at 2; the first run makes it 1 and reposts; one second
            // later it is 0, and finish runs if ok is set. Otherwise it keeps polling every
            // second.
            logoshowtime--;
            if(logoshowtime>0){
                showhandler.postDelayed(this,1000);
            }else{
               if(ok){
                       finish();
               }
                else{
                    showhandler.postDelayed(this,1000);
                }

            }
        }
    };
    /**
     * Rebuilds all four word databases on a pool thread from each slot's last word, the plan size
     * (default 18, as in the first-run seed) and the learning day, then sets supermode to 1.
     */
    public void SuperMode(){
        final WordDao[] wd=getplaninfo.getalldatebase();
        final int[] last_word=getplaninfo.getalllastword();
        final int[] data2=getplaninfo.getalllearndata();
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                wd[0].SuperMode(last_word[0],(int)appconfig.get(getApplicationContext(),"plan_words",18),data2[0]);
                wd[1].SuperMode(last_word[1],(int)appconfig.get(getApplicationContext(),"plan_words",18),data2[1]);
                wd[2].SuperMode(last_word[2],(int)appconfig.get(getApplicationContext(),"plan_words",18),data2[2]);
                wd[3].SuperMode(last_word[3],(int)appconfig.get(getApplicationContext(),"plan_words",18),data2[3]);
                appconfig.put(getApplicationContext(),"supermode",1);
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        OmAds.onPause(this);
        // Clears the handshake so a jump requested while paused waits for onResume.
        this.canJumpImmediately = false;
    }
    /**
     * The first call while disarmed only arms the flag; a call while armed restarts showrunnable.
     * Example: a permission dialog pauses the activity, the result arms the flag, and onResume
     * then performs the jump.
     */
    private void jumpWhenCanClick() {
        Log.d("test", "this.hasWindowFocus():" + this.hasWindowFocus());
        if (this.canJumpImmediately) {
            showhandler.removeCallbacks(showrunnable);
            showhandler.post(showrunnable);
        } else {
            this.canJumpImmediately = true;
        }
    }
    private void jump() {
        // Unlike jumpWhenCanClick, this ignores the handshake; removing callbacks first keeps only
        // one showrunnable pending.
        showhandler.removeCallbacks(showrunnable);
        showhandler.post(showrunnable);
    }
    @Override
    protected void onResume() {
        super.onResume();
        OmAds.onResume(this);
        if (this.canJumpImmediately) {
            jumpWhenCanClick();
        }
        // Arms the flag after every resume, so a later fetchSplashAD call jumps at once.
        this.canJumpImmediately = true;
    }
    private void fetchSplashAD() {
        // Marks the splash as allowed to close before asking for the jump.
        ok=true;
        jumpWhenCanClick();
    }
    public void copyworddate() {
        // Prepares the directories before the eight bundled databases are created, each named by a
        // string resource.
        new MakeFile().checkDir(this);
        DataBaseHelper myDbHelper=new DataBaseHelper(this, this.getResources().getString(R.string.ky));
        DataBaseHelper mDbHelper=new DataBaseHelper(this, this.getResources().getString(R.string.sl));
        DataBaseHelper kDbHelper=new DataBaseHelper(this, this.getResources().getString(R.string.gk));
        DataBaseHelper jDbHelper=new DataBaseHelper(this, this.getResources().getString(R.string.zk));
        DataBaseHelper tDbHelper=new DataBaseHelper(this, this.getResources().getString(R.string.all));
        DataBaseHelper pDbHelper=new DataBaseHelper(this, this.getResources().getString(R.string.thepic));
        DataBaseHelper p2DbHelper=new DataBaseHelper(this, this.getResources().getString(R.string.thepic2));
        DataBaseHelper p3DbHelper=new DataBaseHelper(this, this.getResources().getString(R.string.thepiclandscape));
        // An IOException skips the remaining databases and the first-run setup, but fetchSplashAD
        // still runs, so the splash still advances.
        try {
            myDbHelper.createDataBase(this.getResources().getString(R.string.ky));
            mDbHelper.createDataBase(this.getResources().getString(R.string.sl));
            kDbHelper.createDataBase(this.getResources().getString(R.string.gk));
            jDbHelper.createDataBase(this.getResources().getString(R.string.zk));
            tDbHelper.createDataBase(this.getResources().getString(R.string.all));
            pDbHelper.createDataBase(this.getResources().getString(R.string.thepic));
            p2DbHelper.createDataBase(this.getResources().getString(R.string.thepic2));
            p3DbHelper.createDataBase(this.getResources().getString(R.string.thepiclandscape));
            // On first run, normal mode is stored and the word databases are built with SuperMode.
            if((int)SharedPreferencesUtils.get(this,"frist_start",0)==0){
                snakeeditor.putInt("needsnake",0).commit();
                SuperMode();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        fetchSplashAD();
    }
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        // Only permissions not yet granted are requested; if none are missing, the databases are
        // copied at once.
        for(String str:getNeedCheckPermissions()){
            if(!(checkSelfPermission(str)== PackageManager.PERMISSION_GRANTED)){
                lackedPermission.add(str);
            }
        }
        if(lackedPermission.size()==0){
            copyworddate();
        }else{
            String[] rqPermission =new String[lackedPermission.size()];
            lackedPermission.toArray(rqPermission);
            // Request code 1024 is the one onRequestPermissionsResult checks.
            requestPermissions(rqPermission,1024);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
       // The grant results are not examined, so copying and the jump go ahead even when a
       // permission is denied.
       if(requestCode==1024){
           copyworddate();
       }
    }
    public List<String> getNeedCheckPermissions(){
        // Fixed-size list of the five permissions checked before copying the databases.
        return Arrays.asList(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        );
    }
}
