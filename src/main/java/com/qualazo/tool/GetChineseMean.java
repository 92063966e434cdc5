package com.qualazo.tool;

/**
 * 只留释义中的中文：词性、英文等换成"；"分隔。
 */
public class GetChineseMean {
	public static String getonlychinese(String mean) {
		return mean.replaceAll("[^\\u4e00-\\u9fa5，、；]+", "；")
				.replaceAll("[，、；]*；[，、；]*", "；")
				.replaceAll("^；|；$", "");
	}
}
