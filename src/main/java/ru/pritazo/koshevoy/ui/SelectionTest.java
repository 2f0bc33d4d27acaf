/*
 * Tests that a Selection keeps each view's selected flag in step with its membership and calls its
 * listeners once per real change. The calls are counted in a field that is reset before each test.
 */
package ru.pritazo.koshevoy.ui;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import ru.pritazo.koshevoy.uml.Actor;
import ru.pritazo.koshevoy.uml.UseCase;

public class SelectionTest {

    private Selection selection;

    private ElementView actor;

    private ElementView useCase;

    private int changes;

    @Before
    public void setUp() {
        selection = new Selection();
        actor = new ActorView(new Actor());
        useCase = new UseCaseView(new UseCase());
        changes = 0;
        selection.addSelectionListener(new SelectionListener() {
            public void selectionChanged() {
                changes++;
            }
        });
    }

    @Test
    public void testAddRemove() {
        selection.add(actor);
        // Selecting a selected view again changes nothing.
        selection.add(actor);
        Assert.assertTrue(actor.isSelected());
        Assert.assertEquals(1, changes);
        selection.remove(actor);
        // Removing a view that is no longer selected returns with no notice, so the count only
        // rises from 1 to 2.
        selection.remove(actor);
        Assert.assertFalse(actor.isSelected());
        Assert.assertEquals(2, changes);
    }

    @Test
    public void testClear() {
        selection.add(actor);
        selection.add(useCase);
        // The two adds give two notices, and clear adds one for both views, giving the 3 checked
        // below.
        selection.clear();
        Assert.assertFalse(actor.isSelected());
        Assert.assertFalse(useCase.isSelected());
        Assert.assertTrue(selection.isEmpty());
        // One notice for the whole clear.
        Assert.assertEquals(3, changes);
    }
}
