/*
 * Profiles visitors that send no guid, as a Hadoop job that looks for crawler-like behaviour per
 * client IP. The mapper drops records that carry a guid, have a user agent with any of five
 * crawler keywords, or hit one of three API hosts. It keys each remaining request by its IP as a
 * number and packs a hashed user agent, the URL minus its trailing number, the hour, a referer
 * flag, a masked hostname and that number into a tab-separated value. The reducer counts these per
 * IP and writes one line of statistics for IPs with at least 1000 requests.
 */
package com.rentafen.corp.ods;

import com.rentafen.corp.ods.alog.Const;
import com.rentafen.corp.ods.util.StringUtil;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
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

public class AlogSpider {

	public static class AlogSpiderMapper
			extends Mapper<Object, Text, Text, Text> {

		/**
		 * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, or an empty string if
		 * hashing throws.
		 */
		private static String md5(String input) {
			String md5 = "";
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(input.getBytes("UTF-8"));

				// MD5摘要计算(调用digest()方法之后,哈希值的计算过程重置)
				byte[] md5hash = md.digest();
				// 现在,md5hash 包含 md5 hash as an array of bytes

				// 转化成16进制串,保存在string中
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < md5hash.length; i++) {
					// Adding 0x100 forces three hex digits so substring(1) keeps a leading zero:
					// byte 0x0a gives "10a", then "0a".
					sb.append(Integer.toString((md5hash[i] & 0xff) + 0x100, 16).substring(1));
				}
				md5 = sb.toString();
			} catch (Exception nsae) {
			}
			return md5;
		}

		public static Long ip2long(String ipString) {
			Long result = 0l;
			String[] temp = ipString.split("\\.");
			if (temp.length != 4) {
				return -1l;
			}
			for (String seg : temp) {
				result = result << 8;
				result = result | Integer.parseInt(seg);
			}
			return result;
		}

		/**
		 * Reused for every record; context.write serializes the contents at once, so overwriting
		 * them on the next call leaves earlier output unchanged.
		 */
		private Text iptext = new Text();
		private Text valueText = new Text();
		/**
		 * With find, the greedy prefix makes group 2 the last digit run that follows a non-digit:
		 * "/view/12?x=3" splits into "/view/12?x=" and 3.
		 */
		private static Pattern queryIdPattern = Pattern.compile("(.*[^\\d])(\\d+)");

		public void map(Object key, Text value, Context context) throws IOException, InterruptedException {
			try {
				String[] values = value.toString().split("\t");
				// Only records whose guid is empty or "-" go on; any record with a real guid is
				// skipped.
				if (!StringUtil.isEmpty(values[Const.LOGFORMAT.get("guid")]) &&
						!"-".equals(values[Const.LOGFORMAT.get("guid")])) {
					return;
				}

				//爬虫来源搜索
				String user_agent = values[Const.LOGFORMAT.get("user_agent")];
				if (user_agent != null) {
					user_agent = user_agent.toLowerCase();
					if (user_agent.indexOf("baidu") != -1
							|| user_agent.indexOf("google") != -1
							|| user_agent.indexOf("sogou") != -1
							|| user_agent.indexOf("yahoo") != -1
							|| user_agent.indexOf("bing") != -1) {
						return;
					}
				}

				//api数据
				if ("api.haozu.com".equals(values[Const.LOGFORMAT.get("hostname")]) ||
						"api.rentafen.com".equals(values[Const.LOGFORMAT.get("hostname")]) ||
						"api.aifang.com".equals(values[Const.LOGFORMAT.get("hostname")])) {
					return;
				}

				String ip = ip2long(values[Const.LOGFORMAT.get("remote_addr")]).toString();
				String useragent = md5(values[Const.LOGFORMAT.get("user_agent")]);
				String url = values[Const.LOGFORMAT.get("request_uri")];

				String referer = values[Const.LOGFORMAT.get("referer")];
				String hour = values[Const.LOGFORMAT.get("hour")];

				if (referer == null || referer.equals("")) {
					referer = "-";

				}
				// Reduces the referer to a flag: "-" when absent or empty, "*" otherwise.
				if (!"-".equals(referer)) {
					referer = "*";
				}
				String hostname = values[Const.LOGFORMAT.get("hostname")];
				// Four site tokens in the hostname are replaced by *1 to *4.
				hostname = hostname.replaceAll("rentafen", "*1");
				hostname = hostname.replaceAll("aifang", "*2");
				hostname = hostname.replaceAll("haozu", "*3");
				hostname = hostname.replaceAll("jinpu", "*4");

				iptext.set(ip);

				Matcher m = queryIdPattern.matcher(url);
				Long queryid = -1l;
				if (m.find()) {
					url = m.group(1);
					// A digit run too long for a long throws here, and the catch below drops the
					// record.
					queryid = Long.parseLong(m.group(2));
				}

				// Field order is fixed: the reducer reads the user agent hash at 0, URL at 1, hour
				// at 2, referer at 3, hostname at 4 and id at 5.
				valueText.set(useragent + "\t" + url + "\t" + hour + "\t" + referer + "\t" + hostname + "\t" + queryid);
				context.write(iptext, valueText);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		;
	}

	public static class AlogSpiderSumReducer
			extends Reducer<Text, Text, Text, Text> {

		private Text result = new Text();

		/**
		 * All values share one IP. sameurl and increasing compare each value with the one before
		 * it in iteration order, so the first value never counts.
		 */
		public void reduce(Text key, Iterable<Text> values,
						   Context context
		) throws IOException, InterruptedException {

			long sum = 0l;//总访问业务数
			long increasing = 0l;//增量业务数
			long sameurl = 0l;//重复访问业务数
			long refererEmpty = 0l;//来源为空业务数
			long nightRequests = 0l;//夜间访问业务数
			float freque = 0;//访问最多的小时内的每秒请求数
			String lastUrl = null;
			String _url = null;
			HashMap<Integer, Long> requestDistribution = new HashMap<Integer, Long>(24);
			Long zero = new Long(0);
			Long maxRequestTimes = zero;
			Long lastId = zero;
			Long _id = zero;

			HashSet<String> useragents = new HashSet<String>();//UserAgent名单
			HashSet<String> hostnames = new HashSet<String>();
			for (Text val : values) {
				String line = val.toString();
				String[] lines = line.split("\t");

				useragents.add(lines[0]);
				_url = lines[1];
				_id = Long.parseLong(lines[5]);

				if (_url.equals(lastUrl)) {
					++sameurl;
					// An id that differs from the previous one by exactly 1 in either direction
					// counts as sequential, e.g. /view/41 after /view/42.
					if (_id - lastId == 1
							|| lastId - _id == 1) {
						++increasing;
					}
				}
				lastUrl = _url;
				lastId = _id;

				++sum;

				if (lines.length >= 4) {
					if ("".equals(lines[3])
							|| "-".equals(lines[3])) {
						++refererEmpty;
					}
				} else {
					++refererEmpty;
				}

				try {
					hostnames.add(lines[4]);
				} catch (Exception e) {
				}

				Integer hour = 0;
				try {
					// An hour that fails to parse counts as hour 0.
					hour = Integer.valueOf(lines[2]);
				} catch (Exception e) {
				}
				if (hour >= 1 && hour <= 7) {
					++nightRequests;
				}
				Long requestTimes;
				if (requestDistribution.containsKey(hour)) {
					requestTimes = requestDistribution.get(hour);
					// Incrementing a boxed Long makes a new object, so the put below is what
					// updates the map.
					++requestTimes;
				} else {
					requestTimes = new Long(1);
				}
				requestDistribution.put(hour, requestTimes);
			}

			// IPs with fewer than 1000 requests produce no output.
			if (sum < 1000) {
				return;
			}
			for (Integer requestTime : requestDistribution.keySet()) {
				if (requestDistribution.get(requestTime) > maxRequestTimes)
					maxRequestTimes = requestDistribution.get(requestTime);
			}

			// Peak hourly count spread over 3600 seconds: 7200 requests in the busiest hour gives
			// 2.0.
			freque = (maxRequestTimes.longValue() / 3600f);
			// Columns: total, same-URL repeats, sequential ids, empty referers, peak requests per
			// second, night requests (hours 1 to 7), distinct hours, distinct user agents,
			// distinct hostnames.
			result.set(sum + "\t" + sameurl + "\t" + increasing
					+ "\t" + refererEmpty + "\t" + freque + "\t" + nightRequests
					+ "\t" + requestDistribution.size() + "\t" + useragents.size() + "\t"
					+ hostnames.size());
			context.write(key, result);
		}
	}

	public static void main(String[] args) throws Exception {
		Configuration conf = new Configuration();
		String[] otherArgs = new GenericOptionsParser(conf, args).getRemainingArgs();
		// At least two arguments are required, though only the first, the input, is used.
		if (otherArgs.length < 2) {
			System.err.println("Usage: AlogSpider <in> <rowkey>");
			System.exit(2);
		}

		int reducers = 10;
		conf.setInt("mapred.reduce.tasks", reducers);

		Job job = new Job(conf, "spider analytics");
		job.setJarByClass(AlogSpider.class);
		job.setMapperClass(AlogSpiderMapper.class);
		job.setReducerClass(AlogSpiderSumReducer.class);

		// keys are text, values are text
		job.setMapOutputKeyClass(Text.class);
		job.setMapOutputValueClass(Text.class);

		job.setOutputKeyClass(Text.class);
		job.setOutputValueClass(Text.class);

		// addInputPaths accepts a comma-separated list of inputs.
		FileInputFormat.addInputPaths(job, otherArgs[0]);

		// A timestamped path keeps each run from failing on an existing output directory.
		Path outputpath = new Path("/tmp/ods-spider-" + System.currentTimeMillis() + "-out");

		FileOutputFormat.setOutputPath(job, outputpath);
		if (!job.waitForCompletion(true)) System.exit(1);
	}
}
