package com.qualazo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;
import com.qualazo.AppTest;
import com.qualazo.once.HomeActivity;
import com.qualazo.once.MainActivity;
import com.qualazo.once.tw.R;
import com.qualazo.tool.SharedPreferencesUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

/** Screen events start the lock screen while the lock is on (StartLockService, UserPresentReceiver). */
@RunWith(RobolectricTestRunner.class)
public class StartLockServiceTest {
	final Application app = AppTest.app();
	Switch lockSwitch;

	/** A first start, then the lock switched on in settings (after the first lock); returns the service intent it started. */
	Intent lockOn() throws Exception {
		AppTest.firstStart();
		SharedPreferencesUtils.put(app, "frist_lock", 1);
		ShadowSettings.setCanDrawOverlays(true);
		lockSwitch = AppTest.start(HomeActivity.class, new Intent(app, HomeActivity.class)).get().findViewById(R.id.switch1);
		lockSwitch.performClick();
		Intent service = null;
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if (StartLockService.class.getName().equals(i.getComponent().getClassName())) service = i;
		}
		lockScreens();
		return service;
	}

	/** Number of lock screens started since the last call. */
	int lockScreens() {
		int n = 0;
		for (Intent i; (i = AppTest.nextActivity()) != null;) {
			if (MainActivity.class.getName().equals(i.getComponent().getClassName())) n++;
		}
		return n;
	}

	int broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
		return lockScreens();
	}

	@Test
	public void withLockOnScreenOffOrOnStartsLockScreenOnceAndUserPresentStartsLockAndService() throws Exception {
		Robolectric.buildService(StartLockService.class, lockOn()).create().startCommand(0, 1);
		assertEquals(1, broadcast(Intent.ACTION_SCREEN_OFF));
		assertEquals(1, broadcast(Intent.ACTION_SCREEN_ON));
		assertEquals(1, broadcast(Intent.ACTION_USER_PRESENT));
		assertEquals(StartLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void withoutOverlayGrantOrWithLockOffScreenEventsStartNothing() throws Exception {
		Intent intent = lockOn();
		ServiceController<StartLockService> service = Robolectric.buildService(StartLockService.class, intent).create().startCommand(0, 1);
		ShadowSettings.setCanDrawOverlays(false);
		assertEquals(0, broadcast(Intent.ACTION_SCREEN_OFF));
		ShadowSettings.setCanDrawOverlays(true);
		// Stopped by the system while the lock is on, it starts itself again.
		service.destroy();
		assertEquals(StartLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(0, broadcast(Intent.ACTION_SCREEN_OFF));

		lockSwitch.performClick();
		while (shadowOf(app).getNextStartedService() != null) {}
		Robolectric.buildService(StartLockService.class, intent).create().startCommand(0, 1);
		assertEquals(0, broadcast(Intent.ACTION_SCREEN_OFF));
		assertEquals(0, broadcast(Intent.ACTION_USER_PRESENT));
		assertNull(shadowOf(app).getNextStartedService());
		// Created with the lock off, it registered no receivers and is destroyed without a crash.
		Robolectric.buildService(StartLockService.class, intent).create().destroy();
	}
}
