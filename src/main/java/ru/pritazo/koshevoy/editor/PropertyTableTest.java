/*
 * Tests that the property table lists a view's model properties and writes edits back to the model
 * through the shared command stack, so each edit can be undone. Each test gets a fresh diagram and
 * stack from setUp and loads a view with setProperties. It then works on the table's model
 * directly. The range test also drives the in-cell combo box editor with key releases it sends
 * itself.
 */
package ru.pritazo.koshevoy.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.table.TableModel;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import ru.pritazo.koshevoy.commands.CommandStack;
import ru.pritazo.koshevoy.ui.ActorView;
import ru.pritazo.koshevoy.ui.AssociationView;
import ru.pritazo.koshevoy.ui.Diagram;
import ru.pritazo.koshevoy.ui.UseCaseView;
import ru.pritazo.koshevoy.uml.Actor;
import ru.pritazo.koshevoy.uml.Association;
import ru.pritazo.koshevoy.uml.UseCase;

/**
 * Editing the selected element's properties in the table, as the editor shows them.
 */
public class PropertyTableTest {

    /**
     * The table is given this diagram; the range test checks that a typed range ends up as the
     * last item of its combo box.
     */
    private Diagram diagram;

    /**
     * The table's edits go through this stack, so undo on it must restore the model.
     */
    private CommandStack stack;

    private PropertyTable table;

    @Before
    public void setUp() {
        diagram = new Diagram();
        stack = new CommandStack();
        // JUnit runs this before each test, so no undo history or added combo box items carry over
        // between tests.
        table = new PropertyTable(diagram, stack);
    }

    @Test
    public void testEditName() {
        Actor actor = new Actor();
        actor.setName("Actor");
        table.setProperties(new ActorView(actor));
        TableModel model = table.getModel();
        // An actor view shows a single row, with the property label in column 0 and its value in
        // column 1.
        Assert.assertEquals(1, model.getRowCount());
        Assert.assertEquals("Name", model.getValueAt(0, 0));

        // Writing column 1 renames the model element at once, as one undoable step.
        model.setValueAt("Clerk", 0, 1);
        Assert.assertEquals("Clerk", actor.getName());
        stack.undo();
        Assert.assertEquals("Actor", actor.getName());
    }

    @Test
    public void testEditRanges() {
        Association association = new Association();
        table.setProperties(new AssociationView(association, new ActorView(new Actor()), new UseCaseView(new UseCase())));
        TableModel model = table.getModel();
        Assert.assertEquals("Source.Range", model.getValueAt(1, 0));
        Assert.assertEquals("Target.Range", model.getValueAt(2, 0));

        // A valid range replaces the source multiplicity and is appended as the combo box's last
        // item.
        model.setValueAt("1..5", 1, 1);
        Assert.assertEquals("1..5", association.getSource().getMultiplicity().toString());
        Assert.assertEquals("1..5", diagram.getComboBox().getItemAt(diagram.getComboBox().getItemCount() - 1));
        // 5..1 has a lower bound above its upper one, so it is not applied and the target keeps
        // 0..*.
        model.setValueAt("5..1", 2, 1);
        Assert.assertEquals("0..*", association.getTarget().getMultiplicity().toString());
        // Undo reverts the source edit, which shows the rejected 5..1 left no step on the stack.
        stack.undo();
        Assert.assertEquals("0..*", association.getSource().getMultiplicity().toString());
        // An end without a multiplicity takes the typed range.
        association.getTarget().setMultiplicity(null);
        model.setValueAt("1..1", 2, 1);
        Assert.assertEquals("1..1", association.getTarget().getMultiplicity().toString());

        // A typed range is red while it is invalid.
        table.editCellAt(2, 1);
        // The cell editor is a JComboBox; its editor component is the text field typed into, and
        // that field's colour shows validity.
        Component editor = ((JComboBox) table.getEditorComponent()).getEditor().getEditorComponent();
        type(editor, "5..1");
        // Red appears while the text is only typed, before anything is committed.
        Assert.assertEquals(Color.RED, editor.getForeground());
        type(editor, "1..*");
        Assert.assertEquals(Color.BLACK, editor.getForeground());
    }

    /**
     * Sets the editor's text and tells its key listeners, as typing the last key would.
     */
    private void type(Component editor, String text) {
        ((javax.swing.text.JTextComponent) editor).setText(text);
        // Each listener is called directly, as a test has no focus owner to receive dispatched key
        // events; the key is '1' whatever the text ends with.
        for (KeyListener listener : editor.getKeyListeners()) {
            listener.keyReleased(new KeyEvent(editor, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_1, '1'));
        }
    }
}
