/*
 * Holds a lower..upper range of Natural bounds, where the upper bound may be infinity. The
 * constructor requires lower <= upper and a finite lower bound. valueOf parses the same text that
 * toString prints. equals and hashCode compare both bounds by value. No method changes the bounds
 * after construction.
 */
package ru.pritazo.koshevoy.uml;

import java.util.Scanner;

public class MultiplicityElement implements ModelVisitable {

	private Natural lower;
	private Natural upper;

	public MultiplicityElement(Natural lower, Natural upper) {
		// Rejects ranges like 2..0. It also rejects *..* because INFINITY is excluded as a lower
		// bound, even though compareTo treats the two bounds as equal.
		if (lower.compareTo(upper) > 0 || lower == Natural.INFINITY) {
			throw new IllegalArgumentException();
		}

		this.lower = lower;
		this.upper = upper;
	}

	public Natural getLower() {
		return this.lower;
	}

	public Natural getUpper() {
		return this.upper;
	}

	@Override
	public String toString() {
		return getLower() + ".." + getUpper();
	}

	public static MultiplicityElement valueOf(String s) {
		Scanner scanner = new Scanner(s);
		// Splitting on a literal ".." turns "1..*" into the tokens "1" and "*".
		scanner.useDelimiter("\\.\\.");
		if (!scanner.hasNextInt()) {
			throw new IllegalArgumentException("Bad formatted string to be multiplicity range");
		}

		// A negative number here reaches Natural's constructor, which throws
		// IllegalArgumentException.
		Natural lower = new Natural(scanner.nextInt());
		Natural upper;
		if (scanner.hasNextInt()) {
			upper = new Natural(scanner.nextInt());
		} else if (scanner.hasNext() && "*".equals(scanner.next())) {
			upper = Natural.INFINITY;
		} else {
			throw new IllegalArgumentException("Bad formatted string to be multiplicity range");
		}

		return new MultiplicityElement(lower, upper);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof MultiplicityElement
				&& ((MultiplicityElement) obj).lower.equals(this.lower)
				&& ((MultiplicityElement) obj).upper.equals(this.upper)) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Natural hashes to its stored value, so 0..1 gives 31*0+1 = 1 and 0..* gives 31*0+(-1) =
		// -1.
		return 31 * this.lower.hashCode() + this.upper.hashCode();
	}

	@Override
	public <K, V> K accept(ModelVisitor<K, V> v, V data) {
		return v.accept(this, data);
	}
}
