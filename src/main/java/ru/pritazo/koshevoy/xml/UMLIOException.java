package ru.pritazo.koshevoy.xml;

/**
 * The model exception. It is threw, if error has occured while
 * saving or loading model from XML.
 */
public class UMLIOException extends Exception {
	
	/**
	 * Creates instance of UMLIOException with specified message and cause.
	 * 
	 * @param message the detained message.
	 * @param cause the cause of the standard xml exception.
	 */
	public UMLIOException(String message, Throwable cause) {
		// The cause is kept so callers can reach the underlying parser, I/O or transformer
		// exception.
		super(message, cause);
	}
}
