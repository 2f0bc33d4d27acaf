/*
 * Reads an XMI file in the layout written by XMLSaver back into a list of diagram views.
 * loadFromXML validates the file against a bundled schema, then parse walks the children of each
 * UML:Model element and picks a view-building strategy by local name and namespace. All strategies
 * in one load share an idMap from xmi.id to model object and a viewMap from model object to view.
 * An element that an association end refers to before its own node is reached is created once and
 * filled in later. Child nodes are read by fixed position rather than by name.
 */
package ru.pritazo.koshevoy.xml;

import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import ru.pritazo.koshevoy.ui.ActorView;
import ru.pritazo.koshevoy.ui.AssociationView;
import ru.pritazo.koshevoy.ui.ElementView;
import ru.pritazo.koshevoy.ui.UseCaseView;
import ru.pritazo.koshevoy.uml.Actor;
import ru.pritazo.koshevoy.uml.Association;
import ru.pritazo.koshevoy.uml.AssociationEnd;
import ru.pritazo.koshevoy.uml.Element;
import ru.pritazo.koshevoy.uml.ModelVisitable;
import ru.pritazo.koshevoy.uml.MultiplicityElement;
import ru.pritazo.koshevoy.uml.NamedElement;
import ru.pritazo.koshevoy.uml.UseCase;

/**
 *  The XMI parser to uml model.
 */
public class XMLLoader implements UMLConstants {
	
	/**
	 * Loads model from XML document.
	 * 
	 * @param xmlFile the file with xml document.
	 * 
	 * @return list of model.
	 * 
	 * @throws UMLIOException if some error has occured - see get cause for details.
	 */
	public static List<ElementView> loadFromXML(File xmlFile) throws UMLIOException {
		List<ElementView> model = new LinkedList<ElementView>();
		try {
			//Load scheme.
			SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			// The schema is resolved through the system class loader, so schema/xmi.xsd must be on
			// the classpath.
			Schema schema = schemaFactory.newSchema(ClassLoader.getSystemResource("schema/xmi.xsd"));
			
			//Configure the Factory
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setSchema(schema);
			// Strategies are looked up by local name and namespace URI, so namespace awareness is
			// required; without it getLocalName returns null and parse would skip every node.
			factory.setNamespaceAware(true);
			//Disable external entities and external DTD loading.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			
			//Load the Document
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Warnings are ignored, while errors (including schema validation failures) and fatal
			// errors are rethrown, so parse fails with a SAXException mapped to the illegal-format
			// message.
			builder.setErrorHandler(XML_PARSER_ERROR_HANDLE);
			Document document = builder.parse(xmlFile);
			
			//Parse the Document to model.
			model.addAll(parse(document));
			
			return model;
		} catch(ParserConfigurationException e) {
			// Each checked failure is wrapped with the original as its cause; runtime failures
			// from the positional reads in parse, such as a missing attribute or a non-numeric id,
			// propagate unwrapped.
			throw new UMLIOException("Error has occured during xml parser configuration.", e);
		} catch(SAXException e) {
			throw new UMLIOException("Illegal XMI file format.", e);
		} catch (IOException e) {
			throw new UMLIOException("Error has occured while reading the file.", e);
		}		
	}

	/**
	 * Builds one view per recognised child of every UML:Model element, in document order. Text
	 * nodes have a null local name, and children with no registered strategy are skipped, so
	 * unknown elements are ignored rather than rejected.
	 */
	private static List<ElementView> parse(Document document) {
		List<ElementView> model = new LinkedList<ElementView>();
		// Both maps are shared across all UML:Model elements, so an xmi.id resolves to the same
		// object wherever it is referenced.
		Map<Integer, ModelVisitable> idMap = new HashMap<Integer, ModelVisitable>();
		Map<ModelVisitable, ElementView> viewMap = new HashMap<ModelVisitable, ElementView>();
		NodeList list = document.getDocumentElement().getElementsByTagName("UML:Model");
		for(int i = 0; i < list.getLength(); i++) {
			Node modelNode = list.item(i);
			//Parse the elements in model.
			for(int j = 0; j < modelNode.getChildNodes().getLength(); j++) {
				Node node = modelNode.getChildNodes().item(j);
				if(node.getLocalName() != null) {
					Strategy<ElementView, StrategyArguments> strategy =
						PARSE_ELEMENT_VIEW_STRATEGY.get(new QualifiedNodeName(node.getLocalName(), node.getNamespaceURI()));
					if(strategy != null) {
						model.add(strategy.doAction(new StrategyArguments(idMap, viewMap, node)));
					}
				}
			}			
		}
		return model;
	}
		
	/**
	 * Copies only the name attribute; a node without one makes getNamedItem return null and the
	 * call fails.
	 */
	private static void parseCommonProperties(NamedElement element, Node node,
			Map<Integer, ModelVisitable> idMap) {
		element.setName(node.getAttributes().getNamedItem("name").getNodeValue());
	}

	/**
	 * Takes the next-to-last child because XMLSaver appends view:bounds last and indented output
	 * follows it with a whitespace text node. For example, x="10" y="20" width="80" height="40"
	 * gives location (10, 20) and size 80 by 40.
	 */
	private static void parseViewBounds(ElementView view, Node node) {
		Node bounds = node.getChildNodes().item(node.getChildNodes().getLength() - 2);
		view.setLocation(Integer.valueOf(bounds.getAttributes().getNamedItem("x").getNodeValue()),
						 Integer.valueOf(bounds.getAttributes().getNamedItem("y").getNodeValue()));
		view.setSize(Integer.valueOf(bounds.getAttributes().getNamedItem("width").getNodeValue()),
					 Integer.valueOf(bounds.getAttributes().getNamedItem("height").getNodeValue()));
	}

	/**
	 * Element children sit at odd indices because indented output puts a whitespace text node
	 * before each one. item(1) is AssociationEnd.multiplicity, holding UML:Multiplicity, and
	 * item(3) is AssociationEnd.participant, holding the referenced element, whose xmi.idref and
	 * qualified name go to proccessIdMap.
	 */
	private static void parseAssociationEnd(AssociationEnd end, Node node, Map<Integer, ModelVisitable> idMap) {
		MultiplicityElement mult = parseMultiplicity(node.getChildNodes().item(1).getChildNodes().item(1));
		Integer id = Integer.valueOf(node.getChildNodes().item(3).getChildNodes().item(1).
				getAttributes().getNamedItem("xmi.idref").getNodeValue());
		Node participant = node.getChildNodes().item(3).getChildNodes().item(1);
		end.setMultiplicity(mult);
		end.setElement((Element)proccessIdMap(new QualifiedNodeName(participant.getLocalName(), participant.getNamespaceURI()), id, idMap));		
	}

	/**
	 * Descends through Multiplicity.range to the MultiplicityRange element and joins its bounds;
	 * for example, lower="0" and upper="1" give "0..1".
	 */
	private static MultiplicityElement parseMultiplicity(Node node) {
		String lower = node.getChildNodes().item(1).getChildNodes().item(1).
			getAttributes().getNamedItem("lower").getNodeValue();
		String upper = node.getChildNodes().item(1).getChildNodes().item(1).
			getAttributes().getNamedItem("upper").getNodeValue();
		return MultiplicityElement.valueOf(lower + ".." + upper);
	}

	/**
	 * Returns the object already stored for the id, or else creates one with the factory
	 * registered for the name and stores it. A name with no factory raises
	 * IllegalArgumentException, and the UML:Null factory yields null, so an end written without a
	 * participant gets a null element.
	 */
	private static ModelVisitable proccessIdMap(QualifiedNodeName name, Integer id, Map<Integer, ModelVisitable> idMap) {
		ModelVisitable element = idMap.get(id);
		if(element == null) {
			Strategy<ModelVisitable, Void> strategy = CREATE_ELEMENT_STRATEGY.get(name);
			if(strategy == null) {
				throw new IllegalArgumentException("Specified name " + name + " is illegal.");
			}
			element = strategy.doAction(null);
			idMap.put(id, element);
		}
		return element;
	}

	/**
	 * Factories for bare model objects, used only for participants that are reached through
	 * association ends.
	 */
	private static final Map<QualifiedNodeName, Strategy<ModelVisitable, Void>> CREATE_ELEMENT_STRATEGY =
		new HashMap<QualifiedNodeName, Strategy<ModelVisitable,Void>>();
	
	/**
	 * Builders for top-level children of UML:Model: each reads xmi.id, reuses or creates the model
	 * object, fills it from the node and registers its view in viewMap.
	 */
	private static final Map<QualifiedNodeName, Strategy<ElementView, StrategyArguments>> PARSE_ELEMENT_VIEW_STRATEGY =
		new HashMap<QualifiedNodeName, Strategy<ElementView, StrategyArguments>>();
	
	/**
	 * Bundles the two per-load maps with the current node, because Strategy.doAction takes a
	 * single argument.
	 */
	private static final class StrategyArguments {
	
		private final Map<Integer, ModelVisitable> idMap;
		
		private final Map<ModelVisitable, ElementView> viewMap;
		
		private final Node node;
		
		public StrategyArguments(Map<Integer, ModelVisitable> idMap,
				Map<ModelVisitable, ElementView> viewMap, Node node) {
			this.idMap = idMap;
			this.viewMap = viewMap;
			this.node = node;
		}

		public Map<Integer, ModelVisitable> getIdMap() {
			return idMap;
		}

		public Node getNode() {
			return node;
		}

		public Map<ModelVisitable, ElementView> getViewMap() {
			return viewMap;
		}
	}
	
	/**
	 * Map key pairing a local name with a namespace URI; the local name is required, while the
	 * namespace may be null.
	 */
	private static final class QualifiedNodeName {
	
		private final String localName;
		
		private final String namespaceURI;

		public QualifiedNodeName(String localName, String namespaceURI) {
			if(localName == null) {
				throw new IllegalArgumentException("Local name of the node must be non-null.");
			}
			this.localName = localName;
			this.namespaceURI = namespaceURI;
		}

		public String getLocalName() {
			return localName;
		}

		public String getNamespaceURI() {
			return namespaceURI;
		}
		
		@Override
		public boolean equals(Object obj) {
			// Local names must be equal, and the namespaces must be both null or equal, so a null
			// namespace never matches a non-null one.
			if(obj instanceof QualifiedNodeName &&
				localName.equals(((QualifiedNodeName)obj).localName) &&
				((namespaceURI == null && ((QualifiedNodeName)obj).namespaceURI == null) ||
				(namespaceURI != null && namespaceURI.equals(((QualifiedNodeName)obj).namespaceURI)))) {
				return true;
			}
			return false;
		}
		
		@Override
		public int hashCode() {
			// Adds the two hash codes, counting a null namespace as 0, so equal names get equal
			// hash codes.
			return localName.hashCode() + (namespaceURI == null ? 0 : namespaceURI.hashCode());
		}
		
		@Override
		public String toString() {
			return "\"" + namespaceURI + "\":" + localName;
		}
	}
	
	/**
	 * Reads x and y of a view:source.location or view:target.location element as decimal integers.
	 */
	private static Point getLocation(Node node) {
		return new Point(Integer.valueOf(node.getAttributes().getNamedItem("x").getNodeValue()),
						 Integer.valueOf(node.getAttributes().getNamedItem("y").getNodeValue()));
	}

	static {
		// Registration runs once when the class is loaded, so both maps are complete before
		// loadFromXML can use them.
		CREATE_ELEMENT_STRATEGY.put(new QualifiedNodeName("Actor", UML_XMI_NAMESPACE), new Strategy<ModelVisitable, Void>() {
			public ModelVisitable doAction(Void data) {
				return new Actor();
			}
		});
		CREATE_ELEMENT_STRATEGY.put(new QualifiedNodeName("UseCase", UML_XMI_NAMESPACE), new Strategy<ModelVisitable, Void>() {
			public ModelVisitable doAction(Void data) {
				return new UseCase();
			}
		});
		CREATE_ELEMENT_STRATEGY.put(new QualifiedNodeName("Association", UML_XMI_NAMESPACE), new Strategy<ModelVisitable, Void>() {
			public ModelVisitable doAction(Void data) {
				return new Association();
			}
		});
		CREATE_ELEMENT_STRATEGY.put(new QualifiedNodeName("Null", UML_XMI_NAMESPACE), new Strategy<ModelVisitable, Void>() {
			public ModelVisitable doAction(Void data) {
				return null;
			}
		});
		PARSE_ELEMENT_VIEW_STRATEGY.put(new QualifiedNodeName("Actor", UML_XMI_NAMESPACE), new Strategy<ElementView, StrategyArguments>() {
			public ElementView doAction(StrategyArguments data) {
				// If an association end already referred to this id, idMap holds the object it
				// created, and this node fills in that same object.
				Integer id = Integer.valueOf(data.getNode().getAttributes().getNamedItem("xmi.id").getNodeValue());
				Actor actor = (Actor)data.getIdMap().get(id);
				if(actor == null) {
					actor = new Actor();
					data.getIdMap().put(id, actor);
				}
				parseCommonProperties(actor, data.getNode(), data.getIdMap());
				ActorView result = new ActorView(actor);
				parseViewBounds(result, data.getNode());
				data.getViewMap().put(actor, result);
				return result;
			}
		});
		PARSE_ELEMENT_VIEW_STRATEGY.put(new QualifiedNodeName("UseCase", UML_XMI_NAMESPACE), new Strategy<ElementView, StrategyArguments>() {
			public ElementView doAction(StrategyArguments data) {
				Integer id = Integer.valueOf(data.getNode().getAttributes().getNamedItem("xmi.id").getNodeValue());
				UseCase useCase = (UseCase)data.getIdMap().get(id);
				if(useCase == null) {
					useCase = new UseCase();
					data.getIdMap().put(id, useCase);
				}
				parseCommonProperties(useCase, data.getNode(), data.getIdMap());
				UseCaseView result = new UseCaseView(useCase);
				parseViewBounds(result, data.getNode());
				data.getViewMap().put(useCase, result);
				return result;
			}
		});
		PARSE_ELEMENT_VIEW_STRATEGY.put(new QualifiedNodeName("Association", UML_XMI_NAMESPACE), new Strategy<ElementView, StrategyArguments>() {
			public ElementView doAction(StrategyArguments data) {
				Integer id = Integer.valueOf(data.getNode().getAttributes().getNamedItem("xmi.id").getNodeValue());
				Association assoc = (Association)data.getIdMap().get(id);
				if(assoc == null) {
					assoc = new Association();
					data.getIdMap().put(id, assoc);
				}
				parseCommonProperties(assoc, data.getNode(), data.getIdMap());
				// item(1) is Association.connection, whose children at 1 and 3 are the source and
				// target ends, in the order XMLSaver writes them.
				parseAssociationEnd(assoc.getSource(), data.getNode().getChildNodes().item(1).getChildNodes().item(1), data.getIdMap());
				parseAssociationEnd(assoc.getTarget(), data.getNode().getChildNodes().item(1).getChildNodes().item(3), data.getIdMap());
				// viewMap holds only views of nodes parsed earlier, so a view is found only when
				// the participant's node precedes the association; otherwise null is passed on.
				ElementView source = data.getViewMap().get(assoc.getSource().getElement());
				ElementView target = data.getViewMap().get(assoc.getTarget().getElement());
				AssociationView result = new AssociationView(assoc, source, target);
				data.getViewMap().put(assoc, result);
				// Items 3 and 5 are view:source.location and view:target.location, which XMLSaver
				// appends after the connection.
				result.setSourceLocation(getLocation(data.getNode().getChildNodes().item(3)));
				result.setTargetLocation(getLocation(data.getNode().getChildNodes().item(5)));			
				return result;
			}
		});
	}
	
	private static ErrorHandler XML_PARSER_ERROR_HANDLE =
		new ErrorHandler() {
			public void warning(SAXParseException exception) throws SAXException {}
			public void fatalError(SAXParseException exception) throws SAXException {
				throw exception;
			}
			public void error(SAXParseException exception) throws SAXException {
				throw exception;
			}
		};
}
