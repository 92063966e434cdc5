/*
 * Plain data holder for one vocabulary entry; CenterDao also reuses its id and three text fields
 * to carry a group key and totals from aggregate queries.
 */
package com.qualazo.DB_WR_Util;

public class Word {

	private int id;
	private int real_data;
	private int right_time;
	private int error_time;
	/**
	 * Not set by the eight-argument constructor, so it stays 0 unless setIs_ok is called.
	 */
	private int is_ok;
	private int learn_data;
	private String english;
	private String ps;
	private String mean;
	private String sentence_en;
	private String sentence_cn;
	
	/**
	 * Held as text; CenterDao stores either "0" or a number turned into a string here.
	 */
	private String is_choiced;
	public Word() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getEnglish() {
		return english;
	}

	public void setEnglish(String english) {
		this.english = english;
	}

	public String getPs() {
		return ps;
	}

	public void setPs(String ps) {
		this.ps = ps;
	}

	public String getmean() {
		return mean;
	}

	public void setmean(String mean) {
		this.mean = mean;
	}

	public int getRight_time() {
		return right_time;
	}

	public void setRight_time(int right_time) {
		this.right_time = right_time;
	}

	public int getError_time() {
		return error_time;
	}

	public void setError_time(int error_time) {
		this.error_time = error_time;
	}

	public int getIs_ok() {
		return is_ok;
	}

	public void setIs_ok(int is_ok) {
		this.is_ok = is_ok;
	}
	public int getlearn_data() {
		return learn_data;
	}

	public void setlearn_data(int learn_data) {
		this.learn_data = learn_data;
	}

	public int getReal_data() {
		return real_data;
	}

	public void setReal_data(int real_data) {
		this.real_data = real_data;
	}

	public String getSentence_en() {
		return sentence_en;
	}

	public void setSentence_en(String sentence_en) {
		this.sentence_en = sentence_en;
	}

	public String getSentence_cn() {
		return sentence_cn;
	}

	public void setSentence_cn(String sentence_cn) {
		this.sentence_cn = sentence_cn;
	}

	public String getIs_choiced() {
		return is_choiced;
	}

	public void setIs_choiced(String is_choiced) {
		this.is_choiced = is_choiced;
	}

	/**
	 * The fifth parameter fills learn_data; is_ok, real_data and both sentence fields keep their
	 * defaults of 0 or null.
	 */
	public Word(int id, String english, String ps, String mean,
		 int learn_data, int right_time, int error_time, String is_choiced) {
		super();
		this.id = id;
		this.english = english;
		this.ps = ps;
		this.mean = mean;
		this.learn_data = learn_data;
		this.right_time = right_time;
		this.error_time = error_time;
		this.is_choiced = is_choiced;
	}



	/**
	 * Includes only id, mean and learn_data, so two Words differing in other fields print alike.
	 */
	@Override
	public String toString() {
		return "Word [id=" + id + ", mean=" + mean + ", learn_data="
				+ learn_data + "]";
	}


}
