/*
 * A binary expression tree node whose operands are nested Expressions, Operand field references,
 * or literals. evaluate resolves both sides against one split log record, then applies the
 * operator.
 */
package com.rentafen.corp.ods.expression;

public class Expression {

	public Object op1; // String Expression

	public Object op2; // String Expression

	public Operator op;

	/**
	 * Holds the value from the last evaluate call that reached the operator; short-circuited calls
	 * leave it unchanged.
	 */
	public Object result;

	public String toString() {
		return op1.toString() + " " + op.toString() + " " + op2.toString();
	}

	public Object evaluate(String[] values) {
		Object _op1 = op1;
		Object _op2 = op2;
		if (op1 instanceof Expression) {
			_op1 = ((Expression) op1).evaluate(values);
		} else if (op1 instanceof Operand) {
			_op1 = ((Operand) op1).getValue(values);
		}
		// 如果前面的是&&,而左面已经是false,则后面的不需要再算了
		if (op instanceof AndOperator) {
			if (!(Boolean) _op1) {
				return false;
			}
		}
		if (op instanceof OrOperator) {
			if ((Boolean) _op1) {
				return true;
			}
		}

		if (op2 instanceof Expression) {
			_op2 = ((Expression) op2).evaluate(values);
		} else if (op2 instanceof Operand) {
			_op2 = ((Operand) op2).getValue(values);
		}

		// Literal operands, neither Expression nor Operand, reach the operator unchanged.
		result = op.op(_op1, _op2);

		return result;
	}
}
