/*
 * Callback contract whose one method is handed an integer status code.
 */
package com.zenlavex.lexactivator;

public interface ReleaseCallbackEvent {
	abstract public void ReleaseCallback(int status);
}
