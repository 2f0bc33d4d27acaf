package ru.pritazo.koshevoy.xml;

/**
 * The strategy for actions on objects.
 * 
 * @param <K> the result type.
 * @param <V> the argument type.
 */
public interface Strategy<K, V> {
	
	/**
	 * Does specified action.
	 * 
	 * @param data the given data.
	 * 
	 * @return result of action.
	 */
	public K doAction(V data);
}
