/*
 * Plays the tigerstartmusic raw resource on a loop while this started service runs. onStart builds
 * the player only when none exists, so repeated start requests don't stack players.
 */
package com.qualazo.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.qualazo.once.tw.R;

public class TigerStartMusicServer extends Service {
	private MediaPlayer mediaPlayer;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		if(mediaPlayer==null){
			mediaPlayer = MediaPlayer.create(this, R.raw.tigerstartmusic);
			mediaPlayer.setLooping(true);
			mediaPlayer.start();
			mediaPlayer.setVolume((float)2.5, (float)2.5);
		}
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mediaPlayer.stop();
		mediaPlayer.release();
		// Clearing the field lets a later onStart create a fresh player.
		mediaPlayer = null;

    }	
	
}
