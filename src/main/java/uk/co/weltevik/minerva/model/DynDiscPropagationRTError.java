/*
 * Unchecked exception type with the four standard constructors; since it extends RuntimeException,
 * callers need not declare or catch it.
 */
package uk.co.weltevik.minerva.model;

public class DynDiscPropagationRTError extends RuntimeException {

	public DynDiscPropagationRTError() {
	   super();
   }

	public DynDiscPropagationRTError(String message) {
	   super(message);
   }

	public DynDiscPropagationRTError(String message, Throwable cause) {
	   super(message, cause);
   }

	public DynDiscPropagationRTError(Throwable cause) {
	   super(cause);
   }

}
