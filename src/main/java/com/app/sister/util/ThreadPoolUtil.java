package com.app.sister.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public class ThreadPoolUtil {
	/** 网络请求线程池 */
	public static final ExecutorService HTTP_THREAD_POOL = Executors
			.newFixedThreadPool(5);
}
