package ru.pritazo.koshevoy.commands;

import java.awt.Point;

import ru.pritazo.koshevoy.ui.AssociationEndRect;
import ru.pritazo.koshevoy.ui.ElementView;

/**
 * Command that attaches an association end to another classifier and moves it there. Undo restores
 * both the old classifier and the old location.
 */
public class AssocEndChange implements Command {

    /**
     * Association end that will be changed
     */
    private final AssociationEndRect end;

    /**
     * Value of classifier before and after change
     */
    private final ElementView oldValue;
    private final ElementView newValue;

    /**
     * Value of location of end before and after change
     */
    private final Point oldLoc;
    private final Point newLoc;

    /**
     * Creates new command that changes association end value
     * allows undo and redo
     * @param end    association end that will be changed
     * @param oldValue  old value of classifier
     * @param newValue  new value of classifier
     * @param oldLoc    old location of end
     * @param newLoc    new location of end
     */
    public AssocEndChange(AssociationEndRect end,
            ElementView oldValue, ElementView newValue,
            Point oldLoc, Point newLoc) {
        this.end = end;
        this.oldValue = oldValue;
        this.newValue = newValue;
        // The points are copied, so later changes to the caller's Point objects cannot alter what
        // execute and undo restore.
        this.oldLoc = new Point(oldLoc);
        this.newLoc = new Point(newLoc);
    }

    public void execute() {
        end.setEnd(newValue);
        end.setLocation(newLoc.x, newLoc.y);
    }

    public void undo() {
        end.setEnd(oldValue);
        end.setLocation(oldLoc.x, oldLoc.y);
    }

}
