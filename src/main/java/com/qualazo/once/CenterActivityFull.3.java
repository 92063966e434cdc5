package com.qualazo.once;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.qualazo.my_views.NowInfoDialog;
import com.qualazo.service.InnerService;
import com.qualazo.service.StartLockService;
import com.qualazo.tool.CountDateHelp;
import com.qualazo.tool.MyToastUtils;
import com.qualazo.tool.NetworkStatus;
import com.qualazo.tool.SharedPreferencesUtils;
import com.qualazo.tool.TimeMachine;
import com.qualazo.yixing.NotchScreenManager;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class CenterActivityFull extends Activity implements SwipeRefreshLayout.OnRefreshListener {


    private BroadcastReceiver broadcastReceiverF5;
    private BroadcastReceiver broadcastReceiverF6;
    TextView title;


    /**
     * Static, so the animator is shared by every instance of this activity.
     */
    static ObjectAnimator objectAnimator;//开始渐变


    /**
     * Static state also read by the back key handling; 0 selects the list branch.
     */
    static int whichstate = 0;//0=列表状态，1=详解状态
    static int choiceshowstate=5;//练习最后的确定全局状态值
    static int dptag = 0;

    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences_news;
    NetworkStatus nisok;
    int reedbox;
    NowInfoDialog nowinfoDialog;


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

    static TextView now_s1;


    private void startTranslation() {
        int MAGENTA = Color.parseColor("#FF0000");
        int BLUE = Color.parseColor("#FF7F00");
        int GREEN = Color.parseColor("#FFFF00");
        int BLACK = Color.parseColor("#0099FF");
        objectAnimator =
                ObjectAnimator.ofInt(title, "textColor", MAGENTA, BLUE, GREEN, BLACK);
        // One pass through the four colours takes 4 s, then reverses, and this repeats until the
        // animator is cancelled.
        objectAnimator.setDuration(1000 * 4);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // ArgbEvaluator is needed because ofInt alone would interpolate the packed colour ints as
        // plain numbers instead of per channel.
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.start();
    }

    public static boolean isHUAWEI() {

        String phoneBrand = android.os.Build.MANUFACTURER;

        // equalsIgnoreCase returns false for a null manufacturer instead of throwing.
        if ("huawei".equalsIgnoreCase(phoneBrand)) {
            return true;
        }

        return false;
    }

    public static String getTimeInfo(String strs) {


        // Time.month is zero-based, hence the +1 below.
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
            try {
                // now_s1 must already be set before a non-"0" call; datebaseID 3 counts down to
                // 0607 of the current year and any other value to 1231.
                if ((int) (SharedPreferencesUtils.get(now_s1.getContext(), "datebaseID", 1)) == 3) {
                    // The first four characters of yyyyMMdd are the year, so the target date stays
                    // in the current year.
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
                // On a parse failure the countdown text falls back to 365 days.
                return "年终倒计时" + countdate + "天";
            }

        }
    }

    static TextView d9;


    static ListView cenlist;


    /**
     * Shared by the back-press double tap and the idle timeout in the lock state, and starts at
     * construction time, so a back press within 2000 ms of creation finishes at once.
     */
    private long mExitTime = System.currentTimeMillis();
    public PhoneStateListener phoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Only the ringing state triggers the broadcast; idle and off-hook are ignored.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                CenterActivityFull.this.sendBroadcast(new Intent("android.intent.killwelcome"));
            }
        }
    };//电话管理对象


    private NotchScreenManager notchScreenManager = NotchScreenManager.getInstance();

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


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {//获得焦点时
        super.onWindowFocusChanged(hasFocus);


        sendBroadcast(new Intent("android.intent.killwelcome"));


        // Both services are stopped on every focus change, gained or lost, and restarted only
        // while is_lock is 1.
        Intent intentlock = new Intent(this, StartLockService.class);
        intentlock.setAction("android.intent.action.BOOT_COMPLETED");
        Intent innerService = new Intent(this, InnerService.class);
        stopService(intentlock);
        stopService(innerService);
        int is_lock = (int) SharedPreferencesUtils.get(this, "is_lock", 0);
        if (is_lock == 1) {
            startService(intentlock);
            startService(innerService);
        }
        if (hasFocus == true) {
            statechange();

            // reedbox 1 shows the dialog once and moves to 2, 0 shows it only when the network is
            // up and moves to 3, and any other value shows nothing.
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

            // A reported time change resets the idle timer and sends the user back to the splash
            // screen.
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
                if ((int) SharedPreferencesUtils.get(this, "is_lock", 0) == 1) {
                    // 锁定状态下超过 1260000 毫秒未操作则回到启动页
                    if (System.currentTimeMillis() - mExitTime > 1260000L) {
                        // Resetting here keeps the next focus gain from relaunching the splash
                        // screen again straight away.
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

    ViewHolder holder = null;
    ViewHolderChoice holderchoice = null;


    public final class ViewHolder {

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
        public TextView duicuo_pic_part;
    }

    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Returns 0 when the system dimension cannot be found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


    static TextView mission;


    Date time;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // CALL, STAR, SYM and HOME return false without calling super.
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
                // In the list state the first back press shows a toast and, when dptag is 0,
                // scrolls to the top; a second press within 2000 ms finishes.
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
                    // A visible d9 takes priority over choiceshowstate.
                    if (d9.getVisibility() == View.VISIBLE) {
                        mission.performClick();
                    } else {
                        // States 5, 6 and 8 advance to 6, 8 and 9 and ask the F5 receiver to
                        // redraw; 4, 7, 9 and 10 act through mission, and other values do nothing.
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
                // super is not called, so the default back handling never runs here.
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
