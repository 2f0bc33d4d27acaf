package ru.pritazo.koshevoy.tools;

import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;

import ru.pritazo.koshevoy.commands.Command;
import ru.pritazo.koshevoy.commands.MulChangeCommand;
import ru.pritazo.koshevoy.ui.ElementView;
import ru.pritazo.koshevoy.ui.ViewVisitable;
import ru.pritazo.koshevoy.uml.AssociationEnd;
import ru.pritazo.koshevoy.uml.MultiplicityElement;

/**
 * Tool which used to edit multiplicity of association ends.
 * 
 * Usage is similar to {@link EditNameTool}.
 * 
 */
public class EditMultiplicityTool extends DiagramToolAdapter {

	private final DiagramTool oldTool;

	private final JComboBox comboBox;

	private AssociationEnd end;

	private ElementView view;

	/**
	 * ENTER accepts the typed multiplicity and ESCAPE discards it. Keys are read from the combo
	 * box editor component.
	 */
	private final KeyListener listener = new KeyAdapter() {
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
	 */
	public EditMultiplicityTool(final DiagramToolAdapter oldTool) {
		super(oldTool.getDiagram(), oldTool.getCommandStack());
		this.oldTool = oldTool;
		this.comboBox = getDiagram().getComboBox();
		// Turning this tool off commits the pending edit.
		addToolActionListener(new ToolActionListener() {

			public void toolTurnedOff() {
				/**
				 * Tool turned off is same to completing the edit of multiplicity.
				 */
				endEdit(true);
			}

			public void toolUsed() {
				// Void
			}
		});
	}

	/**
	 * @param view
	 *          - view which contains the edited association end.
	 * @param end
	 *          - association end which multiplicity should be modified.
	 * @param bounds
	 *          - bounds of clicked point in correct coordinate system.
	 */
	public void startEdit(final ElementView view, final AssociationEnd end,
			final Rectangle bounds) {
		this.view = view;
		this.end = end;
		this.comboBox.setVisible(true);
		this.comboBox.setBounds(bounds);
		// The current multiplicity is preselected in its string form.
		this.comboBox.setSelectedItem(String.valueOf(end.getMultiplicity()));
		this.comboBox.getEditor().getEditorComponent().requestFocusInWindow();
		this.comboBox.getEditor().selectAll();
		// Listeners are attached for this edit and detached again in endEdit.
		this.comboBox.getEditor().getEditorComponent().addKeyListener(this.listener);
		this.comboBox.getEditor().getEditorComponent().addFocusListener(
			this.focusLostListener);
		getDiagram().revalidate();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseClicked(final ViewVisitable source, final MouseEvent e) {
		// Any mouse action keeps the typed value, switches back to the previous tool and passes
		// the event on to it, so the action is not lost.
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
		try {
			// Text that valueOf rejects throws IllegalArgumentException, which is caught below, so
			// the multiplicity stays unchanged.
			// A hidden box means the edit has already ended, for example by ESCAPE.
			if (accept && this.comboBox.isVisible()) {
				// Typed text becomes the selected item only on the combo box's own action, which
				// runs after this key listener, so it is taken from the editor here.
				this.comboBox.setSelectedItem(this.comboBox.getEditor().getItem());
				MultiplicityElement oldValue = this.end.getMultiplicity();
				MultiplicityElement newValue = MultiplicityElement.valueOf((String)this.comboBox.getSelectedItem());
				// An unchanged value creates no command; a missing old value counts as a change.
				if (oldValue == null || !oldValue.equals(newValue)) {
					Command command = new MulChangeCommand(this.view, this.end, oldValue, newValue);
					getCommandStack().execute(command);
					boolean exist = false;
					// After a change, the typed text is added to the combo box list unless it is
					// already there, so it can be picked in later edits.
					for (int i = 0; i < this.comboBox.getItemCount(); i++) {
						if(this.comboBox.getSelectedItem().equals(this.comboBox.getItemAt(i))) {
							exist = true;
							break;
						}
					}
					if(!exist) {
						this.comboBox.addItem(this.comboBox.getSelectedItem());
					}
				}
			}
		} catch (IllegalArgumentException e) {
			// Do not change.
		}
		// This clean-up runs whether the edit was accepted, rejected or failed to parse.
		this.comboBox.getEditor().getEditorComponent().removeKeyListener(this.listener);
		this.comboBox.getEditor().getEditorComponent().removeFocusListener(this.focusLostListener);
		this.comboBox.setVisible(false);
		getDiagram().repaint();
	}
}
