/*
 * Checked exception thrown by DataSetGrouping when a lookup or removal by DataSet ID or connected
 * object ID finds no matching DataSet.
 */
package uk.co.weltevik.minerva.util.model;

/**
 * Thrown when an invalid id is presented.
 */
public class MinervaIDException extends Exception {
    public MinervaIDException() {
        super();
    }

    public MinervaIDException(String message) {
        super(message);
    }

    public MinervaIDException(Throwable cause) {
        super(cause);
    }

    public MinervaIDException(String message, Throwable cause) {
        super(message, cause);
    }
}
