package com.qualazo.tool;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 让控件动起来：以中心为原点来回缩放，一直重复。
 */
public class StartAnimation {
	public static void dongqilai(View view, float fromX, float toX, float fromY, float toY) {
		ScaleAnimation scaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		scaleAnimation.setRepeatMode(Animation.REVERSE);
		scaleAnimation.setDuration(700);
		view.startAnimation(scaleAnimation);
	}
}
