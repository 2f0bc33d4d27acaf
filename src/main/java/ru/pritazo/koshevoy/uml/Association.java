/*
 * A classifier that also acts as a relationship. It creates its two ends along with itself, so
 * getSource and getTarget never return null. Each end's element starts unset.
 */
package ru.pritazo.koshevoy.uml;

public class Association extends Classifier implements Relationship, ModelVisitable {
	
	private final AssociationEnd source = new AssociationEnd();	
	private final AssociationEnd target = new AssociationEnd();	
	
	public AssociationEnd getSource() {
		return this.source;
	}

	public AssociationEnd getTarget() {
		return this.target;
	}

	@Override
	public <K, V> K accept(ModelVisitor<K, V> v, V data) {
		return v.accept(this, data);
	}

	@Override
	public String toString() {
		return getName();
	}
}
