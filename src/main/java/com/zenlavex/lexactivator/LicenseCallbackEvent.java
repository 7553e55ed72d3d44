/*
 * Callback contract that receives a single integer status code when invoked.
 */
package com.zenlavex.lexactivator;

public interface LicenseCallbackEvent {
	abstract public void LicenseCallback(int status);
}
