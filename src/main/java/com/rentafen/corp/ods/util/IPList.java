/*
 * Loads a table of IPv4 ranges, one tab-separated row of start, end, country and area per line,
 * from HDFS or a classpath resource. Lookups then find the range that holds a given address.
 * Lookup assumes the rows are sorted by address. Loading also groups every 1000 rows into an
 * IPSkipEntry block for the numeric lookup. The string lookup turns a dotted quad into a number,
 * guesses a row by scaling, then binary searches. Either init method must run before any lookup,
 * since both lookups divide by list sizes.
 */
package com.rentafen.corp.ods.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

public class IPList {
	private ArrayList<IPEntry> result;
	private ArrayList<IPSkipEntry> skip;

	/**
	 * getInstance only creates the object; the caller still has to load it with an init method.
	 */
	private static IPList instance = null;
	/**
	 * Static, so it is shared by every instance; it keeps hits and, as null, strings without four
	 * dot-separated parts.
	 */
	private static HashMap<String,IPEntry> cache = new HashMap<String,IPEntry>();
	public static IPList getInstance()
	{
		if(instance == null)
		{
			instance = new IPList();
		}
		return instance;
	}
	
	public void initFromHDFS(Configuration conf) throws IOException {
		String temp = null;
		result = new ArrayList<IPEntry>();
		skip = new ArrayList<IPSkipEntry>();
		FileSystem fileSystem = FileSystem.get(conf);
		FSDataInputStream in = fileSystem.open(new Path(
				"/user/hadoop/config/ip_db"));
		BufferedReader bufferd = new BufferedReader(new InputStreamReader(in));
		try {
			int lineNo = 0;
			int j = 0;
			Long endIp = 0L;
			Long firstIp = 0L;
			while ((temp = bufferd.readLine()) != null) {
				String[] fields = temp.split("\t");
				Long startIp = Long.parseLong(fields[0]);
				endIp = Long.parseLong(fields[1]);
				if (j == 0)
					firstIp = startIp;
				result.add(new IPEntry(startIp, endIp, fields[2], fields[3]));
				j++;
				// Closes a block after 1000 rows: rows 0 to 999 give a block spanning row 0's
				// start to row 999's end with pos 999.
				if (j >= 1000) {
					skip.add(new IPSkipEntry(firstIp, endIp, lineNo));
					j = 0;
				}
				lineNo++;
			}
			// Flushes the last partial block; lineNo - 1 is the index of the final row.
			if (j != 0)
				skip.add(new IPSkipEntry(firstIp, endIp, lineNo - 1));
		} catch (Exception e) {
			// Prints the line that failed to parse before rethrowing it as an IOException.
			System.out.println(temp);
			throw new IOException(e);
		} finally {
			bufferd.close();
		}
	}

	public void initFromFile() throws IOException {
		BufferedReader bur = new BufferedReader(new InputStreamReader(IPList.class.getResourceAsStream("/ip_db_l.txt")));
		String temp = null;
		result = new ArrayList<IPEntry>();
		skip = new ArrayList<IPSkipEntry>();

		try {
			int lineNo = 0;
			int j = 0;
			Long endIp = 0L;
			Long firstIp = 0L;
			while ((temp = bur.readLine()) != null) {
				String[] fields = temp.split("\t");
				Long startIp = Long.parseLong(fields[0]);
				endIp = Long.parseLong(fields[1]);
				if (j == 0)
					firstIp = startIp;
				result.add(new IPEntry(startIp, endIp, fields[2], fields[3]));
				j++;
				if (j >= 1000) {
					skip.add(new IPSkipEntry(firstIp, endIp, lineNo));
					j = 0;
				}
				lineNo++;
			}
			if (j != 0){
				skip.add(new IPSkipEntry(firstIp, endIp, lineNo - 1));
			}

		} catch (Exception e) {
			System.out.println(temp);
			throw new IOException(e);
		} finally {
			bur.close();
		}
	}

	public IPEntry getIPEntry(long ip) {
		// Guesses a block by scaling the address across the 32-bit range: with 4 blocks the
		// divisor is 1073741823, and ip 2147483648 gives block 2.
		Long skipIndex = ip / (4294967295L / skip.size());
		// Clamps the guess, since the highest addresses can produce an index equal to the block
		// count.
		int skipEntrypos = Math.min(skipIndex.intValue(), skip.size() - 1);
		IPSkipEntry skipEntry = skip.get(skipEntrypos);
		 // Steps one block at a time toward the address. It gives null if it runs off either end
		 // or if the address sits in the gap between the two blocks just compared.
		 while(!(skipEntry.ip1<=ip && ip<=skipEntry.ip2)){
		 IPSkipEntry last = skipEntry;
		 if(skipEntry.ip1>ip)
		 skipEntrypos--;
		 else
		 skipEntrypos++;
		 if(skipEntrypos < 0 || skipEntrypos >= skip.size())
		 return null;
		 skipEntry = skip.get(skipEntrypos);
		 if(Math.min(last.ip2, skipEntry.ip2) < ip && ip < Math.max(last.ip1, skipEntry.ip1))
		 return null; // ip lies between two neighbouring blocks
		 }
		
		int entrypos = 0;
		IPEntry ipEntry = null;
		// pos is the index of the block's last row, so the scan starts there and walks row by row
		// toward the address.
		entrypos = skipEntry.pos;
		ipEntry = result.get(entrypos);
		if(ipEntry == null)
			return null;
		while(!(ipEntry.ip1 <= ip && ip <=ipEntry.ip2))
		{
			IPEntry last = ipEntry;
			if(ipEntry.ip1 > ip)
				entrypos --;
			else if(ipEntry.ip1 < ip)
				entrypos ++;
			ipEntry = result.get(entrypos);
			if(Math.min(last.ip2, ipEntry.ip2) < ip && ip < Math.max(last.ip1, ipEntry.ip1))
				return null; // ip lies between two neighbouring ranges
		}
		return ipEntry;
	}

	public IPEntry getIPEntry(String ip) {
		if(cache.containsKey(ip))
			return cache.get(ip);
		String[] temps = ip.split("\\.");
		if (temps.length != 4)
		{
			cache.put(ip, null);
			return null;
		}
		long ipm;
		ipm = 0;
		ipm += Long.parseLong(temps[0]) << 24;
		ipm += Long.parseLong(temps[1]) << 16;
		ipm += Long.parseLong(temps[2]) << 8;
		ipm += Long.parseLong(temps[3]);

		IPEntry ipEntry = null;
		int i;
		int j;
		int beginPos = 0, endPos = result.size();
		// Same scaling guess as the numeric lookup, but over rows instead of blocks, so an evenly
		// spread table often hits on the first probe.
		Long guessIndex = ipm / (4294967295L / result.size());
		int ci = Math.min(guessIndex.intValue(), result.size() - 1);
		ipEntry = result.get(ci);
		// A miss at the guess still halves the search: the range becomes the rows above the guess
		// or the rows below it.
		if (ipEntry.ip1 <= ipm) {
			if (ipm <= ipEntry.ip2){
				cache.put(ip, ipEntry);
				return ipEntry;
			}
			else
				beginPos = ci+1;
		} else {
			endPos = ci;
		}
		i = beginPos;
		j = endPos;

		int m;
		// Binary search over the half-open range [i, j); a valid address with no matching row
		// returns null and is not cached.
		while (i < j) {
			m = (i + j) / 2;
			ipEntry = result.get(m);
			if (ipEntry.ip1 <= ipm) {
				if (ipm <= ipEntry.ip2){
					cache.put(ip, ipEntry);
					return ipEntry;
				}
				else
					i = m + 1;
			} else {
				j = m;
			}
		}
		return null;
	}
	
	public static void main(String[] args) throws IOException
	{
		long t = System.currentTimeMillis();
		IPList iplist = new IPList();
		iplist.initFromFile();
		System.out.println(System.currentTimeMillis()-t);
		IPEntry ipEntry = iplist.getIPEntry("203.0.113.74");
		System.out.println(ipEntry);
		ipEntry = iplist.getIPEntry("203.0.113.183");
		System.out.println(ipEntry);
	}
}
