/*
 * MapReduce job that summarises a SQL general log per connection. The mapper reads whole log
 * entries through GeneralSqlLogInputFormat, pulls the connection id and command from each and keys
 * it as file key plus id. It emits the client for Connect, a type, table and trailing # name for
 * Query and Execute, and marker values for Init DB and for every other command. The reducer, per
 * connection, swaps the key for the client text, counts the markers and replays the query lines.
 * The static patterns and marker Text objects are shared by both classes.
 */
package com.rentafen.corp.ods.sql;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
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

public class GeneralSqlLogAnalyze {

        public static class LogMapper extends Mapper<LongWritable, Text, Text, Text> {
                private static final Text outputKey = new Text("hao");
                private static final Text outputValue = new Text();
                /**
                 * Matches a tab, the numeric connection id, a space, the command word, a tab and
                 * the rest; group 1 is the id, 2 the command, 3 the argument. find is used, so the
                 * match may start anywhere in the entry.
                 */
                public static Pattern newQueryPattern = Pattern.compile("\t(\\d{1,}) (Query|Prepare|Execute|Connect|Quit|Close stmt|Init DB)\t(.*)");

                @Override
                public void map(LongWritable key, Text value, Context context) throws IOException, InterruptedException {
                        try {
                                String valueStr = value.toString();
                                Matcher m = newQueryPattern.matcher(valueStr);

                                if (m.find()) {
                                        long sid = Long.parseLong(m.group(1));
                                        // The key joins the record key and the id with a dash, for
                                        // example 342 and 17 give "342-17", so equal ids from
                                        // different files stay apart.
                                        outputKey.set(key+"-"+sid);
                                        String action = m.group(2);

                                        if ("Connect".equals(action)) {
                                                String client = m.group(3);
                                                // The value is "C " followed by the trimmed client
                                                // text; the reducer recognises it only because it is
                                                // none of the other values.
                                                outputValue.set("C "+client.trim());
                                                context.write(outputKey, outputValue);
                                        } else if ("Query".equals(action) ||"Execute".equals(action)) {
                                                String queryType = null;
                                                String queryTable = null;
                                                String queryName = null;

                                                // Text from the last # on, the # included, becomes
                                                // the query name and is cut off before matching, so
                                                // no pattern sees it; without a # the name stays
                                                // null.
                                                int pos = valueStr.lastIndexOf('#');
                                                if (pos != -1) {
                                                        queryName = valueStr.substring(pos);
                                                        valueStr = valueStr.substring(0, pos);
                                                }

                                                // Entries shorter than 13 characters are not matched
                                                // and keep a null type and table.
                                                if (valueStr.length() >= 13) {
                                                        for (String type : patterns.keySet()) {
                                                                SQLPattern sqlPattern = patterns.get(type);
                                                                m = sqlPattern.getPattern().matcher(valueStr);
                                                                // matches must cover the whole entry; the first
                                                                // pattern that fits, in map order, sets the type
                                                                // letter and reads the table from that pattern's
                                                                // group.
                                                                if (m.matches()) {
                                                                        queryType = type;
                                                                        queryTable = m.group(sqlPattern.getTableGroup());
                                                                        break;
                                                                }
                                                        }
                                                }
                                                // Nulls print as the text null, so an unmatched
                                                // query without a # gives "Q\tnull\tnull\tnull".
                                                outputValueQ.set("Q" + "\t" + queryType + '\t' + queryTable + '\t' + queryName);
                                                context.write(outputKey, outputValueQ);
                                        } else if ("Init DB".equals(action)) {
                                                context.write(outputKey, outputValueI);
                                        } else {
                                                // Prepare, Quit and Close stmt all land here and are
                                                // counted together under the Z marker.
                                                context.write(outputKey, outputValueZ);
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
                    long sumZ = 0;
                    long sumI = 0;
                    Text outputKey = new Text();
                    outputKey.set(key);
                    ArrayList<String> queries = new ArrayList<String>();

                    for (Text val : values) {
                            if (outputValueZ.equals(val)) {
                                    ++sumZ;
                                    continue;
                            }
                            if (outputValueI.equals(val)) {
                                    ++sumI;
                                    continue;
                            }
                            if (val.toString().startsWith("Q\t")) {
                                queries.add(val.toString());
                                continue;
                            }
                            outputKey.set(val);
                    }

                    // The counts are written after the loop, so they carry the client key even
                    // when the Connect value came after the markers; a zero count writes nothing.
                    if (sumZ > 0) {
                            result.set("Quit\t"+sumZ);
                            context.write(outputKey, result);
                    }

                    if (sumI > 0) {
                            result.set("Init\t"+sumI);
                            context.write(outputKey, result);
                    }

                    for (String query : queries) {
                            result.set(query);
                            context.write(outputKey, result);
                    }
                }
        }

        /**
         * Three groups: an optional backquoted schema with its dot, the table name, and an
         * optional closing backquote; every pattern below embeds it.
         */
        public static String tableNamestr = "(`?[\\w\\-_]*`?\\.)?`?([\\w\\-_]+)(`?)";
        public static Pattern tablePattern = Pattern.compile(tableNamestr, Pattern.DOTALL|Pattern.CASE_INSENSITIVE);
        /**
         * The leading and middle .* are greedy, so the table taken is the one after the last from
         * that still lets the rest match.
         */
        public static Pattern selectPattern = Pattern.compile(".*select\\s+.*\\s+from\\s+"+tableNamestr+"(\\s+.*)?", Pattern.DOTALL|Pattern.CASE_INSENSITIVE);
        public static Pattern updatePattern = Pattern.compile(".*update\\s+(LOW_PRIORITY\\s+)?(IGNORE\\s+)?"+tableNamestr+"\\s+set\\s+.*", Pattern.DOTALL|Pattern.CASE_INSENSITIVE);
        public static Pattern insertPattern = Pattern.compile(".*insert\\s+((LOW_PRIORITY|DELAYED|HIGH_PRIORITY)\\s+)?(IGNORE\\s+)?(INTO\\s+)?"+tableNamestr+"(\\s+|\\().*", Pattern.DOTALL|Pattern.CASE_INSENSITIVE);
        public static Pattern deletePattern = Pattern.compile(".*delete\\s+(LOW_PRIORITY\\s+)?(QUICK\\s+)?(IGNORE\\s+)?from\\s+"+tableNamestr+"((\\s+|\\,).*)?", Pattern.DOTALL|Pattern.CASE_INSENSITIVE);
        // tried in this order: select last, as an insert, update or delete may hold a select
        public static HashMap<String, SQLPattern> patterns = new LinkedHashMap<String, SQLPattern>();
        static {
                // The numbers are the table group inside each pattern: insert has five groups
                // before the name, update three, delete four and select one, counting the optional
                // schema.
                patterns.put("I" , new SQLPattern(insertPattern, 6));
                patterns.put("U", new SQLPattern(updatePattern, 4));
                patterns.put("D", new SQLPattern(deletePattern, 5));
                patterns.put("S" , new SQLPattern(selectPattern, 2));
        }

        private static final Text outputValueQ = new Text("Q");
        private static final Text outputValueI = new Text("I");
        private static final Text outputValueZ = new Text("Z");

        public static void main(String[] args) throws IOException, InterruptedException, ClassNotFoundException {
                Configuration conf = new Configuration();

                // Ten reducers, with LZO-compressed map output and LZOP-compressed final output;
                // the codec classes must be on the cluster's class path.
                conf.setInt("mapred.reduce.tasks", 10);
                conf.setBoolean("mapred.compress.map.output", true);
                conf.setStrings("mapred.map.output.compression.codec", "com.hadoop.compression.lzo.LzoCodec");
                conf.setBoolean("mapred.output.compress", true);
                conf.setStrings("mapred.output.compression.codec", "com.hadoop.compression.lzo.LzopCodec");

                Job job = new Job(conf, "general sql log analyze");
                job.setJarByClass(GeneralSqlLogAnalyze.class);
                job.setMapperClass(LogMapper.class);
                job.setReducerClass(LogSumReducer.class);
                job.setMapOutputKeyClass(Text.class);
                job.setMapOutputValueClass(Text.class);
                job.setOutputKeyClass(Text.class);
                job.setOutputValueClass(Text.class);
                job.setInputFormatClass(GeneralSqlLogInputFormat.class);

                String[] otherArgs = new GenericOptionsParser(conf, args).getRemainingArgs();
                // The first remaining argument is the input path or comma-separated paths, the
                // second the output directory; the process exits with 1 if the job fails.
                FileInputFormat.addInputPaths(job, otherArgs[0]);
                FileOutputFormat.setOutputPath(job, new Path(otherArgs[1]));

                if (!job.waitForCompletion(true)) System.exit(1);
        }

}
