/*
 * Lets a visitor dispatch on the concrete type, passing caller data through and returning the
 * visitor's result.
 */
package ru.pritazo.koshevoy.uml;

public interface ModelVisitable {

	public <K, V> K accept(ModelVisitor<K, V> v, V data);
}
