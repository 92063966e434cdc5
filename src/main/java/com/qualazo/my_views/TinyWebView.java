package com.qualazo.my_views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 开启 JavaScript 和 DOM 存储的 WebView
 */
public class TinyWebView extends WebView {

	public TinyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
	}
}
