/*
 * Lets the user draw an association between two diagram elements by dragging. A press on an actor
 * or use case stores it in firstElement and clears the selection. Drags move a rubber-band line
 * that paintAfter draws. A release on a different actor or use case builds an Association with
 * 0..* ends, wraps it in an AssociationView and runs an AddElementCommand through the command
 * stack. A non-null firstElement is the shared state that marks a drag in progress, and a release
 * on the diagram or an association clears it without adding anything.
 */
package ru.pritazo.koshevoy.tools;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import ru.pritazo.koshevoy.commands.AddElementCommand;
import ru.pritazo.koshevoy.commands.CommandStack;
import ru.pritazo.koshevoy.ui.ActorView;
import ru.pritazo.koshevoy.ui.AssociationView;
import ru.pritazo.koshevoy.ui.Diagram;
import ru.pritazo.koshevoy.ui.ElementView;
import ru.pritazo.koshevoy.ui.GraphicsUtils;
import ru.pritazo.koshevoy.ui.UseCaseView;
import ru.pritazo.koshevoy.ui.ViewVisitable;
import ru.pritazo.koshevoy.ui.ViewVisitor;
import ru.pritazo.koshevoy.ui.ViewVisitorAdapter;
import ru.pritazo.koshevoy.uml.Association;
import ru.pritazo.koshevoy.uml.MultiplicityElement;
import ru.pritazo.koshevoy.uml.Natural;

/**
 * Implementation of tool for adding new associations into diagram.
 * 
 * @see DiagramToolAdapter
 */
public class AddAssociationTool extends DiagramToolAdapter {

	/**
	 * Start of the rubber-band line, moved to one of firstElement's link points as the mouse
	 * moves.
	 */
	private Point firstEnd;
	/**
	 * End of the rubber-band line, always the latest drag position.
	 */
	private Point lastEnd;
	/**
	 * Element the drag started from; non-null exactly while a drag is in progress, as isDragging
	 * checks.
	 */
	private ElementView firstElement;
	
	{
		// Points are created once and later changed with setLocation, so paintAfter and the
		// visitors never meet a null point.
		this.firstEnd = new Point();
		this.lastEnd = new Point();
	}

	/**
	 * Default constructor. Delegates to super constructor.
	 * 
	 * @param diagram -
	 *          diagram to use with this tool.
	 * @param commandStack -
	 *          command stack to use with this tool.
	 */
	AddAssociationTool(Diagram diagram, CommandStack commandStack) {
		super(diagram, commandStack);
	}

	/**
	 * {@inheritDoc}
	 */
	public void mouseDragged(ViewVisitable source, MouseEvent e) {
		// DoDrag receives the event because it needs the current mouse position.
		source.accept(this.DoDrag, e);
	}

	/**
	 * {@inheritDoc}
	 */
	public void mousePressed(ViewVisitable source, MouseEvent e) {
		// StartDrag needs only the pressed view, so no event is passed.
		source.accept(this.StartDrag, null);
	}

	/**
	 * {@inheritDoc}
	 */
	public void mouseReleased(ViewVisitable source, MouseEvent e) {
		// EndDrag needs only the view under the release, whose type decides between creating and
		// cancelling.
		source.accept(this.EndDrag, null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void paintAfter(Graphics g) {
		// The line is drawn only between a press on an element and the following release.
		if(isDragging()) {
			g.drawLine(this.firstEnd.x, this.firstEnd.y, this.lastEnd.x,
				this.lastEnd.y);
		}
	}

	/**
	 * This visitor is used to start dragging of new association creation. It
	 * initializes variables.
	 */
	private final ViewVisitor<Void, Void> StartDrag =
		new ViewVisitorAdapter<Void, Void>() {
			// Only actors and use cases can start an association; other views fall through to the
			// adapter's default.
			@Override
			public Void accept(ActorView actor, Void v) {
				return elementDrag(actor);
			}
		
			@Override
			public Void accept(UseCaseView useCase, Void v) {
				return elementDrag(useCase);
			}
		
			private Void elementDrag(ElementView source) {
				getDiagram().getSelection().clear();
				firstElement = source;
				// Until the first drag event, the line starts at the element's first link point.
				firstEnd.setLocation(source.getLinkPoints()[0]);
				return null;
			}
		};

	/**
	 * Drags over an actor, association or use case update the line; each call is ignored when no
	 * drag was started.
	 */
	private final ViewVisitor<Void, MouseEvent> DoDrag =
		new ViewVisitorAdapter<Void, MouseEvent>() {
			@Override
			public Void accept(ActorView actor, MouseEvent e) {
				doDrag(e);
				return null;
			}
		
			@Override
			public Void accept(AssociationView association, MouseEvent e) {
				doDrag(e);
				return null;
			}
		
			@Override
			public Void accept(UseCaseView useCase, MouseEvent e) {
				doDrag(e);
				return null;
			}
		
			private void doDrag(MouseEvent e) {
				if(!isDragging()) {
					return;
				}
				getDiagram().setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
				// The start point is index 0 of the point GraphicsUtils returns for firstElement's
				// link points against the mouse position, so the line leaves from the side facing
				// the cursor.
				firstEnd.setLocation(GraphicsUtils.getNearestPoints(firstElement
					.getLinkPoints(), new Point[] { e.getPoint() })[0]);
				lastEnd.setLocation(e.getPoint());
				// A 1x1 rectangle at the cursor makes an enclosing scroll pane follow the drag.
				getDiagram().scrollRectToVisible(new Rectangle(e.getX(), e.getY(), 1, 1));
				getDiagram().repaint();
			}
		};

	/**
	 * This visitor is used to end dragging of new association creation. It
	 * resets variables.
	 */
	private final ViewVisitor<Void, Void> EndDrag = new
	ViewVisitorAdapter<Void, Void>() {
		@Override
		public Void accept(ActorView actor, Void v) {
			return endDrag(actor);
		}
		
		// Releasing over an association cancels the drag without creating anything.
		@Override
		public Void accept(AssociationView association, Void v) {
			firstElement = null;
			getDiagram().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			getDiagram().repaint();
			return null;
		}
		
		@Override
		public Void accept(UseCaseView useCase, Void v) {
			return endDrag(useCase);
		}
		
		// Releasing over empty diagram space also cancels the drag.
		@Override
		public Void accept(Diagram diagram, Void v) {
			firstElement = null;
			diagram.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			diagram.repaint();
			return null;
		}
		
		private Void endDrag(ElementView end) {
			if(!isDragging()) {
				return null;
			}
			getDiagram().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			// Releasing on the start element creates no self-association, but firstElement is
			// still cleared below.
			if(!AddAssociationTool.this.firstElement.equals(end)) {
				Association association = new Association();
				association.getSource().setElement(firstElement.getElement());
				// Both ends get multiplicity 0..*, from Natural(0) up to Natural.INFINITY.
				association.getSource().setMultiplicity(new
					MultiplicityElement(new Natural(0),
					Natural.INFINITY));
				association.getTarget().setElement(end.getElement());
				association.getTarget().setMultiplicity(new
					MultiplicityElement(new Natural(0),
										Natural.INFINITY));
				AssociationView assView = new
					AssociationView(association, firstElement, end);
				AddElementCommand addAssociation =
					new AddElementCommand(getDiagram(), assView);
				// Running through the command stack is what adds the view to the diagram.
				getCommandStack().execute(addAssociation);
				// Listeners are told the tool was used only when an association was actually
				// added.
				fireToolUsedEvent();
			}
			// Clearing firstElement ends the drag, so paintAfter stops drawing the line.
			firstElement = null;
			getDiagram().repaint();
			return null;
		}
	};
	
	
	/**
	 * @return true if a new association is being dragged from an element.
	 */
	private boolean isDragging() {
		// A drag counts as started only once StartDrag has stored a source element.
		if (this.firstElement != null) {
			return true;
		} else {
			return false;
		}
	}
}
