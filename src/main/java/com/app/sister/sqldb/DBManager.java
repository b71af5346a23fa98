/*
 * Base class for table managers: holds the shared DBHelper and a table name for subclasses.
 */
package com.app.sister.sqldb;

public class DBManager {
	
	public DBHelper dbHelper;
	
	protected String TABLE_NAME;
	
	public DBManager(DBHelper dbHelper)
	{
		this.dbHelper = dbHelper;
	}
}
