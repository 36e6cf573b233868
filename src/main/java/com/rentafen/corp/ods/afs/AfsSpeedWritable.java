/*
 * Carries a type string and an integer speed through Hadoop as one record. Both are encoded as a
 * single UTF-8 text "type\tspeed" behind a variable-length byte count. Records sort by type as
 * text, then by speed numerically.
 */
package com.rentafen.corp.ods.afs;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.io.WritableComparable;
import org.apache.hadoop.io.WritableUtils;

public class AfsSpeedWritable implements WritableComparable{
	private String type = null;
	private Integer speed = 0;
	
	public void setType(String _type){
		type = _type;
	}
	public String getType(){
		return type;
	}
	
	public void setSpeed(Integer _speed){
		speed = _speed;
	}
	public Integer getSpeed(){
		return speed;
	}
	
	public void readFields(DataInput in) throws IOException { 
		int newLength = WritableUtils.readVInt(in);
		byte[] bytes = new byte[newLength];
		in.readFully(bytes, 0, newLength);

		String _message = new String(bytes, "utf8");
		// Without a limit, trailing empty fields are dropped, but the speed is always written last
		// and is never empty, so t[1] holds it.
		String[] t = _message.split("\t");
		type = t[0];
		// Integer.valueOf turns the text back into the number written by write.
		speed = Integer.valueOf(t[1]);
	}

	public void write(DataOutput out) throws IOException { 
		String temp = type+"\t"+speed;
		byte[] bytes=temp.getBytes("utf8");
		
		WritableUtils.writeVInt(out, bytes.length);
		out.write(bytes, 0, bytes.length);
	}
	
	public int compareTo(Object o) {
		if (!(o instanceof AfsSpeedWritable)) {
			throw new IllegalArgumentException("Input not an ExternalWritable");
		}
		AfsSpeedWritable that = (AfsSpeedWritable)o;
		int result = getType().compareTo(that.getType());
		if (result != 0) {
			return result;
		}
		// Speed compares numerically, so 9 sorts before 10.
		result = getSpeed().compareTo(that.getSpeed());
		return result;
	}
	
	public String toString() { 
		return type+"\t"+speed;
	}

}
