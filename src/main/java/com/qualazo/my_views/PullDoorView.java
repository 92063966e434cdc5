package com.qualazo.my_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 锁屏上可以上拉打开的"门"
 */
public class PullDoorView extends FrameLayout {

	private final Scroller scroller;

	public PullDoorView(Context context, int color) {
		super(context);
		scroller = new Scroller(context);
		setBackgroundColor(color);
	}

	public PullDoorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	/**
	 * 没有动画在进行时返回 true, 门可以被拖动
	 */
	public boolean go() {
		return scroller.isFinished();
	}

	public void startBounceAnim(int startY, int dy, int duration) {
		scroller.startScroll(0, startY, 0, dy, duration);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}
