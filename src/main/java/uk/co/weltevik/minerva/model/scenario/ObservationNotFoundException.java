package uk.co.weltevik.minerva.model.scenario;

/**
 * Raised when a requested observation is absent from the scenario.
 */
public class ObservationNotFoundException extends ScenarioException
{
public ObservationNotFoundException() {
	super();
}

/**
 * Constructor
 * @param msg description of error
 */
public ObservationNotFoundException(String msg) {
	super(msg);
}

/**
 * Constructor
 * @param throwable underlying error
 */
public ObservationNotFoundException(Throwable throwable) {
	super(throwable);
}

/**
 * Constructor
 * @param msg description of error
 * @param throwable underlying error
 */
public ObservationNotFoundException(String msg, Throwable throwable) {
	super(msg, throwable);
}
}
