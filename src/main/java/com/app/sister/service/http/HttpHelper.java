/*
 * Sends form-encoded POST requests on a shared thread pool and returns each outcome to a listener
 * on the thread that called send. A pool thread adds the logged-in user's userId and token,
 * encodes the parameters, reads a gzip reply and maps its JSON envelope to an Http; a Handler then
 * calls executeResponse, which dismisses the single static loading dialog and calls the listener
 * with the request's what. downloadFile fetches an image separately.
 */
package com.app.sister.service.http;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.bean.Http;
import com.app.sister.util.DialogUtil;
import com.app.sister.util.ThreadPoolUtil;
import com.app.sister.view.LoadDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/** 
 * 功能:网络连接库入口（POST请求）
 */
public class HttpHelper {
	/** 成功 */
	public static final int SUCCESS = 1;
	/** 网络设置，连接超时 */
	public static final int CONNECTION_TIMEOUT = -400;
	/** 网络服务器，数据读取失败 */
	public static final int DATA_FAILED = -200;
	/** 其它错误 */
	public static final int OTHOR_ERROR = -300;
	/** 服务器连接失败 */
	public static final int CONNECTION_FAILED = -100;
	/** json格式转换异常 */
	public static final int BAD_JSON = -500;
	/** 超时时间 */
	public static final int TIMEOUT_SECOND = 1000 * 60;
	/** 加载动画 */
	private static LoadDialog loading;
	protected static DialogUtil dialogUtil;
	protected static ProgressDialog lodding;
	/**
	 * 网络请求（带线程池）
	 * 
	 * @param url
	 *            请求路径
	 * @param paramList
	 *            参数
	 * @param listener
	 *            监听服务请求的调用
	 * @param what
	 *            请求唯一标识符
	 * @param isShow
	 *            是否需要后台动画
	 * @param activityContent
	 *            需要传入展示动画的Context Context（类似this）保证动画的正常显示.如果不传（方法自动获取）,
	 *            长度 == 0 时，listener 为 Activity 或 Fragment 时才显示动画
	 */
	@SuppressLint("HandlerLeak")
	public static void send(final String url,
			final HashMap<String, String> paramList,
			final HttpResponseListener listener, final int what, boolean isShow,
			Context... activityContent) {
			// Only isShow requests reset autoNum and logOffTime; the context comes from the
			// varargs, else from a Fragment or Activity listener, and with none found no dialog
			// appears.
			if (isShow) {
				SisterApplication.getInstance().autoNum=0;
				SisterApplication.getInstance().logOffTime=new Date();
				Context context=null;
				if(activityContent.length==0){
					if(listener instanceof Fragment){
						context=((Fragment)listener).getActivity();
						
					}else if(listener instanceof Activity){
						context=(Context)listener;
					}
				}else{
					context=activityContent[0];
				}
				if(context!=null && (loading==null || !loading.isShowing())) {
					// Only one dialog is shown at a time: a request made while it shows adds none,
					// and any response dismisses it.
					loading=new LoadDialog(context,R.style.dialog_style);
					loading.show();
					
				}
			}
			
			
			// The no-argument Handler binds to the calling thread's Looper, so send must be called
			// on a looper thread, normally the main one, and the listener runs there.
			@SuppressLint("HandlerLeak")
			Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					executeResponse(msg, listener);
				}
			};
			// 开启线程池异步加载
			ThreadPoolUtil.HTTP_THREAD_POOL.submit(new Runnable() {

				public void run() {
					
					Http http = null;
					String result = "";
					URL postUrl;
					HttpURLConnection connection = null;
					OutputStream os = null;
					InputStream is = null;
					// Http 请求
					try {
						postUrl = new URL(url);

						// 参数
						HashMap<String, String> valueList = new HashMap<String, String>();
						// user token
						if (paramList == null) {
							// userId and token are added only when a user is set and isLogin is
							// true, into a fresh map when paramList is null, otherwise into the
							// caller's own map, which keeps those keys afterwards.
							if (SisterApplication.getInstance().currUser != null
									&& SisterApplication.getInstance().isLogin) {
								valueList.put("userId",
										SisterApplication.getInstance().currUser
												.getUser_id());
								valueList.put("token",
										SisterApplication.getInstance().currUser
												.getUser_token());
							}
						} else {
							if (SisterApplication.getInstance().currUser != null
									&& SisterApplication.getInstance().isLogin) {
								paramList.put("userId",
										SisterApplication.getInstance().currUser
												.getUser_id());
								paramList.put("token",
										SisterApplication.getInstance().currUser
												.getUser_token());
							}
						}

						// 参数转换
						HashMap<String, String> tempPostList = paramList == null ? valueList
								: paramList;

						// URLEncoder output is ASCII, so the byte count equals the string length
						// used for Content-Length; {id=1, q=a b} encodes, in one possible order,
						// to id=1&q=a+b, 10 bytes.
						byte[] data = getParamString(tempPostList).getBytes();

						// 发送请求
						connection = (HttpURLConnection) postUrl
								.openConnection();
						connection.setRequestMethod("POST");
						connection.setUseCaches(false);
						// TIMEOUT_SECOND is in milliseconds here: 1000 * 60 = 60000, one minute
						// each for connecting and for reading.
						connection.setConnectTimeout(TIMEOUT_SECOND);
						connection.setReadTimeout(TIMEOUT_SECOND);
						connection.setDoInput(true);
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type",
								"application/x-www-form-urlencoded");
						connection.setRequestProperty("Content-Length",
								String.valueOf(data.length));
						// 用来启用压缩
						connection.setRequestProperty("accept-encoding",
								"gzip, deflate");
						
						connection.setRequestProperty("versionCode", String.valueOf(SisterApplication.getInstance().engine_version_code));
						connection.setRequestProperty("appType", "android");
						connection.setRequestProperty("mobileID", SisterApplication.getInstance().uuid);
						os = connection.getOutputStream();
						os.write(data);

						// Any status other than 200 leaves result empty and gives
						// CONNECTION_FAILED.
						if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
							// 用来启用解压
							GZIPInputStream gzipIn = new GZIPInputStream(
									connection.getInputStream());
							// Assigning is lets finally close the stream; the GZIPInputStream
							// constructor has already read the gzip header, so a reply that is not
							// gzip-compressed throws and ends as OTHOR_ERROR.
							is=gzipIn;
							BufferedReader reader = new BufferedReader(new InputStreamReader(gzipIn));
				            StringBuilder response = new StringBuilder();
				            String line;
				            while ((line = reader.readLine()) != null) {
				                response.append(line);
				            }
				            result = response.toString();
							
						} else {
							http = new Http(result, CONNECTION_FAILED,
									"网络链接失败");
						}
					} catch (Exception e) {

						// Bad URLs, timeouts and I/O errors all land here, and result is still
						// empty at this point.
						http = new Http(result, OTHOR_ERROR, "其他错误");
					} finally {

						// 资源回收
						if (os != null) {
							// Cleanup and delivery sit in finally, so a failed close is only
							// printed and the listener is still sent a message.
							try {
								os.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						if (is != null) {
							try {
								is.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						if (connection != null) {
							connection.disconnect();
						}

						// Placeholder only; the JSON step below replaces it.
						if (http == null) {
							http = new Http(result, SUCCESS, "成功");
						}

						// Json处理
						try {
							// This runs after failures too: result is still empty and parsing throws,
							// but CONNECTION_FAILED or OTHOR_ERROR is kept.
							JSONObject json = new JSONObject(result);
							if (json != null) {
								// Server code 1 unwraps data and reads islast, 1 meaning true:
								// {"code":1,"data":"x","msg":"ok","islast":0} gives x, SUCCESS,
								// ok, false. Any other code passes through with its msg and the
								// full JSON text as result.
								if (json.getInt("code") == SUCCESS) {
									result = json.getString("data");
									boolean islast = json.getInt("islast") == 1;
									http = new Http(result, SUCCESS, json
											.getString("msg"), islast);
								} else {
									http = new Http(result, json
											.getInt("code"), json
											.getString("msg"));
								}
							}

						} catch (Exception e) {

							// JSON 转换失败
							if (http.code == SUCCESS) {
								// A 200 reply that is not JSON or lacks a field read above ends as
								// BAD_JSON, carrying the raw text or the data value already read.
								http = new Http(result, BAD_JSON, "网络连接失败");
							}
						}

						// Message传输
						Message message = handler.obtainMessage();
						// what is echoed back unchanged so one listener serving several requests
						// can tell which one answered.
						message.obj = http;
						message.what = what;
						message.sendToTarget();
					}
				}
			});

	}
	/**
	 * Runs synchronously on the caller's thread and returns null on any failure or an undecodable
	 * image; on Android's main thread the network call throws and the last catch turns that into
	 * null.
	 */
	public static Bitmap downloadFile(String fileURL) {
		Bitmap bitmap = null;
		try {

			URL imgUrl = new URL(fileURL);

			HttpURLConnection urlConn = (HttpURLConnection) imgUrl
					.openConnection();
			urlConn.setDoInput(true);
			urlConn.connect();
			InputStream is = urlConn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);

			is.close();

		} catch (MalformedURLException e) {
			System.out.println("[getNetWorkBitmap->]MalformedURLException");
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("[getNetWorkBitmap->]IOException");
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return bitmap;
	}
	/**
	 * 网络请求的参数转换（JAVA->URL）
	 * 
	 * @param params
	 *            参数
	 * @return 转化后的URL
	 */
	private static String getParamString(HashMap<String, String> params) throws UnsupportedEncodingException {
		// result 形式如 id=1&pswd=2&act=3...
		StringBuffer tempResult = new StringBuffer();
		// Keys and values are URL-encoded as UTF-8 (a null value as "null"), in HashMap iteration
		// order rather than insertion order.
		for (String key : params.keySet()) {
			tempResult.append(URLEncoder.encode(key, "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
			tempResult.append('&');
		}

		// Drops the trailing &; an empty map gives an empty string and so an empty request body.
		return tempResult.length() == 0 ? tempResult.toString() : tempResult
				.subSequence(0, tempResult.length() - 1).toString();
	}

	/**
	 * 服务响应接口调用
	 * 
	 * @param msg
	 *            Message信息
	 * @param listener
	 *            服务响应接口
	 */
	public static void executeResponse(final Message msg,
			final HttpResponseListener listener) {
		try {
		
			// loading stays set after dismiss, which is why send checks isShowing and not only
			// null.
			if(loading!=null) loading.dismiss();
			

			// 服务响应
			Http http = (Http) msg.obj;
			// Exceptions from the cast or from the listener are swallowed, so a failing listener
			// neither crashes the handler's thread nor reports anything.
			listener.httpResponse(http.data, http.code, http.msg, http.islast,msg.what);
		} catch (Exception e) {

		}
	}

}
