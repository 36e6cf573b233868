/*
 * Names a log field; getValue returns the entry of the split record at the index Const.LOGFORMAT
 * maps that name to.
 */
package com.rentafen.corp.ods.expression;

import com.rentafen.corp.ods.alog.Const;

public class Operand {
	public String fieldname;

	public String toString() {
		return this.fieldname;
	}

	public Operand(String fieldname) {
		this.fieldname = fieldname;
	}

	public Object getValue(String[] values) {
		return values[Const.LOGFORMAT.get(this.fieldname)];
	}
}
