package ru.pritazo.koshevoy.ui;

/**
 * Implements functionality of simple visitor pattern
 * Visitor should dispatch the elements and do the necessary actions with them
 *
 */
public interface Visitor<K, V> {

    /**
     * This interface serves Visitorable types. SensitiveRectangle is dispatched here, not through
     * ViewVisitor.
     */
    K accept(ActorView actorView, V data);
    K accept(UseCaseView useCaseView, V data);
    K accept(AssociationView associationView, V data);
    K accept(Diagram diagram, V data);
    K accept(SensitiveRectangle sensRect, V data);
}
