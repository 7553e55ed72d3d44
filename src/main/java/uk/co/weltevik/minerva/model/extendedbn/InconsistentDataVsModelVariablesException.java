/*
 * Kept as a separate checked ExtendedBNException subtype from the states variant, so the two can
 * be caught and reported apart.
 */
package uk.co.weltevik.minerva.model.extendedbn;

public class InconsistentDataVsModelVariablesException extends ExtendedBNException {
	public InconsistentDataVsModelVariablesException() {
		super ();
	}
	public InconsistentDataVsModelVariablesException(String msg) {
		super (msg);
	}
	public InconsistentDataVsModelVariablesException(Throwable throwable) {
		super (throwable);
	}
	public InconsistentDataVsModelVariablesException(String msg, Throwable throwable) {
		super (msg, throwable);
	}

}
