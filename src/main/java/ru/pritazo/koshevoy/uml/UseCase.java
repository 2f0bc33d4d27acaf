/*
 * A classifier that sends visitors to their UseCase overload and prints as its bare name.
 */
package ru.pritazo.koshevoy.uml;

public class UseCase extends Classifier implements ModelVisitable {

	@Override
	public <K, V> K accept(ModelVisitor<K, V> v, V data) {
		return v.accept(this, data);
	}

	@Override
	public String toString() {
		return getName();
	}
}
