package com.qualazo.tool;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.qualazo.once.tw.R;

/**
 * Process-wide full-screen overlay shown through WindowManager. isLocked tracks whether lock()
 * considers the view added.
 */
public class LockLayer {
    private static LockLayer mLockLayer;
    private boolean isLocked;
    private WindowManager mWindowManager;
    private View mLockView;

    private Context mContext;
    static WindowManager.LayoutParams wmParamsall = null;
    SharedPreferencesUtils appconfig;
    int is_compatible = 0;
    int is_change_text = 0;

    public LockLayer(Context context) {
        mContext = context;
        init();
    }

    /**
     * Only the first caller's context is kept; later contexts are ignored.
     */
    public static synchronized LockLayer getInstance(Context context) {
        if(mLockLayer == null) {
            mLockLayer = new LockLayer(context);
        }
        return mLockLayer;
    }

    ImageView openlock;

    private void init() {

        openlock = new ImageView(mContext);
        openlock.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.
                MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        openlock.setScaleType(ImageView.ScaleType.FIT_XY);
        openlock.setImageResource(R.drawable.open_lock);

        // Read once at construction; later preference changes are not seen.
        is_compatible = (int) SharedPreferencesUtils.get(mContext, "is_compatible", 0);
        is_change_text = (int) SharedPreferencesUtils.get(mContext, "is_change_text", 0);

        isLocked = false;

        mWindowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context
                .WINDOW_SERVICE);

        wmParamsall = new WindowManager.LayoutParams();
        if(Build.VERSION.SDK_INT >= 26) {
            wmParamsall.type = 2038;     //TYPE_APPLICATION_OVERLAY
        } else {

            wmParamsall.type = 2003;     //TYPE_SYSTEM_ALERT
        }

        // From API 28, the overlay also extends into the display cutout on the short edges.
        if(Build.VERSION.SDK_INT >= 28) { // Android 9.0以上
            WindowManager.LayoutParams lps = wmParamsall;
            lps.layoutInDisplayCutoutMode = WindowManager.LayoutParams
                    .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        wmParamsall.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        wmParamsall.x = 0; //相对于gravity
        wmParamsall.y = 0; //相对于gravity
        wmParamsall.format = 1;
        wmParamsall.width = wmParamsall.MATCH_PARENT;
        wmParamsall.height = wmParamsall.MATCH_PARENT;
        wmParamsall.flags = -2058807549;
    }

    /**
     * Adds the view only when one was set and it is not yet shown. isLocked becomes true even
     * without a view.
     */
    public synchronized void lock() {
        if(mLockView != null && !isLocked) {
            mWindowManager.addView(mLockView, wmParamsall);
        }
        isLocked = true;
    }

    /**
     * Removes the view only while locked. Always reports true.
     */
    public synchronized Boolean unlock() {
        if(mWindowManager != null && isLocked) {
            mWindowManager.removeView(mLockView);
        }
        isLocked = false;
        return true;
    }

    /**
     * Re-adds the view when not locked, but does not set isLocked.
     */
    public synchronized void update() {
        if(mLockView != null && !isLocked) {
            mWindowManager.addView(mLockView, wmParamsall);
        }
    }

    public synchronized void setLockView(View view) {
        mLockView = view;
    }

    /**
     * 1 unlocks; any other value re-shows the view through update().
     */
    public void phoneTime(int zhuangtai) {
        if(zhuangtai == 1) {
            unlock();
        } else {
            update();
        }
    }
}
