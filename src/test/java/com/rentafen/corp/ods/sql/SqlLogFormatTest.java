/*
 * Checks the pieces the SQL log jobs rely on. Both the new-API GeneralSqlLogRecordReader and the
 * old-API DeprecatedGeneralSqlLogInputFormat skip the log header, join continuation lines into one
 * record and key every record by the digits of the file name. SqlTextOutputFormat is run in a real
 * local map-only job to show it writes into a directory that already exists.
 */
package com.rentafen.corp.ods.sql;

import static com.rentafen.corp.ods.TestFiles.read;
import static com.rentafen.corp.ods.TestFiles.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.RecordReader;
import org.apache.hadoop.mapred.Reporter;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.TaskAttemptID;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.input.FileSplit;
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat;
import org.apache.hadoop.mapreduce.task.TaskAttemptContextImpl;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules that the SQL log jobs rest on: their record readers and output format. */
public class SqlLogFormatTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String log() throws Exception {
		// The digits of the name "slow-db7-20121030.log" give the key 720121030, '7' followed by
		// 20121030. The SELECT spans two lines, the second beginning with a tab.
		return write(tmp.getRoot(), "slow-db7-20121030.log", Arrays.asList(
				"mysqld started", "Time                 Id Command    Argument",
				"121030 10:00:01\t12 Query\tSELECT a", "\tFROM t",
				"\t\t12 Quit\t"));
	}

	@Test
	public void newApiReaderSkipsTheHeaderJoinsLinesWithNewlinesAndKeysByTheFileNamesDigits() throws Exception {
		String file = log();
		GeneralSqlLogRecordReader reader = new GeneralSqlLogRecordReader();
		reader.initialize(new FileSplit(new Path(file), 0, new File(file).length(), null),
				new TaskAttemptContextImpl(new Configuration(), new TaskAttemptID()));
		List<String> records = new ArrayList<String>();
		while (reader.nextKeyValue()) {
			assertEquals(720121030L, reader.getCurrentKey().get());
			records.add(reader.getCurrentValue().toString());
		}
		reader.close();
		// The new reader keeps the newline between a query and its continuation line.
		assertEquals(Arrays.asList("121030 10:00:01\t12 Query\tSELECT a\n\tFROM t", "\t\t12 Quit\t"), records);
	}

	@Test
	public void oldApiReaderSkipsTheHeaderJoinsLinesWithSpacesAndKeysByTheFileNamesDigits() throws Exception {
		String file = log();
		RecordReader<LongWritable, Text> reader = new DeprecatedGeneralSqlLogInputFormat().getRecordReader(
				new org.apache.hadoop.mapred.FileSplit(new Path(file), 0, new File(file).length(), (String[]) null),
				new JobConf(), Reporter.NULL);
		LongWritable key = reader.createKey();
		Text value = reader.createValue();
		List<String> records = new ArrayList<String>();
		while (reader.next(key, value)) {
			assertEquals(720121030L, key.get());
			records.add(value.toString());
		}
		reader.close();
		// The old reader joins the continuation with spaces instead of a newline, as the expected
		// text shows.
		assertEquals(Arrays.asList("121030 10:00:01\t12 Query\tSELECT a    FROM t", "\t\t12 Quit\t"), records);
	}

	@Test
	public void sqlTextOutputFormatWritesIntoAnExistingDirectory() throws Exception {
		String in = write(tmp.getRoot(), "in", Arrays.asList("a line"));
		File out = tmp.newFolder("existing");
		write(out, "earlier", Arrays.asList("kept"));
		// With no mapper set and zero reduces, the job writes each input line keyed by its byte
		// offset, which gives "0\ta line".
		Job job = Job.getInstance(new Configuration());
		job.setOutputFormatClass(SqlTextOutputFormat.class);
		job.setNumReduceTasks(0);
		FileInputFormat.addInputPath(job, new Path(in));
		// Pointing the output at a directory that already holds a file would make the standard
		// FileOutputFormat check fail.
		FileOutputFormat.setOutputPath(job, new Path(out.getPath()));
		assertTrue(job.waitForCompletion(false));
		// TestFiles.read reads only part files, so "earlier" is absent from the lines, and the
		// next assertion shows it was not deleted.
		assertEquals(Arrays.asList("0\ta line"), read(out.getPath()));
		assertTrue(new File(out, "earlier").exists());
	}
}
