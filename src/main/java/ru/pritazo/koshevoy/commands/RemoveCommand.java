package ru.pritazo.koshevoy.commands;

import java.util.Collection;
import java.util.LinkedList;

import ru.pritazo.koshevoy.ui.Diagram;
import ru.pritazo.koshevoy.ui.ElementView;
import ru.pritazo.koshevoy.ui.Selection;

/**
 * Removes every element of a selection. Undo adds them back in the same order.
 */
public class RemoveCommand implements Command {

    /**
     * Interface where elements are removed
     */
    private final Diagram diagram;

    /**
     * Elements to be removed
     */
    private final Collection<ElementView> elements;

    /**
     * Creates new command for removing elements from diagram
     * @param diagram   interface for removing
     * @param selection elements that will be removed
     */
    public RemoveCommand(Diagram diagram, Selection selection) {
        this.diagram = diagram;
        // A snapshot of the selection. Later selection changes do not affect which elements are
        // removed or restored.
        this.elements = new LinkedList<ElementView>(selection);
    }

    public void execute() {
        for (ElementView e : elements) {
            diagram.removeElement(e);
        }
    }

    public void undo() {
        for (ElementView e : elements) {
            diagram.addElement(e);
        }
    }

}
