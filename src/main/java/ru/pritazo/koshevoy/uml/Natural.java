/*
 * Represents a non-negative int plus one extra value, INFINITY. INFINITY is stored as the sentinel
 * -1, which the public constructor can never produce. Every conversion and comparison checks for
 * the sentinel first. Infinity becomes the largest or infinite value of each numeric type, sorts
 * above all finite numbers, and prints as *.
 */
package ru.pritazo.koshevoy.uml;

public class Natural extends Number implements Comparable<Natural> {

	public static final Natural INFINITY = new Natural();

	private final int value;

	/**
	 * Private, so -1 appears only in INFINITY.
	 */
	private Natural() {
		this.value = -1;
	}

	public Natural(int value) {
		// Zero is allowed, so 0 is a valid lower bound.
		if (value < 0) {
			throw new IllegalArgumentException("Natural couldn't be less than zero");
		}
		this.value = value;
	}

	@Override
	public double doubleValue() {
		return this.value == -1 ? Double.POSITIVE_INFINITY : this.value;
	}

	@Override
	public float floatValue() {
		return this.value == -1 ? Float.POSITIVE_INFINITY : this.value;
	}

	@Override
	public int intValue() {
		// Infinity is capped at Integer.MAX_VALUE, so a finite Natural(Integer.MAX_VALUE) converts
		// to the same int.
		return this.value == -1 ? Integer.MAX_VALUE : this.value;
	}

	@Override
	public long longValue() {
		return this.value == -1 ? Long.MAX_VALUE : this.value;
	}

	public int compareTo(Natural o) {
		if (this.value == -1) {
			if (o.value == -1) {
				return 0;
			} else {
				return 1;
			}
		} else {
			if (o.value == -1) {
				return -1;
			} else {
				// Finite case: 3 vs 5 gives -1, and 5 vs 5 gives 0.
				return this.value < o.value ? -1 : this.value == o.value ? 0 : 1;
			}
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Natural && this.value == ((Natural) obj).value) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Consistent with equals, since equal values give equal hashes; INFINITY hashes to -1.
		return this.value;
	}

	@Override
	public String toString() {
		return this.value == -1 ? "*" : Integer.toString(this.value);
	}
}
