/*
 * Logical AND over two Boolean operands; a null operand throws on unboxing, and a non-Boolean
 * fails the cast.
 */
package com.rentafen.corp.ods.expression;

public class AndOperator implements Operator {

	public String toString() {
		return "&&";
	}

	@Override
	public Object op(Object op1, Object op2) {
		Boolean o1 = (Boolean) op1;
		Boolean o2 = (Boolean) op2;
		if (o1 && o2) {
			return true;
		} else {
			return false;
		}
	}
}
