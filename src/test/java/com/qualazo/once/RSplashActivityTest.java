package com.qualazo.once;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.qualazo.AppTest;
import com.qualazo.DB_WR_Util.WordDao;
import com.qualazo.game.snake.SnakeMainActivity;
import com.qualazo.once.tw.R;
import com.qualazo.tool.SharedPreferencesUtils;
import com.qualazo.tool.WriteToSD;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RSplashActivityTest {
	final Application app = AppTest.app();

	/** The splash once its window has focus: the agreement, or the countdown, is on. */
	static RSplashActivity splash() throws Exception {
		RSplashActivity splash = AppTest.open(RSplashActivity.class, new Intent());
		AppTest.run(100);
		return splash;
	}

	/** A later launch of the app: the splash, its countdown, and the screen it opens. */
	static RSplashActivity launch() throws Exception {
		RSplashActivity splash = splash();
		AppTest.run(3000);
		return splash;
	}

	static String next() {
		return AppTest.nextActivity().getComponent().getClassName();
	}

	int pref(String key) {
		return (int) SharedPreferencesUtils.get(app, key, -9);
	}

	@Test
	public void firstStartAgreesCopiesDatabasesPlansAndOpensCentre() throws Exception {
		Intent next = AppTest.firstStart();
		for (int name : new int[] {R.string.ky, R.string.sl, R.string.gk, R.string.zk, R.string.all, R.string.thepic, R.string.thepic2, R.string.thepiclandscape}) {
			assertTrue(app.getDatabasePath(app.getString(name)).exists());
		}
		assertEquals(CenterActivityFull.class.getName(), next.getComponent().getClassName());
		AppTest.open(CenterActivityFull.class, next);
		assertEquals(1, pref("frist_start"));
		RSplashActivity again = splash();
		again.onWindowFocusChanged(true); // focus back, as after a system dialog
		AppTest.run(3000);
		assertFalse(again.fristdialog.isShowing());
		assertEquals(CenterActivityFull.class.getName(), next());
		assertNull(AppTest.nextActivity()); // opened once
	}

	@Test
	public void permissionsAreAskedAndTheStartGoesOnWhateverTheAnswer() throws Exception {
		RSplashActivity splash = splash();
		splash.fristdialog.getContentView().findViewById(R.id.fristyes).performClick();
		ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
		assertEquals(5, asked.requestedPermissions.length);
		assertFalse(app.getDatabasePath("ky.db").exists());
		splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1, -1, -1, -1, -1});
		AppTest.until(() -> pref("supermode") == 1);
		AppTest.run(3000);
		assertTrue(app.getDatabasePath("ky.db").exists());
		assertEquals(CenterActivityFull.class.getName(), next());
	}

	@Test
	public void nextScreenIsWelcomeOnAVersionsFirstRunThenFullOrSimpleCentre() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent welcomeIntent = AppTest.firstStart();
		assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());
		// The full centre screen's version marker ends the welcome even before the first start is done.
		WriteToSD.method1(Environment.getExternalStorageDirectory() + "/bbt/bak/31fix.txt", "31");
		assertEquals(CenterActivityFull.class.getName(), AppTest.firstStart().getComponent().getClassName());
		WelcomeActivity welcome = AppTest.open(WelcomeActivity.class, welcomeIntent);
		((ViewPager) welcome.findViewById(R.id.welcome_pager)).setCurrentItem(3);
		AppTest.run(500);
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.imageView1).getVisibility());
		ShadowChoreographer.setPaused(false);
		WelcomeActivity turned = AppTest.start(WelcomeActivity.class, welcomeIntent).recreate().get(); // as on a rotation
		assertNotNull(turned.findViewById(R.id.welcome_Img).getBackground()); // the page keeps its image
		welcome.findViewById(R.id.imageView1).performClick();
		assertTrue(welcome.isFinishing());
		assertEquals(CenterActivityFull.class.getName(), next());
		SharedPreferencesUtils.put(app, "frist_start", 1);
		app.getSharedPreferences("thsre", 0).edit().putInt("needjijian", 1).commit();
		launch();
		assertEquals(CenterActivity.class.getName(), next());
	}

	@Test
	public void bottomTextSwitchesSnakeModeAndTheNextLaunchFollowsIt() throws Exception {
		AppTest.firstStart();
		SharedPreferencesUtils.put(app, "frist_start", 1);
		RSplashActivity splash = splash();
		TextView text = splash.findViewById(R.id.bottonText);
		assertEquals("简单的功能", text.getText().toString());
		text.performClick();
		AppTest.run(3000);
		Intent snake = AppTest.nextActivity();
		assertEquals(SnakeMainActivity.class.getName(), snake.getComponent().getClassName());
		assertEquals("   now℃", snake.getStringExtra("now"));
		assertEquals("第1天", snake.getStringExtra("level"));
		assertEquals(0, snake.getIntExtra("all_is_ok", -1));
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), snake.getStringExtra("todaydata"));
		assertEquals(0, snake.getIntExtra("whichstate", -1));
		assertNull(AppTest.nextActivity());
		splash = launch();
		assertEquals(SnakeMainActivity.class.getName(), next());
		splash = splash();
		text = splash.findViewById(R.id.bottonText);
		assertEquals("隐藏的功能", text.getText().toString());
		text.performClick();
		AppTest.run(3000);
		assertEquals(CenterActivityFull.class.getName(), next());
		assertEquals(0, app.getSharedPreferences("thsre", 0).getInt("needsnake", -1));
	}

	@Test
	public void newDayRecordsTheDayAndAdvancesADonePlan() throws Exception {
		AppTest.firstStart();
		WordDao ky = new WordDao(app, app.getString(R.string.ky));
		for (int id = 1; id <= 18; id++) ky.update_has_read("" + id, "20240105");
		SharedPreferencesUtils.put(app, "frist_start", 1);
		SharedPreferencesUtils.put(app, "last_data", "20240105");
		SharedPreferencesUtils.put(app, "needad", -1);
		launch();
		AppTest.until(() -> pref("learn_data") == 2);
		assertEquals(2, pref("learn_data"));
		assertEquals(36, pref("last_wordID"));
		// A negative ad-free counter restarts at 0 before the day's decrement.
		assertEquals(-1, pref("needad"));
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("ky.db").getPath(), null, 0);
				Cursor c = db.rawQuery("select count(*) from day_record", null)) {
			c.moveToFirst();
			assertEquals(4, c.getInt(0));
			assertEquals("20240105", DatabaseUtils.stringForQuery(db, "select REAL_DATA from day_record order by ID desc limit 1", null));
		}
	}

	@Test
	public void restoredBackupIsImportedOnStart() throws Exception {
		AppTest.firstStart();
		SharedPreferencesUtils.put(app, "frist_start", 1);
		String bak = Environment.getExternalStorageDirectory() + "/bbt/bak/ky.db-bakinf";
		WriteToSD.method1(bak + "0.txt", "5-90");
		launch();
		AppTest.until(() -> pref("supermode") == 1);
		assertEquals(5, pref("learn_data"));
		assertEquals(90, pref("last_wordID"));
		assertFalse(new File(bak + "0.txt").exists());
		assertTrue(new File(bak + "o.txt").exists());
		assertEquals(1, pref("supermode"));
	}
}
