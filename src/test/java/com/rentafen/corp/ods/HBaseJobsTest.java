/*
 * Starts one HBase mini cluster for the whole class. startCluster creates each table from the
 * create(...) lines in hbase-schema.jsh, copies the bundled IP database into the cluster's file
 * system and stores three report definitions in report_conf, one of them unparsable. Each test
 * writes an access log to a local temp folder and runs one job's main() with arguments from
 * args(). It then reads the result cells back through cells(). Tables persist between tests, so
 * the tests that share alog_result pass different last arguments and read matching row keys.
 */
package com.rentafen.corp.ods;

import static com.rentafen.corp.ods.TestFiles.accessLine;
import static com.rentafen.corp.ods.TestFiles.read;
import static com.rentafen.corp.ods.TestFiles.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.rentafen.corp.ods.util.IPList;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.hadoop.fs.FSDataOutputStream;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.hbase.HBaseTestingUtility;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.HTable;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.util.Bytes;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs that read or write HBase, and the IP database, each run through its own main() against one
 * mini cluster: its tables made from src/main/resources/hbase-schema.jsh, the IP database in its HDFS.
 */
public class HBaseJobsTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * One utility instance is shared by all tests: startCluster starts it and stopCluster shuts it
	 * down.
	 */
	private static HBaseTestingUtility hbase = new HBaseTestingUtility();

	@BeforeClass
	public static void startCluster() throws Exception {
		hbase.startMiniCluster();
		// The multiline pattern matches only whole lines of the form create(...);. For example,
		// create("alog_speed", "speed"); loses its quotes, splits on ", " and yields table
		// alog_speed with one family, speed.
		Matcher create = Pattern.compile("(?m)^create\\((.*)\\);$").matcher(
				new String(Files.readAllBytes(Paths.get("src/main/resources/hbase-schema.jsh")), "UTF-8"));
		while (create.find()) {
			String[] names = create.group(1).replace("\"", "").split(", ");
			hbase.createTable(TableName.valueOf(names[0]), Arrays.copyOfRange(names, 1, names.length));
		}
		// The same HDFS path is overwritten and then restored by ipListLoadFailsOnAMalformedLine.
		hbase.getTestFileSystem().copyFromLocalFile(new Path("src/main/resources/ip_db_l.txt"),
				new Path("/user/hadoop/config/ip_db"));
		HTable reports = new HTable(hbase.getConfiguration(), "report_conf");
		// The AQL of "broken" has nothing after "=", and alogCountsEachReportAndSkipsTheBadOne
		// expects no cell for it.
		reports.put(Arrays.asList(report("www_ok", "hostname = \"www.rentafen.com\" && status = 200"),
				report("prop_view", "request_uri ~= \"^/prop/view/.*\""), report("broken", "status = ")));
		reports.close();
	}

	@AfterClass
	public static void stopCluster() throws Exception {
		hbase.shutdownMiniCluster();
	}

	/**
	 * The row key is the report name, and the AQL text goes into column conf:aql.
	 */
	private static Put report(String name, String aql) {
		Put put = new Put(Bytes.toBytes(name));
		put.add(Bytes.toBytes("conf"), Bytes.toBytes("aql"), Bytes.toBytes(aql));
		return put;
	}

	/** a job's arguments: the cluster's ZooKeeper port, its file system where the IP database lies, the local input */
	private static String[] args(List<String> lines, boolean ipDatabase, String... rest) throws Exception {
		// The mini cluster's ZooKeeper port is only known once it has started, so every job must
		// be told it through -D.
		List<String> args = new java.util.ArrayList<String>(Arrays.asList(
				"-D", "hbase.zookeeper.property.clientPort=" + hbase.getZkCluster().getClientPort()));
		// fs.defaultFS is passed only to jobs that load the IP database, so that they look it up
		// in the cluster's HDFS.
		if (ipDatabase) {
			args.addAll(Arrays.asList("-D", "fs.defaultFS=" + hbase.getConfiguration().get("fs.defaultFS")));
		}
		args.add("file://" + write(tmp.newFolder(), "access.log", lines));
		args.addAll(Arrays.asList(rest));
		return args.toArray(new String[0]);
	}

	private static Map<String, String> cells(String table, String row, String family) throws Exception {
		HTable t = new HTable(hbase.getConfiguration(), table);
		// A TreeMap sorts the qualifiers, so the map's toString is stable for the assertions.
		Map<String, String> cells = new TreeMap<String, String>();
		Map<byte[], byte[]> familyMap = t.get(new Get(Bytes.toBytes(row))).getFamilyMap(Bytes.toBytes(family));
		// getFamilyMap gives null when the row has nothing in that family, and the result is then
		// an empty map.
		if (familyMap != null) {
			for (Map.Entry<byte[], byte[]> cell : familyMap.entrySet()) {
				cells.put(Bytes.toString(cell.getKey()), Bytes.toString(cell.getValue()));
			}
		}
		t.close();
		return cells;
	}

	/**
	 * Two www lines have status 200, one /prop/view line has 404, and one /prop/view line is on
	 * another host.
	 */
	static final List<String> LINES = Arrays.asList(
			accessLine("hostname", "www.rentafen.com", "request_uri", "/", "status", "200", "request_time", "0.050"),
			accessLine("hostname", "www.rentafen.com", "request_uri", "/prop/view/1", "status", "200", "request_time", "0.050"),
			accessLine("hostname", "www.rentafen.com", "request_uri", "/prop/view/2", "status", "404", "request_time", "0.120"),
			accessLine("hostname", "img.example.com", "request_uri", "/prop/view/3", "status", "200", "request_time", "0.050"));

	@Test
	public void alogCountsEachReportAndSkipsTheBadOne() throws Exception {
		Alog.main(args(LINES, false, "alog"));
		// www_ok matches the first two lines, which have the host and status 200. prop_view
		// matches the three /prop/view URIs whatever their host or status, and broken yields no
		// cell.
		assertEquals("{prop_view=3, www_ok=2}", cells("alog_result", "alog", "result").toString());
	}

	@Test
	public void alogSpeedCountsRequestTimesPerReport() throws Exception {
		AlogSpeed.main(args(LINES, false, "speed"));
		// Request times 0.050 are stored as 0.05. prop_view covers lines two to four: two at 0.05
		// and one at 0.12.
		assertEquals("{0.05=2}", cells("alog_speed", "speed.www_ok", "speed").toString());
		assertEquals("{0.05=2, 0.12=1}", cells("alog_speed", "speed.prop_view", "speed").toString());
	}

	@Test
	public void pageTypeCountsRentafenPagesAndStatuses() throws Exception {
		PageType.main(args(LINES, false, "pagetype"));
		// The other host's line is missing from every count. "/" counts as other, and the two
		// /prop/view lines are split by status into 200 and 404.
		assertEquals("{other=1, other.200=1, property.view=2, property.view.200=1, property.view.404=1}",
				cells("alog_result", "pagetype", "pagetype").toString());
	}

	@Test
	public void alogKeywordDecodesBaiduAndGoogleKeywords() throws Exception {
		// The last referer carries a wd parameter but is not a search engine URL, so it adds
		// nothing. Both Google URLs count, with or without hl before q, giving 2.
		AlogKeyword.main(args(Arrays.asList(
				accessLine("referer", "http://www.baidu.com/s?wd=%B1%B1%BE%A9%D7%E2%B7%BF&rsv=1"),
				accessLine("referer", "http://www.google.com.hk/search?hl=zh&q=%E4%B8%8A%E6%B5%B7"),
				accessLine("referer", "http://www.google.com.hk/search?q=%E4%B8%8A%E6%B5%B7"),
				accessLine("referer", "http://www.rentafen.com/?wd=x")), false, "keyword"));
		assertEquals("{北京租房=1}", cells("alog_keyword", "keyword.baidu", "keyword").toString());
		assertEquals("{上海=2}", cells("alog_keyword", "keyword.google", "keyword").toString());
	}

	@Test
	public void alogAreaCountsVisitorsPerProvinceOrCountry() throws Exception {
		AlogArea.main(args(Arrays.asList(accessLine("remote_addr", "1.2.3.4"), accessLine("remote_addr", "1.2.3.5"),
				accessLine("remote_addr", "198.51.100.7"), accessLine("remote_addr", "203.0.113.200")), true, "area"));
		assertEquals("{北京=2, 广东=1, 美国=1}", cells("alog_result", "area", "visitor_area").toString());
	}

	@Test
	public void alogMobileCountsMobileApiVisitorsPerCarrier() throws Exception {
		// No argument follows the input, and the job writes its result next to the input under the
		// "-mobile" suffix.
		String[] args = args(Arrays.asList(
				accessLine("hostname", "api.rental.example", "remote_addr", "1.2.3.4"),
				accessLine("hostname", "api.property.example", "remote_addr", "1.2.3.4"),
				accessLine("hostname", "api.newhomes.example", "remote_addr", "203.0.113.74"),
				accessLine("hostname", "www.rentafen.com", "remote_addr", "203.0.113.200")), true);
		AlogMobile.main(args);
		// Only the three api hosts count; the www line is not in the totals.
		assertEquals(Arrays.asList("电信\t2", "联通\t1"), read(args[args.length - 1].substring(7) + "-mobile"));
	}

	@Test
	public void ipListFindsAddressesInTheBundledDatabase() throws Exception {
		IPList ipList = new IPList();
		ipList.initFromFile();
		// getIPEntry takes dotted text or a long. toString prints start, end, city and carrier
		// separated by spaces, and 3405803850 lies between the printed bounds 3405803776 and
		// 3405803903, so it gives the same city.
		assertEquals("3405803776 3405803903 上海市 联通", ipList.getIPEntry("203.0.113.74").toString());
		assertEquals("美国", ipList.getIPEntry("198.51.100.255").country);
		assertEquals(null, ipList.getIPEntry("8.8.8.8"));
		assertEquals("上海市", ipList.getIPEntry(3405803850L).country);
		assertEquals(null, ipList.getIPEntry(16909312L));
	}

	@Test
	public void ipListLoadFailsOnAMalformedLine() throws Exception {
		Path db = new Path("/user/hadoop/config/ip_db");
		FSDataOutputStream out = hbase.getTestFileSystem().create(db, true);
		// The second line has only two tab-separated fields where the first has four.
		out.write("16909056\t16909311\t北京市\t电信\n3325256704\t3325256959\n".getBytes("UTF-8"));
		out.close();
		try {
			new IPList().initFromHDFS(hbase.getConfiguration());
			fail("loaded a malformed IP database");
		} catch (IOException expected) {
		} finally {
			// The bundled file is copied back with overwrite on, so that tests run later in the
			// class find the full database whatever the outcome here.
			hbase.getTestFileSystem().copyFromLocalFile(false, true, new Path("src/main/resources/ip_db_l.txt"), db);
		}
	}
}
