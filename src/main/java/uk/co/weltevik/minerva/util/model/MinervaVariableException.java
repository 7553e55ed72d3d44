/*
 * Checked exception for failures in variable-related methods; the constructors pass message and
 * cause unchanged to Exception and keep no other state.
 */
package uk.co.weltevik.minerva.util.model;

/**
 * Thrown on problems with variable-related methods.
 */
public class MinervaVariableException extends Exception {
    public MinervaVariableException() {
        super();
    }

    public MinervaVariableException(String message) {
        super(message);
    }

    public MinervaVariableException(Throwable cause) {
        super(cause);
    }

    public MinervaVariableException(String message, Throwable cause) {
        super(message, cause);
    }
}
