package ru.pritazo.koshevoy.commands;

/**
 * A reversible action. Undo must revert exactly what execute did, because redo runs execute again
 * on the same object.
 */
public interface Command {

    /**
     * Called when command is executed
     */
    void execute();

    /**
     * Called when command has to be undone
     */
    void undo();

}
