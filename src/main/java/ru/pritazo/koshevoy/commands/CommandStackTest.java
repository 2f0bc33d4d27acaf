/*
 * Exercises CommandStack with a command and listener that do nothing, checking that undo and redo
 * become available and that listeners can be added and removed. The stack is built once in
 * setUpClass and shared by every test, so each test starts from whatever state earlier tests left.
 */
package ru.pritazo.koshevoy.commands;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class CommandStackTest {

    private static CommandsListener listener;

    private static CommandStack stack;

    private static Command command;

    @BeforeClass
    public static void setUpClass() {
        listener = new CommandsListener() {
            public void commandStackChanged() {
            }
        };

        stack = new CommandStack();
        command = new Command() {
            public void undo() {
            }
            public void execute() {
            }
        };
    }

    @Test
    public void testExecuteRedoUndo() {
        stack.execute(command);
        stack.undo();
        stack.redo();
    }

    @Test
    public void testHasUndo() {
        stack.execute(command);
        Assert.assertTrue(stack.hasUndo());
    }

    @Test
    public void testHasRedo() {
        // This holds in any test order, because no other test leaves the redo stack non-empty:
        // execute clears it, and testExecuteRedoUndo ends with a redo.
        Assert.assertFalse(stack.hasRedo());
        stack.execute(command);
        stack.undo();
        Assert.assertTrue(stack.hasRedo());
    }

    @Test
    public void testCommandListeners() {
        stack.addCommandsListener(null);
        stack.addCommandsListener(listener);
        stack.removeCommandsListener(listener);
        stack.fireCommandStackChanged();
    }
}
