/*
 * Holds one row of a 23-column member table and moves it between four forms: a JDBC row, a Hadoop
 * binary Writable stream, delimited text, and a name-keyed map. Values come in through
 * readFields(ResultSet), readFields(DataInput), one of the parse overloads, setField or the
 * setters. They go out through write(PreparedStatement), write(DataOutput), toString or
 * getFieldMap. The positional forms (JDBC, binary and text) all walk the columns in one fixed
 * order, UserId first and isInUse last, so adding, removing or reordering a column means changing
 * each of those methods in step. Every field is a boxed type and may be null, and each form marks
 * null in its own way.
 */
package com.rentafen.corp.db.rentafen_db;

import com.cloudera.sqoop.lib.BooleanParser;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.hadoop.io.Text;
import org.apache.hadoop.io.Writable;
import org.apache.hadoop.mapred.lib.db.DBWritable;

/**
 * Extends SqoopRecord and implements both DBWritable and Writable, so one instance can be filled
 * from a database row, carried between Hadoop tasks as bytes, and bound back into a statement.
 */
public class ajk_members extends SqoopRecord implements DBWritable, Writable {
  /**
   * Read only by getClassFormatVersion; it is an instance field, so each object carries its own
   * copy of the same value.
   */
  private final int PROTOCOL_VERSION = 3;
  public int getClassFormatVersion() { return PROTOCOL_VERSION; }
  /**
   * Set to the last ResultSet passed to readFields(ResultSet). No other method here reads it,
   * equals and getFieldMap ignore it, and clone shares the same reference.
   */
  protected ResultSet __cur_result_set;
  /**
   * Every column is held as a boxed type so that SQL NULL can stay a Java null. The get_, set_ and
   * with_ accessors below all follow one pattern, and with_ returns this so calls can be chained,
   * for example new ajk_members().with_UserId(7L).with_CityId(3).
   */
  private Long UserId;
  public Long get_UserId() {
    return UserId;
  }
  public void set_UserId(Long UserId) {
    this.UserId = UserId;
  }
  public ajk_members with_UserId(Long UserId) {
    this.UserId = UserId;
    return this;
  }
  private String UserName;
  public String get_UserName() {
    return UserName;
  }
  public void set_UserName(String UserName) {
    this.UserName = UserName;
  }
  public ajk_members with_UserName(String UserName) {
    this.UserName = UserName;
    return this;
  }
  /**
   * Held as a full Integer, but write binds it with java.sql.Types code 5 (SMALLINT).
   */
  private Integer CityId;
  public Integer get_CityId() {
    return CityId;
  }
  public void set_CityId(Integer CityId) {
    this.CityId = CityId;
  }
  public ajk_members with_CityId(Integer CityId) {
    this.CityId = CityId;
    return this;
  }
  /**
   * The one String field that write binds with type code 1 (CHAR); the other String fields use 12
   * (VARCHAR).
   */
  private String UserPwd;
  public String get_UserPwd() {
    return UserPwd;
  }
  public void set_UserPwd(String UserPwd) {
    this.UserPwd = UserPwd;
  }
  public ajk_members with_UserPwd(String UserPwd) {
    this.UserPwd = UserPwd;
    return this;
  }
  private String UserPhone;
  public String get_UserPhone() {
    return UserPhone;
  }
  public void set_UserPhone(String UserPhone) {
    this.UserPhone = UserPhone;
  }
  public ajk_members with_UserPhone(String UserPhone) {
    this.UserPhone = UserPhone;
    return this;
  }
  private String UserAddress;
  public String get_UserAddress() {
    return UserAddress;
  }
  public void set_UserAddress(String UserAddress) {
    this.UserAddress = UserAddress;
  }
  public ajk_members with_UserAddress(String UserAddress) {
    this.UserAddress = UserAddress;
    return this;
  }
  private String UserEmail;
  public String get_UserEmail() {
    return UserEmail;
  }
  public void set_UserEmail(String UserEmail) {
    this.UserEmail = UserEmail;
  }
  public ajk_members with_UserEmail(String UserEmail) {
    this.UserEmail = UserEmail;
    return this;
  }
  /**
   * Bound with type code -7 (BIT), like TestAccount and YearPoint; in text form it is converted by
   * BooleanParser.valueOf.
   */
  private Boolean EmailPass;
  public Boolean get_EmailPass() {
    return EmailPass;
  }
  public void set_EmailPass(Boolean EmailPass) {
    this.EmailPass = EmailPass;
  }
  public ajk_members with_EmailPass(Boolean EmailPass) {
    this.EmailPass = EmailPass;
    return this;
  }
  /**
   * Held as an Integer but bound with type code -6 (TINYINT).
   */
  private Integer UserType;
  public Integer get_UserType() {
    return UserType;
  }
  public void set_UserType(Integer UserType) {
    this.UserType = UserType;
  }
  public ajk_members with_UserType(Integer UserType) {
    this.UserType = UserType;
    return this;
  }
  /**
   * A plain Integer, bound as INTEGER (4) like LastLogDate; only updated_datetime uses the
   * Timestamp type.
   */
  private Integer RegDate;
  public Integer get_RegDate() {
    return RegDate;
  }
  public void set_RegDate(Integer RegDate) {
    this.RegDate = RegDate;
  }
  public ajk_members with_RegDate(Integer RegDate) {
    this.RegDate = RegDate;
    return this;
  }
  private Integer LastLogDate;
  public Integer get_LastLogDate() {
    return LastLogDate;
  }
  public void set_LastLogDate(Integer LastLogDate) {
    this.LastLogDate = LastLogDate;
  }
  public ajk_members with_LastLogDate(Integer LastLogDate) {
    this.LastLogDate = LastLogDate;
    return this;
  }
  private Integer LogTimes;
  public Integer get_LogTimes() {
    return LogTimes;
  }
  public void set_LogTimes(Integer LogTimes) {
    this.LogTimes = LogTimes;
  }
  public ajk_members with_LogTimes(Integer LogTimes) {
    this.LogTimes = LogTimes;
    return this;
  }
  private String ClientIP;
  public String get_ClientIP() {
    return ClientIP;
  }
  public void set_ClientIP(String ClientIP) {
    this.ClientIP = ClientIP;
  }
  public ajk_members with_ClientIP(String ClientIP) {
    this.ClientIP = ClientIP;
    return this;
  }
  private String NameUpper;
  public String get_NameUpper() {
    return NameUpper;
  }
  public void set_NameUpper(String NameUpper) {
    this.NameUpper = NameUpper;
  }
  public ajk_members with_NameUpper(String NameUpper) {
    this.NameUpper = NameUpper;
    return this;
  }
  private String WorkerNum;
  public String get_WorkerNum() {
    return WorkerNum;
  }
  public void set_WorkerNum(String WorkerNum) {
    this.WorkerNum = WorkerNum;
  }
  public ajk_members with_WorkerNum(String WorkerNum) {
    this.WorkerNum = WorkerNum;
    return this;
  }
  private Boolean TestAccount;
  public Boolean get_TestAccount() {
    return TestAccount;
  }
  public void set_TestAccount(Boolean TestAccount) {
    this.TestAccount = TestAccount;
  }
  public ajk_members with_TestAccount(Boolean TestAccount) {
    this.TestAccount = TestAccount;
    return this;
  }
  private Integer Points;
  public Integer get_Points() {
    return Points;
  }
  public void set_Points(Integer Points) {
    this.Points = Points;
  }
  public ajk_members with_Points(Integer Points) {
    this.Points = Points;
    return this;
  }
  private Boolean YearPoint;
  public Boolean get_YearPoint() {
    return YearPoint;
  }
  public void set_YearPoint(Boolean YearPoint) {
    this.YearPoint = YearPoint;
  }
  public ajk_members with_YearPoint(Boolean YearPoint) {
    this.YearPoint = YearPoint;
    return this;
  }
  private Long Fuid;
  public Long get_Fuid() {
    return Fuid;
  }
  public void set_Fuid(Long Fuid) {
    this.Fuid = Fuid;
  }
  public ajk_members with_Fuid(Long Fuid) {
    this.Fuid = Fuid;
    return this;
  }
  private Integer CurrentCity;
  public Integer get_CurrentCity() {
    return CurrentCity;
  }
  public void set_CurrentCity(Integer CurrentCity) {
    this.CurrentCity = CurrentCity;
  }
  public ajk_members with_CurrentCity(Integer CurrentCity) {
    this.CurrentCity = CurrentCity;
    return this;
  }
  private String registerFrom;
  public String get_registerFrom() {
    return registerFrom;
  }
  public void set_registerFrom(String registerFrom) {
    this.registerFrom = registerFrom;
  }
  public ajk_members with_registerFrom(String registerFrom) {
    this.registerFrom = registerFrom;
    return this;
  }
  /**
   * The only field of a mutable type. For this reason clone copies it, and the binary form stores
   * it as two values: milliseconds, then nanoseconds.
   */
  private java.sql.Timestamp updated_datetime;
  public java.sql.Timestamp get_updated_datetime() {
    return updated_datetime;
  }
  public void set_updated_datetime(java.sql.Timestamp updated_datetime) {
    this.updated_datetime = updated_datetime;
  }
  public ajk_members with_updated_datetime(java.sql.Timestamp updated_datetime) {
    this.updated_datetime = updated_datetime;
    return this;
  }
  private Integer isInUse;
  public Integer get_isInUse() {
    return isInUse;
  }
  public void set_isInUse(Integer isInUse) {
    this.isInUse = isInUse;
  }
  public ajk_members with_isInUse(Integer isInUse) {
    this.isInUse = isInUse;
    return this;
  }
  /**
   * Compares all 23 fields with a null-safe equals, so two records are equal only when each field
   * is null in both or equal by value; __cur_result_set and __parser take no part.
   * Timestamp.equals also compares nanoseconds, so two timestamps that differ only below a
   * millisecond make the records unequal.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // instanceof also accepts subclasses, and a null argument fails this test, so equals(null)
    // returns false.
    if (!(o instanceof ajk_members)) {
      return false;
    }
    ajk_members that = (ajk_members) o;
    // Once one comparison is false, the running && skips the equals calls on all later fields.
    boolean equal = true;
    equal = equal && (this.UserId == null ? that.UserId == null : this.UserId.equals(that.UserId));
    equal = equal && (this.UserName == null ? that.UserName == null : this.UserName.equals(that.UserName));
    equal = equal && (this.CityId == null ? that.CityId == null : this.CityId.equals(that.CityId));
    equal = equal && (this.UserPwd == null ? that.UserPwd == null : this.UserPwd.equals(that.UserPwd));
    equal = equal && (this.UserPhone == null ? that.UserPhone == null : this.UserPhone.equals(that.UserPhone));
    equal = equal && (this.UserAddress == null ? that.UserAddress == null : this.UserAddress.equals(that.UserAddress));
    equal = equal && (this.UserEmail == null ? that.UserEmail == null : this.UserEmail.equals(that.UserEmail));
    equal = equal && (this.EmailPass == null ? that.EmailPass == null : this.EmailPass.equals(that.EmailPass));
    equal = equal && (this.UserType == null ? that.UserType == null : this.UserType.equals(that.UserType));
    equal = equal && (this.RegDate == null ? that.RegDate == null : this.RegDate.equals(that.RegDate));
    equal = equal && (this.LastLogDate == null ? that.LastLogDate == null : this.LastLogDate.equals(that.LastLogDate));
    equal = equal && (this.LogTimes == null ? that.LogTimes == null : this.LogTimes.equals(that.LogTimes));
    equal = equal && (this.ClientIP == null ? that.ClientIP == null : this.ClientIP.equals(that.ClientIP));
    equal = equal && (this.NameUpper == null ? that.NameUpper == null : this.NameUpper.equals(that.NameUpper));
    equal = equal && (this.WorkerNum == null ? that.WorkerNum == null : this.WorkerNum.equals(that.WorkerNum));
    equal = equal && (this.TestAccount == null ? that.TestAccount == null : this.TestAccount.equals(that.TestAccount));
    equal = equal && (this.Points == null ? that.Points == null : this.Points.equals(that.Points));
    equal = equal && (this.YearPoint == null ? that.YearPoint == null : this.YearPoint.equals(that.YearPoint));
    equal = equal && (this.Fuid == null ? that.Fuid == null : this.Fuid.equals(that.Fuid));
    equal = equal && (this.CurrentCity == null ? that.CurrentCity == null : this.CurrentCity.equals(that.CurrentCity));
    equal = equal && (this.registerFrom == null ? that.registerFrom == null : this.registerFrom.equals(that.registerFrom));
    equal = equal && (this.updated_datetime == null ? that.updated_datetime == null : this.updated_datetime.equals(that.updated_datetime));
    equal = equal && (this.isInUse == null ? that.isInUse == null : this.isInUse.equals(that.isInUse));
    return equal;
  }
  /**
   * Reads columns by position, 1 to 23, so the query's select list must name the columns in
   * exactly this order; the names of the result columns are never checked. Asking for a column
   * index the ResultSet does not have fails with SQLException.
   */
  public void readFields(ResultSet __dbResults) throws SQLException {
    // Stored before any column is read, so it keeps this result set even if a later read throws.
    this.__cur_result_set = __dbResults;
    // JdbcWritableBridge turns SQL NULL into a Java null here rather than into 0, which is why
    // each field is boxed.
    this.UserId = JdbcWritableBridge.readLong(1, __dbResults);
    this.UserName = JdbcWritableBridge.readString(2, __dbResults);
    this.CityId = JdbcWritableBridge.readInteger(3, __dbResults);
    this.UserPwd = JdbcWritableBridge.readString(4, __dbResults);
    this.UserPhone = JdbcWritableBridge.readString(5, __dbResults);
    this.UserAddress = JdbcWritableBridge.readString(6, __dbResults);
    this.UserEmail = JdbcWritableBridge.readString(7, __dbResults);
    this.EmailPass = JdbcWritableBridge.readBoolean(8, __dbResults);
    this.UserType = JdbcWritableBridge.readInteger(9, __dbResults);
    this.RegDate = JdbcWritableBridge.readInteger(10, __dbResults);
    this.LastLogDate = JdbcWritableBridge.readInteger(11, __dbResults);
    this.LogTimes = JdbcWritableBridge.readInteger(12, __dbResults);
    this.ClientIP = JdbcWritableBridge.readString(13, __dbResults);
    this.NameUpper = JdbcWritableBridge.readString(14, __dbResults);
    this.WorkerNum = JdbcWritableBridge.readString(15, __dbResults);
    this.TestAccount = JdbcWritableBridge.readBoolean(16, __dbResults);
    this.Points = JdbcWritableBridge.readInteger(17, __dbResults);
    this.YearPoint = JdbcWritableBridge.readBoolean(18, __dbResults);
    this.Fuid = JdbcWritableBridge.readLong(19, __dbResults);
    this.CurrentCity = JdbcWritableBridge.readInteger(20, __dbResults);
    this.registerFrom = JdbcWritableBridge.readString(21, __dbResults);
    this.updated_datetime = JdbcWritableBridge.readTimestamp(22, __dbResults);
    this.isInUse = JdbcWritableBridge.readInteger(23, __dbResults);
  }
  /**
   * Does nothing because none of the 23 fields is a large-object type; the method exists to meet
   * the SqoopRecord contract.
   */
  public void loadLargeObjects(LargeObjectLoader __loader)
      throws SQLException, IOException, InterruptedException {
  }
  /**
   * Binds the fields as parameters 1 to 23, so the statement's placeholders must follow the same
   * column order as readFields.
   */
  public void write(PreparedStatement __dbStmt) throws SQLException {
    write(__dbStmt, 0);
  }

  /**
   * Binds each field at its position plus __off and returns the 23 parameters it used. A caller
   * can therefore put several records into one statement by advancing __off by the result: with
   * __off 23, the second record's UserId goes to parameter 24 and its isInUse to 46.
   */
  public int write(PreparedStatement __dbStmt, int __off) throws SQLException {
    // The third argument is the java.sql.Types code for the column: -5 BIGINT, 12 VARCHAR, 5
    // SMALLINT, 1 CHAR, -7 BIT, -6 TINYINT, 4 INTEGER, 93 TIMESTAMP. JdbcWritableBridge uses it to
    // bind a null value with the right SQL type.
    JdbcWritableBridge.writeLong(UserId, 1 + __off, -5, __dbStmt);
    JdbcWritableBridge.writeString(UserName, 2 + __off, 12, __dbStmt);
    JdbcWritableBridge.writeInteger(CityId, 3 + __off, 5, __dbStmt);
    JdbcWritableBridge.writeString(UserPwd, 4 + __off, 1, __dbStmt);
    JdbcWritableBridge.writeString(UserPhone, 5 + __off, 12, __dbStmt);
    JdbcWritableBridge.writeString(UserAddress, 6 + __off, 12, __dbStmt);
    JdbcWritableBridge.writeString(UserEmail, 7 + __off, 12, __dbStmt);
    JdbcWritableBridge.writeBoolean(EmailPass, 8 + __off, -7, __dbStmt);
    JdbcWritableBridge.writeInteger(UserType, 9 + __off, -6, __dbStmt);
    JdbcWritableBridge.writeInteger(RegDate, 10 + __off, 4, __dbStmt);
    JdbcWritableBridge.writeInteger(LastLogDate, 11 + __off, 4, __dbStmt);
    JdbcWritableBridge.writeInteger(LogTimes, 12 + __off, 4, __dbStmt);
    JdbcWritableBridge.writeString(ClientIP, 13 + __off, 12, __dbStmt);
    JdbcWritableBridge.writeString(NameUpper, 14 + __off, 12, __dbStmt);
    JdbcWritableBridge.writeString(WorkerNum, 15 + __off, 12, __dbStmt);
    JdbcWritableBridge.writeBoolean(TestAccount, 16 + __off, -7, __dbStmt);
    JdbcWritableBridge.writeInteger(Points, 17 + __off, 4, __dbStmt);
    JdbcWritableBridge.writeBoolean(YearPoint, 18 + __off, -7, __dbStmt);
    JdbcWritableBridge.writeLong(Fuid, 19 + __off, -5, __dbStmt);
    JdbcWritableBridge.writeInteger(CurrentCity, 20 + __off, 4, __dbStmt);
    JdbcWritableBridge.writeString(registerFrom, 21 + __off, 12, __dbStmt);
    JdbcWritableBridge.writeTimestamp(updated_datetime, 22 + __off, 93, __dbStmt);
    JdbcWritableBridge.writeInteger(isInUse, 23 + __off, 4, __dbStmt);
    // A fixed count, not worked out from the calls above, so it must be changed by hand whenever a
    // column is added or removed.
    return 23;
  }
  // Each field is preceded by a flag that is true when the value is null.
  public void readFields(DataInput __dataIn) throws IOException {
    // The reads must follow write(DataOutput) exactly. The stream holds no field names and no
    // count, so one read out of place shifts every field after it.
    if (__dataIn.readBoolean()) { 
        this.UserId = null;
    } else {
    this.UserId = Long.valueOf(__dataIn.readLong());
    }
    if (__dataIn.readBoolean()) { 
        this.UserName = null;
    } else {
    // Text.readString reads a variable-length byte count and then that many UTF-8 bytes, the
    // layout that Text.writeString produces.
    this.UserName = Text.readString(__dataIn);
    }
    if (__dataIn.readBoolean()) { 
        this.CityId = null;
    } else {
    this.CityId = Integer.valueOf(__dataIn.readInt());
    }
    if (__dataIn.readBoolean()) { 
        this.UserPwd = null;
    } else {
    this.UserPwd = Text.readString(__dataIn);
    }
    if (__dataIn.readBoolean()) { 
        this.UserPhone = null;
    } else {
    this.UserPhone = Text.readString(__dataIn);
    }
    if (__dataIn.readBoolean()) { 
        this.UserAddress = null;
    } else {
    this.UserAddress = Text.readString(__dataIn);
    }
    if (__dataIn.readBoolean()) { 
        this.UserEmail = null;
    } else {
    this.UserEmail = Text.readString(__dataIn);
    }
    if (__dataIn.readBoolean()) { 
        this.EmailPass = null;
    } else {
    // A Boolean field takes two booleans from the stream: first the null flag, then the value
    // itself.
    this.EmailPass = Boolean.valueOf(__dataIn.readBoolean());
    }
    if (__dataIn.readBoolean()) { 
        this.UserType = null;
    } else {
    this.UserType = Integer.valueOf(__dataIn.readInt());
    }
    if (__dataIn.readBoolean()) { 
        this.RegDate = null;
    } else {
    this.RegDate = Integer.valueOf(__dataIn.readInt());
    }
    if (__dataIn.readBoolean()) { 
        this.LastLogDate = null;
    } else {
    this.LastLogDate = Integer.valueOf(__dataIn.readInt());
    }
    if (__dataIn.readBoolean()) { 
        this.LogTimes = null;
    } else {
    this.LogTimes = Integer.valueOf(__dataIn.readInt());
    }
    if (__dataIn.readBoolean()) { 
        this.ClientIP = null;
    } else {
    this.ClientIP = Text.readString(__dataIn);
    }
    if (__dataIn.readBoolean()) { 
        this.NameUpper = null;
    } else {
    this.NameUpper = Text.readString(__dataIn);
    }
    if (__dataIn.readBoolean()) { 
        this.WorkerNum = null;
    } else {
    this.WorkerNum = Text.readString(__dataIn);
    }
    if (__dataIn.readBoolean()) { 
        this.TestAccount = null;
    } else {
    this.TestAccount = Boolean.valueOf(__dataIn.readBoolean());
    }
    if (__dataIn.readBoolean()) { 
        this.Points = null;
    } else {
    this.Points = Integer.valueOf(__dataIn.readInt());
    }
    if (__dataIn.readBoolean()) { 
        this.YearPoint = null;
    } else {
    this.YearPoint = Boolean.valueOf(__dataIn.readBoolean());
    }
    if (__dataIn.readBoolean()) { 
        this.Fuid = null;
    } else {
    this.Fuid = Long.valueOf(__dataIn.readLong());
    }
    if (__dataIn.readBoolean()) { 
        this.CurrentCity = null;
    } else {
    this.CurrentCity = Integer.valueOf(__dataIn.readInt());
    }
    if (__dataIn.readBoolean()) { 
        this.registerFrom = null;
    } else {
    this.registerFrom = Text.readString(__dataIn);
    }
    if (__dataIn.readBoolean()) { 
        this.updated_datetime = null;
    } else {
    // The stream holds getTime() milliseconds and then getNanos(), and setNanos replaces the
    // fraction of a second taken from the milliseconds. For a time ending in 00.123456789, the 123
    // ms first give nanos 123000000, and setNanos(123456789) restores the full fraction.
    this.updated_datetime = new Timestamp(__dataIn.readLong());
    this.updated_datetime.setNanos(__dataIn.readInt());
    }
    if (__dataIn.readBoolean()) { 
        this.isInUse = null;
    } else {
    this.isInUse = Integer.valueOf(__dataIn.readInt());
    }
  }
  /**
   * For each field, writes a boolean null flag (true for null) and then the value only when it is
   * not null. A Long adds 8 bytes, an Integer 4, a Boolean 1, and a String its length prefix plus
   * UTF-8 bytes, so a record with every field null is exactly 23 bytes.
   */
  public void write(DataOutput __dataOut) throws IOException {
    if (null == this.UserId) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    // writeLong unboxes the Long, and the null check above keeps this from throwing
    // NullPointerException; each field below relies on the same check.
    __dataOut.writeLong(this.UserId);
    }
    if (null == this.UserName) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    Text.writeString(__dataOut, UserName);
    }
    if (null == this.CityId) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    __dataOut.writeInt(this.CityId);
    }
    if (null == this.UserPwd) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    Text.writeString(__dataOut, UserPwd);
    }
    if (null == this.UserPhone) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    Text.writeString(__dataOut, UserPhone);
    }
    if (null == this.UserAddress) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    Text.writeString(__dataOut, UserAddress);
    }
    if (null == this.UserEmail) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    Text.writeString(__dataOut, UserEmail);
    }
    if (null == this.EmailPass) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    __dataOut.writeBoolean(this.EmailPass);
    }
    if (null == this.UserType) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    __dataOut.writeInt(this.UserType);
    }
    if (null == this.RegDate) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    __dataOut.writeInt(this.RegDate);
    }
    if (null == this.LastLogDate) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    __dataOut.writeInt(this.LastLogDate);
    }
    if (null == this.LogTimes) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    __dataOut.writeInt(this.LogTimes);
    }
    if (null == this.ClientIP) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    Text.writeString(__dataOut, ClientIP);
    }
    if (null == this.NameUpper) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    Text.writeString(__dataOut, NameUpper);
    }
    if (null == this.WorkerNum) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    Text.writeString(__dataOut, WorkerNum);
    }
    if (null == this.TestAccount) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    __dataOut.writeBoolean(this.TestAccount);
    }
    if (null == this.Points) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    __dataOut.writeInt(this.Points);
    }
    if (null == this.YearPoint) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    __dataOut.writeBoolean(this.YearPoint);
    }
    if (null == this.Fuid) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    __dataOut.writeLong(this.Fuid);
    }
    if (null == this.CurrentCity) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    __dataOut.writeInt(this.CurrentCity);
    }
    if (null == this.registerFrom) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    Text.writeString(__dataOut, registerFrom);
    }
    if (null == this.updated_datetime) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    // Two values per timestamp: milliseconds since the epoch, which already include the
    // millisecond part of the fraction, then the full nanosecond fraction that readFields uses to
    // overwrite it.
    __dataOut.writeLong(this.updated_datetime.getTime());
    __dataOut.writeInt(this.updated_datetime.getNanos());
    }
    if (null == this.isInUse) { 
        __dataOut.writeBoolean(true);
    } else {
        __dataOut.writeBoolean(false);
    __dataOut.writeInt(this.isInUse);
    }
  }
  /**
   * Comma between fields and newline after each record. The two zero characters set no enclosing
   * or escape character, and false means a field is never required to be enclosed.
   */
  private final DelimiterSet __outputDelimiters = new DelimiterSet(',', '\n', '\000', '\000', false);

  /**
   * Uses the default delimiters and appends the newline, so the result ends in exactly one record
   * terminator.
   */
  public String toString() {
    return toString(__outputDelimiters, true);
  }
  /**
   * Uses the caller's delimiters and always appends their record terminator.
   */
  public String toString(DelimiterSet delimiters) {
    return toString(delimiters, true);
  }
  /**
   * Keeps the default delimiters but lets the caller leave off the trailing newline.
   */
  public String toString(boolean useRecordDelim) {
    return toString(__outputDelimiters, useRecordDelim);
  }
  /**
   * Writes the 23 fields in column order, joined by the field delimiter, with no delimiter after
   * the last one. A null field is written as the four letters null, which __loadFromFields turns
   * back into null. With the default set, a record with UserId 7, UserName x and every other field
   * null gives 7,x,null and then twenty more ,null, followed by a newline when useRecordDelim is
   * true.
   */
  public String toString(DelimiterSet delimiters, boolean useRecordDelim) {
    StringBuilder __sb = new StringBuilder();
    char fieldDelim = delimiters.getFieldsTerminatedBy();
    // Each value passes through FieldFormatter.escapeAndEnclose, which applies whatever escape and
    // enclosing characters the given delimiter set defines. Numbers and Booleans are turned into
    // text by string concatenation before that step.
    __sb.append(FieldFormatter.escapeAndEnclose(UserId==null?"null":"" + UserId, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(UserName==null?"null":UserName, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(CityId==null?"null":"" + CityId, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(UserPwd==null?"null":UserPwd, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(UserPhone==null?"null":UserPhone, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(UserAddress==null?"null":UserAddress, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(UserEmail==null?"null":UserEmail, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(EmailPass==null?"null":"" + EmailPass, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(UserType==null?"null":"" + UserType, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(RegDate==null?"null":"" + RegDate, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(LastLogDate==null?"null":"" + LastLogDate, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(LogTimes==null?"null":"" + LogTimes, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(ClientIP==null?"null":ClientIP, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(NameUpper==null?"null":NameUpper, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(WorkerNum==null?"null":WorkerNum, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(TestAccount==null?"null":"" + TestAccount, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(Points==null?"null":"" + Points, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(YearPoint==null?"null":"" + YearPoint, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(Fuid==null?"null":"" + Fuid, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(CurrentCity==null?"null":"" + CurrentCity, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(registerFrom==null?"null":registerFrom, delimiters));
    __sb.append(fieldDelim);
    // Timestamp.toString gives yyyy-mm-dd hh:mm:ss.fffffffff, the form Timestamp.valueOf accepts
    // in __loadFromFields, so this field survives a round trip through text.
    __sb.append(FieldFormatter.escapeAndEnclose(updated_datetime==null?"null":"" + updated_datetime, delimiters));
    __sb.append(fieldDelim);
    __sb.append(FieldFormatter.escapeAndEnclose(isInUse==null?"null":"" + isInUse, delimiters));
    // Only the record terminator is optional; the field delimiters above are always written.
    if (useRecordDelim) {
      __sb.append(delimiters.getLinesTerminatedBy());
    }
    return __sb.toString();
  }
  /**
   * Uses the same characters as __outputDelimiters, so text produced by toString() can be split
   * again by parse.
   */
  private final DelimiterSet __inputDelimiters = new DelimiterSet(',', '\n', '\000', '\000', false);
  /**
   * Created on the first parse call and reused by every later one on this object; clone shares the
   * same parser.
   */
  private RecordParser __parser;
  /**
   * All six parse overloads have one shape: create the parser if needed, split the record into
   * field strings, then load them. Only the accepted input type differs.
   */
  public void parse(Text __record) throws RecordParser.ParseError {
    if (null == this.__parser) {
      this.__parser = new RecordParser(__inputDelimiters);
    }
    // If parseRecord throws RecordParser.ParseError, it does so before __loadFromFields runs, so
    // no field of this record has been changed.
    List<String> __fields = this.__parser.parseRecord(__record);
    __loadFromFields(__fields);
  }

  public void parse(CharSequence __record) throws RecordParser.ParseError {
    if (null == this.__parser) {
      this.__parser = new RecordParser(__inputDelimiters);
    }
    List<String> __fields = this.__parser.parseRecord(__record);
    __loadFromFields(__fields);
  }

  public void parse(byte [] __record) throws RecordParser.ParseError {
    if (null == this.__parser) {
      this.__parser = new RecordParser(__inputDelimiters);
    }
    List<String> __fields = this.__parser.parseRecord(__record);
    __loadFromFields(__fields);
  }

  public void parse(char [] __record) throws RecordParser.ParseError {
    if (null == this.__parser) {
      this.__parser = new RecordParser(__inputDelimiters);
    }
    List<String> __fields = this.__parser.parseRecord(__record);
    __loadFromFields(__fields);
  }

  public void parse(ByteBuffer __record) throws RecordParser.ParseError {
    if (null == this.__parser) {
      this.__parser = new RecordParser(__inputDelimiters);
    }
    List<String> __fields = this.__parser.parseRecord(__record);
    __loadFromFields(__fields);
  }

  public void parse(CharBuffer __record) throws RecordParser.ParseError {
    if (null == this.__parser) {
      this.__parser = new RecordParser(__inputDelimiters);
    }
    List<String> __fields = this.__parser.parseRecord(__record);
    __loadFromFields(__fields);
  }

  /**
   * Assigns the field strings to the 23 fields by position. With fewer than 23 strings,
   * __it.next() throws NoSuchElementException after the earlier fields have already been set;
   * extra strings are ignored. A malformed number throws NumberFormatException and likewise leaves
   * the earlier fields updated.
   */
  private void __loadFromFields(List<String> fields) {
    Iterator<String> __it = fields.listIterator();
    String __cur_str;
    __cur_str = __it.next();
    // For number, Boolean and timestamp fields, both the text null and an empty string mean null.
    // For String fields only the text null does, so an empty string stays an empty string.
    if (__cur_str.equals("null") || __cur_str.length() == 0) { this.UserId = null; } else {
      // Long.valueOf accepts only an optional sign and decimal digits; a value such as 7.0, or one
      // outside the long range, throws NumberFormatException.
      this.UserId = Long.valueOf(__cur_str);
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null")) { this.UserName = null; } else {
      this.UserName = __cur_str;
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null") || __cur_str.length() == 0) { this.CityId = null; } else {
      this.CityId = Integer.valueOf(__cur_str);
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null")) { this.UserPwd = null; } else {
      this.UserPwd = __cur_str;
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null")) { this.UserPhone = null; } else {
      this.UserPhone = __cur_str;
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null")) { this.UserAddress = null; } else {
      this.UserAddress = __cur_str;
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null")) { this.UserEmail = null; } else {
      this.UserEmail = __cur_str;
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null") || __cur_str.length() == 0) { this.EmailPass = null; } else {
      this.EmailPass = BooleanParser.valueOf(__cur_str);
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null") || __cur_str.length() == 0) { this.UserType = null; } else {
      this.UserType = Integer.valueOf(__cur_str);
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null") || __cur_str.length() == 0) { this.RegDate = null; } else {
      this.RegDate = Integer.valueOf(__cur_str);
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null") || __cur_str.length() == 0) { this.LastLogDate = null; } else {
      this.LastLogDate = Integer.valueOf(__cur_str);
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null") || __cur_str.length() == 0) { this.LogTimes = null; } else {
      this.LogTimes = Integer.valueOf(__cur_str);
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null")) { this.ClientIP = null; } else {
      this.ClientIP = __cur_str;
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null")) { this.NameUpper = null; } else {
      this.NameUpper = __cur_str;
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null")) { this.WorkerNum = null; } else {
      this.WorkerNum = __cur_str;
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null") || __cur_str.length() == 0) { this.TestAccount = null; } else {
      this.TestAccount = BooleanParser.valueOf(__cur_str);
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null") || __cur_str.length() == 0) { this.Points = null; } else {
      this.Points = Integer.valueOf(__cur_str);
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null") || __cur_str.length() == 0) { this.YearPoint = null; } else {
      this.YearPoint = BooleanParser.valueOf(__cur_str);
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null") || __cur_str.length() == 0) { this.Fuid = null; } else {
      this.Fuid = Long.valueOf(__cur_str);
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null") || __cur_str.length() == 0) { this.CurrentCity = null; } else {
      this.CurrentCity = Integer.valueOf(__cur_str);
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null")) { this.registerFrom = null; } else {
      this.registerFrom = __cur_str;
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null") || __cur_str.length() == 0) { this.updated_datetime = null; } else {
      // Timestamp.valueOf needs a date and a time of day with an optional fraction; text with no
      // time part throws IllegalArgumentException.
      this.updated_datetime = java.sql.Timestamp.valueOf(__cur_str);
    }

    __cur_str = __it.next();
    if (__cur_str.equals("null") || __cur_str.length() == 0) { this.isInUse = null; } else {
      this.isInUse = Integer.valueOf(__cur_str);
    }

  }

  /**
   * super.clone copies every field reference. Strings and boxed numbers cannot change and can be
   * shared, but Timestamp can, so it is cloned: otherwise setNanos or setTime on the copy would
   * change the original.
   */
  public Object clone() throws CloneNotSupportedException {
    ajk_members o = (ajk_members) super.clone();
    o.updated_datetime = (o.updated_datetime != null) ? (java.sql.Timestamp) o.updated_datetime.clone() : null;
    return o;
  }

    /**
     * Builds a new map on each call, so changing the map does not change the record, but the
     * values are the record's own objects, including the mutable Timestamp. TreeMap orders keys by
     * String.compareTo, so the names starting in uppercase come first, and isInUse, registerFrom
     * and updated_datetime follow YearPoint.
     */
    public Map<String, Object> getFieldMap() {
    Map<String, Object> __sqoop$field_map = new TreeMap<String, Object>();
    __sqoop$field_map.put("UserId", this.UserId);
    __sqoop$field_map.put("UserName", this.UserName);
    __sqoop$field_map.put("CityId", this.CityId);
    __sqoop$field_map.put("UserPwd", this.UserPwd);
    __sqoop$field_map.put("UserPhone", this.UserPhone);
    __sqoop$field_map.put("UserAddress", this.UserAddress);
    __sqoop$field_map.put("UserEmail", this.UserEmail);
    __sqoop$field_map.put("EmailPass", this.EmailPass);
    __sqoop$field_map.put("UserType", this.UserType);
    __sqoop$field_map.put("RegDate", this.RegDate);
    __sqoop$field_map.put("LastLogDate", this.LastLogDate);
    __sqoop$field_map.put("LogTimes", this.LogTimes);
    __sqoop$field_map.put("ClientIP", this.ClientIP);
    __sqoop$field_map.put("NameUpper", this.NameUpper);
    __sqoop$field_map.put("WorkerNum", this.WorkerNum);
    __sqoop$field_map.put("TestAccount", this.TestAccount);
    __sqoop$field_map.put("Points", this.Points);
    __sqoop$field_map.put("YearPoint", this.YearPoint);
    __sqoop$field_map.put("Fuid", this.Fuid);
    __sqoop$field_map.put("CurrentCity", this.CurrentCity);
    __sqoop$field_map.put("registerFrom", this.registerFrom);
    __sqoop$field_map.put("updated_datetime", this.updated_datetime);
    __sqoop$field_map.put("isInUse", this.isInUse);
    return __sqoop$field_map;
  }

  /**
   * Matches the name exactly, case included, against the same 23 names getFieldMap uses, so
   * setField(name, getFieldMap().get(name)) puts a value back. The value must already have the
   * field's boxed type: passing an Integer for UserId throws ClassCastException, while null is
   * accepted for any field.
   */
  public void setField(String __fieldName, Object __fieldVal) {
    if ("UserId".equals(__fieldName)) {
      this.UserId = (Long) __fieldVal;
    }
    else    if ("UserName".equals(__fieldName)) {
      this.UserName = (String) __fieldVal;
    }
    else    if ("CityId".equals(__fieldName)) {
      this.CityId = (Integer) __fieldVal;
    }
    else    if ("UserPwd".equals(__fieldName)) {
      this.UserPwd = (String) __fieldVal;
    }
    else    if ("UserPhone".equals(__fieldName)) {
      this.UserPhone = (String) __fieldVal;
    }
    else    if ("UserAddress".equals(__fieldName)) {
      this.UserAddress = (String) __fieldVal;
    }
    else    if ("UserEmail".equals(__fieldName)) {
      this.UserEmail = (String) __fieldVal;
    }
    else    if ("EmailPass".equals(__fieldName)) {
      this.EmailPass = (Boolean) __fieldVal;
    }
    else    if ("UserType".equals(__fieldName)) {
      this.UserType = (Integer) __fieldVal;
    }
    else    if ("RegDate".equals(__fieldName)) {
      this.RegDate = (Integer) __fieldVal;
    }
    else    if ("LastLogDate".equals(__fieldName)) {
      this.LastLogDate = (Integer) __fieldVal;
    }
    else    if ("LogTimes".equals(__fieldName)) {
      this.LogTimes = (Integer) __fieldVal;
    }
    else    if ("ClientIP".equals(__fieldName)) {
      this.ClientIP = (String) __fieldVal;
    }
    else    if ("NameUpper".equals(__fieldName)) {
      this.NameUpper = (String) __fieldVal;
    }
    else    if ("WorkerNum".equals(__fieldName)) {
      this.WorkerNum = (String) __fieldVal;
    }
    else    if ("TestAccount".equals(__fieldName)) {
      this.TestAccount = (Boolean) __fieldVal;
    }
    else    if ("Points".equals(__fieldName)) {
      this.Points = (Integer) __fieldVal;
    }
    else    if ("YearPoint".equals(__fieldName)) {
      this.YearPoint = (Boolean) __fieldVal;
    }
    else    if ("Fuid".equals(__fieldName)) {
      this.Fuid = (Long) __fieldVal;
    }
    else    if ("CurrentCity".equals(__fieldName)) {
      this.CurrentCity = (Integer) __fieldVal;
    }
    else    if ("registerFrom".equals(__fieldName)) {
      this.registerFrom = (String) __fieldVal;
    }
    else    if ("updated_datetime".equals(__fieldName)) {
      this.updated_datetime = (java.sql.Timestamp) __fieldVal;
    }
    else    if ("isInUse".equals(__fieldName)) {
      this.isInUse = (Integer) __fieldVal;
    }
    else {
      // Reached by any name not matched above, including one that differs only in case, such as
      // userid; no field is changed.
      throw new RuntimeException("No such field: " + __fieldName);
    }
  }
}
