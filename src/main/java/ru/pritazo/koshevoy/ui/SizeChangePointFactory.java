package ru.pritazo.koshevoy.ui;

import java.awt.Cursor;

/**
 * Implements a number of methods to create sensitive points which can 
 * change the size of view elements.
 */
public class SizeChangePointFactory {

    /**
     * Creates sensitive point responsible for changing size of view element by top left corner
     * 
     * @param view element to change size of which is responsible the result of this method
     * @return requested sensitive point
     */
    public static SizeChangePoint createTopLeftSizeChangePoint(ElementView view) {
        // Each factory pairs a position policy with the resize cursor for the same direction. The
        // two must agree, or the pointer shows one direction while another side moves. Here the
        // top left policy goes with the north-west cursor.
        return new SizeChangePoint(view, CoordPolicyFactory.getTopLeftCornerPolicy(view),
                Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
    }

    /**
     * Creates sensitive point responsible for changing size of view element by top right corner
     * 
     * @param view element to change size of which is responsible the result of this method
     * @return requested sensitive point
     */
    public static SizeChangePoint createTopRightSizeChangePoint(ElementView view) {
        // The top right corner goes with the north-east cursor.
        return new SizeChangePoint(view, CoordPolicyFactory.getTopRightCornerPolicy(view), 
                Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
    }

   /**
     * Creates sensitive point responsible for changing size of view element by bottom left corner
     * 
     * @param view element to change size of which is responsible the result of this method
     * @return requested sensitive point
     */
    public static SizeChangePoint createBottomLeftSizeChangePoint(ElementView view) {
        // The bottom left corner goes with the south-west cursor.
        return new SizeChangePoint(view, CoordPolicyFactory.getBottomLeftCornerPolicy(view),
                Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
    }

    /**
     * Creates sensitive point responsible for changing size of view element by bottom right corner
     * 
     * @param view element to change size of which is responsible the result of this method
     * @return requested sensitive point
     */
    public static SizeChangePoint createBottomRightSizeChangePoint(ElementView view) {
        // The bottom right corner goes with the south-east cursor.
        return new SizeChangePoint(view, CoordPolicyFactory.getBottomRightCornerPolicy(view),
                Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
    }
    
    /**
     * Creates sensitive point responsible for changing size of view element by top edge
     * 
     * @param view element to change size of which is responsible the result of this method
     * @return requested sensitive point
     */
    public static SizeChangePoint createTopEdgeSizeChangePoint(ElementView view) {
           // The top edge changes only the vertical extent, so it uses the north cursor.
           return new SizeChangePoint(view, CoordPolicyFactory.getTopEdgePolicy(view),
                Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
    }
    
     /**
     * Creates sensitive point responsible for changing size of view element by bottom edge
     * 
     * @param view element to change size of which is responsible the result of this method
     * @return requested sensitive point
     */
    public static SizeChangePoint createBottomEdgeSizeChangePoint(ElementView view) {
           // The bottom edge uses the south cursor.
           return new SizeChangePoint(view, CoordPolicyFactory.getBottomEdgePolicy(view),
                Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
    }
    
    /**
     * Creates sensitive point responsible for changing size of view element by left edge
     * 
     * @param view element to change size of which is responsible the result of this method
     * @return requested sensitive point
     */
    public static SizeChangePoint createLeftEdgeSizeChangePoint(ElementView view) {
           // The left edge changes only the horizontal extent, so it uses the west cursor.
           return new SizeChangePoint(view, CoordPolicyFactory.getLeftEdgePolicy(view),
                Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
    }
    
    /**
     * Creates sensitive point responsible for changing size of view element by right edge
     * 
     * @param view element to change size of which is responsible the result of this method
     * @return requested sensitive point
     */
    public static SizeChangePoint createRightEdgeSizeChangePoint(ElementView view) {
           // The right edge uses the east cursor.
           return new SizeChangePoint(view, CoordPolicyFactory.getRightEdgePolicy(view),
                Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
    }
}
