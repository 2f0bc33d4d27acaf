/*
 * Checks the notation symbols: ~ for package visibility and + for public.
 */
package ru.pritazo.koshevoy.uml;

import org.junit.Assert;
import org.junit.Test;

public class VisibilityKindTest {

	@Test
	public void testGetValue() {
		Assert.assertEquals("~", VisibilityKind.PACKAGE.getValue());
		Assert.assertEquals("+", VisibilityKind.PUBLIC.getValue());
	}
}
