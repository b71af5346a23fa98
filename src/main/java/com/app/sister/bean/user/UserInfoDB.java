/*
 * Caches user records in a local UserInfo table with five text columns and turns rows back into
 * JsonUserInfo2 objects. Each write goes through update, which deletes any row with the same
 * UserID before inserting. Each read goes through getUserModel, which parses the type and sex
 * columns back into ints.
 */
package com.app.sister.bean.user;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.sister.sqldb.DBHelper;
import com.app.sister.sqldb.DBManager;

import java.util.ArrayList;
import java.util.List;

public class UserInfoDB extends DBManager {

    public UserInfoDB(DBHelper dbHelper) {
        super(dbHelper);
        // Sets the inherited table name used by insert, update and getUserInfo. getUserList writes
        // UserInfo into its SQL directly, so the two names must stay the same.
        TABLE_NAME = "UserInfo";
    }

    public void insert(String userId, String userName, String userType, String userSex, String userPhoto) {
        ContentValues values = new ContentValues();
        values.put("UserID", userId);
        values.put("UserName", userName);
        values.put("UserType", userType);
        values.put("UserSex", userSex);
        values.put("UserPhoto", userPhoto);
        dbHelper.insertSQL(TABLE_NAME, values);
    }

    public void update(String userId, String userName, String userType, String userSex, String userPhoto) {
        // Deleting by UserID first means repeated saves of one id replace its row instead of
        // adding another.
        dbHelper.deleteSQL(TABLE_NAME, "UserID=?", new String[]{userId});
        insert(userId, userName, userType, userSex, userPhoto);
    }

    public void addList(SQLiteDatabase db, List<JsonUserInfo2> list) {
        for (JsonUserInfo2 jsonUserInfo : list) {
            String UserIDString = jsonUserInfo.getSearchUserId();
            String NickNameString = jsonUserInfo.getNickName();
            // Ints are stored as text, for example IsBrother 1 becomes "1", and getUserModel
            // parses them back.
            String IsBrotherString = String.valueOf(jsonUserInfo.getIsBrother());
            String BrotherSexString = String.valueOf(jsonUserInfo.getBrotherSex());
            String UserPhotoString = jsonUserInfo.getPhotoPath();
            update(UserIDString, NickNameString, IsBrotherString, BrotherSexString, UserPhotoString);
        }
    }

    public List<JsonUserInfo2> getUserList(String[] arrID) {
        List<JsonUserInfo2> list = new ArrayList();
        StringBuilder sb = new StringBuilder();
        // Builds one placeholder per id so the values bind in order; two ids give UserID=?  OR
        // UserID=?. An empty array leaves the parentheses empty.
        for (int i = 0; i < arrID.length; i++) {
            if (i == 0) {
                sb.append("UserID=? ");
            } else {
                sb.append(" OR UserID=?");
            }
        }
        String sql=  "Select * from UserInfo where (" + sb + ")";
        try {
            Cursor cs = dbHelper.query(sql , arrID);
            while (cs.moveToNext()) {
                list.add(getUserModel(cs));
            }
            cs.close();
            return list;
        } catch (Exception e) {
        }
        return list;

    }

    private JsonUserInfo2 getUserModel(Cursor cursor) {
        JsonUserInfo2 brotherInfo = new JsonUserInfo2();
        brotherInfo.setUserId(cursor.getString(cursor.getColumnIndex("UserID")));
        brotherInfo.setNickName(cursor.getString(cursor.getColumnIndex("UserName")));
        brotherInfo.setIsBrother(Integer.parseInt(cursor.getString(cursor.getColumnIndex("UserType"))));
        // UserSex is parsed only for a non-zero type; for type 0, BrotherSex is set to 0 whatever
        // the column holds.
        if (brotherInfo.getIsBrother() != 0) {
            brotherInfo.setBrotherSex(Integer.parseInt(cursor.getString(cursor.getColumnIndex("UserSex"))));
        } else {
            brotherInfo.setBrotherSex(0);
        }
        brotherInfo.setPhotoPath(cursor.getString(cursor.getColumnIndex("UserPhoto")));
        return brotherInfo;
    }

    public JsonUserInfo2 getUserInfo(SQLiteDatabase db, String UserID) {
        JsonUserInfo2 info = null;
        try {
            Cursor cs = dbHelper.query(TABLE_NAME, new String[]{"UserID", "UserName", "UserType", "UserSex", "UserPhoto"}, new String[]{"UserID"}, new String[]{UserID}, null);
            // Only the first matching row is used; null is returned when no row matches or the
            // query throws.
            if (cs.moveToNext()) {
                info = getUserModel(cs);
            }
            cs.close();
        } catch (Exception e) {
        }
        return info;
    }

}
