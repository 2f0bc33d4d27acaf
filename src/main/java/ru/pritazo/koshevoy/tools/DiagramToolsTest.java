/*
 * Tests the diagram tools end to end by sending mouse events to a real Diagram and calling key
 * listeners directly. The diagram's mouse handler passes each event, with the element under the
 * pointer, to the current tool. setUp places an actor and a use case with the tools, then makes
 * the selection tool current. The helpers press, drag and release in the order a user would. Each
 * test checks model and view state, then walks the shared command stack with undo and redo to show
 * that each gesture is one step.
 */
package ru.pritazo.koshevoy.tools;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import ru.pritazo.koshevoy.commands.CommandStack;
import ru.pritazo.koshevoy.commands.RemoveCommand;
import ru.pritazo.koshevoy.ui.ActorView;
import ru.pritazo.koshevoy.ui.AssociationView;
import ru.pritazo.koshevoy.ui.Diagram;
import ru.pritazo.koshevoy.ui.ElementView;
import ru.pritazo.koshevoy.ui.SensitiveArea;
import ru.pritazo.koshevoy.ui.UseCaseView;
import ru.pritazo.koshevoy.uml.Association;
import ru.pritazo.koshevoy.uml.NamedElement;

/**
 * The drawing and editing jobs, done with mouse and key events sent to a diagram whose tools come
 * from the factory, as in the editor.
 */
public class DiagramToolsTest {

	/**
	 * Built fresh for each test, so the view list and undo history start with just the two
	 * elements from setUp.
	 */
	private Diagram diagram;

	private CommandStack stack;

	/**
	 * The same tool instances are handed out on each call; testAddActorAndUseCaseCentredOnClick
	 * relies on this by adding a listener first and using the tool later.
	 */
	private DiagramToolsFactory tools;

	/** Actor added by a click at (100, 150): bounds (75, 100, 50, 100). */
	private ElementView actor;

	/** Use case added by a click at (400, 150): bounds (340, 120, 120, 60). */
	private ElementView useCase;

	@Before
	public void setUp() {
		diagram = new Diagram();
		stack = new CommandStack();
		tools = new DiagramToolsFactory(diagram, stack);
		actor = add(tools.getActorToolInstance(), 100, 150);
		useCase = add(tools.getUseCaseToolInstance(), 400, 150);
		// Made current last, so each test starts in selection mode and the use case tool is turned
		// off.
		diagram.setCurrentTool(tools.getSelectionToolInstance());
	}

	private void mouse(int id, int x, int y, int clicks, int modifiers) {
		// Dispatching through the component runs the diagram's own mouse listener, which finds the
		// element under the point; the button is always BUTTON1.
		diagram.dispatchEvent(new MouseEvent(diagram, id, 0, modifiers, x, y, clicks, false, MouseEvent.BUTTON1));
	}

	private void click(int x, int y, int clicks, int modifiers) {
		// The clicks argument lets a double click be sent as a second call with 2.
		mouse(MouseEvent.MOUSE_PRESSED, x, y, clicks, modifiers);
		mouse(MouseEvent.MOUSE_RELEASED, x, y, clicks, modifiers);
		mouse(MouseEvent.MOUSE_CLICKED, x, y, clicks, modifiers);
	}

	private void drag(int x, int y, int toX, int toY, int modifiers) {
		mouse(MouseEvent.MOUSE_PRESSED, x, y, 1, modifiers);
		// Sends a drag event at the midpoint before the one at the end point, so a tool sees more
		// than one step per gesture; drag(600, 300, 10, 10) passes through (305, 155).
		mouse(MouseEvent.MOUSE_DRAGGED, (x + toX) / 2, (y + toY) / 2, 0, modifiers);
		mouse(MouseEvent.MOUSE_DRAGGED, toX, toY, 0, modifiers);
		mouse(MouseEvent.MOUSE_RELEASED, toX, toY, 1, modifiers);
	}

	/**
	 * Key events go to the focus owner, which a test has none of, so the listeners get it directly.
	 */
	private void key(Component component, int keyCode) {
		for (KeyListener listener : component.getKeyListeners()) {
			// Only keyPressed is sent, with no character, so listeners must act on the key code
			// alone.
			listener.keyPressed(new KeyEvent(component, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
		}
	}

	private ElementView add(DiagramTool tool, int x, int y) {
		diagram.setCurrentTool(tool);
		click(x, y, 1, 0);
		// Returns the last view whether or not the click added one.
		return diagram.getViews().get(diagram.getViews().size() - 1);
	}

	private AssociationView associate(ElementView from, ElementView to) {
		diagram.setCurrentTool(tools.getAssociationToolInstance());
		// Goes from the centre of one view to the centre of the other, e.g. actor (100, 150) to
		// use case (400, 150); the new association is the last view.
		drag(from.getX() + from.getWidth() / 2, from.getY() + from.getHeight() / 2,
				to.getX() + to.getWidth() / 2, to.getY() + to.getHeight() / 2, 0);
		diagram.setCurrentTool(tools.getSelectionToolInstance());
		return (AssociationView) diagram.getViews().get(diagram.getViews().size() - 1);
	}

	private static Point center(SensitiveArea area) {
		// Integer halving: an area at (10, 20) sized 7 by 7 gives (13, 23).
		return new Point(area.getX() + area.getWidth() / 2, area.getY() + area.getHeight() / 2);
	}

	@Test
	public void testAddActorAndUseCaseCentredOnClick() {
		// An array lets the anonymous listener increment a count the test can read.
		final int[] used = new int[1];
		tools.getActorToolInstance().addToolActionListener(new ToolActionListener() {
			public void toolUsed() {
				used[0]++;
			}

			public void toolTurnedOff() {
			}
		});
		// Click (300, 300) minus half of 50 by 100 gives bounds (275, 250); the listener fires
		// once for this use.
		ElementView second = add(tools.getActorToolInstance(), 300, 300);
		Assert.assertTrue(second instanceof ActorView);
		Assert.assertEquals("Actor", ((NamedElement) second.getElement()).getName());
		Assert.assertEquals(new Rectangle(275, 250, 50, 100), second.getBoundRectangle());
		Assert.assertEquals(1, used[0]);
		Assert.assertTrue(useCase instanceof UseCaseView);
		Assert.assertEquals("Case", ((NamedElement) useCase.getElement()).getName());
		Assert.assertEquals(new Rectangle(340, 120, 120, 60), useCase.getBoundRectangle());
		// A click on an element adds nothing.
		add(tools.getActorToolInstance(), 100, 150);
		// Three views: the two from setUp and the second actor.
		Assert.assertEquals(3, diagram.getViews().size());

		// The click on the existing actor left no step, so undo removes the second actor.
		stack.undo();
		Assert.assertFalse(diagram.getViews().contains(second));
		stack.redo();
		Assert.assertTrue(diagram.getViews().contains(second));
	}

	@Test
	public void testAddAssociationOnlyBetweenTwoElements() {
		AssociationView view = associate(actor, useCase);
		Association association = (Association) view.getElement();
		// The view where the drag starts becomes the source end and the one where it ends becomes
		// the target.
		Assert.assertSame(actor.getElement(), association.getSource().getElement());
		Assert.assertSame(useCase.getElement(), association.getTarget().getElement());
		Assert.assertSame(actor, view.getSourceView());
		Assert.assertEquals("0..*", association.getSource().getMultiplicity().toString());
		Assert.assertEquals("0..*", association.getTarget().getMultiplicity().toString());

		diagram.setCurrentTool(tools.getAssociationToolInstance());
		// (600, 400) is empty diagram and (110, 160) is on the actor itself; neither drag adds a
		// view.
		drag(100, 150, 600, 400, 0);
		drag(100, 150, 110, 160, 0);
		Assert.assertEquals(3, diagram.getViews().size());
	}

	@Test
	public void testSelectByClickControlAndRubberBand() {
		// (100, 130) lies inside the actor's bounds, x 75 to 125 and y 100 to 200.
		click(100, 130, 1, 0);
		Assert.assertTrue(actor.isSelected());
		// Ctrl-click adds to the selection; a second Ctrl-click on a selected view drops it.
		click(400, 170, 1, InputEvent.CTRL_DOWN_MASK);
		Assert.assertEquals(2, diagram.getSelection().size());
		click(100, 130, 1, InputEvent.CTRL_DOWN_MASK);
		Assert.assertFalse(actor.isSelected());
		Assert.assertTrue(useCase.isSelected());
		// A plain click on empty diagram clears the selection.
		click(600, 400, 1, 0);
		Assert.assertTrue(diagram.getSelection().isEmpty());

		// Dragged up and left, the band still encloses both elements.
		drag(600, 300, 10, 10, 0);
		Assert.assertTrue(actor.isSelected() && useCase.isSelected());
		// The band is hidden again once the drag ends.
		Assert.assertFalse(diagram.getSelectionRectangle().isVisible());
		// (60, 90) to (200, 250) encloses only the actor, as a view's whole bounds must lie inside
		// the band.
		drag(60, 90, 200, 250, 0);
		Assert.assertEquals(1, diagram.getSelection().size());
		// With Ctrl, the band adds to the selection; (330, 110) to (480, 200) encloses the use
		// case, whose right edge is at 460 and bottom at 180.
		drag(330, 110, 480, 200, InputEvent.CTRL_DOWN_MASK);
		Assert.assertEquals(2, diagram.getSelection().size());
	}

	@Test
	public void testMoveSelectionAsOneStep() {
		AssociationView association = associate(actor, useCase);
		// The band selects both views; dragging the actor by (50, 30) then moves both, the actor
		// from (75, 100) to (125, 130) and the use case from (340, 120) to (390, 150).
		drag(10, 10, 600, 300, 0);
		drag(100, 130, 150, 160, 0);
		Assert.assertEquals(new Point(125, 130), actor.getBoundRectangle().getLocation());
		Assert.assertEquals(new Point(390, 150), useCase.getBoundRectangle().getLocation());
		// The source end follows to one of the actor's new link points.
		Assert.assertTrue(java.util.Arrays.asList(actor.getLinkPoints()).contains(association.getSourceLocation()));

		// A single undo restores both views, so the move was one step.
		stack.undo();
		Assert.assertEquals(new Point(75, 100), actor.getBoundRectangle().getLocation());
		Assert.assertEquals(new Point(340, 120), useCase.getBoundRectangle().getLocation());
	}

	@Test
	public void testResizeByHandlesAsOneStep() {
		// Selecting the actor lets its handles, being sensitive areas, be hit before the view
		// itself.
		click(100, 130, 1, 0);
		// The bottom right corner, then the bottom and right edges: each edge follows the pointer.
		drag(121, 196, 151, 236, 0);
		drag(112, 236, 112, 256, 0);
		drag(151, 180, 171, 180, 0);
		// The three drags add 30 + 20 to the width and 40 + 20 to the height, so 50 by 100 becomes
		// 100 by 160.
		Assert.assertEquals(new Rectangle(75, 100, 100, 160), actor.getBoundRectangle());
		// The top left corner dragged far inwards stops at the minimum size, the opposite edges
		// staying where they are.
		drag(78, 103, 300, 400, 0);
		// The right edge stays at 175 and the bottom at 260, so the left edge is capped at 175 -
		// 50 = 125 and the top at 260 - 100 = 160.
		Assert.assertEquals(new Rectangle(125, 160, 50, 100), actor.getBoundRectangle());

		// Each resize is its own step, so four undos restore the original bounds.
		stack.undo();
		Assert.assertEquals(new Rectangle(75, 100, 100, 160), actor.getBoundRectangle());
		stack.undo();
		stack.undo();
		stack.undo();
		Assert.assertEquals(new Rectangle(75, 100, 50, 100), actor.getBoundRectangle());
		// The step before the resizes is the use case's addition, not a move.
		stack.undo();
		Assert.assertFalse(diagram.getViews().contains(useCase));
	}

	@Test
	public void testDragAssociationEnd() {
		// A second actor with bounds (75, 350, 50, 100) serves as a new view for the source end.
		ElementView other = add(tools.getActorToolInstance(), 100, 400);
		diagram.setCurrentTool(tools.getSelectionToolInstance());
		AssociationView association = associate(actor, useCase);
		Association model = (Association) association.getElement();
		Point middle = association.getLinkPoints()[0];
		// Clicking the association's first link point selects it, which exposes its end areas for
		// dragging.
		click(middle.x, middle.y, 1, 0);

		// Dropped on the view at the other end, the end goes back to its own view.
		Point end = association.getSourceLocation();
		// The release goes to the pressed end area rather than the use case under the pointer,
		// because the diagram sends a sensitive area's release back to that area.
		drag(end.x, end.y, 400, 150, 0);
		Assert.assertSame(actor, association.getSourceView());
		Assert.assertEquals(end, association.getSourceLocation());

		// (100, 390) lies on the other actor, so the end reattaches there in both the view and the
		// model.
		drag(end.x, end.y, 100, 390, 0);
		Assert.assertSame(other, association.getSourceView());
		Assert.assertSame(other.getElement(), model.getSource().getElement());
		stack.undo();
		Assert.assertSame(actor, association.getSourceView());

		end = association.getSourceLocation();
		// (200, 300) is empty diagram, so the end is left free at the drop point, with no view or
		// model element.
		drag(end.x, end.y, 200, 300, 0);
		Assert.assertNull(association.getSourceView());
		Assert.assertNull(model.getSource().getElement());
		Assert.assertEquals(new Point(200, 300), association.getSourceLocation());
		// A click on the free end neither moves it nor adds a step.
		click(200, 300, 1, 0);
		Assert.assertEquals(new Point(200, 300), association.getSourceLocation());
		// One undo reverts the free drag, since the click added no step.
		stack.undo();
		Assert.assertSame(actor, association.getSourceView());
	}

	@Test
	public void testRenameInPlace() {
		JTextField text = diagram.getTextField();
		// The first click selects the actor; the double click at the same point then opens the
		// name field.
		click(100, 184, 1, 0);
		click(100, 184, 2, 0);
		Assert.assertTrue(text.isVisible());
		Assert.assertEquals("Actor", text.getText());
		text.setText("Clerk");
		// Enter commits the text and hides the field.
		key(text, KeyEvent.VK_ENTER);
		Assert.assertFalse(text.isVisible());
		Assert.assertEquals("Clerk", ((NamedElement) actor.getElement()).getName());

		click(100, 184, 2, 0);
		text.setText("Bob");
		key(text, KeyEvent.VK_ESCAPE);
		click(600, 400, 1, 0);
		Assert.assertEquals("Clerk", ((NamedElement) actor.getElement()).getName());
		// One undo reverts the committed rename, so the cancelled edit added no step.
		stack.undo();
		Assert.assertEquals("Actor", ((NamedElement) actor.getElement()).getName());
	}

	@Test
	public void testEditMultiplicityInPlace() {
		AssociationView association = associate(actor, useCase);
		Association model = (Association) association.getElement();
		Point middle = association.getLinkPoints()[0];
		click(middle.x, middle.y, 1, 0);
		// Area 2 of the association view opens the combo box for the source end and area 3 opens
		// it for the target end.
		Point source = center(association.getSensitiveAreas().get(2));
		JComboBox comboBox = diagram.getComboBox();

		click(source.x, source.y, 2, 0);
		Assert.assertTrue(comboBox.isVisible());
		// setItem changes the editor's text, as typing would, and Enter then commits it.
		comboBox.getEditor().setItem("1..5");
		key(comboBox.getEditor().getEditorComponent(), KeyEvent.VK_ENTER);
		Assert.assertEquals("1..5", model.getSource().getMultiplicity().toString());
		Assert.assertFalse(comboBox.isVisible());

		// An end without a multiplicity takes the typed range.
		model.getTarget().setMultiplicity(null);
		Point target = center(association.getSensitiveAreas().get(3));
		click(target.x, target.y, 2, 0);
		comboBox.getEditor().setItem("1..1");
		key(comboBox.getEditor().getEditorComponent(), KeyEvent.VK_ENTER);
		Assert.assertEquals("1..1", model.getTarget().getMultiplicity().toString());

		click(source.x, source.y, 2, 0);
		comboBox.getEditor().setItem("5..1");
		key(comboBox.getEditor().getEditorComponent(), KeyEvent.VK_ENTER);
		// 5..1 is rejected, so the source keeps 1..5.
		Assert.assertEquals("1..5", model.getSource().getMultiplicity().toString());

		// A range picked from the list is taken when the edit ends with a click elsewhere.
		click(source.x, source.y, 2, 0);
		// Picking from the list without Enter; the later click on empty diagram ends the edit and
		// commits the pick.
		comboBox.setSelectedItem("1..1");
		click(600, 400, 1, 0);
		Assert.assertEquals("1..1", model.getSource().getMultiplicity().toString());
		// Undo returns to 1..5, the previous committed range.
		stack.undo();
		Assert.assertEquals("1..5", model.getSource().getMultiplicity().toString());
	}

	@Test
	public void testDeleteReleasesAttachedEnds() {
		AssociationView association = associate(actor, useCase);
		// Only the actor is selected, so the command removes it alone.
		click(100, 130, 1, 0);
		// Run through the stack so it can be undone; removeElement deselects the view and fires
		// elementRemoved, which frees the association's source end.
		stack.execute(new RemoveCommand(diagram, diagram.getSelection()));
		Assert.assertFalse(diagram.getViews().contains(actor));
		Assert.assertTrue(diagram.getSelection().isEmpty());
		Assert.assertNull(association.getSourceView());
		Assert.assertNull(((Association) association.getElement()).getSource().getElement());

		// Undo puts the actor back and redo removes it again.
		stack.undo();
		Assert.assertTrue(diagram.getViews().contains(actor));
		stack.redo();
		Assert.assertFalse(diagram.getViews().contains(actor));
	}
}
