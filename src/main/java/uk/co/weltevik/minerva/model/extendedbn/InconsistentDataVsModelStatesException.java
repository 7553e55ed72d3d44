/*
 * Checked ExtendedBNException subtype with no added state; because it is checked, methods that can
 * raise it must list it in their throws clause.
 */
package uk.co.weltevik.minerva.model.extendedbn;

public class InconsistentDataVsModelStatesException extends ExtendedBNException {
	public InconsistentDataVsModelStatesException() {
		super ();
	}
	public InconsistentDataVsModelStatesException(String msg) {
		super (msg);
	}
	public InconsistentDataVsModelStatesException(Throwable throwable) {
		super (throwable);
	}
	public InconsistentDataVsModelStatesException(String msg, Throwable throwable) {
		super (msg, throwable);
	}

}
