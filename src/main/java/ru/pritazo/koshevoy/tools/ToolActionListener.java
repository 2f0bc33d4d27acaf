/*
 * Declares two no-argument callbacks, toolUsed and toolTurnedOff, for tool listeners.
 */
package ru.pritazo.koshevoy.tools;

public interface ToolActionListener {
	void toolUsed();
	
	void toolTurnedOff();
}
