/*
 * Finds requests sent to three fixed API hostnames, counts them per client IP and labels each IP
 * with a carrier name. The mapper emits each matching remote address with a 1. The reducer loads
 * the shared IP list from HDFS on its first call, counts that IP's requests and replaces the key
 * with the carrier before writing. The output is plain text in the input path plus "-mobile", with
 * one line per IP.
 */
package com.rentafen.corp.ods;

import com.rentafen.corp.ods.alog.Const;
import com.rentafen.corp.ods.util.IPEntry;
import com.rentafen.corp.ods.util.IPList;

import java.io.IOException;
import java.util.ArrayList;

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

public class AlogMobile {
	public static class AlogMobileMapper
		extends Mapper<Object, Text, Text, IntWritable>{
	
		private Text outputKey = new Text();
		private IntWritable one = new IntWritable(1);
		public void map(Object key, Text value, Context context
				) throws IOException, InterruptedException {
			try{
				String[] values = value.toString().split("\t");
				// Field positions come from Const.LOGFORMAT, so this lookup and the one for
				// remote_addr depend on the log layout defined there.
				String hostname = values[Const.LOGFORMAT.get("hostname")];
				if(! ("api.rental.example".equals(hostname) || "api.property.example".equals(hostname) || "api.newhomes.example".equals(hostname))){
					return ;
				}
				String ip = values[Const.LOGFORMAT.get("remote_addr")];
				outputKey.set(ip);
				context.write(outputKey, one);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
  
	public static class AlogMobileReducer
		extends Reducer<Text,IntWritable,Text,IntWritable> {
			
		private IntWritable sum = new IntWritable();
		private static final IPList iplist = IPList.getInstance();
		/**
		 * The flag is static, so the IP list is loaded once per JVM and not once per reduce call.
		 */
		private static boolean iplistinited = false;
		public void reduce(Text key, Iterable<IntWritable> values, Context context
				) throws IOException, InterruptedException {
			if(iplistinited == false) {
				iplist.initFromHDFS(context.getConfiguration());
				iplistinited = true;
			}
			int sumi = 0;
			for (IntWritable value : values) {
				// Each value is one request from this IP, so counting the values gives its request
				// total.
				sumi++;
			}
			sum.set(sumi);
			// The Text key object is overwritten in place with the carrier label, so IPs sharing a
			// carrier still come out as separate lines.
			key.set(getCarrier(key.toString()));
			context.write(key, sum);
		}
		private static ArrayList<String> carriers = new ArrayList<String>();
		static{
			carriers.add("电信");
			carriers.add("联通");
			carriers.add("移动");
		}
		
		/**
		 * Returns the first of the three carrier strings found in either the entry's country or
		 * area. If none is found, it returns country and area joined together.
		 */
		public static String getCarrier(String ip){
			IPEntry ipEntry = iplist.getIPEntry(ip);
			for(String carrier:carriers){
				if(ipEntry.country.contains(carrier) || ipEntry.area.contains(carrier)){
					return carrier;
				}
			}
			return ipEntry.country + ipEntry.area;
			
		}
	}

	public static void main(String[] args) throws Exception {
		Configuration conf = new Configuration();
		String[] otherArgs = new GenericOptionsParser(conf, args).getRemainingArgs();
		// Only the input path is needed; the output path is derived from it.
		if (otherArgs.length < 1) {
			System.err.println("Usage: AlogMobile <inputfs>");
			System.exit(1);
		}
		Job job = new Job(conf, "alog mobile");
		job.setJarByClass(AlogMobile.class);
		job.setMapperClass(AlogMobileMapper.class);
		job.setReducerClass(AlogMobileReducer.class);
		job.setMapOutputKeyClass(Text.class);
		job.setMapOutputValueClass(IntWritable.class);
		job.setOutputKeyClass(Text.class);
		job.setOutputValueClass(IntWritable.class);
		FileInputFormat.addInputPath(job, new Path(otherArgs[0]));
		Path outputpath=new Path(otherArgs[0]+"-mobile");
		FileOutputFormat.setOutputPath(job, outputpath);
		if (!job.waitForCompletion(true)) System.exit(1);
	}
}
