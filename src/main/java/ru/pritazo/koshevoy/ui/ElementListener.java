package ru.pritazo.koshevoy.ui;

/**
 * Receives notice when a view or a sensitive area is moved, resized, removed from the diagram or
 * has its model properties changed.
 */
public interface ElementListener {

    void elementMoved(ElementEvent e);

    void elementResized(ElementEvent e);

    void elementRemoved(ElementEvent e);

    void elementPropertyChanged(ElementEvent e);
}
