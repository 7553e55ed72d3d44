/*
 * A checked ScenarioException subtype, so it must be declared or caught; its constructors forward
 * an optional message and cause to ScenarioException.
 */
package uk.co.weltevik.minerva.model.scenario;

public class ObservationNotDirectException extends ScenarioException
{
public ObservationNotDirectException() {
	super();
}

public ObservationNotDirectException(String msg) {
	super(msg);
}

public ObservationNotDirectException(Throwable throwable) {
	super(throwable);
}

public ObservationNotDirectException(String msg, Throwable throwable) {
	super(msg, throwable);
}
}

// ObservationNotDirectException
