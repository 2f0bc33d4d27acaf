/*
 * Visitor that does nothing: all five overloads return null. Unlike ViewVisitorAdapter it is
 * concrete, so it can be created directly or partly overridden.
 */
package ru.pritazo.koshevoy.ui;

/**
 * double-dispatching pattern realization
 */

public class VisitorAdapter<K, V> implements Visitor<K, V> {

    public K accept(ActorView actorView, V data) {
        return null;
    }

    public K accept(AssociationView associationView, V data) {
        return null;
    }

    public K accept(Diagram diagram, V data) {
        return null;
    }

    public K accept(UseCaseView useCaseView, V data) {
        return null;
    }

    public K accept(SensitiveRectangle sensRect, V data) {
        return null;
    }
}
