package com.qualazo.tool;

import java.util.Random;

/**
 * 0 到 n-1 的随机排列（不重复）。
 */
public class RandomArray {
	public int[] creat_RandomArray(int n) {
		int[] a = new int[n];
		Random random = new Random();
		for (int i = 0; i < n; i++) {
			int j = random.nextInt(i + 1);
			a[i] = a[j];
			a[j] = i;
		}
		return a;
	}
}
