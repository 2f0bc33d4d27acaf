/*
 * Draws a use case as an ellipse with its name in the middle, and gives it nine sensitive areas:
 * eight resize handles at the corners and edges, then an edit rectangle for the name. The edit
 * rectangle has no stored coordinates; its anonymous policy works them out from the view's current
 * bounds on every call, so it follows moves and resizes. Painting uses view-local coordinates,
 * while link points and sensitive areas use absolute ones.
 */
package ru.pritazo.koshevoy.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.LinkedList;
import java.util.List;

import ru.pritazo.koshevoy.uml.Element;
import ru.pritazo.koshevoy.uml.UseCase;

public class UseCaseView extends ElementView {

    private static final int BORDER_OFFSET_PERCENT = 5;

    /**
     * Also returned as the minimum size, so a use case cannot be made smaller than its default.
     */
    private static final int DEFAULT_USECASE_WIDTH = 120;
    private static final int DEFAULT_USECASE_HEIGHT = 60;
    private static final int TEXT_FIELD_HEIGHT = 17;

    private static final int BORDER_OFFSET = 3;

    private final UseCase useCase;
    private final List<SensitiveArea> sensAreas;

    public UseCaseView(UseCase useCase) {
        this.useCase = useCase;
        setSize(DEFAULT_USECASE_WIDTH, DEFAULT_USECASE_HEIGHT);

        sensAreas = new LinkedList<SensitiveArea>();

        // The order of these adds matters, because paint fetches the edit rectangle by index 8,
        // the ninth and last entry.
        sensAreas.add(SizeChangePointFactory.createTopLeftSizeChangePoint(this));
        sensAreas.add(SizeChangePointFactory.createTopRightSizeChangePoint(this));
        sensAreas.add(SizeChangePointFactory.createBottomLeftSizeChangePoint(this));
        sensAreas.add(SizeChangePointFactory.createBottomRightSizeChangePoint(this));
        sensAreas.add(SizeChangePointFactory.createTopEdgeSizeChangePoint(this));
        sensAreas.add(SizeChangePointFactory.createLeftEdgeSizeChangePoint(this));
        sensAreas.add(SizeChangePointFactory.createBottomEdgeSizeChangePoint(this));
        sensAreas.add(SizeChangePointFactory.createRightEdgeSizeChangePoint(this));
        sensAreas.add(new EditRectangle(this, new CoordPolicyAdapter() {
            public int getX() {
                // Leaves a margin of 10 percent of the width on the left: a width of 120 gives
                // 2*5*120/100 = 12.
                return UseCaseView.this.getX() + 2 * BORDER_OFFSET_PERCENT * UseCaseView.this.getWidth() / 100;
            }

            public int getY() {
                // Centers a 17-pixel field vertically, and 17/2 rounds down to 8: a height of 60
                // gives getY()+30-8+1 = getY()+23.
                return UseCaseView.this.getY() + UseCaseView.this.getHeight() / 2 - TEXT_FIELD_HEIGHT / 2 + 1;
            }

            public int getWidth() {
                // Takes the 10 percent margin from both sides: 120 - 24 = 96.
                return UseCaseView.this.getWidth() - 2 * 2 * BORDER_OFFSET_PERCENT * UseCaseView.this.getWidth() / 100;
            }

            public int getHeight() {
                return TEXT_FIELD_HEIGHT;
            }
        }));
    }

    public void paint(Graphics g) {
        // The ellipse is inset by 5 percent plus 3 pixels: 120x60 gives offsets 9 and 6, so the
        // oval is drawn at (9,6) with size 102x48.
        int xOffset = BORDER_OFFSET_PERCENT * getWidth() / 100 + BORDER_OFFSET;
        int yOffset = BORDER_OFFSET_PERCENT * getHeight() / 100 + BORDER_OFFSET;

        if (isSelected()) {
            g.setColor(Color.GREEN);
            // The green selection frame runs from 3 to width-4, outside the ellipse but inside the
            // view.
            g.drawRect(BORDER_OFFSET, BORDER_OFFSET, getWidth() - 7, getHeight() - 7);
        }

        g.setColor(Color.WHITE);
        g.fillOval(xOffset, yOffset, getWidth() - 2 * xOffset, getHeight() - 2 * yOffset);
        g.setColor(Color.BLACK);
        g.drawOval(xOffset, yOffset, getWidth() - 2 * xOffset, getHeight() - 2 * yOffset);

        String name = useCase.getName() == null ? "Noname" : useCase.getName();
        // Subtracting the view's position turns the edit area's absolute box into the local box in
        // which the name is drawn.
        SensitiveArea area = sensAreas.get(8);
        GraphicsUtils.drawStringAtPoint(g, name, 
                new Rectangle(area.getX() - getX(), area.getY() - getY(),
                        area.getWidth(), area.getHeight()));

        // Called last, so whatever the superclass paints appears on top of the ellipse and the
        // name.
        super.paint(g);
    }

    public Element getElement() {
        return useCase;
    }

    public <K, V> K accept(ViewVisitor<K, V> v, V data) {
        return v.accept(this, data);
    }

    /**
     * Gives the left, right, top and bottom points of the ellipse, shifted to absolute
     * coordinates: 120x60 at (100,50) gives (109,80), (211,80), (160,56) and (160,104).
     */
    public Point[] getLinkPoints() {
        int xOffset = BORDER_OFFSET_PERCENT * getWidth() / 100 + BORDER_OFFSET;
        int yOffset = BORDER_OFFSET_PERCENT * getHeight() / 100 + BORDER_OFFSET;

        Point[] result = new Point[] {
                new Point(xOffset, getHeight() / 2), 
                new Point(getWidth() - xOffset, getHeight() / 2),
                new Point(getWidth() / 2, yOffset),
                new Point(getWidth() / 2, getHeight() - yOffset) };

        for (Point p : result) {
            p.x += getX();
            p.y += getY();
        }
        return result;
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it also changes what paint finds
     * at index 8.
     */
    public List<SensitiveArea> getSensitiveAreas() {
        return sensAreas;
    }

    public Dimension getMinimumSize() {
        return new Dimension(DEFAULT_USECASE_WIDTH, DEFAULT_USECASE_HEIGHT);
    }
}
