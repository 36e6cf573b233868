/*
 * Inverse of the equality rule: false for two nulls or when the first operand equals the second,
 * and true otherwise, including null against non-null.
 */
package com.rentafen.corp.ods.expression;

public class NotEqualOperator implements Operator {

	public String toString() {
		return "!=";
	}

	@Override
	public Object op(Object op1, Object op2) {
		if (op1 == null && op2 == null) {
			return false;
		} else if (op1 != null && op1.equals(op2)) {
			return false;
		} else {
			return true;
		}
	}
}
