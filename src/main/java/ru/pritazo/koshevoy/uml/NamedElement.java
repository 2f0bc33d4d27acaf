/*
 * A visitable element with a name, a visibility and an enclosing namespace; the namespace can only
 * be read through this interface.
 */
package ru.pritazo.koshevoy.uml;

public interface NamedElement extends Element, ModelVisitable {

	String getName();

	void setName(String name);

	VisibilityKind getVisibility();

	void setVisibility(VisibilityKind visibility);

	Namespace getNamespace();
}
