/*
 * Runs one suite of name, visibility and comment checks against each concrete classifier. JUnit's
 * Parameterized runner calls classifierCollection and creates one test instance per test and row.
 * It passes that row's object to the constructor.
 */
package ru.pritazo.koshevoy.uml;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

@RunWith(value = Parameterized.class)
public class ClassifiersTest {

	private Classifier classifier;

	public ClassifiersTest(Classifier classifier) {
		this.classifier = classifier;
	}
	
	/**
	 * Each row is one constructor argument list. These objects are built once, so every test for a
	 * row works on the same classifier and can see state other tests left behind.
	 */
	@Parameters
	public static Collection classifierCollection() {
		return Arrays.asList(new Object[][] {
			{new Actor()},
			{new UseCase()},
			{new Association()}
		});
	}

	@Test
	public void testGetSetName() {
		this.classifier.setName("Classifier");
		Assert.assertEquals("Classifier", this.classifier.getName());
	}
	
	@Test
	public void testGetSetVisibility() {
		// Setting null first shows that a null visibility is accepted before a real value replaces
		// it.
		this.classifier.setVisibility(null);
		this.classifier.setVisibility(VisibilityKind.PACKAGE);
		Assert.assertEquals(VisibilityKind.PACKAGE, this.classifier.getVisibility());
	}
	
	@Test
	public void testGetNamespace() {
		Assert.assertNull(this.classifier.getNamespace());
	}
	
	@Test
	public void testGetOwnedMember() {
		Assert.assertNotNull(this.classifier.getOwnedMember());
	}
	
	@Test
	public void testGetOwnedComment() {
		Assert.assertNotNull(this.classifier.getOwnedComment());
	}
	
	@Test
	public void testAddRemoveOwnedComment() {
		Comment comment = new Comment();
		// getOwnedComment returns the live list, so adding to it changes the classifier directly.
		this.classifier.getOwnedComment().add(comment);
		Assert.assertTrue(this.classifier.getOwnedComment().contains(comment));
		this.classifier.getOwnedComment().remove(comment);
		// This holds only while no other test leaves comments on the shared instance for this row.
		Assert.assertTrue(this.classifier.getOwnedComment().isEmpty());
	}
}
