/*
 * Holds a type label and a float time as a Hadoop key, serialized as "type\ttime" in UTF-8 behind
 * a variable-length byte count, and ordered by type, then by time. readFields parses the text that
 * write produces, so both must agree on field order and separator.
 */
package com.rentafen.corp.ods.alog;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.io.WritableComparable;
import org.apache.hadoop.io.WritableUtils;

public class AlogSpeedWritable implements WritableComparable {

	private String type = null;

	private float time;

	public AlogSpeedWritable() {
	}

	public AlogSpeedWritable(String _type) {
		this.type = _type;
	}

	public String getType() {
		return type;
	}

	public void setType(String _type) {
		this.type = _type;
	}

	public void setTime(float _time) {
		this.time = _time;
	}

	public float getTime() {
		return this.time;
	}

	@Override
	public void readFields(DataInput in) throws IOException {
		int newLength = WritableUtils.readVInt(in);
		byte[] bytes = new byte[newLength];
		in.readFully(bytes, 0, newLength);
		String _message = new String(bytes, "utf8");
		String[] t = _message.split("\t");
		this.type = t[0];
		// Float.parseFloat reads back exactly the value Float.toString wrote, e.g. 1.5f becomes
		// "1.5" and returns as 1.5f.
		this.time = Float.parseFloat(t[1]);
	}

	@Override
	public void write(DataOutput out) throws IOException {
		String temp = this.type + "\t" + Float.toString(this.time);
		byte[] bytes = temp.getBytes("utf8");
		WritableUtils.writeVInt(out, bytes.length);
		out.write(bytes, 0, bytes.length);
	}

	@Override
	public int compareTo(Object o) {
		if (!(o instanceof AlogSpeedWritable)) {
			throw new IllegalArgumentException(
					"Input not an ExternalWritable");
		}
		AlogSpeedWritable that = (AlogSpeedWritable) o;
		int result = this.getType().compareTo(that.getType());
		if (result != 0) {
			return result;
		}
		// Float.compare orders times numerically as a total order, placing NaN after every other
		// value and -0.0 before 0.0.
		return Float.compare(this.getTime(), that.getTime());
	}

	@Override
	public String toString() {
		return this.type + "\t" + Float.toString(this.time);
	}

}
