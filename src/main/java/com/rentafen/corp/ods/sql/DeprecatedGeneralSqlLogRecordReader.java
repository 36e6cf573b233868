/*
 * Reads a SQL general log file and returns one record per logged command, gluing continuation
 * lines onto the line that began it. initialize must run first: it derives the file key, opens the
 * file (through a codec when the name matches one) and consumes lines up to the first one
 * GeneralSqlLogRecordReader.isNewQuery accepts. Each next call starts from that held line and
 * reads ahead to the next such line, leaving it in line for the following call.
 */
package com.rentafen.corp.ods.sql;

import java.io.IOException;

import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.io.compress.CompressionCodec;
import org.apache.hadoop.io.compress.CompressionCodecFactory;
import org.apache.hadoop.mapred.FileSplit;
import org.apache.hadoop.mapred.InputSplit;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.RecordReader;
import org.apache.hadoop.util.LineReader;

public class DeprecatedGeneralSqlLogRecordReader implements RecordReader<LongWritable, Text> {
        private CompressionCodecFactory compressionCodecs = null;
        private long start;
        private long end;
        private long pos;
        private LongWritable key;
        private Text line;
        private LineReader in;
        private int readed;
        private String lineString;

        public void initialize(InputSplit split, JobConf conf) throws IOException  {
                FileSplit fsplit = (FileSplit)split;
                Path file = fsplit.getPath();
                pos = start = fsplit.getStart();

                int tmp = file.toString().lastIndexOf('/');
                try {
                    // The key is every digit in the file name joined together: "/logs/db3-log.42"
                    // gives 342. A name with no digits makes parseLong throw, and the key becomes
                    // -1.
                    key = new LongWritable( Long.parseLong(file.toString().substring(tmp+1).replaceAll("[^\\d]", "")) );
                } catch (Exception e) {
                    System.err.println("invalid file name:"+file.toString());
                    key = new LongWritable(-1);
                }

            FileSystem fs = file.getFileSystem(conf);
            FSDataInputStream fileIn = fs.open(file);
            line=new Text();

            compressionCodecs = new CompressionCodecFactory(conf);
            final CompressionCodec codec = compressionCodecs.getCodec(file);

            if (codec != null) {
                in = new LineReader(codec.createInputStream(fileIn), conf);
                // Compressed input has no known byte end, so end is Long.MAX_VALUE and getProgress
                // stays near zero for such files.
                end = Long.MAX_VALUE;
            } else {
                in = new LineReader(fileIn, conf);
                end = fsplit.getLength() + start;
            }

            // throw first record.
            while((readed = in.readLine(line))>0) {
                pos+=readed;
                if (GeneralSqlLogRecordReader.isNewQuery(line.toString())) {
                    break;
                }
            }
        }


        public boolean next(LongWritable key, Text value) throws IOException {
                lineString = line.toString();
                value.set(lineString);
                // Every record from one file gets the same key, the file-name number; line already
                // holds the first line of this record.
                key.set(this.key.get());

                while( (readed = in.readLine(line))>0 ){
                        pos+=readed;

                        if (GeneralSqlLogRecordReader.isNewQuery(line.toString())) {
                                return true;
                        }

                        // Continuation lines are joined with a space, and their tabs and carriage
                        // returns become three spaces each; the record's first line is kept as
                        // read.
                        lineString +=" "+line.toString().replaceAll("\t|\r", "   ");
                        value.set(lineString);
                }

                // At end of input value still holds the last record, so it is returned; LineReader
                // leaves line empty at the end, so the call after that builds an empty value and
                // returns false.
                if (value.getLength() > 0) {
                        return true;
                }

                return false;
        }

        public LongWritable createKey() {
                return new LongWritable();
        }

        public Text createValue() {
                return new Text();
        }

        public long getPos() throws IOException {
                return pos;
        }

        public void close() throws IOException {
                if (in != null) {
                        in.close();
                }
        }

        /**
         * Get the progress within the split
         */
        public float getProgress() throws IOException {
                if (start >= end) {
                    return 0.0f;
                } else {
                    // Fraction of bytes consumed, capped at 1.0: start 0, end 1000 and pos 250
                    // give 0.25.
                    return Math.min(1.0f, (pos - start) / (float)(end - start));
                }
        }


}
