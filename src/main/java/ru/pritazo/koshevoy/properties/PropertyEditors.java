package ru.pritazo.koshevoy.properties;

/**
 * Enumeration of type property editors.
 * 
 * @see Property
 */
public enum PropertyEditors {

    /** Type of editor which represents property as a textfield. */
    TEXT_FIELD_EDITOR,
    
    /** Type of editor which represents property as a combobox. */
    MULTIPLICITY_COMBOBOX_EDITOR
}
