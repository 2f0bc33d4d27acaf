/*
 * Marker for elements that relate others; adds nothing beyond Element.
 */
package ru.pritazo.koshevoy.uml;

public interface Relationship extends Element {

}
