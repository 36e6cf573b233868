/*
 * Counts how many access-log lines satisfy each named rule and stores the totals in HBase. main
 * first reads every cell of the report_conf table into a text of "row-key TAB value" lines and
 * passes it to the tasks through the job configuration. Each mapper parses that text once into
 * named AQL expressions, evaluates every expression against each log line's tab-separated fields
 * and emits the name with count 1 when it is true. After the summing job finishes, main reads the
 * part files from a temporary directory, writes each name and total as a column of the given row
 * in alog_result, and deletes the directory.
 */
package com.rentafen.corp.ods;

import com.rentafen.corp.ods.alog.AlogResult;
import com.rentafen.corp.ods.aql.AQLParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileStatus;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.HTable;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.Mapper;
import org.apache.hadoop.mapreduce.Reducer;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat;
import org.apache.hadoop.util.GenericOptionsParser;

public class Alog {

	/**
	 * 
	 * SumReducer函数
	 *
	 */
	public static class IntSumReducer extends
			Reducer<Text, IntWritable, Text, IntWritable> {
		private IntWritable result = new IntWritable();

		public void reduce(Text key, Iterable<IntWritable> values,
				Context context) throws IOException, InterruptedException {
			int sum = 0;

			for (IntWritable val : values) {
				sum += val.get();
			}

			result.set(sum);

			context.write(key, result);
		}

	}

	/**
	 * 
	 * * Mapper函数
	 * 
	 * 
	 */
	public static class AlogMapper extends
			Mapper<Object, Text, Text, IntWritable> {

		/**
		 * Static, so it is shared by every map call in the task JVM and built only once, on the
		 * first record.
		 */
		private static ArrayList<AlogResult> alogResults = null;
		/** 定义次数为1 * */
		private final static IntWritable one = new IntWritable(1);

		private final static IntWritable zero = new IntWritable(0);

		/** 用来保存word对象，因为writable对象是可重用的，所以声名在这里，损失可以接受。 * */
		private Text word = new Text();

		public void map(Object key, Text value, Context context)
				throws IOException, InterruptedException {
			try {

				String[] values = value.toString().split("\t");

				// Parsing happens on the first map call because the rule text is only available
				// from the task configuration.
				if (alogResults == null) {
					setAlogResults(context.getConfiguration().get("report_conf"));
				}

				for (AlogResult alogResult : alogResults) {
					// An expression that yields anything other than a Boolean throws here; the
					// catch below then skips the rest of the rules for this line.
					if ((Boolean) alogResult.expression.evaluate(values)) {
						word.set(alogResult.name);
						context.write(word, one);
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Turns the configuration text into rules: each line must be "name TAB expression", where
		 * the name comes from the HBase row key and the expression from the cell value.
		 */
		public static void setAlogResults(String report_conf) {

			String _confs[] = report_conf.split("\n");

			alogResults = new ArrayList<AlogResult>();

			for (int i = 0; i < _confs.length; i++) {

				try {
					String _temps[] = _confs[i].split("\t");

					// Lines that do not split into exactly two fields, such as an empty final line
					// or text holding an extra tab, are ignored.
					if (_temps.length == 2) {
						AQLParser parser = new AQLParser(_temps[1]);
						AlogResult alogResult = new AlogResult();
						alogResult.name = _temps[0];
						alogResult.expression = parser.parse();
						alogResults.add(alogResult);
					}
				} catch (Exception e) {
					// A rule that fails to parse is dropped and the remaining lines are still
					// read.
					System.out.println("set alog results exception");
				}

			}

		}
	}

	/**
	 * 入口函数
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {

		Configuration conf = new Configuration();

		String[] otherArgs = new GenericOptionsParser(conf, args)
				.getRemainingArgs();
		if (otherArgs.length < 2) {
			System.err.println("Usage: Alog <in> <rowkey>");
			System.exit(2);
		}

		// The rules come from a table scan done before the job, so edits to the table only take
		// effect on the next run.
		HTable conf_table = new HTable(HBaseConfiguration.create(conf),
				"report_conf");

		ResultScanner rs = conf_table.getScanner(new Scan());

		String report_conf = "";

		try {

			for (Result r : rs) {

				for (KeyValue kv : r.raw()) {

					// Each cell becomes one line, so a row with several cells produces several
					// rules under the same name.
					report_conf += new String(kv.getRow());
					report_conf += "\t";
					report_conf += new String(kv.getValue());
					report_conf += "\n";

				}

			}

		} catch (Exception err) {
			throw new IOException("reading report_conf failed", err);
		} finally {
			rs.close();
			conf_table.close();
		}

		// The whole rule text travels to the mappers in the job configuration under the key
		// report_conf.
		conf.set("report_conf", report_conf);

		Job job = new Job(conf, "access log analytics");
		job.setJarByClass(Alog.class);
		job.setMapperClass(AlogMapper.class);
		job.setCombinerClass(IntSumReducer.class);
		job.setReducerClass(IntSumReducer.class);
		job.setOutputKeyClass(Text.class);
		job.setOutputValueClass(IntWritable.class);
		FileInputFormat.addInputPaths(job, otherArgs[0]);
		// A timestamped directory under /tmp keeps concurrent runs from colliding; it is removed
		// at the end.
		Path outputpath = new Path("/tmp/ods-alog-" + System.currentTimeMillis()
				+ "-out");
		FileOutputFormat.setOutputPath(job, outputpath);
		if (!job.waitForCompletion(true)) System.exit(1);

		String rowkey = otherArgs[1];

		FileSystem fileSystem = FileSystem.get(conf);
		FileStatus[] fstatus = fileSystem.listStatus(outputpath);
		HTable table = new HTable(HBaseConfiguration.create(conf), "alog_result");
		List<Put> puts = new ArrayList<Put>();

		for (FileStatus f : fstatus) {
			if (!fileSystem.getFileStatus(f.getPath()).isDir()) {
				String str_path = f.getPath().toUri().getPath();
				str_path = str_path.substring(str_path.lastIndexOf('/') + 1,
						str_path.length());

				// Only reducer output files, whose names start with "part", are read; other files
				// in the directory are ignored.
				if (str_path.indexOf("part") == 0) {
					System.out.println(str_path);
					FSDataInputStream in = fileSystem.open(f.getPath());

					BufferedReader bufferd = new BufferedReader(
							new InputStreamReader(in));
					String temp;
					while ((temp = bufferd.readLine()) != null) {
						String[] temps = temp.split("\t");
						if (temps.length == 2) {
							// Every total goes into the same row, with the rule name as column
							// qualifier in the result family and the count stored as its decimal
							// text.
							Put put = new Put(rowkey.getBytes());

							put.add("result".getBytes(), temps[0].getBytes(),
									temps[1].getBytes());

							puts.add(put);
						}

					}
					in.close();
					bufferd.close();
					table.put(puts);
				}

			}

		}

		table.close();
		// The temporary output is deleted only after the totals have been written to HBase; an
		// earlier failure leaves it behind.
		fileSystem.delete(outputpath, true);
		fileSystem.close();

	}

}
