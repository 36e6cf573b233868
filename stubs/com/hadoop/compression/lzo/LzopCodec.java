// Stand-in for hadoop-lzo's com.hadoop.compression.lzo.LzopCodec, which no registry serves here:
// the pure-Java lzop codec of io.airlift:aircompressor under the class name that the jobs configure.
package com.hadoop.compression.lzo;

public class LzopCodec extends io.airlift.compress.lzo.LzopCodec {
}
