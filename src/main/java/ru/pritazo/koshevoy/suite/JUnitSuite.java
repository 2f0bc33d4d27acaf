/*
 * Groups the project's test classes so one JUnit run executes them together: the Suite runner
 * reads the SuiteClasses list and runs each of the sixteen listed classes in turn.
 */
package ru.pritazo.koshevoy.suite;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;
import org.junit.runners.Suite.SuiteClasses;

import ru.pritazo.koshevoy.commands.CommandStackTest;
import ru.pritazo.koshevoy.editor.PropertyTableTest;
import ru.pritazo.koshevoy.tools.DiagramToolsTest;
import ru.pritazo.koshevoy.ui.GraphicsUtilsTest;
import ru.pritazo.koshevoy.ui.SelectionTest;
import ru.pritazo.koshevoy.uml.ActorTest;
import ru.pritazo.koshevoy.uml.AssociationEndTest;
import ru.pritazo.koshevoy.uml.AssociationTest;
import ru.pritazo.koshevoy.uml.ClassifiersTest;
import ru.pritazo.koshevoy.uml.CommentTest;
import ru.pritazo.koshevoy.uml.MultiplicityElementTest;
import ru.pritazo.koshevoy.uml.NaturalTest;
import ru.pritazo.koshevoy.uml.VisibilityKindTest;
import ru.pritazo.koshevoy.xml.XMLLoaderTest;
import ru.pritazo.koshevoy.xml.XMLParserTest;
import ru.pritazo.koshevoy.xml.XMLTransformerTest;

/**
 * Suite takes its test classes only from the SuiteClasses list below, so a new test class joins
 * this run only once it is added there; the class body stays empty.
 */
@RunWith(Suite.class)
@SuiteClasses({CommandStackTest.class,
	       DiagramToolsTest.class,
	       PropertyTableTest.class,
	       GraphicsUtilsTest.class,
	       SelectionTest.class,
	       ActorTest.class,
	       AssociationEndTest.class,
	       AssociationTest.class,
	       ClassifiersTest.class,
	       CommentTest.class,
	       MultiplicityElementTest.class,
	       NaturalTest.class,
	       VisibilityKindTest.class,
	       XMLTransformerTest.class,
	       XMLParserTest.class,
	       XMLLoaderTest.class})
public class JUnitSuite { }
