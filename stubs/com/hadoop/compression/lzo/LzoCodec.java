// Stand-in for hadoop-lzo's com.hadoop.compression.lzo.LzoCodec, which no registry serves here:
// the pure-Java LZO codec of io.airlift:aircompressor under the class name that the jobs configure.
package com.hadoop.compression.lzo;

public class LzoCodec extends io.airlift.compress.lzo.LzoCodec {
}
