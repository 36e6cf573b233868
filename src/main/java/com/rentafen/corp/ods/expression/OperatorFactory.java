/*
 * Maps operator symbols to shared Operator instances built once in a static initializer.
 * getOperator returns the instance for a symbol, or null for an unknown symbol. main prints the
 * equality operator's symbol.
 */
package com.rentafen.corp.ods.expression;

import java.util.HashMap;

public class OperatorFactory {
	public static void main(String[] args) {
		System.out.println(OperatorFactory.getOperator("="));
	}

	/**
	 * The operator classes hold no fields, so one instance per symbol can be shared by every
	 * expression that uses it.
	 */
	private static HashMap<String, Operator> operatorMap;

	static {
		operatorMap = new HashMap<String, Operator>();
		operatorMap.put("=", new EqualOperator());
		operatorMap.put("&&", new AndOperator());
		operatorMap.put("||", new OrOperator());
		operatorMap.put("!=", new NotEqualOperator());
		operatorMap.put("~=", new RegexOperator());
		operatorMap.put("<", new LTOperator());
		operatorMap.put("<=", new LEOperator());
		operatorMap.put(">", new GTOperator());
		operatorMap.put(">=", new GEOperator());
	}

	public static Operator getOperator(String op) {
		return operatorMap.get(op);
	}
}
