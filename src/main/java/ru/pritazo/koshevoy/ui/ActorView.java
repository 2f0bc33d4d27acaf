package ru.pritazo.koshevoy.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.LinkedList;
import java.util.List;

import ru.pritazo.koshevoy.uml.Actor;
import ru.pritazo.koshevoy.uml.Element;

/**
 * Visual representation of the Use Case actor.
 */
public class ActorView extends ElementView {

	/**
	 * Width of the actor and picture size in 100% zoom.
	 */
	private static final int ACTOR_WIDTH = 50;
	/**
	 * Height of the actor and picture size in 100% zoom.
	 */
	private static final int ACTOR_HEIGHT = 100;
	/**
	 * Coordinate of the head center in 100% zoom.
	 */
	private static final int HEAD_CENTER_Y = 22;
	/**
	 * Radius of the head in 100% zoom.
	 */
	private static final int HEAD_RADIUS = 13;
	/**
	 * Body height in the 100% zoom.
	 */
	private static final int BODY_HEIGHT = 23;
	/**
	 * Length of the arms in 100% zoom.
	 */
	private static final int ARMS_LENGTH = 33;
	/**
	 * Jutting length of the leg in 100% zoom.
	 */
	private static final int LEG_WIDTH = 10;
	/**
	 * Height of the leg in 100% zoom.
	 */
	private static final int LEG_HEIGHT = 20;
	/**
	 * Height of the text field in 100% zoom.
	 */
	private static final int TEXT_FIELD_HEIGHT = 17;
	/**
	 * Height of the place for the text field in the 100% zoom.
	 */
	private static final int TEXT_FIELD_OFFSET = 17;
	/**
	 * Paint offset in 100% zoom.
	 */
	private static final int BORDER_OFFSET = 3;

	/**
	 * Actor which visual representation is contained in the view.
	 */
	private final Actor actor;
	/**
	 * Sensitive areas of the view.
	 */
	private final List<SensitiveArea> sensAreas;

	/**
	 * Constructs new ActorView representing the specified actor.
	 * 
	 * @param actor 
	 *            Actor which visual representation is created
	 */
	public ActorView(Actor actor) {
		this.actor = actor;
		// The view starts at its 100% size. paint and getLinkPoints scale every figure constant by
		// getWidth()/ACTOR_WIDTH and getHeight()/ACTOR_HEIGHT, so at this size they are drawn
		// unscaled.
		setSize(ACTOR_WIDTH, ACTOR_HEIGHT);

		// Sensitive areas
		sensAreas = new LinkedList<SensitiveArea>();

		// Corners
		sensAreas.add(SizeChangePointFactory.createTopLeftSizeChangePoint(this));
		// The order of insertion matters: paint reads the text field as index 8, after the four
		// corners and the four edges.
		sensAreas.add(SizeChangePointFactory
				.createTopRightSizeChangePoint(this));
		sensAreas.add(SizeChangePointFactory
				.createBottomLeftSizeChangePoint(this));
		sensAreas.add(SizeChangePointFactory
				.createBottomRightSizeChangePoint(this));

		// Edges
		sensAreas.add(SizeChangePointFactory.createTopEdgeSizeChangePoint(this));
		sensAreas.add(SizeChangePointFactory
				.createLeftEdgeSizeChangePoint(this));
		sensAreas.add(SizeChangePointFactory
				.createBottomEdgeSizeChangePoint(this));
		sensAreas.add(SizeChangePointFactory
				.createRightEdgeSizeChangePoint(this));

		// Text field
		sensAreas.add(new EditRectangle(this, new CoordPolicyAdapter() {

			// The text field starts inside the border and half a leg width in. For a view at x=0
			// that is 0+3+5=8.
			public int getX() {
				return ActorView.this.getX() + BORDER_OFFSET
						+ LEG_WIDTH / 2;
			}

			// The text field's top sits near the bottom of the view. At y=0 and height 100:
			// 100-17-8+1=76.
			public int getY() {
				return ActorView.this.getY() + ActorView.this.getHeight()
						- TEXT_FIELD_OFFSET - TEXT_FIELD_HEIGHT / 2 + 1;
			}

			public int getWidth() {
				// The width shrinks by both borders and a full leg width. At width 50: 50-6-10=34,
				// and it grows with the view.
				return ActorView.this.getWidth() - BORDER_OFFSET
						* 2 - LEG_WIDTH;
			}

			public int getHeight() {
				return TEXT_FIELD_HEIGHT;
			}
		}));
	}

	/**
	 * paints this ActorView to the specified graphic context. Subcomponents
	 * (EditRectangles) are also painted.
	 * 
	 * @param g
	 *            graphic context to paint to
	 */
	@Override
	public void paint(Graphics g) {
		if (isSelected()) {
			g.setColor(Color.GREEN);
			// The -1 keeps the selection rectangle inside the view, because drawRect covers
			// width+1 by height+1 pixels.
			g.drawRect(BORDER_OFFSET, BORDER_OFFSET, getWidth()
					- BORDER_OFFSET * 2 - 1, getHeight() - BORDER_OFFSET
					* 2 - 1);
		}
		g.setColor(Color.WHITE);
		// Multiplying before dividing keeps integer precision. At width 100 the head radius is
		// 13*100/50=26 and x=50-26=24. At height 100, y=9 and the head is 26 tall.
		g.fillOval(getWidth() / 2 - HEAD_RADIUS * getWidth() / ACTOR_WIDTH, 
				(HEAD_CENTER_Y - HEAD_RADIUS) * getHeight() / ACTOR_HEIGHT, 
				HEAD_RADIUS * 2 * getWidth() / ACTOR_WIDTH, 
				HEAD_RADIUS * 2 * getHeight() / ACTOR_HEIGHT);
		g.setColor(Color.BLACK);
		g.drawOval(getWidth() / 2 - HEAD_RADIUS * getWidth() / ACTOR_WIDTH, 
				(HEAD_CENTER_Y - HEAD_RADIUS) * getHeight() / ACTOR_HEIGHT, 
				HEAD_RADIUS * 2 * getWidth() / ACTOR_WIDTH, 
				HEAD_RADIUS * 2 * getHeight() / ACTOR_HEIGHT);
		// Body runs from the bottom of the head (35 at height 100) down to 58. The arms below are
		// at 7/16 of the height (43 at height 100), and getLinkPoints repeats the same formulas.
		g.drawLine(getWidth() / 2, (HEAD_CENTER_Y + HEAD_RADIUS) * getHeight() / ACTOR_HEIGHT,
				   getWidth() / 2, (HEAD_CENTER_Y + HEAD_RADIUS + BODY_HEIGHT) * getHeight() / ACTOR_HEIGHT);
		// arms are drawn at 7/16 of the height
		g.drawLine(getWidth() / 2 - ARMS_LENGTH / 2 * getWidth() / ACTOR_WIDTH, 
				7 * getHeight() / 16, 
				getWidth() / 2 + ARMS_LENGTH / 2 * getWidth() / ACTOR_WIDTH,
				7 * getHeight() / 16);
		// Legs start at the bottom of the body and end LEG_HEIGHT lower (78 at height 100),
		// spreading LEG_WIDTH to each side.
		g.drawLine(getWidth() / 2, (HEAD_CENTER_Y + HEAD_RADIUS + BODY_HEIGHT) * getHeight() / ACTOR_HEIGHT,
				   getWidth() / 2 - LEG_WIDTH * getWidth() / ACTOR_WIDTH,
				   (HEAD_CENTER_Y + HEAD_RADIUS + BODY_HEIGHT + LEG_HEIGHT) * getHeight() / ACTOR_HEIGHT);
		g.drawLine(getWidth() / 2, (HEAD_CENTER_Y + HEAD_RADIUS + BODY_HEIGHT) * getHeight() / ACTOR_HEIGHT,
				   getWidth() / 2 + LEG_WIDTH * getWidth() / ACTOR_WIDTH,
				   (HEAD_CENTER_Y + HEAD_RADIUS + BODY_HEIGHT + LEG_HEIGHT) * getHeight() / ACTOR_HEIGHT);
		// An actor without a name paints an empty label instead of passing null to the drawing
		// code.
		String name = actor.getName() == null ? "" : actor.getName();
		SensitiveArea area = sensAreas.get(8);
		// The text field's coordinates include the view's position, but g paints in view-local
		// coordinates, so the view origin is subtracted.
		GraphicsUtils.drawStringAtPoint(g, name, new Rectangle(area.getX() - getX(), area.getY() - getY(), area.getWidth(), area.getHeight()));
		super.paint(g);
	}

	@Override
	public Element getElement() {
		return actor;
	}

	public <K, V> K accept(ViewVisitor<K, V> v, V data) {
		return v.accept(this, data);
	}

	/**
	 * See super.
	 * Link points of the actor - top of the head, the tips of the arms (left and right).
	 */
	@Override
	public Point[] getLinkPoints() {
		// These must match the head top and arm tips drawn in paint. At (0,0), 50x100 they are
		// (25,9), (9,43) and (41,43). ARMS_LENGTH/2 truncates to 16 before scaling.
		return new Point[]{
				new Point(getWidth() / 2 + getX(),
						  (HEAD_CENTER_Y - HEAD_RADIUS) * getHeight() / ACTOR_HEIGHT + getY()),
				new Point(getWidth() / 2 - ARMS_LENGTH / 2 * getWidth() / ACTOR_WIDTH + getX(),
						  7 * getHeight() / 16 + getY()),
				new Point(getWidth() / 2 + ARMS_LENGTH / 2 * getWidth() / ACTOR_WIDTH + getX(),
						  7 * getHeight() / 16 + getY())
		};
	}

	@Override
	public List<SensitiveArea> getSensitiveAreas() {
		return this.sensAreas;
	}

	@Override
	public Dimension getMinimumSize() {
		// The minimum size equals the 100% size, so the figure's proportions are never scaled
		// below it.
		return new Dimension(ACTOR_WIDTH, ACTOR_HEIGHT);
	}

}
