package ru.pritazo.koshevoy.uml;

/**
 * Visibility of a named element, each kind with its UML symbol.
 */
public enum VisibilityKind {

	PUBLIC("+"), PACKAGE("~");

	private final String value;

	private VisibilityKind(String value) {
		this.value = value;
	}

	/**
	 * @return the UML symbol of this visibility
	 */
	public String getValue() {
		return this.value;
	}
}
