/*
 * Hadoop key type holding three strings, guid, referer and pn, which travel as one tab-joined
 * UTF-8 string preceded by a variable-length integer byte count. write and readFields must keep
 * the same field order, guid then referer then pn, and toString prints that same layout. Ordering,
 * and so sorting, uses only guid.
 */
package com.rentafen.corp.ods.soj;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.io.WritableComparable;
import org.apache.hadoop.io.WritableUtils;

public class SojOtherFreeWritable implements WritableComparable {
        private String referer = null;
        private String pn = null;
        private String guid = null;

        public String getGuid() {
                return guid;
        }

        public void setGuid(String guid) {
                this.guid = guid;
        }

        public String getReferer() {
                return referer;
        }

        public void setReferer(String referer) {
                this.referer = referer;
        }

        public String getPn() {
                return pn;
        }

        public void setPn(String pn) {
                this.pn = pn;
        }

        @Override
        public String toString() {
                String rt = guid + "\t" + referer + "\t" + pn;
                return rt;
        }

        @Override
        public void readFields(DataInput in) throws IOException {
                int newLength = WritableUtils.readVInt(in);
                byte[] bytes = new byte[newLength];
                in.readFully(bytes, 0, newLength);
                String message = new String(bytes, "utf8");
                // The -1 limit keeps empty trailing fields, so "g\t\t" still yields three entries;
                // a tab inside any field would shift the fields read back.
                String[] fields = message.split("\t", -1);
                guid = fields[0];
                referer = fields[1];
                pn = fields[2];

        }

        @Override
        public void write(DataOutput out) throws IOException {
                // A null field is concatenated as the text null and is read back as that
                // four-letter string, not as null.
                String temp = guid + "\t" + referer + "\t" + pn;
                byte[] bytes = temp.getBytes("utf8");
                WritableUtils.writeVInt(out, bytes.length);
                out.write(bytes, 0, bytes.length);
        }

        @Override
        public int compareTo(Object o) {
                if (!(o instanceof SojOtherFreeWritable)) {
                        throw new IllegalArgumentException(
                                        "Input not an ExternalWritable");
                }
                SojOtherFreeWritable that = (SojOtherFreeWritable) o;
                // Records with equal guid compare as 0 whatever their referer or pn; a null guid
                // on either side throws NullPointerException.
                int result = this.getGuid().compareTo(that.getGuid());
                return result;
        }

}
