/*
 * Contract for pulling a search keyword out of a referrer URL; the shown implementations return
 * null when none is found.
 */
package com.rentafen.corp.ods.searchengine;

public interface SearchEngine {
	public String getKeyword(String url);
}
