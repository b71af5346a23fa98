package com.app.sister.service.http;

/**
 * 网络请求的回调接口（HttpHelper 在UI线程调用）
 */
public interface HttpResponseListener {

	/**
	 * @param data
	 *            code 为1时是返回的 data 字段，否则为服务器返回的原始内容
	 * @param code
	 *            返回码：1 成功，-1 登录失效，其它为错误
	 * @param message
	 *            返回信息
	 * @param islast
	 *            是否最后一页
	 * @param id
	 *            请求唯一标识符
	 */
	public void httpResponse(String data, int code, String message,
			boolean islast, int id);
}
