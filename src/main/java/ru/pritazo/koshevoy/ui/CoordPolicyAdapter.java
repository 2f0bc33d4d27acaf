package ru.pritazo.koshevoy.ui;

/**
 * Adapter of the interface {@link CoordPolicy} with ignoring setters.
 * 
 */
public abstract class CoordPolicyAdapter implements CoordPolicy {

	/**
	 * Setters are ignored, so an area whose position is derived can't be moved or resized by
	 * dragging unless a subclass overrides them.
	 */
	public void setLocation(int x, int y) {
		// ignore
	}
	
	public void setSize(int width, int height) {
		// ignore
	}

}
