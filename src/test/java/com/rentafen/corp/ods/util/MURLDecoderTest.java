/*
 * MURLDecoder.decode turns percent-encoded keywords into text when the bytes are GB18030, UTF-8
 * (with + as a space), both in one string, or unencoded characters followed by encoded bytes.
 */
package com.rentafen.corp.ods.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MURLDecoderTest {

	@Test
	public void decodesGb18030Utf8AndMixedKeywords() throws Exception {
		assertEquals("地铁4号线", MURLDecoder.decode("%B5%D8%CC%FA4%BA%C5%CF%DF"));
		assertEquals("70平米 两室", MURLDecoder.decode("70%E5%B9%B3%E7%B1%B3+%E4%B8%A4%E5%AE%A4"));
		assertEquals("上海大连", MURLDecoder.decode("%E4%B8%8A%E6%B5%B7%B4%F3%C1%AC"));
		assertEquals("中文大连", MURLDecoder.decode("中文%B4%F3%C1%AC"));
	}
}
