/*
 * Carries an initial and a current mode string in public fields.
 */
package com.zenlavex.lexactivator;

public class ActivationMode {
	public String initialMode, currentMode;

	public ActivationMode(String initialMode, String currentMode) {
		this.initialMode = initialMode;
		this.currentMode = currentMode;
	}
}
