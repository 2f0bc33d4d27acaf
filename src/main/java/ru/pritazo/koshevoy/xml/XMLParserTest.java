/*
 * Prints the views loaded from sample.xmi in the working directory.
 */
package ru.pritazo.koshevoy.xml;

import java.io.File;

import org.junit.Test;

public class XMLParserTest {
	
	@Test
	public void testLoadFromXML() throws UMLIOException {
		System.out.println(XMLLoader.loadFromXML(new File("sample.xmi")));
		
	}
}
