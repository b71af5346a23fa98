/*
 * Shares one Gson instance to turn JSON text into objects and objects back into JSON.
 */
package com.app.sister.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * JSON 与实体之间的转换（Gson，字段名即JSON键名）
 */
public class JsonUtil {
	private static final Gson gson = new Gson();

	public static <T> T json2Entity(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	/** 泛型类型，如 new TypeToken&lt;List&lt;X&gt;&gt;(){} */
	public static <T> T json2Entity(String json, TypeToken<T> type) {
		// Passing the TypeToken's Type keeps generic element types that a plain Class argument
		// would lose to erasure.
		return gson.fromJson(json, type.getType());
	}

	public static String entity2Json(Object entity) {
		return gson.toJson(entity);
	}
}
