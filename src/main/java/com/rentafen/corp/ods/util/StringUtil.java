/*
 * True for null or zero-length strings; a whitespace-only string counts as non-empty.
 */
package com.rentafen.corp.ods.util;

public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || "".equals(str);
	}
}
