/*
 * Holds a compiled regular expression together with an int group index named tableGroup; both
 * values can be replaced through setters.
 */
package com.rentafen.corp.ods.sql;

import java.util.regex.Pattern;

class SQLPattern {
	private Pattern pattern;
	private int tableGroup;

	public SQLPattern(Pattern pattern, int tableGroup) {
		super();
		this.pattern = pattern;
		this.tableGroup = tableGroup;
	}

	public Pattern getPattern() {
		return pattern;
	}

	public void setPattern(Pattern pattern) {
		this.pattern = pattern;
	}

	public int getTableGroup() {
		return tableGroup;
	}

	public void setTableGroup(int tableGroup) {
		this.tableGroup = tableGroup;
	}

}
