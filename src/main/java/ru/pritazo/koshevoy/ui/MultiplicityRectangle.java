package ru.pritazo.koshevoy.ui;

import java.awt.Color;
import java.awt.Graphics;

import ru.pritazo.koshevoy.uml.AssociationEnd;

/**
 * Area of the multiplicity of one association end; double-clicking it starts editing the range.
 */
public class MultiplicityRectangle extends SensitiveArea {

    /**
     * Association end whose multiplicity is shown in this area.
     */
    private final AssociationEnd end;

    public MultiplicityRectangle(ElementView element, CoordPolicy policy, AssociationEnd end) {
        super(element, policy);
        this.end = end;
    }

    /**
     * @return the association end whose multiplicity is edited in this area
     */
    public AssociationEnd getEnd() {
        return end;
    }

    public void paint(Graphics g) {
        g.setColor(Color.GRAY);
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
    }

    public <K, V> K accept(ViewVisitor<K, V> v, V data) {
        return v.accept(this, data);
    }
}
