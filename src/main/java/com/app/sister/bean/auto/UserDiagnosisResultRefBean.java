/*
 * Read-only record of one saved self-diagnosis result: its own ID, the result id and type, a
 * display name and a creation date string.
 */
package com.app.sister.bean.auto;

/**
 * 用户保存的自诊结果：ResultId 为结果页 id，ResultType 为分享类型
 */
public class UserDiagnosisResultRefBean {

    private String ID;
    private String ResultId;
    /**
     * An int code, unlike the string ids beside it.
     */
    private int ResultType;
    private String ResultName;
    private String CreateDate;

    public String getID() {
        return ID;
    }

    public String getResultId() {
        return ResultId;
    }

    public int getResultType() {
        return ResultType;
    }

    public String getResultName() {
        return ResultName;
    }

    public String getCreateDate() {
        return CreateDate;
    }
}
