/*
 * Round-trips each listed table through Sqoop and a local MySQL-protocol database, for the table's
 * record class. carry() empties the table, inserts the given SQL value tuples and imports them
 * into a text directory under the JUnit temp folder. It compares that text with the expected
 * lines, empties the table again and exports the directory back. It then imports into a second
 * directory, whose text must match the same lines. Each test gives one fully filled row and one
 * row of mostly NULLs, so both values and nulls survive every conversion.
 */
package com.rentafen.corp.db.rentafen_db;

import static com.rentafen.corp.ods.TestFiles.read;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import org.apache.sqoop.Sqoop;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each record class carried by Sqoop between its MariaDB table (src/main/resources/rentafen_db.sql, user ods
 * with password ods) and text files: imported and checked, exported into the emptied table, imported again.
 */
public class SqoopRecordsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each tool runs with one map task, the record class named after the table and the jar at
	 * target/ods-1.0-SNAPSHOT.jar; any nonzero return from Sqoop.runTool fails the test.
	 */
	private static void sqoop(String tool, String table, String dirOption, File dir) throws Exception {
		// user and password in the URL: the tasks of Hadoop's local runner may start before the job's credentials are set
		assertEquals(0, Sqoop.runTool(new String[]{tool, "--connect", "jdbc:mysql://localhost/rentafen_db?user=ods&password=ods",
				"--table", table, "--class-name", "com.rentafen.corp.db.rentafen_db." + table,
				"--jar-file", "target/ods-1.0-SNAPSHOT.jar", dirOption, dir.getPath(), "-m", "1"}));
	}

	private void carry(String table, List<String> rows, List<String> text) throws Exception {
		Connection db = DriverManager.getConnection("jdbc:mysql://localhost/rentafen_db", "ods", "ods");
		Statement statement = db.createStatement();
		// The table is emptied first so that rows left by an earlier run or another test cannot
		// appear in the import.
		statement.executeUpdate("DELETE FROM " + table);
		for (String row : rows) {
			statement.executeUpdate("INSERT INTO " + table + " VALUES (" + row + ")");
		}
		File imported = new File(tmp.getRoot(), "imported");
		sqoop("import", table, "--target-dir", imported);
		// TestFiles.read sorts the lines, so the order in which the database returns rows does not
		// matter.
		assertEquals(text, read(imported.getPath()));
		// Emptying before the export means the second import can only show what the export wrote
		// back; otherwise each row would appear twice, or the insert could clash with the existing
		// row.
		statement.executeUpdate("DELETE FROM " + table);
		sqoop("export", table, "--export-dir", imported);
		// A fresh directory is used because the first one still holds the files that were just
		// exported.
		File again = new File(tmp.getRoot(), "again");
		sqoop("import", table, "--target-dir", again);
		assertEquals(text, read(again.getPath()));
		db.close();
	}

	@Test
	public void ajkMembersRoundTrip() throws Exception {
		// In the expected text, the columns printed as true and false hold 1 and 0 in SQL, the
		// timestamp gains a trailing .0, and each SQL NULL is written as null.
		carry("ajk_members", Arrays.asList(
				"1001, '张三', 11, '0123456789abcdef0123456789abcdef', '13800000000', '上海市浦东新区', 'zs@example.com', 1, 2,"
						+ " 1351555200, 1351641600, 5, '10.0.0.5', 'ZHANGSAN', 'W001', 0, 100, 1, 42, 11, 'web', '2012-10-30 10:00:01', 1",
				"1002, 'li', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL,"
						+ " NULL, NULL, NULL, NULL"),
				Arrays.asList(
				"1001,张三,11,0123456789abcdef0123456789abcdef,13800000000,上海市浦东新区,zs@example.com,true,2,1351555200,1351641600,5,"
						+ "10.0.0.5,ZHANGSAN,W001,false,100,true,42,11,web,2012-10-30 10:00:01.0,1",
				"1002,li,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null"));
	}

	@Test
	public void dwAttachmentIdentifier1RoundTrip() throws Exception {
		carry("dw_attachment_identifier_1", Arrays.asList(
				"1, '0123456789abcdef0123456789abcdef', 7, 100, 200, 3, 89.5, '2012-10-30', 0",
				"2, NULL, 7, NULL, NULL, NULL, NULL, NULL, NULL"), Arrays.asList(
				"1,0123456789abcdef0123456789abcdef,7,100,200,3,89.5,2012-10-30,0",
				"2,null,7,null,null,null,null,null,null"));
	}

	@Test
	public void dwAttachmentsIdentifierRoundTrip() throws Exception {
		// Unlike dw_attachment_identifier_1, where the sixth value 3 comes back as 3, the sixth
		// value 1 here comes back as true.
		carry("dw_attachments_identifier", Arrays.asList(
				"1, '0123456789abcdef0123456789abcdef', 7, 100, 200, 1, 89.5, '2012-10-30', 0",
				"2, NULL, 7, NULL, NULL, NULL, NULL, NULL, NULL"), Arrays.asList(
				"1,0123456789abcdef0123456789abcdef,7,100,200,true,89.5,2012-10-30,0",
				"2,null,7,null,null,null,null,null,null"));
	}
}
