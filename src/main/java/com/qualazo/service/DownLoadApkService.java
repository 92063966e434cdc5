package com.qualazo.service;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.Vibrator;
import android.widget.Toast;

import com.qualazo.once.tw.R;
import com.qualazo.tool.NotifyUtil;

import java.io.File;

public class DownLoadApkService extends Service {
    PendingIntent pendingIntent;
    private NotifyUtil currentNotify;
    Vibrator vibrator;
    String download_url;
    String savePath = Environment.getExternalStorageDirectory() + "/bbt/update/new.apk";
    File mFile;
    private int requestCode = (int) SystemClock.uptimeMillis();
    Intent intentapk = null;
   @SuppressLint("WrongConstant")
   public void onCreate(){
        super.onCreate();
        intentapk = new Intent();
        intentapk.setAction(Intent.ACTION_VIEW);
        intentapk.addCategory(Intent.CATEGORY_DEFAULT);
        File file = new File(Environment.getExternalStorageDirectory()+"/bbt/update/new.apk");
        intentapk.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intentapk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pendingIntent = PendingIntent.getActivity(DownLoadApkService.this, 0, intentapk, 0);
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        mFile = new File(savePath);
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        download_url = intent.getStringExtra("download_url");
        Intent intent1 = new Intent();
        intent1.setAction(Intent.ACTION_VIEW);//为Intent设置动作
        intent1.setDataAndType(Uri.fromFile(mFile), "application/vnd.android.package-archive");
        PendingIntent pendingIntent = PendingIntent.getActivity(DownLoadApkService.this, requestCode, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        NotifyUtil notifyUtil = new NotifyUtil(DownLoadApkService.this, 7);
        notifyUtil.notify_progress_download(pendingIntent, R.drawable.ico0, "正在更新巴别塔", "巴别塔升级程序", "正在下载中", false, false, false,
                download_url, savePath, new NotifyUtil.DownLoadListener() {

                    public void OnSuccess(File file) {
                        mFile = file;
                        try {
                            DownLoadApkService.this.pendingIntent.send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                        vibrator.vibrate(700);
                        Toast.makeText(DownLoadApkService.this, "更新已下载，请点击安装", Toast.LENGTH_SHORT).show();
                        DownLoadApkService.this.stopSelf();
                    }
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        Toast.makeText(DownLoadApkService.this, "更新下载失败", Toast.LENGTH_SHORT).show();
                        DownLoadApkService.this.stopSelf();

                    }
                });
        currentNotify = notifyUtil;

        return super.onStartCommand(intent, flags, startId);
    }
}
