package ru.pritazo.koshevoy.ui;

import java.util.EventObject;

/**
 * Event about a change of a view or of a sensitive area; the source is the changed object.
 */
public class ElementEvent extends EventObject {

    /**
     * Creates the event.
     * 
     * @param source the view or area that has changed
     */
    public ElementEvent(Object source) {
        super(source);
    }
}
