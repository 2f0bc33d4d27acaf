package ru.pritazo.koshevoy.ui;

/**
 * Factory of the policies for sensitive areas {@link CoordPolicy}. See interface documentation for details.
 * 
 */
public class CoordPolicyFactory {

	/**
	 * Sensitive areas diameter
	 */
	public static final int SENSITIVE_AREA_DIAMETER = 7;

	/**
	 * Every handle built here is 7x7 whatever the element's size.
	 */
	private static abstract class FixedSizeCoordPolicy extends
			CoordPolicyAdapter {
		public int getWidth() {
			return SENSITIVE_AREA_DIAMETER;
		}

		public int getHeight() {
			return SENSITIVE_AREA_DIAMETER;
		}
	}

	/**
	 * Returns the policy for the top left corner coordinate change point of the
	 * element.
	 * 
	 * @param element
	 *            Element for which the change point is created
	 * @return Policy for the top left corner
	 */
	public static CoordPolicy getTopLeftCornerPolicy(final ElementView element) {
		return new FixedSizeCoordPolicy() {

			public int getX() {
				return element.getX();
			}

			public int getY() {
				return element.getY();
			}

			@Override
			public void setLocation(int x, int y) {
				// Moving the top-left handle sets both the left and top edges.
				element.setX(x);
				element.setY(y);
			}
		};
	}

	/**
	 * Returns the policy for the top right corner coordinate change point of
	 * the element.
	 * 
	 * @param element
	 *            Element for which the change point is created
	 * @return Policy for the top right corner
	 */
	public static CoordPolicy getTopRightCornerPolicy(final ElementView element) {
		return new FixedSizeCoordPolicy() {

			public int getX() {
				// The handle is kept inside the right edge. For x=100 and width 50 it sits at 143.
				// setLocation adds the width back, so dropping it at 150 puts the right edge at
				// 157.
				return element.getX() + element.getWidth() - getWidth();
			}

			public int getY() {
				return element.getY();
			}

			@Override
			public void setLocation(int x, int y) {
				element.setXend(x + getWidth());
				element.setY(y);
			}
		};
	}

	/**
	 * Returns the policy for the bottom left corner coordinate change point of
	 * the element.
	 * 
	 * @param element
	 *            Element for which the change point is created
	 * @return Policy for the bottom left corner
	 */
	public static CoordPolicy getBottomLeftCornerPolicy(
			final ElementView element) {
		return new FixedSizeCoordPolicy() {

			public int getX() {
				return element.getX();
			}

			public int getY() {
				return element.getY() + element.getHeight() - getHeight();
			}

			@Override
			public void setLocation(int x, int y) {
				// Only the left and bottom edges move. The bottom becomes y plus the handle
				// height, the inverse of getY.
				element.setX(x);
				element.setYend(y + getHeight());
			}
		};
	}

	/**
	 * Returns the policy for the bottom right corner coordinate change point of
	 * the element.
	 * 
	 * @param element
	 *            Element for which the change point is created
	 * @return Policy for the bottom right corner
	 */
	public static CoordPolicy getBottomRightCornerPolicy(
			final ElementView element) {
		return new FixedSizeCoordPolicy() {

			public int getX() {
				return element.getX() + element.getWidth() - getWidth();
			}

			public int getY() {
				return element.getY() + element.getHeight() - getHeight();
			}

			@Override
			public void setLocation(int x, int y) {
				element.setXend(x + getWidth());
				element.setYend(y + getHeight());
			}
		};
	}

	/**
	 * Returns the policy for the top edge coordinate change point of the
	 * element.
	 * 
	 * @param element
	 *            Element for which the change point is created
	 * @return Policy for the top edge
	 */
	public static CoordPolicy getTopEdgePolicy(final ElementView element) {
		return new FixedSizeCoordPolicy() {

			public int getX() {
				// Centered on the top edge: x=100 and width 50 give 100+25-3=122.
				return element.getX() + element.getWidth() / 2 - getWidth() / 2;
			}

			public int getY() {
				return element.getY();
			}

			@Override
			public void setLocation(int x, int y) {
				// Only the top edge moves; the dragged x is ignored.
				element.setY(y);
			}
		};
	}

	/**
	 * Returns the policy for the bottom edge coordinate change point of the
	 * element.
	 * 
	 * @param element
	 *            Element for which the change point is created
	 * @return Policy for the bottom edge
	 */
	public static CoordPolicy getBottomEdgePolicy(final ElementView element) {
		return new FixedSizeCoordPolicy() {

			public int getX() {
				return element.getX() + element.getWidth() / 2 - getWidth() / 2;
			}

			public int getY() {
				return element.getY() + element.getHeight() - getHeight();
			}

			@Override
			public void setLocation(int x, int y) {
				element.setYend(y + getHeight());
			}
		};
	}

	/**
	 * Returns the policy for the left edge coordinate change point of the
	 * element.
	 * 
	 * @param element
	 *            Element for which the change point is created
	 * @return Policy for the left edge
	 */
	public static CoordPolicy getLeftEdgePolicy(final ElementView element) {
		return new FixedSizeCoordPolicy() {

			public int getX() {
				return element.getX();
			}

			public int getY() {
				return element.getY() + element.getHeight() / 2 - getHeight() / 2;
			}

			@Override
			public void setLocation(int x, int y) {
				// Only the left edge moves; the dragged y is ignored.
				element.setX(x);
			}
		};
	}

	/**
	 * Returns the policy for the right edge coordinate change point of the
	 * element.
	 * 
	 * @param element
	 *            Element for which the change point is created
	 * @return Policy for the right edge
	 */
	public static CoordPolicy getRightEdgePolicy(final ElementView element) {
		return new FixedSizeCoordPolicy() {

			public int getX() {
				return element.getX() + element.getWidth() - getWidth();
			}

			public int getY() {
				return element.getY() + element.getHeight() / 2 - getHeight() / 2;
			}

			@Override
			public void setLocation(int x, int y) {
				element.setXend(x + getWidth());
			}
		};
	}

}
