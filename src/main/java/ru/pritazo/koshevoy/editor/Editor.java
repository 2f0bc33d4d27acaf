/*
 * Builds the main window of a diagram editor: a scrollable Diagram above a property table in a
 * split pane, plus File, Edit, Tools and Help menus and a toolbar that share the same Action
 * objects. Edits go through the CommandStack, whose listeners enable undo and redo and recompute
 * the modified flag. The New, Open and Exit paths read that flag to ask about saving first.
 * Diagrams are read and written as XMI through XMLLoader and XMLSaver. The file last saved or
 * opened is kept on the SaveAction so later saves reuse it. Tool actions switch the diagram's
 * current tool, and toolbar toggles and menu radio items are kept in step, returning to the
 * selection tool after each use.
 */
package ru.pritazo.koshevoy.editor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;

import ru.pritazo.koshevoy.commands.Command;
import ru.pritazo.koshevoy.commands.CommandStack;
import ru.pritazo.koshevoy.commands.CommandsListener;
import ru.pritazo.koshevoy.commands.RemoveCommand;
import ru.pritazo.koshevoy.tools.DiagramTool;
import ru.pritazo.koshevoy.tools.DiagramToolsFactory;
import ru.pritazo.koshevoy.tools.ToolActionListener;
import ru.pritazo.koshevoy.ui.Diagram;
import ru.pritazo.koshevoy.ui.ElementView;
import ru.pritazo.koshevoy.ui.SelectionListener;
import ru.pritazo.koshevoy.xml.UMLIOException;
import ru.pritazo.koshevoy.xml.XMLLoader;
import ru.pritazo.koshevoy.xml.XMLSaver;

public class Editor extends JFrame {
	/** icons directory */
	private static final String IMAGES_DIRECTORY = "images/";
	/** actions on files enum */
	private static enum FileActions {
		/**
		 * Each id is used as an index into fileActions, so it must equal the position of its
		 * action in that array initializer: New at 0 through Exit at 4.
		 */
		NEW_ACTION(0), OPEN_ACTION(1), SAVE_ACTION(2),	SAVE_AS_ACTION(3), EXIT_ACTION(4);
		private final int id; 
		FileActions(int id) {
			this.id = id;
		}
		public int getId() {
			return this.id;
		}
	}
	/** actions on edits enum */
	private static enum EditActions {
		/**
		 * Each id indexes editActions, so the order Undo 0, Redo 1, Delete 2 must match the array
		 * initializer.
		 */
		UNDO_ACTION(0), REDO_ACTION(1), DELETE_ACTION(2);
		private final int id;
		EditActions(int id) {
			this.id = id;
		}
		public int getId() {
			return this.id;
		}
	}
	/** property window preferred size */
	private static final Dimension PROPERTY_PREFERRED_SIZE = 
							new Dimension(500, 150); 
	/** diagram component that is showed in main window */
	private final Diagram diagram = new Diagram();
	/** command stack */
	private final CommandStack commandStack = new CommandStack();
	/** tools factory */
	private final DiagramToolsFactory toolsFactory = 
			new DiagramToolsFactory(diagram, commandStack);
	/** properties table */
	private final PropertyTable propertyTable; 
	/** JFileChooser for XMI files */
	private final JFileChooser chooser = new JFileChooser();
	/** file actions */
	private final Action[] fileActions = {	new NewAction("New", "New", 
								KeyStroke.getKeyStroke(KeyEvent.VK_N, 
														InputEvent.CTRL_MASK), 
														"new.gif",
														KeyEvent.VK_N),
																new OpenAction("Open...", 
																				"Open file...", 
															KeyStroke.getKeyStroke(KeyEvent.VK_O, 
																				InputEvent.CTRL_MASK),
																	"open.gif",
																	KeyEvent.VK_O),
																		new SaveAction("Save", 
								"Save", 
								KeyStroke.getKeyStroke(KeyEvent.VK_S, 
										InputEvent.CTRL_MASK),
										"save.gif",
										KeyEvent.VK_V),
															new SaveAsAction("Save as...", 
								"Save file as...", 
								null,
								"saveas.gif",
								null),
																new ExitAction("Exit", 
																			"Exit", 
									KeyStroke.getKeyStroke(KeyEvent.VK_F4, 
														InputEvent.ALT_MASK),
															null,
															KeyEvent.VK_X)};
	/** edit actions */								
	private final Action[] editActions = {	new UndoAction("Undo", 
	"Undo command", 
	KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK), "undo.gif", null),
	new RedoAction("Redo", 
	"Redo command", 
	KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK), "redo.gif", null),
	new DeleteAction("Delete", 
	"Delete selected elements", 
	KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "delete.gif", KeyEvent.VK_D)};
	/** tool actions */
	private final DiagramStateAction[] toolActions = {	new DiagramStateAction("Select", 
																"Select an element", 
																KeyStroke.getKeyStroke(KeyEvent.VK_S, 
																				InputEvent.ALT_MASK),
																				"select.gif",
																				toolsFactory.getSelectionToolInstance(),
																				KeyEvent.VK_S),
														new DiagramStateAction("Actor", 
																				"Add an actor", 
																				KeyStroke.getKeyStroke(KeyEvent.VK_A, 
																										InputEvent.ALT_MASK),
																										"actor.gif",
																										toolsFactory.getActorToolInstance(),
																										KeyEvent.VK_A),
														new DiagramStateAction("Use case", 
																				"Add an use case", 
																				KeyStroke.getKeyStroke(KeyEvent.VK_U, 
																										InputEvent.ALT_MASK),
																										"usecase.gif",
																										toolsFactory.getUseCaseToolInstance(),
																										KeyEvent.VK_U),
														new DiagramStateAction("Association", 
																				"Add an association", 
																				KeyStroke.getKeyStroke(KeyEvent.VK_C, 
																										InputEvent.ALT_MASK),
																										"association.gif",
																										toolsFactory.getAssociationToolInstance(),
																										KeyEvent.VK_C)};
	/** about action */
	private final AboutAction aboutAction = new AboutAction("About...",
			"About UML-editor");	
	/** indicator that diagram was changed since last save */
	private boolean modified = false;
	/** creates Editor and shows it to user */
	public Editor() {
		super("UML-editor");
		
		// The icon is looked up by the system class loader under images/, so the image must be on
		// the classpath.
		setIconImage(new ImageIcon(ClassLoader.getSystemResource(IMAGES_DIRECTORY + 
				"mainicon.gif")).getImage());
		
		final JScrollPane scrollPane = new JScrollPane(diagram);
		// The viewport starts 10 pixels larger than the diagram each way; an 800x600 diagram, for
		// example, gives an 810x610 scroll pane.
		scrollPane.setPreferredSize(new Dimension(
				diagram.getPreferredSize().width+10,
				diagram.getPreferredSize().height+10));
		
		diagram.setAutoscrolls(true);
		
		// The modified flag is recomputed from commandStack.isEmpty() on every stack change rather
		// than being set to true, so it follows whatever the stack reports as empty.
		commandStack.addCommandsListener(new CommandsListener() {
			public void commandStackChanged() {
				setModified(!commandStack.isEmpty());
			}
		});
		
		final JMenuBar mainMenu = new JMenuBar();
		final JMenu fileMenu = new JMenu("File");
		final JMenu editMenu = new JMenu("Edit");
		final JMenu toolsMenu = new JMenu("Tools");
		final JMenu helpMenu = new JMenu("Help");
	
		fileMenu.setMnemonic(KeyEvent.VK_F);
		editMenu.setMnemonic(KeyEvent.VK_E);
		toolsMenu.setMnemonic(KeyEvent.VK_T);
		helpMenu.setMnemonic(KeyEvent.VK_H);
	
		mainMenu.add(fileMenu);
		mainMenu.add(editMenu);
		mainMenu.add(toolsMenu);
		mainMenu.add(helpMenu);
	
		setJMenuBar(mainMenu);
	
		// Menu items and toolbar buttons wrap the same Action instances, so enabling or disabling
		// an action updates both places at once.
		fileMenu.add(fileActions[FileActions.NEW_ACTION.getId()]);
		fileMenu.add(fileActions[FileActions.OPEN_ACTION.getId()]);
		fileMenu.add(fileActions[FileActions.SAVE_ACTION.getId()]);
		fileMenu.add(fileActions[FileActions.SAVE_AS_ACTION.getId()]);
		fileMenu.addSeparator();
		fileMenu.add(fileActions[FileActions.EXIT_ACTION.getId()]);
	
		editMenu.add(editActions[EditActions.UNDO_ACTION.getId()]);
		editMenu.add(editActions[EditActions.REDO_ACTION.getId()]);
		editMenu.addSeparator();
		editMenu.add(editActions[EditActions.DELETE_ACTION.getId()]);
	
		helpMenu.add(aboutAction);
	
		final JToolBar toolbar = new JToolBar();
		toolbar.add(fileActions[FileActions.NEW_ACTION.getId()]);
		toolbar.add(fileActions[FileActions.OPEN_ACTION.getId()]);
		toolbar.add(fileActions[FileActions.SAVE_ACTION.getId()]);
		toolbar.add(fileActions[FileActions.SAVE_AS_ACTION.getId()]);
		toolbar.addSeparator();

		// Toggle buttons and radio menu items sit in separate groups, each allowing one selection;
		// the listeners in the loop mirror a choice from one group into the other.
		final ButtonGroup toolsButtonGroup = new ButtonGroup();
		final ButtonGroup menuButtonGroup = new ButtonGroup();
		// The select button is created before the loop because every tool's listener clicks it and
		// the loop reuses it for toolActions[0] instead of making a second button.
		final JToggleButton selectButton = new JToggleButton(toolActions[0]);
		
		for (DiagramStateAction action : toolActions) {
			JToggleButton tb = (action == toolActions[0]) ? selectButton : 
								new JToggleButton(action);
			// Clearing the text leaves the toolbar button icon-only, while the menu item keeps the
			// action's name.
			tb.setText("");
			toolsButtonGroup.add(tb);
			toolbar.add(tb);
			
			final JRadioButtonMenuItem mi = new JRadioButtonMenuItem(action);
			toolsMenu.add(mi);
			menuButtonGroup.add(mi);
			
			// setSelected changes state without firing an ActionEvent, so these two mirroring
			// listeners do not trigger each other in a loop.
			tb.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					mi.setSelected(true);
				}
			});

			mi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					tb.setSelected(true);
				}
			});
			
			// When any tool reports it was used, clicking the select button runs the selection
			// action, making it the diagram's current tool and, through the mirror listener,
			// selecting its menu item.
			action.getTool().addToolActionListener(new ToolActionListener() {
				public void toolUsed() {
					selectButton.doClick();
				}
				public void toolTurnedOff() {
				}
			});
		}
		toolbar.addSeparator();
		toolbar.add(editActions[EditActions.UNDO_ACTION.getId()]);
		toolbar.add(editActions[EditActions.REDO_ACTION.getId()]);
		toolbar.addSeparator();
		toolbar.add(editActions[EditActions.DELETE_ACTION.getId()]);
		// Clicking at startup makes the selection tool current and marks both its button and menu
		// item as selected.
		selectButton.doClick();
		getContentPane().add(toolbar, BorderLayout.NORTH);
	
		// Closing the window does nothing by itself; the listener exits only when exitAction
		// returns true, so a cancelled or failed save keeps the window open.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (exitAction())
					System.exit(0);
			}
		});
	
		// The final field is assigned here, before the listeners below that read it.
		propertyTable = new PropertyTable(diagram, commandStack);
	
		diagram.getSelection().addSelectionListener(new SelectionListener() {
			public void selectionChanged() {
				// Properties appear only when exactly one element is selected; no selection or
				// several selected elements clear the table by passing null.
				if (diagram.getSelection().isEmpty() ||
						diagram.getSelection().size() > 1) {
					propertyTable.setProperties(null);
				} else {
					propertyTable.setProperties(diagram.getSelection().iterator().next());
				}
			}
		});
		
		// Any change in the table model repaints the diagram so that edited property values show
		// at once.
		propertyTable.getModel().addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				diagram.repaint();
			}
		});
	
		JScrollPane propPane = new JScrollPane(propertyTable);
		propPane.setPreferredSize(PROPERTY_PREFERRED_SIZE);
	
		// SwingConstants.HORIZONTAL has the same value as JSplitPane.VERTICAL_SPLIT, so the
		// diagram pane sits above the property pane.
		final JSplitPane splitPane = new JSplitPane(SwingConstants.HORIZONTAL, 
													 scrollPane, 
													 propPane);
	
		getContentPane().add(splitPane);
	
		// One chooser serves both open and save, so the directory last visited carries over
		// between the two dialogs.
		chooser.addChoosableFileFilter(new XMIFilter());
	
		// pack sizes the frame from the preferred sizes set above before it is shown.
		pack();
		setVisible(true);
	}
	
	public boolean isModified() {
		return modified;
	}
	
	public void setModified(boolean modified) {
		this.modified = modified;
	}
	
	/**
	 * Clearing the command stack together with the elements means undo cannot reach back into the
	 * previous diagram.
	 */
	private void clearDiagram() {
		commandStack.clear();
		diagram.removeAllElements();
	}
	/** @return YES_OPTION - if user wanted to save changes, 
	 * 			NO_OPTION - if user didn't wanted to save changes,
	 * 			CANCEL_OPTION - if user wanted to cancel operation 
	 * 			that caused question about saving changes */
	private int showUnsavedChangesDialog() {
		// Closing the dialog without answering returns CLOSED_OPTION, which callers treat the same
		// as CANCEL_OPTION.
		return JOptionPane.showConfirmDialog(this,
				"Would you like to save changes?",
				"Save changes",
				JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.INFORMATION_MESSAGE);
	}
	/** @return YES_OPTION - if user wanted to overwrite file, 
	 * 			NO_OPTION - if user didn't wanted to overwrite file,
	 * This method asks user about overwriting file if file exists */
	private int showOverwriteDialog() {
		// Closing this dialog returns CLOSED_OPTION, which the caller handles like NO.
		return JOptionPane.showConfirmDialog(this, 
				"Do you want to overwrite this file?",
				"File exists",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.INFORMATION_MESSAGE);
	}
	
	private void showUMLExceptionInfo(UMLIOException e) {
		JOptionPane.showMessageDialog(this, e.getMessage(),
		"Error", JOptionPane.ERROR_MESSAGE);
	}
	/** @return true if save was OK, otherwise false. Asks user about file name */
	private boolean doSaveAsAction() {
		boolean saved = false;
		File file = null;
		int result = chooser.showSaveDialog(Editor.this);
		if (result == JFileChooser.APPROVE_OPTION) {
	        file = chooser.getSelectedFile();
	        // A name with no dot gets the .xmi suffix, so "diagram" becomes "diagram.xmi", while
	        // "diagram.v2" is kept as typed; the existence check below uses the adjusted name.
	        if (file.getName().indexOf(".") == -1) {
	        	file = new File(file.getAbsolutePath() + ".xmi");
	        }
	        if (file.exists()) {
	        	// NO, or closing the dialog, cancels the save. YES overwrites the file.
	        	switch (showOverwriteDialog()) {
	        	case JOptionPane.NO_OPTION:
	        	case JOptionPane.CLOSED_OPTION:
	        		return false;
	        	default:;
	        	}
	        }
	        // Only a successful write makes the file the default for Save and clears the modified
	        // flag; on failure an error is shown, the default file is left unchanged and false is
	        // returned.
	        try {
	        	XMLSaver.saveToXML(diagram.getViews(), file);
	        	setDefaultFile(file);
	        	setModified(false);
	        	saved = true;
	        } catch (UMLIOException exc) {
				showUMLExceptionInfo(exc);
			} 
		}
		return saved;
	}
	/** @return true if save was OK, otherwise false. Saves into default file */
	private boolean doSaveAction() {
		// The default file is null until a Save As or Open succeeds and again after New, in which
		// case saving falls back to the chooser.
		File file = ((SaveAction)fileActions[FileActions.SAVE_ACTION.getId()]).getFile();
		boolean saved = false;
		if (file != null)
			try {
				XMLSaver.saveToXML(diagram.getViews(), file);
				setModified(false);
				saved = true;
			} catch (UMLIOException exc) {
				showUMLExceptionInfo(exc);
			}
		else {
			saved = doSaveAsAction();
		}
		return saved;
	}
	/** if diagram was changed asks user and saves diagram
	 * @return true if everything was OK and application can be closed. 
	 * 			false if user canceled the operation or saving failed */
	private boolean exitAction() {
		// A NO answer reaches the default case and returns true without saving.
		if (isModified()) {
			// A YES answer saves first and aborts when saving fails or the chooser is cancelled.
			// NO discards changes, and CANCEL or closing the dialog aborts.
			switch (showUnsavedChangesDialog()) {
			case JOptionPane.YES_OPTION:
				if (!doSaveAction())
					return false;
				break;
			case JOptionPane.CLOSED_OPTION:
			case JOptionPane.CANCEL_OPTION:
				return false;
				default:;
			}
		}
	
		return true;
	}
	
	private void setDefaultFile(File file) {
		((SaveAction) fileActions[FileActions.SAVE_ACTION.getId()]).setFile(file);
	}
	
	/**
	 * The constructor builds and shows the window itself, so main only needs to create the Editor.
	 */
	public static void main(String[] args) {
		new Editor();
	}
	
	/**
	 * Sets the name, tooltip, accelerator and mnemonic on every action; a null accelerator or
	 * mnemonic is stored as null, and an icon is loaded only when a file name is given.
	 */
	private abstract class PlugAction extends AbstractAction {
	    public PlugAction(String name, String shortDesc, KeyStroke accelerator, 
	    					String icon, Integer mnem) {
	        super(name);
	        putValue(SHORT_DESCRIPTION, shortDesc);
	        putValue(ACCELERATOR_KEY, accelerator);
	        putValue(MNEMONIC_KEY, mnem);
	        if (icon != null)
	        	putValue(SMALL_ICON, 
	        			new ImageIcon(ClassLoader.getSystemResource(IMAGES_DIRECTORY + 
	        					icon)));
	    }
	}
	/** undo action provides undo to command stack */
	private class UndoAction extends PlugAction {
	    public UndoAction(String name, String shortDesc, 
	    					KeyStroke accelerator, String icon, Integer mnem) {
	        super(name, shortDesc, accelerator, icon, mnem);	
	        // Undo starts disabled and is re-enabled from hasUndo on each stack change.
	        setEnabled(false);
	        commandStack.addCommandsListener(new CommandsListener() {
	        	public void commandStackChanged() {
					setEnabled(commandStack.hasUndo());
				}
	        });
	    }
	    public void actionPerformed(ActionEvent e) {
	    	// The diagram is repainted so the state restored by undo is drawn.
	    	commandStack.undo();
	    	diagram.repaint();
	    }
	}
	/** redo action provides redo to command stack */
	private class RedoAction extends PlugAction {
	    public RedoAction(String name, String shortDesc, 
	    					KeyStroke accelerator, String icon, Integer mnem) {
	        super(name, shortDesc, accelerator, icon, mnem);
	        // Redo starts disabled and follows hasRedo after each stack change.
	        setEnabled(false); 
	        commandStack.addCommandsListener(new CommandsListener() {
	        	public void commandStackChanged() {
					setEnabled(commandStack.hasRedo());
				}
	        });
	    }
	    public void actionPerformed(ActionEvent e) {
	    	commandStack.redo();
	    	diagram.repaint();
	    }
	}
	/** action that makes tool current tool */
	private class DiagramStateAction extends PlugAction {
		/** this action was initialized by diagram tool on creation */
		private final DiagramTool tool;
	    /**
	     * The tool comes from the shared factory; the Editor constructor reads it back through
	     * getTool to attach its tool-used listener.
	     */
	    public DiagramStateAction(String name, String shortDesc, KeyStroke accelerator, String icon, final DiagramTool tool, Integer mnem) {
	        super(name, shortDesc, accelerator, icon, mnem);
	        this.tool = tool;
	    }
	    public void actionPerformed(ActionEvent e) {
	    	diagram.setCurrentTool(tool);
	    }
	    public DiagramTool getTool() {
	    	return tool;
	    }
	}
	/** delete action deletes from diagram selected items */
	private class DeleteAction extends PlugAction {
	    public DeleteAction(String name, String shortDesc, KeyStroke accelerator, String icon, Integer mnem) {
	        super(name, shortDesc, accelerator, icon, mnem);
	        // Delete starts disabled and is enabled exactly while the selection holds at least one
	        // element.
	        setEnabled(false);
	        diagram.getSelection().addSelectionListener(new SelectionListener() {
				public void selectionChanged() {
					setEnabled(!diagram.getSelection().isEmpty());
				}
	        });
	    }
	    public void actionPerformed(ActionEvent e) {
	        // Removing through the command stack lets the deletion be undone, and the stack
	        // listener then recomputes the modified flag.
	        Command command = new RemoveCommand(diagram, diagram.getSelection());
	        commandStack.execute(command);
	        diagram.repaint();
	    }
	}
	/** save action makes saving into default file */
	private class SaveAction extends PlugAction {
		/**
		 * Null until a successful Save As or Open; doSaveAction and setDefaultFile read and write
		 * this same field.
		 */
		private File file = null;
	    public SaveAction(String name, String shortDesc, KeyStroke accelerator, String icon, Integer mnem) {
	        super(name, shortDesc, accelerator, icon, mnem);
	    }
	    public void actionPerformed(ActionEvent e) {
	    	// Follows the same path as doSaveAction but ignores whether the save succeeded.
	    	if (getFile() != null)
				try {
					XMLSaver.saveToXML(diagram.getViews(), getFile());
					setModified(false);
				} catch (UMLIOException exc) {
					showUMLExceptionInfo(exc);
				}
			else {
				doSaveAsAction();
			}
	    	diagram.repaint();
	    }
	    public void setFile(File file) {
	    	this.file = file;
	    }
	    public File getFile() {
	    	return file;
	    }
	}
	/** save as action shows file chooser and saves diagram to selected file */
	private class SaveAsAction extends PlugAction {
	    public SaveAsAction(String name, String shortDesc, KeyStroke accelerator, String icon, Integer mnem) {
	        super(name, shortDesc, accelerator, icon, mnem);
	    }
	    public void actionPerformed(ActionEvent e) {
	    	doSaveAsAction();
	    	diagram.repaint();
	    }
	}
	/** open action shows file chooser and opens selected file */
	private class OpenAction extends PlugAction {
	    public OpenAction(String name, String shortDesc, KeyStroke accelerator, String icon, Integer mnem) {
	        super(name, shortDesc, accelerator, icon, mnem);
	    }
	    public void actionPerformed(ActionEvent e) {
	    	File file = null;
	    	// YES must save successfully before opening; CANCEL or closing the dialog aborts; NO
	    	// discards the changes and goes on to the chooser.
	    	if (isModified()) {
				switch (showUnsavedChangesDialog()) {
				case JOptionPane.YES_OPTION:
					if (!doSaveAction())
						return;
					break;
				case JOptionPane.CLOSED_OPTION:
				case JOptionPane.CANCEL_OPTION:
					return;
					default:;
				}
			}
	    	// Cancelling the chooser leaves the diagram untouched, though it is still repainted.
	    	int result = chooser.showOpenDialog(Editor.this);
			if (result == JFileChooser.APPROVE_OPTION) {
				
		        file = chooser.getSelectedFile();
		        
				try {
					// The file is loaded before clearDiagram, so a load that throws UMLIOException
					// leaves the current diagram and its undo history intact.
					List<ElementView> views = 
						XMLLoader.loadFromXML(file);
					clearDiagram();
					for (ElementView v : views) {
						diagram.addElement(v);
					}
					((SaveAction) fileActions[FileActions.SAVE_ACTION.getId()]).setFile(file);
					setModified(false);
				} catch (UMLIOException exc) {
					showUMLExceptionInfo(exc);
				}
			}
			diagram.repaint();
	    }
	}
	/** exit action executes exitAction */
	private class ExitAction extends PlugAction {
	    public ExitAction(String name, String shortDesc, KeyStroke accelerator, String icon, Integer mnem) {
	        super(name, shortDesc, accelerator, icon, mnem);
	    }
	    public void actionPerformed(ActionEvent e) {
	    	// Exit follows the same save prompt as closing the window and ends the process only
	    	// when exitAction allows it.
	    	if (exitAction())
				System.exit(0);
	    }
	}
	/** new action clears diagram and sets file to null */
	private class NewAction extends PlugAction {
	    public NewAction(String name, String shortDesc, KeyStroke accelerator, String icon, Integer mnem) {
	        super(name, shortDesc, accelerator, icon, mnem);
	    }
	    public void actionPerformed(ActionEvent e) {
	    	// Unsaved changes go through the same YES, CANCEL and NO handling as Open.
	    	if (isModified()) {
				switch (showUnsavedChangesDialog()) {
				case JOptionPane.YES_OPTION:
					if (!doSaveAction())
						return;
					break;
				case JOptionPane.CLOSED_OPTION:
				case JOptionPane.CANCEL_OPTION:
					return;
					default:;
				}
			}
	    	// Dropping the default file means the next Save opens the chooser instead of
	    	// overwriting the previous file.
	    	setDefaultFile(null);
	    	clearDiagram();
			setModified(false);
	    }
	}
	/** about action shows information window about program */
	private class AboutAction extends AbstractAction {
	    public AboutAction(String name, String shortDesc) {
	        super(name);
	        putValue(SHORT_DESCRIPTION, shortDesc);
	    }
	    public void actionPerformed(ActionEvent e) {
	    	// JOptionPane renders the html-prefixed string as formatted text with a heading.
	    	JOptionPane.showMessageDialog(Editor.this, 
	    			"<html><h1><center>UML-editor</center></h1>" +
	    			"<br>Author: Jane Doe" +
	    			"<br>Written for <i>Example Institute</i></html>",
	    			"About UML-editor", JOptionPane.PLAIN_MESSAGE);
	    }
	}
	/** file filter for chooser: pass only directories and XMI files (*.xmi) */
	private class XMIFilter extends FileFilter {
		public boolean accept(File f) {
			// Directories pass so the user can browse; the suffix check is case-sensitive, so
			// "a.XMI" is hidden while "a.xmi" is shown.
			if (f.isDirectory() || f.getName().endsWith(".xmi")) {
				return true;
			}
			return false;
		}
		public String getDescription() {
			return "XMI file (*.xmi)";
		}
	}
	
}
