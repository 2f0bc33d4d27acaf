/*
 * Implements the default pointer tool for the diagram: clicks select, drags move or resize, and
 * releases record undoable commands. Each mouse callback passes the event to one visitor, which
 * acts according to the kind of view under the pointer. A press records where the pointer grabbed
 * an element, a size handle or an association end, in fields shared across the gesture. Drags then
 * move the selection or the handle, or grow the rubber-band rectangle. The release turns the
 * gesture into a MoveCommand, ReshapeCommand or AssocEndChange on the command stack, or completes
 * a rubber-band selection.
 */
package ru.pritazo.koshevoy.tools;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.LinkedList;

import ru.pritazo.koshevoy.commands.AssocEndChange;
import ru.pritazo.koshevoy.commands.Command;
import ru.pritazo.koshevoy.commands.CommandStack;
import ru.pritazo.koshevoy.commands.MoveCommand;
import ru.pritazo.koshevoy.commands.ReshapeCommand;
import ru.pritazo.koshevoy.ui.ActorView;
import ru.pritazo.koshevoy.ui.AssociationEndRect;
import ru.pritazo.koshevoy.ui.AssociationView;
import ru.pritazo.koshevoy.ui.Diagram;
import ru.pritazo.koshevoy.ui.EditRectangle;
import ru.pritazo.koshevoy.ui.ElementView;
import ru.pritazo.koshevoy.ui.MultiplicityRectangle;
import ru.pritazo.koshevoy.ui.Selection;
import ru.pritazo.koshevoy.ui.SelectionRectangle;
import ru.pritazo.koshevoy.ui.SensitiveArea;
import ru.pritazo.koshevoy.ui.SizeChangePoint;
import ru.pritazo.koshevoy.ui.UseCaseView;
import ru.pritazo.koshevoy.ui.ViewVisitable;
import ru.pritazo.koshevoy.ui.ViewVisitor;
import ru.pritazo.koshevoy.ui.ViewVisitorAdapter;

public class SelectionAndMoveTool extends DiagramToolAdapter {

	/**
	 * Pointer position at the last press on an element, size handle or association end.
	 */
	private final Point startDraggingPoint = new Point();
	/**
	 * Offset of the press inside the grabbed item, so its press-time location is
	 * startDraggingPoint minus pointToDrag.
	 */
	private final Point pointToDrag = new Point();
	/**
	 * Set when a press lands on an element and cleared by every other press; release uses it to
	 * decide whether a move command is recorded.
	 */
	private ElementView draggingElement = null;
	
	/**
	 * Bounds of the grabbed element at press time; used as the old shape for the reshape command
	 * on release.
	 */
	private final Rectangle oldBounds = new Rectangle();

	/**
	 * Element the grabbed association end was attached to before the press; restored or recorded
	 * as the old value on release.
	 */
	private ElementView oldAssocEnd = null;
	
	/**
	 * Built with this tool and installed by a double click on a name rectangle.
	 */
	private final EditNameTool editNameTool;
	
	private final EditMultiplicityTool editMultTool;
	
	SelectionAndMoveTool(Diagram diagram, CommandStack commandStack) {
		super(diagram, commandStack);
		editNameTool = new EditNameTool(this);
		editMultTool = new EditMultiplicityTool(this);
	}
	
	@Override
	public void mouseClicked(ViewVisitable source, MouseEvent e) {
		source.accept(selectElement, e);		
	}

	@Override
	public void mouseDragged(ViewVisitable source, MouseEvent e) {
		source.accept(moveElement, e);		
	}

	@Override
	public void mousePressed(ViewVisitable source, MouseEvent e) {
		// Cleared first so that a release after pressing empty space or a handle never records a
		// move of an element from an earlier gesture.
		draggingElement = null;
		source.accept(startDrag, e);
	}

	@Override
	public void mouseReleased(ViewVisitable source, MouseEvent e) {
		source.accept(finishSelection, e);
	}
	
	@Override
	public void mouseMoved(ViewVisitable source, MouseEvent e) {
		source.accept(moveCursor, e);
	}
	
	/**
	 * Makes the diagram show the cursor of the hovered element or handle, and the default cursor
	 * over empty diagram space.
	 */
	private final ViewVisitor<Void, MouseEvent> moveCursor = new ViewVisitorAdapter<Void, MouseEvent>() {
		
		@Override
		public Void accept(ActorView actor, MouseEvent data) {
			setElementViewCursor(actor);
			return null;
		}
		
		@Override
		public Void accept(AssociationView association, MouseEvent data) {
			setElementViewCursor(association);
			return null;
		}
		
		@Override
		public Void accept(UseCaseView useCase, MouseEvent data) {
			setElementViewCursor(useCase);
			return null;
		}
		
		@Override
		public Void accept(Diagram diagram, MouseEvent data) {
			getDiagram().setCursor(Cursor.getDefaultCursor());
			return null;
		}
		
		@Override
		public Void accept(AssociationEndRect endRect, MouseEvent data) {
			setSensitiveAreaCursor(endRect);
			return null;
		}
		
		@Override
		public Void accept(EditRectangle editRect, MouseEvent data) {
			setSensitiveAreaCursor(editRect);
			return null;
		}
		
		@Override
		public Void accept(MultiplicityRectangle multRect, MouseEvent data) {
			setSensitiveAreaCursor(multRect);
			return null;
		}
		
		@Override
		public Void accept(SizeChangePoint sensRect, MouseEvent data) {
			setSensitiveAreaCursor(sensRect);
			return null;
		}
		
		private void setElementViewCursor(ElementView element) {
			getDiagram().setCursor(element.getCursor());
		}
		
		private void setSensitiveAreaCursor(SensitiveArea area) {
			getDiagram().setCursor(area.getCursor());
		}
	};
	
	/**
	 * Click handling: a click on an element selects it, a click on empty space clears the
	 * selection, and a click count of two or more on a name or multiplicity rectangle hands
	 * control to an edit tool.
	 */
	private final ViewVisitor<Void, MouseEvent> selectElement = new ViewVisitorAdapter<Void, MouseEvent>() {
		
		@Override
		public Void accept(ActorView actor, MouseEvent data) {
			selectElement(actor, data);
			return null;
		}

		@Override
		public Void accept(AssociationView association, MouseEvent data) {
			selectElement(association, data);
			return null;
		}

		@Override
		public Void accept(Diagram diagram, MouseEvent data) {
			diagram.getSelection().clear();
			diagram.repaint();
			return null;
		}

		@Override
		public Void accept(UseCaseView useCase, MouseEvent data) {
			selectElement(useCase, data);
			return null;
		}
		
		@Override
		public Void accept(EditRectangle editRect, MouseEvent e) {
			if (e.getClickCount() >= 2) {
				// The current tool is switched before the edit starts, and the editor gets a new
				// Rectangle with the rectangle's bounds at that moment.
				getDiagram().setCurrentTool(editNameTool);
				editNameTool.startEdit(editRect.getElement(), 
						new Rectangle(editRect.getX(), editRect.getY(), editRect.getWidth(), editRect.getHeight()));
			}
			return null;
		}
		
		@Override
		public Void accept(MultiplicityRectangle multRect, MouseEvent e) {
			if (e.getClickCount() >= 2) {
				getDiagram().setCurrentTool(editMultTool);
				editMultTool.startEdit(multRect.getElement(), multRect.getEnd(), 
						new Rectangle(multRect.getX(), multRect.getY(), multRect.getWidth(), multRect.getHeight()));
			}
			return null;
		}

		private void selectElement(ElementView source, MouseEvent e) {
			Selection selection = getDiagram().getSelection();
			// With Ctrl held, the clicked element is toggled in or out of the selection; without
			// it, the clicked element becomes the only selected one.
			if (e.isControlDown()) {
				if (selection.contains(source))
					selection.remove(source);
				else
					selection.add(source);
			} else {
				selection.clear();
				selection.add(source);
			}
			getDiagram().repaint();
		}
		
	};
	
	/**
	 * Press handling: records the grab offset and start point that later drags and the release
	 * rely on.
	 */
	private final ViewVisitor<Void, MouseEvent> startDrag = new ViewVisitorAdapter<Void, MouseEvent>() {
		
		@Override
		public Void accept(ActorView actor, MouseEvent data) {
			elementStartDrag(actor, data);
			return null;
		}

		@Override
		public Void accept(AssociationView association, MouseEvent data) {
			elementStartDrag(association, data);
			return null;
		}

		@Override
		public Void accept(UseCaseView useCase, MouseEvent data) {
			elementStartDrag(useCase, data);
			return null;
		}

		@Override
		public Void accept(Diagram diagram, MouseEvent e) {
			// A press on empty space starts a zero-size rubber band at the pointer; its visibility
			// later tells the release to finish a rectangle selection instead of a move.
			SelectionRectangle rect = getDiagram().getSelectionRectangle();
	    	rect.setLocation(e.getX(), e.getY());
	    	rect.setSize(0, 0);
	    	rect.setVisible(true);
			return null;
		}
		
		@Override
		public Void accept(SizeChangePoint sensRect, MouseEvent e) {
			pointToDrag.setLocation(e.getX() - sensRect.getX(), e.getY() - sensRect.getY());
			startDraggingPoint.setLocation(e.getX(), e.getY());
			oldBounds.setBounds(sensRect.getElement().getX(), sensRect.getElement().getY(), 
					sensRect.getElement().getWidth(), sensRect.getElement().getHeight());
			return null;
		}
		
		@Override
		public Void accept(AssociationEndRect endRect, MouseEvent e) {
			pointToDrag.setLocation(e.getX() - endRect.getX(), e.getY() - endRect.getY());
			startDraggingPoint.setLocation(e.getX(), e.getY());
			oldAssocEnd = endRect.getEnd();
			// The end is detached on press so that it can be dragged freely; the release
			// reattaches it or records the change.
			endRect.setEnd(null);
			return null;
		}

		private void elementStartDrag(ElementView source, MouseEvent e) {
			pointToDrag.setLocation(e.getX() - source.getX(), e.getY() - source.getY());
			startDraggingPoint.setLocation(e.getX(), e.getY());
			draggingElement = source;
			oldBounds.setBounds(source.getX(), source.getY(), source.getWidth(), source.getHeight());
		}
	};
	
	/**
	 * Drag handling: moves the selection, a size handle or an association end, or stretches the
	 * rubber band.
	 */
	private final ViewVisitor<Void, MouseEvent> moveElement = new ViewVisitorAdapter<Void, MouseEvent>() {
		
		@Override
		public Void accept(ActorView actor, MouseEvent data) {
			moveElement(actor, data);
			return null;
		}

		@Override
		public Void accept(AssociationView association, MouseEvent data) {
			moveElement(association, data);
			return null;
		}

		@Override
		public Void accept(Diagram diagram, MouseEvent e) {
			getDiagram().setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
			
			SelectionRectangle rect = getDiagram().getSelectionRectangle();
			rect.setVisible(true);
			// The size is the pointer position minus the press origin, so dragging up or left
			// gives a negative width or height.
			rect.setSize(e.getX() - rect.x, e.getY() - rect.y);

			diagram.scrollRectToVisible(new Rectangle(e.getX(), e.getY(), 1, 1));
			getDiagram().repaint();
			return null;
		}

		@Override
		public Void accept(UseCaseView useCase, MouseEvent data) {
			moveElement(useCase, data);
			return null;
		}
		
		@Override
		public Void accept(SizeChangePoint sensRect, MouseEvent data) {
			moveSensArea(sensRect, data);
			return null;
		}
		
		@Override
		public Void accept(AssociationEndRect endRect, MouseEvent data) {
			moveSensArea(endRect, data);
			return null;
		}

		private void moveElement(ElementView source, MouseEvent e) {
			getDiagram().setCursor(source.getCursor());

			Selection selection = getDiagram().getSelection();
			
			// Dragging an element that is not selected replaces the selection with that element
			// alone.
			if (!selection.contains(source)) {
				selection.clear();
				selection.add(source);
			}
			
			// Starts at the smallest int so that the visitor's maxima take over; it stays there if
			// no actor or use case is selected.
			Point maxShift = new Point(Integer.MIN_VALUE, Integer.MIN_VALUE);
			for (ElementView s : selection)
				s.accept(findSelectionMaxShift, maxShift);
			
			// The wanted shift keeps the grab offset under the pointer and is clamped so that no
			// selected element goes left of x 0 or above y 0; for example, with selected elements
			// at x 30 and 10, maxShift.x is -10, so a wanted shift of -25 becomes -10 and the
			// element at 10 lands on 0.
			Point delta = new Point(Math.max(e.getX() - pointToDrag.x - source.getX(), maxShift.x),
					Math.max(e.getY() - pointToDrag.y - source.getY(), maxShift.y));
			
			// Only actor and use case views are moved by this visitor; other selected views are
			// not shifted.
			for (ElementView s : selection)
				s.accept(moveElementVisitor, delta);
			
			getDiagram().scrollRectToVisible(new Rectangle(source.getX(), source.getY(), source.getWidth(), source.getHeight()));
			getDiagram().repaint();
		}
		
		private void moveSensArea(SensitiveArea area, MouseEvent e) {
			getDiagram().setCursor(area.getCursor());

			// The handle is placed so that its grab offset stays under the pointer; unlike element
			// moves, no clamp to the diagram origin is applied.
			Point delta = new Point(e.getX() - pointToDrag.x - area.getX(),
					e.getY() - pointToDrag.y - area.getY());
			area.setLocation(area.getX() + delta.x, area.getY() + delta.y);

			getDiagram().scrollRectToVisible(new Rectangle(area.getX(), 
					area.getY(), area.getWidth(), area.getHeight()));
			getDiagram().repaint();
		}

		private final ViewVisitor<Void, Point> moveElementVisitor = new ViewVisitorAdapter<Void, Point>() {

			@Override
			public Void accept(ActorView actor, Point delta) {
				actor.setLocation(actor.getX() + delta.x, actor.getY() + delta.y);
				return null;
			}

			@Override
			public Void accept(UseCaseView useCase, Point delta) {
				useCase.setLocation(useCase.getX() + delta.x, useCase.getY() + delta.y);
				return null;
			}
		};
	};

	/**
	 * Release handling: ends a move, a resize, an association-end drag or a rubber-band selection.
	 */
	private final ViewVisitor<Void, MouseEvent> finishSelection = new ViewVisitorAdapter<Void, MouseEvent>() {
		
		@Override
		public Void accept(ActorView actor, MouseEvent data) {
			elementEndDrag(data);
			elementFinishSelection(data);
			return null;
		}
		
		@Override
		public Void accept(AssociationView association, MouseEvent data) {
			elementEndDrag(data);
			elementFinishSelection(data);
			return null;
		}
		
		@Override
		public Void accept(UseCaseView useCase, MouseEvent data) {
			elementEndDrag(data);
			elementFinishSelection(data);
			return null;
		}
		
		@Override
		public Void accept(SizeChangePoint sensRect, MouseEvent data) {
			elementEndDrag(data);
			elementFinishSelection(data);
			// A ReshapeCommand is executed on every release over a size handle, even when the
			// bounds did not change.
			getDiagram().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
			ElementView element = sensRect.getElement();
			ReshapeCommand command = new ReshapeCommand(element, new Rectangle(element.getX(), element.getY(), element.getWidth(), element.getHeight()),
					new Rectangle(oldBounds));			
			getCommandStack().execute(command);
			return null;
		}
		
		@Override
		public Void accept(AssociationEndRect endRect, MouseEvent data) {
			elementFinishSelection(data);
			
			ElementView newValue = null;
			// The hit test below uses the centre of the dropped end rectangle.
			Point end = new Point(endRect.getX() + endRect.getWidth() / 2, endRect.getY() + endRect.getHeight() / 2);
			// Location of the end rectangle where it was dropped.
			Point location = new Point(endRect.getX(), endRect.getY());
			AssociationView owner = (AssociationView) endRect.getElement();
			
			// The end rectangle is parked at the association's other endpoint while the hit test
			// runs, so that the lookup at its centre does not land on the rectangle itself; it is
			// put back at its drop location straight afterwards.
			if (end.equals(owner.getSourceLocation()))
				endRect.setLocation(owner.getTargetLocation().x, owner.getTargetLocation().y);
			else
				endRect.setLocation(owner.getSourceLocation().x, owner.getSourceLocation().y);
			
			ViewVisitable v = getDiagram().getElementAtPoint(end.x, end.y);
			endRect.setLocation(location.x, location.y);
			
			// Only an actor or use case counts as a new attachment; for any other view the
			// adapter's result is used, and null means the end stays unattached.
			newValue = v.accept(new ViewVisitorAdapter<ElementView, Void>() {

				@Override
				public ElementView accept(ActorView actor, Void data) {
					return actor;
				}

				@Override
				public ElementView accept(UseCaseView useCase, Void data) {
					return useCase;
				}
			}, null);

			// Press-time location of the end rectangle, derived from the press point and grab
			// offset.
			Point oldPoint = new Point(startDraggingPoint.x - pointToDrag.x,
					startDraggingPoint.y - pointToDrag.y);
			// No command is recorded when the end lands on either view the association already
			// joins, or comes back to its old element, or stays unattached at its original point.
			// The end then goes back to its old element and press-time location, which undoes the
			// detach done on press.
			if ((newValue != null && (newValue == owner.getSourceView() || 
					newValue == owner.getTargetView())) ||
					(oldAssocEnd == newValue && (newValue != null || location.equals(oldPoint)))) {
				endRect.setEnd(oldAssocEnd);
				endRect.setLocation(oldPoint.x, oldPoint.y);
			} else {
				// Both the element attachment and the rectangle location are recorded with their
				// old and new values.
				Command endChange = new AssocEndChange(endRect, oldAssocEnd, newValue, oldPoint, location);
				getCommandStack().execute(endChange);
			}
			getDiagram().repaint();
			return null;
		}
		
		@Override
		public Void accept(EditRectangle editRect, MouseEvent data) {
			elementEndDrag(data);
			elementFinishSelection(data);
			return null;
		}
		
		@Override
		public Void accept(MultiplicityRectangle multRect, MouseEvent data) {
			elementEndDrag(data);
			elementFinishSelection(data);
			return null;
		}

		@Override
		public Void accept(Diagram diagram, MouseEvent data) {
			elementEndDrag(data);
			elementFinishSelection(data);
			return null;
		}

		// Does nothing unless a rubber band is showing, so releases after ordinary element drags
		// leave the selection untouched.
		private void elementFinishSelection(MouseEvent e) {
			if (!getDiagram().getSelectionRectangle().isVisible())
				return;
			
			getDiagram().getSelectionRectangle().setVisible(false);
			LinkedList<ElementView> selection = getDiagram().getElementsAtSelection();
			
			// With Ctrl held, the elements inside the rectangle are added to the current
			// selection; otherwise they replace it.
			if (e.isControlDown()) {
				getDiagram().getSelection().addAll(selection);
			} else {
				getDiagram().getSelection().clear();
				getDiagram().getSelection().addAll(selection);
			}
			getDiagram().repaint();
		}

		private void elementEndDrag(MouseEvent e) {
			if (draggingElement == null)
				return;
			
			getDiagram().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));			
			
			// A visible rubber band means the gesture was a rectangle selection, so no move is
			// recorded.
			if (getDiagram().getSelectionRectangle().isVisible())
				return;
			
			// A move is recorded only when the grabbed element left its press-time location; for
			// example, a press at (50,40) with offset (10,5) gives (40,35), and if the element now
			// sits at (70,35), the command delta is (30,0).
			if (draggingElement.getX() != startDraggingPoint.x - pointToDrag.x ||
					draggingElement.getY() != startDraggingPoint.y - pointToDrag.y) {
				MoveCommand moveCommand = new MoveCommand(getDiagram().getSelection(), 
						new Point(draggingElement.getX() - startDraggingPoint.x + pointToDrag.x, 
								draggingElement.getY() - startDraggingPoint.y + pointToDrag.y));
				// The drag has already moved the selection, so the command is undone once before
				// the stack executes it.
				moveCommand.undo();
				getCommandStack().execute(moveCommand);
			}
		}
	};
	
	/**
	 * Lowers the clamp bound for a move: for each selected actor or use case, the result becomes
	 * the larger of itself and minus that element's coordinates.
	 */
	private final ViewVisitor<Void, Point> findSelectionMaxShift = new ViewVisitorAdapter<Void, Point>() {
		
		@Override
		public Void accept(ActorView actor, Point result) {
			updateResult(actor, result);
			return null;
		}

		@Override
		public Void accept(UseCaseView useCase, Point result) {
			updateResult(useCase, result);
			return null;
		}
		
		private void updateResult(ElementView element, Point result) {
			result.setLocation(Math.max(result.x, -element.getX()), Math.max(result.y, -element.getY())); 
		}
	};
	
}
