package com.qualazo.once;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.qualazo.AppTest;
import com.qualazo.DB_WR_Util.Word;
import com.qualazo.once.tw.R;
import com.qualazo.tool.GetWordListInfo;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PinxieLearnActivityTest {
	/** The spelling lists and counters are static and outlive a test. */
	@Before
	public void reset() {
		for (String list : new String[] {"LearnWordListbak", "ErrorWordList", "RightWordList", "therequiredWordcutList"}) {
			ReflectionHelpers.setStaticField(GetWordListInfo.class, list, new ArrayList<Word>());
		}
		ReflectionHelpers.setStaticField(GetWordListInfo.class, "loopmark", 1);
		ReflectionHelpers.setStaticField(GetWordListInfo.class, "endpiont", 4);
	}

	static List<Word> cutPieces() {
		return ReflectionHelpers.getStaticField(GetWordListInfo.class, "therequiredWordcutList");
	}

	/** Taps the three tiles that spell the current word, in order. */
	static void spell(String word) {
		View[] tiles = PinxieLearnActivity.pinxieci;
		for (View x : tiles) for (View y : tiles) for (View z : tiles) {
			if (x != y && y != z && x != z && word.equals("" + x.getTag() + y.getTag() + z.getTag())) {
				for (View tile : new View[] {x, y, z}) {
					tile.performClick();
					shadowOf(Looper.getMainLooper()).idle();
				}
				return;
			}
		}
		throw new AssertionError("no tiles spell " + word);
	}

	/** Started from the host (nothing in the app starts it) with the extras its code reads, as the README's start command does. */
	@Test
	public void spellsTheWordFromNineTilesRightAndWrongRecorded() throws Exception {
		AppTest.firstStart();
		Intent intent = new Intent(AppTest.app(), PinxieLearnActivity.class).putExtra("whichstate", 0).putExtra("all_is_ok", 0)
				.putExtra("todaydata", "20261217").putExtra("level", "第1天");
		PinxieLearnActivity a = AppTest.start(PinxieLearnActivity.class, intent).get();
		TextView meaning = a.findViewById(R.id.chinese_text), spelled = a.findViewById(R.id.pinxie_text), next = a.findViewById(R.id.start_next);
		PictureLearnTest.expect(() -> meaning.getText().length() > 0);
		Word w = PinxieLearnActivity.getwordlistinfo.getNowword();
		assertEquals(w.getmean(), meaning.getText().toString());
		for (View tile : PinxieLearnActivity.pinxieci) {
			assertFalse(tile.getTag().toString().isEmpty());
		}

		// a tile that does not continue the word is wrong
		for (View tile : PinxieLearnActivity.pinxieci) {
			if (!w.getEnglish().startsWith(tile.getTag().toString())) {
				tile.performClick();
				break;
			}
		}
		AppTest.run(200);
		assertEquals("选错了", spelled.getText().toString());
		int error = PictureLearnTest.record(w.getId())[1];
		spell(w.getEnglish());
		AppTest.run(200);
		assertEquals(w.getEnglish(), spelled.getText().toString());
		assertEquals("下一个", next.getText().toString());
		PictureLearnTest.expect(() -> PictureLearnTest.record(w.getId())[1] == error + 1);

		// the next word spelled at once is right
		next.performClick();
		PictureLearnTest.expect(() -> PinxieLearnActivity.getwordlistinfo.getNowword() != w && !meaning.getText().toString().equals(w.getmean()));
		Word w2 = PinxieLearnActivity.getwordlistinfo.getNowword();
		int right = PictureLearnTest.record(w2.getId())[0];
		spell(w2.getEnglish());
		PictureLearnTest.expect(() -> PictureLearnTest.record(w2.getId())[0] == right + 1 && PictureLearnTest.record(w2.getId())[2] == 20261217);
	}

	/** A tile tapped before the words are shown is ignored; the words then show as usual. */
	@Test
	public void aTileTappedBeforeTheWordsAreShownIsIgnored() throws Exception {
		AppTest.firstStart();
		PinxieLearnActivity.shifoupinwan = 0; // a fresh start: onDestroy ends the process
		Intent intent = new Intent(AppTest.app(), PinxieLearnActivity.class).putExtra("whichstate", 0).putExtra("all_is_ok", 0)
				.putExtra("todaydata", "20261217").putExtra("level", "第1天");
		Robolectric.buildActivity(PinxieLearnActivity.class, intent).create();
		PinxieLearnActivity.pinxieci[0].performClick();
		assertTrue(PinxieLearnActivity.pinxieci[0].isClickable());
		PictureLearnTest.expect(() -> PinxieLearnActivity.pinxieci[0].getTag() != null);
	}

	@Test
	public void everyWordIsCutIntoThreePiecesThatSpellIt() {
		GetWordListInfo info = new GetWordListInfo(new Intent());
		for (String w : new String[] {"go", "cat", "apple", "umbrella"}) {
			cutPieces().clear();
			info.getcutlist(w);
			List<Word> p = cutPieces();
			assertEquals(3, p.size());
			assertEquals(w, p.get(0).getEnglish() + p.get(1).getEnglish() + (w.length() == 2 ? "" : p.get(2).getEnglish()));
			for (Word piece : p) {
				assertTrue(w, !piece.getEnglish().isEmpty() && w.contains(piece.getEnglish()));
			}
		}
	}

	@Test
	public void aNewSessionOffersOnlyItsOwnWords() {
		List<Word> words = new ArrayList<>();
		for (String w : new String[] {"cat", "dog", "pig", "go", "apple", "umbrella"}) words.add(new Word(words.size() + 1, w, "", w, 1, 0, 0, "0"));
		for (List<Word> session : List.of(words.subList(0, 3), words.subList(3, 6))) {
			ReflectionHelpers.setStaticField(GetWordListInfo.class, "LearnWordList", new ArrayList<>(session));
			GetWordListInfo info = new GetWordListInfo(new Intent());
			info.getNextWord();
			assertTrue(session.containsAll(info.getLearnWordListbak()));
		}
	}
}
