package com.qualazo.game.tiger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import com.qualazo.AppTest;
import com.qualazo.DB_WR_Util.Word;
import com.qualazo.game.snake.SnakeMainActivityTest;
import com.qualazo.my_views.ExitDialog;
import com.qualazo.once.tw.R;
import com.qualazo.service.TigerMusicServer;
import com.qualazo.service.TigerStartMusicServer;
import com.qualazo.tool.GetWordListInfo;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ComeOnTigerTest {
	private ComeOnTiger a;
	private GameView view;
	private int holding;

	@Before
	public void resetStatics() {
		ComeOnTiger.gameview = null;
		ComeOnTiger.rownum = 0;
		ComeOnTiger.isshilian = 0;
		ComeOnTiger.wordnum = -1;
		ComeOnTiger.deadnum = 1;
		ComeOnTiger.needloop = 1;
		ComeOnTiger.neadthread = true;
		GameView.choicewords.clear();
		ReflectionHelpers.setStaticField(GetWordListInfo.class, "LearnWordList", null);
		for (String list : new String[] {"LearnWordListbak", "ErrorWordList", "RightWordList"}) {
			ReflectionHelpers.setStaticField(GetWordListInfo.class, list, new ArrayList<Word>());
		}
		ReflectionHelpers.setStaticField(GetWordListInfo.class, "loopmark", 1);
		ReflectionHelpers.setStaticField(GetWordListInfo.class, "endpiont", 4);
	}

	@Test
	public void tigerFromHostAnswersFloorsDiesRestartsAndExits() throws Exception {
		Application app = AppTest.app();
		AppTest.firstStart();
		SharedPreferences prefs = app.getSharedPreferences("thsre", 0);
		a = SnakeMainActivityTest.start(ComeOnTiger.class, hostIntent());
		assertEquals(TigerStartMusicServer.class.getName(), lastStarted());
		AppTest.until(() -> ReflectionHelpers.getStaticField(GetWordListInfo.class, "LearnWordList") != null);

		// Settings on the start screen: touch steering, no arrows.
		a.findViewById(R.id.tigergameconfig).performClick();
		TigerGameSetDialog settings = ReflectionHelpers.getField(a, "tigergamesetdialog");
		assertTrue(settings.isShowing());
		((Switch) settings.getContentView().findViewById(R.id.tigergamesetswitch3)).setChecked(false);
		((Switch) settings.getContentView().findViewById(R.id.tigergamesetswitch4)).setChecked(false);
		settings.dismiss();
		assertEquals(0, prefs.getInt("tigerneedzhongli", 1) + prefs.getInt("tigerneedkunnan", 1));
		a.findViewById(R.id.tigerstart).performClick(); // Ⓟ before any game does nothing
		assertEquals("Ⓟ", ((TextView) a.findViewById(R.id.tigerstart)).getText().toString());

		press(R.id.tigerb2);
		view = ComeOnTiger.gameview;
		assertEquals(View.GONE, a.findViewById(R.id.startandover).getVisibility());
		assertEquals(TigerMusicServer.class.getName(), lastStarted());
		stubSurface();
		TextView catword = a.findViewById(R.id.catword_text), row = a.findViewById(R.id.row);

		// Walk onto the question cloud, then onto the side cloud with its English word.
		Cloud question = play(c -> c.getNeedquestion() == 1, () -> !catword.getText().toString().equals("中文释义"));
		assertEquals(question.getShowword().getmean(), catword.getText().toString());
		play(c -> c.getWordnum() > question.getWordnum() && c.getShowword().getmean().equals(catword.getText().toString()), () -> ComeOnTiger.rownum == 1);
		assertEquals("第 1 层", row.getText().toString());
		assertEquals(2, prefs.getInt("tigersumnum", 0) + prefs.getInt("tigerhighnum", 0));

		// The next question, answered with the other word: recorded as wrong.
		Cloud second = play(c -> c.getNeedquestion() == 1 && c.getWordnum() > question.getWordnum() + 2, () -> !catword.getText().toString().equals(question.getShowword().getmean()));
		Word asked = second.getShowword();
		play(c -> c.getNeedquestion() == 0 && c.getWordnum() > second.getWordnum() && !c.getShowword().getmean().equals(catword.getText().toString()), () -> view.errormode == 1);
		assertEquals(1, ComeOnTiger.rownum);
		assertArrayEquals(new long[] {200, 50, 200}, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
		assertTrue(((List<Word>) ReflectionHelpers.getStaticField(GetWordListInfo.class, "ErrorWordList")).contains(asked));

		// Running off the left edge drops the cat to the bottom: game over, then a new game.
		Cat cat = ReflectionHelpers.getField(view, "cat");
		touch(MotionEvent.ACTION_DOWN, -1);
		for (int i = 0; i < 300 && cat.getX() > -cat.getCatwidth(); i++) frame();
		touch(MotionEvent.ACTION_UP, -1);
		for (int i = 0; i < 300 && view.getGameState() != GameView.Game_State.PAUSE; i++) frame();
		SnakeMainActivityTest.idle();
		SnakeMainActivityTest.run(1500);
		assertEquals(View.VISIBLE, a.findViewById(R.id.startandover).getVisibility());
		assertEquals("GAME OVER\n第 " + ComeOnTiger.rownum + " 层", ((TextView) a.findViewById(R.id.tigerlogo)).getText().toString());
		assertEquals("[ 重新开始 ]", ((TextView) a.findViewById(R.id.tigerb2)).getText().toString());
		assertEquals(-1, ComeOnTiger.gamescreen.indexOfChild(view));
		press(R.id.tigerb2);
		assertNotSame(view, ComeOnTiger.gameview);
		assertEquals("第 0 层", row.getText().toString());

		// BACK asks before leaving; yes closes the game and stops both music services.
		List<ActivityManager.RunningServiceInfo> running = Arrays.asList(new ActivityManager.RunningServiceInfo(), new ActivityManager.RunningServiceInfo());
		running.get(0).service = new ComponentName(app, TigerStartMusicServer.class);
		running.get(1).service = new ComponentName(app, TigerMusicServer.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ExitDialog exit = ReflectionHelpers.getField(a, "exitdialog");
		assertTrue(exit.isShowing());
		SnakeMainActivityTest.drain();
		exit.getContentView().findViewById(R.id.exityes).performClick();
		assertTrue(a.isFinishing());
		for (ActivityManager.RunningServiceInfo music : running) assertEquals(music.service, shadowOf(app).getNextStoppedService().getComponent());
	}

	@Test
	public void cloudsQuestionsArrowsStarAndDeathRules() throws Exception {
		List<Integer> sent = new ArrayList<>();
		view = new GameView(AppTest.app(), 720, 1000, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				sent.add(m.what);
			}
		}, 0, 0);
		List<Word> words = new ArrayList<>();
		for (int i = 1; i <= 3; i++) words.add(new Word(i, "w" + i, "", "词" + i, 0, 0, 0, ""));
		ReflectionHelpers.setStaticField(GetWordListInfo.class, "LearnWordList", words);
		view.setGetwordlistinfo(new GetWordListInfo(new Intent()));
		stubSurface();
		Cat cat = ReflectionHelpers.getField(view, "cat");
		view.needkunnan = 0;
		List<Cloud> clouds = ReflectionHelpers.getField(view, "clouds");
		List<Cloud> seen = new ArrayList<>();
		// The cat is held mid-screen while clouds rise past it: every third new cloud asks a word, the others alternate sides.
		while (view.getWordnum() < 10) {
			cat.setY(500);
			frame();
			for (Cloud c : clouds) if (!seen.contains(c) && c.getWordnum() > 0) seen.add(c);
		}
		for (Cloud c : seen) {
			assertEquals(c.getWordnum() % 3 == 1, c.getNeedquestion() == 1);
			if (c.getNeedquestion() == 1 && c.getWordnum() + 2 <= seen.size()) {
				Cloud left = seen.get(c.getWordnum()), right = seen.get(c.getWordnum() + 1);
				assertTrue(left.getX() != right.getX() && (left.getShowword() == c.getShowword() || right.getShowword() == c.getShowword()));
			}
		}
		assertTrue(sent.contains(4)); // a question cloud left the top unanswered
		// Hard mode: the star gives 3 shield points, a shield point takes an arrow, an arrow without one kills.
		Buff star = ReflectionHelpers.getField(view, "buff");
		view.needkunnan = 1;
		view.needshowbuff = 1;
		star.setX(cat.getX());
		star.setY(500);
		cat.setY(500);
		frame();
		assertEquals(3, cat.getCathudun());
		assertEquals(0, (int) sent.get(sent.size() - 1));
		for (int shield : new int[] {1, 0}) {
			cat.setCathudun(shield);
			Arrow arrow = new Arrow(AppTest.app());
			arrow.setX(cat.getX());
			arrow.setY(500);
			((List<Arrow>) ReflectionHelpers.getField(view, "arrows")).add(arrow);
			cat.setY(500);
			frame();
			assertEquals(shield == 1 ? GameView.Game_State.RUNNING : GameView.Game_State.STOP, view.getGameState());
			assertEquals(0, cat.getCathudun());
		}
		assertEquals(5, (int) sent.get(sent.size() - 1));
		// Falling out at the bottom ends the game.
		for (int i = 0; i < 200 && view.getGameState() != GameView.Game_State.PAUSE; i++) frame();
		assertEquals(Arrays.asList(5, 6), sent.subList(sent.size() - 2, sent.size()));
		// The surface goes and comes back (the app in the background and back): a new game thread.
		for (int i = 0; i < 2; i++) {
			view.surfaceCreated(view.getHolder());
			view.surfaceDestroyed(view.getHolder());
		}
	}

	@Test
	public void trialBeforeItsWordsHaveLoadedWaitsForThem() throws Exception {
		AppTest.firstStart();
		ComeOnTiger.neadthread = false; // the background word load has not ended
		a = SnakeMainActivityTest.start(ComeOnTiger.class, hostIntent());
		press(R.id.tigerb1);
		assertEquals(null, ComeOnTiger.gameview);
	}

	@Test
	public void trialModeCountsFloorsAndTiltSteers() throws Exception {
		AppTest.firstStart();
		AppTest.app().getSharedPreferences("thsre", 0).edit().putInt("catshilianlevel", 5).putInt("tigerneedkunnan", 0).putInt("tigerneedmusic", 0).commit();
		a = SnakeMainActivityTest.start(ComeOnTiger.class, hostIntent());
		AppTest.until(() -> ComeOnTiger.getwordlistinfo.getCatshilianshownum() > 0);
		press(R.id.tigerb1);
		view = ComeOnTiger.gameview;
		stubSurface();
		assertEquals(1, view.isshilian);
		TextView row = a.findViewById(R.id.row);
		assertEquals("第 5 层", row.getText().toString());
		// Tilting the phone moves the cat: roll to one side or the other.
		Cat cat = ReflectionHelpers.getField(view, "cat");
		SensorEventListener tilt = ReflectionHelpers.getField(a, "listener");
		for (int side : new int[] {-1, 1}) {
			int x = cat.getX();
			tilt.onSensorChanged(sensorEvent(Sensor.TYPE_ACCELEROMETER, -5 * side, 0, 9));
			tilt.onSensorChanged(sensorEvent(Sensor.TYPE_MAGNETIC_FIELD, 0, 30, -40));
			assertEquals(side, Integer.signum(cat.getX() - x));
		}
		// In the trial each answer cloud landed on is a floor on, right or wrong (touch steering, as the settings allow).
		ComeOnTiger.needzhongli = 0;
		Cloud question = play(c -> c.getNeedquestion() == 1, () -> !((TextView) a.findViewById(R.id.catword_text)).getText().toString().equals("中文释义"));
		play(c -> c.getNeedquestion() == 0 && c.getWordnum() > question.getWordnum(), () -> ComeOnTiger.catshilianlevel > 5);
		assertEquals("第 " + ComeOnTiger.catshilianlevel + " 层", row.getText().toString());
		assertEquals(ComeOnTiger.catshilianlevel, AppTest.app().getSharedPreferences("thsre", 0).getInt("catshilianlevel", 0));
	}

	static SensorEvent sensorEvent(int type, float... values) {
		return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type)).setValues(values).setTimestamp(1).build();
	}

	void stubSurface() {
		Bitmap screen = Bitmap.createBitmap(800, 1400, Bitmap.Config.ARGB_8888);
		ReflectionHelpers.setField(view, "surfaceHolder", Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
				(proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(screen) : null));
	}

	/** The README's start command for the tiger passes these extras. */
	static Intent hostIntent() {
		return new Intent(AppTest.app(), ComeOnTiger.class).putExtra("now", "   now℃").putExtra("whichstate", 0).putExtra("all_is_ok", 0)
				.putExtra("todaydata", new SimpleDateFormat("yyyyMMdd").format(new Date())).putExtra("level", "第1天");
	}

	static String lastStarted() {
		List<Intent> started = shadowOf(AppTest.app()).getAllStartedServices();
		return started.get(started.size() - 1).getComponent().getClassName();
	}

	/** A finger up on a start-screen button, as ComeOnTiger's touch listeners expect; the fade-out runs to its end. */
	void press(int id) throws InterruptedException {
		View b = a.findViewById(id);
		long t = SystemClock.uptimeMillis();
		b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		SnakeMainActivityTest.run(1200);
	}

	/** Holds a finger on the right (1) or left (-1) half of the screen, or lifts it (0). */
	void touch(int action, int side) {
		long t = SystemClock.uptimeMillis();
		int w = a.getWindow().getDecorView().getWidth();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, action, side > 0 ? w * 3 / 4 : w / 4, a.getWindow().getDecorView().getHeight() / 2, 0));
	}

	/** One pass of GameView's game loop (GameView.run), drawn on a bitmap in place of the surface. */
	void frame() throws InterruptedException {
		if (view.getGameState() == GameView.Game_State.RUNNING) {
			view.gameOndraw();
			call("flyinfo_move_up", "cloud_move_up");
			view.createCloud();
			if (view.needkunnan == 1) {
				view.creatArrow();
				call("buff_move_up");
			}
			call("arrow_move_up");
			if (view.errormode == 1) call("cloud_move_LR");
		}
		if (view.getGameState() == GameView.Game_State.STOP) {
			call("buff_move_up", "flyinfo_move_up", "arrow_move_up", "cloud_move_up");
			view.createCloud();
			call("gameStopdraw");
		}
		if (view.getGameState() == GameView.Game_State.PAUSE) call("gamePausedraw");
		SnakeMainActivityTest.idle();
	}

	void call(String... methods) {
		for (String m : methods) ReflectionHelpers.callInstanceMethod(view, m);
	}

	/** Plays frames, steering the cat by touch onto the lowest matching cloud below it, until done. */
	Cloud play(Predicate<Cloud> target, Callable<Boolean> done) throws Exception {
		Cat cat = ReflectionHelpers.getField(view, "cat");
		Cloud goal = null;
		for (int i = 0; i < 400 && !done.call(); i++) {
			goal = null;
			for (Cloud c : new ArrayList<Cloud>(ReflectionHelpers.getField(view, "clouds"))) {
				if (target.test(c) && c.getY() > cat.getY() && (goal == null || c.getY() < goal.getY())) goal = c;
			}
			int side = 0;
			if (goal != null) {
				int off = cat.getX() + cat.getCatwidth() * 3 / 4 - goal.getX() - goal.getWidth() / 2;
				side = off < -goal.getWidth() / 4 ? 1 : off > goal.getWidth() / 4 ? -1 : 0;
			}
			if (side != holding) {
				if (holding != 0) touch(MotionEvent.ACTION_UP, holding);
				if (side != 0) touch(MotionEvent.ACTION_DOWN, side);
				holding = side;
			}
			frame();
		}
		if (holding != 0) touch(MotionEvent.ACTION_UP, holding);
		holding = 0;
		assertTrue(done.call());
		return goal;
	}
}
