/*
 * Adds an ordering and a looser equality to the row record so it can serve as a Hadoop comparable
 * key. compareTo sorts by broker_id, then md5_id, then the remaining columns except pro_id. equals
 * ignores md5_id, broker_id and pro_id and treats areas less than 10 apart as the same.
 */
package com.rentafen.corp.db.rentafen_db;

import org.apache.hadoop.io.WritableComparable;

public class dw_attachment_identifier_2 extends dw_attachment_identifier_1 implements WritableComparable {

	/**
	 * broker_id and md5_id are compared with their own compareTo, so both must be non-null on both
	 * records. An argument of another type gives 0. Example: areas 95 and 103 differ by 8, so
	 * is_maopi decides.
	 */
	public int compareTo(Object o) {
	  if (this == o) {
	    return 0;
	  }
	  if (!(o instanceof dw_attachment_identifier_1)) {
	    return 0;
	  }
	  dw_attachment_identifier_1 that = (dw_attachment_identifier_1) o;
	  int result = this.get_broker_id().compareTo(that.get_broker_id());
	  result = (result!=0)? result: this.get_md5_id().compareTo(that.get_md5_id());
	  // then the fields that equals compares, so that keys compare equal only when equals says so
	  result = (result!=0)? result: compare(this.get_attachment_id(), that.get_attachment_id());
	  result = (result!=0)? result: compare(this.get_comm_id(), that.get_comm_id());
	  result = (result!=0)? result: compare(this.get_pro_model(), that.get_pro_model());
	  // areas less than 10 apart count as equal
	  boolean nearArea = this.get_area() != null && that.get_area() != null && Math.abs(this.get_area() - that.get_area())<10f;
	  result = (result!=0 || nearArea)? result: compare(this.get_area(), that.get_area());
	  result = (result!=0)? result: compare(this.get_is_maopi(), that.get_is_maopi());
	  return result;
	}

	/**
	 * Puts null before any value and treats two nulls as equal; compare(null, 5) is -1.
	 */
	private static <T extends Comparable<T>> int compare(T a, T b) {
	  return a == null ? (b == null ? 0 : -1) : (b == null ? 1 : a.compareTo(b));
	}
	
	/**
	 * Example: areas 100 and 109.5 are equal but 100 and 110 are not, and a null area matches only
	 * another null.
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
		equal = equal && (this.get_attachment_id() == null ? that.get_attachment_id() == null : this.get_attachment_id().equals(that.get_attachment_id()));	
		 equal = equal && (this.get_comm_id() == null ? that.get_comm_id() == null : this.get_comm_id().equals(that.get_comm_id()));	
		 equal = equal && (this.get_pro_model() == null ? that.get_pro_model() == null : this.get_pro_model().equals(that.get_pro_model()));	
		 // areas less than 10 apart count as equal
		 if (this.get_area() == null) {
			 equal = equal &&(that.get_area() == null ? true: false );
		 } else {
			 equal =  equal && (that.get_area() == null ? false : 
			 ((Math.abs(this.get_area() - that.get_area())<10f) ? true:false));
		 }
		
		equal = equal && (this.get_is_maopi() == null ? that.get_is_maopi() == null : this.get_is_maopi().equals(that.get_is_maopi()));	
	     return equal;
	}
}
