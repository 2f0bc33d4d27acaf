package ru.pritazo.koshevoy.ui;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;

import ru.pritazo.koshevoy.uml.MultiplicityElement;

/**
 * Key listener for the editor of a multiplicity combo box: the typed text is red while it is not
 * a valid multiplicity range and black when it is.
 */
public class MultiplicityBoxKeyListener extends KeyAdapter {

    private final JComboBox comboBox;

    public MultiplicityBoxKeyListener(JComboBox comboBox) {
        this.comboBox = comboBox;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        Color color = Color.BLACK;
        try {
            MultiplicityElement.valueOf(String.valueOf(comboBox.getEditor().getItem()));
        } catch (IllegalArgumentException exc) {
            color = Color.RED;
        }
        comboBox.getEditor().getEditorComponent().setForeground(color);
    }
}
