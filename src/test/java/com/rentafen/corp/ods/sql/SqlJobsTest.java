/*
 * Runs the two general query log jobs on the LOG lines and reads back their sorted output.
 * GeneralSqlLogAnalyze prints one line per command for each session, and GeneralSqlLogQueryName
 * prints each client with the #names of its queries.
 */
package com.rentafen.corp.ods.sql;

import static com.rentafen.corp.ods.TestFiles.read;
import static com.rentafen.corp.ods.TestFiles.write;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The MySQL general query log jobs, each run through its own main(), their LZO output read back. */
public class SqlJobsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * There are two header lines and a Connect line with a timestamp; later lines without a
	 * timestamp begin with two tabs. The UPDATE continues on a line starting with spaces, and
	 * session 13 has no Connect line.
	 */
	static final List<String> LOG = Arrays.asList(
			"/usr/sbin/mysqld, Version: 5.1.61-log. started with:",
			"Time                 Id Command    Argument",
			"121030 10:00:01\t12 Connect\tweb@10.0.0.5 on rentafen_db",
			"\t\t12 Init DB\trentafen_db",
			"\t\t12 Query\tSELECT id, name FROM ajk_members WHERE id = 1 #member_get",
			"\t\t12 Query\tINSERT INTO dw_attachments (id) VALUES (1) #attach_add",
			"\t\t12 Query\tUPDATE ajk_members SET name = 'x'",
			"   WHERE id = 3 #member_rename",
			"121030 10:00:02\t12 Query\tDELETE FROM rentafen_db.logs WHERE id < 5 #log_purge",
			"\t\t12 Quit\t",
			"\t\t13 Query\tSELECT 1 FROM dual");

	@Test
	public void generalSqlLogAnalyzeSummarisesEachSession() throws Exception {
		String in = write(tmp.getRoot(), "general-20121030.log", LOG);
		String out = new File(tmp.getRoot(), "out").getPath();
		GeneralSqlLogAnalyze.main(new String[]{in, out});
		String client = "C web@10.0.0.5 on rentafen_db\t";
		// Session 12 is keyed by its Connect text, while session 13's key is the file name's date
		// plus its id. Each query gives a type letter, its table without the schema
		// (rentafen_db.logs becomes logs) and its trailing #name, or null when it has none. The
		// UPDATE takes #member_rename from its continuation line.
		assertEquals(Arrays.asList(
				"20121030-13\tQ\tS\tdual\tnull",
				client + "Init\t1",
				client + "Q\tD\tlogs\t#log_purge",
				client + "Q\tI\tdw_attachments\t#attach_add",
				client + "Q\tS\tajk_members\t#member_get",
				client + "Q\tU\tajk_members\t#member_rename",
				client + "Quit\t1"), read(out));
	}

	@Test
	public void generalSqlLogQueryNameListsQueryNamesPerClient() throws Exception {
		String in = write(tmp.getRoot(), "general-20121030.log", LOG);
		String out = new File(tmp.getRoot(), "out").getPath();
		GeneralSqlLogQueryName.main(new String[]{in, out});
		// Spaces in the client text become slashes, and the SELECT of session 13 has no #name, so
		// nothing for it is listed.
		String client = "web@10.0.0.5/on/rentafen_db ";
		assertEquals(Arrays.asList(client + "attach_add", client + "log_purge", client + "member_get", client + "member_rename"),
				read(out));
	}
}
