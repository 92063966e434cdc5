package com.qualazo.my_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 锁屏单词格子的 ImageView, tag 保存选中状态
 */
public class EasyImage extends ImageView {

	public EasyImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
