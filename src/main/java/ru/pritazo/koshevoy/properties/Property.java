package ru.pritazo.koshevoy.properties;

import ru.pritazo.koshevoy.commands.CommandStack;

/**
 * Property class. Represents element property and its editor.
 * 
 * @see PropertyEditors
 */
public abstract class Property {

    /** Property editor. */
    private final PropertyEditors editor;

    /** Command stack. */
    private final CommandStack stack;
    
    /**
     * Creates a new property.
     * 
     * @param editor Property editor type.
     */
    public Property(PropertyEditors editor, CommandStack stack) {
        // The editor kind decides which cell editor the table uses for this value. Subclasses push
        // their changes onto the stack as commands.
        this.editor = editor;
        this.stack = stack;
    }

    /**
     * @return property editor type.
     */
    public PropertyEditors getPropertyEditor() {
        return editor;
    }
    
    /**
     * @return property command stack.
     */
    protected CommandStack getCommandStack() {
        return stack;
    }

    /**
     * @return property name.
     */
    public abstract String getName();

    /**
     * @return property value.
     */
    public abstract String getValue();

    /**
     * Sets the property value.
     * 
     * @param value Property value.
     */
    public abstract void setValue(String value);
}
