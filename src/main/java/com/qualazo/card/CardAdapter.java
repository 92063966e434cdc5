package com.qualazo.card;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * StackCardsView 的数据：ImageCardItem 列表，第 0 项是最上面的卡片。
 */
public class CardAdapter {
	private List<ImageCardItem> mItems = new ArrayList<>();
	StackCardsView mView;

	public void appendItems(List<ImageCardItem> items) {
		mItems.addAll(items);
		notifyChanged();
	}

	public void remove(int position) {
		mItems.remove(position);
		notifyChanged();
	}

	public int getCount() {
		return mItems.size();
	}

	public List<ImageCardItem> getmItems() {
		return mItems;
	}

	public String getword() {
		return mItems.isEmpty() ? null : mItems.get(0).getword();
	}

	public int getid() {
		return mItems.isEmpty() ? 0 : mItems.get(0).getid();
	}

	View getView(int position, View convertView, ViewGroup parent) {
		return mItems.get(position).getView(convertView, parent);
	}

	private void notifyChanged() {
		if (mView != null) {
			mView.onDataChanged();
		}
	}
}
