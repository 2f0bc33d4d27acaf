package ru.pritazo.koshevoy.properties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.pritazo.koshevoy.commands.Command;
import ru.pritazo.koshevoy.commands.CommandStack;
import ru.pritazo.koshevoy.commands.MulChangeCommand;
import ru.pritazo.koshevoy.commands.RenameCommand;
import ru.pritazo.koshevoy.ui.ElementView;
import ru.pritazo.koshevoy.uml.Actor;
import ru.pritazo.koshevoy.uml.Association;
import ru.pritazo.koshevoy.uml.AssociationEnd;
import ru.pritazo.koshevoy.uml.ModelVisitable;
import ru.pritazo.koshevoy.uml.ModelVisitor;
import ru.pritazo.koshevoy.uml.MultiplicityElement;
import ru.pritazo.koshevoy.uml.NamedElement;
import ru.pritazo.koshevoy.uml.UseCase;

/**
 * Property generator. Generates list of a element properties.
 * 
 * @see ru.pritazo.koshevoy.uml.Element
 * @see Property
 */
public class PropertyGenerator {

    /**
     * Generates list of element properties.
     * 
     * @param element Models element, whom properties have to be got.
     * @return List of element properties.
     */
    public static List<Property> getModelProperty(ElementView view, ModelVisitable element, CommandStack stack) {
        // The visitor dispatches on the concrete model type. View and stack travel together
        // because the visitor takes a single argument.
        return element.accept(PROPERTY_VISITOR, new PropertyVisitorArg(view, stack));
    }
    
    /** Model visitor, generates list of element prorerties. Implementation of Visitor pattern. */
    private static final ModelVisitor<List<Property>, PropertyVisitorArg> PROPERTY_VISITOR =
        new ModelVisitor<List<Property>, PropertyVisitorArg>() {

            @Override
            public List<Property> accept(Actor actor, PropertyVisitorArg arg) {
                List<Property> result = new ArrayList<Property>();
                // Actors and use cases show only their name.
                Property name = new ElementNameProperty(arg.getStack(), arg.getView(), actor);
                result.add(name);
                return result;
            }

            @Override
            public List<Property> accept(UseCase useCase, PropertyVisitorArg arg) {
                List<Property> result = new ArrayList<Property>();
                Property name = new ElementNameProperty(arg.getStack(), arg.getView(), useCase);
                result.add(name);
                return result;
            }

            @Override
            public List<Property> accept(Association association, PropertyVisitorArg arg) {
                List<Property> result = new ArrayList<Property>();
                Property name = new ElementNameProperty(arg.getStack(), arg.getView(), association);
                result.add(name);
                // The order here is the row order: Name, then Source.Range, then Target.Range. The
                // prefix tells the two ends apart.
                result.addAll(proccessAssocEnd(association.getSource(), arg, "Source."));
                result.addAll(proccessAssocEnd(association.getTarget(), arg, "Target."));
                return result;
            }

            @Override
            public List<Property> accept(AssociationEnd end, PropertyVisitorArg arg) {
                // An association end on its own shows no properties.
                List<Property> result = new ArrayList<Property>();
                return result;
            }

            /**
             * Proccess association end.
             * 
             * @param end Association end to be proccessed.
             * @param arg Visitor argument.
             * @param prefix Property name prefix.
             * @return List of association end properties.
             */
            private List<Property> proccessAssocEnd(AssociationEnd end, PropertyVisitorArg arg, String prefix) {
                List<Property> result = new ArrayList<Property>();
                result.add(new MultiplicityRangeProperty(arg.getStack(), arg.getView(), end, prefix));
                return result;
            }

            @Override
            public List<Property> accept(MultiplicityElement mult, PropertyVisitorArg arg) {
                // This empty list is immutable; the table only reads it.
                return Collections.emptyList();
            }
        };

    /** Property for presenting and editing element name. */
    private static class ElementNameProperty extends Property {

        /** Command stack. */
        private final CommandStack stack;
        
        /** ElementView of the element. */
        private final ElementView view;

        /** Element whose name is edited by the property. */
        private final NamedElement element;

        /**
         * Creates a new property for editing and representing element name.
         * 
         * @param element Models element, whose name is represented.
         */
        public ElementNameProperty(CommandStack stack, ElementView view, NamedElement element) {
            // The superclass call must come first, so the null check follows it. A null element
            // throws IllegalArgumentException.
            super(PropertyEditors.TEXT_FIELD_EDITOR, stack);
            if (element == null) {
                throw new IllegalArgumentException("Element must be non null");
            }
            this.stack = stack;
            this.view = view;
            this.element = element;
        }

        @Override
        public void setValue(String value) {
            String oldValue = element.getName();
            // A null old name always counts as a change. The name is set here, and the command is
            // given both the old and the new value.
            if (oldValue == null || !oldValue.equals(value)) {
                element.setName(value);
                Command command = new RenameCommand(view, oldValue, value);
                stack.execute(command);
            }
        }

        @Override
        public String getValue() {
            return element.getName();
        }

        @Override
        public String getName() {
            return "Name";
        }
    }

    /**
     * Property for editing and representing element's multiplicity range.
     * 
     * @see MultiplicityElement
     * @see AssociationEnd
     */
    private static class MultiplicityRangeProperty extends Property {

        /** Association end, whose multiplicity range is presented. */
        private final AssociationEnd end;

        /** Command stack. */
        private final CommandStack stack;
        
        /** ElementView of the association with the end. */
        private final ElementView view;
        
        /** Property name prefix. */
        private final String prefix;

        /**
         * Creates a new property for editing and representing multiplicity range.
         * 
         * @param end Association end, whose multiplicity range is presented.
         */
        public MultiplicityRangeProperty(CommandStack stack, ElementView view, AssociationEnd end, String prefix) {
            super(PropertyEditors.MULTIPLICITY_COMBOBOX_EDITOR, stack);
            if (end == null) {
                throw new IllegalArgumentException("Multiplicity must be non null");
            }
            this.stack = stack;
            this.view = view;
            this.end = end;
            this.prefix = prefix;
        }

        @Override
        public String getName() {
            // For example, the prefix "Source." gives the name "Source.Range".
            return prefix + "Range";
        }

        @Override
        public String getValue() {
            // Concatenating with "" gives the multiplicity's string form, or "null" if there is
            // none.
            return end.getMultiplicity() + "";
        }

        @Override
        public void setValue(String value) {
            // valueOf throws IllegalArgumentException on text it cannot parse. That exception is
            // swallowed, so the multiplicity keeps its value, and the table sees the value
            // unchanged and skips the refresh. The end is not changed here directly; only the
            // command receives the old and new values. An equal value pushes no command, and a
            // missing old value always counts as a change.
            try {
                MultiplicityElement oldValue = end.getMultiplicity();
                MultiplicityElement newValue = MultiplicityElement.valueOf(value);
                if (oldValue == null || !oldValue.equals(newValue)) {
                    Command command = new MulChangeCommand(view, end, oldValue, newValue);
                    stack.execute(command);
                }
            } catch (IllegalArgumentException e) {
                // Do nothing.
            }
        }
    }
    
    /**
     * Visitor argument.
     */
    private final static class PropertyVisitorArg {
        
        /** Command stack. */
        private final CommandStack stack;
        
        /** ElementView of the element which is being visited. */
        private final ElementView view;
        
        /**
         * Creates the new visitor argument.
         * 
         * @param stack Command stack.
         */
        public PropertyVisitorArg(ElementView view, CommandStack stack) {
            this.view = view;
            this.stack = stack;
        }
        
        /**
         * @return Command stack.
         */
        public CommandStack getStack() {
            return stack;
        }
        
        /**
         * @return ElementView of the element which is being visited.
         */
        public ElementView getView() {
            return view;
        }
    }
}
