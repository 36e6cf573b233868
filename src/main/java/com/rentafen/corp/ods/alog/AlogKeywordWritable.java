/*
 * Holds a site and a keyword as a Hadoop key that serializes both as one tab-joined UTF-8 string
 * behind a variable-length byte count, and sorts by site, then by keyword. write and readFields
 * mirror each other, so field order and the tab separator must stay in step between them.
 */
package com.rentafen.corp.ods.alog;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.io.WritableComparable;
import org.apache.hadoop.io.WritableUtils;

public class AlogKeywordWritable implements WritableComparable {
	private String site = null;

	private String keyword = null;

	public AlogKeywordWritable() {
	}

	public AlogKeywordWritable(String _type) {
		this.site = _type;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String _site) {
		this.site = _site;
	}

	public String getKeyword() {
		return keyword;
	}

	/**
	 * For example, "a\tb" is stored as "a b", so a keyword can never add a third field when the
	 * record is read back.
	 */
	public void setKeyword(String keyword) {
		// tab separates the fields when serialized
		this.keyword = keyword.replace('\t', ' ');
	}

	@Override
	public void readFields(DataInput in) throws IOException {
		int newLength = WritableUtils.readVInt(in);
		byte[] bytes = new byte[newLength];
		in.readFully(bytes, 0, newLength);
		String _message = new String(bytes, "utf8");
		// The -1 limit keeps a trailing empty keyword, so "site\t" yields ["site", ""] rather than
		// a one-element array.
		String[] t = _message.split("\t", -1);
		this.site = t[0];
		this.keyword = t[1];
	}

	@Override
	public void write(DataOutput out) throws IOException {
		String temp = this.site + "\t" + this.keyword;
		byte[] bytes = temp.getBytes("utf8");
		WritableUtils.writeVInt(out, bytes.length);
		out.write(bytes, 0, bytes.length);
	}

	@Override
	public int compareTo(Object o) {
		if (!(o instanceof AlogKeywordWritable)) {
			throw new IllegalArgumentException(
					"Input not an ExternalWritable");
		}
		AlogKeywordWritable that = (AlogKeywordWritable) o;
		// Site decides the order; keywords are compared only when the sites are equal.
		int result = this.getSite().compareTo(that.getSite());
		if (result != 0) {
			return result;
		}
		return this.getKeyword().compareTo(that.getKeyword());
	}

	@Override
	public String toString() {
		return this.site + "\t" + this.keyword;
	}

}
