/*
 * One end of an association: the element it points at, a multiplicity, and a visitor hook. The
 * element is null until setElement is called.
 */
package ru.pritazo.koshevoy.uml;

public class AssociationEnd implements ModelVisitable {
	
	private Element element;

	/**
	 * Defaults to 0..*, so an end that is never configured accepts any count.
	 */
	private MultiplicityElement multiplicity = new MultiplicityElement(new Natural(0), Natural.INFINITY);

	public Element getElement() {
		return this.element;
	}

	public void setElement(Element element) {
		this.element = element;
	}

	public MultiplicityElement getMultiplicity() {
		return this.multiplicity;
	}

	public void setMultiplicity(MultiplicityElement multiplicity) {
		this.multiplicity = multiplicity;
	}

	@Override
	public <K, V> K accept(ModelVisitor<K, V> v, V data) {
		return v.accept(this, data);
	}
}
