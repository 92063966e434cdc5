package com.qualazo.once;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.qualazo.AppTest;
import com.qualazo.colorpicker.ColorPickerView;
import com.qualazo.my_views.AudioRecoderDialog;
import com.qualazo.once.tw.R;
import com.qualazo.tool.AppPrefs;
import com.qualazo.tool.GetPicAddress;
import com.qualazo.tool.SharedPreferencesUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	static final int[] BOOKS = {R.string.ky, R.string.sl, R.string.gk, R.string.zk};
	final Application app = AppTest.app();
	Intent settings;

	@Before
	public void frames() {
		ShadowChoreographer.setPaused(false);
	}

	/**
	 * A new user's first start, then settings opened from the centre screen's progress panel. Frames
	 * follow the clock from here on, so the panel's endless animations do not hold the looper.
	 */
	HomeActivity home() throws Exception {
		AppTest.firstStart();
		ShadowChoreographer.setPaused(true);
		Activity centre = Robolectric.buildActivity(Activity.class).setup().get();
		new AudioRecoderDialog(centre).getContentView().findViewById(R.id.infohelp).performClick();
		settings = AppTest.nextActivity();
		assertEquals(HomeActivity.class.getName(), settings.getComponent().getClassName());
		return show(HomeActivity.class, settings);
	}

	/** AppTest.start with frames that follow the clock. */
	static <T extends Activity> T show(Class<T> cls, Intent intent) throws Exception {
		ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
		AppTest.run(100);
		return screen.windowFocusChanged(true).get();
	}

	/** Taps a settings entry and returns the popup it shows. */
	static View open(HomeActivity home, int entry, String dialog) {
		home.findViewById(entry).performClick();
		PopupWindow popup = ReflectionHelpers.getField(home, dialog);
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	static void tap(View root, int id) {
		root.findViewById(id).performClick();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static void dismiss(HomeActivity home, String dialog) {
		((PopupWindow) ReflectionHelpers.getField(home, dialog)).dismiss();
	}

	SharedPreferences thsre() {
		return app.getSharedPreferences("thsre", 0);
	}

	int config(String key, int absent) {
		return (int) SharedPreferencesUtils.get(app, key, absent);
	}

	String next() {
		Intent next = AppTest.nextActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** The study day the word book plans for word 37 (null: unplanned). */
	Integer day(int book) {
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(app.getString(book)).getPath(), null, SQLiteDatabase.OPEN_READONLY);
				Cursor c = db.rawQuery("select LEARN_DATA from word_record where ID = 37", null)) {
			c.moveToFirst();
			return c.isNull(0) ? null : c.getInt(0);
		}
	}

	void allBooksPlanned(Integer day) throws Exception {
		AppTest.until(() -> day == null ? day(R.string.zk) == null : day.equals(day(R.string.zk)));
		for (int book : BOOKS) assertEquals(day, day(book));
	}

	static int background(View v) {
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	@Test
	public void planChoosesBookAndDailyCountReplansAndReopensCentre() throws Exception {
		HomeActivity home = home();
		assertEquals("[考研 18个/天]", text(home.getWindow().getDecorView(), R.id.textView2));
		allBooksPlanned(3); // first start: words 19-36 on day 2, 37-54 on day 3
		View plan = open(home, R.id.textView2, "plandialog");
		tap(plan, R.id.plannext);
		tap(plan, R.id.plantext1);
		assertEquals(2, config("datebaseID", 0));
		assertEquals(9, config("plan_words", 0));
		allBooksPlanned(4); // 9 a day: words 37-45 on day 4
		dismiss(home, "plandialog"); // tells the open centre screens to close
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "android.intent.F6".equals(i.getAction())));
		assertEquals("[四六级 9个/天]", text(home.getWindow().getDecorView(), R.id.textView2));
		back(home);
		assertEquals(CenterActivityFull.class.getName(), next());
	}

	@Test
	public void superModeSwitchAndPlanRules() throws Exception {
		HomeActivity home = home();
		allBooksPlanned(3);
		View plan = open(home, R.id.textView2, "plandialog");
		CompoundButton superMode = plan.findViewById(R.id.planswitch);
		assertTrue(superMode.isChecked()); // shows the stored mode
		superMode.performClick();
		allBooksPlanned(null);
		AppTest.until(() -> config("supermode", 1) == 0);
		assertEquals(0, config("supermode", 1));
		tap(plan, R.id.plantext4); // with SuperMode off the count is stored, the books stay unplanned
		assertEquals(36, config("plan_words", 0));
		AppTest.run(500);
		allBooksPlanned(null);
		superMode.performClick(); // on again: planned with the stored count
		allBooksPlanned(2);
		AppTest.until(() -> config("supermode", 0) == 1);
		assertEquals(1, config("supermode", 0));
		for (int i = 0; i < 5; i++) tap(plan, R.id.plannext); // the arrows stop at the ends
		assertEquals(4, config("datebaseID", 0));
		assertEquals("Ⅰ 中考词汇", text(plan, R.id.plannow));
		for (int i = 0; i < 5; i++) tap(plan, R.id.planlast);
		assertEquals(1, config("datebaseID", 0));
	}

	@Test
	public void modesAndColourPickerColourIsStoredAndShown() throws Exception {
		HomeActivity home = home();
		View mode = open(home, R.id.textView_mode2, "modesetdialog");
		tap(mode, R.id.modesetswitch1);
		assertEquals(1, thsre().getInt("needjijian", 0));
		tap(mode, R.id.modecolor);
		Intent colourIntent = AppTest.nextActivity();
		assertEquals(CenterActivityColor.class.getName(), colourIntent.getComponent().getClassName());
		CenterActivityColor colour = show(CenterActivityColor.class, colourIntent);
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		ColorPickerView wheel = find(picker.getWindow().getDecorView());
		AppTest.run(200);
		float y = wheel.getWidth() + 26 * app.getResources().getDisplayMetrics().density; // the lightness slider
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, wheel.getWidth() / 3f, y, 0));
		}
		int shown = background(colour.findViewById(R.id.colorlayout));
		assertTrue(shown != 0xff1a6197 && shown != 0xff4c5797);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTest.run(100);
		assertEquals(shown, thsre().getInt("color", 0));
		tap(colour.getWindow().getDecorView(), R.id.colorexit);
		assertTrue(colour.isFinishing());
		home.onWindowFocusChanged(true); // settings regain focus with the stored colour
		assertEquals(shown, background(home.findViewById(R.id.homelayout)));
		dismiss(home, "modesetdialog");
		back(home);
		assertEquals(CenterActivity.class.getName(), next()); // simple mode names the simple centre screen
	}

	/** BACK: on a device Activity.onBackPressed ends in finish(); Robolectric's only marks the screen finishing. */
	static void back(Activity screen) {
		screen.finish();
	}

	static ColorPickerView find(View v) {
		if (v instanceof ColorPickerView) return (ColorPickerView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ColorPickerView found = find(((ViewGroup) v).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void modeSwitchesAndLeavingRules() throws Exception {
		HomeActivity home = home();
		View mode = open(home, R.id.textView_mode2, "modesetdialog");
		tap(mode, R.id.modesetswitch1); // simple mode hides the others
		assertEquals(1, thsre().getInt("needjijian", 0));
		assertEquals(View.INVISIBLE, mode.findViewById(R.id.modesetswitch2).getVisibility());
		tap(mode, R.id.modesetswitch1);
		assertEquals(0, thsre().getInt("needjijian", 1));
		assertEquals(View.VISIBLE, mode.findViewById(R.id.modesetswitch2).getVisibility());
		assertEquals(View.INVISIBLE, mode.findViewById(R.id.modesetswitch4).getVisibility());
		tap(mode, R.id.modesetswitch2); // waterfall on shows its two options
		assertEquals(1, thsre().getInt("needpubu", 0));
		assertEquals(View.VISIBLE, mode.findViewById(R.id.modesetswitch3).getVisibility());
		tap(mode, R.id.modesetswitch4);
		assertEquals(1, thsre().getInt("needliebiao", 0));
		tap(mode, R.id.modesetswitch2);
		assertEquals(0, thsre().getInt("needpubu", 1));
		assertEquals(View.INVISIBLE, mode.findViewById(R.id.modesetswitch4).getVisibility());
		tap(mode, R.id.modesetswitch2); // on again: the options come back as last chosen
		assertEquals(1, thsre().getInt("needliebiao", 0));
		dismiss(home, "modesetdialog");
		back(home);
		assertEquals(CenterActivityFull.class.getName(), next());
		// without a change leaving settings opens nothing
		HomeActivity again = show(HomeActivity.class, settings);
		open(again, R.id.textView6, "themedialog");
		dismiss(again, "themedialog");
		back(again);
		assertNull(next());
	}

	@Test
	public void lockScreenThemeIsStoredAndChangeTextOpensLockScreen() throws Exception {
		HomeActivity home = home();
		View theme = open(home, R.id.textView6, "themedialog");
		assertEquals("■", text(theme, R.id.themetext5));
		tap(theme, R.id.theme3);
		assertEquals(2, config("theme", 4));
		assertEquals("■", text(theme, R.id.themetext3));
		assertEquals("", text(theme, R.id.themetext5));
		tap(theme, R.id.changetext); // the lock is off: nothing opens
		assertEquals("请先开启锁屏", ShadowToast.getTextOfLatestToast());
		assertNull(next());
		SharedPreferencesUtils.put(app, "is_lock", 1);
		tap(theme, R.id.changetext);
		Intent lock = AppTest.nextActivity();
		assertEquals(MainActivity.class.getName(), lock.getComponent().getClassName());
		assertTrue(lock.getBooleanExtra("changetext", false));
	}

	@Test
	public void pictureSourceIsStoredAndRead() throws Exception {
		HomeActivity home = home();
		View pics = open(home, R.id.textView_pic2, "picsetdialog");
		tap(pics, R.id.picsettext1);
		assertEquals(View.VISIBLE, pics.findViewById(R.id.ziyuanyou).getVisibility());
		tap(pics, R.id.ziyuanyou);
		assertEquals("标准资源2", text(pics, R.id.ziyuaninfo));
		tap(pics, R.id.picsettext1); // the slot shows the source just chosen
		assertEquals("标准资源2", text(pics, R.id.ziyuaninfo));
		assertEquals(0, thsre().getInt("whichpics", 1));
		assertEquals(1, thsre().getInt("ziyuan", 0));
		// the picture lookup now takes source 2 first and source 1 as its fallback
		assertTrue(new GetPicAddress(app).getthepicaddress_other("apple").endsWith("/picture/1/apple.jpg"));
		dismiss(home, "picsetdialog");
		back(home);
		assertEquals(CenterActivityFull.class.getName(), next());
	}

	@Test
	public void pictureSwitchesAndSlotRules() throws Exception {
		HomeActivity home = home();
		View pics = open(home, R.id.textView_pic2, "picsetdialog");
		tap(pics, R.id.picsettext2); // slot 1 is not offered
		assertEquals("功能正在开发中", ShadowToast.getTextOfLatestToast());
		assertFalse(thsre().contains("whichpics"));
		tap(pics, R.id.picsettext3);
		assertEquals(2, thsre().getInt("whichpics", 1));
		assertEquals("+ 自定义说明 +", text(pics, R.id.ziyuaninfo));
		assertEquals(View.GONE, pics.findViewById(R.id.ziyuanyou).getVisibility());
		tap(pics, R.id.picsetswitch2);
		assertEquals(0, AppPrefs.getSharedInt(app, "needfull", 1));
		tap(pics, R.id.picsetswitch);
		assertEquals(0, thsre().getInt("needpics", 1));
		assertEquals(View.INVISIBLE, pics.findViewById(R.id.picsettext1).getVisibility());
		tap(pics, R.id.whichswitch);
		assertEquals(1, thsre().getInt("neednorm", 0));
		assertEquals(View.INVISIBLE, pics.findViewById(R.id.picsetswitch).getVisibility());
	}

	@Test
	public void voiceSourceAndSoundVoiceSwitchesAreStoredAndRestored() throws Exception {
		HomeActivity home = home();
		View voice = open(home, R.id.textView_voicemode2, "voicemodesetdialog");
		tap(voice, R.id.voicetext2);
		assertEquals(1, config("voicemode", 0));
		View screen = home.getWindow().getDecorView();
		tap(screen, R.id.switch2);
		tap(screen, R.id.switch3);
		assertEquals(1, config("is_sound", 0));
		assertEquals(0, config("is_voice", 1));
		HomeActivity again = show(HomeActivity.class, settings);
		assertTrue(((CompoundButton) again.findViewById(R.id.switch2)).isChecked());
		assertFalse(((CompoundButton) again.findViewById(R.id.switch3)).isChecked());
		View shown = open(again, R.id.textView_voicemode2, "voicemodesetdialog");
		assertEquals(0x88663366, background(shown.findViewById(R.id.voicetext2)));
		assertEquals(0x00663366, background(shown.findViewById(R.id.voicetext1)));
	}

	@Test
	public void noAdsRewardFallsBackWhenNoAdAnswers() throws Exception {
		HomeActivity home = home();
		AppTest.run(300);
		assertEquals("广告加载失败，请稍后再试", ShadowToast.getTextOfLatestToast()); // the preload answered no ad
		View offer = open(home, R.id.textView_noad2, "ex");
		assertEquals("再查看 5 个广告，即可获取一星期内免广告权益，是否查看？", text(offer, R.id.exitmessage));
		ShadowToast.reset();
		tap(offer, R.id.exityes);
		AppTest.run(300);
		assertEquals("广告加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertFalse(((PopupWindow) ReflectionHelpers.getField(home, "ex")).isShowing());
		assertEquals(0, config("needad", 0));
		assertFalse(home.isFinishing());
		SharedPreferencesUtils.put(app, "needad", 13); // after rewards: ad-free days
		open(home, R.id.textView_noad2, "ex");
		assertEquals("恭喜您已获得 8 天免广告权益，可继续查看广告，获取更多时长。", text(offer, R.id.exitmessage));
	}
}
