/*
 * Counts image requests per department and image size from tab-separated access logs. The mapper
 * keeps only lines whose host field equals one fixed image host and whose URI matches the
 * display-path pattern, and emits a (department, size) key with a count of 1. The same summing
 * reducer runs as combiner and as reducer, so the output holds one total per key. main takes a
 * single input path and writes the result beside it.
 */
package com.rentafen.corp.ods;

import com.rentafen.corp.ods.afs.AfsSizeWritable;
import com.rentafen.corp.ods.afs.Const;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.Mapper;
import org.apache.hadoop.mapreduce.Reducer;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat;
import org.apache.hadoop.util.GenericOptionsParser;

public class AfsSize {

	/**
	 * 
	 * Mapper函数
	 *
	 */
	public static class AfsSizeMapper extends
			Mapper<Object, Text, AfsSizeWritable, IntWritable> {
		/** 定义次数为1 * */
		private static final IntWritable one = new IntWritable(1);
		/**
		 * One key object is reused for every record; its fields are overwritten before each write,
		 * which works because context.write serialises the key at once.
		 */
		private static AfsSizeWritable size = new AfsSizeWritable();
		/**
		 * Group 1 is an optional department directory with its trailing slash, and group 4 is the
		 * WxH size plus an optional lowercase letter; for /display/abc/<32-char id>/200x150c.jpg,
		 * group 1 is "abc/" and group 4 is "200x150c".
		 */
		private static Pattern logPattern = Pattern.compile("/display/([a-zA-Z_]+/)?([0-9]{10}/)?[a-zA-Z0-9]{32}(_[0-9]+)?[/\\-](([0-9]+x[0-9]+)([a-z]?))\\.[a-zA-Z]{3}");
		
		@Override
		public void map(Object key, Text value, Context context)
				throws IOException, InterruptedException {
			try {
				// Any failure below, such as a line with too few fields, is printed and that
				// record skipped instead of failing the task.
				String[] values = value.toString().split("\t");
				
				String hostname = values[Const.LOGFORMAT.get("host")];
				if (!"pic1.ajkimg.com".equals(hostname)) {
					return;
				}
				
				String uri = values[Const.LOGFORMAT.get("uri")];
				
				Matcher m = logPattern.matcher(uri);
				
				if (!m.find()){
					return;
				}
				
				String d = m.group(1);
				
				// URIs without a department directory are counted under general.
				if (d == null || "".equals(d)) {
					d = "general";
				}
				
				d = d.replace("/", "");
				
				String s = m.group(4);
				
				size.setSize(s);
				size.setDepartment(d);

				context.write(size, one);

			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}

	/**
	 * 
	 * SumReducer函数
	 *
	 */
	public static class AfsSizeSumReducer extends
			Reducer<AfsSizeWritable, IntWritable, AfsSizeWritable, IntWritable> {
		private IntWritable result = new IntWritable();

		/**
		 * Adds the 1s, or partial sums from the combiner, for one key; running it as the combiner
		 * gives the same totals because partial sums add up to the full sum.
		 */
		public void reduce(AfsSizeWritable key, Iterable<IntWritable> values,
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
	 * 入口函数
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {

		Configuration conf = new Configuration();

		String[] otherArgs = new GenericOptionsParser(conf, args)
				.getRemainingArgs();
		if (otherArgs.length < 1) {
			System.err.println("Usage: AfsSize <in>");
			System.exit(2);
		}

		Job job = new Job(conf, "afs size count analyzer");
		job.setJarByClass(AfsSize.class);
		job.setMapperClass(AfsSizeMapper.class);
		job.setCombinerClass(AfsSizeSumReducer.class);
		job.setReducerClass(AfsSizeSumReducer.class);
		job.setMapOutputKeyClass(AfsSizeWritable.class);
		job.setMapOutputValueClass(IntWritable.class);
		job.setOutputKeyClass(AfsSizeWritable.class);
		job.setOutputValueClass(IntWritable.class);

		FileInputFormat.addInputPath(job, new Path(otherArgs[0]));

		// Output goes beside the input, so logs/day becomes logs/day-afssize-out; Hadoop refuses
		// to start the job if that directory already exists.
		Path outputpath = new Path(otherArgs[0] + "-afssize-out");
		FileOutputFormat.setOutputPath(job, outputpath);
		if (!job.waitForCompletion(true)) System.exit(1);
	}

}
