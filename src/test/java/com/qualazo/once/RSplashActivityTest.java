package com.qualazo.once;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import com.qualazo.AppTest;
import com.qualazo.once.tw.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RSplashActivityTest {
	@Test
	public void firstStartAgreesCopiesDatabasesPlansAndOpensCentre() throws Exception {
		Application app = AppTest.app();
		Intent next = AppTest.firstStart();
		for (int name : new int[] {R.string.ky, R.string.sl, R.string.gk, R.string.zk, R.string.all, R.string.thepic, R.string.thepic2, R.string.thepiclandscape}) {
			assertTrue(app.getDatabasePath(app.getString(name)).exists());
		}
		assertEquals(CenterActivityFull.class.getName(), next.getComponent().getClassName());
	}
}
