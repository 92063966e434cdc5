package com.qualazo.game.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import com.qualazo.AppTest;
import com.qualazo.DB_WR_Util.Word;
import com.qualazo.my_views.ChoiceDialog;
import com.qualazo.my_views.ExitDialog;
import com.qualazo.my_views.ShadeView;
import com.qualazo.once.CenterActivityFull;
import com.qualazo.once.GameChoiceActivity;
import com.qualazo.once.RSplashActivity;
import com.qualazo.once.tw.R;
import com.qualazo.service.MusicServer;
import com.qualazo.service.OtherMusicServer;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SnakeMainActivityTest {
	static final int[] DX = {0, -1, 0, 1, 0}, DY = {0, 0, -1, 0, 1}; // directions 1 left, 2 up, 3 right, 4 down
	private SnakeMainActivity a;
	private SnakePanelView p;
	private int inputs;

	@Before
	public void resetStatics() {
		SnakeMainActivity.LearnWordList = null;
		SnakeMainActivity.LearnWordListbak.clear();
		SnakeMainActivity.ErrorWordList.clear();
		SnakeMainActivity.RightWordList.clear();
		SnakeMainActivity.nowword = new Word();
		SnakeMainActivity.loopmark = 1;
		SnakeMainActivity.loopwordnums = 0;
		SnakeMainActivity.endpiont = 3;
	}

	@Test
	public void snakeFromCentreAndSplashEatsScoresDiesRestartsAndExits() throws Exception {
		Application app = AppTest.app();
		CenterActivityFull c = start(CenterActivityFull.class, AppTest.firstStart());
		c.findViewById(R.id.mainStart_full).performClick();
		((ChoiceDialog) ReflectionHelpers.getField(c, "choicedialog")).getContentView().findViewById(R.id.choicegame).performClick();
		start(GameChoiceActivity.class, AppTest.nextActivity()).findViewById(R.id.shemodel).performClick();
		Intent fromChoice = AppTest.nextActivity();
		assertEquals(SnakeMainActivity.class.getName(), fromChoice.getComponent().getClassName());
		assertEquals("第1天", fromChoice.getStringExtra("level"));
		// The splash's snake mode (the mode switch writes needsnake=1) opens the snake on the next start.
		app.getSharedPreferences("thsre", 0).edit().putInt("needsnake", 1).commit();
		RSplashActivity splash = start(RSplashActivity.class, new Intent());
		AppTest.until(splash::isFinishing);
		Intent snake = AppTest.nextActivity();
		assertEquals(fromChoice.getExtras().toString(), snake.getExtras().toString());

		a = start(SnakeMainActivity.class, snake);
		p = SnakeMainActivity.mSnakePanelView;
		ShadowVibrator buzz = shadowOf((Vibrator) app.getSystemService(Activity.VIBRATOR_SERVICE));
		assertEquals(21, p.mGridSizeX);
		AppTest.until(() -> SnakeMainActivity.LearnWordList != null);
		Map<String, Integer> before = new HashMap<>(); // the word book ships with some counts
		for (Word w : SnakeMainActivity.LearnWordList) for (String column : new String[] {"RIGHT", "ERROR"}) before.put(column + w.getId(), count(column, w.getId()));
		p.frist = 1; // the panel's GameMainThread never ends once started; tick() runs its loop body here
		drain();
		a.findViewById(R.id.start_nobtn).performClick();
		idle();
		assertEquals(MusicServer.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(SnakeMainActivity.nowword.getmean(), SnakeMainActivity.snake_text.getText().toString());
		assertEquals(3, p.mFoodPositions.size());

		// Steer with swipes and the rocker: first to a wrong word, then twice to the right one.
		Word missed = null;
		for (int i = 0; i < 300 && a.onlyeatnum < 2; i++) {
			if (cells("mSnakePositions").size() > 2) {
				boolean wantWrong = SnakeMainActivity.ErrorWordList.isEmpty();
				Set<Integer> goal = new HashSet<>(), avoid = cells("mSnakePositions");
				avoid.addAll(cells("popePositions"));
				for (int f = 0; f < p.mFoodPositions.size(); f++) {
					boolean right = p.Snakewordlist.get(f).getEnglish().equals(p.onlyword);
					(right != wantWrong ? goal : avoid).add(cell(p.mFoodPositions.get(f)));
				}
				int d = route(goal, avoid);
				if (d != dir()) steer(d);
			}
			Word target = SnakeMainActivity.nowword;
			int errors = SnakeMainActivity.ErrorWordList.size();
			tick();
			if (SnakeMainActivity.ErrorWordList.size() > errors) {
				missed = target;
				assertEquals(1, p.harm);
				assertTrue(buzz.isVibrating());
			}
		}
		assertTrue(missed != null);
		assertEquals(2, a.onlyeatnum);
		assertEquals(" 2 ", a.defen.getText().toString());
		assertEquals(" [ 2/18 ]", SnakeMainActivity.info_nobtn.getText().toString());
		assertEquals(4, app.getSharedPreferences("thsre", 0).getInt("sumnum", 0) + app.getSharedPreferences("thsre", 0).getInt("highnum", 0));
		assertEquals(5, (int) ReflectionHelpers.getField(p, "mSnakeLength"));
		List<Word> recorded = new ArrayList<>(SnakeMainActivity.RightWordList);
		recorded.add(missed);
		for (Word w : recorded) {
			String column = w == missed ? "ERROR" : "RIGHT";
			int was = before.get(column + w.getId());
			AppTest.until(() -> count(column, w.getId()) > was);
			assertEquals(was + 1, count(column, w.getId()));
		}

		// A tight loop runs the head into its own body: game over, then restart.
		int v = dir(), turn = v % 2 + 1;
		GridPosition h = head();
		Set<Integer> food = cells("mFoodPositions");
		food.addAll(cells("popePositions"));
		if (food.contains(wrap(h.getX() + DX[turn] - DX[v], h.getY() + DY[turn] - DY[v]))) turn += 2;
		for (int d : new int[] {turn, (v + 1) % 4 + 1, (turn + 1) % 4 + 1}) {
			if (a.shibai == 0) {
				steer(d);
				tick();
			}
		}
		assertEquals("❤", SnakeMainActivity.start_nobtn.getText().toString());
		assertEquals(1, a.shibai);
		assertTrue(buzz.isVibrating());
		ExitDialog exit = ReflectionHelpers.getField(a, "exitdialog");
		assertTrue(exit.isShowing());
		assertEquals("游戏结束，是否退出?", ((TextView) exit.getContentView().findViewById(R.id.exitmessage)).getText().toString());
		exit.getContentView().findViewById(R.id.exitno).performClick();
		a.findViewById(R.id.start_nobtn).performClick(); // first tap: the life offer (an ad, none here)
		a.findViewById(R.id.start_nobtn).performClick();
		idle();
		assertEquals(0, a.shibai);
		assertFalse(buzz.isVibrating());
		assertTrue(p.getGamestate());
		assertEquals(1, cells("mSnakePositions").size());

		// BACK asks before leaving; yes closes the game and stops its music.
		drain();
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(exit.isShowing());
		exit.getContentView().findViewById(R.id.exityes).performClick();
		assertTrue(a.isFinishing());
		assertEquals(MusicServer.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void settingsMusicLevelsAndArrowButtons() throws Exception {
		Application app = AppTest.app();
		SharedPreferences prefs = app.getSharedPreferences("thsre", 0);
		prefs.edit().putInt("highnum", 7).putInt("sumnum", 30).commit();
		startWithWords();
		a.findViewById(R.id.menu_nobtn).performClick();
		View set = ((GameSetDialog) ReflectionHelpers.getField(a, "gamesetdialog")).getContentView();
		assertEquals("HIGH:7 SUM:30", ((TextView) set.findViewById(R.id.modehigh)).getText() + " " + ((TextView) set.findViewById(R.id.modesum)).getText());
		drain();
		((Switch) set.findViewById(R.id.gamesetswitch1)).setChecked(false);
		((Switch) set.findViewById(R.id.gamesetswitch3)).setChecked(false);
		assertEquals(MusicServer.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(0, prefs.getInt("needmusic", 1) + prefs.getInt("needtouch", 1));
		// Before the first round, a stroke over the log plays the other music while the finger is down.
		drain();
		touch(board(), MotionEvent.ACTION_DOWN, 100, 100);
		touch(board(), MotionEvent.ACTION_MOVE, 140, 140);
		touch(board(), MotionEvent.ACTION_UP, 140, 140);
		idle();
		assertEquals(OtherMusicServer.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(OtherMusicServer.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		a.findViewById(R.id.start_nobtn).performClick();
		assertEquals(null, shadowOf(app).getNextStartedService());
		// Three rounds over the word list, each total growing by the list size, then the congratulation.
		for (int i = 0; i < 9; i++) {
			a.handler.sendMessage(a.handler.obtainMessage(2, new String[] {"", ""}));
			idle();
		}
		assertEquals(" [ 9/12 ]", SnakeMainActivity.info_nobtn.getText().toString());
		assertEquals(0, SnakeMainActivity.endpiont);
		ExitDialog exit = ReflectionHelpers.getField(a, "exitdialog");
		assertEquals("恭喜！已完成当前学习，\n是否退出?", ((TextView) exit.getContentView().findViewById(R.id.exitmessage)).getText().toString());
		// Touch control off: on the next start the arrow buttons steer.
		startWithWords();
		assertEquals(View.GONE, a.findViewById(R.id.nobtn_view).getVisibility());
		a.findViewById(R.id.start_btn).performClick();
		tick();
		tick();
		int[] buttons = {0, R.id.left_btn, R.id.top_btn, R.id.right_btn, R.id.bottom_btn};
		for (int d : new int[] {2, 1, 4}) {
			a.findViewById(buttons[d]).performClick();
			assertEquals(d, dir());
			tick();
		}
	}

	@Test
	public void reviewWithoutListNameOpensAsReviewTask() throws Exception {
		SnakeMainActivity.LearnWordList = new ArrayList<>(Arrays.asList(new Word(1, "one", "", "一", 0, 0, 0, "")));
		ActivityController<SnakeMainActivity> c = Robolectric.buildActivity(SnakeMainActivity.class, new Intent().putExtra("all_is_ok", 1).putExtra("level", "第1天"));
		c.get().neadthread = false;
		a = start(c);
		assertEquals("复习任务", SnakeMainActivity.info_nobtn.getText().toString());
	}

	@Test
	public void startWaitsForTheWordsAndClosingTheGameEndsItsThread() throws Exception {
		ActivityController<SnakeMainActivity> c = Robolectric.buildActivity(SnakeMainActivity.class, new Intent().putExtra("now", "   now℃").putExtra("level", "第1天"));
		c.get().neadthread = false;
		a = start(c);
		p = SnakeMainActivity.mSnakePanelView;
		a.findViewById(R.id.start_nobtn).performClick();
		idle();
		assertEquals(0, p.mFoodPositions.size());
		assertEquals(null, p.thread);
		SnakeMainActivity.LearnWordList = new ArrayList<>(Arrays.asList(new Word(1, "one", "", "一", 0, 0, 0, ""), new Word(2, "two", "", "二", 0, 0, 0, ""), new Word(3, "three", "", "三", 0, 0, 0, "")));
		a.findViewById(R.id.start_nobtn).performClick();
		idle();
		assertEquals(3, p.Snakewordlist.size());
		Thread game = p.thread;
		assertTrue(game.isAlive());
		c.pause().stop().destroy();
		game.join(2000);
		assertFalse(game.isAlive());
	}

	void startWithWords() throws InterruptedException {
		SnakeMainActivity.LearnWordList = new ArrayList<>(Arrays.asList(new Word(1, "one", "", "一", 0, 0, 0, ""), new Word(2, "two", "", "二", 0, 0, 0, ""), new Word(3, "three", "", "三", 0, 0, 0, "")));
		ActivityController<SnakeMainActivity> c = Robolectric.buildActivity(SnakeMainActivity.class, new Intent().putExtra("now", "   now℃").putExtra("level", "第1天"));
		c.get().neadthread = false;
		a = start(c);
		p = SnakeMainActivity.mSnakePanelView;
		p.frist = 1;
	}

	@Test
	public void spellingPropsGrowthAndSelfCollisionRules() throws Exception {
		List<Message> sent = new ArrayList<>();
		p = new SnakePanelView(AppTest.app(), 21, 29, 30, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				sent.add(Message.obtain(m));
			}
		}, 0);
		p.frist = 1;
		p.reStartGame();
		p.needpope = 1;
		List<Word> words = Arrays.asList(new Word(7, "at", "", "在", 0, 0, 0, ""), new Word(8, "ox", "", "牛", 0, 0, 0, ""), new Word(9, "go", "", "去", 0, 0, 0, ""));
		p.SetSnakeWordList(words, 7, "at", 3);
		assertEquals(3, p.mFoodPositions.size());
		// The star prop switches to spelling: a two-letter word comes as its letters, a decoy letter and the slot.
		eatProp(-1);
		assertEquals(-1, (int) sent.get(sent.size() - 1).obj);
		assertTrue(english().matches("a,t,[at],,"));
		// A fragment eaten before the star switches back and forth counts for nothing: the spelling starts over.
		eat(0);
		assertTrue(english().endsWith(",a,"));
		eatProp(-1);
		eatProp(-1);
		assertTrue(english().matches("a,t,[at],,"));
		eat(1);
		assertEquals("选错啦", ((String[]) sent.get(sent.size() - 1).obj)[2]);
		assertTrue(english().endsWith(",,"));
		eat(0);
		eat(0);
		assertTrue(english().endsWith(",at,"));
		eat(1);
		assertEquals(2, sent.get(sent.size() - 1).what);
		assertEquals(1, p.fenshu);
		assertEquals(4, (int) ReflectionHelpers.getField(p, "mSnakeLength"));
		// Invincibility from a prop takes one crash into the own body; the next one ends the game.
		p.needpinxie = 0;
		p.needpope = 1;
		p.SetSnakeWordList(words, 7, "at", 3);
		eatProp(2);
		assertEquals(1, p.wudi);
		p.mFoodPositions.clear();
		for (int crash = 0; crash < 2; crash++) {
			List<GridPosition> body = ReflectionHelpers.getField(p, "mSnakePositions");
			body.clear();
			for (int[] c : new int[][] {{5, 5}, {6, 5}, {6, 6}, {5, 6}}) body.add(new GridPosition(c[0], c[1]));
			head().setX(5);
			head().setY(6);
			ReflectionHelpers.setField(p, "mSnakeLength", 5);
			ReflectionHelpers.setField(p, "mSnakeDirection", 2);
			tick();
			assertEquals(crash == 1, sent.get(sent.size() - 1).what == 4);
			assertEquals(crash == 0, p.getGamestate());
		}
		assertEquals(0, p.wudi);
	}

	String english() {
		String e = "";
		for (Word w : p.Snakewordlist) e += w.getEnglish() + ",";
		return e;
	}

	/** Puts the head next to food i and lets the snake take one step into it. */
	void eat(int i) throws InterruptedException {
		stepInto(p.mFoodPositions.get(i));
	}

	void stepInto(GridPosition f) throws InterruptedException {
		head().setX(f.getX() - 1);
		head().setY(f.getY());
		ReflectionHelpers.setField(p, "mSnakeDirection", 3);
		tick();
	}

	void eatProp(int kind) throws InterruptedException {
		GridPosition prop = ((List<GridPosition>) ReflectionHelpers.getField(p, "popePositions")).get(0);
		((List<List<GridSquare>>) ReflectionHelpers.getField(p, "mGridSquare")).get(prop.getY()).get(prop.getX()).setWordid(kind);
		stepInto(prop);
	}

	/** Forgets the services started and stopped so far. */
	public static void drain() {
		while (shadowOf(AppTest.app()).getNextStartedService() != null || shadowOf(AppTest.app()).getNextStoppedService() != null) {}
	}

	/** Starts a screen as AppTest.start does, with frames paced by app time (some view animations never end). */
	public static <T extends Activity> T start(Class<T> cls, Intent intent) throws InterruptedException {
		return start(Robolectric.buildActivity(cls, intent));
	}

	public static <T extends Activity> T start(ActivityController<T> c) throws InterruptedException {
		ShadowChoreographer.setPaused(true);
		c.setup();
		run(100);
		c.windowFocusChanged(true);
		run(100);
		return c.get();
	}

	/** Runs the main looper for ms of app time, one frame at a time, letting worker threads run beside it. */
	public static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			if (t % 96 == 0) Thread.sleep(5);
		}
	}

	public static void idle() throws InterruptedException {
		run(30);
	}

	/** One pass of the loop of SnakePanelView.GameMainThread. */
	void tick() throws InterruptedException {
		ReflectionHelpers.callInstanceMethod(p, "moveSnake", ClassParameter.from(int.class, dir()));
		for (String m : new String[] {"refreshGridSquare", "handleSnakeTail", "checkCollision", "refreshFood"}) {
			ReflectionHelpers.callInstanceMethod(p, m);
		}
		idle();
	}

	/** Turns the snake by a swipe on the board or by the rocker, in turn. */
	void steer(int d) throws InterruptedException {
		View rocker = a.findViewById(R.id.rockerView);
		boolean swipe = inputs++ % 2 == 0;
		View v = swipe ? board() : rocker;
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f, r = swipe ? 0 : rocker.getWidth() / 3f, s = swipe ? 150 : 0;
		if (!swipe) Thread.sleep(110); // the rocker drops direction changes closer than 100 ms
		touch(v, MotionEvent.ACTION_DOWN, x + r * DX[d], y + r * DY[d]);
		touch(v, MotionEvent.ACTION_UP, x + (r + s) * DX[d], y + (r + s) * DY[d]);
		assertEquals(d, dir());
	}

	/** The board's touch layer (ShadeView) over the snake panel. */
	View board() {
		ViewGroup frame = a.findViewById(R.id.snake_frame_view);
		for (int i = 0; ; i++) if (frame.getChildAt(i) instanceof ShadeView) return frame.getChildAt(i);
	}

	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	int dir() {
		return ReflectionHelpers.getField(p, "mSnakeDirection");
	}

	GridPosition head() {
		return ReflectionHelpers.getField(p, "mSnakeHeader");
	}

	int cell(GridPosition g) {
		return g.getY() * p.mGridSizeX + g.getX();
	}

	int wrap(int x, int y) {
		return Math.floorMod(y, p.mGridSizeY) * p.mGridSizeX + Math.floorMod(x, p.mGridSizeX);
	}

	Set<Integer> cells(String field) {
		Set<Integer> s = new HashSet<>();
		for (GridPosition g : (List<GridPosition>) ReflectionHelpers.getField(p, field)) s.add(cell(g));
		return s;
	}

	/** First turn on the shortest way (the board wraps) to a goal cell: one turn per step, no reversal. */
	int route(Set<Integer> goal, Set<Integer> avoid) {
		int[] first = new int[p.mGridSizeX * p.mGridSizeY * 5];
		ArrayDeque<int[]> queue = new ArrayDeque<>();
		queue.add(new int[] {cell(head()), dir(), 0});
		while (!queue.isEmpty()) {
			int[] s = queue.poll();
			for (int d = 1; d <= 4; d++) {
				if (d != s[1] && (d + s[1]) % 2 == 0) continue;
				int next = wrap(s[0] % p.mGridSizeX + DX[d], s[0] / p.mGridSizeX + DY[d]);
				if (avoid.contains(next) || first[next * 5 + d] != 0) continue;
				int f = s[2] == 0 ? d : s[2];
				if (goal.contains(next)) return f;
				first[next * 5 + d] = f;
				queue.add(new int[] {next, d, f});
			}
		}
		throw new AssertionError("no way to the food");
	}

	/** A word_record count of a word in the word book. */
	static int count(String column, int id) {
		Application app = AppTest.app();
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(app.getString(R.string.ky)).getPath(), null, SQLiteDatabase.OPEN_READONLY);
				Cursor cursor = db.rawQuery("select " + column + " from word_record where ID = " + id, null)) {
			cursor.moveToFirst();
			return cursor.getInt(0);
		}
	}
}
