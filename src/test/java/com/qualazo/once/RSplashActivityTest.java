package com.qualazo.once;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import com.qualazo.AppTest;
import com.qualazo.my_views.FristDialog;
import com.qualazo.once.tw.R;
import com.qualazo.tool.SharedPreferencesUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RSplashActivityTest {
	@Test
	public void firstStartAgreesCopiesDatabasesPlansAndOpensCentre() throws Exception {
		Application app = AppTest.app();
		AppTest.grantPermissions();
		RSplashActivity splash = AppTest.start(RSplashActivity.class, new Intent()).get();
		FristDialog agreement = ReflectionHelpers.getField(splash, "fristdialog");
		assertTrue(agreement.isShowing());
		agreement.getContentView().findViewById(R.id.fristyes).performClick();
		AppTest.until(() -> (int) SharedPreferencesUtils.get(app, "supermode", 0) == 1);
		AppTest.run(3000);
		for (int name : new int[] {R.string.ky, R.string.sl, R.string.gk, R.string.zk, R.string.all, R.string.thepic, R.string.thepic2, R.string.thepiclandscape}) {
			assertTrue(app.getDatabasePath(app.getString(name)).exists());
		}
		assertTrue(splash.isFinishing());
		assertEquals(CenterActivityFull.class.getName(), AppTest.nextActivity().getComponent().getClassName());
	}
}
