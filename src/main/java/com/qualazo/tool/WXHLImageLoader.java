package com.qualazo.tool;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * 交给 ImageLoaderApplication 里初始化的 ImageLoader 加载图片。
 */
public class WXHLImageLoader {
	ImageLoader loader = ImageLoader.getInstance();

	public void displayImage(String uri, ImageView imageView) {
		loader.displayImage(uri, imageView);
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
		loader.displayImage(uri, imageView, options);
	}

	public void displayImage(String uri, DisplayImageOptions options, ImageView imageView, ImageLoadingListener listener) {
		loader.displayImage(uri, imageView, options, listener);
	}

	public void displayImage(String uri, DisplayImageOptions options, ImageView imageView, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
		loader.displayImage(uri, imageView, options, listener, progressListener);
	}

	public void loadImage(String uri, ImageLoadingListener listener) {
		loader.loadImage(uri, listener);
	}
}
