/*
 * Maps each access log field name to its column index, built once at class load, so
 * LOGFORMAT.get("status") gives 11.
 */
package com.rentafen.corp.ods.alog;

import java.util.HashMap;

public class Const {

	public static HashMap<String, Integer> LOGFORMAT;

	//access log字段名到列下标的映射
	static {
		String[] fields = new String[]{"year", "month", "day", "hour", "min", "sec", "request_time", "remote_addr", "hostname", "method", "request_uri", "status", "bytes_sent", "referer", "user_agent", "guid"};
		LOGFORMAT = new HashMap<String, Integer>();
		for (int i = 0; i < fields.length; i++) {
			LOGFORMAT.put(fields[i], i);
		}
	}
}
