/*
 * Checks how dw_attachment_identifier_2 records order and compare equal, using records built by
 * record() through the chained with_ setters. compareTo orders by broker id and then md5, and it
 * still separates records that share both values but differ in another field, in both directions.
 * equals ignores broker and md5: it accepts records whose areas are less than ten apart and whose
 * comm ids match.
 */
package com.rentafen.corp.db.rentafen_db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

public class dw_attachment_identifier_2Test {

	/**
	 * Attachment id 1 and comm id 5 are fixed, so each test varies only broker, md5 and area
	 * unless it chains another setter.
	 */
	static dw_attachment_identifier_2 record(Integer broker, String md5, Float area) {
		dw_attachment_identifier_2 record = new dw_attachment_identifier_2();
		record.with_broker_id(broker).with_md5_id(md5).with_area(area).with_attachment_id(1).with_comm_id(5);
		return record;
	}

	@Test
	public void sortsByBrokerThenMd5() {
		dw_attachment_identifier_2 b1z = record(1, "z", 1f), b2a = record(2, "a", 1f), b1a = record(1, "a", 1f);
		List<Object> sorted = Arrays.<Object>asList(new TreeSet<dw_attachment_identifier_2>(Arrays.asList(b1z, b2a, b1a)).toArray());
		assertEquals(Arrays.<Object>asList(b1a, b1z, b2a), sorted);
		// Areas 1 and 5 give compareTo zero here, while the next test expects areas 1 and 50 to
		// compare nonzero.
		assertEquals(0, b1a.compareTo(record(1, "a", 5f)));
	}

	@Test
	public void keysWithTheSameBrokerAndMd5CompareEqualOnlyWhenEqual() {
		dw_attachment_identifier_2 b1a = record(1, "a", 1f);
		// Each candidate differs from b1a only in area, a null area, comm id or is_maopi. None may
		// equal it or compare as zero, and the sign of the comparison must flip when the operands
		// are swapped.
		for (dw_attachment_identifier_1 other : Arrays.asList(record(1, "a", 50f), record(1, "a", null),
				record(1, "a", 1f).with_comm_id(6), record(1, "a", 1f).with_is_maopi(1L))) {
			assertFalse(b1a.equals(other));
			assertTrue(b1a.compareTo(other) != 0);
			assertEquals(-Integer.signum(b1a.compareTo(other)), Integer.signum(((dw_attachment_identifier_2) other).compareTo(b1a)));
		}
	}

	@Test
	public void recordsWithAreasLessThanTenApartAreEqual() {
		// 85 and 94.5 are 9.5 apart, so the records are equal despite different broker and md5; 85
		// and 95 are 10 apart, so they are not.
		assertTrue(record(1, "a", 85f).equals(record(2, "b", 94.5f)));
		assertFalse(record(1, "a", 85f).equals(record(1, "a", 95f)));
		assertTrue(record(1, "a", null).equals(record(1, "a", null)));
		assertFalse(record(1, "a", null).equals(record(1, "a", 85f)));
		assertFalse(record(1, "a", 85f).equals(record(1, "a", 85f).with_comm_id(6)));
	}
}
