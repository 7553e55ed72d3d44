package uk.co.weltevik.minerva.util.io;

/**
 * An exception to state that the format of a properties file is not as expected.
 */
public class MinervaPropertiesFormatException extends Exception {
    
    /**
     * Creates a new instance of <code>MinervaPropertiesFormatException</code> without detail message.
     */
    public MinervaPropertiesFormatException() {
    }
    
    /**
     * Constructs an instance of <code>MinervaPropertiesFormatException</code> with the specified detail message.
     * @param msg the detail message.
     */
    public MinervaPropertiesFormatException(String msg) {
        super(msg);
    }
    
    /**
     * Constructs an instance of <code>MinervaPropertiesFormatException</code> with the specified cause.
     * @param throwable the cause.
     */
    public MinervaPropertiesFormatException(Throwable throwable) {
        super(throwable);
    }
    
    /**
     * Constructs an instance of <code>MinervaPropertiesFormatException</code> with the specified message and cause.
     * @param msg the detail message.
     * @param throwable the cause.
     */
    public MinervaPropertiesFormatException(String msg, Throwable throwable) {
        super(msg, throwable);
    }
}
