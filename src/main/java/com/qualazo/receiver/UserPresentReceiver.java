/*
 * On each broadcast, when the "is_lock" setting is 1, it opens MainActivity through a
 * PendingIntent. Then, if StartLockService is not among the running services and "is_lock" is
 * still 1, it starts that service with the boot-completed action.
 */
package com.qualazo.receiver;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.PendingIntent;
import android.app.PendingIntent.CanceledException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qualazo.once.MainActivity;
import com.qualazo.service.StartLockService;
import com.qualazo.tool.SharedPreferencesUtils;

import java.util.List;

public class UserPresentReceiver extends BroadcastReceiver {

	SharedPreferencesUtils appconfig;
	PendingIntent pendingIntent;
	private static final String TAG = "UserPresentReceiver";
	private Intent startLockIntent = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		// 启动密码锁界面
		startLockIntent = new Intent(context, MainActivity.class);
		// With request code 0 and no flags, a matching PendingIntent that already exists is reused
		// instead of being replaced.
		pendingIntent = PendingIntent.getActivity(context, 0, startLockIntent, 0);
		if ((Integer) appconfig.get(context, "is_lock", 0) == 1) {
			try {
				pendingIntent.send();
			} catch (CanceledException e) {
				e.printStackTrace();
			}
		}

		ActivityManager mAM = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only up to 30 running services are returned, so the check below looks only at those.
		List<RunningServiceInfo> mList = mAM.getRunningServices(30);
		if (!serviceIsStart(mList, StartLockService.class.getName()) && (Integer) appconfig.get(context, "is_lock", 0) == 1) {
			Intent serviceIntent = new Intent(context, StartLockService.class);
			serviceIntent.setPackage("com.qualazo.receiver");
			serviceIntent.setAction(Intent.ACTION_BOOT_COMPLETED);
			context.startService(serviceIntent);
			Log.e(TAG, "startService");
		}
	}

	/**
	 * Matches on the fully qualified class name; an empty list returns false.
	 */
	private boolean serviceIsStart(List<RunningServiceInfo> mList, String className) {
		for (int i = 0; i < mList.size(); ++i) {
			if (className.equals(mList.get(i).service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
