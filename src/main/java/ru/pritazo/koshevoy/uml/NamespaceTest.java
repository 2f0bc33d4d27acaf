/*
 * Template of getter and setter checks for any Namespace. Subclasses supply the instance through
 * getNamespace. It must return the same object on every call within a test, or the set-then-get
 * checks would read a different instance.
 */
package ru.pritazo.koshevoy.uml;

import org.junit.Assert;
import org.junit.Test;

public abstract class NamespaceTest {
	
	protected abstract Namespace getNamespace();

	@Test
	public void testGetSetName() {
		getNamespace().setName("Test name");
		Assert.assertTrue(getNamespace().getName().equals("Test name"));
	}
	
	@Test
	public void testGetNamespace() {
		// Expects null because nothing sets the enclosing namespace.
		Assert.assertTrue(getNamespace().getNamespace() == null);
	}

	@Test
	public void testGetSetVisibility() {
		getNamespace().setVisibility(VisibilityKind.PACKAGE);
		Assert.assertTrue(getNamespace().getVisibility().equals(VisibilityKind.PACKAGE));
	}
}
