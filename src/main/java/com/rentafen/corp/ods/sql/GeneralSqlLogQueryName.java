/*
 * MapReduce job that lists, per connection, the query names found after the last # in Query and
 * Execute entries of a SQL general log. The mapper keys each entry as file key plus connection id,
 * as in GeneralSqlLogAnalyze, and emits the client for Connect and the name for queries; other
 * commands are dropped. The reducer replaces the key with the client and writes one line per name,
 * joined by the single space set in main.
 */
package com.rentafen.corp.ods.sql;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.Mapper;
import org.apache.hadoop.mapreduce.Reducer;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat;
import org.apache.hadoop.util.GenericOptionsParser;

public class GeneralSqlLogQueryName {

        public static class LogMapper extends Mapper<LongWritable, Text, Text, Text> {
                private static final Text outputKey = new Text();
                private static final Text outputValue = new Text();
                public static Pattern newQueryPattern = Pattern.compile("\t(\\d{1,}) (Query|Prepare|Execute|Connect|Quit|Close stmt|Init DB)\t(.*)");

                @Override
                public void map(LongWritable key, Text value, Context context) throws IOException, InterruptedException {
                        try {
                                String valueStr = value.toString();
                                Matcher m = newQueryPattern.matcher(valueStr);

                                if (m.find()) {
                                        long sid = Long.parseLong(m.group(1));
                                        outputKey.set(key+"-"+sid);
                                        String action = m.group(2);

                                        if ("Connect".equals(action)) {
                                                String client = m.group(3);
                                                // Each whitespace character in the client becomes a
                                                // slash, so "user@host on shop" turns into
                                                // "user@host/on/shop" and the key holds no space to
                                                // blur the space separator.
                                                outputValue.set("C\t"+client.trim().replaceAll("\\s", "/"));
                                                context.write(outputKey, outputValue);
                                        } else if ("Query".equals(action) ||"Execute".equals(action)) {
                                                String queryName = null;
                                                int pos = valueStr.lastIndexOf('#');
                                                // A query with no # emits nothing, and the text
                                                // after the last # is trimmed, so "select 1 #
                                                // listOrders " gives the name listOrders.
                                                if (pos != -1) {
                                                	queryName = valueStr.substring(pos+1).trim();
                                                	outputValueQ.set("Q\t" + queryName);
                                                	context.write(outputKey, outputValueQ);
                                                }
                                        } else {
                                        		// Prepare, Quit, Close stmt and Init DB entries are
                                        		// ignored here.
                                        		return;
                                        }
                                }
                        }
                        catch (RuntimeException e) {
                                e.printStackTrace();
                        }
                }
        }

        public static class LogSumReducer extends Reducer<Text, Text, Text, Text>
        {
                private Text result = new Text();

                @Override
                public void reduce(Text key, Iterable<Text> values, Context context)
                      throws IOException, InterruptedException {
                    Text outputKey = new Text();
                    outputKey.set(key);
                    ArrayList<String> queries = new ArrayList<String>();

                    // The value after "C\t" becomes the output key, and a connection with no
                    // Connect entry keeps its file-and-id key; names are copied out as strings
                    // since the framework may reuse val between iterations.
                    for (Text val : values) {
                            if (val.toString().startsWith("C\t")) {
					    		outputKey.set(val.toString().substring(2));
					            continue;
					        }
					            
					        if (val.toString().startsWith("Q\t")) {
					            queries.add(val.toString().substring(2));
					            continue;
					        }
                    }

                    // Names are written after the loop, so they all carry the client key whatever
                    // the value order; a connection with no names writes nothing.
                    for (String query : queries) {
                            result.set(query);
                            context.write(outputKey, result);
                    }
                }
        }

        private static final Text outputValueQ = new Text("Q");

        public static void main(String[] args) throws IOException, InterruptedException, ClassNotFoundException {
                Configuration conf = new Configuration();

                conf.setInt("mapred.reduce.tasks", 10);
                // Output key and value are separated by one space instead of the default tab.
                conf.setStrings("mapred.textoutputformat.separator", " ");
                conf.setBoolean("mapred.compress.map.output", true);
                conf.setStrings("mapred.map.output.compression.codec", "com.hadoop.compression.lzo.LzoCodec");
                conf.setBoolean("mapred.output.compress", true);
                conf.setStrings("mapred.output.compression.codec", "com.hadoop.compression.lzo.LzopCodec");

                Job job = new Job(conf, "general sql log - query name");
                job.setJarByClass(GeneralSqlLogQueryName.class);
                job.setMapperClass(LogMapper.class);
                job.setMapOutputKeyClass(Text.class);
                job.setMapOutputValueClass(Text.class);
                job.setReducerClass(LogSumReducer.class);
                job.setOutputKeyClass(Text.class);
                job.setOutputValueClass(Text.class);
                job.setInputFormatClass(GeneralSqlLogInputFormat.class);

                String[] otherArgs = new GenericOptionsParser(conf, args).getRemainingArgs();
                // The first remaining argument is the input path or paths, the second the output
                // directory.
                FileInputFormat.addInputPaths(job, otherArgs[0]);
                FileOutputFormat.setOutputPath(job, new Path(otherArgs[1]));

                if (!job.waitForCompletion(true)) System.exit(1);
        }

}
