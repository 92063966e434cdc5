package com.qualazo.once;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.qualazo.AppTest;
import com.qualazo.DB_WR_Util.WordDao;
import com.qualazo.my_views.WebViewActivity;
import com.qualazo.once.tw.R;
import com.qualazo.service.DownLoadPicService;
import com.qualazo.tool.AppPrefs;
import com.qualazo.tool.GetPlanInfo;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The full centre screen, reached as a new user reaches it: first start, then the Intent the splash starts. */
@RunWith(RobolectricTestRunner.class)
public class CenterActivityFullTest {
	static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());
	CenterActivityFull a;
	ListView list;
	Intent centre;

	@Before
	public void resetStatics() {
		CenterActivityFull.whichstate = 0;
		CenterActivityFull.choiceshowstate = 5;
		CenterActivityFull.choiceday = CenterActivityFull.choiceweek = CenterActivityFull.choicemonth = 0;
		CenterActivityFull.zf = 1;
		CenterActivityFull.dptag = 0;
	}

	/** First start, then the centre screen from the Intent the splash started. */
	void open() throws Exception {
		centre = AppTest.firstStart();
		show();
	}

	/** First start, a picture or layout option stored as the settings store it, then the centre screen. */
	void open(String thsreKey, int value) throws Exception {
		centre = AppTest.firstStart();
		AppTest.app().getSharedPreferences("thsre", 0).edit().putInt(thsreKey, value).commit();
		show();
	}

	void show() throws Exception {
		// The screen runs endless view animations; a paused choreographer draws frames only as the clock moves.
		ShadowChoreographer.setPaused(true);
		ActivityController<CenterActivityFull> c = Robolectric.buildActivity(CenterActivityFull.class, centre).setup();
		AppTest.run(100);
		a = c.windowFocusChanged(true).get();
		AppTest.run(500);
		list = a.findViewById(R.id.centerlist);
	}

	void click(int id) throws Exception {
		a.findViewById(id).performClick();
		AppTest.run(300);
	}

	void until(int id, String text) throws Exception {
		AppTest.until(() -> text.equals(text(id)));
		assertEquals(text, text(id));
	}

	String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	View row(int i) {
		return list.getAdapter().getView(i, null, list);
	}

	String word(int i) {
		return ((TextView) row(i).findViewById(R.id.danci_pic)).getText().toString();
	}

	int count() {
		return list.getAdapter().getCount();
	}

	void mode(int option, String label) throws Exception {
		click(R.id.now_full);
		assertTrue(a.nowsetDialog.isShowing());
		a.nowsetDialog.getContentView().findViewById(option).performClick();
		a.nowsetDialog.getContentView().findViewById(R.id.nowtextok).performClick();
		until(R.id.now_full, label);
	}

	void back() throws Exception {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppTest.run(300);
	}

	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? "" : ((TextView) t.getView().findViewById(R.id.tvToast)).getText().toString();
	}

	static Intent next(Class<?> cls) {
		Intent i = AppTest.nextActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	WordDao dao() {
		return new GetPlanInfo(a).getOldDAO();
	}

	@Test
	public void showsTodaysPlanWithCountsAndKnownUnknownTabs() throws Exception {
		open();
		assertEquals("18", text(R.id.mainText10_full));
		assertEquals(18, count());
		assertEquals("本日记忆单词数：18个", toast());
		click(R.id.shuxi);
		until(R.id.mainText10_full, "6");
		assertEquals(6, count());
		assertEquals("cat", word(0));
		click(R.id.mosheng);
		until(R.id.mainText10_full, "12");
		assertEquals("queen", word(0)); // the unknown words of the day come last first
		click(R.id.renwu);
		until(R.id.mainText10_full, "18");

		// yesterday's plan not done: a long toast, not a short red one
		dao().day_record_insert("0", "20240104");
		resetStatics();
		show();
		assertTrue(toast().startsWith("昨日任务未完成"));
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		assertNotEquals(0xfffc0000, ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getCurrentTextColor());
	}

	@Test
	public void listModeDialogShowsTop100ReviewDayWeekAndMonthLists() throws Exception {
		open();
		click(R.id.mosheng);
		mode(R.id.nowtext100, "   Top100℃");
		assertEquals(100, count());
		mode(R.id.nowtextreview, "   复习列表℃");
		assertEquals(0, count());
		assertEquals(View.VISIBLE, a.findViewById(R.id.none_full).getVisibility());
		mode(R.id.nowtextnow, "   now℃");
		assertEquals(12, count());
		mode(R.id.nowtextweek, "   周列表℃");
		assertEquals(2, count());
		assertEquals("第1周", word(0));
		assertEquals("116个", ((TextView) row(0).findViewById(R.id.duicuo_pic)).getText().toString());
		assertEquals("143", text(R.id.mainText10_full));
		mode(R.id.nowtextmonth, "   月列表℃");
		assertEquals(1, count());
		assertEquals("第1月", word(0));
	}

	@Test
	public void arrowsAndDrillDownStepThroughPeriodsAndBackClimbsOut() throws Exception {
		open();
		click(R.id.mosheng);
		mode(R.id.nowtextmonth, "   月列表℃");
		row(0).findViewById(R.id.info_pic).performClick();
		until(R.id.now_full, "第1月");
		assertEquals(2, count());
		row(0).findViewById(R.id.info_pic).performClick();
		until(R.id.now_full, "第1周");
		assertEquals(7, count());
		click(R.id.next_full);
		until(R.id.now_full, "第2周");
		assertEquals(2, count());
		click(R.id.last_full);
		until(R.id.now_full, "第1周");
		row(1).findViewById(R.id.info_pic).performClick();
		until(R.id.now_full, "第2天");
		assertEquals(14, count());
		click(R.id.last_full);
		until(R.id.now_full, "第1天");
		assertEquals(12, count());
		back();
		until(R.id.now_full, "第1周");
		back();
		until(R.id.now_full, "第1月");
		back();
		until(R.id.now_full, "   月列表℃");
		back();
		until(R.id.mainText10_full, "18");
		assertEquals(0, CenterActivityFull.whichstate);
	}

	@Test
	public void backFromTheDaysOfAWeekShowsTheMonthHoldingThatWeek() throws Exception {
		centre = AppTest.firstStart();
		new GetPlanInfo(AppTest.app()).getOldDAO().SuperMode(18, 2, 1); // two words a day: weeks 1-10, months 1-3
		show();
		click(R.id.mosheng);
		for (int week : new int[] {4, 5, 8, 9}) {
			mode(R.id.nowtextweek, "   周列表℃");
			row(week - 1).findViewById(R.id.info_pic).performClick();
			until(R.id.now_full, "第" + week + "周");
			back();
			until(R.id.now_full, "第" + ((week - 1) / 4 + 1) + "月");
		}
	}

	@Test
	public void pullReversesTheListAndStopsOnAnEmptyOne() throws Exception {
		open();
		SwipeRefreshLayout swipe = a.findViewById(R.id.id_swipe_ly_full);
		SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(swipe, "mListener");
		swipe.setRefreshing(true);
		pull.onRefresh();
		assertEquals("下拉逆序排列", toast());
		AppTest.until(() -> word(0).equals("rain"));
		assertEquals("apple", word(17));
		assertFalse(swipe.isRefreshing());

		click(R.id.shuxi);
		mode(R.id.nowtextreview, "   复习列表℃");
		assertEquals("0", text(R.id.mainText10_full));
		swipe.setRefreshing(true);
		pull.onRefresh();
		AppTest.run(1000);
		assertFalse(swipe.isRefreshing());
		assertEquals("0", text(R.id.mainText10_full));
	}

	@Test
	public void wordRowSpeaksShowsTheDictionaryMeaningAndOpensDetails() throws Exception {
		open();
		View row = list.getChildAt(0);
		row.findViewById(R.id.danci_pic).performClick();
		assertEquals("apple", shadowOf(a.mTextToSpeech).getLastSpokenText());
		TextView meaning = row.findViewById(R.id.neirong_pic), button = row.findViewById(R.id.viewBtn_pic);
		button.performClick();
		assertTrue(meaning.getText().toString().contains("n. 苹果树"));
		assertTrue(meaning.getText().toString().contains("I eat an apple every day."));
		assertEquals("Ⓓ", button.getText().toString());
		button.performClick();
		assertEquals("+", button.getText().toString());
		row.findViewById(R.id.list_pic).performClick();
		Intent details = next(DetailsActivity.class);
		assertEquals("apple", details.getStringExtra("word"));
		assertEquals(0, details.getIntExtra("position", -1));
		assertEquals("   now℃", details.getStringExtra("now"));
		assertEquals(TODAY, details.getStringExtra("todaydata"));
	}

	/** Marks the word of row 0 through the row's mark button and the dialog's yes. */
	void mark(String question) throws Exception {
		row(0).findViewById(R.id.duicuo_pic).performClick();
		assertTrue(a.exitdialog.isShowing());
		assertEquals(question, ((TextView) a.exitdialog.getContentView().findViewById(R.id.exitmessage)).getText().toString());
		a.exitdialog.getContentView().findViewById(R.id.exityes).performClick();
	}

	@Test
	public void markingAWordMovesItBetweenUnknownAndKnown() throws Exception {
		open();
		click(R.id.mosheng);
		until(R.id.mainText10_full, "12");
		mark("将单词状态调整为熟记?"); // queen
		until(R.id.mainText10_full, "11");
		assertEquals("pen", word(0));
		assertEquals(6, dao().getWordIsOk(17));
		click(R.id.shuxi);
		until(R.id.mainText10_full, "7");
		assertEquals("queen", word(5));
		mark("将单词状态调整为陌生?"); // cat
		until(R.id.mainText10_full, "6");
		assertEquals("fish", word(0));
		assertEquals(-3, dao().getWordIsOk(3));
	}

	@Test
	public void markingReloadsTheTop100AndAChosenDay() throws Exception {
		open();
		click(R.id.mosheng);
		mode(R.id.nowtext100, "   Top100℃");
		String first = word(0);
		mark("将单词状态调整为熟记?");
		AppTest.until(() -> !word(0).equals(first));
		assertEquals(100, count()); // the 101st unknown word moves up
		mode(R.id.nowtextweek, "   周列表℃");
		row(0).findViewById(R.id.info_pic).performClick();
		until(R.id.now_full, "第1周");
		row(1).findViewById(R.id.info_pic).performClick();
		until(R.id.now_full, "第2天");
		mark("将单词状态调整为熟记?");
		until(R.id.mainText10_full, "13");
		assertEquals("第2天", text(R.id.now_full));
	}

	@Test
	public void startLearningOpensTheGamesOrThePictureLessonChosenBySettings() throws Exception {
		open();
		click(R.id.mainStart_full);
		assertTrue(a.choicedialog.isShowing());
		a.choicedialog.getContentView().findViewById(R.id.choicegame).performClick();
		Intent games = next(GameChoiceActivity.class);
		assertEquals("第1天", games.getStringExtra("level"));
		assertEquals("   now℃", games.getStringExtra("now"));
		assertEquals(0, games.getIntExtra("all_is_ok", -1));
		assertEquals(TODAY, games.getStringExtra("todaydata"));
		assertEquals(0, games.getIntExtra("whichstate", -1));

		Class<?>[] lessons = {PictureLearnActivityFull.class, PictureLearnActivity.class, PictureLearnActivityNorm.class};
		for (Class<?> lesson : lessons) {
			if (lesson == PictureLearnActivity.class) AppPrefs.putSharedInt(a, "needfull", 0);
			if (lesson == PictureLearnActivityNorm.class) a.sharedPreferences_picset.edit().putInt("neednorm", 1).commit();
			while (shadowOf(AppTest.app()).getNextStartedService() != null) ;
			click(R.id.mainStart_full);
			a.choicedialog.getContentView().findViewById(R.id.choicepicture).performClick();
			assertEquals("   now℃", next(lesson).getStringExtra("now"));
			Intent download = shadowOf(AppTest.app()).getNextStartedService();
			assertEquals(lesson != PictureLearnActivityNorm.class, download != null && download.getComponent().getClassName().equals(DownLoadPicService.class.getName()));
		}
	}

	@Test
	public void waterfallModeShowsPictureTilesThatOpenDetails() throws Exception {
		open("needpubu", 1);
		AppTest.until(() -> CenterActivityFull.mv.getAdapter() != null);
		assertEquals(View.VISIBLE, a.findViewById(R.id.anim_layout).getVisibility());
		assertEquals(View.VISIBLE, CenterActivityFull.mv.getVisibility());
		assertEquals(18, CenterActivityFull.mv.getAdapter().getCount());
		View tile = CenterActivityFull.mv.getAdapter().getView(0, null, CenterActivityFull.mv);
		assertEquals("• apple", ((TextView) tile.findViewById(R.id.gradtextView)).getText().toString());
		tile.findViewById(R.id.gradimageView).performClick();
		Intent details = next(DetailsActivity.class);
		assertEquals("apple", details.getStringExtra("word"));
		assertEquals(0, details.getIntExtra("whichstate", -1));
	}

	@Test
	public void refreshingAPictureReloadsIt() throws Exception {
		open("whichpics", 2); // pictures from the phone, else the bundled ones
		View row = list.getChildAt(0);
		ImageView pic = row.findViewById(R.id.list_pic);
		AppTest.until(() -> pic.getDrawable() != null);
		Bitmap shown = ((BitmapDrawable) pic.getDrawable()).getBitmap();
		pic.performLongClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.f5View).getVisibility());
		row.findViewById(R.id.f5View).performClick();
		assertEquals(View.GONE, row.findViewById(R.id.f5View).getVisibility());
		assertEquals("正在刷新", toast());
		AppTest.until(() -> ((BitmapDrawable) pic.getDrawable()).getBitmap() != shown); // loaded again
		assertNotEquals(shown, ((BitmapDrawable) pic.getDrawable()).getBitmap());
	}

	@Test
	public void aPictureThatFailsFallsBackInItsOwnRow() throws Exception {
		new File(Environment.getExternalStorageDirectory(), "bbt/picture/local/apple.jpg").mkdirs(); // a picture that cannot be read
		open("whichpics", 2);
		View failing = list.getChildAt(0), last = list.getChildAt(list.getChildCount() - 1);
		String own = (String) last.findViewById(R.id.list_pic).getTag();
		AppTest.until(() -> !failing.findViewById(R.id.list_pic).getTag().toString().startsWith("file://"));
		assertFalse(failing.findViewById(R.id.list_pic).getTag().toString().startsWith("file://"));
		assertEquals(own, last.findViewById(R.id.list_pic).getTag());
	}

	@Test
	public void searchNewsPopupAndCountdownLine() throws Exception {
		open();
		assertTrue(a.nowinfoDialog.isShowing());
		assertEquals(2, a.sharedPreferences_news.getInt("reedbox", 0));
		a.nowinfoDialog.getContentView().findViewById(R.id.moreinfo_text).performClick();
		assertFalse(a.nowinfoDialog.isShowing());
		assertEquals(4, a.sharedPreferences_news.getInt("reedbox", 0));
		next(WebViewActivity.class);
		a.onWindowFocusChanged(true);
		assertFalse(a.nowinfoDialog.isShowing());

		click(R.id.sousuo);
		next(SearchActivity.class);

		LocalDate today = LocalDate.now();
		String date = text(R.id.now_full_s1);
		assertTrue(date.matches("\\d+年\\d+月\\d+日"));
		click(R.id.now_full_s1);
		assertEquals("年终倒计时" + ChronoUnit.DAYS.between(today, LocalDate.of(today.getYear(), 12, 31)) + "天", text(R.id.now_full_s1));
		click(R.id.now_full_s1);
		assertEquals(date, text(R.id.now_full_s1));
	}

	@Test
	public void progressPanelShowsStatisticsHelpAndSettings() throws Exception {
		open();
		click(R.id.shezhi);
		assertTrue(a.recoderDialog.isShowing());
		View panel = a.recoderDialog.getContentView();
		assertEquals("18/153", ((TextView) panel.findViewById(R.id.lastword)).getText().toString());
		assertEquals("START", ((TextView) panel.findViewById(R.id.learninfo)).getText().toString());
		panel.findViewById(R.id.preprogress).performClick();
		assertEquals("已熟记：0 个\n还陌生：18 个\n未学习：135 个", toast());
		panel.findViewById(R.id.helpweb).performClick();
		assertEquals("https://www.taptap.com/topic/19436108", next(WebViewActivity.class).getStringExtra("url"));
		panel.findViewById(R.id.infohelp).performClick();
		next(HomeActivity.class);
	}

	/** Runs one action of the progress panel's options: choose it, confirm, wait for the result. */
	void action(View panel, int option, String done) throws Exception {
		panel.findViewById(R.id.situation).performClick();
		AppTest.run(200);
		panel.findViewById(option).performClick();
		AppTest.run(200);
		panel.findViewById(R.id.syes).performClick();
		AppTest.until(() -> done.equals(((TextView) panel.findViewById(R.id.smsg)).getText().toString()));
		assertEquals(done, ((TextView) panel.findViewById(R.id.smsg)).getText().toString());
		assertEquals("确定", ((TextView) panel.findViewById(R.id.syes)).getText().toString());
	}

	@Test
	public void progressPanelExportsBacksUpAndRestores() throws Exception {
		centre = AppTest.firstStart();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		show();
		click(R.id.shezhi);
		View panel = a.recoderDialog.getContentView();
		File sd = Environment.getExternalStorageDirectory();
		action(panel, R.id.sout, "Today's information export has been completed.");
		String sheet = new String(Files.readAllBytes(new File(sd, "bbt/situation/info.xls").toPath()), "UTF-8");
		assertTrue(sheet.contains("<Data ss:Type=\"String\">apple</Data>"));
		panel.findViewById(R.id.syes).performClick();
		AppTest.run(200);
		action(panel, R.id.sbak, "已完成学习进度备份");
		assertTrue(new File(sd, "bbt/bak/ky.db").exists());
		assertEquals("1-18", new String(Files.readAllBytes(new File(sd, "bbt/bak/ky.db-bakinfo.txt").toPath())));
		panel.findViewById(R.id.syes).performClick();
		AppTest.run(200);

		CenterActivityFull.getplaninfo.getDAO().export_error("1", TODAY); // progress made after the backup
		assertEquals(6, dao().getWordIsOk(1));
		action(panel, R.id.srec, "学习进度恢复已完成，请点击确定按钮，重启后检查。");
		assertEquals(0, dao().getWordIsOk(1));
		panel.findViewById(R.id.syes).performClick();
		next(RSplashActivity.class);
	}
}
