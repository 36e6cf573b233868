package com.rentafen.corp.ods;

import com.rentafen.corp.ods.alog.Const;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.io.IOUtils;
import org.apache.hadoop.util.ReflectionUtils;

import com.hadoop.compression.lzo.LzopCodec;

/** Input lines and output reading for the jobs' tests. */
public class TestFiles {

	/** an access-log line on alog.Const's columns: pairs of field name and value, "-" elsewhere */
	public static String accessLine(String... fieldsAndValues) {
		// One value per column of Const.LOGFORMAT, looked up by name; an odd argument count runs
		// past the end of the array.
		String[] values = new String[Const.LOGFORMAT.size()];
		Arrays.fill(values, "-");
		for (int i = 0; i < fieldsAndValues.length; i += 2) {
			values[Const.LOGFORMAT.get(fieldsAndValues[i])] = fieldsAndValues[i + 1];
		}
		return String.join("\t", values);
	}

	public static String write(File dir, String name, List<String> lines) throws Exception {
		File file = new File(dir, name);
		// One line per entry, in UTF-8, each ended by the platform line separator.
		Files.write(file.toPath(), lines);
		return file.getPath();
	}

	/** the sorted lines of all part files in a job's output directory, .lzo ones through LzopCodec */
	public static List<String> read(String outputDir) throws Exception {
		List<String> lines = new ArrayList<String>();
		LzopCodec codec = ReflectionUtils.newInstance(LzopCodec.class, new Configuration());
		// Throws when the directory is missing, since listFiles then gives null.
		for (File part : new File(outputDir).listFiles()) {
			// Skips _SUCCESS and the hidden .crc files that sit next to each part.
			if (!part.getName().startsWith("part")) {
				continue;
			}
			InputStream in = new FileInputStream(part);
			if (part.getName().endsWith(".lzo")) {
				in = codec.createInputStream(in);
			}
			java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
			// The final true closes the input stream.
			IOUtils.copyBytes(in, bytes, 4096, true);
			// Splits on "\n" and drops empty lines, so trailing newlines and blank lines leave no
			// entry.
			for (String line : bytes.toString().split("\n")) {
				if (!line.isEmpty()) {
					lines.add(line);
				}
			}
		}
		// Sorted, so the tests' expected lists are in sorted order and the number or order of
		// parts does not matter.
		Collections.sort(lines);
		return lines;
	}
}
