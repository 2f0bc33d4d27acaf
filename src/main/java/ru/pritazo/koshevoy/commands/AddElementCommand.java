package ru.pritazo.koshevoy.commands;

import ru.pritazo.koshevoy.ui.Diagram;
import ru.pritazo.koshevoy.ui.ElementView;

/**
 * Command that adds one element to the diagram on execute and removes that same element on undo.
 */
public class AddElementCommand implements Command {

    /**
     * Interface for diagram where elements will be added to or
     * removed from
     */
    private final Diagram diagram;

    /**
     * Element to add to/remove from diagram
     */
    private final ElementView element;

    public AddElementCommand(Diagram diagram, ElementView element) {
        this.diagram = diagram;
        this.element = element;
    }

    public void execute() {
        diagram.addElement(element);
    }

    public void undo() {
        diagram.removeElement(element);
    }

}
