package ru.pritazo.koshevoy.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;

/**
 * Handle which changes the size of its view when dragged; the policy decides which edges move.
 */
public class SizeChangePoint extends SensitiveArea {

    /**
     * Resize cursor matching the direction of the handle.
     */
    private final Cursor cursor;

    /**
     * Creates the handle.
     * 
     * @param element view resized by the handle
     * @param policy policy placing the handle and moving the view's edges
     * @param cursor cursor shown over the handle
     */
    public SizeChangePoint(ElementView element, CoordPolicy policy, Cursor cursor) {
        super(element, policy);
        this.cursor = cursor;
    }

    public void paint(Graphics g) {
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    @Override
    public Cursor getCursor() {
        return cursor;
    }

    public <K, V> K accept(ViewVisitor<K, V> v, V data) {
        return v.accept(this, data);
    }
}
