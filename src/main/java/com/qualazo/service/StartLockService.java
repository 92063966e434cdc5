package com.qualazo.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;

import com.qualazo.once.MainActivity;
import com.qualazo.once.tw.R;
import com.qualazo.tool.AppPrefs;
import com.qualazo.tool.SharedPreferencesUtils;

public class StartLockService extends Service {
    private static String TAG = "StartLockService";
    private Intent startLockIntent = null;
    private KeyguardManager mKeyguardManager = null;
    private KeyguardManager.KeyguardLock mKeyguardLock = null;
    SharedPreferencesUtils appconfig;
    PendingIntent pendingIntent;
    private boolean mReceiversRegistered = false;
    private BroadcastReceiver mScreenOnReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent arg1) {
            if (arg1.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                if (checkPermission()) {
                    try {
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent arg1) {
            if (arg1.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                if (checkPermission()) {
                    try {
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                    }
                }
            }
    };


    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 初始化
        mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        mKeyguardLock = mKeyguardManager.newKeyguardLock("");
        int lock = AppPrefs.getSharedInt(this, "suo", 0);
        startLockIntent = new Intent(this, MainActivity.class);
        pendingIntent = PendingIntent.getActivity(StartLockService.this, 0, startLockIntent, 0);
        //如果锁屏功能开启，那么就关闭键盘锁，否则就打开系统自带键盘锁
        if (lock == 1) {
            mKeyguardLock.disableKeyguard(); // 关闭系统锁屏
            // 开启亮屏、关屏广播监听
            if (lock == 1) { // 亮屏广播
                IntentFilter intentFilter = new IntentFilter(
                        Intent.ACTION_SCREEN_ON);
                intentFilter.setPriority(Integer.MAX_VALUE);
                // 注册服务消息通知
                registerReceiver(mScreenOnReceiver, intentFilter);
                //关屏广播
                IntentFilter intentFilterOff = new IntentFilter(
                        Intent.ACTION_SCREEN_OFF);
                intentFilterOff.setPriority(Integer.MAX_VALUE);
                // 注册服务消息通知
                registerReceiver(mScreenOffReceiver, intentFilterOff);
                mReceiversRegistered = true;
            }
        }
        if (lock == 0) {
            mKeyguardLock.reenableKeyguard(); // 恢复系统锁屏
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onDestroy");
        //首先把服务变成前台服务
        Notification notification = new Notification(R.drawable.ico,"巴别塔启动", System.currentTimeMillis());
        notification.flags = Notification.FLAG_SHOW_LIGHTS;;
        startForeground(1, notification);

        int lock = AppPrefs.getSharedInt(StartLockService.this, "suo", 0);
        //如果锁屏功能开启，那么就关闭键盘锁，否则就打开系统自带键盘锁
        if (lock == 1) {
            mKeyguardLock.disableKeyguard(); // 关闭系统锁屏
        }
        if (lock == 0) {
            mKeyguardLock.reenableKeyguard(); // 恢复系统锁屏
        }
        //这样  如果service被终止  当资源再次充足的时候会自动重启
        if(lock==1){ return START_STICKY;
        }else{
            return START_NOT_STICKY;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销广播
        if (mReceiversRegistered) {
            unregisterReceiver(mScreenOnReceiver);
            unregisterReceiver(mScreenOffReceiver);
            mReceiversRegistered = false;
        }
        Log.i(TAG, "onDestroy");
        int lock = AppPrefs.getSharedInt(StartLockService.this, "suo", 0);
        if(lock==1){
            //锁屏功能开启时重新启动服务
            Intent localIntent = new Intent(this, StartLockService.class);
            startService(localIntent);
        }else{
            //锁屏功能关闭时结束进程
            Process.killProcess(Process.myPid());
        }
    }
    public boolean hasPermission(String permission) {
        try {
            PackageManager pm = getPackageManager();
            String packageName = getPackageName();
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            if (pi.requestedPermissions != null) {
                for (String p : pi.requestedPermissions) {
                    if (p.equals(permission))
                        return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    //悬浮窗权限检测
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(this)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }


}
