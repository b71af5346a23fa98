/*
 * Wraps a SQLite database of five tables behind small query, insert, update and delete calls. Each
 * data method opens the writable database through SQLiteOpenHelper and keeps it in the shared db
 * field. It runs one operation inside a transaction and swallows exceptions thrown there, so a
 * failed query returns null and a failed write changes nothing and reports nothing. A version
 * upgrade drops every table and recreates it, losing all stored rows. closeDB closes the handle
 * last kept in db and then the helper itself.
 */
package com.app.sister.sqldb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Vector;

public class DBHelper extends SQLiteOpenHelper{
	
	
	private static final String DATABASENAME = "Sister.db";// 数据库名称
	/**
	 * Raising this number makes onUpgrade run on existing installs, which empties every table.
	 */
	private static final int DBVERSION = 5;// 数据库版本
	
	
	//自检表
	private static final String CREATE_SELFDIAGNOSIS_TABLE = "Create table SelfDiagnosis "
			+ "(VersionID text,AutoData text);";
	
	//用户信息表
	private static final String  CREATE_USERINFO="Create table UserInfo"
			+ " (UserID text,UserName text,UserType text,UserSex text,UserPhoto text)";
	
		//菜单配置表
	private static final String CREATE_MENU_TABLE = "Create table AppMenu " +
			"(AttrKey text,AttrValue text)";
	
	//字典缓存表
	private static final String CREATE_CACHAE_TABLE = "Create table AppCaChe " +
			"(CaCheID INTEGER PRIMARY KEY,CaCheContent text)";
	
	//属性配置表
	private static final String CREATE_ATTR_CONGIG = "Create table AttrConfig (AttrValue text,AttrKey text,AttrType text)";
	
	/**
	 * Handle from the most recent getWritableDatabase call; closeDB uses it, and it stays null
	 * until a data method has run.
	 */
	private SQLiteDatabase db = null;
	
	
	
	public DBHelper(Context context) {
		super(context, DATABASENAME, null, DBVERSION);
	}

	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// If one statement throws, the tables after it are not created and no error reaches the
		// caller.
		try {
			db.execSQL(CREATE_SELFDIAGNOSIS_TABLE);
			db.execSQL(CREATE_USERINFO);
			db.execSQL(CREATE_MENU_TABLE);
			db.execSQL(CREATE_CACHAE_TABLE);
			db.execSQL(CREATE_ATTR_CONGIG);
		} catch (Exception e) {
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Old and new versions are ignored, so every upgrade discards all rows, and "if exists"
		// keeps a missing table from failing the drop.
		try {
			db.execSQL("drop table if exists SelfDiagnosis");
			db.execSQL("drop table if exists UserInfo");
			db.execSQL("drop table if exists AppMenu");
			db.execSQL("drop table if exists AppCaChe");
			db.execSQL("drop table if exists AttrConfig");
		} catch (Exception e) {
		}
		// Outside the try, so the schema is rebuilt even when a drop threw.
		this.onCreate(db);
	}
	
	
	/**
	 * @param strArray
	 * @return
	 * 作用:格式化成sql语句
	 */
	private  String getQuerySQL(String[] strArray)
	{
		StringBuilder strBuilder = new StringBuilder();
		
		// Joins columns as equality tests: {"AttrKey","AttrType"} gives "AttrKey=? and AttrType=?
		// ", and an empty array gives an empty string.
		for(int i=0;i<strArray.length;i++)
		{
			strBuilder.append(strArray[i]+"=? ");
			if(i<strArray.length-1)
			{
				strBuilder.append("and ");
			}
		}
		
		return strBuilder.toString();
	}
	
	/**
	 * @param sql
	 * @param param
	 * @return
	 * 作用：查找数据
	 */
	public  Cursor query(String sql,String[] param){
		Cursor cursor = null;
		
		db = DBHelper.this.getWritableDatabase();
		db.beginTransaction();
		try {
			// If rawQuery throws, cursor stays null, and null is what the caller receives.
			cursor = db.rawQuery(sql, param);
			db.setTransactionSuccessful();
		} 
		catch (Exception e) {
		}
		finally{
			db.endTransaction();
		}
		// The caller owns the returned cursor and must close it.
		return cursor;
	 
	}
	
	
	
	/**
	 * @param strTable
	 * @param strColumns
	 * @param strSelection
	 * @param strValues
	 * @param strWhere
	 * @return
	 * 作用：查询
	 */
	public Cursor query(String strTable,String[] strColumns,String[] strSelection, String[] strValues,String strWhere){
		Cursor cursor = null;
		
		db = DBHelper.this.getWritableDatabase();
		db.beginTransaction();
		try {
			// A null selection reads every row, and because strWhere is passed in the orderBy
			// slot, it is applied only when a selection is given.
			if(strSelection==null)
			{
				cursor = db.query(strTable, strColumns, null, null, 
						null, null, null);
			}else if(strSelection.length==1)
			{
				// strValues must hold one value per selection column, in the same order, to fill
				// each "?".
				cursor = db.query(strTable, strColumns, strSelection[0]+"= ?", 
						strValues, null, null, strWhere);
			}else
			{
				cursor = db.query(strTable, strColumns, getQuerySQL(strSelection), 
						strValues, null, null, strWhere);
			}
			db.setTransactionSuccessful();
		} 
		catch (Exception e) {
		}
		finally{
			db.endTransaction();
		}
		
		return cursor;
	}
	
	/**
	 * @param strTable
	 * @param strWhere
	 * @param strValues
	 * 作用：删除数据
	 */
	public void deleteSQL(String strTable,String strWhere,String[] strValues){
		db =  DBHelper.this.getWritableDatabase();
		
		db.beginTransaction();
		try {
			// A null strWhere deletes every row of the table.
			db.delete(strTable, strWhere, strValues);
			db.setTransactionSuccessful();
		}
		catch (Exception e) {
		}
		finally{
			db.endTransaction();
		}
	}
	
	/**
	 * @param strTable
	 * @param values
	 * 作用：插入数据
	 */
	public void insertSQL(String strTable,ContentValues values)
	{
		db = DBHelper.this.getWritableDatabase();
		db.beginTransaction();
		try {
			// The row id that insert returns is discarded, so callers cannot tell whether a row
			// was added.
			db.insert(strTable, null, values);
			db.setTransactionSuccessful();
		}
		catch (Exception e) {
		}
		finally{
			db.endTransaction();
		}
	}
	
	/**
	 * @param strTable
	 * @param values
	 * 作用：插入多条数据
	 */
	public void insertSQL(String strTable,Vector<ContentValues> values)
	{
		db = DBHelper.this.getWritableDatabase();
		db.beginTransaction();
		try {
		
		// All rows share one transaction, so if any insert throws, the rows already inserted by
		// this call roll back; an empty vector commits nothing.
		for(ContentValues ctValues : values)
		{
			db.insert(strTable, null, ctValues);
		}
		db.setTransactionSuccessful();
		}
		catch (Exception e) {
		}
		finally{
			db.endTransaction();
		}
	}
	
	/**
	 * @param strTable
	 * @param values
	 * @param strWhere
	 * @param strParams
	 * 作用：更新数据
	 */
	public void updateSQL(String strTable,ContentValues values,String strWhere,
			String[] strParams)
	{
		db = DBHelper.this.getWritableDatabase();
		db.beginTransaction();
		try {
			// strParams fill the "?" marks in strWhere in order, and a null strWhere updates every
			// row.
			db.update(strTable, values, strWhere, strParams);
			db.setTransactionSuccessful();
		}
		catch (Exception e) {
		}
		finally{
			db.endTransaction();
		}
	}
	
	
	//关闭数据库
	public void closeDB()
	{
		try
		{
			// The null check covers a closeDB call before any data method has opened the database.
			if(db!=null&&db.isOpen())
			{
				db.close();
			}
			// Also closes the helper's own database reference, so the next data call reopens it.
			close();
		} 
		catch (Exception e) {
		}
	}
}
