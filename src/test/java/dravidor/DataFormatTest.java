/*
 * Checks DataFormat's fixed-width decimal and scientific formatting and its number test, each call
 * against an exact literal string.
 */
package dravidor;

import static org.junit.Assert.*;

import org.junit.Test;

public class DataFormatTest
{
	@Test
	public void formatDecRoundsAndPadsBothSigns()
	{
		assertEquals("  2.35", DataFormat.formatDec(2.346, 6, 2));
		assertEquals(" -2.35", DataFormat.formatDec(-2.346, 6, 2));
	}

	@Test
	public void formatSciWritesMantissaAndExponent()
	{
		assertEquals(" -2.34E+05", DataFormat.formatSci(-2.344e5, 10, 2));
		// 9.996 rounds to 10.00, so the mantissa carries over into the exponent and becomes
		// 1.00E+01.
		assertEquals("  1.00E+01", DataFormat.formatSci(9.996, 10, 2));
		assertEquals(" -1.00E+01", DataFormat.formatSci(-9.996, 10, 2));
		assertEquals("  4.50E-03", DataFormat.formatSci(0.0045, 10, 2));
		// Zero comes back without padding, shorter than the width of 10.
		assertEquals("0.00E+00", DataFormat.formatSci(0.0, 10, 2));
	}

	@Test
	public void isValidTellsNumbersFromText()
	{
		assertTrue(DataFormat.isValid("-1.5e3"));
		assertFalse(DataFormat.isValid(""));
	}
}
