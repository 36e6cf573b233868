package com.rentafen.corp.ods.sql;

import java.util.regex.Pattern;

class SQLPattern {
	private Pattern pattern;
	private int pos;

	public SQLPattern(Pattern pattern, int pos) {
		super();
		this.pattern = pattern;
		this.pos = pos;
	}

	public Pattern getPattern() {
		return pattern;
	}

	public void setPattern(Pattern pattern) {
		this.pattern = pattern;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

}
