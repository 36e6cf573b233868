/*
 * A block of IPList rows holding the first row's start address, the last row's end address, and
 * the index of that last row in the list.
 */
package com.rentafen.corp.ods.util;

public class IPSkipEntry {
	long ip1;
	long ip2;
	int pos;

	public IPSkipEntry(long ip1, long ip2, int pos) {
		super();
		this.ip1 = ip1;
		this.ip2 = ip2;
		this.pos = pos;
	}

}
