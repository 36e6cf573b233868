/*
 * Counts requests to one site by page type and by page type plus HTTP status, then stores the
 * counts in an HBase row. The mapper sorts each log line's URL into a page type, and the summing
 * reducer, also used as combiner, totals the counts. After the job, main reads the part files line
 * by line, writes each count as a column under the given row key in the "pagetype" family, and
 * deletes the output directory.
 */
package com.rentafen.corp.ods;

import com.rentafen.corp.ods.alog.Const;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileStatus;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.client.HTable;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.Mapper;
import org.apache.hadoop.mapreduce.Reducer;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat;
import org.apache.hadoop.util.GenericOptionsParser;

public class PageType {

	public static class IntSumReducer
			extends Reducer<Text, IntWritable, Text, IntWritable> {
		/**
		 * Summing is associative, so this class works both as combiner and reducer.
		 */
		private IntWritable result = new IntWritable();

		public void reduce(Text key, Iterable<IntWritable> values,
						   Context context
		) throws IOException, InterruptedException {
			int sum = 0;
			for (IntWritable val : values) {
				sum += val.get();
			}
			result.set(sum);
			context.write(key, result);
		}
	}

	public static class PageTypeMapper
			extends Mapper<Object, Text, Text, IntWritable> {

		private final static IntWritable one = new IntWritable(1);
		private final static IntWritable zero = new IntWritable(0);
		private Text word = new Text();

		public void map(Object key, Text value, Context context
		) throws IOException, InterruptedException {
			String[] field = value.toString().split("\t");
			try {
				String domain = field[Const.LOGFORMAT.get("hostname")];
				// Records whose hostname lacks the domain are skipped; any exception below also
				// drops the record silently.
				if (domain.indexOf("rentafen.com") == -1) {
					return;
				}
				String url = field[Const.LOGFORMAT.get("request_uri")];
				String httpcode = field[Const.LOGFORMAT.get("status")];
				String pageType = getPageType(url);
				word.set(pageType);
				context.write(word, one);
				// Each request is counted twice: under its page type, e.g. "shop", and under type
				// plus status, e.g. "shop.404".
				word.set(pageType + "." + httpcode);
				context.write(word, one);
			} catch (Exception e) {
			}

		}

		;
	}

	private static Pattern communityListPattern = Pattern.compile("");
	private static Pattern communityViewPattern = Pattern.compile("");
	private static Pattern propertyListPattern = Pattern.compile("");
	private static Pattern propertyViewPattern = Pattern.compile("");

	/**
	 * The four patterns start with different fixed paths, so at most one matches and HashMap order
	 * doesn't change the result.
	 */
	private static HashMap<String, Pattern> urlPatterns = new HashMap<String, Pattern>();

	static {
		urlPatterns.put("community.list", Pattern.compile("^(/v2)?/community/list/.*"));
		urlPatterns.put("community.view", Pattern.compile("^(/v2)?/community/view/.*"));
		urlPatterns.put("shop", Pattern.compile("^/shop/.*"));
		urlPatterns.put("property.view", Pattern.compile("^/prop/view/.*"));
	}

	/**
	 * matches() must cover the whole URL, so "/v2/community/list/x" is community.list but
	 * "/community/list" with no trailing slash is "other"; no match gives "other".
	 */
	public static String getPageType(String url) {
		String pageType = "other";
		for (String _pageType : urlPatterns.keySet()) {
			if (urlPatterns.get(_pageType).matcher(url).matches()) {
				pageType = _pageType;
				break;
			}
		}

		return pageType;
	}

	public static void main(String[] args) throws Exception {
		Configuration conf = new Configuration();
		String[] otherArgs = new GenericOptionsParser(conf, args).getRemainingArgs();
		// Exactly two arguments: the input path and the HBase row key.
		if (otherArgs.length != 2) {
			System.err.println("Usage: user agent count <in> <rowkey>");
			System.exit(2);
		}

		Job job = new Job(conf, "page type count");
		job.setJarByClass(PageType.class);
		job.setMapperClass(PageTypeMapper.class);
		job.setCombinerClass(IntSumReducer.class);
		job.setReducerClass(IntSumReducer.class);
		job.setOutputKeyClass(Text.class);
		job.setOutputValueClass(IntWritable.class);
		FileInputFormat.addInputPath(job, new Path(otherArgs[0]));

		// Output lands next to the input; the job fails if this directory already exists.
		Path outputpath = new Path(otherArgs[0] + "-out");

		FileOutputFormat.setOutputPath(job, outputpath);
		if (!job.waitForCompletion(true)) System.exit(1);

		String rowkey = otherArgs[1];
		//get output and write to hbase
		FileSystem fileSystem = FileSystem.get(conf);
		FileStatus[] fstatus = fileSystem.listStatus(outputpath);

		HTable table = new HTable(HBaseConfiguration.create(conf), "alog_result");

		List<Put> puts = new ArrayList<Put>();
		for (FileStatus f : fstatus) {
			if (!fileSystem.getFileStatus(f.getPath()).isDir()) {
				String str_path = f.getPath().toUri().getPath();
				str_path = str_path.substring(str_path.lastIndexOf('/') + 1, str_path.length());
				// Only files named part* are read; job marker files are skipped.
				if (str_path.indexOf("part") == 0) {
					System.out.println(str_path);
					FSDataInputStream in = fileSystem.open(f.getPath());
					BufferedReader bufferd = new BufferedReader(new InputStreamReader(in));
					String temp;

					while ((temp = bufferd.readLine()) != null) {
						String[] temps = temp.split("\t");
						// Each output line should be "key<TAB>count"; any other shape is ignored.
						if (temps.length != 2)
							continue;
						Put put = new Put(rowkey.getBytes());
						// The counter key becomes the column qualifier and its count is stored as
						// text bytes.
						put.add("pagetype".getBytes(), temps[0].getBytes(), temps[1].getBytes());
						puts.add(put);
					}
					in.close();
					bufferd.close();
					table.put(puts);

				}
			}

		}

		table.close();
		// The job output is deleted once its counts are in HBase.
		fileSystem.delete(outputpath, true);
		fileSystem.close();

	}
}
