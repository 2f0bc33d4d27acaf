/*
 * Runs the inherited namespace checks against an Actor. setUp builds a fresh one before each test,
 * and getNamespace hands that same instance to the base class's set-then-get assertions.
 */
package ru.pritazo.koshevoy.uml;

import org.junit.Before;
import org.junit.Test;

public class ActorTest extends NamespaceTest {

	private Actor actor;

	@Before
	public void setUp() {
		this.actor = new Actor();
	}

	@Override
	protected Namespace getNamespace() {
		return this.actor;
	}
	
	@Test
	@Override
	public void testGetSetName() {
		super.testGetSetName();
	}
	
	@Test
	@Override
	public void testGetNamespace() {
		super.testGetNamespace();
	}
	
	@Test
	@Override
	public void testGetSetVisibility() {
		super.testGetSetVisibility();
	}
	
}
