/*
 * Field-name constants used when log records are formatted, each a short key string such as "pn"
 * for the page name, "cip" for the client IP and "rfpn" for the referer page name. All fields are
 * public static String and not final, so any code can reassign them at run time.
 */
package com.rentafen.corp.ods.soj;

//定义字段名，格式化时需要
public class Const {
        public static String PAGE_NAME = "pn";
        public static String GUID = "guid";
        public static String UGUID = "uguid";
        public static String URL = "url";
        public static String REFERER = "referer";
        public static String SITE = "site";
        public static String STAMP = "stamp";
        public static String CLIENT_IP = "cip";

        public static String SESSION_ID = "sessid";
        public static String LOAD_TIME = "lt";

        public static String USER_ID = "uid";
        public static String CITY_ID = "cid";
        public static String LAST_USER_INFO = "lui";
        public static String CLIENT_STAMP = "cstamp";
        public static String CUSTOM_PARAMS = "cstparam";
        //referer_page_name字段
        public static String REFERER_PAGE_NAME = "rfpn";

        public static String METHOD = "m";
        public static String USER_AGENT = "agent";
}
