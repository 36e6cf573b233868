/*
 * Holds one row of nine nullable columns and moves it between four forms: a JDBC result set row or
 * prepared statement parameters, Hadoop's binary Writable stream, a comma-separated text line, and
 * a name-to-value map. Each conversion walks the fields in the same fixed order, attachment_id
 * through is_maopi, so column positions, stream order and text field order all line up. Adding,
 * removing or reordering a field therefore means editing every conversion method together. Fields
 * are plain mutable state with get, set and chaining with_ accessors. One text parser is created
 * by the first parse call and kept for the later ones.
 */
package com.rentafen.corp.db.rentafen_db;

import com.cloudera.sqoop.lib.DelimiterSet;
import com.cloudera.sqoop.lib.FieldFormatter;
import com.cloudera.sqoop.lib.JdbcWritableBridge;
import com.cloudera.sqoop.lib.LargeObjectLoader;
import com.cloudera.sqoop.lib.RecordParser;
import com.cloudera.sqoop.lib.SqoopRecord;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.hadoop.io.Text;
import org.apache.hadoop.io.Writable;
import org.apache.hadoop.mapred.lib.db.DBWritable;

/**
 * Each readFields and parse call overwrites all nine fields, so one instance can hold successive
 * rows.
 */
public class dw_attachment_identifier_1 extends SqoopRecord implements DBWritable, Writable {
  /**
   * Version reported through getClassFormatVersion; it is not written into the binary or text
   * forms produced here.
   */
  private final int PROTOCOL_VERSION = 3;
  public int getClassFormatVersion() { return PROTOCOL_VERSION; }
  /**
   * Set by readFields(ResultSet) to the result set last read from and replaced on each row; no
   * other method here reads it.
   */
  protected ResultSet __cur_result_set;
  /**
   * Boxed types let each column hold SQL NULL; every converter below writes a null marker instead
   * of a value.
   */
  private Integer attachment_id;
  public Integer get_attachment_id() {
    return attachment_id;
  }
  public void set_attachment_id(Integer attachment_id) {
    this.attachment_id = attachment_id;
  }
  /**
   * Returns this so setters chain, e.g. record.with_attachment_id(1).with_broker_id(2).
   */
  public dw_attachment_identifier_1 with_attachment_id(Integer attachment_id) {
    this.attachment_id = attachment_id;
    return this;
  }
  private String md5_id;
  public String get_md5_id() {
    return md5_id;
  }
  public void set_md5_id(String md5_id) {
    this.md5_id = md5_id;
  }
  public dw_attachment_identifier_1 with_md5_id(String md5_id) {
    this.md5_id = md5_id;
    return this;
  }
  private Integer broker_id;
  public Integer get_broker_id() {
    return broker_id;
  }
  public void set_broker_id(Integer broker_id) {
    this.broker_id = broker_id;
  }
  public dw_attachment_identifier_1 with_broker_id(Integer broker_id) {
    this.broker_id = broker_id;
    return this;
  }
  private Integer pro_id;
  public Integer get_pro_id() {
    return pro_id;
  }
  public void set_pro_id(Integer pro_id) {
    this.pro_id = pro_id;
  }
  public dw_attachment_identifier_1 with_pro_id(Integer pro_id) {
    this.pro_id = pro_id;
    return this;
  }
  private Integer comm_id;
  public Integer get_comm_id() {
    return comm_id;
  }
  public void set_comm_id(Integer comm_id) {
    this.comm_id = comm_id;
  }
  public dw_attachment_identifier_1 with_comm_id(Integer comm_id) {
    this.comm_id = comm_id;
    return this;
  }
  private Long pro_model;
  public Long get_pro_model() {
    return pro_model;
  }
  public void set_pro_model(Long pro_model) {
    this.pro_model = pro_model;
  }
  public dw_attachment_identifier_1 with_pro_model(Long pro_model) {
    this.pro_model = pro_model;
    return this;
  }
  /**
   * Equality below uses Float.equals, which compares bit patterns: NaN equals NaN, but 0.0f and
   * -0.0f differ.
   */
  private Float area;
  public Float get_area() {
    return area;
  }
  public void set_area(Float area) {
    this.area = area;
  }
  public dw_attachment_identifier_1 with_area(Float area) {
    this.area = area;
    return this;
  }
  /**
   * java.sql.Date is mutable, which is why clone copies it while sharing every other field.
   */
  private Date created_dt;
  public Date get_created_dt() {
    return created_dt;
  }
  public void set_created_dt(Date created_dt) {
    this.created_dt = created_dt;
  }
  public dw_attachment_identifier_1 with_created_dt(Date created_dt) {
    this.created_dt = created_dt;
    return this;
  }
  private Long is_maopi;
  public Long get_is_maopi() {
    return is_maopi;
  }
  public void set_is_maopi(Long is_maopi) {
    this.is_maopi = is_maopi;
  }
  public dw_attachment_identifier_1 with_is_maopi(Long is_maopi) {
    this.is_maopi = is_maopi;
    return this;
  }
  /**
   * Null-safe comparison of all nine columns: two nulls match, while a null and a value do not.
   * Any subclass instance passes the instanceof test, so a subclass gets this check unless it
   * overrides it.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof dw_attachment_identifier_1)) {
      return false;
    }
    dw_attachment_identifier_1 that = (dw_attachment_identifier_1) o;
    boolean equal = true;
    equal = equal && (this.attachment_id == null ? that.attachment_id == null : this.attachment_id.equals(that.attachment_id));
    equal = equal && (this.md5_id == null ? that.md5_id == null : this.md5_id.equals(that.md5_id));
    equal = equal && (this.broker_id == null ? that.broker_id == null : this.broker_id.equals(that.broker_id));
    equal = equal && (this.pro_id == null ? that.pro_id == null : this.pro_id.equals(that.pro_id));
    equal = equal && (this.comm_id == null ? that.comm_id == null : this.comm_id.equals(that.comm_id));
    equal = equal && (this.pro_model == null ? that.pro_model == null : this.pro_model.equals(that.pro_model));
    equal = equal && (this.area == null ? that.area == null : this.area.equals(that.area));
    equal = equal && (this.created_dt == null ? that.created_dt == null : this.created_dt.equals(that.created_dt));
    equal = equal && (this.is_maopi == null ? that.is_maopi == null : this.is_maopi.equals(that.is_maopi));
    return equal;
  }
  /**
   * Reads columns by position 1 to 9, so the query's select list must return these columns in
   * exactly this order and with compatible types.
   */
  public void readFields(ResultSet __dbResults) throws SQLException {
    this.__cur_result_set = __dbResults;
    this.attachment_id = JdbcWritableBridge.readInteger(1, __dbResults);
    this.md5_id = JdbcWritableBridge.readString(2, __dbResults);
    this.broker_id = JdbcWritableBridge.readInteger(3, __dbResults);
    this.pro_id = JdbcWritableBridge.readInteger(4, __dbResults);
    this.comm_id = JdbcWritableBridge.readInteger(5, __dbResults);
    this.pro_model = JdbcWritableBridge.readLong(6, __dbResults);
    this.area = JdbcWritableBridge.readFloat(7, __dbResults);
    this.created_dt = JdbcWritableBridge.readDate(8, __dbResults);
    this.is_maopi = JdbcWritableBridge.readLong(9, __dbResults);
  }
  /**
   * No-op: none of the nine columns has a large object type.
   */
  public void loadLargeObjects(LargeObjectLoader __loader)
      throws SQLException, IOException, InterruptedException {
  }
  /**
   * Binds parameters starting at index 1.
   */
  public void write(PreparedStatement __dbStmt) throws SQLException {
    write(__dbStmt, 0);
  }

  /**
   * Binds the nine fields to parameters 1+__off through 9+__off and returns 9, the number used. A
   * caller can put several records in one statement by advancing the offset; with __off 9 the
   * second record fills parameters 10 to 18. The third argument of each call is the java.sql.Types
   * code: 4 INTEGER, 12 VARCHAR, -5 BIGINT, 7 REAL, 91 DATE.
   */
  public int write(PreparedStatement __dbStmt, int __off) throws SQLException {
    JdbcWritableBridge.writeInteger(attachment_id, 1 + __off, 4, __dbStmt);
    JdbcWritableBridge.writeString(md5_id, 2 + __off, 12, __dbStmt);
    JdbcWritableBridge.writeInteger(broker_id, 3 + __off, 4, __dbStmt);
    JdbcWritableBridge.writeInteger(pro_id, 4 + __off, 4, __dbStmt);
    JdbcWritableBridge.writeInteger(comm_id, 5 + __off, 4, __dbStmt);
    JdbcWritableBridge.writeLong(pro_model, 6 + __off, -5, __dbStmt);
    JdbcWritableBridge.writeFloat(area, 7 + __off, 7, __dbStmt);
    JdbcWritableBridge.writeDate(created_dt, 8 + __off, 91, __dbStmt);
    JdbcWritableBridge.writeLong(is_maopi, 9 + __off, -5, __dbStmt);
    return 9;
  }
  /**
   * Reverse of write(DataOutput): each field starts with a boolean that is true for null, and the
   * value follows only when that flag is false. Reads must keep the write order exactly, because a
   * mismatch shifts every later field instead of failing at that point.
   */
  public void readFields(DataInput __dataIn) throws IOException {
    if (__dataIn.readBoolean()) { 
        this.attachment_id = null;
    } else {
    this.attachment_id = Integer.valueOf(__dataIn.readInt());
    }
    if (__dataIn.readBoolean()) { 
        this.md5_id = null;
    } else {
    // Text.readString reads the length-prefixed UTF-8 string that Text.writeString produces in
    // write.
    this.md5_id = Text.readString(__dataIn);
    }
    if (__dataIn.readBoolean()) { 
        this.broker_id = null;
    } else {
    this.broker_id = Integer.valueOf(__dataIn.readInt());
    }
    if (__dataIn.readBoolean()) { 
        this.pro_id = null;
    } else {
    this.pro_id = Integer.valueOf(__dataIn.readInt());
    }
    if (__dataIn.readBoolean()) { 
        this.comm_id = null;
    } else {
    this.comm_id = Integer.valueOf(__dataIn.readInt());
    }
    if (__dataIn.readBoolean()) { 
        this.pro_model = null;
    } else {
    this.pro_model = Long.valueOf(__dataIn.readLong());
    }
    if (__dataIn.readBoolean()) { 
        this.area = null;
    } else {
    this.area = Float.valueOf(__dataIn.readFloat());
    }
    if (__dataIn.readBoolean()) { 
        this.created_dt = null;
    } else {
    // Rebuilt from the epoch milliseconds that write stores with getTime.
    this.created_dt = new Date(__dataIn.readLong());
    }
    if (__dataIn.readBoolean()) { 
        this.is_maopi = null;
    } else {
    this.is_maopi = Long.valueOf(__dataIn.readLong());
    }
  }
  /**
   * A null field costs one byte. A non-null Integer or Float costs 5 bytes (flag plus 4), and a
   * Long or Date costs 9 (flag plus 8).
   */
  public void write(DataOutput __dataOut) throws IOException {
    if (null == this.attachment_id) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    __dataOut.writeInt(this.attachment_id);
    }
    if (null == this.md5_id) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    Text.writeString(__dataOut, md5_id);
    }
    if (null == this.broker_id) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    __dataOut.writeInt(this.broker_id);
    }
    if (null == this.pro_id) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    __dataOut.writeInt(this.pro_id);
    }
    if (null == this.comm_id) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    __dataOut.writeInt(this.comm_id);
    }
    if (null == this.pro_model) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    __dataOut.writeLong(this.pro_model);
    }
    if (null == this.area) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    __dataOut.writeFloat(this.area);
    }
    if (null == this.created_dt) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    __dataOut.writeLong(this.created_dt.getTime());
    }
    if (null == this.is_maopi) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    __dataOut.writeLong(this.is_maopi);
    }
  }
  /**
   * Default text layout: a comma between fields and a newline at the end of the record.
   */
  private final DelimiterSet __outputDelimiters = new DelimiterSet(',', '\n', (char) 0, (char) 0, false);
  public String toString() {
    return toString(__outputDelimiters, true);
  }
  public String toString(DelimiterSet delimiters) {
    return toString(delimiters, true);
  }
  public String toString(boolean useRecordDelim) {
    return toString(__outputDelimiters, useRecordDelim);
  }
  /**
   * Each field is rendered by string concatenation, so a null becomes the literal text null and a
   * date prints as yyyy-mm-dd, which parse reads back with Date.valueOf. Example: attachment_id 7
   * with all else null gives 7,null,null,null,null,null,null,null,null, plus a newline when
   * useRecordDelim is true.
   */
  public String toString(DelimiterSet delimiters, boolean useRecordDelim) {
    StringBuilder __sb = new StringBuilder();
    char fieldDelim = delimiters.getFieldsTerminatedBy();
    __sb.append(FieldFormatter.escapeAndEnclose(attachment_id==null?"null":"" + attachment_id, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(md5_id==null?"null":md5_id, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(broker_id==null?"null":"" + broker_id, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(pro_id==null?"null":"" + pro_id, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(comm_id==null?"null":"" + comm_id, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(pro_model==null?"null":"" + pro_model, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(area==null?"null":"" + area, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(created_dt==null?"null":"" + created_dt, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(is_maopi==null?"null":"" + is_maopi, delimiters));
    // With useRecordDelim false the string ends right after the ninth value.
    if (useRecordDelim) {
      __sb.append(delimiters.getLinesTerminatedBy());
    }
    return __sb.toString();
  }
  /**
   * Same settings as __outputDelimiters, so parse reads the layout that toString writes.
   */
  private final DelimiterSet __inputDelimiters = new DelimiterSet(',', '\n', (char) 0, (char) 0, false);
  /**
   * Created by the first call to any parse overload and reused by later ones.
   */
  private RecordParser __parser;
  /**
   * Each parse overload splits the record into field strings with the shared parser and passes
   * them to __loadFromFields; the overloads differ only in input type.
   */
  public void parse(Text __record) throws RecordParser.ParseError {
    if (null == this.__parser) {
      this.__parser = new RecordParser(__inputDelimiters);
    }
    List<String> __fields = __parser.parseRecord(__record);
    __loadFromFields(__fields);
  }

  public void parse(CharSequence __record) throws RecordParser.ParseError {
    if (null == this.__parser) {
      this.__parser = new RecordParser(__inputDelimiters);
    }
    List<String> __fields = __parser.parseRecord(__record);
    __loadFromFields(__fields);
  }

  public void parse(byte [] __record) throws RecordParser.ParseError {
    if (null == this.__parser) {
      this.__parser = new RecordParser(__inputDelimiters);
    }
    List<String> __fields = __parser.parseRecord(__record);
    __loadFromFields(__fields);
  }

  public void parse(char [] __record) throws RecordParser.ParseError {
    if (null == this.__parser) {
      this.__parser = new RecordParser(__inputDelimiters);
    }
    List<String> __fields = __parser.parseRecord(__record);
    __loadFromFields(__fields);
  }

  public void parse(ByteBuffer __record) throws RecordParser.ParseError {
    if (null == this.__parser) {
      this.__parser = new RecordParser(__inputDelimiters);
    }
    List<String> __fields = __parser.parseRecord(__record);
    __loadFromFields(__fields);
  }

  public void parse(CharBuffer __record) throws RecordParser.ParseError {
    if (null == this.__parser) {
      this.__parser = new RecordParser(__inputDelimiters);
    }
    List<String> __fields = __parser.parseRecord(__record);
    __loadFromFields(__fields);
  }

  /**
   * Consumes the first nine strings in order and ignores any extra ones. With fewer than nine, the
   * iterator throws NoSuchElementException. For numeric and date fields, both the text null and an
   * empty string mean null. Text that cannot be parsed makes valueOf throw NumberFormatException
   * or IllegalArgumentException.
   */
  private void __loadFromFields(List<String> fields) {
    Iterator<String> __it = fields.listIterator();
    String __cur_str;
    __cur_str = __it.next();
    if (__cur_str.equals("null") || __cur_str.length() == 0) { attachment_id = null; } else {
      attachment_id = Integer.valueOf(__cur_str);
    }

    __cur_str = __it.next();
    // Only the text null means null here, so an empty field stays an empty string, and a stored
    // value spelled null reads back as null.
    if (__cur_str.equals("null")) { md5_id = null; } else {
      md5_id = __cur_str;
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null") || __cur_str.length() == 0) { broker_id = null; } else {
      broker_id = Integer.valueOf(__cur_str);
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null") || __cur_str.length() == 0) { pro_id = null; } else {
      pro_id = Integer.valueOf(__cur_str);
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null") || __cur_str.length() == 0) { comm_id = null; } else {
      comm_id = Integer.valueOf(__cur_str);
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null") || __cur_str.length() == 0) { pro_model = null; } else {
      pro_model = Long.valueOf(__cur_str);
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null") || __cur_str.length() == 0) { area = null; } else {
      // Float.valueOf accepts what Float's toString writes, e.g. 85.5 or 1.0E10, so areas
      // round-trip through text.
      area = Float.valueOf(__cur_str);
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null") || __cur_str.length() == 0) { created_dt = null; } else {
      // Date.valueOf expects yyyy-[m]m-[d]d, the form toString writes.
      created_dt = java.sql.Date.valueOf(__cur_str);
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null") || __cur_str.length() == 0) { is_maopi = null; } else {
      is_maopi = Long.valueOf(__cur_str);
    }

  }

  /**
   * super.clone gives a shallow copy, and the cached parser and result set reference are shared
   * with it. Integer, Long, Float and String are immutable, so sharing them cannot let one copy
   * change the other. The Date is copied so that setTime on one record leaves the other unchanged.
   */
  public Object clone() throws CloneNotSupportedException {
    dw_attachment_identifier_1 o = (dw_attachment_identifier_1) super.clone();
    o.created_dt = (o.created_dt != null) ? (java.sql.Date) o.created_dt.clone() : null;
    return o;
  }

  /**
   * Builds a new TreeMap on each call, so keys come back in alphabetical order (area,
   * attachment_id, broker_id, ...) rather than column order. Null values stay in the map as
   * entries.
   */
  public Map<String, Object> getFieldMap() {
    Map<String, Object> __sqoop$field_map = new TreeMap<String, Object>();
    __sqoop$field_map.put("attachment_id", this.attachment_id);
    __sqoop$field_map.put("md5_id", this.md5_id);
    __sqoop$field_map.put("broker_id", this.broker_id);
    __sqoop$field_map.put("pro_id", this.pro_id);
    __sqoop$field_map.put("comm_id", this.comm_id);
    __sqoop$field_map.put("pro_model", this.pro_model);
    __sqoop$field_map.put("area", this.area);
    __sqoop$field_map.put("created_dt", this.created_dt);
    __sqoop$field_map.put("is_maopi", this.is_maopi);
    return __sqoop$field_map;
  }

  /**
   * Matches the exact, case-sensitive column name. The value must be that field's boxed type or
   * null, or the cast throws ClassCastException; an Integer passed for pro_model fails, for
   * example. An unknown name throws RuntimeException.
   */
  public void setField(String __fieldName, Object __fieldVal) {
    if ("attachment_id".equals(__fieldName)) {
      this.attachment_id = (Integer) __fieldVal;
    }
    else    if ("md5_id".equals(__fieldName)) {
      this.md5_id = (String) __fieldVal;
    }
    else    if ("broker_id".equals(__fieldName)) {
      this.broker_id = (Integer) __fieldVal;
    }
    else    if ("pro_id".equals(__fieldName)) {
      this.pro_id = (Integer) __fieldVal;
    }
    else    if ("comm_id".equals(__fieldName)) {
      this.comm_id = (Integer) __fieldVal;
    }
    else    if ("pro_model".equals(__fieldName)) {
      this.pro_model = (Long) __fieldVal;
    }
    else    if ("area".equals(__fieldName)) {
      this.area = (Float) __fieldVal;
    }
    else    if ("created_dt".equals(__fieldName)) {
      this.created_dt = (java.sql.Date) __fieldVal;
    }
    else    if ("is_maopi".equals(__fieldName)) {
      this.is_maopi = (Long) __fieldVal;
    }
    else {
      throw new RuntimeException("No such field: " + __fieldName);
    }
  }
}
