/*
 * Runs the log jobs that write plain files through their main() on small inputs in the temp
 * folder, then reads their output with TestFiles.read. afsLine builds a 22-field tab-separated
 * image-server line, and soj builds a "soj.web.<page>:" prefix followed by JSON. Most jobs write
 * next to their input under a job suffix. AlogSpider writes a new ods-spider- directory under
 * /tmp, and SojGUIDCount writes to a fixed /tmp/analyst path, so those tests locate and delete
 * them.
 */
package com.rentafen.corp.ods;

import static com.rentafen.corp.ods.TestFiles.accessLine;
import static com.rentafen.corp.ods.TestFiles.read;
import static com.rentafen.corp.ods.TestFiles.write;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.apache.hadoop.fs.FileUtil;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The log jobs that write into files, each run through its own main(). */
public class LogJobsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String MD5 = "0123456789abcdef0123456789abcdef";

	/**
	 * The request time goes in the seventh field and the host in the twelfth, with the URI two
	 * fields later.
	 */
	static String afsLine(String host, String uri, String requestTime) {
		return String.join("\t", "2012", "10", "30", "10", "00", "01", requestTime, "0.010", "10.0.0.1", "300",
				"127.0.0.1:80", host, "GET", uri, "HTTP/1.1", "200", "1234", "-", "Mozilla", "-", "-", "127.0.0.1");
	}

	static String soj(String pageName, String site, String guid, String uguid, String referer) {
		return "soj.web." + pageName + ":{\"site\":\"" + site + "\",\"guid\":\"" + guid + "\",\"uguid\":\"" + uguid
				+ "\",\"referer\":\"" + referer + "\"}";
	}

	/**
	 * The guids and uguids are in upper-case hex form; the "lowercase-guid" line in
	 * sojGuidAnalyzeListsUguidsWithSeveralGuids is expected not to count.
	 */
	static final String G1 = "11111111-AAAA-BBBB-CCCC-000000000001";
	static final String G2 = "11111111-AAAA-BBBB-CCCC-000000000002";
	static final String U1 = "22222222-AAAA-BBBB-CCCC-000000000001";
	static final String U2 = "22222222-AAAA-BBBB-CCCC-000000000002";

	@Test
	public void alogSpiderReportsOnlyIpsWithAThousandCookielessRequests() throws Exception {
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < 1000; i++) {
			lines.add(accessLine("remote_addr", "1.2.3.4", "hostname", "www.rentafen.com", "request_uri", "/prop/view/7",
					"hour", "3", "user_agent", "Mozilla/5.0"));
		}
		lines.add(accessLine("remote_addr", "1.2.3.4", "hostname", "www.rentafen.com", "user_agent", "Baiduspider"));
		lines.add(accessLine("remote_addr", "1.2.3.4", "hostname", "api.rentafen.com", "user_agent", "Mozilla/5.0"));
		lines.add(accessLine("remote_addr", "1.2.3.4", "hostname", "www.rentafen.com", "guid", "abc"));
		for (int i = 0; i < 999; i++) {
			lines.add(accessLine("remote_addr", "5.6.7.8", "hostname", "www.rentafen.com", "request_uri", "/"));
		}
		// The output directory is found by comparing /tmp listings from before and after the run,
		// taking the new entry whose name starts with ods-spider-.
		File[] before = new File("/tmp").listFiles();
		AlogSpider.main(new String[]{write(tmp.getRoot(), "alog", lines), "20121030"});
		List<File> outputs = new ArrayList<File>(Arrays.asList(new File("/tmp").listFiles()));
		outputs.removeAll(Arrays.asList(before));
		File output = null;
		for (File f : outputs) {
			if (f.getName().startsWith("ods-spider-")) {
				output = f;
			}
		}
		try {
			// ip, requests, same url, increasing ids, no referer, requests a second, night requests, hours, agents, hosts
			assertEquals(Arrays.asList("16909060\t1000\t999\t0\t1000\t0.2777778\t1000\t1\t1\t1"), read(output.getPath()));
		} finally {
			FileUtil.fullyDelete(output);
		}
	}

	@Test
	public void afsSizeCountsImageSizesPerDepartment() throws Exception {
		String in = write(tmp.getRoot(), "afs", Arrays.asList(
				afsLine("pic1.ajkimg.com", "/display/rent/" + MD5 + "/600x450.jpg", "0.1"),
				afsLine("pic1.ajkimg.com", "/display/rent/1234567890/" + MD5 + "_2/600x450.jpg", "0.1"),
				afsLine("pic1.ajkimg.com", "/display/" + MD5 + "-100x75c.jpg", "0.1"),
				afsLine("pic1.ajkimg.com", "/upload/" + MD5 + ".jpg", "0.1"),
				afsLine("pic2.ajkimg.com", "/display/" + MD5 + "-100x75c.jpg", "0.1")));
		AfsSize.main(new String[]{in});
		// Both rent display paths count as 600x450 rent, giving 2. Of the two 100x75c paths only
		// one is counted, and the upload path adds nothing.
		assertEquals(Arrays.asList("100x75c\tgeneral\t1", "600x450\trent\t2"), read(in + "-afssize-out"));
	}

	@Test
	public void afsSpeedCountsResponseMillisecondsPerType() throws Exception {
		String in = write(tmp.getRoot(), "afs", Arrays.asList(
				afsLine("pic1.ajkimg.com", "/display/a.jpg", "0.012"),
				afsLine("images3.anjukestatic.com", "/b.jpg", "0.012"),
				afsLine("upd1.ajkimg.com", "/upload", "1.5"),
				afsLine("www.rentafen.com", "/", "0.012")));
		AfsSpeed.main(new String[]{in});
		// 0.012 seconds becomes 12 and 1.5 becomes 1500. Three lines take 0.012, but display
		// counts only 2, so one of them belongs to neither type.
		assertEquals(Arrays.asList("display\t12\t2", "upload\t1500\t1"), read(in + "-afsspeed-out"));
	}

	@Test
	public void sojGuidAnalyzeListsUguidsWithSeveralGuids() throws Exception {
		// U1 has G1 and G2 on rentafen, so it is listed. U2 has G1, a G2 on another site, a
		// lowercase guid and a non-JSON line, and none of these extra lines count, so U2 is not
		// listed.
		String in = write(tmp.getRoot(), "soj", Arrays.asList(
				soj("view", "rentafen", G1, U1, ""), soj("view", "rentafen", G2, U1, ""), soj("view", "rentafen", G1, U1, ""),
				soj("view", "rentafen", G1, U2, ""), soj("view", "rentafen", G1, U2, ""),
				soj("view", "other", G2, U2, ""), soj("view", "rentafen", "lowercase-guid", U2, ""), "no json here"));
		SojGUIDAnalyze.main(new String[]{in});
		List<String> out = read(in + "-sojguidanalyze-out");
		assertEquals(1, out.size());
		String[] fields = out.get(0).split("\t");
		assertEquals(U1, fields[0]);
		// The guids are compared as a set because their order within the space-separated field is
		// not fixed.
		assertEquals(new HashSet<String>(Arrays.asList(G1, G2)), new HashSet<String>(Arrays.asList(fields[1].split(" "))));
	}

	@Test
	public void sojGuidAnalyzePNAddsRefererAndPageName() throws Exception {
		String in = write(tmp.getRoot(), "soj", Arrays.asList(
				soj("view", "rentafen", G1, U1, "http://www.anjuke.com/prop/1?from=list"),
				soj("list", "rentafen", G2, U1, "http://sh.anjuke.com/list"),
				soj("list", "rentafen", G2, U2, "http://www.google.com/"),
				soj("list", "rentafen", G1, U2, ""),
				soj("view", "rentafen", G2, U2, "http://www.anjuke.com/")));
		SojGUIDAnalyzePN.main(new String[]{in});
		List<String> out = read(in + "-sojguidanalyzepn-out");
		assertEquals(1, out.size());
		String[] fields = out.get(0).split("\t", 2);
		assertEquals(U1, fields[0]);
		// The referer loses its ?from=list query string. Entries are split on --delimiter-- and
		// compared as a set, since their order is not fixed, and no line for U2 is expected.
		assertEquals(new HashSet<String>(Arrays.asList(G1 + "\thttp://www.anjuke.com/prop/1\tview", G2 + "\thttp://sh.anjuke.com/list\tlist")),
				new HashSet<String>(Arrays.asList(fields[1].split("--delimiter--"))));
	}

	@Test
	public void sojGuidCountCountsDistinctGuidsPerSite() throws Exception {
		String in = write(tmp.getRoot(), "soj", Arrays.asList(
				soj("view", "rentafen", G1, U1, ""), soj("view", "rentafen", G1, U2, ""), soj("view", "rentafen", G2, U1, ""),
				soj("view", "haozu", G1, U1, ""), "soj.web.view:{\"guid\":\"" + G1 + "\"}"));
		String out = "/tmp/analyst/guid_site_20121030";
		// The fixed path is deleted before and after, so output left by another run cannot be read
		// or left behind.
		FileUtil.fullyDelete(new File(out));
		SojGUIDCount.main(new String[]{in});
		assertEquals(Arrays.asList("haozu\t1", "nosite!\t1", "rentafen\t2"), read(out));
		FileUtil.fullyDelete(new File(out));
	}
}
