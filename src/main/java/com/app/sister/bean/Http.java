/*
 * Holds one response: a payload string, a status code, a message and a last-page flag, all public
 * and mutable.
 */
package com.app.sister.bean;

/**
 * 一次网络请求的结果（HttpHelper 在线程间传递）
 */
public class Http {
	public String data;
	public int code;
	public String msg;
	public boolean islast;

	public Http(String data, int code, String msg) {
		// The three-argument form leaves islast false.
		this(data, code, msg, false);
	}

	public Http(String data, int code, String msg, boolean islast) {
		this.data = data;
		this.code = code;
		this.msg = msg;
		this.islast = islast;
	}
}
