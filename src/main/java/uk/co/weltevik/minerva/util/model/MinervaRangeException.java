package uk.co.weltevik.minerva.util.model;

/**
 * Thrown in Range object methods when an invalid range is given.
 */
public class MinervaRangeException extends Exception {
    /**
     * Checked; thrown by the two-bound Range constructor. The setters do not throw it.
     */
    public MinervaRangeException() {
        super();
    }

    public MinervaRangeException(String message) {
        super(message);
    }

    public MinervaRangeException(Throwable cause) {
        super(cause);
    }

    public MinervaRangeException(String message, Throwable cause) {
        super(message, cause);
    }
}
