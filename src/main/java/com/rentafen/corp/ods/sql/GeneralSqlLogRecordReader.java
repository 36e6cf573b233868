/*
 * Splits a text SQL general log into multi-line records, one per logged command, for Hadoop map
 * tasks. initialize opens the split's file, through a compression codec when the file name matches
 * one, and builds the key from the digits in the file name. It then reads lines until isNewQuery
 * accepts one. That header line is left in `line`. Each nextKeyValue call starts a record from
 * that pending line and appends the following lines until the next header, which is left in `line`
 * for the next call.
 */
package com.rentafen.corp.ods.sql;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.io.compress.CompressionCodec;
import org.apache.hadoop.io.compress.CompressionCodecFactory;
import org.apache.hadoop.mapreduce.InputSplit;
import org.apache.hadoop.mapreduce.RecordReader;
import org.apache.hadoop.mapreduce.TaskAttemptContext;
import org.apache.hadoop.mapreduce.lib.input.FileSplit;
import org.apache.hadoop.util.LineReader;

public class GeneralSqlLogRecordReader extends RecordReader<LongWritable, Text> {

	public static void main(String[] args) {

	}

	private CompressionCodecFactory compressionCodecs = null;
	private long start;
	private long end;
	/**
	 * Starts at the split start and grows by the byte count of every line read; getProgress is its
	 * only reader.
	 */
	private long pos;

	private Text value;
	private LongWritable key;

	/**
	 * Most recently read line; between calls it holds the header that opens the next record.
	 */
	private Text line;
	
	private LineReader in;
	private int readed;
	
	private String lineString;

	public void initialize(InputSplit split, TaskAttemptContext context)
			throws IOException, InterruptedException {
		FileSplit fsplit = (FileSplit) split;
		Path file = fsplit.getPath();
		pos = start = fsplit.getStart();
		int slashIndex = file.toString().lastIndexOf('/');
		try {
			// Strips every non-digit from the last path component, so "query_17.log" gives 17; a
			// name with no digits, or one whose digits overflow a long, falls back to -1.
			key = new LongWritable(Long.parseLong(file.toString()
					.substring(slashIndex + 1).replaceAll("[^\\d]", "")));
		} catch (Exception e) {
			System.err.println("invalid file name:" + file.toString());
			key = new LongWritable(-1);
		}
		
		Configuration conf = context.getConfiguration();
		FileSystem fs = file.getFileSystem(conf);
		FSDataInputStream fileIn = fs.open(file);

		line = new Text();
		value = new Text();
		compressionCodecs = new CompressionCodecFactory(conf);

		CompressionCodec codec = compressionCodecs.getCodec(file);
		// Compressed byte offsets don't map to split positions, so end becomes Long.MAX_VALUE and
		// progress stays near zero for compressed files.
		if (codec != null) {
			in = new LineReader(codec.createInputStream(fileIn), conf);
			end = Long.MAX_VALUE;
		} else {
			in = new LineReader(fileIn, conf);
			end = fsplit.getLength() + start;
		}
		// Discards lines before the first command header so that the first record starts on a
		// header.
		while ((readed = in.readLine(line)) > 0) {
			pos += readed;
			if (isNewQuery(line.toString()))
				break;
		}
	}

	@Override
	public boolean nextKeyValue() throws IOException, InterruptedException {
		// The record begins with the header left pending by initialize or by the previous call.
		lineString = line.toString();
		value.set(lineString);
		while ((readed = in.readLine(line)) > 0) {
			pos += readed;
			// The new header is not part of this record; it stays in `line` and opens the next
			// one.
			if (isNewQuery(line.toString())) {
				return true;
			} else {
				lineString += "\n" + line.toString();
				value.set(lineString);
			}
		}
		// At end of input the text gathered so far is still returned as a final record if it is
		// not empty.
		if (value.getLength() > 0)
			return true;
		return false;
	}

	@Override
	public LongWritable getCurrentKey() throws IOException, InterruptedException {
		return key;
	}

	@Override
	public Text getCurrentValue() throws IOException, InterruptedException {
		return value;
	}

	@Override
	public float getProgress() throws IOException, InterruptedException {
		// Guards against a zero or negative span before dividing.
		if (start >= end)
			return 0;

		// With start 0, end 1000 and pos 250 this gives 0.25; the result is capped at 1.
		return Math.min(1.0f, (float) (pos - start) / (float) (end - start));
	}

	@Override
	public void close() throws IOException {
		if (in != null)
			in.close();
	}
	
	/**
	 * Matches "<number> <command>\t", the thread id and command type that open a logged entry.
	 */
	public static Pattern newQueryPattern = Pattern.compile("\\d{1,} (Query|Prepare|Execute|Connect|Quit|Close stmt|Init DB)\t");
	public static Pattern timePattern = Pattern.compile("\\d{6}  \\d+\\:\\d+\\d+\t\\d{1,} (Query|Prepare|Execute|Connect|Quit|Close stmt|Init DB)\t");
	public static boolean isNewQuery(String line)
	{
		int len = line.length();
		// A line under 9 characters is too short to hold a header.
		if(len < 9)
			return false;
		// Both branches skip the first two characters and search only a short prefix, so a header
		// counts only near the start of the line: up to index 30 after two leading tabs, up to
		// index 40 otherwise.
		if(line.startsWith("\t\t"))
		{
			Matcher m = newQueryPattern.matcher(line.subSequence(2, Math.min(30,len))); 
			
			return m.find();
		}
		else
		{
			Matcher m = newQueryPattern.matcher(line.subSequence(2, Math.min(40,line.length())));
			return m.find();
		}
	}
}
