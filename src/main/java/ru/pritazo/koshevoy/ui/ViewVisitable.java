package ru.pritazo.koshevoy.ui;

/**
 * Interface allows the implementers to use different visitors to Visitor pattern
 *
 */
public interface ViewVisitable {
    /**
     * Accepts the visitors
     */
    <K, V> K accept(ViewVisitor<K, V> viewVisitor, V data);
}
