package ru.pritazo.koshevoy.ui;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Geometry and text helpers shared by the views and tools.
 */
public class GraphicsUtils {

    /**
     * Draws the text centred in the rectangle.
     * 
     * @param g graphic context to draw to
     * @param text text to draw
     * @param rect rectangle in the coordinates of g
     */
    public static void drawStringAtPoint(Graphics g, String text, Rectangle rect) {
        FontMetrics metrics = g.getFontMetrics();
        g.drawString(text, rect.x + (rect.width - metrics.stringWidth(text)) / 2,
                rect.y + (rect.height - metrics.getHeight()) / 2 + metrics.getAscent());
    }

    /**
     * Rotates the point about the origin.
     * 
     * @param p point to rotate
     * @param angle angle in radians
     * @return new rotated point
     */
    public static Point rotatePoint(Point p, double angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        return new Point((int) Math.round(p.x * cos - p.y * sin),
                (int) Math.round(p.x * sin + p.y * cos));
    }

    /**
     * Finds the closest pair of points, one from each array.
     * 
     * @param first points to choose the first of the pair from
     * @param second points to choose the second of the pair from
     * @return copies of the nearest points: [0] from first, [1] from second
     */
    public static Point[] getNearestPoints(Point[] first, Point[] second) {
        Point[] result = null;
        double min = Double.MAX_VALUE;
        for (Point a : first) {
            for (Point b : second) {
                if (result == null || a.distance(b) < min) {
                    min = a.distance(b);
                    result = new Point[] { new Point(a), new Point(b) };
                }
            }
        }
        return result;
    }
}
