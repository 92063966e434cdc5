package com.qualazo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManagerGlobal;
import com.qualazo.once.tw.R;
import com.qualazo.stubs.PictureServer;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The program's start (README): runs the Application and an activity in the host as a device does
 * (permissions granted, window focus, looper run until the screen settles), follows the screens it
 * opens, and saves a PNG of each screen to target/. Not part of the test run:
 * mvn -o test -Dtest=AppStart [-Dactivity=com.qualazo.once.FlashLearnActivity] [-Dextras=key=value,key=int:3]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
	@Test
	public void start() throws Exception {
		Application app = AppTest.app();
		PictureServer.start(app.getString(R.string.net_address));
		AppTest.grantPermissions();
		Intent intent = new Intent().setClassName(app, System.getProperty("activity", "com.qualazo.once.RSplashActivity"));
		for (String extra : System.getProperty("extras", "").split(",")) {
			if (extra.contains("=")) {
				String key = extra.substring(0, extra.indexOf('=')), value = extra.substring(extra.indexOf('=') + 1);
				if (value.startsWith("int:")) intent.putExtra(key, Integer.parseInt(value.substring(4)));
				else intent.putExtra(key, value);
			}
		}
		for (int screen = 1; intent != null && screen <= 4; screen++) {
			Activity activity = AppTest.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).get();
			AppTest.run(3000);
			save(new File(System.getProperty("build.dir", "target"), "start-" + screen + "-" + activity.getClass().getSimpleName() + ".png"));
			intent = shadowOf(app).getNextStartedActivity();
			while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().startsWith("com.qualazo"))) {
				intent = shadowOf(app).getNextStartedActivity();
			}
		}
	}

	/** Draws every window (activity, dialogs, popups) in its place on one bitmap. */
	static void save(File png) throws Exception {
		List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		View root = views.get(0).getRootView();
		Bitmap bitmap = Bitmap.createBitmap(root.getResources().getDisplayMetrics().widthPixels, root.getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.BLACK);
		int[] at = new int[2];
		for (View v : views) {
			if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0) continue;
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
}
