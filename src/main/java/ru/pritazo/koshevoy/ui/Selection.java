package ru.pritazo.koshevoy.ui;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Selected views of a diagram. Adding and removing set the views' selected flag and notify the
 * listeners.
 */
public class Selection extends AbstractCollection<ElementView> {

    private final LinkedList<ElementView> views = new LinkedList<ElementView>();

    private final LinkedList<SelectionListener> listeners = new LinkedList<SelectionListener>();

    /**
     * Selects the view; a view already selected is not added again.
     */
    @Override
    public boolean add(ElementView view) {
        if (views.contains(view)) {
            return false;
        }
        views.add(view);
        view.setSelected(true);
        fireSelectionChanged();
        return true;
    }

    /**
     * Deselects the view if it is selected.
     */
    @Override
    public boolean remove(Object view) {
        if (!views.remove(view)) {
            return false;
        }
        ((ElementView) view).setSelected(false);
        fireSelectionChanged();
        return true;
    }

    /**
     * Deselects all views, telling the listeners once.
     */
    @Override
    public void clear() {
        if (views.isEmpty()) {
            return;
        }
        for (ElementView view : views) {
            view.setSelected(false);
        }
        views.clear();
        fireSelectionChanged();
    }

    @Override
    public Iterator<ElementView> iterator() {
        return views.iterator();
    }

    @Override
    public int size() {
        return views.size();
    }

    /**
     * Adds the listener which will be told when views are selected or deselected.
     * 
     * @param listener listener to add
     */
    public void addSelectionListener(SelectionListener listener) {
        listeners.add(listener);
    }

    private void fireSelectionChanged() {
        for (SelectionListener listener : listeners) {
            listener.selectionChanged();
        }
    }
}
