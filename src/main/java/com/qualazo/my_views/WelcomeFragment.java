/*
 * Single welcome page that shows one image, whose resource id is given through setImg before
 * display and saved in instance state so it survives recreation.
 */
package com.qualazo.my_views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.qualazo.once.tw.R;

public class WelcomeFragment extends Fragment {
	View view = null;
	int imgId;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A recreated fragment starts with imgId at 0, so the saved id is restored; the current
		// value is kept if the key is absent.
		if (savedInstanceState != null) {
			imgId = savedInstanceState.getInt("imgId", imgId);
		}
		view = inflater.inflate(R.layout.welcome_fragment, null);
		ImageView wImg = (ImageView)view.findViewById(R.id.welcome_Img);
		// An imgId of 0 clears the background instead of setting an image.
		wImg.setBackgroundResource(imgId);
		return view;
		
	}
	/**
	 * Must be called before the view is created, because onCreateView reads imgId only once.
	 */
	public void setImg(int resId){
		imgId = resId;
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("imgId", imgId);
	}
}
