package com.qualazo.my_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义View基类 使用其他自定义View可以继承此类
 */
public abstract class BaseView extends View {

    /**
     * 绘制用的线程类
     */
    private control thread;

    /**
     * 带布局文件的构造方法
     * @param context
     * @param attrs
     */
    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context) {
        super(context);
    }

    @Override
    protected final void onDraw(Canvas canvas) {

        // The first draw only starts the control thread and paints nothing; every later draw is
        // handed to drawsub.
        if (thread == null) {
            thread = new control();
            thread.start();
        } else {
            drawsub(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The control thread ends with the view; a draw after attaching again starts a new one.
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    /**
     * 主要绘制函数
     * @param canvas
     */
    protected abstract void drawsub(Canvas canvas);

    /**
     * 在绘制开始时即会执行一次
     */
    protected abstract void init();

    /**
     * 绘制处理的计算类
     */
    protected abstract void move();

    /**
     * 绘制用的线程类
     */
    public class control extends Thread {

        @Override
        public void run() {
            // init runs once on this thread; after that each pass calls move, requests a redraw,
            // then waits about 30 ms, until the view is detached.
            init();
            while (true) {
                move();
                // postInvalidate is used because this loop runs off the UI thread.
                postInvalidate();
                try {
                    sleep(30);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
