/*
 * Equality test where two nulls count as equal; otherwise the first operand's equals decides, so
 * null against non-null gives false.
 */
package com.rentafen.corp.ods.expression;

public class EqualOperator implements Operator {

	public String toString() {
		return "=";
	}

	@Override
	public Object op(Object op1, Object op2) {
		if (op1 == null && op2 == null) {
			return true;
		} else if (op1 != null && op1.equals(op2)) {
			return true;
		} else {
			return false;
		}
	}
}
