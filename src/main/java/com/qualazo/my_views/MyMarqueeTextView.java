package com.qualazo.my_views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 不需要焦点即可滚动的跑马灯 TextView
 */
public class MyMarqueeTextView extends TextView {

	public MyMarqueeTextView(Context context) {
		super(context);
		setSingleLine();
		marquee();
	}

	public MyMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		marquee();
	}

	private void marquee() {
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
