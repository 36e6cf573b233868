/*
 * Factory.getSearchEngine chooses an engine from a search URL with either the http or the https
 * scheme. getKeyword returns the keyword parameter still percent-encoded, wd for Baidu and q for
 * Google. A URL on another host gives null even when it carries wd.
 */
package com.rentafen.corp.ods.searchengine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FactoryTest {

	@Test
	public void findsTheEngineOfHttpAndHttpsSearchUrls() {
		assertEquals("%B1%B1", Factory.getSearchEngine("http://www.baidu.com/s?wd=%B1%B1&rsv=1").getKeyword("http://www.baidu.com/s?wd=%B1%B1&rsv=1"));
		assertEquals("%B1%B1", Factory.getSearchEngine("https://www.baidu.com/s?wd=%B1%B1").getKeyword("https://www.baidu.com/s?wd=%B1%B1"));
		assertEquals("x", Factory.getSearchEngine("https://www.google.com.hk/search?q=x").getKeyword("https://www.google.com.hk/search?q=x"));
		assertEquals(null, Factory.getSearchEngine("https://www.rentafen.com/?wd=x"));
	}
}
