/*
 * One address range from the IP table, ip1 to ip2 inclusive as IPList compares them, with its
 * country and area strings; toString joins all four with spaces.
 */
package com.rentafen.corp.ods.util;

public class IPEntry {
	public long ip1;
	public long ip2;
	public String country;
	public String area;

	public IPEntry(long ip1, long ip2, String country, String area) {
		super();
		this.ip1 = ip1;
		this.ip2 = ip2;
		this.country = country;
		this.area = area;
	}
	
	@Override
	public String toString() {
		return ip1+" "+ip2+" "+country+" "+area;
	}

}
