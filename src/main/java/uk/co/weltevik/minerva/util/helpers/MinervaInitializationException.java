/*
 * Checked exception for start-up failures that carries a CODE classifying the cause. The
 * constructors mirror Exception's message and cause forms, each with and without a code, and those
 * without one set UNKNOWN.
 */
package uk.co.weltevik.minerva.util.helpers;

/**
 * An exception to be thrown during the initialisation of the model and Weltevik
 * environment. Inherits from Exception.
 */
public class MinervaInitializationException extends Exception {

	/**
	 * Categories a caller can branch on through getCode.
	 */
	public static enum CODE {
		NATIVE_LIBS, HEAD_MISMATCH, PRODUCT_INVALID, NO_LICENSE, EULA, UNKNOWN
	}

	/**
	 * Fixed at construction; it is null only if a constructor is given a null code.
	 */
	private final CODE code;

	public MinervaInitializationException(String message) {
		super(message);
		code = CODE.UNKNOWN;
	}

	public MinervaInitializationException(String message, Throwable cause) {
		super(message, cause);
		code = CODE.UNKNOWN;
	}

	public MinervaInitializationException(Throwable cause) {
		super(cause);
		code = CODE.UNKNOWN;
	}

	public MinervaInitializationException(String message, CODE code) {
		super(message);
		this.code = code;
	}

	public MinervaInitializationException(String message, Throwable cause, CODE code) {
		super(message, cause);
		this.code = code;
	}

	public MinervaInitializationException(Throwable cause, CODE code) {
		super(cause);
		this.code = code;
	}

	public CODE getCode() {
		return code;
	}
}
