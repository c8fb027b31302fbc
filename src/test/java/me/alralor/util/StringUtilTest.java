/*
 * Checks that seconds print as minutes and seconds with any zero part dropped (125 gives 2분 5초),
 * and that zero repeats give an empty string.
 */
package me.alralor.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void formatsSecondsAndRepeats() {
		assertEquals("2분", StringUtil.DateString(120));
		assertEquals("2분 5초", StringUtil.DateString(125));
		assertEquals("45초", StringUtil.DateString(45));
		assertEquals("", StringUtil.repeatString("a", 0));
	}

}
