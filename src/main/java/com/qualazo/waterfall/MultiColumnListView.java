package com.qualazo.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 多列图片列表 (瀑布流); 列数取自布局的 numColumns 或 setcolumn
 */
public class MultiColumnListView extends GridView {

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setcolumn(int columns) {
		setNumColumns(columns);
	}

	/**
	 * CenterActivityFull 在工作线程里设置适配器, 所以交给界面线程执行
	 */
	@Override
	public void setAdapter(final ListAdapter adapter) {
		post(new Runnable() {
			@Override
			public void run() {
				MultiColumnListView.super.setAdapter(adapter);
			}
		});
	}
}
