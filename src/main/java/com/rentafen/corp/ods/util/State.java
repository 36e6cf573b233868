/*
 * Decoder states for MURLDecoder: init has nothing pending, one and two hold one or two UTF-8
 * candidate bytes, and gb18030 waits for a pair's second byte.
 */
package com.rentafen.corp.ods.util;

enum State
{
	init, one, two, gb18030
};
