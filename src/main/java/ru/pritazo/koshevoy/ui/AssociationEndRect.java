package ru.pritazo.koshevoy.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;

import ru.pritazo.koshevoy.uml.AssociationEnd;

/**
 * Sensitive area indicating one of the ends on the association. 
 * 
 */
public class AssociationEndRect extends SensitiveArea {
	/**
	 * View at the end of the association. Can be null if no view attached.
	 */
	private ElementView end;
	/**
	 * Association end which this area represents.
	 */
	private AssociationEnd assocEnd;
	/**
	 * Element view listener for the view attached as the end. 
	 * The end is removed as the view has been removed and the area is reported as moved when the view has been moved or resized. 
	 */
	private final ElementListener endsUpdated = new ElementListener() {

		// A resize of the attached view is reported the same way as a move, because either can
		// shift the link points.
		public void elementMoved(ElementEvent e) {
			fireElementMoved();
		}

		public void elementResized(ElementEvent e) {
			fireElementMoved();
		}

		public void elementRemoved(ElementEvent e) {
			// The field is cleared first, so setEnd skips removeElementListener on the view being
			// removed. setEnd still detaches the model end.
			AssociationEndRect.this.end = null;
			setEnd(null);
		}

		public void elementPropertyChanged(ElementEvent e) {}
	};

	/**
	 * Constructs new sensitive area for the specified element and with the specified coordinate policy. Initial view
	 * which this area is attached to specified in "end".
	 * 
	 * @param element 
	 *            Element which this sensitive area attached to
	 * @param assocEnd
	 *            Association end which this area represents
	 * @param policy
	 *            Coordinate policy for this area
	 * @param end
	 *            Element view attached to the end. Can be null if no element attached
	 */
	public AssociationEndRect(AssociationView element, AssociationEnd assocEnd, CoordPolicy policy, ElementView end) {
		super(element, policy);
		this.end = end;
		this.assocEnd = assocEnd;
		// The constructor doesn't go through setEnd: the model end's element is left as is and no
		// move is reported.
		if (end != null) {
			end.addElementListener(endsUpdated);
		}
	}

	/**
	 * Returns the end view which this area is attached to. Returns null if the area is in free, not attached state.
	 * 
	 * @return The end view which this area is attached to
	 */
	public ElementView getEnd() {
		return end;
	}

	/**
	 * Sets the end view to which the end of the association should be attached. If end is null then end is considered
	 * as free (not attached).
	 * 
	 * @param end
	 *            The end view which this area is attached to (or null)
	 */
	public void setEnd(ElementView end) {
		if (this.end != null) {
			this.end.removeElementListener(endsUpdated);
		}
		this.end = end;
		// The model end always follows the view. A null view leaves the association end with a
		// null element.
		assocEnd.setElement(end == null ? null : end.getElement());
		if (end != null) {
			end.addElementListener(endsUpdated);
			// A move is reported right after attaching, so listeners reposition this end against
			// the new view at once.
			endsUpdated.elementMoved(new ElementEvent(this));
		}
	}

	/**
	 * See super.
	 */
	@Override
	public void paint(Graphics g) {
		g.setColor(Color.WHITE);
		// The fill stops one pixel short; the border below is drawn over it exactly within the
		// area.
		g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
		g.setColor(Color.BLACK);
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
	}

	@Override
	public Cursor getCursor() {
		return Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
	}

	public <K, V> K accept(ViewVisitor<K, V> v, V data) {
		return v.accept(this, data);
	}
}
