// Stand-in for the wavelib library (not served by any registry): keeps a WaveView moving while it is shown.
package com.giftedcat.wavelib.utils;

import com.giftedcat.wavelib.view.WaveView;

public class WaveUtil {
	public void showWaveData(final WaveView view) {
		view.postDelayed(new Runnable() {
			public void run() {
				view.shift(0.2f);
				if (view.isAttachedToWindow()) view.postDelayed(this, 50);
			}
		}, 50);
	}
}
