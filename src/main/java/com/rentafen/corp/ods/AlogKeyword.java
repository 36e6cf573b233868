/*
 * Counts how often each search keyword appears in access-log referers and stores the counts in the
 * HBase table alog_keyword. The mapper keeps only referers from known search-engine hosts and
 * extracts the keyword through a SearchEngine looked up by site name. It emits one count per
 * (site, keyword) pair, and the same summing class works as combiner and reducer. After the job
 * finishes, main reads the text part files back, writes one Put per line and then deletes the job
 * output directory.
 */
package com.rentafen.corp.ods;

import com.rentafen.corp.ods.alog.AlogKeywordWritable;
import com.rentafen.corp.ods.alog.Const;
import com.rentafen.corp.ods.searchengine.Factory;
import com.rentafen.corp.ods.searchengine.SearchEngine;
import com.rentafen.corp.ods.util.MURLDecoder;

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

public class AlogKeyword {
	
	public static class AlogKeywordMapper
		extends Mapper<Object, Text, AlogKeywordWritable, IntWritable>{
		private final static IntWritable one = new IntWritable(1);
		/**
		 * One key instance is reused for every record; context.write serializes it at once, so
		 * overwriting its fields on the next call does not change output already written.
		 */
		private static AlogKeywordWritable siteKeyword = new AlogKeywordWritable();
		public void map(Object key, Text value, Context context
				) throws IOException, InterruptedException {
			try{
				String[] values = value.toString().split("\t");
				String url = values[Const.LOGFORMAT.get("referer")];
				// Referers that are empty, "-" or relative are dropped here, before any regex
				// work.
				if(url.indexOf("http://") != 0 && url.indexOf("https://") != 0){
					return ;
				}
				String site = null;
				// The google.com.hk pattern is tested separately because the google.com pattern
				// needs "/" right after ".com". Both map to the same site name, so their keywords
				// are counted together.
				if(url.matches("https?://(.*)\\.?baidu\\.com/.*")){
					site = "baidu";
				}else if(url.matches("https?://(.*)\\.?google\\.com/.*")){
					site = "google";
				}else if(url.matches("https?://(.*)\\.?google\\.com\\.hk/.*")){
					site = "google";
				}
				// A referer that matched no pattern leaves site null; any site without an engine
				// ends the record here.
				SearchEngine se = Factory.getSearchEngineBySite(site);
				if(se == null) {
					return ;
				}
				String keyword = se.getKeyword(url);
				if(keyword == null || "".equals(keyword)) {
					return ;
				}
				siteKeyword.setKeyword(keyword);
				siteKeyword.setSite(site);
				context.write(siteKeyword, one);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
  
	public static class AlogKeywordSumReducer
		extends Reducer<AlogKeywordWritable,IntWritable,AlogKeywordWritable,IntWritable> {
		private IntWritable result = new IntWritable();

		public void reduce(AlogKeywordWritable key, Iterable<IntWritable> values,
				Context context
				) throws IOException, InterruptedException {
			// Adding the values, rather than counting them, keeps the result right when the
			// combiner has already merged several 1s into one partial sum.
			int sum = 0;
			for (IntWritable val : values) {
				sum += val.get();
				}
			result.set(sum);
			context.write(key, result);
		}
	}

	public static void main(String[] args) throws Exception {
		Configuration conf = new Configuration();
		String[] otherArgs = new GenericOptionsParser(conf, args).getRemainingArgs();
		if (otherArgs.length < 2) {
			System.err.println("Usage: AlogKeyword <in> <rowkey>");
			System.exit(2);
		}
		Job job = new Job(conf, "access log keyword analytics");
		job.setJarByClass(AlogKeyword.class);
		job.setMapperClass(AlogKeywordMapper.class);
		job.setCombinerClass(AlogKeywordSumReducer.class);
		job.setReducerClass(AlogKeywordSumReducer.class);
		job.setMapOutputKeyClass(AlogKeywordWritable.class);
		job.setMapOutputValueClass(IntWritable.class);
		job.setOutputKeyClass(AlogKeywordWritable.class);
		job.setOutputValueClass(IntWritable.class);
		FileInputFormat.addInputPaths(job, otherArgs[0]);
		// The output directory comes from the input argument, so a second run fails while an
		// earlier "-keyword" directory still exists.
		Path outputpath=new Path(otherArgs[0]+"-keyword");
		FileOutputFormat.setOutputPath(job,outputpath);
		if (!job.waitForCompletion(true)) System.exit(1);
		
		String rowkey = otherArgs[1];

		FileSystem fileSystem = FileSystem.get(conf);
		FileStatus[] fstatus = fileSystem.listStatus(outputpath);
		HTable table = new HTable(HBaseConfiguration.create(conf),"alog_keyword");
		List<Put> puts = new ArrayList<Put>();
		for(FileStatus f : fstatus) {
			if(fileSystem.getFileStatus(f.getPath()).isDir()) continue;
			String str_path = f.getPath().toUri().getPath();
			// Keeps only the file name, so "/in-keyword/part-r-00000" becomes "part-r-00000".
			str_path = str_path.substring(str_path.lastIndexOf('/') + 1, str_path.length());
			// Only reducer part files are loaded; marker and log files such as _SUCCESS are
			// skipped.
			if(str_path.indexOf("part") != 0) continue;
			FSDataInputStream in = fileSystem.open(f.getPath());	
			BufferedReader bufferd = new BufferedReader(new InputStreamReader(in));
			String temp;
			while((temp = bufferd.readLine())!=null) {
				String[] temps = temp.split("\t");
				// Lines must have exactly three tab-separated fields; the last is the count and
				// the first goes into the row key.
				if(temps.length != 3) continue;
				String keyword;
				try{
					// The keyword may still be URL-encoded; if decoding throws, the raw text is
					// stored instead.
					keyword = MURLDecoder.decode(temps[1]);
				}catch(Exception e){
					keyword = temps[1];
				}
				// With rowkey "r1" and first field "baidu", the row is "r1.baidu"; each keyword
				// becomes its own column qualifier in the "keyword" family, holding the count as
				// text.
				Put put = new Put((rowkey + "." + temps[0]).getBytes());
				put.add("keyword".getBytes(), keyword.getBytes(), temps[2].getBytes());
				puts.add(put);
			}
			in.close();
			bufferd.close();
		}
		// All Puts are held in memory and sent in one batch call after every part file has been
		// read.
		table.put(puts);
		table.close();
		fileSystem.delete(outputpath, true);
		fileSystem.close();
	}
}
