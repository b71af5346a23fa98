/*
 * Stores text in the AppCaChe table keyed by an integer ID, using the dbHelper inherited from
 * DBManager. insert deletes any row with the same ID before adding the new one, so writes through
 * insert leave one row per ID, and findCaChe returns that row's content. CaCheType lists the IDs
 * callers pass.
 */
package com.app.sister.bean.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.app.sister.sqldb.DBHelper;
import com.app.sister.sqldb.DBManager;

public class CaCheDB extends DBManager {
	
	public CaCheDB(DBHelper dbHelper) {
		super(dbHelper);
		// TABLE_NAME is inherited; setting it here points every query below at AppCaChe.
		TABLE_NAME="AppCaChe";
	}

    public static class CaCheType{
        public static final int CACHE_AUTO_BANNER=1;
        public static final int CACHE_MYTRIBE_BANNER=2;
        public static final int CACHE_TOPIC_HOT_LABLE=3;
        public static final int CACHE_MASTER_INDEX=4;
        public static final int CACHE_DISEASE_TYPE=5;
        public static final int CACHE_TRIBE_TYPE=6;
        public static final int CACHE_LIBRARY_TYPE=7;
        public static final int CACHE_LIBRARY_SEARCH_TAG=8;
        public static final int CACHE_USER_FOUND_BANNER=9;
        public static final int INIT_AUTO_ZIP_SUCCESS=10;
        public static final int CACHE_AUTO_ZIP_VERSION=11;
        public static final int CACHE_REPORT_TYPE=12;
        public static final int CACHE_LOGIN_USER_INFO=13;
        public static final int CACHE_ADVERT_DETAIL=14;
    }

    public void delete(int cacheID){
        dbHelper.deleteSQL(TABLE_NAME, "CaCheID=?", new String[] { String.valueOf(cacheID) });
    }

    public void insert(int cacheID,String caCheContent){
        ContentValues cv = new ContentValues();
        cv.put("CaCheID", cacheID);
        cv.put("CaCheContent", caCheContent);
        // Delete first so that repeated inserts for one ID replace the row instead of adding
        // another.
        delete(cacheID);
        dbHelper.insertSQL(TABLE_NAME, cv);
    }

    public  String findCaChe(int cacheID){
        String caCheContent="";
        // Gives an empty string, not null, when no row matches. Any exception while reading is
        // caught, the cursor is closed and caCheContent is returned as it stands.
        Cursor cur = dbHelper.query(TABLE_NAME, new String[] {"CaCheID","CaCheContent" }, new String[] { "CaCheID" },
                new String[] {String.valueOf(cacheID) }, null);
        try {
            if (cur.moveToNext()) {
                caCheContent = cur.getString(cur.getColumnIndex("CaCheContent"));
            }
            cur.close();
        } catch (Exception e) {
            if (cur != null) {
                cur.close();
            }
        }
        return caCheContent;
    }
}
