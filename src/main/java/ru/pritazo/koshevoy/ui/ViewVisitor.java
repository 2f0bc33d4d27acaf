/*
 * Each ViewVisitable's accept calls the overload that matches its own concrete type, and gives
 * back a K result built from a V argument supplied by the caller.
 */
package ru.pritazo.koshevoy.ui;

public interface ViewVisitor<K, V> {
    K accept(ActorView actorView, V data);
    K accept(UseCaseView useCaseView, V data);
    K accept(AssociationView associationView, V data);
    K accept(Diagram diagram, V data);
    K accept(SizeChangePoint sensRect, V data);
    K accept(EditRectangle editRect, V data);
    K accept(MultiplicityRectangle multRect, V data);
    K accept(AssociationEndRect endRect, V data);
}
