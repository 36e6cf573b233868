/*
 * Decodes percent-escaped text whose non-ASCII characters may be UTF-8 or GB18030, choosing the
 * encoding character by character. It walks the input once with a State machine. Plain characters
 * and escapes below %80 decode as ISO-8859-1. An escape beginning with E opens a possible
 * three-byte UTF-8 sequence, and any other high escape opens a two-byte GB18030 pair. Escapes that
 * are still undecided build up in temp until the state shows which charset to use.
 */
package com.rentafen.corp.ods.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MURLDecoder {
	
	public static String decode(String encoded) throws UnsupportedEncodingException {
		State state = State.init;
		int len = encoded.length();
		int i = 0;
		String result = "";
		String temp = "";
		while(i < len) {
			char ch = encoded.charAt(i);
			// A char above 256 is copied as is, as is a '%' with fewer than two characters after
			// it; the characters after that '%' are then handled as plain text.
			if(ch > 256 || ch == '%' && i + 2 >= len) { // already decoded non-Latin character, or an escape cut off at the end, copy as is
				i++;
				result += ch;
				continue;
			}
			if(ch == '%') {
				char nextChar = encoded.charAt(i+1);
				if(state == State.init) {
					// A first hex digit below 8 means a byte under 0x80.
					if(nextChar < '8') { // single-byte character
						result += URLDecoder.decode(encoded.substring(i, i+3), "iso-8859-1");
					}
					else { // start of a multi-byte character
						// Lead bytes 0xE0 to 0xEF start three-byte UTF-8; every other high byte is
						// taken as the first byte of a GB18030 pair.
						if(nextChar == 'e' || nextChar == 'E') // possibly a UTF-8 lead byte
							state = State.one;
						else
							state = State.gb18030;
						temp += encoded.substring(i, i+3);
					}
				}
				else if(state == State.one){
					// The first hex digit 8, 9, A or B means a byte from 0x80 to 0xBF, the range
					// of UTF-8 continuation bytes.
					if((nextChar <= 'B' && nextChar >= '8') || nextChar == 'a' || nextChar == 'b') { // UTF-8 continuation byte
						state = State.two;
						temp += encoded.substring(i, i+3);
					}
					else { // not UTF-8, treat as gb18030
						result += URLDecoder.decode(temp + encoded.substring(i, i+3), "gb18030");
						temp = "";
						state = State.init;
					}
				}
				else if(state == State.two) {
					if((nextChar <= 'B' && nextChar >= '8') || nextChar == 'a' || nextChar == 'b') { // last UTF-8 continuation byte
						state = State.init;
						// With "%E5%B9%B3" the states go one, two and back to init, and the three
						// bytes decode together as UTF-8.
						result += URLDecoder.decode(temp + encoded.substring(i, i+3), "utf8");
						temp = "";
					}
					else if(nextChar < '8') {
						// An ASCII escape after two pending bytes ends the candidate: those two
						// bytes decode as a GB18030 pair, then the ASCII byte decodes alone.
						result += URLDecoder.decode(temp, "gb18030");
						result += URLDecoder.decode(encoded.substring(i, i+3), "iso-8859-1");
						temp = "";
						state = State.init;
					}
					else {
						// The two pending bytes form one GB18030 pair, and the current high byte
						// starts a new pair.
						result += URLDecoder.decode(temp, "gb18030");
						state = State.gb18030;
						temp = encoded.substring(i, i+3);
					}
				}
				else if(state == State.gb18030) {
					// Any byte completes a pending GB18030 pair.
					result += URLDecoder.decode(temp + encoded.substring(i, i+3), "gb18030");
					temp = "";
					state = State.init;
				}		
				// Together with the increment below, this consumes the three characters of the
				// escape.
				i = i + 2;
			}
			else {
				result += URLDecoder.decode(encoded.substring(i, i+1), "iso-8859-1");
			}
			i ++;
		}
		// Input "%E4%90" ends in state two with both escapes in temp, so they decode as a GB18030
		// pair.
		if(state != State.init) // incomplete multi-byte sequence at the end, decode as gb18030
		{
			result += URLDecoder.decode(temp, "gb18030");
		}
		return result;
	}

	public static void main(String[] args) throws UnsupportedEncodingException {
		String[] urls = { "\u8d2d\u4e70\u4e8c\u624b\u623f\u90fd\u9700\u8981\u4ec0\u4e48\u7a0e\u8d39",
				"area%3A%5B200+TO+300%5D",
				"%B5%D8%CC%FA4%BA%C5%CF%DF%BB%BB%B7%E7%CD%A8%B7%E7%B4%B0",
				"90%E5%B9%B3%E7%B1%B3%E6%88%BF%E5%AD%90%E8%A3%85%E5%A4%9A%E5%B0%91kw%E7%9A%84%E7%87%83%E6%B0%94%E7%82%89",
				"70%E5%B9%B3%E7%B1%B3%E5%B0%8F%E9%AB%98%E5%B1%82%E6%88%B7%E5%9E%8B%E5%9B%BE+%E4%B8%A4%E5%AE%A4%E4%B8%A4%E5%8E%85%E4%B8%A4%E5%8D%AB",
				"40%E5%B0%8F%E6%88%B7%E5%9E%8B%E8%A3%85%E4%BF%AE%E6%95%88%E6%9E%9C%E5%9B%BE",
				"2012%E5%B9%B4%E5%BB%8A%E5%9D%8A%E5%B8%82%E6%88%BF%E5%9C%B0%E4%BA%A7%E6%9D%BF%E5%9D%97%E5%88%92%E5%88%86",
				"2012%E5%B9%B4%E5%8C%97%E4%BA%AC%E5%B1%85%E4%BD%8F%E8%AF%81%E5%8A%9E%E7%90%86%E6%B5%81%E7%A8%8B",
				"\u4e2d\u6587%B4%F3%C1%AC%D4%C2%D7%E2%B7%BF",
				"58%E5%90%8C%E5%9F%8E%E4%BA%8C%E6%89%8B%E6%88%BF",
				"H%D7%D6%C4%B8",
				"WWW.ZChcW.COm%B4%F3%D1%C7%CD%E5%C2%A5%C5%CC%BB%A8%B3%C7%CD%E5",
				"2012%E5%B9%B4%E6%9D%AD%E5%B7%9E%E5%B8%82%E8%90%A7%E5%B1%B1%E9%97%BB%E5%A0%B0%E5%8D%97%E5%B2%B8%E8%8A%B1%E5%9F%8E%E6%88%BF%E4%BB%B7",
				"%E4%90",
				"70%E5%B9%B3%E7%B1%B3",
				"%E4%B8%8A%E6%B5%B7%E6%88%BF%E4%BA%A7",
		};
		
		for(int i = 0; i < urls.length; i++)
			System.out.println(MURLDecoder.decode(urls[i]));

		System.out.println(URLDecoder.decode("70%E5%B9%B3%E7%B1%B3", "gb18030"));
	}
}
