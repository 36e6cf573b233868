/*
 * Builds a histogram of request times for image traffic, split into display and upload requests.
 * The mapper classifies each tab-separated log line by its host field, drops lines from any other
 * host, converts the request time to an integer scaled by 1000 and emits a (type, time) key with
 * count 1. One summing reducer serves as both combiner and reducer, so each output line gives how
 * many requests of a type took that scaled time.
 */
package com.rentafen.corp.ods;

import com.rentafen.corp.ods.afs.AfsSpeedWritable;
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

public class AfsSpeed {

	/**
	 * 
	 * Mapper函数
	 *
	 */
	public static class AfsSpeedMapper extends
			Mapper<Object, Text, AfsSpeedWritable, IntWritable> {

		/** 定义次数为1 * */
		private static final IntWritable one = new IntWritable(1);
		/**
		 * Shared key object reused for every record; both type and speed are set before each
		 * write, so no value carries over from the previous line.
		 */
		private static AfsSpeedWritable speed = new AfsSpeedWritable();
		
		/**
		 * Used with find, so the pattern matches anywhere inside the host field, not only the
		 * whole value.
		 */
		private static Pattern hostnamePattern = Pattern.compile("images[0-9]+\\.anjukestatic\\.com");
		
		@Override
		public void map(Object key, Text value, Context context)
				throws IOException, InterruptedException {
			
			// Default classification; only the upload host changes it.
			String type = "display";
			
			try {
				
				String[] values = value.toString().split("\t");
				
				String hostname = values[Const.LOGFORMAT.get("host")];
				String requestTime = values[Const.LOGFORMAT.get("req_time")];
				
				// Three outcomes: the first fixed host is display, the second is upload, hosts
				// matching hostnamePattern are display, and every other host ends the method with
				// nothing written.
				if ("pic1.ajkimg.com".equals(hostname)) {
					speed.setType(type);
				} else if ("upd1.ajkimg.com".equals(hostname)) {
					type = "upload";
					speed.setType(type);
				} else {
					Matcher hm = hostnamePattern.matcher(hostname);
					if (hm.find()) {
						// anjukestatic image hosts count as display
						speed.setType(type);
					} else {
						return;
					}
				}
				// The time is scaled by 1000 and truncated, e.g. "0.0125" gives 12.5 and then 12;
				// a non-numeric value throws and the line is skipped by the catch.
				Float rt = Float.valueOf(requestTime) * 1000;
				Integer iRt = rt.intValue();
				speed.setSpeed(iRt);

				context.write(speed, one);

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
	public static class AfsSpeedReducer extends
			Reducer<AfsSpeedWritable, IntWritable, AfsSpeedWritable, IntWritable> {
		private IntWritable result = new IntWritable();

		/**
		 * Sums counts for one (type, time) key; partial sums from the combiner add to the same
		 * total.
		 */
		public void reduce(AfsSpeedWritable key, Iterable<IntWritable> values,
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
			System.err.println("Usage: AfsSpeed <in>");
			System.exit(2);
		}

		Job job = new Job(conf, "afs Speed analyzer");
		job.setJarByClass(AfsSpeed.class);
		job.setMapperClass(AfsSpeedMapper.class);
		job.setCombinerClass(AfsSpeedReducer.class);
		job.setReducerClass(AfsSpeedReducer.class);
		job.setMapOutputKeyClass(AfsSpeedWritable.class);
		job.setMapOutputValueClass(IntWritable.class);
		job.setOutputKeyClass(AfsSpeedWritable.class);
		job.setOutputValueClass(IntWritable.class);

		FileInputFormat.addInputPath(job, new Path(otherArgs[0]));

		// Output is written beside the input as "<in>-afsspeed-out", and the job fails to start if
		// that directory exists.
		Path outputpath = new Path(otherArgs[0] + "-afsspeed-out");
		FileOutputFormat.setOutputPath(job, outputpath);
		if (!job.waitForCompletion(true)) System.exit(1);
	}

}
