/*
 * Checks that AssociationEnd's setters store the exact object passed in. The assertions compare
 * with ==, so a setter that copied its argument would fail.
 */
package ru.pritazo.koshevoy.uml;

import org.junit.Assert;
import org.junit.Test;

public class AssociationEndTest {

	@Test
	public void testGetSetActor() {
		AssociationEnd end = new AssociationEnd();
		Actor actor = new Actor();
		end.setElement(actor);
		Assert.assertTrue(end.getElement() == actor);
	}

	@Test
	public void testGetSetMultiplicity() {
		AssociationEnd end = new AssociationEnd();
		MultiplicityElement me = new MultiplicityElement(new Natural(0), Natural.INFINITY);
		end.setMultiplicity(me);
		Assert.assertTrue(end.getMultiplicity() == me);
	}
}
