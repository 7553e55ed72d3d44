/*
 * A checked ScenarioException subtype; callers catching ScenarioException also catch it, and each
 * constructor passes message and cause to the superclass.
 */
package uk.co.weltevik.minerva.model.scenario;

public class ScenarioNotFoundException extends ScenarioException
{

public ScenarioNotFoundException() {
	super();
}

public ScenarioNotFoundException(String msg) {
	super(msg);
}

public ScenarioNotFoundException(Throwable throwable) {
	super(throwable);
}

public ScenarioNotFoundException(String msg, Throwable throwable) {
	super(msg, throwable);
}
}
