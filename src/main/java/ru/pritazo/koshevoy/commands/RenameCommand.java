package ru.pritazo.koshevoy.commands;

import ru.pritazo.koshevoy.ui.ElementView;
import ru.pritazo.koshevoy.uml.NamedElement;

/**
 * The view's model element must be a NamedElement, or execute and undo throw ClassCastException.
 */
public class RenameCommand implements Command {

    /**
     * Element view that has model element to rename
     */
    private final ElementView element;

    /**
     * Old and new names
     */
    private final String oldName;
    private final String newName;

    /**
     * Creates a new rename command
     * allows do and undo
     * @param element   element view that contains model element
     *                  which name will be changed
     * @param oldName   old name
     * @param newName   new name
     */
    public RenameCommand(ElementView element, String oldName, String newName) {
        this.element = element;
        this.oldName = oldName;
        this.newName = newName;
    }

    public void execute() {
        ((NamedElement)element.getElement()).setName(newName);
        // Fired after setName, so listeners read the updated name.
        element.fireElementPropertyChanged();
    }

    public void undo() {
        ((NamedElement)element.getElement()).setName(oldName);
        element.fireElementPropertyChanged();
    }

}
