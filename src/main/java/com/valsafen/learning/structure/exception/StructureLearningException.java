package com.valsafen.learning.structure.exception;

/**
 * Signals that a structure could not be learned from the data given, for
 * example because a cell is missing or a setting does not fit the data.
 */
public class StructureLearningException extends RuntimeException {

    /**
     * A Throwable is Serializable; the fixed id keeps the serial form stable while the fields stay
     * the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception without a message.
     */
    public StructureLearningException() {
        super();
    }

    /**
     * Creates the exception with a message.
     *
     * @param message message
     */
    public StructureLearningException(String message) {
        super(message);
    }

    /**
     * Creates the exception with a cause.
     *
     * @param cause cause
     */
    public StructureLearningException(Throwable cause) {
        super(cause);
    }

    /**
     * Creates the exception with a message and a cause.
     *
     * @param message message
     * @param cause cause
     */
    public StructureLearningException(String message, Throwable cause) {
        // The cause keeps the underlying error, as MixedDataset.fromRows does with a failed parse.
        super(message, cause);
    }
}
