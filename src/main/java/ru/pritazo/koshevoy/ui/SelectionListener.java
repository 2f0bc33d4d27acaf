package ru.pritazo.koshevoy.ui;

/**
 * Receives notice when views are added to or removed from a selection.
 */
public interface SelectionListener {

    void selectionChanged();
}
