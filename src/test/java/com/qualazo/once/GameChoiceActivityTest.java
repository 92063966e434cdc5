package com.qualazo.once;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.qualazo.AppTest;
import com.qualazo.game.rat.RatMainActivity;
import com.qualazo.game.snake.SnakeMainActivity;
import com.qualazo.my_views.ChoiceDialog;
import com.qualazo.once.tw.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameChoiceActivityTest {
	/** The text of the last MyToastUtils toast (a custom view). */
	static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString();
	}

	@Test
	public void startLearningGamesOpensRatAndSnakeWithTheLessonOthersAnswerAndNoAdBlocks() throws Exception {
		CenterActivityFull c = DetailsActivityTest.centre();
		c.findViewById(R.id.mainStart_full).performClick();
		ChoiceDialog choice = ReflectionHelpers.getField(c, "choicedialog");
		choice.getContentView().findViewById(R.id.choicegame).performClick();
		Intent intent = AppTest.nextActivity();
		assertEquals(GameChoiceActivity.class.getName(), intent.getComponent().getClassName());

		for (Object[] game : new Object[][] {{R.id.shumodel, RatMainActivity.class}, {R.id.shemodel, SnakeMainActivity.class}}) {
			GameChoiceActivity g = DetailsActivityTest.open(GameChoiceActivity.class, intent);
			AppTest.run(1000);
			assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
			assertNull(AppTest.nextActivity());
			g.findViewById((int) game[0]).performClick();
			Intent started = AppTest.nextActivity();
			assertEquals(((Class<?>) game[1]).getName(), started.getComponent().getClassName());
			for (String key : new String[] {"level", "now", "todaydata"}) {
				assertEquals(intent.getStringExtra(key), started.getStringExtra(key));
			}
			assertEquals(intent.getIntExtra("whichstate", 9), started.getIntExtra("whichstate", 8));
			assertEquals(intent.getIntExtra("all_is_ok", 9), started.getIntExtra("all_is_ok", 8));
			assertTrue(g.isFinishing());
			if (game[1] == SnakeMainActivity.class) {
				g.findViewById(R.id.humodel).performClick();
				assertEquals("游戏开发中", toast());
				g.findViewById(R.id.helpme).performClick();
				AppTest.run(500);
				assertEquals("感谢您的支持 ^_^", toast());
			}
		}
	}
}
