package ru.pritazo.koshevoy.ui;

import java.awt.Cursor;
import java.awt.Graphics;
import java.util.LinkedList;

/**
 * Implements basic properies for all sensitive areas
 */
public abstract class SensitiveArea implements ViewVisitable {
    
    /**
     * Whether the area is selected; it is kept here, not in the policy.
     */
    private boolean selected;
    private LinkedList<ElementListener> elementListeners = new LinkedList<ElementListener>();
    /**
     * The policy holds the position and size, so the area stores no coordinates of its own.
     */
    private final CoordPolicy policy;
    private final ElementView element;
    
    public SensitiveArea(ElementView element, CoordPolicy policy) {
        this.element = element;
        this.policy = policy;
    }
    
    /**
     * Returns early when nothing changes, so listeners hear only about real moves.
     */
    public void setLocation(int x, int y) {
        if (getX() == x && getY() == y) {
            return;
        }
        policy.setLocation(x, y);
        fireElementMoved();
    }
    
    public int getX() {
        return policy.getX();
    }
    
    public int getY() {
        return policy.getY();
    }
    
    /**
     * Returns early when nothing changes, so listeners hear only about real resizes.
     */
    public void setSize(int width, int height) {
        if (getWidth() == width && getHeight() == height) {
            return;
        }
        policy.setSize(width, height);
        fireElementResized();
    }
    
    public int getWidth() {
        return policy.getWidth();
    }
    
    public int getHeight() {
        return policy.getHeight();
    }
    
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    public boolean isSelected() {
        return selected;
    }
    
    public ElementView getElement() {
        return element;
    }
    
    /**
     * Returns the policy of area
     * 
     * @return current policy
     */
    public CoordPolicy getPolicy() {
        return policy;
    }
    
    public abstract void paint(Graphics g);

    /**
     * Returns true if the point with coordinates x and y is in sensitive area 
     * and false otherwise
     * 
     * @param x x-coordinate of mouse cursor
     * @param y y-coordinate of mouse cursor
     * @return true if mouse cursor is at the area and false otherwise
     */
    public boolean contains(int x, int y) {
        // Coordinates are relative to the area's own origin, not to getX/getY, and the right and
        // bottom edges are outside: with width 5, x from 0 to 4 is inside.
        if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
            return false;
        }
        return true;
    }

    /**
     * Adds the listener to the hierarchy of listeners
     * The listeners will be informed when this area's coords or size are changed
     *
     * @param listener listener which will be informed about the changes of this area
     */
    public void addElementListener(ElementListener listener) {
        // Null listeners are ignored. A listener added twice is kept twice and notified twice.
        if (listener == null) return;
        elementListeners.add(listener);
    }
    
    /**
     * removes the listener from hierarchy of listeners
     * The removed listener will not receive informatino about the changes of this area
     *
     * @param listener removed listener
     */
    public void removeElementListener(ElementListener listener) {
        elementListeners.remove(listener);
    }
    
    /**
     * Notify the listeners of this area that its coordinates are changed
     */
    public void fireElementMoved() {
        // Listeners must not add or remove listeners from inside a callback, since the list is
        // iterated directly. Each listener gets its own event.
        for (ElementListener listener : elementListeners) {
            listener.elementMoved(new ElementEvent(this));
        }
    }
    
    /**
     * Notify listeners of this area that its size is changed
     */
    public void fireElementResized() {
        for (ElementListener listener : elementListeners) {
            listener.elementResized(new ElementEvent(this));
        }
    }
    
    /**
     * Returns the cursor corresponding to the area
     * This method provides the default implementation that returns the text cursor
     * Other sensitive areas should provide their own implementation of this method
     * 
     * @return text cursor in default implementation
     */
    public Cursor getCursor() {
        return Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
    }
}
