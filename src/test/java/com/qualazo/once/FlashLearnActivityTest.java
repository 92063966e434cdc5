package com.qualazo.once;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.qualazo.AppTest;
import com.qualazo.my_views.WebViewActivity;
import com.qualazo.once.tw.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlashLearnActivityTest {
	/** Started from the host (nothing in the app starts it) with the extras its code reads, as the README's start command does. */
	@Test
	public void wordsFollowAtTheSetPacePauseAndPlayAndLookUpOnTheWeb() throws Exception {
		AppTest.firstStart();
		Intent intent = new Intent(AppTest.app(), FlashLearnActivity.class).putExtra("whichstate", 0).putExtra("all_is_ok", 0).putExtra("todaydata", "20261217");
		FlashLearnActivity a = AppTest.start(FlashLearnActivity.class, intent).get();
		TextView jindu = a.findViewById(R.id.jindu), word = a.findViewById(R.id.thewordflash);
		PictureLearnTest.expect(() -> jindu.getText().toString().equals("Ⅰ正序:[1 / 18]"));
		assertEquals("apple", word.getText().toString());
		assertTrue(((TextView) a.findViewById(R.id.wangzhenshiyi)).getText().toString().contains("苹果"));

		// each word stays for the set display time (4 s), then the next follows
		AppTest.run(3000);
		assertEquals("Ⅰ正序:[1 / 18]", jindu.getText().toString());
		PictureLearnTest.expect(() -> jindu.getText().toString().equals("Ⅰ正序:[2 / 18]"));
		assertEquals("book", word.getText().toString());
		AppTest.run(3000);
		assertEquals("book", word.getText().toString());

		// pause holds the word; play goes on at the same pace
		a.findViewById(R.id.play).performClick();
		AppTest.run(8000);
		assertEquals("Ⅰ正序:[2 / 18]", jindu.getText().toString());
		a.findViewById(R.id.play).performClick();
		PictureLearnTest.expect(() -> jindu.getText().toString().equals("Ⅰ正序:[3 / 18]"));
		AppTest.run(3000);
		assertEquals("Ⅰ正序:[3 / 18]", jindu.getText().toString());

		a.findViewById(R.id.tishi).performClick();
		Intent web = AppTest.nextActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("https://fanyi.baidu.com/?aldtype=16047#zh/en/" + word.getText(), web.getStringExtra("url"));
	}

	/** A list with no words (the review list on the first day) opens, and the section ends with the exit question. */
	@Test
	public void anEmptyListEndsTheSection() throws Exception {
		AppTest.firstStart();
		FlashLearnActivity.readlist.clear();
		Intent intent = new Intent(AppTest.app(), FlashLearnActivity.class).putExtra("now", "   复习列表℃").putExtra("whichstate", 1).putExtra("todaydata", "20261217");
		FlashLearnActivity a = AppTest.start(FlashLearnActivity.class, intent).get();
		PictureLearnTest.expect(() -> a.exitdialog.isShowing());
		assertEquals("已完成当前小节学习，\n是否退出?", ((TextView) a.exitdialog.getContentView().findViewById(R.id.exitmessage)).getText().toString());
	}
}
