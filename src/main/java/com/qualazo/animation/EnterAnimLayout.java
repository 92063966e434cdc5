package com.qualazo.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * 变为可见时内容从下方淡入的布局
 */
public class EnterAnimLayout extends FrameLayout {

	public EnterAnimLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setVisibility(int visibility) {
		boolean enter = visibility == VISIBLE && getVisibility() != VISIBLE;
		super.setVisibility(visibility);
		if (enter) {
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(new AlphaAnimation(0f, 1f));
			set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 0));
			set.setDuration(500);
			startAnimation(set);
		}
	}
}
