package ru.pritazo.koshevoy.ui;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Area of the view's name; double-clicking it starts editing the name.
 */
public class EditRectangle extends SensitiveArea {

    public EditRectangle(ElementView element, CoordPolicy policy) {
        super(element, policy);
    }

    public void paint(Graphics g) {
        g.setColor(Color.GRAY);
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
    }

    public <K, V> K accept(ViewVisitor<K, V> v, V data) {
        return v.accept(this, data);
    }
}
