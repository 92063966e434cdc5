/*
 * Reads and updates a word-learning SQLite database opened through DataBaseHelper, turning rows of
 * word_id, word_meaning, word_record and day_record into Word objects or plain counts. Each public
 * method opens its own connection by file name, runs raw queries, then closes its cursors and the
 * connection before returning. Word lists are built by advancing several cursors in lockstep, so
 * the tables read together must list matching IDs in the same row order. Results go into list
 * fields that each call clears first, so a list returned earlier is emptied and refilled by the
 * next call that uses the same field.
 */
package com.qualazo.DB_WR_Util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class CenterDao {
	/**
	 * Scratch values overwritten for every row a method reads; after a call they hold only the
	 * last row's values.
	 */
	int id,learn_data;
	private DataBaseHelper mOpenHelper;
	int error_time,right_time,isok,real_data,is_choiced;
	String english,ps,mean,sentence_cn,sentence_en;
	List<Word> oldWordList=new ArrayList<Word>();
	/**
	 * Shared by show_day_of_week, show_week_list, show_week_of_month and show_month_list, each of
	 * which returns this same object.
	 */
	List<Word> centerWordList=new ArrayList<Word>();
	/**
	 * Shared by show_of_top100 with a type other than 1, show_of_which_right_all and
	 * show_of_which_right.
	 */
	List<Word> centerWordListright=new ArrayList<Word>();
	/**
	 * Shared by show_of_top100 with type 1, show_of_which_error_all and show_of_which_error.
	 */
	List<Word> centerWordListerror=new ArrayList<Word>();
	/**
	 * dbname is kept so every query reopens the same file; SQLiteDatabase.openDatabase without the
	 * create flag fails if that file is not already in the app's database directory.
	 */
	public CenterDao(Context context,String dbname)
	{
		this.dbname=dbname;
		mOpenHelper = new DataBaseHelper(context,dbname);
	}
	List<Word> allWordList=new ArrayList<Word>();
	int wordIndex=0;
	String[][] oldwordarray=(String[][])Array.newInstance(String.class, 200, 4);
	String[][] todaywordarray=(String[][])Array.newInstance(String.class, 100, 5);
	static String[][] showwordarray=(String[][])Array.newInstance(String.class, 300, 4);
	static String[][] raw_Word = (String[][])Array.newInstance(String.class,9, 3);
	static int count;
	String dbname;
	/**
	 * Returns 16 slots of IS_OK values from the newest day_record rows, with 2 left in any slot
	 * that no row fills, including when the table is empty or the database does not open.
	 */
	public int[] getlearnstate() {
		int[]learnstate={2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2};
		int date_id=0;
		SQLiteDatabase wordsDB=mOpenHelper.openDataBase(dbname);
		if (wordsDB.isOpen()) {
			Cursor cursor=wordsDB.rawQuery("select count(1) from day_record;", null);
			if (cursor!=null&&cursor.getCount()>0)
			{
				while(cursor.moveToNext()){
					date_id=cursor.getInt(0);
				}
				// date_id holds the row count, and the post-increment makes the two bounds differ
				// by 17. For example, with 20 rows the query asks for ID>20-16 and ID<21, that is
				// IDs 5 to 20.
				if (date_id>0)
				{
					// state of the last 16 day records
					Cursor stateCursor=wordsDB.rawQuery("select IS_OK from day_record where ID>"+(date_id++)+"-16 and ID<"+date_id+";", null);
					// Slots are filled from index 0 in cursor order.
					int x=0;
					if (stateCursor!=null&&stateCursor.getCount()>0)
					{
						while(stateCursor.moveToNext())
						{

							learnstate[x]=stateCursor.getInt(0);
							x++;
						}
						stateCursor.close();
					}
				}
			}
			cursor.close();
			wordsDB.close();

		}

		return learnstate;
	}
	/**
	 * Counts rows in word_id; 100 comes back only if the database does not open or the count query
	 * yields no row.
	 */
	public int getsum() {
		int sum=100;
		SQLiteDatabase wordsDB=mOpenHelper.openDataBase(dbname);
		if(wordsDB.isOpen()){
			Cursor cursor=wordsDB.rawQuery("select count(1) from word_id;", null);
			if (cursor!=null&&cursor.getCount()>0)
			{
				while(cursor.moveToNext()){
					sum=cursor.getInt(0);
				}
			}
			cursor.close();
			wordsDB.close();
		}
		return sum;
	}
	/**
	 * Builds one Word per row by pairing word_id, word_meaning and word_record by position, not by
	 * ID.
	 */
	public List<Word> getall() {
		allWordList.clear();
		SQLiteDatabase wordsDB=mOpenHelper.openDataBase(dbname);
		if (wordsDB.isOpen()) {
			Cursor idcursor=wordsDB.rawQuery("select * from word_id;", null);
			Cursor dictcursor=wordsDB.rawQuery("select * from word_meaning;", null);
			Cursor statuscursor=wordsDB.rawQuery("select IS_OK from word_record;", null);
			if (idcursor!=null&&idcursor.getCount()>0) {
				// The loop stops as soon as any of the three cursors runs out, so the list is as
				// long as the shortest table.
				while (idcursor.moveToNext()&&dictcursor.moveToNext()&&statuscursor.moveToNext()) {
					id=idcursor.getInt(0);
					english=idcursor.getString(1);
					// Column 11 of word_meaning is read as ps and column 1 as mean, the same
					// columns every list method here uses.
					ps=dictcursor.getString(11);
					mean=dictcursor.getString(1);
					// The fifth Word constructor argument fills learn_data, so the IS_OK value
					// travels in that field.
					isok=statuscursor.getInt(0);
					allWordList.add(new Word(id, english, ps, mean,isok,
							0, 0, "0"));
				}
			}
			idcursor.close();
			dictcursor.close();
			statuscursor.close();
			wordsDB.close();
		}
		return allWordList;
	}
	/**
	 * type 1 selects words with IS_OK below 1, any other type those above 0, both limited to
	 * entries with LEARN_DATA above 0.
	 */
	public List<Word> show_of_top100(int type)
	{
		SQLiteDatabase wordsDB=mOpenHelper.openDataBase(dbname);
		String rightornot=">0";
		if(type==1)
		{
			centerWordListerror.clear();
			rightornot="<1";
		}
		else
		{
			centerWordListright.clear();
		}
		if (wordsDB.isOpen()) {
			// ORDER BY ERROR desc with limit 100 only decides which IDs qualify; the outer query
			// sets no order of its own.
			Cursor idcursor=wordsDB.rawQuery("select * from word_id where ID in(select ID from word_record where LEARN_DATA>0 and IS_OK "+rightornot+" ORDER BY  ERROR desc limit 0,100);", null);
			Cursor dictcursor=wordsDB.rawQuery("select * from word_meaning where ID in (select ID from word_record where LEARN_DATA>0 and IS_OK "+rightornot+" ORDER BY  ERROR desc limit 0,100);", null);
			if (idcursor!=null&&idcursor.getCount()>0) {
				while (idcursor.moveToNext()&&dictcursor.moveToNext()) {
					id=idcursor.getInt(0);
					english=idcursor.getString(1);
					ps=dictcursor.getString(11);
					mean=dictcursor.getString(1);
					if(type==1)
					{
						centerWordListerror.add(new Word(id, english, ps, mean,0,
								0, 0, "0"));
					}
					else
					{
						centerWordListright.add(new Word(id, english, ps, mean,0,
								0, 0, "0"));
					}

				}
			}
			idcursor.close();
			dictcursor.close();
			wordsDB.close();
		}
		if(type==1)
		{
			return centerWordListerror;
		}
		else
		{
			return centerWordListright;
		}

	}
	/**
	 * Returns up to 144 words with IS_OK above 0; column 1 of word_record is turned into text and
	 * stored as is_choiced.
	 */
	public List<Word> show_of_which_right_all() {
		SQLiteDatabase wordsDB=mOpenHelper.openDataBase(dbname);
		centerWordListright.clear();
		if (wordsDB.isOpen()) {
			Cursor idcursor=wordsDB.rawQuery("select * from word_id where ID in (select ID from word_record where  IS_OK>0  ORDER BY IS_OK asc limit 0,144);", null);
			Cursor dictcursor=wordsDB.rawQuery("select * from word_meaning where ID in (select ID from word_record where IS_OK>0  ORDER BY IS_OK asc limit 0,144);", null);
			Cursor choicedcursor=wordsDB.rawQuery("select * from word_record where ID in (select ID from word_record where IS_OK>0  ORDER BY IS_OK asc limit 0,144);", null);
			if (idcursor!=null&&idcursor.getCount()>0) {
				while (idcursor.moveToNext()&&dictcursor.moveToNext()&&choicedcursor.moveToNext()) {
					id=idcursor.getInt(0);
					english=idcursor.getString(1);
					ps=dictcursor.getString(11);
					mean=dictcursor.getString(1);
					is_choiced=choicedcursor.getInt(1);
					centerWordListright.add(new Word(id, english, ps, mean,0,
							0, 0, is_choiced+""));
				}
			}
			idcursor.close();
			dictcursor.close();
			choicedcursor.close();
			wordsDB.close();

		}
		return centerWordListright;
	}
	/**
	 * rightornot is written into the SQL as a column name or expression, while downnum and upnum
	 * are bound as strict bounds around it. For example, ("LEARN_WEEK","2","5") keeps rows with 2
	 * < LEARN_WEEK < 5.
	 */
	public List<Word> show_of_which_right(String rightornot,String downnum,String upnum) {
		SQLiteDatabase wordsDB=mOpenHelper.openDataBase(dbname);
		centerWordListright.clear();
		if (wordsDB.isOpen()) {
			Cursor idcursor=wordsDB.rawQuery("select * from word_id where ID in (select ID from word_record where  IS_OK>0 and ? <"+rightornot+" and "+rightornot+" < ?  ORDER BY IS_OK asc limit 0,144);", new String[]{downnum,upnum});
			Cursor dictcursor=wordsDB.rawQuery("select * from word_meaning where ID in (select ID from word_record where IS_OK>0 and ?  <"+rightornot+" and "+rightornot+" < ? ORDER BY IS_OK asc limit 0,144);", new String[]{downnum,upnum});
			Cursor choicedcursor=wordsDB.rawQuery("select * from word_record where ID in (select ID from word_record where IS_OK>0 and ?  <"+rightornot+" and "+rightornot+" < ? ORDER BY IS_OK asc limit 0,144);", new String[]{downnum,upnum});
			if (idcursor!=null&&idcursor.getCount()>0) {
				while (idcursor.moveToNext()&&dictcursor.moveToNext()&&choicedcursor.moveToNext()) {
					id=idcursor.getInt(0);
					english=idcursor.getString(1);
					ps=dictcursor.getString(11);
					mean=dictcursor.getString(1);
					is_choiced=choicedcursor.getInt(1);
					centerWordListright.add(new Word(id, english, ps, mean,0,
							0, 0, is_choiced+""));
				}
			}
			idcursor.close();
			dictcursor.close();
			choicedcursor.close();
			wordsDB.close();

		}
		return centerWordListright;
	}

	/**
	 * Same as show_of_which_right_all but for words with IS_OK below 1.
	 */
	public List<Word> show_of_which_error_all() {
		SQLiteDatabase wordsDB=mOpenHelper.openDataBase(dbname);
		centerWordListerror.clear();
		if (wordsDB.isOpen()) {
			Cursor idcursor=wordsDB.rawQuery("select * from word_id where ID in (select ID from word_record where IS_OK<1  ORDER BY IS_OK asc limit 0,144 );", null);
			Cursor dictcursor=wordsDB.rawQuery("select * from word_meaning where ID in (select ID from word_record where IS_OK<1  ORDER BY IS_OK asc limit 0,144);", null);
			Cursor choicedcursor=wordsDB.rawQuery("select * from word_record where ID in (select ID from word_record where IS_OK<1  ORDER BY IS_OK asc limit 0,144);", null);
			if (idcursor!=null&&idcursor.getCount()>0) {
				while (idcursor.moveToNext()&&dictcursor.moveToNext()&&choicedcursor.moveToNext()) {
					id=idcursor.getInt(0);
					english=idcursor.getString(1);
					ps=dictcursor.getString(11);
					mean=dictcursor.getString(1);
					is_choiced=choicedcursor.getInt(1);
					centerWordListerror.add(new Word(id, english, ps, mean,0,
							0, 0, is_choiced+""));
				}
			}
			idcursor.close();
			dictcursor.close();
			choicedcursor.close();
			wordsDB.close();

		}
		return centerWordListerror;
	}
	/**
	 * Same bound handling as show_of_which_right, restricted to IS_OK below 1.
	 */
	public List<Word> show_of_which_error(String rightornot,String downnum,String upnum) {
		SQLiteDatabase wordsDB=mOpenHelper.openDataBase(dbname);
		centerWordListerror.clear();
		if (wordsDB.isOpen()) {
			Cursor idcursor=wordsDB.rawQuery("select * from word_id where ID in (select ID from word_record where IS_OK<1 and ? <  "+rightornot+" and "+rightornot+"  < ? ORDER BY IS_OK asc limit 0,144 );", new String[]{downnum,upnum});
			Cursor dictcursor=wordsDB.rawQuery("select * from word_meaning where ID in (select ID from word_record where IS_OK<1 and ? <  "+rightornot+" and "+rightornot+"  < ? ORDER BY IS_OK asc limit 0,144);", new String[]{downnum,upnum});
			Cursor choicedcursor=wordsDB.rawQuery("select * from word_record where ID in (select ID from word_record where IS_OK<1 and ? <  "+rightornot+" and "+rightornot+"  < ? ORDER BY IS_OK asc limit 0,144);", new String[]{downnum,upnum});
			if (idcursor!=null&&idcursor.getCount()>0) {
				while (idcursor.moveToNext()&&dictcursor.moveToNext()&&choicedcursor.moveToNext()) {
					id=idcursor.getInt(0);
					english=idcursor.getString(1);
					ps=dictcursor.getString(11);
					mean=dictcursor.getString(1);
					is_choiced=choicedcursor.getInt(1);
					centerWordListerror.add(new Word(id, english, ps, mean,0,
							0, 0, is_choiced+""));
				}
			}
			idcursor.close();
			dictcursor.close();
			choicedcursor.close();
			wordsDB.close();
		}
		return centerWordListerror;
	}
	/**
	 * Sets ERROR to 0 and RIGHT to 6, so the recomputed IS_OK is 6-3*0 = 6, and stores choicens in
	 * both HAS_READ and IS_CHOICED.
	 */
	public void export_error(String ID,String choicens) {
		SQLiteDatabase wordsDB=mOpenHelper.openDataBase(dbname);
		if (wordsDB.isOpen()) {
			wordsDB.execSQL("update word_record set ERROR = 0 ,RIGHT = 6  where ID = ?;",new Object[]{ID});
			// Must run after the first update, because IS_OK is derived from the RIGHT and ERROR
			// values just written.
			wordsDB.execSQL("update word_record set IS_OK =RIGHT-3*ERROR where ID = ?;",new Object[]{ID});
			wordsDB.execSQL("update word_record set HAS_READ = ? where ID = ?;",new Object[]{choicens,ID});
			wordsDB.execSQL("update word_record set IS_CHOICED = ? where ID = ?;",new Object[]{choicens,ID});
			wordsDB.close();
		}
	}
	/**
	 * Sets RIGHT to 0 and ERROR to 1, so IS_OK becomes 0-3*1 = -3.
	 */
	public void export_right(String ID,String choicens) {
		SQLiteDatabase wordsDB=mOpenHelper.openDataBase(dbname);
		if (wordsDB.isOpen()) {
			wordsDB.execSQL("update word_record set RIGHT = 0 ,ERROR = 1 where ID = ?;",new Object[]{ID});
			wordsDB.execSQL("update word_record set IS_OK =RIGHT-3*ERROR where ID = ?;",new Object[]{ID});
			wordsDB.execSQL("update word_record set HAS_READ = ? where ID = ?;",new Object[]{choicens,ID});
			wordsDB.execSQL("update word_record set IS_CHOICED = ? where ID = ?;",new Object[]{choicens,ID});
			wordsDB.close();
		}
	}
	/**
	 * Groups the given week's records by LEARN_DATA and packs each group into a Word: id is the
	 * group key, english the total count, ps the count with IS_OK above 0, and mean the count with
	 * IS_OK below 1.
	 */
	public List<Word> show_day_of_week(String week) {
		SQLiteDatabase wordsDB=mOpenHelper.openDataBase(dbname);
		centerWordList.clear();
		if (wordsDB.isOpen()) {
			// A row whose IS_OK is NULL matches neither CASE, so it adds to sum but to neither
			// rightnum nor errornum.
			Cursor cursor=wordsDB.rawQuery("select LEARN_DATA,COUNT(*) sum,COUNT(case when IS_OK>0 then 1 end) rightnum,COUNT(case when IS_OK<1 then 1 end) errornum from word_record where LEARN_WEEK=? group by LEARN_DATA order by LEARN_DATA ASC;", new String[]{String.valueOf(week)});
			if (cursor!=null&&cursor.getCount()>0) {

				while (cursor.moveToNext()) {
					centerWordList.add(new Word(cursor.getInt(0), cursor.getInt(1)+"", cursor.getInt(2)+"", cursor.getInt(3)+"", 0,
							0, 0, "0"));
				}
			}
			cursor.close();
			wordsDB.close();

		}
		return centerWordList;
	}
	/**
	 * Same packing as show_day_of_week, one Word per LEARN_WEEK above 0.
	 */
	public List<Word> show_week_list() {
		SQLiteDatabase wordsDB=mOpenHelper.openDataBase(dbname);
		centerWordList.clear();
		if (wordsDB.isOpen()) {
			Cursor cursor=wordsDB.rawQuery("select LEARN_WEEK,COUNT(*) sum,COUNT(case when IS_OK>0 then 1 end) rightnum, COUNT(case when IS_OK<1 then 1 end) errornum  from word_record where LEARN_WEEK>0 group by LEARN_WEEK order by LEARN_WEEK ASC;", null);
			if (cursor!=null&&cursor.getCount()>0) {

				while (cursor.moveToNext()) {
					centerWordList.add(new Word(cursor.getInt(0), cursor.getInt(1)+"", cursor.getInt(2)+"", cursor.getInt(3)+"", 0,
							0, 0, "0"));
				}
			}
			cursor.close();
			wordsDB.close();

		}
		return centerWordList;
	}
	/**
	 * Same packing, one Word per LEARN_WEEK inside the given LEARN_MONTH.
	 */
	public List<Word> show_week_of_month(String month) {
		SQLiteDatabase wordsDB=mOpenHelper.openDataBase(dbname);
		centerWordList.clear();
		if (wordsDB.isOpen()) {
			Cursor cursor=wordsDB.rawQuery("select LEARN_WEEK,COUNT(*) sum,COUNT(case when IS_OK>0 then 1 end) rightnum,COUNT(case when IS_OK<1 then 1 end) errornum from word_record where LEARN_MONTH=? group by LEARN_WEEK order by LEARN_WEEK ASC;", new String[]{String.valueOf(month)});
			if (cursor!=null&&cursor.getCount()>0) {

				while (cursor.moveToNext()) {
					centerWordList.add(new Word(cursor.getInt(0), cursor.getInt(1)+"", cursor.getInt(2)+"", cursor.getInt(3)+"", 0,
							0, 0, "0"));
				}
			}
			cursor.close();
			wordsDB.close();

		}
		return centerWordList;
	}


	/**
	 * Same packing, one Word per LEARN_MONTH above 0.
	 */
	public List<Word> show_month_list() {
		SQLiteDatabase wordsDB=mOpenHelper.openDataBase(dbname);
		centerWordList.clear();
		if (wordsDB.isOpen()) {
			Cursor cursor=wordsDB.rawQuery("select LEARN_MONTH,COUNT(*) sum,COUNT(case when IS_OK>0 then 1 end) rightnum,COUNT(case when IS_OK<1 then 1 end) errornum from word_record where LEARN_MONTH>0 group by LEARN_MONTH order by LEARN_MONTH ASC;", null);
			if (cursor!=null&&cursor.getCount()>0) {

				while (cursor.moveToNext()) {
					centerWordList.add(new Word(cursor.getInt(0), cursor.getInt(1)+"", cursor.getInt(2)+"", cursor.getInt(3)+"", 0,
							0, 0, "0"));
				}
			}
			cursor.close();
			wordsDB.close();

		}
		return centerWordList;
	}


	/**
	 * flag 9 or 7 counts all records with LEARN_DATA above 0, flag 8 those in the LEARN_MONTH
	 * given by period, and flag 6 those in that LEARN_WEEK.
	 */
	public int getNum(int flag,int rightOrNot,String period) {
		SQLiteDatabase wordsDB=mOpenHelper.openDataBase(dbname);
		int num=0;
		if (wordsDB.isOpen()) {
			Cursor cursor=null;
			if(flag==9||flag==7){
			 cursor=wordsDB.rawQuery("select COUNT(case when IS_OK>0 then 1 end) rightnum, COUNT(case when IS_OK<1 then 1 end) errornum  from word_record where LEARN_DATA>0;", null);
			}if(flag==8){
			 cursor=wordsDB.rawQuery("select COUNT(case when IS_OK>0 then 1 end) rightnum, COUNT(case when IS_OK<1 then 1 end) errornum  from word_record where LEARN_MONTH=?;", new String[]{period});
			}if(flag==6){
			 cursor=wordsDB.rawQuery("select COUNT(case when IS_OK>0 then 1 end) rightnum, COUNT(case when IS_OK<1 then 1 end) errornum  from word_record where LEARN_WEEK=?;", new String[]{period});
			}
			if (cursor!=null&&cursor.getCount()>0) {
				while (cursor.moveToNext()) {
					// rightOrNot -1 returns the count with IS_OK above 0 and 1 the count with
					// IS_OK below 1; any other value leaves num at 0.
					if (rightOrNot==-1) {
						num=cursor.getInt(0);
					}if (rightOrNot==1) {
						num=cursor.getInt(1);
					}
				}
			}
			cursor.close();
			wordsDB.close();

		}
		return num;
	}
}
