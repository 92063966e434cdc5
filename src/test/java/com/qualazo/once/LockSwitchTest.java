package com.qualazo.once;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import androidx.viewpager.widget.ViewPager;
import com.qualazo.AppTest;
import com.qualazo.my_views.LastInfoDialog;
import com.qualazo.once.tw.R;
import com.qualazo.service.InnerService;
import com.qualazo.service.StartLockService;
import com.qualazo.tool.AppPrefs;
import com.qualazo.tool.SharedPreferencesUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/** The lock switch in settings (HomeActivity), its first-time intro and the other lock switches. */
@RunWith(RobolectricTestRunner.class)
public class LockSwitchTest {
	final Application app = AppTest.app();

	HomeActivity settings() throws Exception {
		AppTest.firstStart();
		ShadowSettings.setCanDrawOverlays(true);
		HomeActivity home = AppTest.start(HomeActivity.class, new Intent(app, HomeActivity.class)).get();
		services(true);
		services(false);
		while (AppTest.nextActivity() != null) {}
		return home;
	}

	/** Class names of the services started (or stopped) since the last call. */
	List<String> services(boolean started) {
		List<String> names = new ArrayList<>();
		for (Intent i; (i = started ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStoppedService()) != null;) {
			names.add(i.getComponent().getClassName());
		}
		return names;
	}

	List<String> both = List.of(StartLockService.class.getName(), InnerService.class.getName());

	int[] lockKeys() {
		return new int[] {(int) SharedPreferencesUtils.get(app, "is_lock", -1), AppPrefs.getSharedInt(app, "suo", -1)};
	}

	@Test
	public void firstLockOnShowsIntroWhoseStartOpensLockScreen() throws Exception {
		HomeActivity home = settings();
		((Switch) home.findViewById(R.id.switch1)).performClick();
		LastInfoDialog info = ReflectionHelpers.getField(home, "lastinfodialog");
		assertTrue(info.isShowing());
		assertEquals(0, lockKeys()[0]);
		info.getContentView().findViewById(R.id.yes_last).performClick();
		assertEquals(1, lockKeys()[0]);
		assertEquals(1, lockKeys()[1]);
		Intent intro = AppTest.nextActivity();
		assertEquals(WelcomeLockActivity.class.getName(), intro.getComponent().getClassName());

		WelcomeLockActivity welcome = AppTest.start(WelcomeLockActivity.class, intro).get();
		services(true);
		((ViewPager) welcome.findViewById(R.id.welcome_pager)).setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		View start = welcome.findViewById(R.id.imageView1);
		assertEquals(View.VISIBLE, start.getVisibility());
		for (int action : new int[] {ACTION_DOWN, ACTION_UP}) start.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
		assertEquals(both, services(true));
		assertEquals(MainActivity.class.getName(), AppTest.nextActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void lockSwitchStoresBothKeysAndStartsOrStopsServicesOtherSwitchesStoreTheirs() throws Exception {
		HomeActivity home = settings();
		SharedPreferencesUtils.put(app, "frist_lock", 1);
		Switch lock = home.findViewById(R.id.switch1), shake = home.findViewById(R.id.switch4), compatible = home.findViewById(R.id.switch5);
		lock.performClick();
		assertEquals(1, lockKeys()[0]);
		assertEquals(1, lockKeys()[1]);
		assertEquals(both, services(true));
		assertEquals(MainActivity.class.getName(), AppTest.nextActivity().getComponent().getClassName());

		shake.performClick();
		assertEquals(0, (int) SharedPreferencesUtils.get(app, "is_quickly_unlock", -1));
		compatible.performClick();
		assertEquals(1, (int) SharedPreferencesUtils.get(app, "is_compatible", -1));

		services(false);
		lock.performClick();
		assertEquals(0, lockKeys()[0]);
		assertEquals(0, lockKeys()[1]);
		assertEquals(both, services(false));
		assertTrue(services(true).isEmpty());
		// Compatible mode needs the lock on.
		compatible.performClick();
		compatible.performClick();
		assertFalse(compatible.isChecked());
		assertEquals(0, (int) SharedPreferencesUtils.get(app, "is_compatible", -1));

		// Before the first lock, "no" in the intro dialog turns the switch back off.
		SharedPreferencesUtils.put(app, "frist_lock", 0);
		lock.performClick();
		LastInfoDialog info = ReflectionHelpers.getField(home, "lastinfodialog");
		info.getContentView().findViewById(R.id.no_last).performClick();
		assertFalse(lock.isChecked());
		assertEquals(0, lockKeys()[0]);
		assertEquals(0, lockKeys()[1]);
		assertNull(AppTest.nextActivity());
	}

	@Test
	public void withoutOverlayGrantLockOnOpensOverlaySettingsOnceAndFocusChangesNone() throws Exception {
		HomeActivity home = settings();
		SharedPreferencesUtils.put(app, "frist_lock", 1);
		ShadowSettings.setCanDrawOverlays(false);
		((Switch) home.findViewById(R.id.switch1)).performClick();
		home.onWindowFocusChanged(false);
		home.onWindowFocusChanged(true);
		int overlaySettings = 0;
		for (Intent i; (i = AppTest.nextActivity()) != null;) {
			if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(i.getAction())) overlaySettings++;
		}
		assertEquals(1, overlaySettings);
	}
}
