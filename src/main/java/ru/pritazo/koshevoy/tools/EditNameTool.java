package ru.pritazo.koshevoy.tools;

import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

import ru.pritazo.koshevoy.commands.Command;
import ru.pritazo.koshevoy.commands.RenameCommand;
import ru.pritazo.koshevoy.ui.ElementView;
import ru.pritazo.koshevoy.ui.ViewVisitable;
import ru.pritazo.koshevoy.uml.NamedElement;

/**
 * Tool which used to edit name of <code>NamedElement</code>.
 * 
 * It is used with single line text field.
 * 
 */
public class EditNameTool extends DiagramToolAdapter {

	private final DiagramTool oldTool;

	private final JTextField text;

	private ElementView element;

	/**
	 * Pressed control key causes action.
	 * 
	 * ENTER - accepts changes, ESCAPE - rejects changes.
	 */
	private final KeyListener listener = new KeyAdapter() {
		// ENTER accepts the typed name and ESCAPE discards it.
		public void keyPressed(final KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				endEdit(true);
			} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				endEdit(false);
			}
		}
	};

	/**
	 * Listener which accept changes when focus goes elsewhere.
	 */
	private final FocusListener focusLostListener = new FocusAdapter() {
		@Override
		public void focusLost(FocusEvent e) {
			endEdit(true);
		}
	};

	/**
	 * Default constructor.
	 * 
	 * @param oldTool - 
	 * 			tool that was used before. Allows to get and return to it.
	 * @throws NullPointerException -
	 *           if oldTool is <code>null</code>.
	 */
	public EditNameTool(final DiagramToolAdapter oldTool) {
		super(oldTool.getDiagram(), oldTool.getCommandStack());
		this.oldTool = oldTool;
		this.text = getDiagram().getTextField();
		addToolActionListener(new ToolActionListener() {

			// Turning this tool off commits the pending edit.
			public void toolTurnedOff() {
				/**
				 * Tool turned off is same to completing the edit of name.
				 */
				endEdit(true);
			}

			public void toolUsed() {
				// Void
			}
		});
	}

	/**
	 * @param element
	 *          - view which name should be modified.
	 * @param bounds
	 *          - bounds of clicked point in correct coordinate system.
	 */
	public void startEdit(final ElementView element, final Rectangle bounds) {
		this.element = element;
		// The view's element must be a NamedElement, or the cast throws ClassCastException. The
		// field starts with the current name, fully selected.
		this.text.setText(((NamedElement) element.getElement()).getName());
		this.text.setBounds(bounds);
		this.text.setVisible(true);
		this.text.requestFocusInWindow();
		this.text.selectAll();
		// Listeners are attached for this edit and detached again in endEdit.
		this.text.addKeyListener(this.listener);
		this.text.addFocusListener(this.focusLostListener);
		getDiagram().repaint();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseClicked(final ViewVisitable source, final MouseEvent e) {
		// Any mouse action keeps the typed name, switches back to the previous tool and passes the
		// event on to it, so the action is not lost.
		endEdit(true);
		getDiagram().setCurrentTool(this.oldTool);
		this.oldTool.mouseClicked(source, e);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseDragged(ViewVisitable source, MouseEvent e) {
		endEdit(true);
		getDiagram().setCurrentTool(this.oldTool);
		this.oldTool.mouseDragged(source, e);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mousePressed(final ViewVisitable source, final MouseEvent e) {
		endEdit(true);
		getDiagram().setCurrentTool(this.oldTool);
		this.oldTool.mousePressed(source, e);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseReleased(final ViewVisitable source, final MouseEvent e) {
		endEdit(true);
		getDiagram().setCurrentTool(this.oldTool);
		this.oldTool.mouseReleased(source, e);
	}

	/**
	 * Finishes editing. If it was accepted, changes must be saved.
	 * 
	 * @param accept -
	 *          indicates should changes be saved or not.
	 */
	private void endEdit(final boolean accept) {
		// Any text, including an empty one, is accepted as the new name. Only an unchanged name
		// creates no command. A hidden field means the edit has already ended, for example by
		// ESCAPE.
		if (accept && this.text.isVisible()) {
			String oldValue = ((NamedElement) this.element.getElement()).getName();
			String newValue = this.text.getText();
			if (!oldValue.equals(newValue)) {
				Command command = new RenameCommand(this.element, oldValue, newValue);
				getCommandStack().execute(command);
			}
		}
		// The text field comes from the diagram and is reused. Detaching here keeps later key or
		// focus events on it from ending an edit again.
		this.text.removeKeyListener(this.listener);
		this.text.removeFocusListener(this.focusLostListener);
		this.text.setVisible(false);
		getDiagram().repaint();
	}
}
