package com.qualazo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.qualazo.my_views.FristDialog;
import com.qualazo.once.RSplashActivity;
import com.qualazo.once.tw.R;
import com.qualazo.tool.SharedPreferencesUtils;
import java.time.Duration;
import java.util.concurrent.Callable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/** Drives the app as a device would: permissions granted, window focus, main looper and real worker threads. */
public class AppTest {
	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static void grantPermissions() throws Exception {
		Application app = app();
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), 4096).requestedPermissions);
	}

	/** Starts an activity with window focus, as the system does once it is shown. */
	public static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true);
	}

	/** Opens a screen after the splash: frames paused (the centre screens animate without end), then window focus. */
	public static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
		ShadowChoreographer.setPaused(true);
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		run(100);
		return c.windowFocusChanged(true).get();
	}

	/** Runs the main looper for ms milliseconds of app time, letting worker threads run beside it. */
	public static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(5);
		}
	}

	/** Runs the main looper until the condition holds (at most 10 s of real time). */
	public static void until(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** A new user's first start: splash, agreement "yes", databases copied, word books planned; returns the screen it opens next. */
	public static Intent firstStart() throws Exception {
		grantPermissions();
		RSplashActivity splash = start(RSplashActivity.class, new Intent()).get();
		FristDialog agreement = ReflectionHelpers.getField(splash, "fristdialog");
		if (!agreement.isShowing()) throw new AssertionError("no agreement dialog");
		agreement.getContentView().findViewById(R.id.fristyes).performClick();
		until(() -> (int) SharedPreferencesUtils.get(app(), "supermode", 0) == 1);
		run(3000);
		if (!splash.isFinishing()) throw new AssertionError("splash still open");
		return nextActivity();
	}

	/** The next activity the app started. */
	public static Intent nextActivity() {
		return shadowOf(app()).getNextStartedActivity();
	}
}
