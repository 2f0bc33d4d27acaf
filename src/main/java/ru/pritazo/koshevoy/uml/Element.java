/*
 * Root model type: anything that owns a collection of comments.
 */
package ru.pritazo.koshevoy.uml;

import java.util.Collection;

public interface Element {

	Collection<Comment> getOwnedComment();
}
