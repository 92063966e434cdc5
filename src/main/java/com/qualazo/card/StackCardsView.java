package com.qualazo.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片堆：最上面一张跟手拖动，拖过 0.4 个卡片或快速甩出就飞走，然后通知监听者；其余卡片缩小叠在下面。
 * 方向按位：1 左，2 右，4 上，8 下。
 */
public class StackCardsView extends FrameLayout {
	private static final int LEFT = 1, RIGHT = 2, UP = 4, DOWN = 8;
	private static final int MAX_VISIBLE = 3;
	private final int itemWidth, itemHeight, touchSlop;
	private final float flingSpeed;
	private CardAdapter mAdapter;
	private final List<OnCardSwipedListener> listeners = new ArrayList<>();
	private final List<ImageCardItem> shownItems = new ArrayList<>();  // 与子 View 同序
	private View cover;
	private boolean dragging, flying, pending;
	private float downX, downY;
	private VelocityTracker velocity;

	public interface OnCardSwipedListener {
		void onCardDismiss(int direction);

		void onCardScrolled(View view, float progress, int direction);
	}

	public StackCardsView(Context context, AttributeSet attrs, int defStyleAttr, int itemWidth, int itemHeight) {
		super(context, attrs, defStyleAttr);
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		flingSpeed = 1000 * context.getResources().getDisplayMetrics().density;
	}

	public void addOnCardSwipedListener(OnCardSwipedListener listener) {
		listeners.add(listener);
	}

	public void setAdapter(CardAdapter adapter) {
		mAdapter = adapter;
		adapter.mView = this;
		onDataChanged();
	}

	/** 重新摆放前几张卡片；卡片正在动时推迟到静止后。 */
	void onDataChanged() {
		if (dragging || flying) {
			pending = true;
			return;
		}
		pending = false;
		List<View> oldViews = new ArrayList<>();
		for (int i = 0; i < getChildCount(); i++) {
			oldViews.add(getChildAt(i));
		}
		List<ImageCardItem> oldItems = new ArrayList<>(shownItems);
		removeAllViews();
		shownItems.clear();
		int n = Math.min(MAX_VISIBLE, mAdapter.getCount());
		for (int i = n - 1; i >= 0; i--) {
			ImageCardItem item = mAdapter.getmItems().get(i);
			int k = oldItems.indexOf(item);
			View v;
			if (k >= 0) {
				oldItems.remove(k);
				v = oldViews.remove(k);
				v.animate().cancel();
			} else {
				v = mAdapter.getView(i, null, this);
			}
			v.setTranslationX(0);
			v.setRotation(0);
			v.setScaleX(1 - 0.06f * i);
			v.setScaleY(1 - 0.06f * i);
			v.setTranslationY(0.06f * i * itemHeight);
			addView(v, new LayoutParams(itemWidth, itemHeight, Gravity.CENTER));
			shownItems.add(item);
		}
		cover = n > 0 ? getChildAt(n - 1) : null;
	}

	/** 让最上面的卡片朝 direction 飞走，与滑走的结果相同。 */
	public void removeCover(int direction) {
		if (cover != null && !flying && !dragging) {
			flyOut(direction);
		}
	}

	private ImageCardItem coverItem() {
		return shownItems.get(shownItems.size() - 1);
	}

	private static int direction(float dx, float dy) {
		if (Math.abs(dx) >= Math.abs(dy)) {
			return dx < 0 ? LEFT : RIGHT;
		}
		return dy < 0 ? UP : DOWN;
	}

	private void flyOut(final int direction) {
		flying = true;
		final View v = cover;
		float w = getWidth() + itemWidth, h = getHeight() + itemHeight;
		int rot = coverItem().maxRotation;
		ViewPropertyAnimator a = v.animate().setDuration(300);
		if (direction == LEFT) {
			a.translationX(-w).rotation(-rot);
		} else if (direction == RIGHT) {
			a.translationX(w).rotation(rot);
		} else {
			a.translationY(direction == UP ? -h : h);
		}
		a.setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				v.animate().setListener(null);
				flying = false;
				for (OnCardSwipedListener l : new ArrayList<>(listeners)) {
					l.onCardDismiss(direction);
				}
				if (pending) {
					onDataChanged();
				}
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (cover == null || flying) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			if (velocity != null) {
				velocity.recycle();
			}
			velocity = VelocityTracker.obtain();
			velocity.addMovement(ev);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			return Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (cover == null || flying) {
			return false;
		}
		if (velocity == null) {
			velocity = VelocityTracker.obtain();
		}
		velocity.addMovement(ev);
		ImageCardItem item = coverItem();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!dragging) {
					cover.animate().cancel();
					dragging = true;
				}
				float dx = ev.getX() - downX, dy = ev.getY() - downY;
				if ((item.swipeDir & (dx < 0 ? LEFT : RIGHT)) == 0) {
					dx = 0;
				}
				if ((item.swipeDir & (dy < 0 ? UP : DOWN)) == 0) {
					dy = 0;
				}
				cover.setTranslationX(dx);
				cover.setTranslationY(dy);
				cover.setRotation(item.maxRotation * dx / itemWidth);
				float progress = Math.min(1f, Math.max(Math.abs(dx) / (0.4f * itemWidth), Math.abs(dy) / (0.4f * itemHeight)));
				for (OnCardSwipedListener l : listeners) {
					l.onCardScrolled(cover, progress, direction(dx, dy));
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				velocity.computeCurrentVelocity(1000);
				float vx = velocity.getXVelocity(), vy = velocity.getYVelocity();
				velocity.recycle();
				velocity = null;
				float tx = cover.getTranslationX(), ty = cover.getTranslationY();
				int dir = direction(tx, ty);
				boolean far = Math.abs(tx) > 0.4f * itemWidth || Math.abs(ty) > 0.4f * itemHeight;
				boolean fast = item.fastDismissAllowed && Math.hypot(vx, vy) > flingSpeed && vx * tx + vy * ty > 0;
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && (tx != 0 || ty != 0) && (far || fast)
						&& (item.dismissDir & dir) != 0) {
					flyOut(dir);
				} else if (pending) {
					onDataChanged();
				} else {
					cover.animate().translationX(0).translationY(0).rotation(0).setDuration(200).setListener(null);
				}
				return true;
		}
		return false;
	}
}
