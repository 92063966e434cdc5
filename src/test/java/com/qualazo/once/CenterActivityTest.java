package com.qualazo.once;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.qualazo.AppTest;
import com.qualazo.DB_WR_Util.WordDao;
import com.qualazo.once.tw.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CenterActivityTest {
	final Application app = AppTest.app();
	CenterActivity c;

	@Before
	public void reset() {
		CenterActivity.whichstate = 0;
		CenterActivity.choiceshowstate = 5;
		CenterActivity.choiceday = CenterActivity.choiceweek = CenterActivity.choicemonth = CenterActivity.dptag = 0;
		CenterActivity.sortDirection = 1;
		CenterActivity.neadthread = true;
	}

	/** A new user who chose the simple centre screen: the splash opens CenterActivity. */
	Intent firstStart() throws Exception {
		app.getSharedPreferences("thsre", 0).edit().putInt("needjijian", 1).commit();
		Intent next = AppTest.firstStart();
		assertEquals(CenterActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	void open(Intent next) throws Exception {
		c = AppTest.open(CenterActivity.class, next);
	}

	void listMode(int choice, String label) throws Exception {
		click(R.id.now);
		assertTrue(c.nowsetDialog.isShowing());
		c.nowsetDialog.getContentView().findViewById(choice).performClick();
		c.nowsetDialog.getContentView().findViewById(R.id.nowtextok).performClick();
		until(R.id.now, label);
	}

	void tapRow(int row, String label) throws Exception {
		row(row).findViewById(R.id.danci).performClick();
		until(R.id.now, label);
	}

	String text(int id) {
		return ((TextView) c.findViewById(id)).getText().toString();
	}

	void click(int id) throws Exception {
		c.findViewById(id).performClick();
		AppTest.run(300);
	}

	void until(int id, String text) throws Exception {
		AppTest.until(() -> text(id).equals(text));
		assertEquals(text, text(id));
	}

	/** Row `row` of the list, built by the screen's own adapter. */
	View row(int row) {
		return CenterActivity.adapter.getView(row, null, CenterActivity.cenlist);
	}

	String word(int row) {
		return ((TextView) row(row).findViewById(R.id.danci)).getText().toString();
	}

	void back() throws Exception {
		c.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppTest.run(300);
	}

	@Test
	public void simpleCentreListsThePlanTabsMarksWordsAndSearches() throws Exception {
		open(firstStart());
		assertEquals("18", text(R.id.mainText10));
		assertEquals(18, CenterActivity.adapter.getCount());
		View apple = row(0);
		apple.findViewById(R.id.danci).performClick();
		assertEquals("apple", shadowOf(c.mTextToSpeech).getLastSpokenText());
		apple.findViewById(R.id.viewBtn).performClick();
		assertTrue(((TextView) apple.findViewById(R.id.neirong)).getText().toString().contains("n. 苹果树"));
		click(R.id.mainStart);
		Intent lesson = AppTest.nextActivity();
		assertEquals(PictureLearnActivityFull.class.getName(), lesson.getComponent().getClassName());
		assertEquals("   now℃", lesson.getStringExtra("now"));
		click(R.id.mainText2);
		until(R.id.mainText10, "6");
		String known = word(0);
		row(0).findViewById(R.id.duicuo).performClick();
		assertTrue(c.exitdialog.isShowing());
		c.exitdialog.getContentView().findViewById(R.id.exityes).performClick();
		until(R.id.mainText10, "5");
		click(R.id.mainText6);
		until(R.id.mainText10, "13");
		boolean listed = false;
		for (int i = 0; i < 13; i++) listed |= word(i).equals(known);
		assertTrue(listed);
		AutoCompleteTextView box = c.findViewById(R.id.maineditText1);
		box.requestFocus();
		shadowOf(c).setCurrentFocus(box);
		box.setText("ap");
		assertTrue(Color.luminance(box.getCurrentTextColor()) < 0.5f); // dark, on the light field
		AppTest.until(() -> box.getAdapter().getCount() > 0);
		// The suggestion a tap in the drop-down hands to the box's listener.
		View suggestion = box.getAdapter().getView(0, null, null);
		box.getOnItemClickListener().onItemClick(null, suggestion, 0, 0);
		assertEquals("apple", box.getText().toString());
		click(R.id.mainText7);
		Intent[] search = new Intent[1];
		AppTest.until(() -> (search[0] = AppTest.nextActivity()) != null);
		assertEquals(SearchActivity.class.getName(), search[0].getComponent().getClassName());
		assertEquals("apple", search[0].getStringExtra("word"));
		assertTrue(search[0].getStringExtra("word1").startsWith("n. 苹果"));
	}

	@Test
	public void drillDownPagingAndBackKeepWeeksInTheirMonth() throws Exception {
		Intent next = firstStart();
		// Two words a day: 77 days, 11 weeks, 3 months of 28 days.
		new WordDao(app, app.getString(R.string.ky)).SuperMode(0, 2, 0);
		open(next);
		click(R.id.mainText6);
		until(R.id.mainText10, "2");
		listMode(R.id.nowtextmonth, "   月列表℃");
		assertEquals(3, CenterActivity.adapter.getCount());
		tapRow(0, "第1月");
		assertEquals(4, CenterActivity.adapter.getCount());
		tapRow(3, "第4周");
		assertEquals("第22天", word(0));
		tapRow(0, "第22天");
		click(R.id.next);
		until(R.id.now, "第23天");
		click(R.id.last);
		until(R.id.now, "第22天");
		back();
		until(R.id.now, "第4周");
		back();
		until(R.id.now, "第1月");
		back();
		until(R.id.now, "   月列表℃");
		back();
		AppTest.until(() -> CenterActivity.whichstate == 0);
		until(R.id.mainText10, "2");
	}

	@Test
	public void pullReversesAWordListAndStopsOnAnEmptyOne() throws Exception {
		open(firstStart());
		String first = word(0), last = word(17);
		c.onRefresh();
		AppTest.run(1000);
		assertEquals(last, word(0));
		assertEquals(first, word(17));
		click(R.id.mainText2);
		listMode(R.id.nowtextreview, "   复习列表℃");
		until(R.id.mainText10, "0");
		SwipeRefreshLayout swipe = c.findViewById(R.id.id_swipe_ly);
		swipe.setRefreshing(true);
		c.onRefresh();
		AppTest.run(1000);
		assertFalse(swipe.isRefreshing());
		assertEquals("0", text(R.id.mainText10));
	}
}
