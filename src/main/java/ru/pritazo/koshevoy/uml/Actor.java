/*
 * A classifier that sends visitors to their Actor overload and prints as its bare name.
 */
package ru.pritazo.koshevoy.uml;

public class Actor extends Classifier implements ModelVisitable {

	@Override
	public <K, V> K accept(ModelVisitor<K, V> v, V data) {
		return v.accept(this, data);
	}

	@Override
	public String toString() {
		return getName();
	}
}
