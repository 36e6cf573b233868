package com.rentafen.corp.ods.sql;

import java.io.IOException;

import org.apache.hadoop.mapreduce.JobContext;
import org.apache.hadoop.mapreduce.lib.output.TextOutputFormat;

public class SqlTextOutputFormat<K, V> extends TextOutputFormat<K, V> {
    // Intentionally skips the parent's output directory validation.
    @Override
    public void checkOutputSpecs(JobContext job) throws IOException {
    }
}
