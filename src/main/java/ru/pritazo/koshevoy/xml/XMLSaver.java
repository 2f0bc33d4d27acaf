/*
 * Writes a list of diagram views to an XMI file that XMLLoader can read back. saveToXML first
 * clears and refills the static elementsID map by walking each view's model object with
 * STORE_ELEMENTS_ID_MODEL_VISITOR. It then builds the XMI, XMI.header and XMI.content skeleton and
 * asks XML_VIEW_VISITOR for one element per view under UML:Model. The view visitor delegates the
 * model part to XML_MODEL_VISITOR and appends layout children. Every xmi.id and xmi.idref is read
 * from elementsID, so numbering must finish before any element is built.
 */
package ru.pritazo.koshevoy.xml;

import com.sun.org.apache.xerces.internal.dom.CoreDocumentImpl;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ru.pritazo.koshevoy.ui.ActorView;
import ru.pritazo.koshevoy.ui.AssociationView;
import ru.pritazo.koshevoy.ui.ElementView;
import ru.pritazo.koshevoy.ui.UseCaseView;
import ru.pritazo.koshevoy.ui.ViewVisitor;
import ru.pritazo.koshevoy.ui.ViewVisitorAdapter;
import ru.pritazo.koshevoy.uml.Actor;
import ru.pritazo.koshevoy.uml.Association;
import ru.pritazo.koshevoy.uml.AssociationEnd;
import ru.pritazo.koshevoy.uml.ModelVisitable;
import ru.pritazo.koshevoy.uml.ModelVisitor;
import ru.pritazo.koshevoy.uml.MultiplicityElement;
import ru.pritazo.koshevoy.uml.NamedElement;
import ru.pritazo.koshevoy.uml.UseCase;

/**
 * Stores the state of view elements in XML file format
 * based on XMI standard.
 */
public class XMLSaver implements UMLConstants {
	
	/**
	 * Shared by every visitor during one save, and cleared at the start of each saveToXML so that
	 * ids from an earlier save are never reused.
	 */
	private static Map<ModelVisitable, Integer> elementsID = new HashMap<ModelVisitable, Integer>();
  /**
   * Saves model to XML.  
   * 
   * @param elements the list of model elements.
   * @param xmlFile the file in which result is saved.
   * 
   * @throws UMLIOException if some error has occured - see get cause for details.
   */
	public static void saveToXML(List<ElementView> elements, File xmlFile)
			throws UMLIOException {
		elementsID.clear();
		//Store id for each element.
		int id = 0;
		for(ElementView ev : elements) {
			// Each call returns the next free id, so numbering runs contiguously in list order.
			// For an actor, a use case and an association this gives 0, 1 and 2; the two ends and
			// their multiplicities take 3 to 8, leaving 9.
			id = ((ModelVisitable)ev.getElement()).accept(STORE_ELEMENTS_ID_MODEL_VISITOR, id);
		}
		//Create XML Document
		CoreDocumentImpl document = new CoreDocumentImpl();
		Element xmi = createXMI(document);
		Element header = createXMIHeader(document);
		Element content = createXMIContent(document);
		document.appendChild(xmi);
		xmi.appendChild(header);
		xmi.appendChild(content);
		//Begin the model.
		Element model = document.createElementNS(UML_XMI_NAMESPACE, "UML:Model");
		//Store elements.
		for(ElementView ev : elements) {
			// Elements are written in list order, which is the order in which XMLLoader later
			// builds the views.
			model.appendChild(ev.accept(XML_VIEW_VISITOR, document));
		}
		content.appendChild(model);
		//Writing file
		try {
			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer transformer = factory.newTransformer();
			// XMLLoader reads children by position and expects a whitespace text node before each
			// element child, which indentation provides.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			DOMSource source = new DOMSource(document);
			StreamResult result = new StreamResult(xmlFile);
			transformer.transform(source, result);
		} catch (TransformerConfigurationException e) {
			// Failures in creating the transformer and in writing are both wrapped with the
			// original as their cause.
			throw new UMLIOException("Error has occured during xml tools configuration.", e);
		} catch (TransformerException e) {
			throw new UMLIOException("Error has occured while writing to file.", e);
		}
	}
	
	private static final Element createXMIHeader(Document document) {
		return document.createElement("XMI.header");
	}
	
	private static final Element createXMIContent(Document document) {
		return document.createElement("XMI.content");
	}
	
	private static final Element createXMI(Document document) {		
		Element result = document.createElement("XMI");
		result.setAttribute("xmi.version", XMI_VERSION);
		return result;
	}
	
	/**
	 * For each view kind, emits the model element and adds layout: actors and use cases get a
	 * trailing view:bounds, and associations get their source and target points.
	 */
	private static final ViewVisitor<Element, Document> XML_VIEW_VISITOR =
		new ViewVisitorAdapter<Element, Document>() {

			@Override
			public Element accept(ActorView actor, Document document) {
				Element result = ((ModelVisitable)actor.getElement()).accept(XML_MODEL_VISITOR, document);
				addViewPosition(actor, result, document);
				return result;
			}

			@Override
			public Element accept(AssociationView association, Document document) {
				Element result = ((ModelVisitable)association.getElement()).accept(XML_MODEL_VISITOR, document);
				Element source = document.createElementNS(UML_VIEW_NAMESPACE, "view:source.location");
				Element target = document.createElementNS(UML_VIEW_NAMESPACE, "view:target.location");
				source.setAttribute("x", String.valueOf(association.getSourceLocation().x));
				source.setAttribute("y", String.valueOf(association.getSourceLocation().y));
				target.setAttribute("x", String.valueOf(association.getTargetLocation().x));
				target.setAttribute("y", String.valueOf(association.getTargetLocation().y));
				// Appending these after the connection puts them at child positions 3 and 5, where
				// XMLLoader looks for them.
				result.appendChild(source);
				result.appendChild(target);
				return result;
			}

			@Override
			public Element accept(UseCaseView useCase, Document document) {
				Element result = ((ModelVisitable)useCase.getElement()).accept(XML_MODEL_VISITOR, document);
				addViewPosition(useCase, result, document);
				return result;
			}
		
			// Appended last so that XMLLoader finds it as the next-to-last child node.
			private void addViewPosition(ElementView view, Element element, Document document) {
				Element bounds = document.createElementNS(UML_VIEW_NAMESPACE, "view:bounds");
				bounds.setAttribute("x", String.valueOf(view.getX()));
				bounds.setAttribute("y", String.valueOf(view.getY()));
				bounds.setAttribute("width", String.valueOf(view.getWidth()));
				bounds.setAttribute("height", String.valueOf(view.getHeight()));
				element.appendChild(bounds);
			}
		};
	
	/**
	 * Association, UseCase and Actor elements are created in the UML namespace, while the
	 * multiplicity, end and participant elements are created without one.
	 */
	private static final ModelVisitor<Element, Document> XML_MODEL_VISITOR =
		new ModelVisitor<Element, Document>() {
			public Element accept(MultiplicityElement mult, Document document) {
				Element result = document.createElement("UML:Multiplicity");
				result.setAttribute("xmi.id", String.valueOf(elementsID.get(mult)));
				Element range = document.createElement("UML:Multiplicity.range");
				Element rangeInst = document.createElement("UML:MultiplicityRange");
				// The range takes the id after its multiplicity (for example, multiplicity 4 and
				// range 5), which is why numbering reserves two ids per multiplicity.
				rangeInst.setAttribute("xmi.id", String.valueOf(elementsID.get(mult) + 1));
				rangeInst.setAttribute("lower", mult.getLower().toString());
				rangeInst.setAttribute("upper", mult.getUpper().toString());
				result.appendChild(range);
				range.appendChild(rangeInst);
				return result;
			}
			public Element accept(AssociationEnd end, Document document) {
				Element result = document.createElement("UML:AssociationEnd");
				
				Element multiplicity = document.createElement("UML:AssociationEnd.multiplicity");
				result.appendChild(multiplicity);
				multiplicity.appendChild(end.getMultiplicity().accept(this, document));
				
				Element participant = document.createElement("UML:AssociationEnd.participant");
				result.appendChild(participant);
				// The participant's tag comes from ELEMENT_NAME_MODEL_VISITOR and its idref from
				// elementsID, so the participant must have been numbered through its own view in
				// the list. With no participant, the end is written as UML:Null with idref -1.
				if(end.getElement() != null) {
					Element concretePart = document.createElement(((ModelVisitable)end.getElement()).accept(ELEMENT_NAME_MODEL_VISITOR, null));
					participant.appendChild(concretePart);
					concretePart.setAttribute("xmi.idref", String.valueOf(elementsID.get(end.getElement())));
				} else {
					Element concretePart = document.createElement("UML:Null");
					participant.appendChild(concretePart);
					concretePart.setAttribute("xmi.idref", "-1");
				}
				return result;
			}
			public Element accept(Association association, Document document) {
				Element result = document.createElementNS(UML_XMI_NAMESPACE, "UML:Association");
				setNamedElementAttributes(result, association);
				Element connection = document.createElementNS(UML_XMI_NAMESPACE, "UML:Association.connection");
				result.appendChild(connection);
				connection.appendChild(association.getSource().accept(this, document));
				connection.appendChild(association.getTarget().accept(this, document));
				return result;
			}
			public Element accept(UseCase useCase, Document document) {
				Element result = document.createElementNS(UML_XMI_NAMESPACE, "UML:UseCase");
				setNamedElementAttributes(result, useCase);
				return result;
			}
			public Element accept(Actor actor, Document document) {
				Element result = document.createElementNS(UML_XMI_NAMESPACE, "UML:Actor");
				setNamedElementAttributes(result, actor);
				return result;
			}
			private void setNamedElementAttributes(Element result, NamedElement namedElement) {
				result.setAttribute("name", namedElement.getName());
				result.setAttribute("xmi.id", String.valueOf(elementsID.get(namedElement)));
			}
		};
		
	/**
	 * Gives the tag used for a participant reference; multiplicities and ends have no such tag and
	 * give null.
	 */
	private static final ModelVisitor<String, Void> ELEMENT_NAME_MODEL_VISITOR =
		new ModelVisitor<String, Void>() {
			public String accept(MultiplicityElement mult, Void data) {
				return null;
			}

			public String accept(AssociationEnd end, Void data) {
				return null;
			}

			public String accept(Association association, Void data) {
				return "UML:Association";
			}

			public String accept(UseCase useCase, Void data) {
				return "UML:UseCase";
			}

			public String accept(Actor actor, Void data) {
				return "UML:Actor";
			}
		};
	
	/**
	 * Records the given id for the visited object and returns the next free one. Actors and use
	 * cases take one id, a multiplicity two, an end one plus its multiplicity's, and an
	 * association one plus both ends', seven in all.
	 */
	private static final ModelVisitor<Integer, Integer> STORE_ELEMENTS_ID_MODEL_VISITOR =
		new ModelVisitor<Integer, Integer>() {
			public Integer accept(MultiplicityElement mult, Integer id) {
				elementsID.put(mult, id);
				return id + 2;
			}

			public Integer accept(AssociationEnd end, Integer id) {
				elementsID.put(end, id);
				return end.getMultiplicity().accept(this, id + 1);
			}

			public Integer accept(Association association, Integer id) {
				elementsID.put(association, id);
				// The source end is numbered first, and the id it returns starts the target end,
				// so source ids are lower than target ids.
				return association.getTarget().accept(this, association.getSource().accept(this, id + 1));
			}

			public Integer accept(UseCase useCase, Integer id) {
				elementsID.put(useCase, id);
				return id + 1;
			}

			public Integer accept(Actor actor, Integer id) {
				elementsID.put(actor, id);
				return id + 1;
			}
		};
}
