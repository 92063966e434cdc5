package com.qualazo.tool;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

/**
 * 搜索框的联想列表：每行一个 TextView，显示游标的 words 列（游标由调用方的 FilterQueryProvider 给出）。
 */
public class AutoCompleteAdapter extends CursorAdapter {
	public AutoCompleteAdapter(Context context) {
		super(context, null, 0);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view).setText(convertToString(cursor));
	}

	@Override
	public CharSequence convertToString(Cursor cursor) {
		return cursor == null ? "" : cursor.getString(cursor.getColumnIndexOrThrow("words"));
	}
}
