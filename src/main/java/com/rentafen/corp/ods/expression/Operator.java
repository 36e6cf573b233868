/*
 * Contract for a binary operator that Expression.evaluate applies to two resolved operand values,
 * returning an Object.
 */
package com.rentafen.corp.ods.expression;

public interface Operator {
	public Object op(Object op1, Object op2);
}
