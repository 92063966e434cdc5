package com.qualazo.once;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import com.qualazo.AppTest;
import com.qualazo.DB_WR_Util.WordDao;
import com.qualazo.my_views.Rainplay;
import com.qualazo.once.tw.R;
import com.qualazo.tool.CountDateHelp;
import com.qualazo.tool.LockLayer;
import com.qualazo.tool.SharedPreferencesUtils;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/** The lock screen: MainActivity as the screen-off service starts it, after a new user's first start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
	final Application app = AppTest.app();

	/** The lock turned on as the settings switch stores it (extra prefs as key, value pairs), then the lock screen. */
	MainActivity lock(Object... prefs) throws Exception {
		SharedPreferencesUtils.put(app, "is_lock", 1);
		SharedPreferencesUtils.put(app, "frist_lock", 1);
		for (int i = 0; i < prefs.length; i += 2) SharedPreferencesUtils.put(app, (String) prefs[i], prefs[i + 1]);
		return start(new Intent(app, MainActivity.class));
	}

	MainActivity start(Intent intent) throws Exception {
		MainActivity lock = AppTest.start(MainActivity.class, intent).get();
		settle(() -> MainActivity.englishText[8][0].getText().length() > 0);
		return lock;
	}

	static void settle(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}

	static void touch(View v, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	static void tap(View v, float x, float y) {
		touch(v, ACTION_DOWN, x, y);
		touch(v, ACTION_UP, x, y);
	}

	/** Pulls the door up from the bottom by more than half the screen. */
	static void liftDoor(MainActivity lock) {
		float h = lock.screenHeight;
		touch(MainActivity.mainscreen_Scroller, ACTION_DOWN, 100, h * 0.95f);
		touch(MainActivity.mainscreen_Scroller, ACTION_MOVE, 100, h * 0.95f - lock.heightUnit);
		touch(MainActivity.mainscreen_Scroller, ACTION_MOVE, 100, h * 0.3f);
		touch(MainActivity.mainscreen_Scroller, ACTION_UP, 100, h * 0.3f);
	}

	View overlay(MainActivity lock) {
		return ReflectionHelpers.getField(lock, "lockView");
	}

	int[] rightAndError(String word) {
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(app.getString(R.string.ky)).getPath(), null, 0);
				Cursor c = db.rawQuery("select RIGHT, ERROR from word_record where ID = (select ID from word_id where WORD = ?)", new String[] {word})) {
			c.moveToFirst();
			return new int[] {c.getInt(0), c.getInt(1)};
		}
	}

	int chineseRowFor(int english, boolean same) {
		for (int j = 0; j < 9; j++) {
			if (MainActivity.chineseText[j].getVisibility() == View.VISIBLE
					&& same == MainActivity.chineseText[j].getText().equals(MainActivity.englishText[english][1].getText())) return j;
		}
		return -1;
	}

	@Test
	public void doorLiftsToQuizAndMatchingAllNineWordsUnlocks() throws Exception {
		AppTest.firstStart();
		MainActivity lock = lock("max_unlock", 3);
		View overlay = overlay(lock);
		assertTrue(overlay.isAttachedToWindow());
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) overlay.getLayoutParams()).type);
		assertEquals(View.VISIBLE, MainActivity.clock.getVisibility());
		assertEquals(View.VISIBLE, MainActivity.mainscreen_Scroller.getVisibility());

		float h = lock.screenHeight;
		touch(MainActivity.mainscreen_Scroller, ACTION_DOWN, 100, h * 0.95f);
		touch(MainActivity.mainscreen_Scroller, ACTION_MOVE, 100, h * 0.95f - lock.heightUnit);
		assertEquals(0x7F060000, ((ColorDrawable) MainActivity.mainscreen_Scroller.getBackground()).getColor());
		touch(MainActivity.mainscreen_Scroller, ACTION_MOVE, 100, h * 0.3f);
		touch(MainActivity.mainscreen_Scroller, ACTION_UP, 100, h * 0.3f);
		assertEquals(View.INVISIBLE, MainActivity.mainscreen_Scroller.getVisibility());

		// A wrong pair is counted against the English word and hides nothing.
		String word = MainActivity.englishText[0][0].getText().toString();
		int[] before = rightAndError(word);
		tap(MainActivity.englishText[0][0], 10, 10);
		tap(MainActivity.chineseText[chineseRowFor(0, false)], 10, 10);
		settle(() -> rightAndError(word)[1] == before[1] + 1);
		assertEquals(300, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
		assertEquals(View.VISIBLE, MainActivity.englishText[0][0].getVisibility());

		String[] words = new String[9];
		int[] rights = new int[9];
		for (int i = 0; i < 9; i++) {
			words[i] = MainActivity.englishText[i][0].getText().toString();
			rights[i] = rightAndError(words[i])[0];
			tap(MainActivity.englishText[i][0], 10, 10);
			tap(MainActivity.chineseText[chineseRowFor(i, true)], 10, 10);
			int matched = i + 1;
			settle(() -> lock.now_RightChoice == matched);
			assertEquals(View.INVISIBLE, MainActivity.englishText[i][0].getVisibility());
			if (i == 7) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
				assertFalse(lock.isFinishing());
			}
		}
		for (int i = 0; i < 9; i++) assertEquals(words[i], rights[i] + 1, rightAndError(words[i])[0]);
		assertEquals(0, (int) SharedPreferencesUtils.get(app, "max_unlock", -1));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(lock.isFinishing());
		assertFalse(overlay.isAttachedToWindow());
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "android.intent.F5".equals(i.getAction())));
	}

	@Test
	public void quizWordsOfADayWithFewWordsLeftStartOverAndADayOfFewerThanNineStillLoads() throws Exception {
		AppTest.firstStart();
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		WordDao wd = new WordDao(app, app.getString(R.string.ky));
		for (int words : new int[] {12, 5}) {
			try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(app.getString(R.string.ky)).getPath(), null, 0)) {
				db.execSQL("update word_record set LEARN_DATA = 0 where LEARN_DATA = 1 and ID not in (select ID from word_record where LEARN_DATA = 1 order by ID limit " + words + ")");
				db.execSQL("update word_record set IS_CHOICED = ? where ID in (select ID from word_record where LEARN_DATA = 1 order by ID limit 4)", new Object[] {today});
			}
			ReflectionHelpers.setStaticField(WordDao.class, "raw_Word", new String[9][3]);
			String[][] quiz = wd.getRawWordArray(1);
			// Twelve words with four already matched today: the day starts over and nine are drawn afresh.
			if (words == 12) for (String[] w : quiz) assertTrue(Integer.parseInt(w[2]) > 0);
		}
	}

	@Test
	public void pairsCheckedBeforeThePoolRunsCountTheirOwnWords() throws Exception {
		AppTest.firstStart();
		MainActivity lock = lock();
		liftDoor(lock);
		ExecutorService pool = Executors.newSingleThreadExecutor();
		CountDownLatch held = new CountDownLatch(1);
		pool.execute(() -> { try { held.await(); } catch (InterruptedException e) { } });
		lock.cachedThreadPool = pool;
		String[] words = new String[3];
		int[][] before = new int[3][];
		for (int i = 0; i < 3; i++) {
			words[i] = MainActivity.englishText[i][0].getText().toString();
			before[i] = rightAndError(words[i]);
			tap(MainActivity.englishText[i][0], 10, 10);
			tap(MainActivity.chineseText[chineseRowFor(i, i > 0)], 10, 10);
		}
		held.countDown();
		pool.shutdown();
		assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
		assertEquals(before[0][1] + 1, rightAndError(words[0])[1]);
		assertEquals(before[1][0] + 1, rightAndError(words[1])[0]);
		assertEquals(before[2][0] + 1, rightAndError(words[2])[0]);
	}

	@Test
	public void shortcutPanelDialsPhotographsLooksUpAndQuickUnlocksFiveTimesInARow() throws Exception {
		AppTest.firstStart();
		MainActivity lock = lock();
		float w = lock.screenWidth, h = lock.screenHeight;
		// A swipe to the left over the clock opens the panel.
		touch(MainActivity.mainscreen_Scroller, ACTION_DOWN, w * 0.8f, h * 0.2f);
		touch(MainActivity.mainscreen_Scroller, ACTION_MOVE, w * 0.2f, h * 0.2f);
		touch(MainActivity.mainscreen_Scroller, ACTION_UP, w * 0.2f, h * 0.2f);
		assertEquals(View.VISIBLE, lock.loft_bear.getVisibility());
		for (int n = 1; n <= 6; n++) {
			tap(MainActivity.mainscreen_Scroller, w * 34 / 62, h * 0.8f);
			assertEquals(n, (int) SharedPreferencesUtils.get(app, "max_unlock", 0));
			assertEquals(n > 5 ? View.VISIBLE : View.INVISIBLE, lock.locknum.getVisibility());
			assertEquals(Math.min(n, 5), shadowOf(app).getBroadcastIntents().stream().filter(i -> "android.intent.F5".equals(i.getAction())).count());
		}
		assertTrue(lock.isFinishing());
		while (AppTest.nextActivity() != null) {}
		tap(MainActivity.mainscreen_Scroller, w * 49.5f / 62, h * 0.86f);
		assertEquals(Intent.ACTION_DIAL, AppTest.nextActivity().getAction());
		tap(MainActivity.mainscreen_Scroller, w * 25 / 62, h * 0.9f);
		assertEquals("android.media.action.STILL_IMAGE_CAMERA", AppTest.nextActivity().getAction());
		tap(MainActivity.mainscreen_Scroller, w * 12.5f / 62, h * 0.8f);
		assertEquals(SearchActivity.class.getName(), AppTest.nextActivity().getComponent().getClassName());
	}

	@Test
	public void aMissedDayRainsOnTheNextLockUntilTheLockCloses() throws Exception {
		AppTest.firstStart();
		int days = dayRecords();
		lock("last_data", "20000101");
		settle(() -> dayRecords() == days + 1);
		MainActivity lock = start(new Intent(app, MainActivity.class));
		View rain = MainActivity.mainscreen_Scroller.getChildAt(MainActivity.mainscreen_Scroller.getChildCount() - 1);
		assertTrue(rain instanceof Rainplay);
		rain.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))); // a draw starts the drops
		Thread drops = ReflectionHelpers.getField(rain, "thread");
		assertTrue(drops.isAlive());
		shadowOf(lock.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(rain.isAttachedToWindow());
		drops.join(2000);
		assertFalse(drops.isAlive());
	}

	@Test
	public void overlayWindowIsAnApplicationOverlayFromApi26AndASystemAlertBelow() {
		int sdk = Build.VERSION.SDK_INT;
		try {
			for (int api : new int[] {26, 25}) {
				ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", api);
				new LockLayer(app);
				WindowManager.LayoutParams params = ReflectionHelpers.getStaticField(LockLayer.class, "wmParamsall");
				assertEquals(api == 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, params.type);
			}
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	static void shake(SensorManager sensors) throws InterruptedException {
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		for (float g : new float[] {0, 1e6f, 0, 1e6f}) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the shake listener reads the app's clock
			Thread.sleep(100);
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {g, g, g}).build());
		}
	}

	@Test
	public void shakeUnlocksTheShownQuizOnlyWithQuickUnlockOn() throws Exception {
		SensorManager sensors = app.getSystemService(SensorManager.class);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		AppTest.firstStart();
		MainActivity off = lock("is_quickly_unlock", 0);
		liftDoor(off);
		shake(sensors);
		assertFalse(off.isFinishing());

		SharedPreferencesUtils.put(app, "is_quickly_unlock", 1);
		MainActivity on = start(new Intent(app, MainActivity.class));
		shake(sensors);
		assertFalse(on.isFinishing());
		liftDoor(on);
		shake(sensors);
		assertTrue(on.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(overlay(on).isAttachedToWindow());
	}

	@Test
	public void firstLockSizeSetUpSavesSizesAndClosesTheIntroThenThemeChangeTextShowsItAgain() throws Exception {
		AppTest.firstStart();
		SharedPreferencesUtils.put(app, "is_lock", 1);
		WelcomeLockActivity intro = AppTest.start(WelcomeLockActivity.class, new Intent(app, WelcomeLockActivity.class)).get();
		MainActivity lock = start(new Intent(app, MainActivity.class));
		assertEquals(View.VISIBLE, lock.next.getVisibility());
		lock.seekBar1.setProgress(40);
		lock.seekBar2.setProgress(35);
		lock.next.performClick();
		lock.seekBar1.setProgress(20);
		assertEquals(22f * app.getResources().getDisplayMetrics().scaledDensity, lock.count_Day.getTextSize(), 0.5f);
		lock.next.performClick();
		assertEquals("完成", lock.next.getText().toString());
		lock.seekBar2.setProgress(24);
		assertFalse(intro.isFinishing());
		lock.next.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(95f, (float) SharedPreferencesUtils.get(app, "clockSize", 0f), 0);
		assertEquals(25f, (float) SharedPreferencesUtils.get(app, "nowDateSize", 0f), 0);
		assertEquals(22f, (float) SharedPreferencesUtils.get(app, "count_DaySize", 0f), 0);
		assertEquals(24f, (float) SharedPreferencesUtils.get(app, "wordSize", 0f), 0);
		assertEquals(1, (int) SharedPreferencesUtils.get(app, "frist_lock", 0));
		assertTrue(intro.isFinishing());
		assertEquals(View.VISIBLE, MainActivity.mainscreen_Scroller.getVisibility());

		// Later locks use the saved sizes; the theme dialog's "change text" opens the set-up again.
		start(new Intent(app, MainActivity.class));
		assertEquals(95f * app.getResources().getDisplayMetrics().scaledDensity, MainActivity.clock.getTextSize(), 0.5f);
		MainActivity change = start(new Intent(app, MainActivity.class).putExtra("changetext", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		assertEquals(View.VISIBLE, change.next.getVisibility());
	}

	@Test
	public void newDayIsRecordedMinuteTickUpdatesCountdownAndCallClosesLock() throws Exception {
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		AppTest.firstStart();
		int days = dayRecords();
		MainActivity lock = lock("last_data", "20000101");
		settle(() -> dayRecords() == days + 1);
		assertEquals(today, SharedPreferencesUtils.get(app, "last_data", ""));
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(app.getString(R.string.ky)).getPath(), null, 0)) {
			assertEquals("20000101", DatabaseUtils.stringForQuery(db, "select REAL_DATA from day_record order by ID desc limit 1", null));
		}

		TextView countDay = lock.count_Day;
		countDay.setText("");
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(new CountDateHelp(today, today.substring(0, 4) + "1231").getCountDate(), countDay.getText().toString());

		shadowOf(lock.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lock.isFinishing());
		assertFalse(overlay(lock).isAttachedToWindow());
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "android.intent.killwelcome".equals(i.getAction())));
	}

	int dayRecords() {
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(app.getString(R.string.ky)).getPath(), null, 0);
				Cursor c = db.rawQuery("select count(1) from day_record", null)) {
			c.moveToFirst();
			return c.getInt(0);
		}
	}
}
