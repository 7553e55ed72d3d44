package uk.co.weltevik.minerva.util.io;

/**
 * Checked exception for failures while handling files.
 */
public class FileHandlingException extends Exception {
    
    /**
     * Creates a new instance of <code>FileHandlingException</code> without detail message.
     */
    public FileHandlingException() {
    }
    
    /**
     * Constructs an instance of <code>FileHandlingException</code> with the specified detail message.
     * @param msg the detail message.
     */
    public FileHandlingException(String msg) {
        super(msg);
    }
    
    /**
     * Constructs an instance of <code>FileHandlingException</code> with the specified cause.
     * @param throwable the cause.
     */
    public FileHandlingException(Throwable throwable) {
        super(throwable);
    }
    
    /**
     * Constructs an instance of <code>FileHandlingException</code> with the specified message and cause.
     * @param msg the detail message.
     * @param throwable the cause.
     */
    public FileHandlingException(String msg, Throwable throwable) {
        super(msg, throwable);
    }
}
