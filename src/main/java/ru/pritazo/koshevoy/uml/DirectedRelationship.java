/*
 * A relationship that exposes its two ends as source and target elements.
 */
package ru.pritazo.koshevoy.uml;

public interface DirectedRelationship extends Relationship {

	public Element getSource();
	
	public Element getTarget();
}
