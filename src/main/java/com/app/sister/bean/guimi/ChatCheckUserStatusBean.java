/*
 * Holds an int Code and a Msgstr string, each with a plain getter and setter; no code values are
 * defined here.
 */
package com.app.sister.bean.guimi;

public class ChatCheckUserStatusBean {
	private int Code;
	private String Msgstr;
    public int getCode() {
        return Code;
    }
    public void setCode(int code) {
        Code = code;
    }
    public String getMsgstr() {
        return Msgstr;
    }
    public void setMsgstr(String msgstr) {
        Msgstr = msgstr;
    }
}
