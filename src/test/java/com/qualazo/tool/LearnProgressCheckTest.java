package com.qualazo.tool;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.qualazo.AppTest;
import com.qualazo.DB_WR_Util.DataBaseHelper;
import com.qualazo.DB_WR_Util.WordDao;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under the daily progress check: plan_is_ok, the SuperMode plan, and the check itself. */
@RunWith(RobolectricTestRunner.class)
public class LearnProgressCheckTest {
	final Application app = AppTest.app();
	WordDao ky;

	@Before
	public void copyWordBook() throws Exception {
		new DataBaseHelper(app, "ky.db").createDataBase("ky.db");
		ky = new WordDao(app, "ky.db");
	}

	/** The first column of the first row of a query on the word book, as text ("" for null). */
	String sql(String query) {
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("ky.db").getPath(), null, 0);
				Cursor c = db.rawQuery(query, null)) {
			c.moveToFirst();
			return c.isNull(0) ? "" : c.getString(0);
		}
	}

	String plan(int id) {
		return sql("select LEARN_DATA||'/'||LEARN_WEEK||'/'||LEARN_MONTH from word_record where ID=" + id);
	}

	void read(int from, int to, String date) {
		for (int id = from; id <= to; id++) ky.update_has_read("" + id, date);
	}

	int pref(String key) {
		return (int) SharedPreferencesUtils.get(app, key, -9);
	}

	@Test
	public void planIsOkWhenTheDayAndTheDayBeforeWereReadOnOneDay() {
		assertEquals(0, ky.plan_is_ok(1));
		read(1, 18, "20240105");
		assertEquals(1, ky.plan_is_ok(1));
		read(19, 36, "20240106");
		assertEquals(0, ky.plan_is_ok(2));
		read(1, 18, "20240106");
		assertEquals(1, ky.plan_is_ok(2));
	}

	@Test
	public void superModePlansDaysWeeksAndMonthsAfterTheLastWord() {
		ky.SuperMode(0, 2, 0);
		assertEquals("1/1/1", plan(2));
		assertEquals("2/1/1", plan(3));
		assertEquals("28/4/1", plan(56));
		assertEquals("29/5/2", plan(57));
		assertEquals(77, ky.getPlanMaxday());
		ky.SuperMode(18, 18, 1);
		assertEquals("9/2/1", plan(18));
		assertEquals("2/1/1", plan(19));
		assertEquals("3/1/1", plan(37));
		ky.SuperMode_Close(36);
		assertEquals("2/1/1", plan(36));
		assertEquals("", plan(37));
	}

	@Test
	public void dailyCheckRecordsTheDayAndAdvancesOnlyADonePlan() {
		SharedPreferencesUtils.put(app, "supermode", 1);
		SharedPreferencesUtils.put(app, "last_data", "20240105");
		new LearnProgressCheck(app).check();
		assertEquals("0|20240105", sql("select IS_OK||'|'||REAL_DATA from day_record order by ID desc"));
		assertEquals(-9, pref("learn_data"));
		read(1, 18, "20240105");
		new LearnProgressCheck(app).check();
		assertEquals("1", sql("select IS_OK from day_record order by ID desc"));
		assertEquals(2, pref("learn_data"));
		assertEquals(36, pref("last_wordID"));
		// The plan's last day starts the book again.
		SharedPreferencesUtils.put(app, "learn_data", 9);
		SharedPreferencesUtils.put(app, "last_wordID", 144);
		read(127, 153, "20240107");
		new LearnProgressCheck(app).check();
		assertEquals(1, pref("learn_data"));
		assertEquals(18, pref("last_wordID"));
	}

	@Test
	public void withoutSuperModeADonePlanPlansTheNextWordsUntilTheBookEnds() {
		SharedPreferencesUtils.put(app, "supermode", 0);
		ky.SuperMode_Close(18);
		read(1, 18, "20240105");
		new LearnProgressCheck(app).check();
		assertEquals(2, pref("learn_data"));
		assertEquals(36, pref("last_wordID"));
		assertEquals("2", sql("select LEARN_DATA from word_record where ID=36"));
		assertEquals("", sql("select LEARN_DATA from word_record where ID=37"));
		// The end of the book starts it again.
		SharedPreferencesUtils.put(app, "last_wordID", 153);
		read(1, 36, "20240106");
		new LearnProgressCheck(app).check();
		assertEquals(1, pref("learn_data"));
		assertEquals(18, pref("last_wordID"));
		// A plan of another size starts it again with a first day of that size.
		SharedPreferencesUtils.put(app, "plan_words", 27);
		SharedPreferencesUtils.put(app, "last_wordID", 153);
		new LearnProgressCheck(app).check();
		assertEquals(27, pref("last_wordID"));
		assertEquals("1", sql("select LEARN_DATA from word_record where ID=27"));
	}
}
