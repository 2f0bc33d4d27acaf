/*
 * Checks that Comment returns the body string it was given.
 */
package ru.pritazo.koshevoy.uml;

import org.junit.Assert;
import org.junit.Test;

public class CommentTest {

	@Test
	public void testGetSetBody() {
		Comment comment = new Comment();
		comment.setBody("Test body");
		Assert.assertEquals("Test body", comment.getBody());
	}
}
