/*
 * Saves four views to a temporary file with XMLSaver, loads them with XMLLoader, and checks names,
 * bounds, a multiplicity, and which views and elements an association is relinked to. It also
 * checks the point of an association with no target view. The second test expects a fixed
 * UMLIOException message for a file that is not XMI, and TemporaryFolder deletes both files
 * afterwards.
 */
package ru.pritazo.koshevoy.xml;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ru.pritazo.koshevoy.ui.ActorView;
import ru.pritazo.koshevoy.ui.AssociationView;
import ru.pritazo.koshevoy.ui.ElementView;
import ru.pritazo.koshevoy.ui.UseCaseView;
import ru.pritazo.koshevoy.uml.Actor;
import ru.pritazo.koshevoy.uml.Association;
import ru.pritazo.koshevoy.uml.MultiplicityElement;
import ru.pritazo.koshevoy.uml.NamedElement;
import ru.pritazo.koshevoy.uml.UseCase;

/**
 * Saving a diagram and opening it again, and refusing a file that is not XMI.
 */
public class XMLLoaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void testSaveAndLoadKeepDiagram() throws Exception {
		Actor actor = new Actor();
		actor.setName("Clerk");
		ActorView actorView = new ActorView(actor);
		actorView.setLocation(40, 50);
		actorView.setSize(80, 140);
		UseCase useCase = new UseCase();
		useCase.setName("Pay");
		UseCaseView useCaseView = new UseCaseView(useCase);
		// Its size is left to the constructor, so the later check compares bounds with this view
		// rather than with fixed numbers.
		useCaseView.setLocation(300, 60);
		// Ends are joined as the association tool joins them.
		Association association = new Association();
		association.getSource().setElement(actor);
		association.getTarget().setElement(useCase);
		association.getTarget().setMultiplicity(MultiplicityElement.valueOf("1..5"));
		AssociationView associationView = new AssociationView(association, actorView, useCaseView);
		Association free = new Association();
		free.getSource().setElement(actor);
		// A null target view leaves this association's target end free, placed at an explicit
		// point instead.
		AssociationView freeView = new AssociationView(free, actorView, null);
		freeView.setTargetLocation(new Point(200, 400));

		File file = folder.newFile("diagram.xmi");
		XMLSaver.saveToXML(Arrays.<ElementView>asList(actorView, useCaseView, associationView, freeView), file);
		// The views are expected back in the saved order, so the checks below index them by
		// position.
		List<ElementView> views = XMLLoader.loadFromXML(file);

		Assert.assertEquals(4, views.size());
		Assert.assertEquals("Clerk", ((NamedElement) views.get(0).getElement()).getName());
		Assert.assertEquals(new Rectangle(40, 50, 80, 140), views.get(0).getBoundRectangle());
		Assert.assertEquals("Pay", ((NamedElement) views.get(1).getElement()).getName());
		Assert.assertEquals(useCaseView.getBoundRectangle(), views.get(1).getBoundRectangle());
		AssociationView loaded = (AssociationView) views.get(2);
		// This uses assertSame, not assertEquals, because the loader must relink the association
		// to the very view objects it created and link its end to the loaded actor.
		Assert.assertSame(views.get(0), loaded.getSourceView());
		Assert.assertSame(views.get(1), loaded.getTargetView());
		Assert.assertSame(views.get(0).getElement(), ((Association) loaded.getElement()).getSource().getElement());
		Assert.assertEquals("1..5", ((Association) loaded.getElement()).getTarget().getMultiplicity().toString());
		// The source location is never set here, so it is compared with the saved view's value
		// instead of a fixed point.
		Assert.assertEquals(associationView.getSourceLocation(), loaded.getSourceLocation());
		AssociationView loadedFree = (AssociationView) views.get(3);
		Assert.assertNull(loadedFree.getTargetView());
		Assert.assertEquals(new Point(200, 400), loadedFree.getTargetLocation());
	}

	@Test
	public void testRefuseNonXMI() throws IOException {
		File file = folder.newFile("notes.xmi");
		FileWriter writer = new FileWriter(file);
		// The content is well-formed XML whose root is something other than XMI.
		writer.write("<notes/>");
		writer.close();
		try {
			XMLLoader.loadFromXML(file);
			// This line is reached only if loading returns normally, which fails the test.
			Assert.fail();
		} catch (UMLIOException e) {
			Assert.assertEquals("Illegal XMI file format.", e.getMessage());
		}
	}
}
