package com.qualazo.once;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import com.qualazo.AppTest;
import com.qualazo.my_views.WebViewActivity;
import com.qualazo.once.tw.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	static final String WEB = "https://fanyi.baidu.com/?aldtype=16047#zh/en/";
	final Application app = AppTest.app();
	SearchActivity s;

	String text(int id) {
		return ((TextView) s.findViewById(id)).getText().toString();
	}

	String web() {
		return shadowOf((WebView) s.findViewById(R.id.searchnet)).getLastLoadedUrl();
	}

	/** The input box takes focus, as a tap gives it (the host's activity reports its focus only when told). */
	void focus(View box) {
		box.requestFocus();
		shadowOf(s).setCurrentFocus(box);
	}

	void search(String word) throws Exception {
		AutoCompleteTextView box = s.findViewById(R.id.editText);
		focus(box);
		box.setText(word);
		s.findViewById(R.id.click).performClick();
		AppTest.until(() -> text(R.id.editText).isEmpty());
	}

	/** History row `row`, built by the screen's own adapter. */
	View row(int row) {
		ListView list = s.findViewById(android.R.id.list);
		return list.getAdapter().getView(row, null, list);
	}

	void history(String title) throws Exception {
		s.findViewById(R.id.searchhistory).performClick();
		AppTest.until(() -> text(R.id.historytitle).equals(title));
		assertEquals(title, text(R.id.historytitle));
	}

	@Test
	public void searchIconSuggestsLooksUpKeepsHistoryAndOpensTheWebPage() throws Exception {
		CenterActivityFull c = DetailsActivityTest.centre();
		c.findViewById(R.id.sousuo).performClick();
		s = DetailsActivityTest.open(SearchActivity.class, AppTest.nextActivity());
		AutoCompleteTextView box = s.findViewById(R.id.editText);
		focus(box);
		box.setText("bo");
		assertTrue(Color.luminance(box.getCurrentTextColor()) < 0.5f); // dark, on the light field
		AppTest.until(box::isPopupShowing);
		ListView drop = ((android.widget.ListPopupWindow) org.robolectric.util.ReflectionHelpers.getField(box, "mPopup")).getListView();
		drop.performItemClick(drop.getAdapter().getView(0, null, drop), 0, 0);
		assertEquals("book", box.getText().toString());
		s.findViewById(R.id.click).performClick();
		AppTest.until(() -> text(R.id.Text).equals("book"));
		assertEquals("book", text(R.id.Text));
		assertEquals("n. 书；书籍\nv. 预订", text(R.id.Text3));
		s.findViewById(R.id.moreandmore).performClick();
		assertEquals(WEB + "book", web());

		history("历史记录[ 2个 ]");
		assertEquals("book", ((TextView) row(0).findViewById(R.id.search_danci)).getText().toString());
		row(0).findViewById(R.id.search_neirong).performClick();
		Intent page = AppTest.nextActivity();
		WebViewActivity w = DetailsActivityTest.open(WebViewActivity.class, page);
		WebView view = (WebView) ((ViewGroup) w.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(WEB + "book", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void centreSearchExtrasShowAHitOrTheWebPageForAMiss() throws Exception {
		AppTest.firstStart();
		s = DetailsActivityTest.open(SearchActivity.class, new Intent(app, SearchActivity.class).putExtra("word", "超纲词汇").putExtra("wordnet", "qzx"));
		assertEquals(WEB + "qzx", web());
		search("zzq");
		assertEquals(WEB + "zzq", web());

		String[] hit = new com.qualazo.DB_WR_Util.WordDao(app, app.getString(R.string.all)).search("apple");
		s = DetailsActivityTest.open(SearchActivity.class, new Intent(app, SearchActivity.class).putExtra("word", "apple").putExtra("word1", hit[0]).putExtra("word2", hit[1]));
		AppTest.run(300);
		assertEquals("apple", text(R.id.Text));
		assertEquals("n. 苹果\nn. 苹果树", text(R.id.Text3));
		assertEquals("I eat an apple every day.\n我每天吃一个苹果。", text(R.id.Text5));
	}

	@Test
	public void searchedWordsStayInTheHistoryUntilDeleted() throws Exception {
		AppTest.firstStart();
		s = DetailsActivityTest.open(SearchActivity.class, new Intent(app, SearchActivity.class));
		search("cat");
		search("egg");
		search("cat");
		history("历史记录[ 3个 ]");
		for (String title : new String[] {"历史记录[ 2个 ]", "历史记录[ 1个 ]", "历史记录[ 0个 ]"}) {
			row(0).findViewById(R.id.search_shanchu).performClick();
			com.qualazo.my_views.ExitDialog dialog = org.robolectric.util.ReflectionHelpers.getField(s, "exitdialog");
			assertTrue(dialog.isShowing());
			dialog.getContentView().findViewById(R.id.exityes).performClick();
			AppTest.until(() -> text(R.id.historytitle).equals(title));
			assertEquals(title, text(R.id.historytitle));
		}
		assertEquals(View.INVISIBLE, s.findViewById(android.R.id.list).getVisibility());
	}
}
