/*
 * Checked exception for an invalid index; each constructor only forwards its message and cause to
 * Exception, so callers must catch or declare it.
 */
package uk.co.weltevik.minerva.util.model;

/**
 * Thrown when an invalid index is given.
 */
public class MinervaIndexException extends Exception {
    public MinervaIndexException() {
        super();
    }

    public MinervaIndexException(String message) {
        super(message);
    }

    public MinervaIndexException(Throwable cause) {
        super(cause);
    }

    public MinervaIndexException(String message, Throwable cause) {
        super(message, cause);
    }
}
