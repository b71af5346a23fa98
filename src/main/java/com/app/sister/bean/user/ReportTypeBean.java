/*
 * Holds one key-value pair, AttrKey and AttrValue, as plain strings with accessors and no checks.
 */
package com.app.sister.bean.user;

public class ReportTypeBean {
    private String AttrValue ;
    private String AttrKey ;

    public String getAttrValue() {
        return AttrValue;
    }

    public void setAttrValue(String attrValue) {
        AttrValue = attrValue;
    }

    public String getAttrKey() {
        return AttrKey;
    }

    public void setAttrKey(String attrKey) {
        AttrKey = attrKey;
    }

}
