/*
 * Counts access-log requests by visitor area and stores the totals in HBase. The mapper looks up
 * each line's remote address in an IP database loaded from HDFS, reduces the lookup result to one
 * name from a fixed place list or, failing that, to the country text, and emits that name with
 * count 1. One summing reducer serves as both combiner and reducer. main then reads the part files
 * from a temporary directory, writes each area total as a column of the given row in alog_result
 * under the visitor_area family, and deletes the directory.
 */
package com.rentafen.corp.ods;

import com.rentafen.corp.ods.alog.Const;
import com.rentafen.corp.ods.util.IPEntry;
import com.rentafen.corp.ods.util.IPList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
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

public class AlogArea {

	/**
	 * 
	 * Mapper函数
	 *
	 */
	public static class AlogAreaMapper extends
			Mapper<Object, Text, Text, IntWritable> {

		/** 定义次数为1 * */
		private final static IntWritable one = new IntWritable(1);
		/**
		 * Reused output key; it is set before every write, so no earlier area leaks into a later
		 * record.
		 */
		private final static Text outputkey = new Text();
		/**
		 * The IP database, the loaded flag, the place list and the cache are static, so they are
		 * shared by every map call in a task JVM.
		 */
		private static final IPList iplist = IPList.getInstance();
		private static boolean iplistinited = false;
		private static ArrayList<String> provinces;
		/**
		 * Maps an IP string to the area chosen for it, so repeated addresses skip both the
		 * database lookup and the list scan; it grows by one entry per distinct address.
		 */
		private static HashMap<String, String> ipcache;
		
		static {
			
			// List order decides the result when several names appear in a lookup result, because
			// getArea returns the first match.
			provinces = new ArrayList<String>();
			provinces.add("北京");
			provinces.add("上海");
			provinces.add("天津");
			provinces.add("重庆");
			provinces.add("四川");
			provinces.add("贵州");
			provinces.add("广东");
			provinces.add("浙江");
			provinces.add("福建");
			provinces.add("湖南");
			provinces.add("湖北");
			provinces.add("山东");
			provinces.add("山西");
			provinces.add("河南");
			provinces.add("河北");
			provinces.add("吉林");
			provinces.add("辽宁");
			provinces.add("黑龙江");
			provinces.add("安徽");
			provinces.add("江苏");
			provinces.add("江西");
			provinces.add("海南");
			provinces.add("陕西");
			provinces.add("云南");
			provinces.add("青海");
			provinces.add("宁夏");
			provinces.add("甘肃");
			provinces.add("新疆");
			provinces.add("西藏");
			provinces.add("广西");
			provinces.add("内蒙古");
			provinces.add("香港");
			provinces.add("澳门");
			provinces.add("台湾");
			provinces.add("美国");
			provinces.add("英国");
			provinces.add("日本");
			provinces.add("法国");
			provinces.add("意大利");
			provinces.add("印度");
			provinces.add("俄罗斯");
			provinces.add("西班牙");
			provinces.add("阿根廷");
			provinces.add("澳大利亚");
			
			ipcache = new HashMap<String, String>();
			
		}
		
		@Override
		public void map(Object key, Text value, Context context)
				throws IOException, InterruptedException {
			
			// The database is loaded on the first record, since it needs the task configuration,
			// and the flag stops it from loading again.
			if (!iplistinited) {
				iplist.initFromHDFS(context.getConfiguration());
				iplistinited = true;
			}
			
			try {
				String[] values = value.toString().split("\t");
				
				// A line lacking the remote address field, or a failing lookup, throws and is
				// printed, and the record is skipped.
				outputkey.set(getArea(values[Const.LOGFORMAT.get("remote_addr")]));
				context.write(outputkey, one);

			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		/**
		 * Returns the first listed name found in either the country or the area text of the
		 * lookup; for example, a country text containing "四川" yields "四川". If no listed name
		 * matches, the whole country text is returned. Either way the answer is cached under the
		 * IP string.
		 */
		public String getArea(String ip) {
			
			if (ipcache.containsKey(ip)) {
				return ipcache.get(ip);
			}
			
			IPEntry ipEntry = iplist.getIPEntry(ip);
			
			for (String province : provinces) {
				if (ipEntry.country.contains(province) || ipEntry.area.contains(province)) {
					ipcache.put(ip, province);
					return province;
				}
			}
			
			// Unmatched lookups are grouped by their full country text, so the output can hold
			// keys outside the fixed list.
			ipcache.put(ip, ipEntry.country);
			
			return ipEntry.country;
		}
	}

	/**
	 * 
	 * SumReducer函数
	 *
	 */
	public static class AlogAreaSumReducer extends
			Reducer<Text, IntWritable, Text, IntWritable> {
		private IntWritable result = new IntWritable();

		/**
		 * Sums the counts for one area; partial sums from the combiner add to the same total.
		 */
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
			System.err.println("Usage: AlogArea <in> <rowkey>");
			System.exit(2);
		}

		Job job = new Job(conf, "access log area analytics");
		job.setJarByClass(AlogArea.class);
		job.setMapperClass(AlogAreaMapper.class);
		job.setCombinerClass(AlogAreaSumReducer.class);
		job.setReducerClass(AlogAreaSumReducer.class);
		job.setMapOutputKeyClass(Text.class);
		job.setMapOutputValueClass(IntWritable.class);
		job.setOutputKeyClass(Text.class);
		job.setOutputValueClass(IntWritable.class);
		FileInputFormat.addInputPaths(job, otherArgs[0]);
		// A timestamped directory under /tmp keeps concurrent runs apart; it is removed after
		// loading.
		Path outputpath = new Path("/tmp/ods-alogarea-" + System.currentTimeMillis()
				+ "-out");
		FileOutputFormat.setOutputPath(job, outputpath);
		if (!job.waitForCompletion(true)) System.exit(1);
		
		String rowkey = otherArgs[1];
		byte[] rowkeyBytes = rowkey.getBytes();
		byte[] cfBytes = "visitor_area".getBytes();
		
		FileSystem fileSystem = FileSystem.get(conf);
		FileStatus[] fstatus = fileSystem.listStatus(outputpath);
		HTable table = new HTable(HBaseConfiguration.create(conf),"alog_result");
		List<Put> puts = new ArrayList<Put>();
		for (FileStatus f : fstatus) {
			if (!fileSystem.getFileStatus(f.getPath()).isDir()) {
				String str_path = f.getPath().toUri().getPath();
				str_path = str_path.substring(str_path.lastIndexOf('/') + 1,
						str_path.length());

				// Only reducer output files, named with a "part" prefix, hold area totals.
				if (str_path.indexOf("part") == 0) {
					System.out.println(str_path);
					FSDataInputStream in = fileSystem.open(f.getPath());
					// Read as UTF-8 so the area names keep the bytes the job wrote.
					BufferedReader bufferd = new BufferedReader(new InputStreamReader(in, "utf8"));
					String temp;
					while ((temp = bufferd.readLine()) != null) {
						String[] temps = temp.split("\t");
						if (temps.length == 2) {
							Put put = new Put(rowkeyBytes);
							// The area name is encoded as UTF-8 for the column qualifier, while
							// the count is decimal digits, whose bytes are the same in common
							// charsets.
							put.add(cfBytes, temps[0].getBytes("utf8"),temps[1].getBytes());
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
		// The temporary output is deleted only after every part file has been loaded into the
		// table.
		fileSystem.delete(outputpath, true);
		fileSystem.close();
	}

}
