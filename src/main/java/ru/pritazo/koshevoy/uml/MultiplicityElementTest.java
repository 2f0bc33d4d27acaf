/*
 * Covers construction, the bound getters and the text form for 0..1 and 0..*. Both ranges are
 * rebuilt before each test.
 */
package ru.pritazo.koshevoy.uml;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class MultiplicityElementTest {
	
	private MultiplicityElement meZeroOne;
	private MultiplicityElement meZeroInfinity;
	
	@Before 
	public void setUp() {
		this.meZeroOne = new MultiplicityElement(new Natural(0), new Natural(1));
		this.meZeroInfinity = new MultiplicityElement(new Natural(0), Natural.INFINITY);
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void testMultiplicityException() {
		// A lower bound above the upper bound must be refused.
		new MultiplicityElement(new Natural(2), new Natural(0));
	}
	
	@Test
	public void testGetLower() {
		Assert.assertEquals(0,meZeroOne.getLower().intValue());
		Assert.assertEquals(0,meZeroInfinity.getLower().intValue());
	}
	
	@Test
	public void testGetUpper() {
		Assert.assertEquals(1,meZeroOne.getUpper().intValue());
		// The infinite bound is compared to the INFINITY constant rather than through intValue,
		// which would give Integer.MAX_VALUE.
		Assert.assertEquals(Natural.INFINITY,meZeroInfinity.getUpper());
	}
	
	@Test
	public void testToString() {
		Assert.assertTrue(meZeroOne.toString().equals("0..1"));
		// Infinity prints as *, giving "0..*".
		Assert.assertTrue(meZeroInfinity.toString().equals("0..*"));
	}
}
