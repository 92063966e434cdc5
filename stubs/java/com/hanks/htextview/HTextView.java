// Stand-in for the HTextView library (not served by any registry): a TextView that animates new text in.
package com.hanks.htextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

public class HTextView extends TextView {
	private HTextViewType type;

	public HTextView(Context context) {
		super(context);
	}

	public HTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAnimateType(HTextViewType type) {
		this.type = type;
	}

	public void animateText(CharSequence text) {
		setText(text);
		if (type == HTextViewType.SCALE) {
			ScaleAnimation a = new ScaleAnimation(0.3f, 1f, 0.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			a.setDuration(300);
			startAnimation(a);
		}
	}
}
