package ru.pritazo.koshevoy.commands;

import java.awt.Rectangle;

import ru.pritazo.koshevoy.ui.ElementView;

/**
 * Moves and resizes one element. Note that the constructor takes the new bounds before the old
 * ones.
 */
public class ReshapeCommand implements Command {

    /**
     * Element view that will be resized
     */
    private final ElementView element;

    /**
     * New and old element bounds:
     * location and size
     */
    private final Rectangle newBounds;
    private final Rectangle oldBounds;

    /**
     * Creates new reshape command that allows
     * do and undo
     * @param element   element to resize
     * @param newBounds new bounds of the element
     * @param oldBounds old bounds of the element
     */
    public ReshapeCommand(ElementView element, Rectangle newBounds,
            Rectangle oldBounds) {
        this.element = element;
        this.newBounds = newBounds;
        // Both rectangles are kept by reference, not copied. Mutating them after construction
        // changes what execute and undo apply.
        this.oldBounds = oldBounds;
    }

    public void execute() {
        // Location is set before size, in both execute and undo.
        element.setLocation(newBounds.x, newBounds.y);
        element.setSize(newBounds.width, newBounds.height);
    }

    public void undo() {
        element.setLocation(oldBounds.x, oldBounds.y);
        element.setSize(oldBounds.width, oldBounds.height);
    }

}
