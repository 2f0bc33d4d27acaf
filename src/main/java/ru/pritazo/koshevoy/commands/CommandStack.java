package ru.pritazo.koshevoy.commands;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Undo and redo history. Both lists work as stacks whose top is the last index.
 */
public class CommandStack {

    /**
     * Command stack: next undo command is at top
     */
    private final ArrayList<Command> undoStack;

    /**
     * Next redo command is at top
     */
    private final ArrayList<Command> redoStack;

    /**
     * Command stack listeners
     */
    private final List<CommandsListener> listeners;

    /**
     * Creates new command stack
     */
    public CommandStack() {
        undoStack = new ArrayList<Command>();
        redoStack = new ArrayList<Command>();
        listeners = new LinkedList<CommandsListener>();
    }

    /**
     * Executes given command
     */
    public void execute(Command command) {
        // The command runs before anything is recorded. If execute throws, the command is not
        // pushed and the redo history is kept.
        command.execute();
        // A new command discards the redo history, because those entries were undone before this
        // command ran.
        redoStack.clear();
        undoStack.add(command);
        fireCommandStackChanged();
    }

    /**
     * Check whether undo stack has available command(s)
     * @return true if there is something to undo
     * and false otherwise
     */
    public boolean hasUndo() {
        return !undoStack.isEmpty();
    }

    /**
     * Check whether redo stack has available command(s)
     * @return true if there is something to redo
     * and false otherwise
     */
    public boolean hasRedo() {
        return !redoStack.isEmpty();
    }

    /**
     * Undoes next command
     */
    public void undo() {
        // Undo on an empty history does nothing and notifies no listener.
        if (undoStack.isEmpty()) {
            return;
        }
        // Removing the last index pops the most recently executed or redone command.
        Command command = undoStack.remove(undoStack.size() - 1);
        command.undo();
        redoStack.add(command);
        fireCommandStackChanged();
    }

    /**
     * Redoes next available command
     */
    public void redo() {
        if (redoStack.isEmpty()) {
            return;
        }
        Command command = redoStack.remove(redoStack.size() - 1);
        command.execute();
        undoStack.add(command);
        fireCommandStackChanged();
    }

    /**
     * Clears both undo and redo stack and notifies
     * all listeners
     */
    public void clear() {
        // Clearing an already empty stack fires no notification.
        if (isEmpty()) {
            return;
        }
        while (!redoStack.isEmpty()) {
            redoStack.remove(0);
        }
        while (!undoStack.isEmpty()) {
            undoStack.remove(0);
        }
        fireCommandStackChanged();
    }

    /**
     * Check whether stack is empty
     * @return true if stack has no commands
     * for undo or redo
     */
    public boolean isEmpty() {
        if (redoStack.isEmpty() && undoStack.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Adds command(s) listener
     * @param l listener to add
     */
    public void addCommandsListener(CommandsListener l) {
        // Null listeners are ignored, so notification never calls a null. Duplicates are kept and
        // would be notified twice.
        if (l == null) {
            return;
        }
        listeners.add(l);
    }

    /**
     * Removes listener
     * @param l listener to remove
     */
    public void removeCommandsListener(CommandsListener l) {
        // Removes only the first occurrence of a listener registered more than once.
        listeners.remove(l);
    }

    /**
     * Notifies all listeners about changes
     */
    public void fireCommandStackChanged() {
        // Listeners are notified in registration order. A listener that adds or removes listeners
        // from inside this callback makes the loop throw ConcurrentModificationException.
        for (CommandsListener l : listeners) {
            l.commandStackChanged();
        }
    }
}
