/*
 * Callback contract for a RecyclerView swipe: progress by offset, completion with the item, and
 * reset.
 */
package com.qualazo.my_views;

import androidx.recyclerview.widget.RecyclerView;

public interface OnSwipeListener<T> {

    void onSwiped(RecyclerView.ViewHolder viewHolder, T link, int pos);

    void onSwiping(RecyclerView.ViewHolder viewHolder, float dx, int pos);

    void onSwipedClear();
}
