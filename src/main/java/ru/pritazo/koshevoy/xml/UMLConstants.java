package ru.pritazo.koshevoy.xml;

/**
 * The container of XML constants for model.
 */
public interface UMLConstants {

	/** 
	 * UML namespace for XMI file.
	 */
	String UML_XMI_NAMESPACE = "org.omg.xmi.namespace.UML";
	
	/**
	 * The version of XMI file language.
	 */
	String XMI_VERSION = "1.2";
	
	/**
	 * The namespace that is used in view part.
	 */
	String UML_VIEW_NAMESPACE = "ru.pritazo.koshevoy.view";
}
