package ru.pritazo.koshevoy.ui;

/**
 * Interface allows the implementers to use different visitors to Visitor pattern
 *
 */
public interface Visitorable {

    <K, V> K accept(Visitor<K, V> v, V data);
}
