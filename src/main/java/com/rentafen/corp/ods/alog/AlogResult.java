/*
 * Pairs a name with an Expression in two public fields; main does nothing.
 */
package com.rentafen.corp.ods.alog;

import com.rentafen.corp.ods.expression.Expression;

public class AlogResult {
	public String name;
	public Expression expression;

	public static void main(String[] args) {
	}
}
