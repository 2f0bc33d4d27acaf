package ru.pritazo.koshevoy.commands;

import ru.pritazo.koshevoy.ui.ElementView;
import ru.pritazo.koshevoy.uml.AssociationEnd;
import ru.pritazo.koshevoy.uml.MultiplicityElement;

/**
 * Sets a multiplicity on the model end, then fires a property change on the view so its listeners
 * see the new value.
 */
public class MulChangeCommand implements Command {

    /**
     * Association end that will be changed
     */
    private final AssociationEnd end;

    /**
     * Old and new multiplicity for association end
     */
    private final MultiplicityElement oldMult;
    private final MultiplicityElement newMult;

    /**
     * View, needed to refresh after change multiplicity in model
     */
    private final ElementView view;

    public MulChangeCommand(ElementView view, AssociationEnd end,
            MultiplicityElement oldMult, MultiplicityElement newMult) {
        this.end = end;
        this.view = view;
        this.oldMult = oldMult;
        // The multiplicities are kept by reference. Changing those objects afterwards changes what
        // execute and undo apply.
        this.newMult = newMult;
    }

    public void execute() {
        end.setMultiplicity(newMult);
        view.fireElementPropertyChanged();
    }

    public void undo() {
        end.setMultiplicity(oldMult);
        view.fireElementPropertyChanged();
    }

}
