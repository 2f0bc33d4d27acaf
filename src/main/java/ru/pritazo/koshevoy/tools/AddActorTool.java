package ru.pritazo.koshevoy.tools;

import java.awt.event.MouseEvent;

import ru.pritazo.koshevoy.commands.AddElementCommand;
import ru.pritazo.koshevoy.commands.CommandStack;
import ru.pritazo.koshevoy.ui.ActorView;
import ru.pritazo.koshevoy.ui.Diagram;
import ru.pritazo.koshevoy.ui.ViewVisitable;
import ru.pritazo.koshevoy.ui.ViewVisitor;
import ru.pritazo.koshevoy.ui.ViewVisitorAdapter;
import ru.pritazo.koshevoy.uml.Actor;

/**
 * Implementation of tool for adding new actors into diagram.
 * 
 * @see DiagramToolAdapter
 */
public class AddActorTool extends DiagramToolAdapter {
	/**
	 * Default constructor. Delegates to super constructor.
	 * 
	 * @param diagram -
	 *          diagram to use with this tool.
	 * @param commandStack -
	 *          command stack to use with this tool.
	 */
	AddActorTool(final Diagram diagram, final CommandStack commandStack) {
		super(diagram, commandStack);
	}

	/**
	 * {@inheritDoc}
	 */
	public void mouseClicked(final ViewVisitable source, final MouseEvent e) {
		source.accept(this.AddActorVisitor, e);
	}

	/**
	 * This visitor is used to create new actor at clicked location and adding it
	 * into underlayer diagram.
	 */
	private final ViewVisitor<Void, MouseEvent> AddActorVisitor =
		new ViewVisitorAdapter<Void, MouseEvent>() {
			// Only a click whose source is the diagram itself is handled here, so clicks on other
			// views add no actor.
			@Override
			public Void accept(Diagram diagram, MouseEvent e) {
				Actor actor = new Actor();
				actor.setName("Actor");
				ActorView actorView = new ActorView(actor);
				// Centres the new actor on the click point. For a view 40 wide and 60 high clicked
				// at (100, 100), the location becomes (80, 70).
				actorView.setLocation(e.getX() - actorView.getWidth() / 2, e.getY() -
					actorView.getHeight() / 2);
				// The actor is added through a command on the stack rather than straight into the
				// diagram.
				AddElementCommand addActor =
					new AddElementCommand(AddActorTool.this.getDiagram(), actorView);
				AddActorTool.this.getCommandStack().execute(addActor);
				AddActorTool.this.fireToolUsedEvent();
				diagram.repaint();
				return null;
			}
		};
}
