/*
 * Finds user ids linked to more than one guid in tracking logs. The mapper takes the text after
 * the first colon of each line as a JSON map of strings, keeps records for one site whose guid and
 * uguid both hold a GUID-shaped value, and emits uguid to guid. The reducer collects the distinct
 * guids per uguid and writes them space-separated only when there are at least two.
 */
package com.rentafen.corp.ods;

import com.rentafen.corp.ods.soj.Const;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.Mapper;
import org.apache.hadoop.mapreduce.Reducer;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat;
import org.apache.hadoop.util.GenericOptionsParser;

public class SojGUIDAnalyze {

	public static class SojGUIDAnalyzeMapper
			extends Mapper<Object, Text, Text, Text> {

		public void map(Object key, Text value, Context context) throws IOException, InterruptedException {
			String lookUp = ":";
			String inputValue = value.toString();

			Integer index = inputValue.indexOf(lookUp);
			Text outkey = new Text();
			Text outvalue = new Text();
			//没有找到
			if (index == -1) {
				return;
			}

			try {
				Gson gson = new Gson();
				// Everything after the first colon must parse as a flat JSON object of strings, or
				// the record is dropped in the catch below.
				String left = inputValue.substring(index + 1, inputValue.length());
				Map<String, String> msg = gson.fromJson(left, new TypeToken<Map<String, String>>() {
				}.getType());

				String site = msg.get(Const.SITE);
				if (!"rentafen".equals(site)) {
					return;
				}

				String guid = msg.get(Const.GUID);
				String uguid = msg.get(Const.UGUID);

				//guid筛选
				Pattern guidPattern = Pattern.compile("[0-9A-Z]{8}-[0-9A-Z]{4}-[0-9A-Z]{4}-[0-9A-Z]{4}-[0-9A-Z]{12}");
				Matcher gm = guidPattern.matcher(guid);
				Matcher ugm = guidPattern.matcher(uguid);
				if (!gm.find() || !ugm.find()) {
					return;
				}

				outkey.set(uguid);
				outvalue.set(guid);

				context.write(outkey, outvalue);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static class SojGUIDAnalyzeReducer
			extends Reducer<Text, Text, Text, Text> {

		public void reduce(Text key, Iterable<Text> values,
						   Context context
		) throws IOException, InterruptedException {
			HashSet<String> data = new HashSet<String>();
			String guid = "";
			String output = "";
			Text out = new Text();

			// Keeps distinct guids in first-seen order: values A, B, A give "A B".
			for (Text val : values) {
				guid = val.toString();
				if (!data.contains(guid)) {
					if (!"".equals(output)) {
						output = output + " " + guid;
					} else {
						output = guid;
					}
					data.add(guid);
				}
			}

			// A uguid with only one distinct guid produces no output.
			if (data.size() > 1) {
				out.set(output);
				context.write(key, out);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		Configuration conf = new Configuration();
		String[] otherArgs = new GenericOptionsParser(conf, args).getRemainingArgs();
		if (otherArgs.length < 1) {
			System.err.println("Usage: SojGUIDAnalyze <in>");
			System.exit(2);
		}

		Job job = new Job(conf, "soj guid lost condition statistics");
		job.setJarByClass(SojGUIDAnalyze.class);
		job.setMapperClass(SojGUIDAnalyzeMapper.class);
		job.setReducerClass(SojGUIDAnalyzeReducer.class);
		job.setMapOutputKeyClass(Text.class);
		job.setMapOutputValueClass(Text.class);
		job.setOutputKeyClass(Text.class);
		job.setOutputValueClass(Text.class);
		FileInputFormat.addInputPath(job, new Path(otherArgs[0]));

		// Output goes next to the input; the job fails if that directory already exists.
		Path outputpath = new Path(otherArgs[0] + "-sojguidanalyze-out");
		FileOutputFormat.setOutputPath(job, outputpath);
		if (!job.waitForCompletion(true)) System.exit(1);
	}
}
