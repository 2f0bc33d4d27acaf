/*
 * Tests two geometry helpers on integer points: choosing the closest pair between two arrays, and
 * turning a point about the origin. Both tests also check that the arguments are left unchanged.
 */
package ru.pritazo.koshevoy.ui;

import java.awt.Point;

import org.junit.Assert;
import org.junit.Test;

public class GraphicsUtilsTest {

    @Test
    public void testGetNearestPoints() {
        Point[] first = { new Point(0, 0), new Point(100, 0) };
        Point[] second = { new Point(0, 50), new Point(90, 10) };
        // Of the four cross pairs, (100,0) and (90,10) lie about 14.1 apart, closer than (0,0) and
        // (0,50) at 50.
        Point[] nearest = GraphicsUtils.getNearestPoints(first, second);
        // The pair comes back in argument order, as copies the caller may move.
        Assert.assertEquals(new Point(100, 0), nearest[0]);
        Assert.assertEquals(new Point(90, 10), nearest[1]);
        nearest[0].translate(5, 5);
        Assert.assertEquals(new Point(100, 0), first[1]);
    }

    @Test
    public void testRotatePoint() {
        Point p = new Point(10, 0);
        // A quarter turn takes (10,0) to (0,10), and a half turn takes it to (-10,0).
        Assert.assertEquals(new Point(0, 10), GraphicsUtils.rotatePoint(p, Math.PI / 2));
        Assert.assertEquals(new Point(-10, 0), GraphicsUtils.rotatePoint(p, Math.PI));
        Assert.assertEquals(new Point(10, 0), p);
    }
}
