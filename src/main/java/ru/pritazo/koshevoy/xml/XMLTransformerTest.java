/*
 * Saves an actor, a use case and an association between them to sample.xmi in the working
 * directory, the same path XMLParserTest reads.
 */
package ru.pritazo.koshevoy.xml;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

import ru.pritazo.koshevoy.ui.ActorView;
import ru.pritazo.koshevoy.ui.AssociationView;
import ru.pritazo.koshevoy.ui.ElementView;
import ru.pritazo.koshevoy.ui.UseCaseView;
import ru.pritazo.koshevoy.uml.Actor;
import ru.pritazo.koshevoy.uml.Association;
import ru.pritazo.koshevoy.uml.UseCase;

public class XMLTransformerTest {

	@Test
	public void testSaveToXML() throws UMLIOException {
		List<ElementView> elements = new LinkedList<ElementView>();
		elements.add(new ActorView(new Actor()));
		elements.add(new UseCaseView(new UseCase()));
		// Passing the two earlier views as source and target keeps the association after its
		// participants in the list, the order XMLLoader needs to find their views.
		elements.add(new AssociationView(new Association(), elements.get(0), elements.get(1)));
		XMLSaver.saveToXML(elements, new File("sample.xmi"));
	}	
}
