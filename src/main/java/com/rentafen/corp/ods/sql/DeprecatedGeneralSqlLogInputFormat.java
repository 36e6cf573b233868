/*
 * Old-API text input format that gives each file to a DeprecatedGeneralSqlLogRecordReader, which
 * joins multi-line log entries into single records keyed by a number taken from the file name.
 */
package com.rentafen.corp.ods.sql;

import java.io.IOException;

import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.InputSplit;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.RecordReader;
import org.apache.hadoop.mapred.Reporter;
import org.apache.hadoop.mapred.TextInputFormat;

public class DeprecatedGeneralSqlLogInputFormat extends TextInputFormat {
        
    public static void main(String[] args) {
                
    }
        
    @SuppressWarnings("deprecation")
	public RecordReader<LongWritable, Text> getRecordReader(
            InputSplit split, JobConf job,
            Reporter reporter)
    throws IOException {
        DeprecatedGeneralSqlLogRecordReader reader = new DeprecatedGeneralSqlLogRecordReader();
        // initialize opens the file and skips to its first query line, so the reader is ready
        // before next is called.
        reader.initialize(split, job);
        return reader;
    }

    @SuppressWarnings("deprecation")
	protected boolean isSplitable(FileSystem fs, Path filename) {
        // Files are never split, so one reader sees each whole file from its first byte.
        return false;
    }
}
