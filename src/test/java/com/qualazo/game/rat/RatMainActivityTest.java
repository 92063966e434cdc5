package com.qualazo.game.rat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.qualazo.AppTest;
import com.qualazo.DB_WR_Util.Word;
import com.qualazo.game.snake.SnakeMainActivityTest;
import com.qualazo.my_views.ChoiceDialog;
import com.qualazo.my_views.ExitDialog;
import com.qualazo.once.CenterActivityFull;
import com.qualazo.once.GameChoiceActivity;
import com.qualazo.once.tw.R;
import com.qualazo.service.RatMusicServer;
import com.qualazo.service.RatXiuXianMusicServer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RatMainActivityTest {
	final Application app = AppTest.app();
	final Set<String> running = new TreeSet<>();
	RatMainActivity a;
	int rights;

	@Before
	public void reset() {
		RatMainActivity.LearnWordList = null;
		for (List<Word> l : List.of(RatMainActivity.LearnWordListbak, RatMainActivity.Gamerightlist, RatMainActivity.Gameerrorlist, RatMainActivity.RatWordList, RatMainActivity.ShowWordList)) l.clear();
	}


	static Intent next(Class<?> cls) {
		for (Intent i; (i = AppTest.nextActivity()) != null; ) if (i.getComponent().getClassName().equals(cls.getName())) return i;
		throw new AssertionError("not started: " + cls);
	}

	/** From the program's start: first start, centre screen, start learning → games, the rat tile; the game opened with the Intent GameChoiceActivity starts. */
	void startRat() throws Exception {
		CenterActivityFull c = AppTest.open(CenterActivityFull.class, AppTest.firstStart());
		AppTest.run(2000);
		c.findViewById(R.id.mainStart_full).performClick();
		((ChoiceDialog) ReflectionHelpers.getField(c, "choicedialog")).getContentView().findViewById(R.id.choicegame).performClick();
		AppTest.open(GameChoiceActivity.class, next(GameChoiceActivity.class)).findViewById(R.id.shumodel).performClick();
		a = AppTest.open(RatMainActivity.class, next(RatMainActivity.class));
		AppTest.until(() -> text(R.id.ratgoodtext4).length() > 0);
	}

	/** Start button, then the 3-2-1 guide. */
	void play() throws Exception {
		a.findViewById(R.id.id_start_next).performClick();
		AppTest.run(500);
		assertEquals("3", text(R.id.id_count_down_view));
		AppTest.run(3500);
		assertTrue(a.gamestart);
	}

	String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits for a live rat (0) or mushroom (1) whose word passes (the game's thread spawning; with spawn also the game's spawn step) and taps its hole. */
	String hit(int type, Predicate<String> which, boolean spawn) throws Exception {
		List<ImageView> holes = ReflectionHelpers.getField(a, "mMoleList");
		List<TextSwitcher> words = ReflectionHelpers.getField(a, "mTextList");
		List<AnimationDrawable> anims = ReflectionHelpers.getField(a, type == 0 ? "mRatAnimList" : "mMushRoomAnimList");
		for (int n = 0; n < 300; n++) {
			for (int h = 0; h < 9; h++) {
				Object w = words.get(h).getTag();
				if (Integer.valueOf(type).equals(holes.get(h).getTag()) && anims.get(h).isRunning() && w != null && which.test(w.toString())) {
					if (type == 0 && w.equals(a.nowword)) rights++;
					holes.get(h).performClick();
					return w.toString();
				}
			}
			if (spawn) ReflectionHelpers.callInstanceMethod(a, "handleRandom", ClassParameter.from(int.class, type));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(spawn ? 400 : 50));
			Thread.sleep(10);
		}
		throw new AssertionError("nothing to hit");
	}

	/** Plays a level to its result screen: misses first, then right hits. */
	void level(int misses) throws Exception {
		for (int i = 0; i < misses; i++) hit(0, s -> !s.equals(a.nowword), true);
		for (int i = 0; i < 99 && a.findViewById(R.id.jieguo).getVisibility() != View.VISIBLE; i++) {
			if ((int) ReflectionHelpers.getField(a, "score") < a.learnnum) hit(0, s -> s.equals(a.nowword), true);
			else AppTest.run(200);
		}
	}

	/** RIGHT/ERROR of a word in the word book. */
	String record(String word) {
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(app.getString(R.string.ky)).getPath(), null, SQLiteDatabase.OPEN_READONLY);
				Cursor c = db.rawQuery("select RIGHT, ERROR from word_record where ID = (select ID from word_id where WORD = ?)", new String[] {word})) {
			c.moveToFirst();
			return c.getInt(0) + "/" + c.getInt(1);
		}
	}

	static String plus(String record, int right, int error) {
		String[] r = record.split("/");
		return (Integer.parseInt(r[0]) + right) + "/" + (Integer.parseInt(r[1]) + error);
	}

	static String message(ExitDialog d) {
		return ((TextView) d.getContentView().findViewById(R.id.exitmessage)).getText().toString();
	}

	int pref(String key) {
		return app.getSharedPreferences("thsre", 0).getInt(key, -1);
	}

	List<String> labels(int id) {
		List<String> l = new ArrayList<>();
		ViewGroup v = a.findViewById(id);
		for (int i = 0; i < v.getChildCount(); i++) l.add(((TextView) v.getChildAt(i)).getText().toString());
		return l;
	}

	/** The system's part: the music services started and not stopped run (ActivityManager lists them). */
	Set<String> music() {
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) running.add(i.getComponent().getClassName());
		for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) running.remove(i.getComponent().getClassName());
		List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
		Set<String> music = new TreeSet<>();
		for (String s : running) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = new ComponentName(app, s);
			list.add(info);
			if (s.contains("Music")) music.add(s.substring(s.lastIndexOf('.') + 1));
		}
		shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
		return music;
	}

	@Test
	public void ratFromTheStartPlaysPreviewScoresRecordsMissesEndsLevelAndExits() throws Exception {
		startRat();
		assertTrue(text(R.id.ratgoodtext4).startsWith(RatMainActivity.LearnWordList.get(0).getEnglish() + " "));
		play();
		Word target = ReflectionHelpers.getField(a, "theword");
		assertEquals(target.getmean(), text(R.id.rat_the_word));
		assertTrue(text(R.id.juzi).contains("_________"));

		hit(1, "快速预习"::equals, false);
		assertEquals("快速预习", text(R.id.rat_the_word));
		String w = hit(1, s -> !s.equals("快速预习"), false);
		AppTest.until(() -> text(R.id.juzi).startsWith(w + " \n"));
		assertTrue(text(R.id.juzi).startsWith(w + " \n"));
		AppTest.run(31000);
		assertEquals(target.getmean(), text(R.id.rat_the_word));

		Map<String, String> book = new HashMap<>();
		for (Word x : RatMainActivity.RatWordList) book.put(x.getEnglish(), record(x.getEnglish()));
		String before = book.get(target.getEnglish());
		String wrong = hit(0, s -> !s.equals(target.getEnglish()), true);
		assertTrue(book.containsKey(wrong));
		AppTest.until(() -> record(wrong).equals(plus(book.get(wrong), 0, 1)));
		assertEquals(plus(book.get(wrong), 0, 1), record(wrong));
		assertEquals(plus(before, 0, 1), record(target.getEnglish()));
		assertArrayEquals(new long[] {300, 100, 200}, shadowOf(a.vibrator).getPattern());

		hit(0, target.getEnglish()::equals, true);
		assertEquals(1, (int) ReflectionHelpers.getField(a, "score"));
		assertEquals(1, pref("ratsumnum"));
		assertEquals(1, pref("rathighnum"));
		assertEquals(((Word) ReflectionHelpers.getField(a, "theword")).getmean(), text(R.id.rat_the_word));
		AppTest.until(() -> record(target.getEnglish()).equals(plus(before, 1, 1)));
		assertEquals(plus(before, 1, 1), record(target.getEnglish()));

		// the missed word comes back three more times before the level of 18 words ends
		level(0);
		assertEquals(18 + 3, pref("ratsumnum"));
		assertEquals(18, pref("rathighnum"));
		assertEquals("★★★", text(R.id.jieguoxingxing));
		assertEquals("准确率: 95%", text(R.id.zhunquelu));
		assertTrue(text(R.id.shijian).startsWith("用时: "));
		assertTrue(labels(R.id.rightlabels).get(0).startsWith("已熟悉的 "));
		assertTrue(labels(R.id.errorlabels).contains(wrong));
		assertEquals(4, a.hardlevel);
		((ViewGroup) a.findViewById(R.id.errorlabels)).getChildAt(labels(R.id.errorlabels).indexOf(wrong)).performClick();
		assertEquals("将单词状态调整为熟记?", message(a.changedialog));
		a.changedialog.getContentView().findViewById(R.id.exityes).performClick();
		AppTest.until(() -> labels(R.id.rightlabels).contains(wrong));
		assertTrue(labels(R.id.rightlabels).contains(wrong));
		assertFalse(labels(R.id.errorlabels).contains(wrong));

		AppTest.run(700);
		a.findViewById(R.id.xiayiguan).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.jieguo).getVisibility());
		assertEquals(4, RatMainActivity.RatWordList.size());
		assertEquals(36, a.learnnum);
		hit(0, s -> s.equals(a.nowword), true);

		a.findViewById(R.id.id_going_config).performClick();
		RatGameSetDialog set = a.ratgamesetdialog;
		assertTrue(set.isShowing());
		assertEquals("HIGH:19", set.highnum.getText().toString());
		assertEquals("SUM:22", set.sumnum.getText().toString());
		set.s2.setChecked(false);
		set.s3.setChecked(false);
		assertEquals("震动关闭", ShadowToast.getTextOfLatestToast());
		assertEquals(0, a.needvoice + a.needzhendong + pref("ratneedvoice") + pref("ratneedzhendong"));
		set.dismiss();

		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.exitdialog.isShowing());
		assertEquals("是否退出当前记忆?", message(a.exitdialog));
		a.exitdialog.getContentView().findViewById(R.id.exityes).performClick();
		assertTrue(a.isFinishing());
		assertFalse(a.gamestart);
		Thread spawner = ReflectionHelpers.getField(a, "ratmainthread");
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
		spawner.join(2000);
		assertFalse(spawner.isAlive());
	}

	@Test
	public void startBeforeTheWordsHaveLoadedWaitsForThem() throws Exception {
		AppTest.firstStart();
		ActivityController<RatMainActivity> c = Robolectric.buildActivity(RatMainActivity.class, new Intent().putExtra("now", "   now℃").putExtra("level", "第1天"));
		c.get().neadthread = false; // the background word load has not ended
		a = SnakeMainActivityTest.start(c);
		a.findViewById(R.id.id_start_next).performClick();
		assertTrue(a.isfriststart);
		assertFalse(a.gamestart);
	}

	void settings(boolean music) {
		a.findViewById(R.id.id_going_config).performClick();
		a.onWindowFocusChanged(false);
		assertEquals(Set.of(), music());
		a.ratgamesetdialog.s.setChecked(music);
		a.ratgamesetdialog.dismiss();
		a.onWindowFocusChanged(true);
		assertEquals(music ? Set.of("RatMusicServer") : Set.of(), music());
	}

	@Test
	public void ratMusicFollowsPlayPreviewPauseSettingsAndExit() throws Exception {
		startRat();
		music();
		play();
		assertEquals(Set.of("RatMusicServer"), music());
		hit(1, "快速预习"::equals, false);
		assertEquals(Set.of("RatXiuXianMusicServer"), music());
		// without focus the quick-review countdown waits; back in focus it counts one second a second
		AppTest.run(100);
		a.onWindowFocusChanged(false);
		String left = text(R.id.rat_info_fenshu);
		AppTest.run(2000);
		assertEquals(left, text(R.id.rat_info_fenshu));
		a.onWindowFocusChanged(true);
		AppTest.run(100);
		int back = Integer.parseInt(text(R.id.rat_info_fenshu).replaceAll("\\D", ""));
		AppTest.run(3000);
		assertEquals("倒计时 : " + (back - 3) + " 秒", text(R.id.rat_info_fenshu));
		AppTest.run(31000);
		assertEquals(Set.of("RatMusicServer"), music());

		View pause = a.findViewById(R.id.id_game_start);
		pause.performClick();
		assertEquals(Set.of(), music());
		pause.performClick();
		assertEquals(Set.of("RatMusicServer"), music());

		// the focusable settings dialog takes the window focus while it shows
		settings(false);
		assertEquals(0, pref("ratneedmusic"));
		pause.performClick();
		pause.performClick();
		assertEquals(Set.of(), music());
		settings(true);
		assertEquals(1, pref("ratneedmusic"));

		// the services play their loop while started
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		List<MediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
		for (Class<? extends android.app.Service> cls : List.of(RatMusicServer.class, RatXiuXianMusicServer.class)) {
			ServiceController<? extends android.app.Service> s = Robolectric.buildService(cls).create().startCommand(0, 1);
			MediaPlayer p = players.get(players.size() - 1);
			assertTrue(p.isPlaying() && p.isLooping());
			s.destroy();
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());
		}

		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.exitdialog.getContentView().findViewById(R.id.exityes).performClick();
		assertEquals(Set.of(), music());
	}

	@Test
	public void levelsRiseToReviewRoundsThenKnockOutAndExitGameCloses() throws Exception {
		startRat();
		play();
		int[] misses = {16, 3, 0, 0, 0};
		String[] stars = {"★☆☆", "★★☆", "★★★", "★★★", "K.O"};
		String[] next = {"下一关", "下一关", "开始复习", "再次复习", "退出游戏"};
		int[] hard = {4, 5, 5, 5, 5};
		for (int l = 0; l < 5; l++) {
			if (l > 0) {
				AppTest.run(700);
				a.findViewById(R.id.xiayiguan).performClick();
			}
			level(misses[l]);
			assertEquals(View.VISIBLE, a.findViewById(R.id.jieguo).getVisibility());
			assertEquals(stars[l], text(R.id.jieguoxingxing));
			assertEquals(next[l], text(R.id.xiayiguan));
			assertEquals(hard[l], a.hardlevel);
		}
		assertEquals("准确率: 100%", text(R.id.zhunquelu));
		assertEquals(rights, pref("ratsumnum"));
		assertEquals(a.learnnum, pref("rathighnum"));
		AppTest.run(700);
		a.findViewById(R.id.xiayiguan).performClick();
		assertTrue(a.isFinishing());
		assertFalse(a.gamestart);
	}
}
