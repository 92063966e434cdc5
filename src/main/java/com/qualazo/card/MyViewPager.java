/*
 * Extends ViewPager so that paging can be switched on or off at runtime. While off, the pager
 * neither intercepts nor consumes any touch event.
 */
package com.qualazo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

//自定义view，添加滚动方式
public class MyViewPager extends ViewPager {
    /**
     * Defaults to false, so paging stays off until setScrollable(true) is called.
     */
    private boolean mScrollAble;//是否允许滚动

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        if (mScrollAble != scrollable) {
            this.mScrollAble = scrollable;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false lets child views keep the gesture, because the pager never takes it
        // over.
        if (!mScrollAble) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mScrollAble) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
