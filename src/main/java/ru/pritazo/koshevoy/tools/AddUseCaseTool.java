package ru.pritazo.koshevoy.tools;

import java.awt.event.MouseEvent;

import ru.pritazo.koshevoy.commands.AddElementCommand;
import ru.pritazo.koshevoy.commands.CommandStack;
import ru.pritazo.koshevoy.ui.Diagram;
import ru.pritazo.koshevoy.ui.UseCaseView;
import ru.pritazo.koshevoy.ui.ViewVisitable;
import ru.pritazo.koshevoy.ui.ViewVisitor;
import ru.pritazo.koshevoy.ui.ViewVisitorAdapter;
import ru.pritazo.koshevoy.uml.UseCase;

/**
 * Implementation of tool for adding new use cases into diagram.
 * 
 * @see DiagramToolAdapter
 */
public class AddUseCaseTool extends DiagramToolAdapter {
	/**
	 * Default constructor. Delegates to super constructor.
	 * 
	 * @param diagram -
	 *          diagram to use with this tool.
	 * @param commandStack -
	 *          command stack to use with this tool.
	 */
	AddUseCaseTool(final Diagram diagram, final CommandStack commandStack) {
		super(diagram, commandStack);
	}

	/**
	 * {@inheritDoc}
	 */
	public void mouseClicked(final ViewVisitable source, final MouseEvent e) {
		source.accept(this.AddUseCaseVisitor, e);
	}

	/**
	 * This visitor is used to create new usecase at clicked location and adding
	 * it into underlayer diagram.
	 */
	private final ViewVisitor<Void, MouseEvent> AddUseCaseVisitor =
		new ViewVisitorAdapter<Void, MouseEvent>() {
			// Only a click whose source is the diagram itself is handled here, so clicks on other
			// views add no use case.
			@Override
			public Void accept(Diagram source, MouseEvent e) {
				UseCase useCase = new UseCase();
				useCase.setName("Case");
				UseCaseView useCaseView = new UseCaseView(useCase);
				// Centres the new use case on the click point. For a view 80 wide and 40 high
				// clicked at (100, 100), the location becomes (60, 80).
				useCaseView.setLocation(e.getX() - useCaseView.getWidth() / 2, e.getY() -
					useCaseView.getHeight() / 2);
				// The use case is added through a command on the stack rather than straight into
				// the diagram.
				AddElementCommand addUseCase =
					new AddElementCommand(AddUseCaseTool.this.getDiagram(), useCaseView);
				AddUseCaseTool.this.getCommandStack().execute(addUseCase);
				AddUseCaseTool.this.fireToolUsedEvent();
				AddUseCaseTool.this.getDiagram().repaint();
				return null;
			}
		};
}
