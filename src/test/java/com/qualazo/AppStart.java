package com.qualazo;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import com.qualazo.once.tw.R;
import com.qualazo.stubs.PictureServer;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The program's start (README): runs the Application and an activity in the host as a device does
 * (permissions granted, window focus, looper run until the screen settles), follows the screens it
 * opens, and saves a PNG of each screen to target/. Not part of the test run:
 * mvn -o test -Dtest=AppStart [-Dactivity=com.qualazo.once.FlashLearnActivity | -Dservice=...] [-Dextras=key=value,key=int:3]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
	@Test
	public void start() throws Exception {
		Application app = AppTest.app();
		PictureServer.start(app.getString(R.string.net_address));
		String name = System.getProperty("activity"), service = System.getProperty("service");
		if (service != null) ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		if (name != null || service != null) {
			AppTest.firstStart(); // what is started by name opens for a user past the first start: databases copied, word books planned
			while (AppTest.nextActivity() != null) {}
		} else AppTest.grantPermissions();
		Intent intent = new Intent().setClassName(app, service != null ? service : name != null ? name : "com.qualazo.once.RSplashActivity");
		for (String extra : System.getProperty("extras", "").split(",")) {
			if (extra.contains("=")) {
				String key = extra.substring(0, extra.indexOf('=')), value = extra.substring(extra.indexOf('=') + 1);
				if (value.startsWith("int:")) intent.putExtra(key, Integer.parseInt(value.substring(4)));
				else intent.putExtra(key, value);
			}
		}
		if (service != null) {
			Robolectric.buildService(Class.forName(service).asSubclass(Service.class), intent).create().startCommand(0, 1);
			settle();
			for (Intent started; (started = AppTest.nextActivity()) != null; ) System.out.println("service started " + started);
			return;
		}
		for (int screen = 1; intent != null && screen <= 4; screen++) {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = screen == 1 && name == null ? AppTest.start(cls, intent).get() : AppTest.open(cls, intent);
			settle();
			save(activity, new File(System.getProperty("build.dir", "target"), "start-" + screen + "-" + cls.getSimpleName() + ".png"));
			intent = AppTest.nextActivity();
			while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().startsWith("com.qualazo"))) {
				intent = AppTest.nextActivity();
			}
		}
	}

	/** Three seconds of app time and of real time, for worker threads and picture downloads. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			AppTest.run(100);
			Thread.sleep(100);
		}
	}

	/** Draws every window (activity, dialogs, popups) in its place on one bitmap, lower window types first. */
	static void save(Activity activity, File png) throws Exception {
		List<View> views = new ArrayList<>(ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews"));
		views.sort(Comparator.comparingInt(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type));
		View root = views.get(0).getRootView();
		Bitmap bitmap = Bitmap.createBitmap(root.getResources().getDisplayMetrics().widthPixels, root.getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.BLACK);
		int[] at = new int[2];
		for (View v : views) {
			if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v != activity.getWindow().getDecorView() && !belongsTo(v.getContext(), activity)) continue;
			v.getLocationOnScreen(at);
			canvas.save();
			canvas.translate(at[0], at[1]);
			v.draw(canvas);
			canvas.restore();
		}
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + png);
	}

	static boolean belongsTo(Context c, Activity activity) {
		while (c != activity && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
		return c == activity;
	}
}
