/*
 * Maps each access-log field name to its column index, built once when the class loads.
 */
package com.rentafen.corp.ods.afs;

import java.util.HashMap;

public class Const {

    public static HashMap<String,Integer> LOGFORMAT;
    
    //日志字段名到列下标的映射
    static{
    	// Array order fixes the indices: "year" is 0, "status" is 15, "svr_addr" is 21.
    	String[] fields = new String[]{"year","month","date","hour","minute","second","req_time","upst_time","rmt_addr","req_lgth","upst_addr","host","method","uri","http_version","status","bytes_sent","referer","ua","gz_ratio","fwded_for","svr_addr"};
    	LOGFORMAT = new HashMap<String,Integer>();
    	for(int i=0;i<fields.length;i++){
    		LOGFORMAT.put(fields[i],i);
    	}
    }
    
    
}
