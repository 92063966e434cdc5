/*
 * Contract for a card-stack touch helper: it intercepts and handles touch events, removes the
 * cover and reacts when children change or are appended.
 */
package com.qualazo.card;

import android.view.MotionEvent;

public interface ISwipeTouchHelper {

    boolean isCoverIdle();

    void removeCover(int paramInt);

    boolean onTouchEvent(MotionEvent event);

    boolean onInterceptTouchEvent(MotionEvent event);

    void onChildChanged();

    void onChildAppend();
}
