/*
 * ImageView that measures as a square whose side equals the width its parent allows.
 */
package com.qualazo.my_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形 自定义ImageView
 */
public class InfoImageView extends ImageView {

    public InfoImageView(Context context) {
        super(context);
    }

    public InfoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 使宽度充满 高度随将其转为为宽度的正方形
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED, so a
        // parent offering up to 1080 wide yields width 1080 here.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // Both specs become EXACTLY that width, so super measures 1080 by 1080 whatever height the
        // parent offered.
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
