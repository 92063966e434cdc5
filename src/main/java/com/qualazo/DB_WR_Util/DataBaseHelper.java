/*
 * Locates and opens a prebuilt SQLite file shipped in the app's assets instead of building a
 * schema through SQLiteOpenHelper's callbacks. createDataBase copies the asset into the database
 * directory only when no file there can be opened, and openDataBase then opens that file
 * read-write on each call. The path and context are static, so the most recently constructed
 * helper decides where every instance looks.
 */
package com.qualazo.DB_WR_Util;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseHelper extends SQLiteOpenHelper{
	private SQLiteDatabase myDataBase; 
	private static Context myContext;
	private static String DB_PATH="";
	public DataBaseHelper(Context context,String dbname)
	{
		super(context,dbname, null, 2);
		myContext=context;
		// Keeps only the directory part, so other file names can be appended to it.
		DB_PATH =context.getDatabasePath(dbname).getParent() + "/";
	}
	public void createDataBase(String name) throws IOException{
		boolean dbExist = checkDataBase(name);
		if(dbExist){

		}else{
			// Opening and closing a writable database first makes sure the directory and file
			// exist before the asset's bytes overwrite that file.
			this.getWritableDatabase();
			this.close();
			try {
				copyDataBase(name);

			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}
	private boolean checkDataBase(String name){
		SQLiteDatabase checkDB = null;
		try{
			String myPath = DB_PATH +name;
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY); 
		}catch(SQLiteException e){
			//database does't exist yet.
		}
		if(checkDB != null){
			checkDB.close();
		}
		return checkDB != null ? true : false;
	}
	private void copyDataBase(String name) throws IOException{
		InputStream myInput = myContext.getAssets().open(name);
		String outFileName = DB_PATH+name;
		OutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer))>0){
			myOutput.write(buffer, 0, length);
		}
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}
	public SQLiteDatabase openDataBase(String name) throws SQLException{
		String myPath = DB_PATH + name;
		// Each call replaces myDataBase, so close() only closes the most recently opened
		// connection.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		return myDataBase; 
	}
	@Override
	public synchronized void close() {
		if(myDataBase != null)myDataBase.close(); 
		super.close();
	}
	@Override
	public void onCreate(SQLiteDatabase db) {

	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
