/*
 * Checked base that the observation and scenario exceptions extend; its constructors mirror those
 * of Exception and pass their arguments straight through.
 */
package uk.co.weltevik.minerva.model.scenario;

public class ScenarioException extends Exception {
public ScenarioException() {
	super();
}

public ScenarioException(String msg) {
	super(msg);
}

public ScenarioException(Throwable throwable) {
	super(throwable);
}

public ScenarioException(String msg, Throwable throwable) {
	super(msg, throwable);
}
}

// ScenarioException
