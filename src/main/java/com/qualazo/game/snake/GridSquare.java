package com.qualazo.game.snake;

import android.graphics.Color;

/**
 * 棋盘上的一个格子：类型（GameType）决定填充色，食物格还带单词。
 */
public class GridSquare
{
	// 按 GameType 编号 0..12 排列的颜色
	private static final int[] COLORS = {Color.WHITE, 0xFFFFE082, 0xFFFFE082, 0xFFFFAB91, 0xFFFFE082,
			0xFF1B5E20, 0xFF388E3C, 0xFFC62828, 0xFF3949AB, 0xFF00838F, 0xFF6A1B9A, 0xFF5D4037, 0xFFFF8F00};
	private int type;
	private int wordid;
	private String word = "";
	private String mean = "";

	public GridSquare(int type)
	{
		this.type = type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getColor()
	{
		return COLORS[type];
	}

	public int getWordid()
	{
		return wordid;
	}

	public void setWordid(int wordid)
	{
		this.wordid = wordid;
	}

	public String getWord()
	{
		return word;
	}

	public void setWord(String word)
	{
		this.word = word;
	}

	public String getMean()
	{
		return mean;
	}

	public void setMean(String mean)
	{
		this.mean = mean;
	}
}
