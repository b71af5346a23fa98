/*
 * Stores menu and module key/value pairs in the AppMenu table. insert replaces all rows with the
 * given list, and getAll reads them back as MenuModel objects.
 */
package com.app.sister.bean.system;

import android.content.ContentValues;
import android.database.Cursor;

import com.app.sister.sqldb.DBHelper;
import com.app.sister.sqldb.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单、模块存储数据表
 */
public class MenuDB extends DBManager {


	public MenuDB(DBHelper helper) {
		super(helper);
		TABLE_NAME = "AppMenu";
	}




	//执行删除操作
	private void deleteAll() {
		dbHelper.deleteSQL(TABLE_NAME, "", null);
	}


	//执行插入操作
	public void insert(List<MenuModel> list) {
		// The table is cleared before the loop. An empty list leaves it empty, and a null list
		// throws NullPointerException after the old rows are already gone.
		this.deleteAll();
		for (MenuModel model : list) {
			add(model);
		}
	}

	//插入数据
	private void add(MenuModel model) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("AttrKey", model.getAttrKey());// 键
		contentValues.put("AttrValue", model.getAttrValue());// 值

		dbHelper.insertSQL(TABLE_NAME, contentValues);
	}

	/**
	 * 调用读取方法
	 * @return
	 */
	public List<MenuModel> getAll() {
		List<MenuModel> list = new ArrayList<MenuModel>();
		Cursor c = dbHelper.query(TABLE_NAME, new String[] {"AttrKey", "AttrValue"}, null,
				null, null);
		// If the query returns null, moveToNext throws, the catch skips closing and an empty list
		// comes back; any other failure returns the rows read so far.
		try{
			while(c.moveToNext()) {
				list.add(getModel(c));
			}
			c.close();
		}catch(Exception e){
			if (c != null) {
				c.close();
			}
			return list;
		}
		return list;
	}

	//将读取到的值创建对象
	private MenuModel getModel(Cursor c) {
		MenuModel model = new MenuModel();

		model.setAttrKey(c.getString(c.getColumnIndex("AttrKey")));
		model.setAttrValue(c.getString(c.getColumnIndex("AttrValue")));
		return model;
	}

}
