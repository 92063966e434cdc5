/*
 * Shows a four-page image walkthrough in a ViewPager with a page indicator and a start button that
 * appears only on the last page. Releasing that button checks the overlay permission, restarts the
 * lock services when the "is_lock" setting is 1, opens MainActivity and then finishes. A broadcast
 * with action "android.intent.killwelcome" also closes the screen; its receiver is registered in
 * onResume and unregistered in finish. On Android 8.0 with a translucent or floating theme,
 * reflection clears the orientation from the manifest and orientation requests are ignored. Back
 * and Home are consumed, while volume keys get the default handling.
 */
package com.qualazo.once;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qualazo.my_views.WelcomeFragment;
import com.qualazo.once.tw.R;
import com.qualazo.service.InnerService;
import com.qualazo.service.StartLockService;
import com.qualazo.tool.CrashHandler;
import com.qualazo.tool.MyToastUtils;
import com.qualazo.tool.SharedPreferencesUtils;
import com.qualazo.yixing.NotchScreenManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class WelcomeLockActivity extends FragmentActivity{
	ViewPager welcome = null;// 引入视图
	LinearLayout directorLayout = null;
	Context context;
	/**
	 * Drawable IDs of the walkthrough pages; the list's size is the pager's page count, and each
	 * index is one page.
	 */
	List<Integer> imgs = null;
	ImageView start;
	/**
	 * Created in onCreate, registered in onResume and unregistered in finish; when the kill
	 * broadcast arrives it calls finish itself.
	 */
	private BroadcastReceiver broadcastReceiverlock;
	Intent startLockIntent,startCenterIntent;
	// 判断是否使用刘海屏
	private NotchScreenManager notchScreenManager = NotchScreenManager.getInstance();
	SharedPreferencesUtils appconfig;
	SoundPool soundPool;
	ProgressBar welprogressBar;

	
	@Override
	public void finish() {
		// In the shown code every path that closes this screen goes through finish, so the
		// receiver is released here before teardown.
		unregisterReceiver(broadcastReceiverlock);
		super.finish();
	}

	// 通过反射判断当前窗口是否为半透明或浮动窗口
	private boolean isTranslucentOrFloating() {
		// Defaults to false, so any reflection failure such as a missing hidden class or method
		// counts as opaque.
		boolean isTranslucentOrFloating = false;
		try {
			// Reads the internal Window styleable array so the theme's window attributes resolve
			// into the TypedArray that the hidden ActivityInfo check expects.
			int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
			final TypedArray ta = obtainStyledAttributes(styleableRes);
			Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
			m.setAccessible(true);
			// The hidden method is static, hence the null receiver; it reports whether the theme
			// makes the window translucent or floating.
			isTranslucentOrFloating = (boolean) m.invoke(null, ta);
			m.setAccessible(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isTranslucentOrFloating;
	}

	/**
	 * Sets the private ActivityInfo's screenOrientation to -1 (unspecified), so a fixed
	 * orientation from the manifest is dropped; returns false when the field can't be reached.
	 */
	private boolean fixOrientation() {
		try {
			Field field = Activity.class.getDeclaredField("mActivityInfo");
			field.setAccessible(true);
			ActivityInfo o = (ActivityInfo) field.get(this);
			o.screenOrientation = -1;
			field.setAccessible(false);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// Android 8.0 rejects a fixed orientation for translucent or floating activities, so in
		// that case the request is silently dropped instead of being forwarded.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
			return;
		}
		super.setRequestedOrientation(requestedOrientation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must run before super.onCreate, where the framework checks the requested
		// orientation against the translucent theme.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			if (isTranslucentOrFloating()) {
				fixOrientation();
			}
		}
		super.onCreate(savedInstanceState);
		context=this;
		// 收到广播后关闭本界面
		broadcastReceiverlock = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				finish();
			}
		};
		CrashHandler.getInstance().init(this);



		// At most one sound plays at a time, routed to the voice-call stream.
		soundPool = new SoundPool(1, AudioManager.STREAM_VOICE_CALL, 4);
		//将声音资源加载到音池
		soundPool.load(this, R.raw.yao, 1);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int xdp = dm.heightPixels;
		// The order here is the page order; index 3 is the last page, which onPageSelected ties to
		// the start button.
		imgs = new ArrayList<Integer>();
		imgs.add(R.drawable.help1);
		imgs.add(R.drawable.help2);
		imgs.add(R.drawable.helpja);
		imgs.add(R.drawable.help3);

		// The layout must be set before the notch setup and the findViewById calls below.
		setContentView(R.layout.welcome_activity_main);
		// 判断是否使用刘海屏
		notchScreenManager.setDisplayInNotch(this);

		startLockIntent=new Intent(this,MainActivity.class);
		startCenterIntent=new Intent(this,CenterActivityFull.class);
		startCenterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		welcome = (ViewPager) findViewById(R.id.welcome_pager);//实例化ViewPage控件
		// The adapter builds one WelcomeFragment for each entry in imgs.
		welcome.setAdapter(new pagerAdapter(getSupportFragmentManager()));
		welcome.setOnPageChangeListener(new pageChangeListener());
		directorLayout = (LinearLayout) findViewById(R.id.director);
		directorLayout.setVisibility(View.VISIBLE);
		welprogressBar = (ProgressBar) findViewById(R.id.welprogressBar);
		start = (ImageView) findViewById(R.id.imageView1);
		// help33 is the released look and help32 the pressed look; the touch listener swaps
		// between them.
		start.setImageResource(R.drawable.help33);
		start.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming ACTION_DOWN is what lets this view receive the matching ACTION_UP.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					start.setImageResource(R.drawable.help32);
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					welprogressBar.setVisibility(View.VISIBLE);
					MyToastUtils.showinfo(v.getContext(),"请开启悬浮窗权限",Toast.LENGTH_SHORT,0);
					start.setImageResource(R.drawable.help33);
					
					
					// On Android 6.0+ without overlay permission, checkPermission opens the
					// settings screen and returns false, so nothing else happens on this touch;
					// the user must press again after granting.
					if (checkPermission()) {
						Intent itinstlock = new Intent(v.getContext(), StartLockService.class);
						itinstlock.setAction(Intent.ACTION_BOOT_COMPLETED);
						Intent inlock = new Intent(v.getContext(), InnerService.class);

						// Both services are stopped first and started again only when "is_lock" is
						// 1, so a running pair is restarted and both stay stopped when locking is
						// off.
						WelcomeLockActivity.this.stopService(itinstlock);
						WelcomeLockActivity.this.stopService(inlock);
						if ((Integer) appconfig.get(v.getContext(), "is_lock", 0) == 1) {
							WelcomeLockActivity.this.startService(itinstlock);
							WelcomeLockActivity.this.startService(inlock);
						}
						// This only checks the manifest's requested permissions, not whether the
						// user granted them; checkPermission already checked the actual grant.
						if (hasPermission(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
							startActivity(startLockIntent);
							MyToastUtils.showinfo(v.getContext(),"请开启悬浮窗权限",Toast.LENGTH_SHORT,0);
							try {
								// Waits 520 ms on the calling thread before finishing; an
								// interrupt also leads to finish.
								Thread.sleep(520);
								finish();
							} catch (InterruptedException e) {
								e.printStackTrace();
								finish();
							}

						} else {
							MyToastUtils.showinfo(v.getContext(),"请开启悬浮窗权限",Toast.LENGTH_SHORT,0);
							// Opens this app's details screen, then starts the same screen for
							// result with request code 1234, and finally starts MainActivity.
							getAppDetailSettingIntent(context);
							Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
							startActivityForResult(localIntent, 1234);
							startActivity(startLockIntent);
							try {
								Thread.sleep(520);
								finish();
							} catch (InterruptedException e) {
								e.printStackTrace();
								finish();
							}
						}

					}

				}
				return true;
			}
		});
	}
	/**
	 * Uses the public details-settings action with a package URI on API 9 and above, and the
	 * legacy InstalledAppDetails component with a package-name extra on API 8 and below; either
	 * way it starts in a new task.
	 */
	private void getAppDetailSettingIntent(Context context) {
		Intent localIntent = new Intent();
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= 9) {
			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			localIntent.setData(Uri.fromParts("package", this.getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= 8) {
			localIntent.setAction(Intent.ACTION_VIEW);
			localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			localIntent.putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
		}
		startActivity(localIntent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Filter for the kill broadcast; receiving it leads to finish.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.killwelcome");
		registerReceiver(broadcastReceiverlock, filter);
	}

	/**
	 * Scans this package's requested permissions for an exact match; returns false on a null list,
	 * on a lookup failure, or when there is no match.
	 */
	public boolean hasPermission(String permission) {
		try {
			PackageInfo localPackageInfo = getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_PERMISSIONS);

			if (localPackageInfo.requestedPermissions != null)
				for (String str : localPackageInfo.requestedPermissions)
					if (str.equals(permission))
						return true;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume and mute keys keep the default handling; Back and Home return true, so they are
		// consumed and do nothing here.
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				return super.onKeyDown(keyCode, event);
			case KeyEvent.KEYCODE_VOLUME_UP:
				return super.onKeyDown(keyCode, event);
			case KeyEvent.KEYCODE_VOLUME_MUTE:
				return super.onKeyDown(keyCode, event);
			case KeyEvent.KEYCODE_MUTE:
				return super.onKeyDown(keyCode, event);
			case KeyEvent.KEYCODE_HOME:
			case KeyEvent.KEYCODE_BACK:
				return true;
			// These key codes return false, so they are reported as unhandled.
			case 5:
			case 17:
			case 63:
				return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem runs only
	 * when a page's fragment is not already there.
	 */
	class pagerAdapter extends FragmentPagerAdapter {
		public pagerAdapter(FragmentManager fm){
			super(fm);
		}

		@Override
		public Fragment getItem(int i){
			WelcomeFragment welcomeFragment=new WelcomeFragment();
			// i stays within 0 to getCount()-1, so imgs.get(i) is in range.
			welcomeFragment.setImg(imgs.get(i));  // 传递新的图片
			return welcomeFragment;
		}

		@Override
		public int getCount(){
			return imgs.size();
		}
	}

	class pageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int page){
			int count = directorLayout.getChildCount();
			// Page 3 is the last of the four images; the start button shows only there and hides
			// again if the user swipes back.
			if(page==3){
				start.setVisibility(View.VISIBLE);
			}else{
				start.setVisibility(View.INVISIBLE);
			}
			// Each indicator child is taken as the ImageView for the page of the same index; for
			// example, page 2 with four dots gives off, off, on, off.
			for (int i = 0; i < count; ++i) {
				ImageView imgView = (ImageView) directorLayout.getChildAt(i);
				if (i == page) {
					imgView.setBackgroundResource(R.drawable.pageindicator_on);
				} else {
					imgView.setBackgroundResource(R.drawable.pageindicator_off);
				}
			}
		}

		@Override
		public void onPageScrolled(int position,float positionOffset,int positionOffsetPixels){
		}

		@Override
		public void onPageScrollStateChanged(int state){
		}
	}

	/**
	 * Returns true below Android 6.0; on 6.0+ it returns true only if the app can draw overlays,
	 * and otherwise opens the overlay-permission screen with request code 10 and returns false.
	 */
	public boolean checkPermission() {
		//6.0动态权限

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!Settings.canDrawOverlays(this)) {
				Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
						Uri.parse("package:" + getPackageName()));
				startActivityForResult(intent,10);
				return false;
			}
		} else {
			return true;
		}
		return true;
	}
}
