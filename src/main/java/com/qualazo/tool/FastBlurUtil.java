package com.qualazo.tool;

import android.graphics.Bitmap;

/**
 * 模糊图片：缩小 scale 倍后做盒式模糊，再放回原尺寸。
 */
public class FastBlurUtil {
	public static Bitmap toBlur(Bitmap src, int scale) {
		if (src == null) {
			return null;
		}
		int w = Math.max(1, src.getWidth() / scale), h = Math.max(1, src.getHeight() / scale);
		Bitmap small = Bitmap.createScaledBitmap(src, w, h, true);
		int[] pix = new int[w * h];
		small.getPixels(pix, 0, w, 0, 0, w, h);
		pix = blur(blur(pix, w, h, 1, w), w, h, w, 1);
		Bitmap out = Bitmap.createBitmap(pix, w, h, Bitmap.Config.ARGB_8888);
		return Bitmap.createScaledBitmap(out, src.getWidth(), src.getHeight(), true);
	}

	// 沿一个方向求半径 2 的平均：step 为相邻像素的下标差，line 为相邻行的下标差
	static int[] blur(int[] in, int w, int h, int step, int line) {
		int r = 2, len = step == 1 ? w : h, lines = step == 1 ? h : w;
		int[] out = new int[in.length];
		for (int l = 0; l < lines; l++) {
			int base = l * line;
			for (int i = 0; i < len; i++) {
				int a = 0, rr = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
					int c = in[base + k * step];
					a += c >>> 24;
					rr += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				out[base + i * step] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | b / n;
			}
		}
		return out;
	}
}
