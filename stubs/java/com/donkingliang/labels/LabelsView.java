// Stand-in for the LabelsView library (not served by any registry): labels as child TextViews that wrap into rows.
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.List;

public class LabelsView extends ViewGroup {
	public interface LabelTextProvider<T> {
		CharSequence getLabelText(TextView label, int position, T data);
	}

	public interface OnLabelClickListener {
		void onLabelClick(TextView label, Object data, int position);
	}

	private OnLabelClickListener clickListener;

	public LabelsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
		removeAllViews();
		for (int i = 0; i < labels.size(); i++) {
			final TextView label = new TextView(getContext());
			final T data = labels.get(i);
			final int position = i;
			label.setPadding(16, 8, 16, 8);
			label.setTextColor(Color.BLACK);
			label.setBackgroundColor(Color.LTGRAY);
			label.setText(provider.getLabelText(label, i, data));
			label.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (clickListener != null) clickListener.onLabelClick(label, data, position);
				}
			});
			addView(label);
		}
	}

	public void setSelects(int... positions) {
		for (int p : positions) {
			View label = getChildAt(p);
			if (label != null) {
				label.setSelected(true);
				label.setBackgroundColor(Color.rgb(255, 204, 0));
			}
		}
	}

	public void clearAllSelect() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(false);
			getChildAt(i).setBackgroundColor(Color.LTGRAY);
		}
	}

	public void setOnLabelClickListener(OnLabelClickListener l) {
		clickListener = l;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int width = MeasureSpec.getSize(widthSpec), x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			c.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
			if (x > 0 && x + c.getMeasuredWidth() > width) {
				x = 0;
				y += rowHeight + 8;
				rowHeight = 0;
			}
			x += c.getMeasuredWidth() + 8;
			rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(y + rowHeight, heightSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l, x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			if (x > 0 && x + c.getMeasuredWidth() > width) {
				x = 0;
				y += rowHeight + 8;
				rowHeight = 0;
			}
			c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
			x += c.getMeasuredWidth() + 8;
			rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
		}
	}
}
