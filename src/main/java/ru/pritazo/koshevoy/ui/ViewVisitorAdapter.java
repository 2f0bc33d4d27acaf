/*
 * Base visitor in which every overload returns null, so a subclass overrides only the view types
 * it handles and gets null back for all the others.
 */
package ru.pritazo.koshevoy.ui;

/**
* double-dispatching pattern realization
*/
public abstract class ViewVisitorAdapter<K, V> implements ViewVisitor<K, V> {
    /**
     * Every overload here looks the same; a null return tells the accept caller that this view
     * type was not handled.
     */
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

    public K accept(SizeChangePoint sensRect, V data) {
        return null;
    }

    public K accept(EditRectangle editRect, V data) {
        return null;
    }

    public K accept(MultiplicityRectangle multRect, V data) {
        return null;
    }

    public K accept(AssociationEndRect endRect, V data) {
        return null;
    }
}
