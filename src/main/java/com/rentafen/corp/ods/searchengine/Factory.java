package com.rentafen.corp.ods.searchengine;

import java.util.HashMap;

public class Factory {
	private static HashMap<String, SearchEngine> searchEngines = new HashMap<String, SearchEngine>();

	public Factory() {
	}

	public static SearchEngine getSearchEngine(String url) {
		if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
		} else {
			return null;
		}
		String site = null;
		if (url.matches("https?://(.*)\\.?baidu\\.com/.*")) {
			site = "baidu";
		} else if (url.matches("https?://(.*)\\.?google\\.com/.*")) {
			site = "google";
		} else if (url.matches("https?://(.*)\\.?google\\.com\\.hk/.*")) {
			site = "google";
		}
		return getSearchEngineBySite(site);
	}

	public static SearchEngine getSearchEngineBySite(String site) {
		if (!searchEngines.containsKey(site)) {
			if ("baidu".equals(site)) {
				searchEngines.put(site, new Baidu());
			} else if ("google".equals(site)) {
				searchEngines.put(site, new Google());
			} else {
				// Null is cached too, under the null site key for unmatched URLs, so later lookups
				// for that site skip this branch.
				searchEngines.put(site, null);
			}
		}
		return searchEngines.get(site);
	}

	public static void main(String[] args) {
	}

}
