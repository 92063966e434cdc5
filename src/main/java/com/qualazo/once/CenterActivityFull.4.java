package com.qualazo.once;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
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
import com.qualazo.animation.EnterAnimLayout;
import com.qualazo.game.rat.RatMainActivity;
import com.qualazo.game.snake.SnakeMainActivity;
import com.qualazo.game.tiger.BeAManAct;
import com.qualazo.my_views.AudioRecoderDialog;
import com.qualazo.my_views.ChoiceDialog;
import com.qualazo.my_views.ExitDialog;
import com.qualazo.my_views.NowInfoDialog;
import com.qualazo.my_views.NowSetDialog;
import com.qualazo.my_views.WebViewActivity;
import com.qualazo.once.tw.R;
import com.qualazo.service.DownLoadPicService;
import com.qualazo.service.InnerService;
import com.qualazo.service.StartLockService;
import com.qualazo.tool.AppPrefs;
import com.qualazo.tool.CrashHandler;
import com.qualazo.tool.GetPicAddress;
import com.qualazo.tool.GetPlanInfo;
import com.qualazo.tool.MakeFile;
import com.qualazo.tool.MyToastUtils;
import com.qualazo.tool.NetworkStatus;
import com.qualazo.tool.SDFileUtils;
import com.qualazo.tool.SharedPreferencesUtils;
import com.qualazo.tool.WriteToSD;
import com.qualazo.waterfall.MultiColumnListView;
import com.qualazo.yixing.NotchScreenManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Main screen that lists the words to learn today. The top buttons filter the list to all, right
 * or wrong words, and the arrows step through days, weeks or months. Tapping the start panel opens
 * the learn and game choice. Most state is static, so background tasks and the handler can read
 * and replace it.
 */
public class CenterActivityFull extends Activity implements SwipeRefreshLayout.OnRefreshListener{

    static MyAdapter adapter;
    static MyAdapterPic adapter_pic;
    static String bbs;
    static BitmapDrawable bd;
    static ExecutorService cachedThreadPool;
    static ListView cenlist;
    static int color;
    static TextView d10;
    static TextView d11;
    static TextView d8;
    static TextView d9;
    static BitmapDrawable db;
    static BitmapDrawable db2;
    static EnterAnimLayout el;
    static TextView error;
    static int errorsize;
    static GetPlanInfo getplaninfo;
    static TextView last;
    static TextView last_s1;
    static List<Map<String, Object>> mData;
    private static SwipeRefreshLayout mSwipeLayout;
    static LinearLayout mainstart;
    static TextView mission;
    static MultiColumnListView mv;
    static int needliebiao;
    static int needpubu;
    static int needwushuang;
    static TextView next;
    static TextView next_s1;
    static ImageView none;
    static TextView now;
    static TextView now_s1;
    static ObjectAnimator objectAnimator;
    static ImageAdapter picadapter;
    static TextView right;
    static int rightsize;
    static int size;
    static String todaydata;
    static WordDao wdall;
    static TextView yixuedanci;
    static String day_in_date = "LEARN_DATA";
    /**
     * The list fields, size counters and colours are written by worker threads and read by the
     * handler. Each task assigns its list before it calls sendMessage, so the handler sees the new
     * data when the message arrives.
     */
    static int whichstate = 0;//0,-1,1分别代表全部、对、错
    /**
     * Codes used by this class: 4 is old-word review, 5 is the day view, 6 is the days of one
     * week, 7 is the week list, 8 is the weeks of one month, 9 is the month list, and 10 is the
     * top-100 list.
     */
    static int choiceshowstate = 5;
    static List<Word> centerWordList = new ArrayList<>();
    static List<Word> choiceWordList = new ArrayList<>();
    /**
     * A choiceday of 0 means "the current learning day" and turns off the last/next arrows for the
     * day view. The arrows only move between 1 and the plan's maximum day.
     */
    static int choiceday = 0;
    static int choiceweek = 0;
    static int choicemonth = 0;
    /**
     * Every background refresh checks this flag first. When it is false, clicks change the filter
     * state but the list is not reloaded.
     */
    static Boolean neadthread = true;
    /**
     * Decorative symbols for the arrow labels. Each label takes nextInt(8), which gives an index
     * from 0 to 7 and so always fits this array.
     */
    static String[] bagua = {"☰", "☲", "☱", "☴", "☵", "☶", "☳", "☷"};
    static int dptag = 0;
    static int plan_max_day = 1000;
    static int supermode = 1;
    static List<Word> piclist = new ArrayList<>();
    int bqyneed;
    private BroadcastReceiver broadcastReceiver;
    private BroadcastReceiver broadcastReceiverF5;
    private BroadcastReceiver broadcastReceiverF6;
    FrameLayout cf;
    ChoiceDialog choicedialog;
    String choicefixword;
    ImageView chuanmao;
    ImageView configView;
    Intent detailsintent;
    SharedPreferences.Editor editor;
    ExitDialog exitdialog;
    LinearLayout fullcolor;
    Intent gamechoiceintent;
    Intent intent_down_pic;
    TextView jia;
    TextView jiatime;
    ImageView jihua;
    int lastword;
    private SQLiteDatabase mDb;
    DataBaseHelper mOpenHelper;
    TextToSpeech mTextToSpeech;
    TelephonyManager manager;
    NetworkStatus nisok;
    NowInfoDialog nowinfoDialog;
    NowSetDialog nowsetDialog;
    Intent picturelearnintent;
    Intent picturelearnintent2;
    Intent picturelearnintent3;
    ImageView pingzi;
    Intent ratintent;
    AudioRecoderDialog recoderDialog;
    int rememberword;
    LinearLayout s0;
    LinearLayout s1;
    int screenHeight;
    int screenWidth;
    SDFileUtils sd;
    Intent searchintent;
    SharedPreferences sharedPreferences_news;
    SharedPreferences sharedPreferences_picset;
    Intent snakeintent;
    ImageView sousuo;
    GetPicAddress thewordaddress;
    Intent tigerintent;
    Date time;
    TextView title;
    TextView yixuetianshu;
    LinearLayout zhuangtailan;
    int ztlneed;
    int[] learnstatenum = new int[15];
    String learnstate = "";
    int learninfo = 0;
    int reed = 0;
    private NotchScreenManager notchScreenManager = NotchScreenManager.getInstance();
    //来电响铃时发送广播
    public PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                CenterActivityFull.this.sendBroadcast(new Intent("android.intent.killwelcome"));
            }
        }
    };

    /**
     * Builds the whole screen. The order matters in places. getplaninfo must exist before
     * plan_max_day and any list query. cachedThreadPool must exist before a receiver or click can
     * submit work. The preferences must be read before the colours and layout modes are applied.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_main_full);
        notchScreenManager.setDisplayInNotch(this);
        //开启硬件加速
        getWindow().setFlags(0x1000000,
                0x1000000);
        thewordaddress = new GetPicAddress(this);
        cachedThreadPool = Executors.newCachedThreadPool();
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
               moveTaskToBack(true);
            }
        };
        bbs=getResources().getString(R.string.net_address);
        CrashHandler.getInstance().init(this);
        getplaninfo = new GetPlanInfo(this);
         supermode = (int) SharedPreferencesUtils.get(CenterActivityFull.this, "supermode", 1);
        plan_max_day = getplaninfo.getOldDAO().getPlanMaxday();
        time=new Date(System.currentTimeMillis());
        todaydata = new SimpleDateFormat("yyyyMMdd").format(time).toString();
        nisok = new NetworkStatus(this);
        // From Android N onward, MODE_WORLD_WRITEABLE throws a SecurityException, so the
        // world-writable mode is requested only on older releases. The two mode constants are
        // distinct bits, so adding them gives the same result as OR-ing them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sharedPreferences_picset = getSharedPreferences("thsre", Context.MODE_MULTI_PROCESS);
            sharedPreferences_news = getSharedPreferences("to", Context.MODE_MULTI_PROCESS);
        }else {
            sharedPreferences_picset = getSharedPreferences("thsre", Context.MODE_WORLD_WRITEABLE+Context.MODE_MULTI_PROCESS);
            sharedPreferences_news = getSharedPreferences("to", Context.MODE_WORLD_WRITEABLE+Context.MODE_MULTI_PROCESS);
        }
        editor = sharedPreferences_news.edit();
        // The default comes from a string resource parsed as an int. A resource that isn't a plain
        // integer throws NumberFormatException here and stops onCreate. A value of 1 selects the
        // waterfall layout.
        needpubu = sharedPreferences_picset.getInt("needpubu", Integer.parseInt(getResources().getString(R.string.needpubu)));//1为瀑布
        needliebiao= sharedPreferences_picset.getInt("needliebiao", 0);
        needwushuang= sharedPreferences_picset.getInt("needwushuang", 1);
        // The default is an opaque ARGB colour (alpha 0xff) that fills the fullcolor background.
        color=sharedPreferences_picset.getInt("color",0xff4c5797);
        //夜间模式色彩
        ztlneed=sharedPreferences_picset.getInt("ztlcolor",1);//1为默认
        bqyneed=sharedPreferences_picset.getInt("bqycolor",1);//1为默认
        recoderDialog=new AudioRecoderDialog(CenterActivityFull.this);
        recoderDialog.setShowAlpha(0.5f);
        sd = new SDFileUtils(this);
        broadcastReceiverF6 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
               finish();
            }
        };
        // Refresh on broadcast. The d9 colour is updated first on the calling thread. The list is
        // then reloaded in the background for the current choiceshowstate and whichstate.
        broadcastReceiverF5 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mission_is_ok()) {
                    if (whichstate == 0) {
                        // When the mission is complete but the filter isn't "all", d9 keeps
                        // whatever colour it already had.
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
                            // For states 6 to 9 this fills choiceWordList and the wrong and right
                            // counts, not centerWordList. In getNum, 1 counts wrong words and -1
                            // counts right words, for the week or month given as a string.
                            if (choiceshowstate == 6) {
                                choiceWordList = getplaninfo.getDAO().show_day_of_week("" + choiceweek);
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
                            // By default the message code is the view state. The right and wrong
                            // branches below replace it with 1 or 3.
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
                                    if (choiceday == 0) {
                                        // The day view uses a window around the chosen day. For
                                        // the current day with LEARNDATA 10, the bounds are "8"
                                        // and "11". For choiceday 5, they are "4" and "6".
                                        centerWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));
                                    } else {
                                        centerWordList = getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (choiceday - 1), "" + (choiceday + 1));
                                    }
                                    msg.what = 1;
                                }
                                if (whichstate == 0) {
                                    // Wrong words come first and right words are appended, so the
                                    // combined list always starts with the wrong ones.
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
                            // With whichstate 0, whatever the state branches loaded above is
                            // replaced by the combined list of the current day, and code 2 is
                            // sent. With whichstate 0 the "all" view therefore never follows the
                            // chosen day, week or month.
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

        detailsintent = new Intent(this, DetailsActivity.class);
        intent_down_pic = new Intent(this, DownLoadPicService.class);
        gamechoiceintent = new Intent(this, GameChoiceActivity.class);
        snakeintent = new Intent(this, SnakeMainActivity.class);
        ratintent = new Intent(this, RatMainActivity.class);
        tigerintent = new Intent(this, BeAManAct.class);
        picturelearnintent = new Intent(this, PictureLearnActivity.class);
        picturelearnintent2 = new Intent(this, PictureLearnActivityFull.class);
        picturelearnintent3 = new Intent(this, PictureLearnActivityNorm.class);

        //监听来电状态
        manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        configView = (ImageView) findViewById(R.id.shezhi);
        searchintent = new Intent(this, SearchActivity.class);

        title = (TextView) findViewById(R.id.mainText1_full);
        title.setText("珞珈单词");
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
        // Pulses from 95% to 100% around the view's centre. One play plus 88 reversed repeats at
        // 1200 ms each runs for about 107 seconds and then stops. The three views share one set,
        // so they pulse in step.
        ScaleAnimation scaleAnimation = new ScaleAnimation(.95f, 1f, .95f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(88);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setDuration(1200);
        animationSet1.addAnimation(scaleAnimation);
        d8.startAnimation(animationSet1);
        d11.startAnimation(animationSet1);
        now.startAnimation(animationSet1);
        if (mission_is_ok()) {
            d8.setText("温故");
            d11.setText("知新");
        }
        // The casts assume these drawables are bitmaps. A drawable of another type would throw
        // ClassCastException.
        bd = (BitmapDrawable) getResources().getDrawable(R.drawable.none_right);
        db = (BitmapDrawable) getResources().getDrawable(R.drawable.none_error);
        db2 = (BitmapDrawable) getResources().getDrawable(R.drawable.none_error2);
        none.setVisibility(View.INVISIBLE);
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
        // A stored value of 0 means the button was already tapped once. In that case the time
        // label is shown in place of the button from the start.
        if (sharedPreferences_news.getInt("yixingping", 1)
                == 0) {
            jiatime.setVisibility(View.VISIBLE);
            jia.setVisibility(View.INVISIBLE);
        }
        jia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // commit() writes the preference synchronously, so the choice survives even if the
                // process ends right after the tap.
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
        // The set dialog receives the shared handler, so the view choices it makes arrive as
        // messages, just like the background reloads.
        nowsetDialog = new NowSetDialog(this, choiceshowstate, handler, screenWidth, screenHeight);
        nowsetDialog.setShowAlpha(0.5f);
        // Both popup dialogs take 11/20 of the screen height. For example, a 2000 px screen gives
        // 1100 px.
        choicedialog = new ChoiceDialog(this,screenWidth,screenHeight*11/20, new ChoiceDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI(int i) {
                // Choice 0 opens the game chooser and choice 1 opens picture learning. Both
                // receive the same bundle: "now" is the fixed label for the "all" filter and
                // otherwise the current text of now, plus the mission flag, today's date string
                // and the filter.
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
                    // neednorm == 1 goes straight to the plain learning screen without starting
                    // the picture download. Otherwise the download runs unless whichpics is 2, and
                    // needfull chooses between the normal screen (0) and the full screen (any
                    // other value).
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
        exitdialog=new ExitDialog(this,screenWidth,screenHeight*11/20, new ExitDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI(int i) {
                // Choice 1 confirms the adjustment. In the right view it marks choicefixword as
                // right, and in the wrong view it marks it as wrong. The same list is then
                // reloaded so the changed word leaves it. In the "all" view nothing is written.
                if (i==1){
                    // Set to 1 only here. Every filter or arrow click resets it to 0.
                    dptag=1;
                               if (whichstate == -1 && neadthread) {
                                   cachedThreadPool.execute(new Runnable() {
                                       @Override
                                       public void run() {
                                           // The write must finish before the reload below, or the
                                           // reloaded list would still contain the word.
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
        // The status-bar spacer is given the exact status bar height, so the content starts below
        // the bar when the layout draws into the notch area.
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

            // If initialization fails, no language is set and no message appears. Only a
            // successful start that cannot use English shows the toast.
            @Override
            public void onInit(int status) {
                // 判断较初化是否成功
                if (status == TextToSpeech.SUCCESS) {

                    // 较初化成功后设置语言
                    // 尝试英语发音
                    int result = mTextToSpeech.setLanguage( Locale.ENGLISH );
                    if (result != TextToSpeech.LANG_AVAILABLE
                            && result != TextToSpeech.LANG_COUNTRY_AVAILABLE) {// 如果尝试失败
                        MyToastUtils.showinfo(CenterActivityFull.this,"不支持当前语言",0,Toast.LENGTH_SHORT);
                    }
                }
            }
        } );





        configView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In super mode, the extra count from getsupersum is added to the last word, and
                // the level shows it against the number of remembered words. Otherwise the level
                // runs from 0 to the last word.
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
                // The checks run in order, so a score above 15 replaces "SAFE" with "PERFECT". A
                // negative score shows "SOS" and exactly 0 shows "START".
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
                // The tag holds an Integer that toggles between 0 and 1. equals(0) compares
                // against a boxed Integer, so a String tag such as "0" would never match.
                // getTimeInfo receives the tag as "0" or "1".
                if (now_s1.getTag().equals(0)) {
                    now_s1.setTag(1);
                    now_s1.setText(getTimeInfo("" + now_s1.getTag()));
                } else {
                    now_s1.setTag(0);
                    now_s1.setText(getTimeInfo("" + now_s1.getTag()));
                }

            }
        });
        now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nowsetDialog.startword();
                // The second argument is 5 only in the day view while d9 is hidden. Every other
                // case passes 0.
                if ((choiceshowstate==5) && (d9.getVisibility() == View.INVISIBLE)){
                    nowsetDialog.setchoiced(choiceshowstate,5);
                }else{
                    nowsetDialog.setchoiced(choiceshowstate, 0);
                }
                nowsetDialog.showAtLocation(view, Gravity.CENTER,0,0);
            }
        });

        yixuetianshu.setText("第" + getplaninfo.getLEARNDATA() + "天");

        statechange();

        last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dptag=0;
                // The day arrow works only in the day view with a chosen day. It stops at day 1,
                // and the week and month arrows stop at 1 too. Moving back resets the colour of
                // the next arrow, which shows it can be used again.
                if ((choiceshowstate==5) && (choiceday!=0)) {
                    if (choiceday>1) {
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
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dptag=0;
                // The DAO is fetched once per click. The day and list queries in the tasks below
                // use that same instance.
                final CenterDao centerDAO = getplaninfo.getDAO();
                if ((choiceshowstate==5) && (choiceday!=0)) {
                    // The day view can move forward until the plan's maximum day, which is read
                    // again on every click.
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
                // Weeks have 7 days, and the last one is partial. With a plan of 1000 days,
                // (1000-1)/7+1 = 143, so choiceweek can reach 143. With 28 days the limit is 4.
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
                // Months are counted as 28 days. With a plan of 1000 days, (1000-1)/28+1 = 36
                // months. With a plan of 28 days there is only 1.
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

                if (nisok.isNetworkAvailable()) {
                    final WebViewActivity yy = new WebViewActivity();
                    yy.skip(v.getContext(), "https://www.taptap.com/app/YOUR_APP_ID/topic",1);
                }else{
                    MyToastUtils.showinfo(CenterActivityFull.this, "请联网后重试",0,Toast.LENGTH_SHORT);
                }
            }
        });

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

        Intent luanchintent = new Intent(this, StartLockService.class);
        // The lock service receives the boot action even when started from here. It is started
        // only when the is_lock preference is 1.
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


        // Both database files are prepared before anything opens them. An IOException becomes an
        // Error, which nothing here catches, so the activity stops.
        try {
            myDbHelper.createDataBase(obj_str);
            myDbAllHelper.createDataBase(getResources().getString(R.string.all));

        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        mOpenHelper = new DataBaseHelper(this, getResources().getString(R.string.all));
        mDb = mOpenHelper.openDataBase(getResources().getString(R.string.all));
        wdall = new WordDao(this, getResources().getString(R.string.all));


        // First load of today's list, using the same window and errors-first order as the
        // refreshes. size, d10 and the toasts below all depend on it.
        centerWordList = getplaninfo.getDAO().show_of_which_error(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1));
        centerWordList.addAll(getplaninfo.getDAO().show_of_which_right(day_in_date, "" + (getplaninfo.getLEARNDATA() - 2), "" + (getplaninfo.getLEARNDATA() + 1)));



        // piclist points to the same list object. When centerWordList is later reassigned, piclist
        // still points to this first list.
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

        if (needpubu == 1) {
            // needwushuang == 0 switches the waterfall to two columns. Any other value keeps the
            // column count set by the view.
            if (needwushuang == 0) {
                mv.setcolumn(2);
            }
            el.setVisibility(View.VISIBLE);
            mv.setVisibility(View.VISIBLE);
            mv.setDrawSelectorOnTop(true);
            if (neadthread) {
                cachedThreadPool.execute(new Runnable() {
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

        intent_down_pic.putExtra("now",   "   now℃");
        intent_down_pic.putExtra("whichstate", whichstate);
        // The download service starts only when whichpics is not 2. The default for that setting
        // comes from a string resource parsed as an int.
        if (sharedPreferences_picset.getInt("whichpics", Integer.parseInt(getResources().getString(R.string.mrtp))) != 2) {

            startService(intent_down_pic);
        }


        // Each entry of the learn state is 1 (done: +1, green), 0 (missed: -2, red) or 2 (neutral:
        // no change, white). Each entry adds one coloured dash to learnstate. For example, 1, 1, 0
        // gives a score of 0.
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

        // Ends as the last entry that is not 2. If every entry is 2, it stays at 2. A final 0
        // means yesterday's task was not finished and brings up the "continue yesterday" toast.
        for (int i = 0; i < 16; i++) {
            if (learnstatenum[i] != 2) {
                learnstatejudge = learnstatenum[i];
            }
        }
        mData = getData(0);
        adapter = new MyAdapter(this);
        adapter_pic = new MyAdapterPic(this);
        // The list adapter is used only when the waterfall and the list option are both 1. Every
        // other combination uses the picture adapter.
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
                            "单词数：" + size + "个",0,Toast.LENGTH_LONG);


        } else {
            MyToastUtils.showinfo(getApplicationContext(), "本日记忆单词数：" + size + "个",0,Toast.LENGTH_SHORT);

        }

        right = (TextView) findViewById(R.id.shuxi);
        mission = (TextView) findViewById(R.id.renwu);
        error = (TextView) findViewById(R.id.mosheng);
        // 获取SwipeRefreshLayout实例
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly_full);
        mSwipeLayout.setOnRefreshListener(this);
        s0 = (LinearLayout) findViewById(R.id.s0_full);
        s1 = (LinearLayout) findViewById(R.id.s1_full);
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

        // The tags mark the "all" filter as active at start, which matches whichstate 0.
        right.setTag(0);
        error.setTag(0);
        mission.setTag(1);
        //设置在松手之前刷新的颜色
        mSwipeLayout.setColorSchemeColors(Color.parseColor("#ffff4444"), Color.parseColor("#ff0099cc"));




        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dptag=0;
                // A click on the filter that is already active does nothing. Only the "all" view
                // keeps s1 visible.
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
                    // Review state 4 is handled in its own block above. When that block runs, this
                    // chain reaches the final else and sends code 1 a second time with the list
                    // unchanged.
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
        mission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dptag=0;
                // Choosing "all" always loads the current day's combined list, whatever day, week
                // or month is selected.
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

        // A marker file is written once per version code. For versionCode 42, the path ends in
        // "/bbt/bak/42fix.txt" and the file holds "42". Nothing happens unless external storage is
        // mounted.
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

}
