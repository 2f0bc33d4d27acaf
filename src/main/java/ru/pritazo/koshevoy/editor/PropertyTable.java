/*
 * Displays the properties of one selected diagram element as a two-column name/value Swing table
 * and sends edits back through Property objects. setProperties swaps the listened-to element,
 * rebuilds the shared property list through PropertyGenerator and fires a full data change. The
 * anonymous model reads that list live, and the cell editor picks a text field or an editable
 * combo box for each row from the property's editor kind. Combo box choices come from the
 * diagram's shared combo box, and accepted multiplicity values are appended to it.
 */
package ru.pritazo.koshevoy.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import ru.pritazo.koshevoy.commands.CommandStack;
import ru.pritazo.koshevoy.properties.Property;
import ru.pritazo.koshevoy.properties.PropertyEditors;
import ru.pritazo.koshevoy.properties.PropertyGenerator;
import ru.pritazo.koshevoy.ui.Diagram;
import ru.pritazo.koshevoy.ui.ElementEvent;
import ru.pritazo.koshevoy.ui.ElementListener;
import ru.pritazo.koshevoy.ui.ElementView;
import ru.pritazo.koshevoy.ui.MultiplicityBoxKeyListener;
import ru.pritazo.koshevoy.uml.ModelVisitable;

/**
 * The property table represents model and diagram properties for selected element.
 * 
 * @see ru.pritazo.koshevoy.uml.Element
 */
public class PropertyTable extends JTable {

    /** The column names in the property table. */
    private static final String[] COLUMN_NAMES = { "Name", "Value" };

    /** List of element properties. */
    private List<Property> properties;

    /** Selected element. */
    private ElementView element;
    
    /**
     * Holds the combo box whose items seed the multiplicity editor and collect new accepted
     * values.
     */
    private final Diagram diagram;
    
    /**
     * Passed to every generated property so that edits run as commands on this stack.
     */
    private final CommandStack stack;

    /**
     * Creates a new PropertyTable.
     */
    public PropertyTable(Diagram diagram, CommandStack stack) {
        this.diagram = diagram;
        this.stack = stack;
        // Field initializers run before the constructor body, so the model and listener fields are
        // already set here.
        this.setModel(propertyTableModel);
        // Only column 1, the value column, is editable, so only it needs the custom editor.
        this.getColumnModel().getColumn(1).setCellEditor(new PropertyTableCellEditor());
    }


    /**
     * Sets the element whose property has to be shown in the table. Updates the properties.
     * 
     * @param element Element to be showed in the table.
     */
    public void setProperties(ElementView element) {
        // An edit still in progress is committed to the old element's property before the list it
        // indexes is replaced.
        if (getCellEditor() != null) {
            getCellEditor().stopCellEditing();
        }
        
        if (this.element != null) {
            // Detaching from the previous element stops its property events from repainting this
            // table.
            this.element.removeElementListener(propertyChangedListener);
        }
        
        this.element = element;
        if (element == null) {
            properties = null;
        } else {
            // The cast throws ClassCastException if the view's model object is not a
            // ModelVisitable.
            properties = PropertyGenerator.getModelProperty(element, (ModelVisitable) element.getElement(), stack);
            element.addElementListener(propertyChangedListener);
        }
        // The row count is read from the new list; the change event resets the row selection,
        // and revalidate and repaint lay out and draw it.
        ((AbstractTableModel) propertyTableModel).fireTableDataChanged();
        this.revalidate();
        this.repaint();
    }

    /** Model of the property table. */
    private final TableModel propertyTableModel = new AbstractTableModel() {

        @Override
        public int getColumnCount() {
            // Must match the length of COLUMN_NAMES, which getColumnName indexes directly.
            return 2;
        }

        @Override
        public int getRowCount() {
            // A null list, meaning nothing is selected, gives zero rows, so the table shows
            // nothing.
            return properties == null ? 0 : properties.size();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (columnIndex == 0) {
                return properties.get(rowIndex).getName();
            } else if (columnIndex == 1) {
                return properties.get(rowIndex).getValue();
            }
            return null;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            if (columnIndex == 1) {
                return true;
            }
            return false;
        }

        @Override
        public String getColumnName(int column) {
            return COLUMN_NAMES[column];
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            
            // An unchanged value returns early, so re-committing the same text pushes no command
            // and fires no update.
            if (aValue.equals(properties.get(rowIndex).getValue())) {
                return;
            }
            
            properties.get(rowIndex).setValue(String.valueOf(aValue));
            // The property is read back because it may reject the text; when the stored value did
            // not change, no update is fired.
            if (String.valueOf(aValue).equals(properties.get(rowIndex).getValue())) {
                if (PropertyEditors.MULTIPLICITY_COMBOBOX_EDITOR.equals(properties.get(rowIndex).getPropertyEditor())) {
                    // Only values the property actually accepted are remembered in the shared
                    // combo box.
                    addValueToComboBox(String.valueOf(aValue));
                }
                fireTableCellUpdated(rowIndex, columnIndex);
            }
        }
    };

    /**
     * Adds new combo box value if it is not in the list.
     */
    private void addValueToComboBox(String value) {
        boolean found = false;
        // The whole list is scanned, so the same value is never added twice.
        for (int i = 0; i < diagram.getComboBox().getItemCount(); i++) {
            if (value.equals(diagram.getComboBox().getItemAt(i))) {
                found = true;
            }
        }
        if (!found) {
            diagram.getComboBox().addItem(value);
        }
    }

    /** Custome cell editor for property table. */
    private final class PropertyTableCellEditor extends DefaultCellEditor {

        /** Reference to text field editor delegate. */
        private final DefaultCellEditor.EditorDelegate textFieldDelegate;

        /** Combobox which is used to edit the cell. */
        private final JComboBox comboBox = new JComboBox();

        /** The delegate of combobox editor. */
        private final EditorDelegate comboBoxDelegate;

        /**
         * Creates a new property table cell editor.
         */
        public PropertyTableCellEditor() {
            super(createTextField());

            // This client property tells the Swing combo box UI that the box is being used inside
            // a table cell.
            comboBox.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
            comboBox.setEditable(true);
            comboBox.setBorder(BorderFactory.createEmptyBorder());
            comboBox.getEditor().getEditorComponent().addKeyListener(new MultiplicityBoxKeyListener(comboBox));

            comboBoxDelegate = new DefaultCellEditor.EditorDelegate() {

                @Override
                public void setValue(Object value) {
                    comboBox.setSelectedItem(value);
                }

                @Override
                public Object getCellEditorValue() {
                    return comboBox.getSelectedItem();
                }

                @Override
                public boolean shouldSelectCell(EventObject anEvent) {
                    if (anEvent instanceof MouseEvent) {
                        MouseEvent e = (MouseEvent) anEvent;
                        // A drag does not select the cell, while a press or click does.
                        return e.getID() != MouseEvent.MOUSE_DRAGGED;
                    }
                    return true;
                }

                @Override
                public boolean stopCellEditing() {
                    if (comboBox.isEditable()) {
                        // Commit edited value.
                        comboBox.actionPerformed(new ActionEvent(PropertyTableCellEditor.this, 0, ""));
                    }
                    // The superclass then ends editing, and the table reads getCellEditorValue,
                    // which is the selection just committed.
                    return super.stopCellEditing();
                }
            };

            // The DefaultCellEditor constructor set delegate to the text field's delegate; it is
            // kept so it can be restored after a combo row has replaced it.
            this.textFieldDelegate = this.delegate;
            // The delegate's actionPerformed stops editing, so choosing an item or pressing Enter
            // commits at once.
            comboBox.addActionListener(comboBoxDelegate);
        }

        @Override
        public Component
                getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // The inherited delegate field is shared by all rows, so it is reassigned on every
            // edit to match the row's editor kind.
            if (PropertyEditors.TEXT_FIELD_EDITOR.equals(properties.get(row).getPropertyEditor())) {
                this.delegate = textFieldDelegate;
                return super.getTableCellEditorComponent(table, value, isSelected, row, column);
            }
            if (PropertyEditors.MULTIPLICITY_COMBOBOX_EDITOR.equals(properties.get(row).getPropertyEditor())) {
                delegate = comboBoxDelegate;
                comboBox.getEditor().getEditorComponent().setForeground(Color.BLACK);
                // The items are rebuilt from the diagram's list each time, so a value added by
                // addValueToComboBox shows up on the next edit.
                comboBox.removeAllItems();
                for (int i = 0; i < diagram.getComboBox().getItemCount(); i++) {
                    comboBox.addItem(diagram.getComboBox().getItemAt(i));
                }
                // The current value is put straight into the editor text, even if it is not among
                // the list items.
                comboBox.getEditor().setItem(value);
                return comboBox;
            }
            return super.getTableCellEditorComponent(table, value, isSelected, row, column);
        }
    }

    /**
     * @return a JTextField with no border.
     */
    private JTextField createTextField() {
        JTextField textField = new JTextField();
        textField.setBorder(BorderFactory.createEmptyBorder());
        return textField;
    }

    /** Element listener for appropriate updating the property table. */
    private final ElementListener propertyChangedListener = new ElementListener() {

        @Override
        public void elementResized(ElementEvent e) {
            // Do nothing.
        }

        @Override
        public void elementRemoved(ElementEvent e) {
            // Do nothing.
        }

        @Override
        public void elementPropertyChanged(ElementEvent e) {
            // A repaint is enough because getValueAt reads each property's current value at paint
            // time.
            PropertyTable.this.repaint();
        }

        @Override
        public void elementMoved(ElementEvent e) {
            // Do nothing.
        }
    };
}
