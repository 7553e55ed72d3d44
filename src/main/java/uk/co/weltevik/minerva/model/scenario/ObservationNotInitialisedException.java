package uk.co.weltevik.minerva.model.scenario;

/**
 * Raised when an observation is used before it has been initialised.
 */
public class ObservationNotInitialisedException extends ScenarioException
{
public ObservationNotInitialisedException() {
	super();
}

/**
 * Constructor
 * @param msg description of error
 */
public ObservationNotInitialisedException(String msg) {
	super(msg);
}

/**
 * Constructor
 * @param throwable underlying error
 */
public ObservationNotInitialisedException(Throwable throwable) {
	super(throwable);
}

/**
 * Constructor
 * @param msg description of error
 * @param throwable underlying error
 */
public ObservationNotInitialisedException(String msg, Throwable throwable) {
	super(msg, throwable);
}
}
