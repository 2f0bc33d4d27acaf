package ru.pritazo.koshevoy.commands;

/**
 * Notified after each execute, undo, redo, or clear of a non-empty CommandStack.
 */
public interface CommandsListener {

    /**
     * Called when some command was executed or undone
     */
    void commandStackChanged();

}
