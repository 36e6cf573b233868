/*
 * Numeric > on both operands' text parsed as doubles, so "10" > "9.5" is true. Two nulls, one null
 * or unparsable text all give false.
 */
package com.rentafen.corp.ods.expression;

public class GTOperator implements Operator {

	public String toString() {
		return ">";
	}

	@Override
	public Object op(Object op1, Object op2) {
		if (op1 == null && op2 == null) {
			return false;
		} else {
			try {
				if (Double.parseDouble(op1.toString()) > Double.parseDouble(op2
						.toString())) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				return false;
			}
		}
	}
}
