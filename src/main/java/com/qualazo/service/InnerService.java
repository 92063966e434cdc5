package com.qualazo.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.qualazo.once.tw.R;

public class InnerService extends Service {
    public InnerService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = new Notification(R.drawable.ico,"巴别塔启动", System.currentTimeMillis());
        notification.flags = Notification.FLAG_SHOW_LIGHTS;;
        startForeground(1, notification);
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }
    public static void setForeground(Service firstservice , Service secondservice){
        if (firstservice == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < 18) {
            firstservice.startForeground(1, new Notification());
        } else {
            firstservice.startForeground(1, new Notification());
            if (secondservice != null) {
                secondservice.startForeground(1, new Notification());
                secondservice.stopSelf();
            }
        }
    }

}
