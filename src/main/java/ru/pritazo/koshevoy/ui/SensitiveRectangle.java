/*
 * A small gray round spot, 5 by 5 by default, that keeps its own position and size in fields,
 * tells registered listeners only when the position or size really changes, and offers its center
 * as its only link point. Through accept it joins the Visitor double dispatch, so a visitor
 * reaches it through the SensitiveRectangle overload.
 */
package ru.pritazo.koshevoy.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.LinkedList;

/**
 * Implements sensitive rectangle which provides a link spot at its center
 */
public class SensitiveRectangle implements Visitorable {

    private int x;
    private int y;
    private int width;
    private int height;
    private boolean selected;

    /**
     * Filled by a field initializer, so it exists but is still empty while the constructor runs;
     * no listener can hear the events fired during construction.
     */
    private LinkedList<ElementListener> elementListeners = new LinkedList<ElementListener>();

    private final int DEFAULT_WIDTH = 5;
    private final int DEFAULT_HEIGHT = 5;


    public SensitiveRectangle(){
        this(0,0);
    }
    
    /**
     * Fields start at 0, so new SensitiveRectangle() moves nothing, while setSize from 0x0 to 5x5
     * does fire a resize event, though no listener is registered yet.
     */
    public SensitiveRectangle(int x, int y){
       this.setLocation(x,y);
       this.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);

    }

    /**
     * The new values are stored even when unchanged; only the event depends on the comparison made
     * before assigning.
     */
    public void setLocation(int x, int y) {
        boolean changed = (getX() != x || getY() != y);
        this.x = x;
        this.y = y;
        if (changed) fireElementMoved();
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setSize(int width, int height) {
        boolean changed = (getWidth() != width || getHeight() != height);
        this.width = width;
        this.height = height;
        if (changed) fireElementResized();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Drawn at the origin, not at getX/getY, so the Graphics passed in must already be placed at
     * the rectangle. The -1 keeps the oval inside the area: a 5x5 rectangle gives a 4x4 oval on
     * pixels 0 to 4.
     */
    public void paint(Graphics g) {
        g.setColor(Color.GRAY);
        g.fillOval(0, 0, getWidth()-1, getHeight()-1);
    }

    /**
     * The test uses local coordinates from 0 to width-1, unlike getLinkPoints, which adds the
     * stored position.
     */
    public boolean contains(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return false;
        }
        return true;
    }

    /**
     * The center uses integer division: at (10,20) with size 5x5 the point is (12,22).
     */
    public Point[] getLinkPoints() {
        return new Point[] { new Point(getX() + width / 2, getY() + height / 2) };
    }

    public void addElementListener(ElementListener listener) {
        if (listener == null) return;
        this.elementListeners.add(listener);
    }

    public void removeElementListener(ElementListener listener) {
        this.elementListeners.remove(listener);
    }


    /**
     * Each listener gets its own new ElementEvent.
     */
    public void fireElementMoved() {
        for (ElementListener listener : elementListeners) {
            listener.elementMoved(new ElementEvent(this));
        }
    }

    public void fireElementResized() {
        for (ElementListener listener : elementListeners) {
            listener.elementResized(new ElementEvent(this));
        }
    }

    /**
     * Passing this picks the accept(SensitiveRectangle, V) overload at compile time.
     */
    public <K, V> K accept(Visitor<K, V> v, V data) {
        return v.accept(this, data);
    }
}
