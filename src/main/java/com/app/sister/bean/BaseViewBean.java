/*
 * Holds paging and refresh state for a list, plus a DBHelper reference, through plain getters and
 * setters with no checks. A new instance starts on page 1 with isRefresh true, isPageLast false
 * and no DBHelper.
 */
package com.app.sister.bean;

import com.app.sister.common.SisterCommon;
import com.app.sister.sqldb.DBHelper;

public class BaseViewBean {
	
	private DBHelper dbHelper;
	private boolean isRefresh=true;
	private int pageIndex=1; //当前第几页
	private boolean isPageLast=false;
	/**
	 * Evaluated once per instance by the initializer, so it keeps the time returned by
	 * SisterCommon.DateCommon.getNowTime() at creation until setFirstPostDate replaces it.
	 */
	private String firstPostDate=SisterCommon.DateCommon.getNowTime();

    public DBHelper getDbHelper() {
        return dbHelper;
    }

    public void setDbHelper(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public boolean getIsPageLast() {
        return isPageLast;
    }

    public void setIsPageLast(boolean pageLast) {
        isPageLast = pageLast;
    }

    public boolean getIsRefresh() {
        return isRefresh;
    }

    public void setIsRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getFirstPostDate() {
        return firstPostDate;
    }

    public void setFirstPostDate(String firstPostDate) {
        this.firstPostDate = firstPostDate;
    }
}
