/*
 * Carries a size string and a department string through Hadoop as one record. Both fields are
 * encoded as a single UTF-8 text "size\tdepartment", preceded by its byte length as a
 * variable-length int. Records sort by size, then by department, both compared as strings.
 */
package com.rentafen.corp.ods.afs;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.io.WritableComparable;
import org.apache.hadoop.io.WritableUtils;

public class AfsSizeWritable implements WritableComparable{
	private String size = null;
	private String department = null;
	
	public void setDepartment(String _department){
		department = _department;
	}
	public String getDepartment(){
		return department;
	}
	
	public void setSize(String _size){
		size = _size;
	}
	public String getSize(){
		return size;
	}
	
	public void readFields(DataInput in) throws IOException { 
		int newLength = WritableUtils.readVInt(in);
		byte[] bytes = new byte[newLength];
		in.readFully(bytes, 0, newLength);

		String _message = new String(bytes, "utf8");
		// The -1 limit keeps a trailing empty field, so "10\t" gives ["10", ""] and t[1] exists. A
		// null field is written by concatenation as the text "null" and read back as that text.
		String[] t = _message.split("\t", -1);
		size = t[0];
		department = t[1];
	}

	public void write(DataOutput out) throws IOException { 
		String temp = size+"\t"+department;
		byte[] bytes=temp.getBytes("utf8");
		
		WritableUtils.writeVInt(out, bytes.length);
		out.write(bytes, 0, bytes.length);
	}
	
	public int compareTo(Object o) {
		if (!(o instanceof AfsSizeWritable)) {
			throw new IllegalArgumentException("Input not an ExternalWritable");
		}
		AfsSizeWritable that = (AfsSizeWritable)o;
		// Sizes compare as text, so "9" sorts after "10".
		int result = getSize().compareTo(that.getSize());
		if (result != 0) {
			return result;
		}
		result = getDepartment().compareTo(that.getDepartment());
		return result;
	}
	
	public String toString() { 
		return size+"\t"+department;
	}

}
