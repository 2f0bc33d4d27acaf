package ru.pritazo.koshevoy.ui;

import java.awt.Rectangle;

/**
 * The rubber band of a selection drag. Its size is negative while it is dragged up or left of
 * the anchor.
 */
public class SelectionRectangle extends Rectangle {

    private boolean visible;

    /**
     * Shows or hides the rubber band.
     * 
     * @param visible true while a selection drag goes on
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
