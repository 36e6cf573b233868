package com.rentafen.corp.ods.searchengine;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Baidu implements SearchEngine {

	/**
	 * Group 1 is the raw, still URL-encoded wd value up to the next &. The \W before it rejects
	 * names like kwd=.
	 */
	private Pattern keywordPattern = Pattern
			.compile("https?://[^/]*/.*\\Wwd=([^&]*).*");

	@Override
	public String getKeyword(String url) {
		Matcher m = this.keywordPattern.matcher(url);
		if (m.find()) {
			return m.group(1);
		}
		return null;
	}
}
