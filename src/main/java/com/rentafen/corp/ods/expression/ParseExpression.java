/*
 * Builds an Expression tree from an expression string; parse returns the tree that AQLParser
 * produces.
 */
package com.rentafen.corp.ods.expression;

import com.rentafen.corp.ods.aql.AQLParser;

public class ParseExpression {

	private enum state {
		blank, operand, operator
	};

	public static Expression parse(String expression) {

		int len = expression.length();
		int i = 0;
		state _state = state.blank;
		char lastchar[] = new char[0];
		for (i = 0; i < len; i++) {
			char c = expression.charAt(i);
			if (c == ' ') {
				continue;
			} else {
				if (c == '"') {
					if (_state == state.blank) {
					} else if (_state == state.operand) {
						String symbol = new String(lastchar);

						_state = state.operand;
					} else {
					}
					continue;
				}
				if (Character.isLetter(c)) {

				}
			}
		}

		// The full input string, spaces included, goes to AQLParser.
		return new AQLParser(expression).parse();
	}
}
