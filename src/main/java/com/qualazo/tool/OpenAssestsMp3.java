package com.qualazo.tool;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;

/**
 * 读单词：先放 assets 中的 <单词>.mp3，没有时用传入的 TTS 朗读。
 */
public class OpenAssestsMp3 {
	public static void openAssestsMp3(Context context, String word, TextToSpeech tts) {
		try {
			AssetFileDescriptor afd = context.getAssets().openFd(word + ".mp3");
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.prepare();
			player.start();
		} catch (Exception e) {
			if (tts != null) {
				tts.speak(word, TextToSpeech.QUEUE_FLUSH, null, word);
			}
		}
	}
}
