package com.qualazo.once;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualazo.AppTest;
import com.qualazo.DB_WR_Util.DataBaseHelper;
import com.qualazo.DB_WR_Util.Word;
import com.qualazo.my_views.ChoiceDialog;
import com.qualazo.my_views.ExitDialog;
import com.qualazo.my_views.WebViewActivity;
import com.qualazo.once.tw.R;
import com.qualazo.stubs.PictureServer;
import com.qualazo.tool.AppPrefs;
import com.qualazo.tool.GetPicAddress;
import com.qualazo.tool.GetPicLearnList;
import com.qualazo.tool.GetPlanInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PictureLearnTest {
	final Application app = AppTest.app();
	static final Class<?>[] LESSONS = {PictureLearnActivity.class, PictureLearnActivityFull.class, PictureLearnActivityNorm.class};

	/** The lesson lists and counters are static and outlive a test. */
	@Before
	public void reset() {
		for (Class<?> c : LESSONS) {
			for (String list : new String[] {"LearnWordList", "ErrorWordList", "RightWordList"}) {
				ReflectionHelpers.setStaticField(c, list, new ArrayList<Word>());
			}
			ReflectionHelpers.setStaticField(c, "loopmark", 1);
			ReflectionHelpers.setStaticField(c, "endpiont", 4);
		}
	}


	/** A new user's first start, then the centre screen's start-learning choice "picture": the Intent it starts. */
	static Intent lessonIntent(Class<?> expected) throws Exception {
		CenterActivityFull c = AppTest.open(CenterActivityFull.class, AppTest.firstStart());
		expect(() -> CenterActivityFull.d10.getText().toString().matches("[1-9][0-9]*"));
		c.findViewById(R.id.mainStart_full).performClick();
		ChoiceDialog choice = ReflectionHelpers.getField(c, "choicedialog");
		choice.getContentView().findViewById(R.id.choicepicture).performClick();
		Intent next = AppTest.nextActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		assertEquals("   now℃", next.getStringExtra("now"));
		return next;
	}

	/** The lesson's words in the order the lesson takes them (read before any answer changes the lists). */
	static List<String> words(Intent lesson) {
		List<String> names = new ArrayList<>();
		for (Word w : new GetPicLearnList(AppTest.app()).getlearnlist("   now℃", 0, lesson.getIntExtra("all_is_ok", 0))) names.add(w.getEnglish());
		return names;
	}

	/** RIGHT, ERROR and IS_CHOICED of a word in the current word book. */
	static int[] record(int id) {
		String path = AppTest.app().getDatabasePath(new GetPlanInfo(AppTest.app()).getDatename()).getPath();
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
				Cursor c = db.rawQuery("select RIGHT, ERROR, IS_CHOICED from word_record where ID = ?", new String[] {"" + id})) {
			c.moveToFirst();
			return new int[] {c.getInt(0), c.getInt(1), c.getInt(2)};
		}
	}

	/** Runs the app until the condition holds, and fails if it never does. */
	static void expect(Callable<Boolean> condition) throws Exception {
		AppTest.until(condition);
		assertTrue(condition.call());
	}

	static void answer(View button, TextView word) throws Exception {
		String shown = word.getText().toString();
		button.performClick();
		button.performClick();
		expect(() -> !word.getText().toString().equals(shown));
	}

	@Test
	public void plainLessonShowsLocalPictureAndSentenceRecordsAnswersMixesMissedWordsInAndEnds() throws Exception {
		AppPrefs.putSharedInt(app, "needfull", 0);
		app.getSharedPreferences("thsre", 0).edit().putInt("whichpics", 2).commit();
		Intent intent = lessonIntent(PictureLearnActivity.class);
		List<String> order = words(intent);
		PictureLearnActivity a = AppTest.open(PictureLearnActivity.class, intent);
		TextView word = a.findViewById(R.id.word_picture), mean = a.findViewById(R.id.mean_picture);
		TextView question = a.findViewById(R.id.question_picture), sentence = a.findViewById(R.id.sentence_picture);
		View picture = a.findViewById(R.id.picture_picture), right = a.findViewById(R.id.right_picture), error = a.findViewById(R.id.error_picture);
		expect(() -> word.getText().toString().equals("apple"));
		assertTrue(mean.getText().toString().contains("苹果"));

		// local pictures: none of the word's own on the card, so the bundled one picked by its id
		picture.performClick();
		expect(() -> picture.getTag().equals(1));
		assertEquals("assets://moren/1.jpg", PictureLearnActivity.picurl);
		picture.performClick();
		expect(() -> sentence.getVisibility() == View.VISIBLE);
		assertEquals("I eat an apple every day.", sentence.getText().toString());

		// "yes" shows the meaning and asks "right?"; yes again records it right
		int[] apple = record(1);
		right.performClick();
		assertEquals(View.VISIBLE, mean.getVisibility());
		assertEquals("   :  记忆正确？", question.getText().toString());
		right.performClick();
		expect(() -> word.getText().toString().equals("book"));
		expect(() -> record(1)[0] == apple[0] + 1 && intent.getStringExtra("todaydata").equals("" + record(1)[2]));

		// "no" starts the 5-second drill, which moves on by itself and records the miss
		int bookErrors = record(2)[1];
		error.performClick();
		assertEquals("   :  5秒速记！", question.getText().toString());
		expect(() -> word.getText().toString().equals(order.get(2)));
		assertTrue(record(2)[1] > bookErrors);
		AppTest.run(1000);
		assertEquals("the miss is recorded once", bookErrors + 1, record(2)[1]);

		// the missed word comes back after 6 to 9 new words
		int newWords = 1;
		for (answer(right, word); newWords < 12 && !word.getText().toString().equals("book"); answer(right, word)) newWords++;
		assertTrue("" + newWords, newWords >= 6 && newWords <= 9);

		// after four passes the lesson asks to end, and "yes" ends it
		ExitDialog end = ReflectionHelpers.getField(a, "exitdialog");
		for (int i = 0; i < 100 && !end.isShowing(); i++) answer(right, word);
		TextView message = end.getContentView().findViewById(R.id.exitmessage);
		assertEquals("已完成当前小节学习，\n是否退出?", message.getText().toString());
		end.getContentView().findViewById(R.id.exityes).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void fullLessonLoadsThePictureFromTheServerBlursItOnAnswerAndLooksUp() throws Exception {
		PictureServer.start(app.getString(R.string.net_address));
		app.getSharedPreferences("thsre", 0).edit().putInt("whichpics", 0).commit();
		Intent intent = lessonIntent(PictureLearnActivityFull.class);
		List<String> order = words(intent);
		PictureLearnActivityFull a = AppTest.open(PictureLearnActivityFull.class, intent);
		TextView word = a.findViewById(R.id.word_picture_full), sentence = a.findViewById(R.id.sentence_picture_full);
		View frame = a.findViewById(R.id.rl_picture_full), picture = a.findViewById(R.id.picture_picture_full);
		View right = a.findViewById(R.id.right_picture_full), error = a.findViewById(R.id.error_picture_full);
		expect(() -> word.getText().toString().equals("apple"));

		frame.performClick();
		expect(() -> picture.getTag().equals(1));
		assertEquals(app.getString(R.string.net_address) + "picture/1/apple.jpg", PictureLearnActivityFull.picurl);
		frame.performClick();
		expect(() -> sentence.getVisibility() == View.VISIBLE);
		assertEquals("I eat an apple every day.", sentence.getText().toString());

		int[] apple = record(1);
		right.performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.mean_picture_full).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.black_picture_full).getVisibility());
		right.performClick();
		expect(() -> word.getText().toString().equals("book") && record(1)[0] == apple[0] + 1);

		int bookErrors = record(2)[1];
		answer(error, word);
		assertEquals(order.get(2), word.getText().toString());
		expect(() -> record(2)[1] > bookErrors);
		AppTest.run(1000);
		assertEquals("the miss is recorded once", bookErrors + 1, record(2)[1]);

		a.findViewById(R.id.full_picture_full).performClick();
		Intent web = AppTest.nextActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("https://fanyi.baidu.com/?aldtype=16047#zh/en/" + order.get(2), web.getStringExtra("url"));
	}

	@Test
	public void normLessonShowsTheLandscapePictureSentenceAndRecordsEachAnswerOnce() throws Exception {
		PictureServer.start(app.getString(R.string.net_address));
		app.getSharedPreferences("thsre", 0).edit().putInt("neednorm", 1).commit();
		Intent intent = lessonIntent(PictureLearnActivityNorm.class);
		List<String> order = words(intent);
		PictureLearnActivityNorm a = AppTest.open(PictureLearnActivityNorm.class, intent);
		TextView word = a.findViewById(R.id.theword);
		TextView rightknow = a.findViewById(R.id.rightknow), errorknow = a.findViewById(R.id.errorknow);
		expect(() -> word.getText().toString().equals("apple"));
		String url = app.getString(R.string.net_address) + "picture/3/apple.jpg";
		assertEquals(url, PictureLearnActivityNorm.picurl);
		expect(() -> ImageLoader.getInstance().getMemoryCache().keys().stream().anyMatch(k -> k.startsWith(url)));
		assertEquals("I eat an apple every day.", ((TextView) a.findViewById(R.id.juzitishi)).getText().toString());
		assertTrue(((TextView) a.findViewById(R.id.wangzhenshiyi)).getText().toString().contains("苹果"));

		int[] apple = record(1), book = record(2);
		rightknow.performClick();
		assertEquals("记忆正确", rightknow.getText().toString());
		rightknow.performClick();
		rightknow.performClick(); // a second tap while the next word loads is ignored
		expect(() -> word.getText().toString().equals("book"));
		errorknow.performClick();
		assertEquals(View.INVISIBLE, rightknow.getVisibility());
		errorknow.performClick();
		expect(() -> word.getText().toString().equals(order.get(2)) && record(2)[1] == book[1] + 1 && record(1)[0] == apple[0] + 1);
		assertEquals(book[0], record(2)[0]);

		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ExitDialog exit = ReflectionHelpers.getField(a, "exitdialog");
		assertEquals("是否退出当前记忆?", ((TextView) exit.getContentView().findViewById(R.id.exitmessage)).getText().toString());
		exit.getContentView().findViewById(R.id.exityes).performClick();
		assertTrue(a.isFinishing());
	}

	/** getNextWord of each layout: new words in order; a miss returns once the new words due are shown; a spent list refills a pass. */
	@Test
	public void nextWordMixesMissedWordsInAndRefillsEachPass() throws Exception {
		for (Class<?> c : LESSONS) {
			List<Word> learn = new ArrayList<>(), errors = new ArrayList<>();
			for (int i = 1; i <= 4; i++) learn.add(new Word(i, "w" + i, "", "", 0, 0, 0, ""));
			Word missed = new Word(9, "missed", "", "", 0, 0, 0, "");
			errors.add(missed);
			ReflectionHelpers.setStaticField(c, "LearnWordList", learn);
			ReflectionHelpers.setStaticField(c, "ErrorWordList", errors);
			ReflectionHelpers.setStaticField(c, "loopmark", 2);
			Callable<String> next = () -> ((Word) ReflectionHelpers.callStaticMethod(c, "getNextWord")).getEnglish();
			assertEquals(c.getSimpleName(), Arrays.asList("w1", "w2", "missed", "w3"), Arrays.asList(next.call(), next.call(), next.call(), next.call()));
			int loopmark = ReflectionHelpers.getStaticField(c, "loopmark");
			assertTrue(loopmark >= 6 && loopmark <= 9);
			List<Word> right = ReflectionHelpers.getStaticField(c, "RightWordList");
			right.add(new Word(1, "w1", "", "", 0, 0, 0, ""));
			while (!learn.isEmpty()) next.call();
			errors.add(missed);
			assertEquals("w1", next.call());
			assertEquals(3, (int) ReflectionHelpers.getStaticField(c, "endpiont"));
			assertEquals(Arrays.asList(missed), learn);
			// with no missed words waiting (loopmark 0 after a relaunch), each new word comes once
			learn.add(new Word(2, "w2", "", "", 0, 0, 0, ""));
			ReflectionHelpers.setStaticField(c, "loopmark", 0);
			assertEquals(c.getSimpleName(), Arrays.asList("missed", "w2"), Arrays.asList(next.call(), next.call()));
		}
	}

	@Test
	public void pictureAddressIsLookedUpByTheEncryptedWordInTheChosenTable() throws Exception {
		for (int name : new int[] {R.string.thepic, R.string.thepic2, R.string.thepiclandscape}) {
			new DataBaseHelper(app, app.getString(name)).createDataBase(app.getString(name));
		}
		String server = app.getString(R.string.net_address) + "picture/";
		GetPicAddress first = new GetPicAddress(app);
		assertEquals(server + "1/apple.jpg", first.getthepicaddress("apple"));
		assertEquals(server + "2/apple.jpg", first.getthepicaddress_other("apple"));
		assertEquals(server + "3/apple.jpg", first.getthepicaddress_landscape("apple"));
		assertTrue(first.getthepicaddress("notaword").startsWith("https://tse4-mm.cn.bing.net/"));
		app.getSharedPreferences("thsre", 0).edit().putInt("ziyuan", 1).commit();
		GetPicAddress second = new GetPicAddress(app);
		assertEquals(server + "2/apple.jpg", second.getthepicaddress("apple"));
		assertEquals(server + "1/apple.jpg", second.getthepicaddress_other("apple"));
	}
}
