package ru.pritazo.koshevoy.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.LinkedList;
import java.util.List;

import ru.pritazo.koshevoy.uml.Association;
import ru.pritazo.koshevoy.uml.Element;

/**
 * Visual representation of association. Consist of the line with two multiplicity strings 
 * near each end and two sensitive areas at the ends.
 * <p>
 * Model of this view is an association.
 * 
 */
public class AssociationView extends ElementView {
	/**
	 * Maximum distance from the line at which a point is considered to be on the association
	 */
	private static final int DISTANCE_TO_LINE = 4;
	/**
	 * Amount of additional pixels in bounds - for showing the bound rectangle outside the association
	 */
	private static final int ADDITIONAL_SIZE = 30;
	/**
	 * Distance of the multiplicity strings from the association ends and line
	 */
	private static final int MULTIPLICITY_OFFSET = 20;
	/**
	 * Sensitive area diameter
	 */
	private static final int SENSITIVE_AREA_DIAMETER = 7;
	/**
	 * Multiplicity string width
	 */
	private static final int MULTIPLICITY_WIDTH = 50;
	/**
	 * Multiplicity string height
	 */
	private static final int MULTIPLICITY_HEIGHT = 17;

	/**
	 * Association which visual representation is contained in this view
	 */
	private Association association;

	/**
	 * Areas indicating the association ends - can be moved to attach to components
	 */
	private final List<AssociationEndRect> endAreas;
	/**
	 * Multiplicity areas. Can be modified.
	 */
	private final List<MultiplicityRectangle> multAreas;

	/**
	 * Constructs new AssociationView for the specified association and attaches it to the specified views.
	 * 
	 * @param association Association which visual representation is created
	 * @param sourceView The view from which the association goes out
	 * @param targetView The view to which the association goes
	 */
	public AssociationView(Association association, ElementView sourceView,
			ElementView targetView) {
		this.association = association;
		endAreas = new LinkedList<AssociationEndRect>();
		multAreas = new LinkedList<MultiplicityRectangle>();

		// End areas keep their own top-left position; nothing is derived from an element. Index 0
		// is always the source and index 1 the target throughout this class.
		endAreas.add(new AssociationEndRect(this, association.getSource(), new CoordPolicyAdapter() {
			private int x;
			private int y;

			public int getX() {
				return x;
			}

			public int getY() {
				return y;
			}

			@Override
			public int getHeight() {
				return SENSITIVE_AREA_DIAMETER;
			}

			@Override
			public int getWidth() {
				return SENSITIVE_AREA_DIAMETER;
			}

			@Override
			public void setLocation(int x, int y) {
				this.x = x;
				this.y = y;
				// The view's size follows the ends, so it is recomputed on every end move.
				updateBounds();
			}

		}, sourceView));
		endAreas.add(new AssociationEndRect(this, association.getTarget(), new CoordPolicyAdapter() {
			private int x;
			private int y;

			public int getX() {
				return x;
			}

			public int getY() {
				return y;
			}

			@Override
			public int getHeight() {
				return SENSITIVE_AREA_DIAMETER;
			}

			@Override
			public int getWidth() {
				return SENSITIVE_AREA_DIAMETER;
			}

			@Override
			public void setLocation(int x, int y) {
				this.x = x;
				this.y = y;
				updateBounds();
			}

		}, targetView));

		multAreas.add(new MultiplicityRectangle(this, new CoordPolicyAdapter() {

			public int getX() {
				// The hit area is 50 wide and shifted right by 10, so it lines up with the 30-wide
				// text box drawn in paint. For a center (100,50) both start at x=85, y=42.
				return getMultiplicityCenters()[0].x
						- MULTIPLICITY_WIDTH / 2 + MULTIPLICITY_OFFSET / 2;
			}

			public int getY() {
				return getMultiplicityCenters()[0].y
						- MULTIPLICITY_HEIGHT / 2;
			}

			public int getWidth() {
				return MULTIPLICITY_WIDTH;
			}

			public int getHeight() {
				return MULTIPLICITY_HEIGHT;
			}

		}, association.getSource()));

		multAreas.add(new MultiplicityRectangle(this, new CoordPolicyAdapter() {

					public int getX() {
						return getMultiplicityCenters()[1].x
								- MULTIPLICITY_WIDTH / 2 + MULTIPLICITY_OFFSET / 2;
					}

					public int getY() {
						return getMultiplicityCenters()[1].y
								- MULTIPLICITY_HEIGHT / 2;
					}

					public int getWidth() {
						return MULTIPLICITY_WIDTH;
					}

					public int getHeight() {
						return MULTIPLICITY_HEIGHT;
					}

				}, association.getTarget()));

		// End areas report moves when their attached views move or resize. Each report re-snaps
		// both ends to the nearest link points.
		ElementListener endsUpdated = new ElementListener() {

			public void elementMoved(ElementEvent e) {
				resetBounds();
			}

			public void elementResized(ElementEvent e) {
				resetBounds();
			}

			public void elementRemoved(ElementEvent e) {
			}

			public void elementPropertyChanged(ElementEvent e) {}
		};
		endAreas.get(0).addElementListener(endsUpdated);
		endAreas.get(1).addElementListener(endsUpdated);

		// Places both ends once, whether they start attached or free.
		resetBounds();
	}

	/**
	 * Paints the view to the specified graphic context. The will be painted:
	 * the line, multiplicity strings and areas will paint themselves.
	 */
	@Override
	public void paint(Graphics g) {
		Point[] ends = getEnds();
		g.setColor(isSelected() ? Color.GREEN : Color.BLACK);
		g.drawLine(ends[0].x, ends[0].y, ends[1].x, ends[1].y);

		Point[] multCoords = getMultiplicityCenters();
		g.setColor(Color.BLACK);
		GraphicsUtils.drawStringAtPoint(g, association.getSource()
				.getMultiplicity().toString(), new Rectangle(multCoords[0].x
				- MULTIPLICITY_WIDTH / 2 + MULTIPLICITY_OFFSET / 2,
				multCoords[0].y - MULTIPLICITY_HEIGHT / 2,
				MULTIPLICITY_WIDTH - MULTIPLICITY_OFFSET, MULTIPLICITY_HEIGHT));
		GraphicsUtils.drawStringAtPoint(g, association.getTarget()
				.getMultiplicity().toString(), new Rectangle(multCoords[1].x
				- MULTIPLICITY_WIDTH / 2 + MULTIPLICITY_OFFSET / 2,
				multCoords[1].y - MULTIPLICITY_HEIGHT / 2,
				MULTIPLICITY_WIDTH - MULTIPLICITY_OFFSET, MULTIPLICITY_HEIGHT));

		super.paint(g);
	}

	@Override
	public boolean contains(int x, int y) {
		// Cheap bounds check first. The detailed test below only runs for points inside the view.
		if (!super.contains(x, y)) {
			return false;
		}
		for (SensitiveArea a : getSensitiveAreas()) {
			// Sensitive areas are hit-tested in their own local coordinates.
			if (a.contains(x - a.getX(), y - a.getY())) {
				return true;
			}
		}

		Point[] ends = getEnds();
		// The distance below is measured to the infinite line. This box, the segment's bounds
		// widened by 10 pixels, keeps points beyond the ends from matching.
		if ((x >= Math.min(ends[0].x, ends[1].x) - (DISTANCE_TO_LINE + 6))
				&& (x < Math.max(ends[0].x, ends[1].x) + (DISTANCE_TO_LINE + 6))
				&& (y >= Math.min(ends[0].y, ends[1].y) - (DISTANCE_TO_LINE + 6))
				&& (y < Math.max(ends[0].y, ends[1].y) + (DISTANCE_TO_LINE + 6))) {
			double l = ends[0].distance(ends[1]);
			// The cross product divided by the squared length, times the length, is the
			// perpendicular distance. For ends (0,0),(10,0) and point (5,3): -30/100*10 gives 3,
			// which is less than 4, so it is a hit. If both ends coincide this yields NaN and the
			// test fails.
			double s = ((ends[0].y - y) * (ends[1].x - ends[0].x) - (ends[0].x - x)
					* (ends[1].y - ends[0].y))
					/ (l * l);
			double dist = Math.abs(s * l);
			if (dist < DISTANCE_TO_LINE) {
				return true;
			}
		}

		return false;
	}

	@Override
	public Element getElement() {
		return association;
	}

	/**
	 * Overriding the method for the association - it returns one point which is the middle of the association.
	 */
	@Override
	public Point[] getLinkPoints() {
		Point[] ends = getEnds();
		// Midpoint with integer division: ends (0,0) and (5,5) give (2,2).
		return new Point[] { new Point((ends[0].x + ends[1].x) / 2,
				(ends[0].y + ends[1].y) / 2) };
	}

	@Override
	public List<SensitiveArea> getSensitiveAreas() {
		// A new list is built on each call. End areas come first, then multiplicity areas.
		LinkedList<SensitiveArea> result = new LinkedList<SensitiveArea>();
		result.addAll(endAreas);
		result.addAll(multAreas);
		return result;
	}

	@Override
	public Rectangle getBoundRectangle() {
		Point[] ends = getEnds();
		// Covers only the segment between the end centers. The +1 makes both end pixels inclusive.
		return new Rectangle(Math.min(ends[0].x, ends[1].x), Math.min(
				ends[0].y, ends[1].y), Math.abs(ends[0].x - ends[1].x) + 1,
				Math.abs(ends[0].y - ends[1].y) + 1);
	}

	/**
	 * Returns the location of the source end of the association.
	 * 
	 * @return Location of the source end of the association
	 */
	public Point getSourceLocation() {
		return getEnds()[0];
	}

	/**
	 * Returns the location of the target end of the association.
	 * 
	 * @return Location of the target end of the association
	 */
	public Point getTargetLocation() {
		return getEnds()[1];
	}

	/**
	 * Sets the location of the source end of the association.
	 * 
	 * @param p Location to set
	 */
	public void setSourceLocation(Point p) {
		// The area's top-left corner is moved so that its center, the end point, lands on p.
		endAreas.get(0).setLocation(p.x - endAreas.get(0).getWidth() / 2, p.y - endAreas.get(0).getHeight() / 2);
	}

	/**
	 * Sets the location of the target end of the association.
	 * 
	 * @param p Location to set
	 */
	public void setTargetLocation(Point p) {
		endAreas.get(1).setLocation(p.x - endAreas.get(1).getWidth() / 2, p.y - endAreas.get(1).getHeight() / 2);
	}

	public <K, V> K accept(ViewVisitor<K, V> v, V data) {
		return v.accept(this, data);
	}

	/**
	 * Returns the view that is attached to the source end.
	 * See {@link AssociationEndRect#getEnd()}.
	 * 
	 * @return The view which is attached to the source end
	 */
	public ElementView getSourceView() {
		return endAreas.get(0).getEnd();
	}

	/**
	 * Returns the view that is attached to the target end.
	 * See {@link AssociationEndRect#getEnd()}.
	 * 
	 * @return The view which is attached to the target end
	 */
	public ElementView getTargetView() {
		return endAreas.get(1).getEnd();
	}

	/**
	 * Returns the coordinates of the both ends of the association. 
	 * Consider the sensitive areas as the ends and returns their center coordinates.
	 * 
	 * @return [0] - source end point, [1] - target end point
	 */
	private Point[] getEnds() {
		// coordinates of the ends are the coordinates of the sens areas
		return new Point[] {
				new Point(endAreas.get(0).getX()
						+ endAreas.get(0).getWidth() / 2, endAreas.get(0)
						.getY()
						+ endAreas.get(0).getHeight() / 2),
				new Point(endAreas.get(1).getX()
						+ endAreas.get(1).getWidth() / 2, endAreas.get(1)
						.getY()
						+ endAreas.get(1).getHeight() / 2) };
	}

	/**
	 * Returns the center coordinates of the multiplicity strings.
	 * 
	 * @return [0] - point of the source multiplicity, [1] - point of the target multiplicity
	 */
	private Point[] getMultiplicityCenters() {
		// Each center is 20 pixels in from its end along the line, and 20 pixels to the side of
		// it. For ends (0,0) and (100,0), the source center's x is 0-(-100)*20/100=20.
		Point[] ends = getEnds();
		Point[] result = new Point[2];
		double length = ends[0].distance(ends[1]);
		for (int i = 0; i < 2; i++) {
			result[i] = GraphicsUtils.rotatePoint(new Point(ends[i].x
					- ends[1 - i].x, ends[i].y - ends[1 - i].y), Math.PI / 2);
			// The compound assignment truncates the scaled perpendicular to int.
			result[i].x *= MULTIPLICITY_OFFSET / length;
			result[i].y *= MULTIPLICITY_OFFSET / length;

			result[i].x += ends[i].x
					- (ends[i].x - ends[1 - i].x) * MULTIPLICITY_OFFSET
					/ length;
			result[i].y += ends[i].y
					- (ends[i].y - ends[1 - i].y) * MULTIPLICITY_OFFSET
					/ length;
		}
		return result;
	}

	/**
	 * Resets the bounds of the view and the ends. Called when moved or resized.
	 */
	private void resetBounds() {
		// The view always stays at the origin. Its size reaches past the farther end instead (see
		// updateBounds), so end coordinates work as absolute positions.
		setLocation(0, 0);

		AssociationEndRect source = endAreas.get(0);
		AssociationEndRect target = endAreas.get(1);
		Point[] ends;
		// A free end keeps its current top-left position. An attached end snaps to the link point
		// of its view nearest to the other end.
		if (source.getEnd() == null) {
			if (target.getEnd() == null) {
				ends = new Point[] {
						new Point(source.getX(), source.getY()),
						new Point(target.getX(), target.getY()) };
			} else {
				ends = GraphicsUtils
						.getNearestPoints(new Point[] { new Point(source.getX(),
								source.getY()) }, target.getEnd().getLinkPoints());
				// Link points are centers, while setLocation takes the top-left, so half the area
				// size is subtracted.
				ends[1].setLocation(ends[1].x - target.getWidth() / 2, ends[1].y
						- target.getHeight() / 2);
			}
		} else {
			if (target.getEnd() == null) {
				ends = GraphicsUtils.getNearestPoints(source.getEnd()
						.getLinkPoints(),
						new Point[] { new Point(target.getX(), target
								.getY()) });
				ends[0].setLocation(ends[0].x - source.getWidth() / 2, ends[0].y
						- source.getHeight() / 2);
			} else {
				ends = GraphicsUtils.getNearestPoints(source.getEnd()
						.getLinkPoints(), target.getEnd().getLinkPoints());
				ends[0].setLocation(ends[0].x - source.getWidth() / 2, ends[0].y
						- source.getHeight() / 2);
				ends[1].setLocation(ends[1].x - target.getWidth() / 2, ends[1].y
						- target.getHeight() / 2);
			}
		}

		source.setLocation(ends[0].x, ends[0].y);
		target.setLocation(ends[1].x, ends[1].y);
		updateBounds();
	}

	/**
	 * Tunes the size of the view including the ends.
	 */
	private void updateBounds() {
		Point[] ends = getEnds();
		// Size is measured from the origin. Ends centered at (40,10) and (100,60) give 130x90.
		setSize(Math.max(ends[0].x, ends[1].x) + ADDITIONAL_SIZE,
				Math.max(ends[0].y, ends[1].y)
						+ ADDITIONAL_SIZE);
	}

}
