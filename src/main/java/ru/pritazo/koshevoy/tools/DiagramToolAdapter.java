package ru.pritazo.koshevoy.tools;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import ru.pritazo.koshevoy.commands.CommandStack;
import ru.pritazo.koshevoy.ui.Diagram;
import ru.pritazo.koshevoy.ui.ViewVisitable;

/**
 * Common abstract implementation of {@link DiagramTool interface}.
 * 
 * Provides some common stuff. Also provides empty implementation of interface.
 * All it's descendants should extend this class and override only required
 * methods.
 * 
 */
public abstract class DiagramToolAdapter implements DiagramTool {

	private final Diagram diagram;

	private final CommandStack commandStack;

	private final List<ToolActionListener> listeners;

	public DiagramToolAdapter(final Diagram diagram,
			final CommandStack commandStack) {
		this.diagram = diagram;
		this.commandStack = commandStack;
		// Starts with no listeners.
		this.listeners = new LinkedList<ToolActionListener>();
	}

	/**
	 * Protected getter for diagram.
	 * 
	 * @return Current diagram. For immediate use in subclasses.
	 */
	protected Diagram getDiagram() {
		return this.diagram;
	}

	/**
	 * Protected getter for command stack.
	 * 
	 * @return Current command stack. For immediate use in subclasses.
	 */
	protected CommandStack getCommandStack() {
		return this.commandStack;
	}

	/**
	 * Implementation does nothing.
	 */
	public void mouseClicked(final ViewVisitable source, final MouseEvent e) {
		// Void for inheritance.
	}

	/**
	 * Implementation does nothing.
	 */
	public void mouseDragged(final ViewVisitable source, final MouseEvent e) {
		// Void for inheritance.
	}

	/**
	 * Implementation does nothing.
	 */
	public void mousePressed(final ViewVisitable source, final MouseEvent e) {
		// Void for inheritance.
	}

	/**
	 * Implementation does nothing.
	 */
	public void mouseReleased(final ViewVisitable source, final MouseEvent e) {
		// Void for inheritance.
	}

	/**
	 * Implementation does nothing.
	 */
	public void mouseMoved(final ViewVisitable source, final MouseEvent e) {
		// Void for inheritance.
	}

	public void paintAfter(final Graphics g) {
		// Void for inheritance.
	}

	public void addToolActionListener(final ToolActionListener l) {
		// Null listeners are ignored, so the fire methods never call through null.
		if (l == null) {
			return;
		}

		// Duplicates are kept, so a listener added twice is notified twice.
		this.listeners.add(l);
	}

	public void removeToolActionListener(final ToolActionListener l) {
		// Removes one registration of the listener. Removing one that was never added does
		// nothing.
		this.listeners.remove(l);
	}

	public void fireToolUsedEvent() {
		// Listeners are notified in registration order. Adding or removing a listener from inside
		// a notification makes this loop throw ConcurrentModificationException.
		for (ToolActionListener l : this.listeners) {
			l.toolUsed();
		}
	}

	public void fireToolTurnedOffEvent() {
		for (ToolActionListener l : this.listeners) {
			l.toolTurnedOff();
		}
	}
}
