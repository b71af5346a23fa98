/*
 * Mutable key and value strings with plain getters and setters; both are null until set, with no
 * validation.
 */
package com.app.sister.bean.guimi;

/**
 * 闺蜜达人标签
 */
public class MasterLabelBean {

    private String Key;
    private String Value;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
