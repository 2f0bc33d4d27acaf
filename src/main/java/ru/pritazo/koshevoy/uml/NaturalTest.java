/*
 * Checks that negatives are rejected, that infinity outranks a large finite value, and both text
 * forms.
 */
package ru.pritazo.koshevoy.uml;

import org.junit.Assert;
import org.junit.Test;

public class NaturalTest {
	
	@Test(expected = IllegalArgumentException.class)
	public void testNaturalConstuctor() {
		new Natural(-1);
	}
	
	@Test
	public void testCompareTo() {
		Assert.assertTrue(Natural.INFINITY.compareTo(new Natural(123213123)) > 0);
	}

	@Test
	public void testToString() {
		Assert.assertEquals("*", Natural.INFINITY.toString());
		Assert.assertEquals("1", new Natural(1).toString());
	}
}
