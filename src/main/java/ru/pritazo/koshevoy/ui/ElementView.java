package ru.pritazo.koshevoy.ui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.LinkedList;
import java.util.List;

import ru.pritazo.koshevoy.uml.Element;

/**
 * Base of the views on a diagram. A view keeps its own location and size in diagram coordinates
 * and paints itself in a graphic context whose origin is its top left corner.
 */
public abstract class ElementView implements ViewVisitable {

	private int x;
	private int y;
	private int width;
	private int height;
	private boolean selected;

	private final LinkedList<ElementListener> elementListeners = new LinkedList<ElementListener>();

	/**
	 * Moves the view; listeners hear about it only when the location really changes.
	 * 
	 * @param x new X coordinate
	 * @param y new Y coordinate
	 */
	public void setLocation(int x, int y) {
		if (this.x == x && this.y == y) {
			return;
		}
		this.x = x;
		this.y = y;
		fireElementMoved();
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	/**
	 * Resizes the view; listeners hear about it only when the size really changes.
	 * 
	 * @param width new width
	 * @param height new height
	 */
	public void setSize(int width, int height) {
		if (this.width == width && this.height == height) {
			return;
		}
		this.width = width;
		this.height = height;
		fireElementResized();
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Moves the left edge to x, keeping the right edge in place, but never below the minimum width.
	 * 
	 * @param x new X coordinate of the left edge
	 */
	public void setX(int x) {
		int right = getX() + getWidth();
		int left = Math.min(x, right - getMinimumSize().width);
		setLocation(left, getY());
		setSize(right - left, getHeight());
	}

	/**
	 * Moves the top edge to y, keeping the bottom edge in place, but never below the minimum
	 * height.
	 * 
	 * @param y new Y coordinate of the top edge
	 */
	public void setY(int y) {
		int bottom = getY() + getHeight();
		int top = Math.min(y, bottom - getMinimumSize().height);
		setLocation(getX(), top);
		setSize(getWidth(), bottom - top);
	}

	/**
	 * Moves the right edge to xEnd, but never below the minimum width.
	 * 
	 * @param xEnd new X coordinate of the right edge
	 */
	public void setXend(int xEnd) {
		setSize(Math.max(xEnd - getX(), getMinimumSize().width), getHeight());
	}

	/**
	 * Moves the bottom edge to yEnd, but never below the minimum height.
	 * 
	 * @param yEnd new Y coordinate of the bottom edge
	 */
	public void setYend(int yEnd) {
		setSize(getWidth(), Math.max(yEnd - getY(), getMinimumSize().height));
	}

	/**
	 * The smallest size that dragging the handles leaves; views without handles have none.
	 * 
	 * @return minimum size of the view
	 */
	public Dimension getMinimumSize() {
		return new Dimension(0, 0);
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Returns true if the point in diagram coordinates lies within the view's bounds.
	 * 
	 * @param x X coordinate in the diagram
	 * @param y Y coordinate in the diagram
	 * @return true if the point is on the view
	 */
	public boolean contains(int x, int y) {
		return getBoundRectangle().contains(x, y);
	}

	/**
	 * @return bounds of the view in diagram coordinates
	 */
	public Rectangle getBoundRectangle() {
		return new Rectangle(getX(), getY(), getWidth(), getHeight());
	}

	/**
	 * Paints the sensitive areas while the view is selected, each in a graphic context moved to
	 * the area's place. Subclasses paint themselves and call this last.
	 * 
	 * @param g graphic context whose origin is the view's top left corner
	 */
	public void paint(Graphics g) {
		if (!isSelected()) {
			return;
		}
		for (SensitiveArea area : getSensitiveAreas()) {
			Graphics areaGraphics = g.create(area.getX() - getX(), area.getY() - getY(),
					area.getWidth(), area.getHeight());
			area.paint(areaGraphics);
			areaGraphics.dispose();
		}
	}

	/**
	 * @return the cursor shown over the view
	 */
	public Cursor getCursor() {
		return Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
	}

	/**
	 * Adds the listener which will be informed about the changes of this view.
	 * 
	 * @param listener listener to add; null is ignored
	 */
	public void addElementListener(ElementListener listener) {
		if (listener == null) {
			return;
		}
		elementListeners.add(listener);
	}

	/**
	 * Removes the listener so it is no longer informed about the changes of this view.
	 * 
	 * @param listener listener to remove
	 */
	public void removeElementListener(ElementListener listener) {
		elementListeners.remove(listener);
	}

	/**
	 * Notifies the listeners that the view has been moved.
	 */
	public void fireElementMoved() {
		for (ElementListener listener : elementListeners) {
			listener.elementMoved(new ElementEvent(this));
		}
	}

	/**
	 * Notifies the listeners that the view has been resized.
	 */
	public void fireElementResized() {
		for (ElementListener listener : elementListeners) {
			listener.elementResized(new ElementEvent(this));
		}
	}

	/**
	 * Notifies the listeners that the view has been removed from the diagram.
	 */
	public void fireElementRemoved() {
		for (ElementListener listener : elementListeners) {
			listener.elementRemoved(new ElementEvent(this));
		}
	}

	/**
	 * Notifies the listeners that a property of the view's model element has changed.
	 */
	public void fireElementPropertyChanged() {
		for (ElementListener listener : elementListeners) {
			listener.elementPropertyChanged(new ElementEvent(this));
		}
	}

	/**
	 * @return model element which this view represents
	 */
	public abstract Element getElement();

	/**
	 * @return points, in diagram coordinates, where association ends may attach
	 */
	public abstract Point[] getLinkPoints();

	/**
	 * @return sensitive areas of the view
	 */
	public abstract List<SensitiveArea> getSensitiveAreas();
}
