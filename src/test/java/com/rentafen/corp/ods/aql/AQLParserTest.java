/*
 * Parses AQL report text with AQLParser into an Expression tree and evaluates it on access-log
 * values that line() builds and splits on tabs. line() fills four columns and leaves the rest as
 * "-". The tests cover operator precedence, each comparison operator, null operands and the texts
 * parse() must reject with IllegalArgumentException. They also check that ParseExpression.parse
 * builds a tree that prints the same.
 */
package com.rentafen.corp.ods.aql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.rentafen.corp.ods.TestFiles.accessLine;

import com.rentafen.corp.ods.expression.AndOperator;
import com.rentafen.corp.ods.expression.EqualOperator;
import com.rentafen.corp.ods.expression.Expression;
import com.rentafen.corp.ods.expression.NotEqualOperator;
import com.rentafen.corp.ods.expression.OrOperator;
import com.rentafen.corp.ods.expression.ParseExpression;

import org.junit.Test;

public class AQLParserTest {

	static String[] line(String hostname, String uri, String status, String requestTime) {
		return accessLine("hostname", hostname, "request_uri", uri, "status", status, "request_time", requestTime).split("\t");
	}

	static boolean eval(String aql, String[] values) {
		// For these reports evaluate returns a Boolean; the cast would throw for any other result.
		return (Boolean) new AQLParser(aql).parse().evaluate(values);
	}

	@Test
	public void reportMatchesItsLines() {
		String report = "hostname = \"www.rentafen.com\" && (status = 200 || request_uri ~= \"^/prop/view/.*\")";
		// The first line passes through the regex branch despite its 404, and the last line fails
		// on its hostname although both branches of the group would match.
		assertTrue(eval(report, line("www.rentafen.com", "/prop/view/12", "404", "0.1")));
		assertTrue(eval(report, line("www.rentafen.com", "/", "200", "0.1")));
		assertEquals(false, eval(report, line("www.rentafen.com", "/shop/1", "404", "0.1")));
		assertEquals(false, eval(report, line("img.rentafen.com", "/prop/view/12", "200", "0.1")));
	}

	@Test
	public void andBindsTighterThanOrAndParenthesesChangeIt() {
		String[] values = line("img", "/", "200", "0.1");
		// && binds tighter, so this reads as status = 200 || (status = 404 && hostname = "www"),
		// with Or at the root. Status 200 alone makes it true.
		Expression loose = new AQLParser("status = 200 || status = 404 && hostname = \"www\"").parse();
		assertTrue(loose.op instanceof OrOperator);
		assertTrue((Boolean) loose.evaluate(values));
		// The parentheses put And at the root, and host "img" makes it false; no spaces are needed
		// around && and =.
		Expression grouped = new AQLParser("(status = 200 || status = 404)&&hostname=\"www\"").parse();
		assertTrue(grouped.op instanceof AndOperator);
		assertEquals(false, grouped.evaluate(values));
		Expression chain = new AQLParser("status = 1 || status = 2 || status = 3").parse();
		// A chain of || groups to the left, so op1 holds the first two comparisons.
		assertEquals("status = 1 || status = 2", chain.op1.toString());
	}

	@Test
	public void eachComparisonOperator() {
		String[] values = line("www", "/prop/view/1", "200", "0.5");
		assertTrue(eval("hostname = \"www\"", values));
		assertTrue(eval("hostname != \"img\"", values));
		assertTrue(eval("request_uri ~= \"^/prop/view/\\d+$\"", values));
		// request_time 0.5 compares with 1 and 0.5 as numbers, and status 200 compares with 199
		// and 200 as numbers.
		assertTrue(eval("request_time < 1", values));
		assertTrue(eval("request_time <= 0.5", values));
		assertTrue(eval("status > 199", values));
		assertTrue(eval("status >= 200", values));
		assertEquals(false, eval("status > 200", values));
	}

	@Test
	public void aNullOperandIsUnequalToAValue() {
		assertEquals(false, new EqualOperator().op(null, "200"));
		assertEquals(true, new NotEqualOperator().op(null, "200"));
	}

	@Test
	public void badTextThrows() {
		// The texts are: empty, blank, an unknown field, a doubled =, a missing operand on either
		// side, an unclosed parenthesis or quote, a stray ")", trailing tokens, a lone field and a
		// dangling &&.
		String[] bad = {"", "  ", "nofield = 1", "status == 1", "status =", "= 200", "(status = 1",
				"hostname = \"www", "status = 1)", "status = 1 status", "status", "status = 1 &&"};
		for (String aql : bad) {
			try {
				new AQLParser(aql).parse();
				fail("parsed: " + aql);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void parseExpressionGivesTheSameTree() {
		String report = "hostname = \"www\" && (status = 200 || request_time >= 1)";
		// The two trees are compared through their toString.
		assertEquals(new AQLParser(report).parse().toString(), ParseExpression.parse(report).toString());
	}
}
