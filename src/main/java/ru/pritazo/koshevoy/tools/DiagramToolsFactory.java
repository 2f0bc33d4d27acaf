package ru.pritazo.koshevoy.tools;

import ru.pritazo.koshevoy.commands.CommandStack;
import ru.pritazo.koshevoy.ui.Diagram;

/**
 * Single factory for creating tools of different types which are used to work
 * with diagrams.
 * 
 * It guarantees occurrence of only one instance of each tool.
 */
public class DiagramToolsFactory {

	private final DiagramTool[] diagramTools;

	private static final int SELECTION_TOOL_NUMBER = 0;

	private static final int ADD_ACTOR_TOOL_NUMBER = 1;

	private static final int ADD_USECASE_TOOL_NUMBER = 2;

	private static final int ADD_ASSOCIATION_TOOL_NUMBER = 3;

	/**
	 * Default constructor.
	 * 
	 * @param diagram -
	 *          diagram to use with tools.
	 * @param stack -
	 *          command stack to use with tools.
	 */
	public DiagramToolsFactory(final Diagram diagram, final CommandStack stack) {
		// The order in this array must match the *_TOOL_NUMBER indices. Each tool is created once
		// here, so every getter always returns the same instance.
		this.diagramTools = new DiagramTool[] {
				new SelectionAndMoveTool(diagram, stack),
				new AddActorTool(diagram, stack),
				new AddUseCaseTool(diagram, stack),
				new AddAssociationTool(diagram, stack),
				};
	}

	/**
	 * @return Singleton instance of selection and movement tool.
	 */
	public DiagramTool getSelectionToolInstance() {
		return this.diagramTools[SELECTION_TOOL_NUMBER];
	}

	/**
	 * @return Singleton instance of actor adding tool.
	 */
	public DiagramTool getActorToolInstance() {
		return this.diagramTools[ADD_ACTOR_TOOL_NUMBER];
	}

	/**
	 * @return Singleton instance of use case adding tool.
	 */
	public DiagramTool getUseCaseToolInstance() {
		return this.diagramTools[ADD_USECASE_TOOL_NUMBER];
	}

	/**
	 * Returns the same association tool instance on every call.
	 */
	public DiagramTool getAssociationToolInstance() {
		return this.diagramTools[ADD_ASSOCIATION_TOOL_NUMBER];
	}
}
