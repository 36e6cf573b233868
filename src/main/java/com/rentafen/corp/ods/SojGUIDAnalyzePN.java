/*
 * Finds visitors whose referer is on the site's own domain and who arrived with more than one
 * distinct guid, reporting the page name and referer for each. Input lines have the form
 * "prefix:{json}". The mapper keys each kept record by uguid and carries guid, query-stripped
 * referer and page name in a SojOtherFreeWritable. The reducer gathers each uguid's records, keeps
 * the first one per guid, and writes the uguid only when it saw two or more guids. main wires both
 * into one job whose output directory is derived from the input path.
 */
package com.rentafen.corp.ods;

import com.rentafen.corp.ods.soj.Const;
import com.rentafen.corp.ods.soj.SojOtherFreeWritable;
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

public class SojGUIDAnalyzePN {

	public static class SojGUIDAnalyzeMapperPN extends Mapper<Object, Text, Text, SojOtherFreeWritable>{
		public void map(Object key, Text value, Context context
		) throws IOException, InterruptedException {
			//输入行格式: 前缀(以.分隔, 第3段为页面名):{json消息}

			String lookUp = ":";
			String inputValue = value.toString(); 
			// Only the first colon splits prefix from JSON, so colons inside the JSON body stay
			// intact; lines with no colon are skipped.
			Integer index = inputValue.indexOf(lookUp);
			Text outkey = new Text();
			SojOtherFreeWritable outvalue = new SojOtherFreeWritable();

			if (index==-1){
				return;
			}

			// Split takes a regex, so the dot is escaped. For a prefix "a.b.home.x" the page name
			// is "home"; with fewer than three segments the placeholder name is kept.
			String[] pn_arr = inputValue.substring(0, index).split("\\.");
			String pn = "NO_PAGE_NAME!!";
			if(pn_arr.length>=3){
				pn = pn_arr[2];
			}
			try{

				//gson解析对象
				Gson gson = new Gson();
				String left =  inputValue.substring(index+1,inputValue.length());

				// A malformed body or a non-string-compatible value throws here, and the catch
				// below drops the line.
				Map<String, String> msg=gson.fromJson(left, new TypeToken<Map<String, String>>(){}.getType());

				String referer = msg.get(Const.REFERER);
				Pattern urlPattern = Pattern.compile(".+\\/\\/.+\\.anjuke\\.com(\\/)?.*");
				// Checking "".equals first avoids a NullPointerException, so both missing and
				// empty referers drop the record.
				if ("".equals(referer) || referer == null){
					//无Referer
					return;
				}

				Matcher um =urlPattern.matcher(referer);
				// The pattern needs "//" followed by a host ending in the site's domain, so
				// referers from other hosts are discarded.
				if(!um.find()){ 
					//来自外站
					return;
				}

				lookUp = "?";
				index = referer.indexOf(lookUp);
				if(index!=-1){
					referer = referer.substring(0, index);
				}

				String guid = msg.get(Const.GUID);//修改后的guid生成器
				String uguid = msg.get(Const.UGUID);//corp自己主动取的uguid

				outkey.set(uguid);
				outvalue.setGuid(guid);
				outvalue.setReferer(referer);
				outvalue.setPn(pn);
				context.write(outkey, outvalue);

			}catch(Exception e){
				// Any failure while parsing or writing prints the trace and skips only this
				// record.
				e.printStackTrace();
			}
		}

	}

	public static class SojGUIDAnalyzeReducerPN extends Reducer<Text,SojOtherFreeWritable,Text,Text> {
		public void reduce(Text key, Iterable<SojOtherFreeWritable> values,Context context
		) throws IOException, InterruptedException {
			//遍历结果 guid不同的输出
			HashSet<String> data = new HashSet<String>();//放入集合中
			String guid = "";
			String output = "";
			Text out = new Text();
			// Only the first record seen for each guid is appended, with "--delimiter--" between
			// entries.
			for (SojOtherFreeWritable val : values){
				guid = val.getGuid();
				if(!data.contains(guid)){
					if("".equals(output)){
						output=val.toString();
					}else{
						output = output+"--delimiter--"+val.toString();
					}
					data.add(guid);
				}
			}
			// For guids A, A, B the set size is 2, so two entries are written; a uguid with one
			// guid yields no output.
			if(data.size()>1){
				out.set(output);
				context.write(key, out);
			}
		}
	}


	public static void main(String[] args) throws Exception {
		Configuration conf = new Configuration();
		// Hadoop generic options such as -D are consumed here, leaving the input path as the first
		// remaining argument.
		String[] otherArgs = new GenericOptionsParser(conf, args).getRemainingArgs();
		if (otherArgs.length < 1) {
			System.err.println("Usage: SojGUIDAnalyze <in>");
			System.exit(2);
		}
		Job job = new Job(conf, "soj guid lost condition page name statistics");
		job.setJarByClass(SojGUIDAnalyzePN.class);
		job.setMapperClass(SojGUIDAnalyzeMapperPN.class);
		job.setReducerClass(SojGUIDAnalyzeReducerPN.class);

		job.setMapOutputKeyClass(Text.class);
		job.setMapOutputValueClass(SojOtherFreeWritable.class);
		job.setOutputKeyClass(Text.class);
		job.setOutputValueClass(Text.class);


		FileInputFormat.addInputPath(job, new Path(otherArgs[0]));//输入路径
		// For input "/logs/d1" output goes to "/logs/d1-sojguidanalyzepn-out", which must not
		// already exist or job submission fails.
		Path outputpath = new Path(otherArgs[0]+"-sojguidanalyzepn-out");
		FileOutputFormat.setOutputPath(job,outputpath );//输出路径
		// A failed job ends the process with status 1.
		if (!job.waitForCompletion(true)) System.exit(1);

	}

}
