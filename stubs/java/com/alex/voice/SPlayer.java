// Stand-in for the com.alex.voice player/downloader (not served by any registry): downloads for real with HttpURLConnection.
package com.alex.voice;

import android.app.Application;

public class SPlayer {
	public static Application app;

	public static void init(Application application) {
		app = application;
	}
}
