/*
 * True when the first operand's text matches the second operand's text as a regex over the whole
 * string, e.g. "abc" ~= "a.*".
 */
package com.rentafen.corp.ods.expression;

import java.util.regex.Pattern;

public class RegexOperator implements Operator {

	public String toString() {
		return "~=";
	}

	@Override
	public Object op(Object op1, Object op2) {
		return Pattern.matches(op2.toString(), op1.toString());
	}

}
