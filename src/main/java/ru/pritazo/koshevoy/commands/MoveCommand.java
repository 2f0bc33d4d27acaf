package ru.pritazo.koshevoy.commands;

import java.awt.Point;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import ru.pritazo.koshevoy.ui.ActorView;
import ru.pritazo.koshevoy.ui.UseCaseView;
import ru.pritazo.koshevoy.ui.ViewVisitable;
import ru.pritazo.koshevoy.ui.ViewVisitorAdapter;

/**
 * Moves a group of elements by one offset, and undo applies the negated offset. Only ActorView and
 * UseCaseView get a move override here.
 */
public class MoveCommand implements Command {

    /**
     * Visitor that will be used to move diagram elements
     */
    private class MoveElementsVisitor extends ViewVisitorAdapter<Void,Point> {

        @Override
        public Void accept(final ActorView actor, Point delta) {
            actor.setLocation(actor.getX() + delta.x, actor.getY() + delta.y);
            return null;
        }

        @Override
        public Void accept(UseCaseView useCase, Point delta) {
            useCase.setLocation(useCase.getX() + delta.x, useCase.getY()
                    + delta.y);
            return null;
        }

    }

    /**
     * Elements to move
     */
    private final List<ViewVisitable> elements;

    /**
     * Amount to move elements by
     */
    private final Point delta;

    /**
     * Creates new command for moving diagram elements
     * @param c elements to move
     * @param delta amount to move elements
     */
    public MoveCommand(Collection<? extends ViewVisitable> c, Point delta) {
        // The collection and the point are copied, so later changes to the caller's selection or
        // delta do not change what undo reverses.
        this.elements = new LinkedList<ViewVisitable>(c);
        this.delta = new Point(delta);
    }

    public void execute() {
        for (ViewVisitable e : elements) {
            e.accept(new MoveElementsVisitor(), delta);
        }
    }

    public void undo() {
        // For example, a delta of (5, -3) is undone by (-5, 3).
        Point oppDelta = new Point(-delta.x, -delta.y);
        for (ViewVisitable e : elements) {
            e.accept(new MoveElementsVisitor(), oppDelta);
        }
    }

}
