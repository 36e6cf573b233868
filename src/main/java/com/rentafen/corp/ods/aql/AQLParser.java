/*
 * Parses report query text into an Expression tree by recursive descent over one shared cursor.
 * parseOr calls parseAnd, which calls parseComparison, which calls parseUnit, so comparisons bind
 * tightest and || binds loosest. nextOperator peeks at an operator without moving the cursor, and
 * readOperator then consumes it. Both sides of && and ||, and the final result, must be
 * Expressions, so a bare field or literal in those places fails.
 */
package com.rentafen.corp.ods.aql;

import com.rentafen.corp.ods.alog.Const;
import com.rentafen.corp.ods.expression.Expression;
import com.rentafen.corp.ods.expression.Operand;
import com.rentafen.corp.ods.expression.Operator;
import com.rentafen.corp.ods.expression.OperatorFactory;

/**
 * 把一条报表的AQL文本解析成Expression树:
 * 比较运算(= != ~= < <= > >=)优先级最高, 其次&&, 最后||, 均为左结合, 括号分组。
 * 字段名变成Operand, "双引号"文本或数字变成String。
 */
public class AQLParser {

	private String text;

	/**
	 * Index of the next unread character, shared by every parse method and quoted in error
	 * messages.
	 */
	private int pos = 0;

	public AQLParser(String text) {
		this.text = text;
	}

	public Expression parse() {
		Object node = parseOr();
		skipBlank();
		// Leftover text after a complete expression, such as a stray ')', is an error rather than
		// being ignored.
		if (pos < text.length()) {
			throw error("unexpected text");
		}
		return condition(node);
	}

	private Object parseOr() {
		Object node = parseAnd();
		while ("||".equals(nextOperator())) {
			node = join(condition(node), readOperator(), condition(parseAnd()));
		}
		return node;
	}

	private Object parseAnd() {
		Object node = parseComparison();
		while ("&&".equals(nextOperator())) {
			node = join(condition(node), readOperator(), condition(parseComparison()));
		}
		return node;
	}

	private Object parseComparison() {
		Object node = parseUnit();
		String op;
		// Any other operator chains left to right, so x = y != z groups as (x = y) != z.
		while ((op = nextOperator()) != null && !"&&".equals(op) && !"||".equals(op)) {
			node = join(node, readOperator(), parseUnit());
		}
		return node;
	}

	private Object parseUnit() {
		skipBlank();
		if (pos >= text.length()) {
			throw error("missing operand");
		}
		char c = text.charAt(pos);
		if (c == '(') {
			pos++;
			Object node = parseOr();
			skipBlank();
			if (pos >= text.length() || text.charAt(pos) != ')') {
				throw error("missing )");
			}
			pos++;
			return node;
		}
		if (c == '"') {
			// The literal ends at the next quote, and there is no escape for a quote inside it.
			int end = text.indexOf('"', pos + 1);
			if (end == -1) {
				throw error("open quote");
			}
			String literal = text.substring(pos + 1, end);
			pos = end + 1;
			return literal;
		}
		int start = pos;
		while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_' || text.charAt(pos) == '.')) {
			pos++;
		}
		String word = text.substring(start, pos);
		if (word.isEmpty()) {
			throw error("missing operand");
		}
		// Numbers such as 200 or 1.5 stay Strings, like quoted literals; any other word must be a
		// known log field.
		if (word.matches("\\d+(\\.\\d+)?")) {
			return word;
		}
		if (!Const.LOGFORMAT.containsKey(word)) {
			throw error("unknown field " + word);
		}
		return new Operand(word);
	}

	/** 下一个记号为运算符时返回它, 否则返回null */
	private String nextOperator() {
		skipBlank();
		int end = pos;
		// Takes the whole run of operator characters, so != is one token and an unknown run like
		// =! raises an error.
		while (end < text.length() && "=!~<>&|".indexOf(text.charAt(end)) != -1) {
			end++;
		}
		if (end == pos) {
			return null;
		}
		String op = text.substring(pos, end);
		if (OperatorFactory.getOperator(op) == null) {
			throw error("unknown operator " + op);
		}
		return op;
	}

	private Operator readOperator() {
		String op = nextOperator();
		// Reached only after nextOperator found a token, so op is non-null here.
		pos += op.length();
		return OperatorFactory.getOperator(op);
	}

	private static Expression join(Object op1, Operator op, Object op2) {
		Expression expression = new Expression();
		expression.op1 = op1;
		expression.op = op;
		expression.op2 = op2;
		return expression;
	}

	private Expression condition(Object node) {
		if (!(node instanceof Expression)) {
			throw error("missing operator");
		}
		return (Expression) node;
	}

	private void skipBlank() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	private IllegalArgumentException error(String message) {
		return new IllegalArgumentException(message + " at " + pos + " in AQL: " + text);
	}
}
