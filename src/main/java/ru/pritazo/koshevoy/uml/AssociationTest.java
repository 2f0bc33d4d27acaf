/*
 * Checks that a new Association already has both its ends built.
 */
package ru.pritazo.koshevoy.uml;

import org.junit.Assert;
import org.junit.Test;

public class AssociationTest {

	@Test
	public void testGetEnds() {
		Association assoc = new Association();
		Assert.assertNotNull(assoc.getSource());
		Assert.assertNotNull(assoc.getTarget());
	}
}
