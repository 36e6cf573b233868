/*
 * New-API input format that gives each whole input file to a GeneralSqlLogRecordReader; the
 * framework initialises the reader it returns before reading from it.
 */
package com.rentafen.corp.ods.sql;

import java.io.IOException;

import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.InputSplit;
import org.apache.hadoop.mapreduce.JobContext;
import org.apache.hadoop.mapreduce.RecordReader;
import org.apache.hadoop.mapreduce.TaskAttemptContext;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;

public class GeneralSqlLogInputFormat extends FileInputFormat<LongWritable, Text> {
        
	@Override
    protected boolean isSplitable(JobContext context, Path filename) {
        // Splitting is off, so one reader sees each file from its first byte and can group log
        // entries across line breaks.
        return false;
    }
	
	public static void main(String[] args) {
		
	}
	
    public RecordReader<LongWritable, Text> createRecordReader(
            InputSplit split, TaskAttemptContext context)
            throws IOException, InterruptedException {
        RecordReader<LongWritable, Text> reader = new GeneralSqlLogRecordReader();
        return reader;
    }

}
