package uk.co.weltevik.minerva.util.model;

/**
 * Thrown on problems with a mapping of numeric values to States, or from
 * NodeValue objects to a value.
 */
public class MinervaNumericalMappingException extends Exception {
    /**
     * Checked exception with the usual four constructors, for problems with numeric mappings.
     */
    public MinervaNumericalMappingException() {
        super();
    }

    public MinervaNumericalMappingException(String message) {
        super(message);
    }

    public MinervaNumericalMappingException(Throwable cause) {
        super(cause);
    }

    public MinervaNumericalMappingException(String message, Throwable cause) {
        super(message, cause);
    }
}
