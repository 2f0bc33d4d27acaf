/*
 * Has one overload per visitable model type. K is the result type and V is the extra data passed
 * along with each call.
 */
package ru.pritazo.koshevoy.uml;

public interface ModelVisitor<K, V> {

	public K accept(Actor actor, V data);

	public K accept(UseCase useCase, V data);

	public K accept(Association association, V data);
	
	public K accept(AssociationEnd associationEnd, V data);
	
	public K accept(MultiplicityElement multiplicityElement, V data);
}
