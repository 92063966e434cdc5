/*
 * Reads and updates a SQLite vocabulary database for a spaced-review word learner, where each
 * public method opens the database through the helper, runs its queries and closes it again. Words
 * live in word_id, meanings and example sentences in word_meaning, and per-word progress (chosen
 * mark, right and wrong counts, score IS_OK, read flag, assigned learn day, week and month) in
 * word_record, while day_record, thepic and Note serve the daily rows, picture links and the
 * notebook search. The screen-building path is getShowWordArray or getRawWordArray: they reset the
 * shared counters, load today's and review words into instance lists through todayword and
 * oldword, and copy them into fixed-size arrays with readtoarray. For the raw path, readwordofmark
 * then randomly picks nine words not yet chosen today into raw_Word. Because shownum,
 * showwordarray and raw_Word are static, every instance writes the same buffers.
 */
package com.qualazo.DB_WR_Util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualazo.tool.RandomArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * No connection stays open between calls; the only long-lived state is the word lists, the copy
 * arrays and the counters described on the fields.
 */
public class WordDao {

	/**
	 * Scratch fields that the read loops overwrite for each row while they build Word objects;
	 * they carry nothing from one call to the next.
	 */
	String english;
	String mean;
	String sentence_en;
	String sentence_cn;
	String ps;
	int id;
	int is_choiced;
	int right_time;
	int error_time;
	int learn_data;
	int real_data;
	/**
	 * Supplies the handles; most methods ask it for a fresh one on each call and close that handle
	 * before returning.
	 */
	DataBaseHelper mOpenHelper;
	/**
	 * Number of filled rows in showwordarray, shared by all instances: the three get...Array
	 * builders reset it to 0, readtoarray advances it, getN reports it and readwordofmark sizes
	 * its ID buffer from it.
	 */
	static int shownum;
	
	/**
	 * Result lists filled by oldword, getoldword and todayword; the get...Array builders clear
	 * only todayWordList and oldWordList, so the right and error lists keep growing across
	 * getoldword calls.
	 */
	List<Word> oldWordList = new ArrayList<Word>();
	List<Word> olderrorList = new ArrayList<Word>();
	List<Word> oldrightList = new ArrayList<Word>();
	List<Word> todayWordList = new ArrayList<Word>();
	List<Word> centerWordListright = new ArrayList<Word>();
	List<Word> centerWordListerror = new ArrayList<Word>();
	List<Word> choiceWordOfDayList = new ArrayList<Word>();
	
	/**
	 * Count of review words copied by readtoarray with flag 0; rawwordset chooses review mode when
	 * it is above 1 and today-only mode otherwise.
	 */
	int oldnum = 0;
	
	
	/**
	 * Rows of four strings (ID, word, meaning, chosen mark) with 200 review, 300 combined and 100
	 * today rows; readtoarray indexes them directly, so a longer list raises
	 * ArrayIndexOutOfBoundsException.
	 */
	String[][] oldwordarray = new String[200][4];
	static String[][] showwordarray = new String[300][4];
	String[][] todaywordarray = new String[100][4];
	/**
	 * Nine picked words, each stored as word, meaning and ID text; it is returned by reference, so
	 * a later pick overwrites what an earlier caller holds.
	 */
	static String[][] raw_Word = new String[9][3];
	String dbname;
	
	/**
	 * bookname both builds the helper and is the name passed to openDataBase on every call.
	 */
	public WordDao(Context context, String bookname) {
		dbname = bookname;
		mOpenHelper = new DataBaseHelper(context, bookname);
	}
	
	/**
	 * Returns the ID of the last matching word_id row, or 0 when the word is absent or the
	 * database did not open; the word is bound as a parameter, so quotes in it need no escaping.
	 */
	public int getId(String word)
	{
		int result = 0;
		boolean isOpen = false;
		SQLiteDatabase db = null;
		db = mOpenHelper.openDataBase(dbname);

			isOpen = db.isOpen();
		if (isOpen) {
			// 查询
			String sql="select ID from word_id where WORD = ?;";
			Cursor cursor = db.rawQuery(sql, new String[]{word});
			if (cursor != null && (cursor.getCount() > 0)) {  
				while (cursor.moveToNext()) {
					result = cursor.getInt(0);
				}
			}
			// 游标使用完毕后一定要关闭，否则会出现“线程中有太多游标未关闭”的问题
			cursor.close();
			// 同时关闭数据库，防止造成内存泄漏
			db.close();
		} 
		return result;
	}
	
	/**
	 * Reads the stored score IS_OK, which the update methods keep at RIGHT-3*ERROR; a missing
	 * record also yields 0, so the result cannot tell it from a zero score.
	 */
	public int getWordIsOk(int Id)
	{
		int result = 0;
		boolean isOpen = false;
		SQLiteDatabase db = null;
		db = mOpenHelper.openDataBase(dbname);

			isOpen = db.isOpen();
		if (isOpen) {
			// 查询
			String sql="select IS_OK from word_record where  ID = "+Id+" ;";
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null && (cursor.getCount() > 0)) {  
				while (cursor.moveToNext()) {
					result = cursor.getInt(0);
				}
			}
			// 游标使用完毕后一定要关闭，否则会出现“线程中有太多游标未关闭”的问题
			cursor.close();
			// 同时关闭数据库，防止造成内存泄漏
			db.close();
		} 
		return result;
	}
	
	/**
	 * flag picks the grouping column: 7 or 8 search LEARN_WEEK, 9 searches LEARN_MONTH, anything
	 * else LEARN_DATA. n is spliced into the SQL and must be numeric text. The word of one record
	 * in that group is returned, or "picture" when the group is empty, because the subquery then
	 * gives null and matches no ID. Example: flag 9 with n "2" finds a word with LEARN_MONTH 2,
	 * which after SuperMode means learn days 29 to 56.
	 */
	public String getFristWord(int flag,String n)
	{
		String result = "picture";
		boolean isOpen = false;
		SQLiteDatabase db = null;
		String qword = "LEARN_DATA";
		
		if(flag==7||flag==8) qword = "LEARN_WEEK";
		if(flag==9) qword = "LEARN_MONTH";
		
		db = mOpenHelper.openDataBase(dbname);
		isOpen = db.isOpen();
		if (isOpen) {
			// 查询
			String sql="select WORD from word_id where ID = "
					+ "(select ID from word_record where "+qword+" = "+n+" limit 1);";
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null && (cursor.getCount() > 0)) {  
				while (cursor.moveToNext()) {
					result = cursor.getString(0);
				}
			}
			// 游标使用完毕后一定要关闭，否则会出现“线程中有太多游标未关闭”的问题
			cursor.close();
			// 同时关闭数据库，防止造成内存泄漏
			db.close();
		} 
		return result;
	}
	
	/**
	 * max() returns exactly one row even on an empty table, so the 100 default survives only when
	 * the database does not open.
	 */
	public int getPlanMaxday()
	{
		int result = 100;
		boolean isOpen = false;
		SQLiteDatabase db = null;
		db = mOpenHelper.openDataBase(dbname);

			isOpen = db.isOpen();
		if (isOpen) {
			// 查询
			String sql="select max(LEARN_DATA)  from  word_record;";
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null && (cursor.getCount() > 0)) {  
				while (cursor.moveToNext()) {
					result = cursor.getInt(0);
				}
			}
			// 游标使用完毕后一定要关闭，否则会出现“线程中有太多游标未关闭”的问题
			cursor.close();
			// 同时关闭数据库，防止造成内存泄漏
			db.close();
		} 
		return result;
	}
	
	/**
	 * Spreads every word after listid over learn days, ratio words per day, beginning on day
	 * fromday+1; integer division groups the IDs. Example with listid 100, ratio 20 and fromday 3:
	 * IDs 101 to 120 get day 4 and IDs 121 to 140 get day 5. The week and month columns are
	 * rebuilt for the whole table from LEARN_DATA, so they must follow the first update. In SQLite
	 * a ratio of 0 divides to null.
	 */
	public void SuperMode(int listid,int ratio,int fromday)
	{
		SQLiteDatabase db = mOpenHelper.openDataBase(dbname);
		if (db.isOpen()) {
			// 更新语句
			String sql="update word_record set LEARN_DATA = (ID -1-(?))/? + ? + 1 where ID>? ;";
			// 注意：bindArg的值对应sql中的占位符?,"111"用于占第一个位置的?，"222"用于占第二个位置的?
			Object bindArgs[] = { listid,ratio,fromday,listid };
			db.execSQL(sql, bindArgs);
			
			// Seven learn days make a week: days 1 to 7 give week 1 and day 8 gives week 2. Months
			// use 28 days, so day 29 starts month 2.
			sql = "update word_record set LEARN_WEEK = (1+(LEARN_DATA-1)/7);";
			db.execSQL(sql);
			sql = "update word_record set LEARN_MONTH = (1+(LEARN_DATA-1)/28);";
			db.execSQL(sql);
			// 关闭
			db.close();
		}
	}
	
	/**
	 * Undoes SuperMode for IDs above ID by nulling learn day, week and month; the condition is
	 * strict, so the record with ID itself keeps its values.
	 */
	public void SuperMode_Close(int ID)
	{
		SQLiteDatabase db = mOpenHelper.openDataBase(dbname);
		if (db.isOpen()) {
			// 更新语句
			String sql="update word_record set LEARN_DATA = null,LEARN_WEEK = null,LEARN_MONTH = null where ID>? ;";
			Object bindArgs[] = { ID };
			db.execSQL(sql, bindArgs);
			db.close();
		}
	}
	
	/**
	 * Returns column 1 of the last thepic row for the word; an empty or null address, or a
	 * database that did not open, falls back to a fixed image link, so the result is never empty.
	 */
	@SuppressWarnings("null")
	public String getpicaddress(String word)
	{
		String result = "";
		boolean isOpen = false;
		SQLiteDatabase db = null;
		db = mOpenHelper.openDataBase(dbname);

			isOpen = db.isOpen();
		if (isOpen) {
			// 查询
			Cursor cursor = db.rawQuery("select * from thepic where word = ? ;", new String[]{word});
			if (cursor != null && (cursor.getCount() > 0)) {  
				while (cursor.moveToNext()) {
					result = cursor.getString(1);
				}
			}
			// 游标使用完毕后一定要关闭，否则会出现“线程中有太多游标未关闭”的问题
			cursor.close();
			// 同时关闭数据库，防止造成内存泄漏
			db.close();
		} 
		
		if (result == null||result.equals("")) result = "https://tse4-mm.cn.bing.net/th/id/OIP-C.a8rN0bfdoRLuyT0bC06E_gHaNK?pid=ImgDet&rs=1";
		return result;
	}
	
	/**
	 * Counts read words (HAS_READ not 0) whose ID is above id, that is, the read part of the range
	 * SuperMode plans when given the same bound.
	 */
	public int getsupersum(int id)
	{
		int result = 0;
		boolean isOpen = false;
		SQLiteDatabase db = null;
		db = mOpenHelper.openDataBase(dbname);

			isOpen = db.isOpen();
		if (isOpen) {
			// 查询
			String sql="select count(1) from word_record where HAS_READ!=0 and ID>"+id+";";
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null && (cursor.getCount() > 0)) {  
				while (cursor.moveToNext()) {
					result = cursor.getInt(0);
				}
			}
			// 游标使用完毕后一定要关闭，否则会出现“线程中有太多游标未关闭”的问题
			cursor.close();
			// 同时关闭数据库，防止造成内存泄漏
			db.close();
		} 
		return result;
	}
	
	/**
	 * Counts read words with a positive score; with IS_OK = RIGHT-3*ERROR, 4 rights and 1 error
	 * (score 1) count, while 3 rights and 1 error (score 0) do not.
	 */
	public int getrightsum()
	{
		int result = 0;
		boolean isOpen = false;
		SQLiteDatabase db = null;
		db = mOpenHelper.openDataBase(dbname);

			isOpen = db.isOpen();
		if (isOpen) {
			// 查询
			String sql="select count(1) from word_record where HAS_READ!=0 and IS_OK>0;";
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null && (cursor.getCount() > 0)) {  
				while (cursor.moveToNext()) {
					result = cursor.getInt(0);
				}
			}
			// 游标使用完毕后一定要关闭，否则会出现“线程中有太多游标未关闭”的问题
			cursor.close();
			// 同时关闭数据库，防止造成内存泄漏
			db.close();
		} 
		return result;
	}
	
	/**
	 * Counts every word in word_id, read or not.
	 */
	public int getsum()
	{
		int result = 0;
		boolean isOpen = false;
		SQLiteDatabase db = null;
		db = mOpenHelper.openDataBase(dbname);

			isOpen = db.isOpen();
		if (isOpen) {
			// 查询
			String sql="select count(1) from word_id;";
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null && (cursor.getCount() > 0)) {  
				while (cursor.moveToNext()) {
					result = cursor.getInt(0);
				}
			}
			// 游标使用完毕后一定要关闭，否则会出现“线程中有太多游标未关闭”的问题
			cursor.close();
			// 同时关闭数据库，防止造成内存泄漏
			db.close();
		} 
		return result;
	}
	
	/**
	 * Appends one day_record row; getrainstate later reads the newest rows by ID and counts those
	 * whose IS_OK is below 1.
	 */
	public void day_record_insert(String key1,String key2) {
		SQLiteDatabase db = mOpenHelper.openDataBase(dbname);
		if (db.isOpen()) {
				String sql = "insert into day_record(IS_OK, REAL_DATA) values(?, ?);";
				Object bindArgs[] = { key1,key2 };
				db.execSQL(sql, bindArgs);
				db.close();
			}
		}
	
	/**
	 * Marks a Note entry by negating its positive _id, and search_markbook lists the negative
	 * ones; the _id>0 guard makes a second call do nothing instead of flipping the mark back.
	 */
	public void update_searchbook(String searchwords) {
		SQLiteDatabase db = mOpenHelper.openDataBase(dbname);
		if (db.isOpen()) {
				String sql = "update Note set _id = _id*-1 where _id>0 and words = ?;";
				Object bindArgs[] = { searchwords };
				db.execSQL(sql, bindArgs);
				db.close();
			}
		}
	
	/**
	 * Reverses the mark by turning a negative _id positive again; unmarked entries are left alone.
	 */
	public void remove_searchbook(String searchwords) {
		SQLiteDatabase db = mOpenHelper.openDataBase(dbname);
		if (db.isOpen()) {
				String sql = "update Note set _id = _id*-1 where _id<0 and words = ?;";
				Object bindArgs[] = { searchwords };
				db.execSQL(sql, bindArgs);
				db.close();
			}
		}
	
	/**
	 * ERROR is incremented before IS_OK is recomputed, so the score uses the new count. Example
	 * with RIGHT 4 and ERROR 1: ERROR becomes 2 and IS_OK becomes 4-6 = -2, so one wrong answer
	 * outweighs three right ones.
	 */
	public void update_error_time(String Id) {
		SQLiteDatabase db = mOpenHelper.openDataBase(dbname);
		if (db.isOpen()) {
			// 更新语句
			String sql="update word_record set ERROR = ERROR+1 where ID = ?;";
			// 注意：bindArg的值对应sql中的占位符?,"111"用于占第一个位置的?，"222"用于占第二个位置的?
			Object bindArgs[] = { Id };
			db.execSQL(sql, bindArgs);
			sql="update word_record set IS_OK =RIGHT-3*ERROR where ID = ?;";
			db.execSQL(sql, bindArgs);
			// 关闭
			db.close();
		}
	}
	
	/**
	 * Both statements resolve the ID through word_id, so an unknown word matches no record and
	 * nothing changes.
	 */
	public void update_error_time_by_word(String word) {
		SQLiteDatabase db = mOpenHelper.openDataBase(dbname);
		if (db.isOpen()) {
			// 更新语句
			String sql="update word_record set ERROR = ERROR+1 where ID =(select ID from word_id where WORD = ?);";
			// 注意：bindArg的值对应sql中的占位符?,"111"用于占第一个位置的?，"222"用于占第二个位置的?
			Object bindArgs[] = { word };
			db.execSQL(sql, bindArgs);
			sql = "update word_record set IS_OK = RIGHT-3*ERROR where ID =(select ID from word_id where WORD = ?);";
			db.execSQL(sql, bindArgs);
			// 关闭
			db.close();
		}
	}
	
	
	/**
	 * Same two-step order as update_error_time; RIGHT 2 with ERROR 1 becomes RIGHT 3 with IS_OK 0,
	 * which is still not above 0.
	 */
	public void update_right_time(String Id) {
		SQLiteDatabase db = mOpenHelper.openDataBase(dbname);
		if (db.isOpen()) {
			// 更新语句
			String sql="update word_record set RIGHT = RIGHT+1 where ID = ?;";
			// 注意：bindArg的值对应sql中的占位符?,"111"用于占第一个位置的?，"222"用于占第二个位置的?
			Object bindArgs[] = { Id };
			db.execSQL(sql, bindArgs);
			sql="update word_record set IS_OK =RIGHT-3*ERROR where ID = ?;";
			db.execSQL(sql, bindArgs);
			// 关闭
			db.close();
		}
	}
	
	/**
	 * Word-keyed form of update_right_time; the same one-element argument array feeds both
	 * statements.
	 */
	public void update_right_time_by_word(String word) {
		SQLiteDatabase db = mOpenHelper.openDataBase(dbname);
		if (db.isOpen()) {
			// 更新语句
			String sql="update word_record set RIGHT = RIGHT+1 where ID =(select ID from word_id where WORD = ?);";
			// 注意：bindArg的值对应sql中的占位符?,"111"用于占第一个位置的?，"222"用于占第二个位置的?
			Object bindArgs[] = { word };
			db.execSQL(sql, bindArgs);
			sql = "update word_record set IS_OK =RIGHT-3*ERROR where ID =(select ID from word_id where WORD = ?);";
			db.execSQL(sql, bindArgs);
			// 关闭
			db.close();
		}
	}
	
	
	
	/**
	 * The same argument array serves both statements, so HAS_READ receives the same value as
	 * IS_CHOICED. Passing today's yyyyMMdd date makes readwordofmark skip the word until the mark
	 * is reset.
	 */
	public void update_is_choiced(String time,String Id) {
		SQLiteDatabase db = mOpenHelper.openDataBase(dbname);
		if (db.isOpen()) {
			// 更新语句
			String sql="update word_record set IS_CHOICED = ? where ID = ?;";
			// 注意：bindArg的值对应sql中的占位符?,"111"用于占第一个位置的?，"222"用于占第二个位置的?
			Object bindArgs[] = { time, Id };
			db.execSQL(sql, bindArgs);
			sql="update word_record set HAS_READ = ? where ID = ?;";
			db.execSQL(sql, bindArgs);
			// 关闭
			db.close();
		}
	}
	
	/**
	 * Word-keyed form of update_is_choiced; HAS_READ again takes the time value.
	 */
	public void update_is_choiced_by_word(String time,String word) {
		SQLiteDatabase db = mOpenHelper.openDataBase(dbname);
		if (db.isOpen()) {
			// 更新语句
			String sql="update word_record set IS_CHOICED = ? where ID =(select ID from word_id where WORD = ?);";
			// 注意：bindArg的值对应sql中的占位符?,"111"用于占第一个位置的?，"222"用于占第二个位置的?
			Object bindArgs[] = { time, word };
			db.execSQL(sql, bindArgs);
			sql = "update word_record set HAS_READ = ? where ID =(select ID from word_id where WORD = ?);";
			db.execSQL(sql, bindArgs);
			// 关闭
			db.close();
		}
	}
	/**
	 * Clears only IS_CHOICED and leaves HAS_READ as it is, so the word can be picked again today
	 * while still counting as read.
	 */
	public void rock_update_is_choiced(String Id) {
		
		SQLiteDatabase db = mOpenHelper.openDataBase(dbname);
		if (db.isOpen()) {
			// 更新语句
			String sql="update word_record set IS_CHOICED = 0 where ID = ?;";
			// 注意：bindArg的值对应sql中的占位符?,"111"用于占第一个位置的?，"222"用于占第二个位置的?
			Object bindArgs[] = { Id };
			db.execSQL(sql, bindArgs);
			// 关闭
			db.close();
		}
	}
	
	/**
	 * Sets IS_CHOICED for every word assigned to learn day number; readwordofmark calls it with
	 * "0" to release a whole day at once.
	 */
	public void update_is_choicedofday(String time,String number) {
		SQLiteDatabase db = mOpenHelper.openDataBase(dbname);
		if (db.isOpen()) {
			// 更新语句
			String sql="update word_record set IS_CHOICED = ? where LEARN_DATA = ?;";
			// 注意：bindArg的值对应sql中的占位符?,"111"用于占第一个位置的?，"222"用于占第二个位置的?
			Object bindArgs[] = { time, number };
			db.execSQL(sql, bindArgs);
			// 关闭
			db.close();
		}
	}
	
	/**
	 * Both ID bounds are exclusive: IdStart "10" and IdEnd "21" update IDs 11 to 20. bindArgs is
	 * reused by the week and month statements because their first placeholder is also the learn
	 * day, while the IS_OK statement has no such placeholder and gets its own two-element array.
	 * Example with learn_data "8": week 1+7/7 = 2, month 1+7/28 = 1.
	 */
	public void update_learn_data(String IdStart,String IdEnd,String learn_data) {
		
		SQLiteDatabase db = mOpenHelper.openDataBase(dbname);
		if (db.isOpen()) {
			// 更新语句
			String sql="update word_record set LEARN_DATA = ? where ID > ? and ID < ?;";
			// 注意：bindArg的值对应sql中的占位符?,"111"用于占第一个位置的?，"222"用于占第二个位置的?
			Object bindArgs[] = { learn_data, IdStart, IdEnd };
			db.execSQL(sql, bindArgs);
			sql="update word_record set IS_OK =RIGHT-3*ERROR where ID > ? and ID < ?;";
			db.execSQL(sql, new Object[] { IdStart, IdEnd });
			sql="update word_record set LEARN_WEEK = (1+(?-1)/7) where ID > ? and ID < ?;";
			db.execSQL(sql, bindArgs);
			sql="update word_record set LEARN_MONTH = (1+(?-1)/28) where ID > ? and ID < ?;";
			db.execSQL(sql, bindArgs);
			// 关闭
			db.close();
		}
	}
	
	public void update_has_read(String Id,String time) {
		SQLiteDatabase db = mOpenHelper.openDataBase(dbname);
		if (db.isOpen()) {
			// 更新语句
			String sql="update word_record set HAS_READ = ? where ID = ?;";
			// 注意：bindArg的值对应sql中的占位符?,"111"用于占第一个位置的?，"222"用于占第二个位置的?
			Object bindArgs[] = { time, Id };
			db.execSQL(sql, bindArgs);
			// 关闭
			db.close();
		}
	}
	
	/**
	 *当前词单进度评价 
	 */
	public int plan_is_ok(int learn_data)
	{
		// start and end are exclusive bounds, so the window covers learn days learn_data-1 and
		// learn_data; for 5 these are days 4 and 5. The result becomes 0 when a word there is
		// unread or has a HAS_READ value different from that of one record of day learn_data. The
		// score check runs last so that it can override both.
		int result = 1;
		int start = learn_data - 1 - 1;
		int end = learn_data + 1;
		String sql = "select * from word_record where ?<LEARN_DATA and LEARN_DATA<? "
				   + "and HAS_READ=0;";

		String[] args = { "" + start, "" + end };

		SQLiteDatabase db = mOpenHelper.openDataBase(dbname);

		Cursor cursor1 = db.rawQuery(sql, args);

		sql = "select * from word_record where ?<LEARN_DATA and LEARN_DATA<? "
				+ "and  HAS_READ!= (select HAS_READ from word_record where LEARN_DATA=? limit 1) ;";

		String[] args1 = { "" + start, "" + end, "" + learn_data };
		Cursor cursor2 = db.rawQuery(sql, args1);

		sql = "select * from word_record where ?<LEARN_DATA and LEARN_DATA<? "
				+ "and IS_OK<1;";

		Cursor cursor3 = db.rawQuery(sql, args);

		if ((cursor2 != null) && (cursor2.getCount() > 0)) result = 0;
		if ((cursor1 != null) && (cursor1.getCount() > 0)) result = 0;
		// 没有未掌握的单词时直接视为通过
		if ((cursor3 != null) && (cursor3.getCount() == 0)) result = 1;

		cursor2.close();
		cursor1.close();
		cursor3.close();
		db.close();

		return result;
	}

	/**
	 *检查近n天的word是否都已读或未读
	 */
	public int has_read_num(int data,String state) {

		// Uses the same two-day window as plan_is_ok (data-1 and data) and returns how many words
		// there have HAS_READ equal to state, or 0 when none do.
		String sql = "select * from word_record where ?<LEARN_DATA and LEARN_DATA<? "
				+ "and  HAS_READ=? ;";

		String[] args = { "" + (data - 2), "" + (data + 1), state };
		SQLiteDatabase db = mOpenHelper.openDataBase(dbname);
		Cursor cursor = db.rawQuery(sql, args);

		int n = 0;

		if (cursor != null && cursor.getCount() > 0)
			n = cursor.getCount();

		cursor.close();
		db.close();

		return n;
	}
	
	/**
	 *计算大雨量
	 */
	public int getrainstate()
	{
		// Reads the newest day_record rows by comparing ID with the row count n: ID > n-1 selects
		// the last row and ID > n-5 the last five, when IDs run from 1 to n without gaps. If the
		// last row's IS_OK is at least 1 the result is 0; otherwise it is the number of the last
		// five rows with IS_OK below 1. Example with n 10, row 10 below 1 and three such rows
		// among 6 to 10: returns 3. An empty table returns 0.
		int result = 0;
		boolean isOpen = false;
		SQLiteDatabase db = null;
		db = mOpenHelper.openDataBase(dbname);

			isOpen = db.isOpen();
		if (isOpen) {
			// 查询
			String sql="select count(1) from day_record;";
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null && (cursor.getCount() > 0)) {
				int n = 0;
				while (cursor.moveToNext()) {
					n = cursor.getInt(0);
				}
				// 游标使用完毕后关闭
				cursor.close();
				if(n>0)
				{
					int m = n - 1;
					// 查询
					String sql2="select count(1) from day_record where ID>"+m+"  and IS_OK<1;";
					cursor = db.rawQuery(sql2, null);
					if (cursor != null && (cursor.getCount() > 0)) {  
						while (cursor.moveToNext()) {
							result = cursor.getInt(0);
						}
						// 游标使用完毕后关闭
						cursor.close();
					}
					if(result!=0)
					{
						m = n - 5;
						// 查询
						String sql3="select count(1) from day_record where ID>"+m+"  and IS_OK<1;";
						cursor = db.rawQuery(sql3, null);
						if (cursor != null && (cursor.getCount() > 0)) {  
							while (cursor.moveToNext()) {
								result = cursor.getInt(0);
							}
							// 游标使用完毕后一定要关闭，否则会出现“线程中有太多游标未关闭”的问题
							cursor.close();
						}
					}
				}
			}
			// 同时关闭数据库，防止造成内存泄漏
			db.close();
		} 
		return result;
	}
	
	/**
	 * Checks the review days data-2, data-4, data-7 and data-15; an offset not yet reached stays
	 * 0, so that slot only matches words with LEARN_DATA 0. Returns 1 when no review word is still
	 * unchosen today or when no review word scores below 1, and 0 otherwise. Example with data 5:
	 * days 3 and 1 are checked, with two slots at 0.
	 */
	public int all_is_ok(int data) {
		
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");// 设置日期格式
		String today = df.format(new Date(System.currentTimeMillis()));
		
		int start1 = 0;
		int start2 = 0;
		int start3 = 0;
		int start4 = 0;
		
		if(data>7) start1 = data - 7;
		if(data>4) start2 = data - 4;
		if(data>2) start3 = data - 2;
		if(data>15) start4 = data - 15;
		
		String sql = "select ID from word_record where LEARN_DATA in (?,?,?,?) and IS_CHOICED !="+today+";";

		String[] args = { "" + start3, "" + start2, "" + start1 ,"" + start4};

		SQLiteDatabase db = mOpenHelper.openDataBase(dbname);
		Cursor cursor1 = db.rawQuery(sql, args);
		
		sql = "select * from word_record where LEARN_DATA in (?,?,?,?) and IS_OK<1;";

		String[] args2 = { "" + start3, "" + start2, "" + start1 ,"" + start4};
		Cursor cursor2 = db.rawQuery(sql, args2);
		

		int result = 0;

		if ((cursor1 == null) || (cursor1.getCount() == 0))
			result = 1;
		if ((cursor2 != null) && (cursor2.getCount() == 0))
			result = 1;
		
		cursor1.close();
		cursor2.close();
		db.close();

		return result;
	}

	/**
	 * Appends every word of learn day ye to lis; the db argument is replaced by a handle this
	 * method opens and closes itself. Cursors over word_id, word_meaning and word_record are
	 * walked in step, and the loop ends when any runs out, so the three must return the day's rows
	 * in the same ID order for the columns to line up. Column 1 of word_meaning is the meaning,
	 * column 11 goes to ps, and word_record columns 1 to 3 hold the chosen mark and the right and
	 * error counts.
	 */
	public void read_of_day(String ye,SQLiteDatabase db,List<Word> lis)
	{
		db = mOpenHelper.openDataBase(dbname);
		Cursor cursor = db.rawQuery("select * from word_id where ID in "
				+ "(select ID from word_record where LEARN_DATA ="
				+ ye + ");", null);
		Cursor cursor1 = db.rawQuery("select * from word_meaning where ID in "
				+ "(select ID from word_record where LEARN_DATA ="
				+ ye + ");", null);
		Cursor cursor2 = db.rawQuery("select * from word_record where LEARN_DATA="
				+ ye + ";", null);
			if (cursor != null && (cursor.getCount() > 0)) {
				while (cursor.moveToNext()&&cursor1.moveToNext()&&cursor2.moveToNext()) {
					//sql确认每个表的顺序
					id = cursor.getInt(0);
					english = cursor.getString(1);
					mean = cursor1.getString(1);
					ps = cursor1.getString(9+2);
					
					is_choiced = cursor2.getInt(1);
					right_time = cursor2.getInt(2);
					error_time = cursor2.getInt(3);
					
					lis.add(new Word(id, english, ps,mean,
							Integer.valueOf(ye), right_time,
							error_time,is_choiced+""));
				}
			}
			cursor.close();
			cursor1.close();
			cursor2.close();
			db.close();
	}
	
	/**
	 * Same three-cursor walk as read_of_day, but each word is kept only by its score
	 * RIGHT-3*ERROR, computed from the row rather than read from IS_OK: flag -1 keeps scores above
	 * 0, flag 1 keeps scores below 1, and any other flag adds nothing. Example with RIGHT 3 and
	 * ERROR 1: the score is 0, so the word is kept only for flag 1.
	 */
	public void read_of_old(String ye,SQLiteDatabase db,List<Word> lis,int flag)
	{
		db = mOpenHelper.openDataBase(dbname);
		Cursor cursor = db.rawQuery("select * from word_id where ID in "
				+ "(select ID from word_record where LEARN_DATA ="
				+ ye + ");", null);
		Cursor cursor1 = db.rawQuery("select * from word_meaning where ID in "
				+ "(select ID from word_record where LEARN_DATA ="
				+ ye + ");", null);
		Cursor cursor2 = db.rawQuery("select * from word_record where LEARN_DATA="
				+ ye + ";", null);
			if (cursor != null && (cursor.getCount() > 0)) {
				while (cursor.moveToNext()&&cursor1.moveToNext()&&cursor2.moveToNext()) {
					id = cursor.getInt(0);
					english = cursor.getString(1);
					mean = cursor1.getString(1);
					ps = cursor1.getString(9+2);
					
					is_choiced = cursor2.getInt(1);
					right_time = cursor2.getInt(2);
					error_time = cursor2.getInt(3);
					
					Boolean cz = false;
					
					if(flag==-1&&(right_time-error_time*3)>0) cz = true;
					if(flag==1&&(right_time-error_time*3)<1) cz = true;
					if(cz)
					lis.add(new Word(id, english, ps,mean,
							Integer.valueOf(ye), right_time,
							error_time,is_choiced+""));
				}
			}
			cursor.close();
			cursor1.close();
			cursor2.close();
			db.close();
	}
	
	/**
	 * Gathers words from learn days n-2, n-4, n-7 and n-15, each only once n exceeds the offset,
	 * into oldrightList for flag -1 or olderrorList for flag 1. Neither list is cleared here, so a
	 * second call on the same instance appends the same words again. Example with day "5": days 3
	 * and 1 are read. A day that is not an integer makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	public List<Word> getoldword(String day,int flag)
	{
		SQLiteDatabase db = null;
		db = mOpenHelper.openDataBase(dbname);
		int n = Integer.valueOf(day);
		if (db.isOpen()) {
			if (n > 2)
			{
				int ye = n - 2;
				if(flag==-1)
				read_of_old(""+ye, db,oldrightList,flag);
				if(flag==1)
				read_of_old(""+ye, db,olderrorList,flag);
			}
			if (n > 4) {
				int ye = n - 4;
				if(flag==-1)
				read_of_old(""+ye, db,oldrightList,flag);
				if(flag==1)
				read_of_old(""+ye, db,olderrorList,flag);
			}
			if (n > 7)
			{
				int ye = n - 7;
				if(flag==-1)
				read_of_old(""+ye, db,oldrightList,flag);
				if(flag==1)
				read_of_old(""+ye, db,olderrorList,flag);
			}

			if (n > 15) {
				int ye = n - 15;
				if(flag==-1)
				read_of_old(""+ye, db,oldrightList,flag);
				if(flag==1)
				read_of_old(""+ye, db,olderrorList,flag);
			}
		}
		db.close();
		if(flag==-1)
			return oldrightList;
		return olderrorList;
		
	}

	/**
	 * Same review schedule as getoldword without the score filter, appending to oldWordList, which
	 * the array builders clear first; for day 16 the days read are 14, 12, 9 and 1 in that order.
	 */
	public List<Word> oldword(String day) {
		SQLiteDatabase db = null;
		db = mOpenHelper.openDataBase(dbname);
		int n = Integer.valueOf(day);
		if (db.isOpen()) {
			if (n > 2)
				read_of_day("" + (n - 2), db,oldWordList);
			if (n > 4)
				read_of_day("" + (n - 4), db,oldWordList);
			if (n > 7)
				read_of_day("" + (n - 7), db,oldWordList);

			if (n > 15)
				read_of_day("" + (n - 15), db,oldWordList);
		}
		db.close();
		return oldWordList;
	}

	/**
	 * Appends the words of learn day day and then, when day is above 1, those of the previous day
	 * to todayWordList, each stored with its own learn day. Example with day "5": day 5 words come
	 * first, then day 4. The second pass reopens the database because the first pass closed it.
	 */
	public List<Word> todayword(String day) {

		SQLiteDatabase db = null;
		db = mOpenHelper.openDataBase(dbname);
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from word_id where ID in "
					+ "(select ID from word_record where LEARN_DATA="
					+ day + ");", null);
			// 设置游标
			Cursor cursor2 = db.rawQuery(
					"select * from word_meaning where ID in "
							+ "(select ID from word_record where LEARN_DATA="
							+ day + ");", null);
			Cursor cursor3 = db.rawQuery(
					"select * from word_record where LEARN_DATA="
							+ day+";", null);
			if (cursor != null && (cursor.getCount() > 0)) {
				while (cursor.moveToNext() && cursor2.moveToNext()&&cursor3.moveToNext()) {
					id = cursor.getInt(0);
					english = cursor.getString(1);
					mean = cursor2.getString(1);
					ps = cursor2.getString(9+2);
					
					is_choiced = cursor3.getInt(1);
					right_time = cursor3.getInt(2);
					error_time = cursor3.getInt(3);
					
					todayWordList.add(new Word(id, english, ps,mean,
							Integer.valueOf(day), right_time,
							error_time,is_choiced+""));
				}
			}
			cursor.close();
			cursor2.close();
			cursor3.close();
			db.close();
		}

		db = mOpenHelper.openDataBase(dbname);
		if (db.isOpen()&&Integer.valueOf(day)>1) {
			Cursor cursor = db.rawQuery("select * from word_id where ID in "
					+ "(select ID from word_record where LEARN_DATA="
					+ (Integer.valueOf(day)-1) + ");", null);
			// 设置游标
			Cursor cursor2 = db.rawQuery(
					"select * from word_meaning where ID in "
							+ "(select ID from word_record where LEARN_DATA="
							+  (Integer.valueOf(day)-1) + ");", null);
			Cursor cursor3 = db.rawQuery(
					"select * from word_record where LEARN_DATA="
							+ (Integer.valueOf(day)-1)+";", null);
			if (cursor != null && (cursor.getCount() > 0)) {
				while (cursor.moveToNext() && cursor2.moveToNext()&&cursor3.moveToNext()) {
					id = cursor.getInt(0);
					english = cursor.getString(1);
					mean = cursor2.getString(1);
					ps = cursor2.getString(9+2);
					
					is_choiced = cursor3.getInt(1);
					right_time = cursor3.getInt(2);
					error_time = cursor3.getInt(3);
					
					todayWordList.add(new Word(id, english, ps,mean,
							(Integer.valueOf(day)-1), right_time,
							error_time,is_choiced+""));
				}
			}
			cursor.close();
			cursor2.close();
			cursor3.close();
		}
		db.close();
		return todayWordList;
	}
	
	/**
	 * Rows of showwordarray filled by the latest build; rows past it keep older contents.
	 */
	public int getN()
	{
		return shownum;
	}
	
	/**
	 * Copies each word into array from row 0 and appends the same four strings to the static
	 * showwordarray at row shownum, so copying the today list before the review list puts today's
	 * words first. With flag 0, oldnum ends equal to the list size; other flags leave it
	 * unchanged. Example: 6 today words then 10 review words leave shownum 16 and oldnum 10.
	 */
	public void readtoarray(String[][] array, List<Word> wordList,int flag)
	{
		// 同时追加到 showwordarray 中
		int o = 0;
    	for (Word word : wordList) {
			array[o][0] = ""+word.getId();
			array[o][1] =  word.getEnglish();
			array[o][2] = word.getmean();
			array[o][3] = ""+word.getIs_choiced();
			
			showwordarray[shownum][0] = array[o][0];
			showwordarray[shownum][1] = array[o][1];
			showwordarray[shownum][2] = array[o][2];
			showwordarray[shownum][3] = array[o][3];
			
			o++;
			shownum++;
			if(flag == 0)
			oldnum = o;
		}
	}
	//去重重复本首页的word，参数为进程day，翻译成array
	//按照is_choiced的day数进行
	public String[][] readwordofmark(String[][] warray,int day,int flag) {
		// Collects IDs of candidate words into a buffer of shownum slots, so the candidates must
		// not outnumber the words loaded by the last build. flag 1 takes today and the day before;
		// flag 0 takes the review days day-2, day-4, day-7 and day-15, each only once day exceeds
		// the offset.
		int[] array;
		array = new int[shownum];
		String dayText = "" + day;
		int idCount = 0;
		
		SQLiteDatabase db = null;
		db = mOpenHelper.openDataBase(dbname);
		
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");// 设置日期格式
		// A word is a candidate when its IS_CHOICED differs from this date text, so a word marked
		// with today's date stays out until the date changes or its mark is reset to "0".
		String today = df.format(new Date(System.currentTimeMillis()));
		if(flag==1)
		{
			String[] args5 = { dayText, today };
			Cursor cursor5 = db.rawQuery(
		    		"select ID from word_record where LEARN_DATA =? and IS_CHOICED !=? ;", args5);// 查询并获得游标

		    if (cursor5 != null && (cursor5.getCount() > 0)) {
		        while (cursor5.moveToNext()){
		        	array[idCount] = cursor5.getInt(0);
		        	idCount++;
		        }
		    }
		    cursor5.close();
		    if(day>1)
		    {
		    	String[] args3 = { (day-1) +"", today };
		        Cursor cursor3 = db.rawQuery(
			        	"select ID from word_record where LEARN_DATA =? and IS_CHOICED !=? ;", args3);// 查询并获得游标

			    if (cursor3 != null && (cursor3.getCount() > 0)) {
			        while (cursor3.moveToNext()){
			        	array[idCount] = cursor3.getInt(0);
			        	idCount++;
			        }
			    }
			    cursor3.close();
		    }
		}
		else {
		if(day>2)
		{
		String[] args = { (day-2) +"", today };
		Cursor cursor = db.rawQuery(
	    		"select ID from word_record where LEARN_DATA =? and IS_CHOICED !=? ;", args);// 查询并获得游标

	    if (cursor != null && (cursor.getCount() > 0)) {
	        while (cursor.moveToNext()){
	        	array[idCount] = cursor.getInt(0);
	        	idCount++;
	        }
	    }
	    cursor.close();
		}
	    
	    if(day>4)
	    {
	    String[] args2 = { (day-4) + "", today };
        Cursor cursor2 = db.rawQuery(
        	"select ID from word_record where LEARN_DATA =? and IS_CHOICED !=? ;", args2);// 查询并获得游标

       if (cursor2 != null && (cursor2.getCount() > 0)) {
           while (cursor2.moveToNext()){
        	   array[idCount] = cursor2.getInt(0);
        	   idCount++;
           }
       }
       cursor2.close();
	    }
       
       if(day>7)
       {
       String[] args4 = { (day-7) + "", today };
        Cursor cursor4 = db.rawQuery(
        		"select ID from word_record where LEARN_DATA =? and IS_CHOICED !=? ;", args4);// 查询并获得游标

        if (cursor4 != null && (cursor4.getCount() > 0)) {
            while (cursor4.moveToNext()){
            	array[idCount] = cursor4.getInt(0);
            	idCount++;
            }
        }
        cursor4.close();
       }
        
        if(day>15)
        {
        String[] args6 = { (day-15) + "", today };
        Cursor cursor6 = db.rawQuery(
        		"select ID from word_record where LEARN_DATA =? and IS_CHOICED !=? ;", args6);// 查询并获得游标

        if (cursor6 != null && (cursor6.getCount() > 0)) {
            while (cursor6.moveToNext()){
            	array[idCount] = cursor6.getInt(0);
            	idCount++;
            }
        }
        cursor6.close();
        }
        
        // Review mode tops up from today's and the previous day's words only when the review days
        // gave fewer than nine, and the combined count can still be below nine.
        if(idCount<9)
        {
        	String[] args7 = { dayText, today };
        	Cursor cursor7 = db.rawQuery(
    		    		"select ID from word_record where LEARN_DATA =? and IS_CHOICED !=? ;", args7);// 查询并获得游标

    		    if (cursor7 != null && (cursor7.getCount() > 0)) {
    		        while (cursor7.moveToNext()){
    		        	array[idCount] = cursor7.getInt(0);
    		        	idCount++;
    		        }
    		    }
    		    cursor7.close();
    		    if(day>1)
    		    {
    		    	String[] args3 = { (day-1) +"", today };
    		        Cursor cursor3 = db.rawQuery(
    			        	"select ID from word_record where LEARN_DATA =? and IS_CHOICED !=? ;", args3);// 查询并获得游标

    			    if (cursor3 != null && (cursor3.getCount() > 0)) {
    			        while (cursor3.moveToNext()){
    			        	array[idCount] = cursor3.getInt(0);
    			        	idCount++;
    			        }
    			    }
    			    cursor3.close();
    		    }
        }
        
		}
        db.close();
        
        // With fewer than nine words still unchosen today, today's and the previous day's words
        // are reset to "0" so they can be picked again. The call then repeats in today mode when the reset freed words, which
        // refills the static raw_Word that is returned below.
        if(idCount<9) 
        {
        	update_is_choicedofday("0",dayText);
        	if(day>1) update_is_choicedofday("0",(day-1)+"");
        	// Example: in today mode with 5 candidates and 12 today words, both days are reset and
        	// the today-mode pass runs again, now finding all 12. In today mode with at least as
        	// many candidates as today words, nothing repeats and raw_Word keeps its earlier
        	// picks.
        	if(flag == 0 || idCount < todayWordList.size()) readwordofmark(todaywordarray,day,1);
        }
        else
        {	
        	RandomArray rarray = new RandomArray();
        	int[] randomOrder = rarray.creat_RandomArray(idCount);
        	
        	// Only the first nine entries of randomOrder are used, each as an index into the IDs collected
        	// above. Each pick opens the database twice, once for the word and once for its
        	// meaning.
        	for(int i=0;i<9;i++)
        	{
        		raw_Word[i][0]=readenglish(array[randomOrder[i]]);
        		raw_Word[i][1]=readchinese(array[randomOrder[i]]);
        		raw_Word[i][2]=""+array[randomOrder[i]];
        	}
        	// With exactly nine candidates in today mode every one is picked now, so both days are
        	// released at once and the next draw finds the full set again.
        	if(flag == 1&&idCount == 9)
        	{
        		update_is_choicedofday("0",dayText);
            	if(day>1) update_is_choicedofday("0",(day-1)+"");
        	}
        }
		return raw_Word;	
	}
	
	//去重所有本首页的word，参数为进程day，翻译成array
	//按照is_choiced的day数进行
	public void rawwordset(int day)
	{	
		// The result also lands in the static raw_Word inside readwordofmark, so this assignment
		// stores the same array it already holds.
		if(oldnum>1) raw_Word = readwordofmark(oldwordarray,day,0);
		else raw_Word = readwordofmark(todaywordarray,day,1);
		return;
	}

	// array是本页单词，
	public String[][] getShowWordArray(int day) {			
		{ shownum = 0;  oldnum = 0;
		// Counters are reset and both lists cleared first because todayword, oldword and
		// readtoarray only append; without this, repeated calls would duplicate rows and push
		// shownum past the array sizes.
		todayWordList.clear();oldWordList.clear();
			todayword("" + day);
			oldword("" + day);
			{
				readtoarray(todaywordarray,todayWordList,1);
				if(oldWordList.size()>0)
					readtoarray(oldwordarray,oldWordList,0);
			}
			}
		return showwordarray;
	}
	
	/**
	 * Builds the same buffers as getShowWordArray before drawing nine words, which must come first
	 * because readwordofmark sizes its buffer from shownum and picks its mode from oldnum.
	 */
	public String[][] getRawWordArray(int day) {			
		{ shownum = 0;  oldnum = 0;
		todayWordList.clear();oldWordList.clear();
			todayword("" + day);
			oldword("" + day);
			{
					readtoarray(todaywordarray,todayWordList,1);
				if(oldWordList.size()>0)
					readtoarray(oldwordarray,oldWordList,0);
			}
			rawwordset(day);
			}
		return raw_Word;
	}
	
	/**
	 * Loads only today's and the previous day's words. day is passed as the readtoarray flag, so
	 * oldnum changes only for day 0, and it is not reset here.
	 */
	public String[][] getWordarray(int day) {			
		{ shownum = 0;
		todayWordList.clear();
			todayword("" + day);
			{readtoarray(todaywordarray,todayWordList,day);}
			}
		return showwordarray;
	}

	/**
	 * Returns the meaning column M1 for this ID, or a fixed placeholder text when no row exists;
	 * readwordofmark calls it once per pick.
	 */
	public String readchinese(int Id) {
		SQLiteDatabase db = mOpenHelper.openDataBase(dbname);
		Cursor cursor = db.rawQuery("select M1 from word_meaning where ID= "+Id+";", null);
		String mean = "系统错误";
		
		if (cursor != null && (cursor.getCount() > 0)) {  
			while (cursor.moveToNext()) {
				mean = cursor.getString(0);
				}
		}
			cursor.close();
			db.close();
			return mean;
		}
	
	/**
	 * The parameter doubles as the result, so an unknown word comes back unchanged instead of as a
	 * meaning.
	 */
	public String readchinese(String word) {
		SQLiteDatabase db = mOpenHelper.openDataBase(dbname);
		Cursor cursor = db.rawQuery("select M1 from word_meaning where ID in (Select ID from word_id where WORD=?);", new String[]{word});
		
		if (cursor != null && (cursor.getCount() > 0)) {  
			while (cursor.moveToNext()) {
				word = cursor.getString(0);
				}
		}
			cursor.close();
			db.close();
			return word;
		}
	
	/**
	 * Returns "ERROR" when no word has this ID.
	 */
	public String readenglish(int Id) {
		SQLiteDatabase db = mOpenHelper.openDataBase(dbname);
		Cursor cursor = db.rawQuery("select WORD from word_id where ID= "+Id+";", null);
		String word = "ERROR";
		
		if (cursor != null && (cursor.getCount() > 0)) {  
			while (cursor.moveToNext()) {
				word = cursor.getString(0);
				}
		}
		cursor.close();
		db.close();
		return word;
	}

	/**
	 * Looks up Note entries whose words column equals the text exactly and returns columns 1 and 2
	 * of the last match. It returns null when nothing matches or the database is not open, so
	 * callers must check for null.
	 */
	public String[] search(String newText) {

		SQLiteDatabase db = null;
		db = mOpenHelper.openDataBase(dbname);
		
		String returnmean[] = new String[2];
		
		boolean isOpen = false;
		
		isOpen = db.isOpen();
		
		if (isOpen) {
			// 查询
			Cursor cursor = db.rawQuery("select * from Note where words =?;", new String[]{newText});
			if (cursor != null && (cursor.getCount() > 0)) {  
				while (cursor.moveToNext()) {
					//sql确认每个表的顺序
					String str1 = cursor.getString(1);
					String str2 = cursor.getString(2);
					returnmean[0] = str1;
					returnmean[1] = str2;
				}
				// 游标使用完毕后一定要关闭，否则会出现“线程中有太多游标未关闭”的问题
				cursor.close();
			    // 同时关闭数据库，防止造成内存泄漏
				db.close();
			    
				return returnmean;
			}
			cursor.close();
			db.close();
			}
		
		return null;
	}
	
	/**
	 * Lists the Note entries marked by update_searchbook (negative _id) as pairs of the _id text
	 * and column 1. It returns null rather than an empty list when nothing is marked.
	 */
	public List<String[]> search_markbook() {

		SQLiteDatabase db = null;
		db = mOpenHelper.openDataBase(dbname);
		List<String[]> mark_list = new ArrayList<String[]>();
		boolean isOpen = false;
		
		isOpen = db.isOpen();
		
		if (isOpen) {
			// 查询
			Cursor cursor = db.rawQuery("select * from Note where _id<0;", null);
			
			if (cursor != null && (cursor.getCount() > 0)) {
				while (cursor.moveToNext()) {
					//sql确认每个表的顺序
					String str1 = cursor.getString(0);
					String str2 = cursor.getString(1);
					// Escaped line breaks become ";" and escaped ampersands become spaces, so
					// "a&lt;br&gt;b" becomes "a;b".
					str2 = str2.replace("&lt;br&gt;", ";").replace("&amp;", " ");
					String[] returnmean = new String[] { str1,str2 };
					mark_list.add(returnmean);
				}
				// 游标使用完毕后一定要关闭，否则会出现“线程中有太多游标未关闭”的问题
				cursor.close();
			    // 同时关闭数据库，防止造成内存泄漏
				db.close();
			    
				return mark_list;
			}
			cursor.close();
			db.close();
			}
		
		return null;
	}
	
	/**
	 * Returns the English example sentence, or null when the word or its meaning row is missing.
	 */
	public String getsentence(String word) {

		SQLiteDatabase db = null;
		db = mOpenHelper.openDataBase(dbname);
		
		String SENTENCE_EN = null;
		
		// 查询
		Cursor cursor = db.rawQuery("select SENTENCE_EN from word_meaning where "
				+ "ID = (select ID from word_id where WORD = ?);", new String[]{word});
		if (cursor != null && (cursor.getCount() > 0)) {  
			while (cursor.moveToNext()) {
				SENTENCE_EN = cursor.getString(0);
			}
		}
		// 游标使用完毕后一定要关闭，否则会出现“线程中有太多游标未关闭”的问题
		cursor.close();
	    // 同时关闭数据库，防止造成内存泄漏
		db.close();
		return SENTENCE_EN;
		
		}
	
	/**
	 * Returns SENTENCE_CN in the same way as getsentence, with null in the same cases.
	 */
	public String getsentencemean(String word) {

		SQLiteDatabase db = null;
		db = mOpenHelper.openDataBase(dbname);
		
		String SENTENCE_CN = null;
		
		// 查询
		Cursor cursor = db.rawQuery("select SENTENCE_CN from word_meaning where "
				+ "ID = (select ID from word_id where WORD = ?);", new String[]{word});
		if (cursor != null && (cursor.getCount() > 0)) {  
			while (cursor.moveToNext()) {
				SENTENCE_CN = cursor.getString(0);
			}
		}
		// 游标使用完毕后一定要关闭，否则会出现“线程中有太多游标未关闭”的问题
		cursor.close();
	    // 同时关闭数据库，防止造成内存泄漏
		db.close();
		return SENTENCE_CN;
		
		}

}
