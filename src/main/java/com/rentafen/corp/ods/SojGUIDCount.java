/*
 * Counts how many distinct guids appear under each site value in "prefix:{json}" log lines. The
 * mapper parses the JSON after the first colon and emits site as key and guid as value. Records
 * without a site are grouped under "nosite!". The reducer collects each site's guids into a set
 * and writes the set size. main runs the job against one input path and writes to a fixed output
 * directory.
 */
package com.rentafen.corp.ods;

import com.rentafen.corp.ods.soj.Const;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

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

public class SojGUIDCount {
	public static class SojGUIDCountMapper extends Mapper<Object, Text, Text, Text>{
		public void map(Object key, Text value, Context context
		) throws IOException, InterruptedException {
			//输入行格式: 前缀:{json消息}

			String lookUp = ":";
			String inputValue = value.toString();
			// The first colon separates prefix from JSON; lines lacking one are skipped before
			// parsing.
			Integer index = inputValue.indexOf(lookUp);
			Text outkey = new Text();
			Text outvalue = new Text();
			
			if (index==-1){
				return;
			}

			try{
				Gson gson = new Gson();
				String left =  inputValue.substring(index+1,inputValue.length());

				Map<String, String> msg=gson.fromJson(left, new TypeToken<Map<String, String>>(){}.getType());

				String site = msg.get(Const.SITE);
				// Grouping missing sites under one placeholder keeps those records countable
				// instead of losing them.
				if (site==null){
					site = "nosite!";
				}
				outkey.set(site);
				
				String guid = msg.get(Const.GUID);//修改后的guid生成器
				outvalue.set(guid);
				
				context.write(outkey, outvalue);

			}catch(Exception e){
				// Parse or write errors print a trace and drop only the current line.
				e.printStackTrace();
			}
		}
		
	}
	
	public static class SojGUIDCountReducer extends Reducer<Text, Text, Text, IntWritable> {
		public void reduce(Text key, Iterable<Text> values,Context context
		) throws IOException, InterruptedException {
			//统计每个site下不同guid的个数
			    Set<String> data = new HashSet<String>();//放入集合中
			    IntWritable outvalue = new IntWritable();
				String guid="";
				for (Text val : values){
					// Each value is turned into a String before storing, so the set holds
					// independent copies.
					guid = val.toString();
					data.add(guid);
				}
				outvalue.set(data.size());
				context.write(key,outvalue);
		}
	}
	
	
	public static void main(String[] args) throws Exception {
		Configuration conf = new Configuration();
		String[] otherArgs = new GenericOptionsParser(conf, args).getRemainingArgs();
		if (otherArgs.length < 1) {
			System.err.println("Usage: SojGUIDCount <in>");
			System.exit(2);
		}
		Job job = new Job(conf, "soj guid site status");
		job.setJarByClass(SojGUIDCount.class);
		job.setMapperClass(SojGUIDCountMapper.class);
		job.setReducerClass(SojGUIDCountReducer.class);
		
		job.setMapOutputKeyClass(Text.class);
		job.setMapOutputValueClass(Text.class);
		job.setOutputKeyClass(Text.class);
		job.setOutputValueClass(Text.class);
		

		FileInputFormat.addInputPath(job, new Path(otherArgs[0]));//输入路径
		// Every run writes to this same directory, so it has to be removed before the job can run
		// again.
		Path outputpath = new Path("/tmp/analyst/guid_site_20121030");
		FileOutputFormat.setOutputPath(job,outputpath );//输出路径
		if (!job.waitForCompletion(true)) System.exit(1);

	}

	}
