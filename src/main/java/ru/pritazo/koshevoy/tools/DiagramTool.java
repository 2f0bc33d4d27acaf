/*
 * Defines what the diagram calls into a tool: mouse callbacks that receive the view under the
 * pointer as a ViewVisitable, a paintAfter hook for overlays, and registering and firing listeners
 * for used and turned-off events.
 */
package ru.pritazo.koshevoy.tools;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

import ru.pritazo.koshevoy.ui.ViewVisitable;

/**
 * Common interface for diagram tools.
 * 
 * Tools encapsulate algorithms of interaction with diagrams.
 * 
 */
public interface DiagramTool {

	void mouseDragged(ViewVisitable source, MouseEvent e);

	void mouseClicked(ViewVisitable source, MouseEvent e);

	void mousePressed(ViewVisitable source, MouseEvent e);

	void mouseReleased(ViewVisitable source, MouseEvent e);

	void mouseMoved(ViewVisitable source, MouseEvent e);

	void paintAfter(Graphics g);
	
	
	void addToolActionListener(ToolActionListener l);
	
	
	void removeToolActionListener(ToolActionListener l);
	
	
	void fireToolUsedEvent();
	
	
	void fireToolTurnedOffEvent();
}
