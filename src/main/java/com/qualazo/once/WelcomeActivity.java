package com.qualazo.once;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qualazo.my_views.WelcomeFragment;
import com.qualazo.once.tw.R;

/**
 * Welcome pages on a version's first run (opened by RSplashActivity); the start image on the last
 * page opens CenterActivityFull, which marks the first start done.
 */
public class WelcomeActivity extends FragmentActivity {
	int[] imgs = {R.drawable.help1, R.drawable.help2, R.drawable.helpja, R.drawable.help3};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_activity_main);
		final LinearLayout director = (LinearLayout) findViewById(R.id.director);
		final ImageView start = (ImageView) findViewById(R.id.imageView1);
		start.setImageResource(R.drawable.help33);
		start.setVisibility(View.INVISIBLE);
		ViewPager welcome = (ViewPager) findViewById(R.id.welcome_pager);
		welcome.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int i) {
				WelcomeFragment welcomeFragment = new WelcomeFragment();
				welcomeFragment.setImg(imgs[i]);
				return welcomeFragment;
			}

			@Override
			public int getCount() {
				return imgs.length;
			}
		});
		welcome.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int page) {
				start.setVisibility(page == imgs.length - 1 ? View.VISIBLE : View.INVISIBLE);
				for (int i = 0; i < director.getChildCount(); i++) {
					director.getChildAt(i).setBackgroundResource(i == page ? R.drawable.pageindicator_on : R.drawable.pageindicator_off);
				}
			}
		});
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WelcomeActivity.this, CenterActivityFull.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				finish();
			}
		});
	}
}
