package com.qualazo.once;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.qualazo.AppTest;
import com.qualazo.DB_WR_Util.Word;
import com.qualazo.card.ImageCardItem;
import com.qualazo.card.StackCardsView;
import com.qualazo.once.tw.R;
import com.qualazo.stubs.PictureServer;
import com.qualazo.tool.GetPicLearnList;
import com.qualazo.tool.GetPlanInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
	final Application app = AppTest.app();

	/**
	 * Starts a screen as AppTest.start does, with frames paused (the centre screen's title colour animator never ends)
	 * and the window shown as the system shows it (the host's window session leaves the app window invisible).
	 */
	public static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
		ShadowChoreographer.setPaused(true);
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		AppTest.run(100);
		c.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		AppTest.run(300);
		return c.windowFocusChanged(true).get();
	}

	/** A new user's first start, then the full centre screen it opens. */
	public static CenterActivityFull centre() throws Exception {
		CenterActivityFull c = open(CenterActivityFull.class, AppTest.firstStart());
		AppTest.run(2000);
		return c;
	}

	public static void pictures() throws Exception {
		PictureServer.start(AppTest.app().getString(R.string.net_address));
	}

	@Before
	public void reset() {
		DetailsActivity.PicList = new ArrayList<>();
	}

	static StackCardsView cards(DetailsActivity d) {
		return ReflectionHelpers.getField(d, "detailscards");
	}

	static View top(DetailsActivity d) {
		return cards(d).getChildAt(cards(d).getChildCount() - 1);
	}

	static String topWord(DetailsActivity d) {
		return ((TextView) top(d).findViewById(R.id.label)).getText().toString();
	}

	static Bitmap background(DetailsActivity d) {
		Drawable b = ((ImageView) d.findViewById(R.id.details_image)).getDrawable();
		return b instanceof BitmapDrawable ? ((BitmapDrawable) b).getBitmap() : null;
	}

	static Intent details(String now, Word word, int whichstate) {
		return new Intent(AppTest.app(), DetailsActivity.class).putExtra("now", now).putExtra("word", word.getEnglish())
				.putExtra("todaydata", new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date())).putExtra("whichstate", whichstate).putExtra("position", 0);
	}

	static String spoken() {
		return shadowOf(DetailsActivity.mTextToSpeech).getLastSpokenText();
	}

	@Test
	public void pictureTapOpensTheWordsCardsThatSwipeAwaySpeakAndShowPictures() throws Exception {
		pictures();
		app.getSharedPreferences("thsre", 0).edit().putInt("whichpics", 0).commit();
		CenterActivityFull c = centre();
		ListView list = c.findViewById(R.id.centerlist);
		list.getAdapter().getView(2, null, list).findViewById(R.id.list_pic).performClick();
		Intent intent = AppTest.nextActivity();
		String word = intent.getStringExtra("word");
		String next = new GetPicLearnList(app).getlearnlist("   now℃", 0, 0).get(3).getEnglish();

		DetailsActivity d = open(DetailsActivity.class, intent);
		assertEquals(word, topWord(d));
		assertEquals(word, spoken());
		AppTest.until(() -> background(d) != null);
		assertNotNull(background(d));
		ImageView picture = top(d).findViewById(R.id.image);
		AppTest.until(() -> picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 64);
		assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

		StackCardsView cards = cards(d);
		float x = cards.getWidth() / 2f, y = cards.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - i * x / 2, y, 0));
		}
		cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 2 * x, y, 0));
		AppTest.run(1000);
		assertEquals(next, topWord(d));
		assertEquals(next, spoken());
	}

	@Test
	public void movedAndStaleCardsLeaveTheKnownStackUntilItIsEmpty() throws Exception {
		AppTest.firstStart();
		String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
		GetPlanInfo plan = new GetPlanInfo(app);
		List<Word> known = new ArrayList<>(new GetPicLearnList(app).getlearnlist("   now℃", -1, 0));
		assertTrue(known.size() >= 5);
		DetailsActivity d = open(DetailsActivity.class, details("   now℃", known.get(0), -1));
		assertEquals(known.get(0).getEnglish(), topWord(d));

		plan.getDAO().export_right("" + known.get(1).getId(), today);
		plan.getDAO().export_right("" + known.get(2).getId(), today);
		top(d).findViewById(R.id.move).performClick();
		AppTest.run(1000);
		assertEquals("已将单词标记为陌生", ShadowToast.getTextOfLatestToast());
		assertTrue(plan.getOldDAO().getWordIsOk(known.get(0).getId()) < 1);
		assertEquals(known.get(3).getEnglish(), topWord(d));
		List<ImageCardItem> items = ((com.qualazo.card.CardAdapter) ReflectionHelpers.getField(d, "mAdapter")).getmItems();
		for (Object item : items) {
			// Cards from the first fill and from the refill speak through one engine.
			assertSame(ReflectionHelpers.getField(items.get(0), "mTextToSpeech"), ReflectionHelpers.getField(item, "mTextToSpeech"));
			String w = ((ImageCardItem) item).getword();
			assertFalse(w, w.equals(known.get(0).getEnglish()) || w.equals(known.get(1).getEnglish()) || w.equals(known.get(2).getEnglish()));
		}

		for (int i = 3; i < known.size(); i++) {
			assertEquals(known.get(i).getEnglish(), topWord(d));
			top(d).findViewById(R.id.move).performClick();
			AppTest.run(1000);
		}
		assertEquals(View.VISIBLE, d.findViewById(R.id.details_info).getVisibility());
		assertEquals("学海无涯苦作舟！", ((TextView) d.findViewById(R.id.details_info)).getText().toString());
		assertFalse(cards(d).isShown());
	}

	@Test
	public void backgroundPicturesLoadOffTheMainThreadOnOpenAndSwipe() throws Exception {
		AppTest.firstStart();
		pictures();
		app.getSharedPreferences("thsre", 0).edit().putInt("whichpics", 0).commit();
		final boolean[] onMain = {false};
		ImageLoader.getInstance().destroy();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(app).imageDownloader(new BaseImageDownloader(app) {
			@Override
			public InputStream getStream(String uri, Object extra) throws IOException {
				onMain[0] |= Looper.myLooper() == Looper.getMainLooper();
				return super.getStream(uri, extra);
			}
		}).build());
		try {
			DetailsActivity d = open(DetailsActivity.class, details("   now℃", new GetPicLearnList(app).getlearnlist("   now℃", -1, 0).get(0), -1));
			AppTest.until(() -> background(d) != null);
			Bitmap first = background(d);
			assertNotNull(first);
			top(d).findViewById(R.id.move).performClick();
			AppTest.until(() -> background(d) != first);
			assertNotNull(background(d));
			assertNotSame(first, background(d));
			assertFalse("a picture was loaded on the main thread", onMain[0]);
		} finally {
			ImageLoader.getInstance().destroy();
		}
	}

	@Test
	public void aRefillPastTheEndOfTheShrunkenListStartsAtItsHead() throws Exception {
		AppTest.firstStart();
		String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
		GetPlanInfo plan = new GetPlanInfo(app);
		List<Word> unknown = new ArrayList<>(new GetPicLearnList(app).getlearnlist("   周列表℃", 1, 0));
		assertTrue(unknown.size() >= 140);
		DetailsActivity d = open(DetailsActivity.class, details("   周列表℃", unknown.get(0), 1));
		com.qualazo.card.CardAdapter adapter = ReflectionHelpers.getField(d, "mAdapter");
		// Cards 1..9 learned elsewhere and card 0 moved: the refill takes the next 18, 18..35 of the 133 left.
		for (int i = 1; i < 10; i++) {
			plan.getDAO().export_error("" + unknown.get(i).getId(), today);
		}
		top(d).findViewById(R.id.move).performClick();
		AppTest.run(1000);
		assertEquals(unknown.get(10).getEnglish(), topWord(d));
		assertEquals(26, adapter.getCount());
		// All but the last 20 learned: the next refill starts past the end of the 20 left.
		for (int i = 11; i < unknown.size() - 20; i++) {
			plan.getDAO().export_error("" + unknown.get(i).getId(), today);
		}
		top(d).findViewById(R.id.move).performClick();
		AppTest.run(1000);
		assertEquals(unknown.get(unknown.size() - 20).getEnglish(), topWord(d));
		assertEquals(18, adapter.getCount());
	}
}
