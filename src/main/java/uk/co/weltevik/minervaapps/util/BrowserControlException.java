package uk.co.weltevik.minervaapps.util;

/**
 * Checked exception carrying a message, a cause, both or neither.
 */
public class BrowserControlException extends Exception {

    /**
     * Creates a new instance of BrowserControlException
     */
    public BrowserControlException() {
        super();
    }

    /**
     * Creates a new instance of BrowserControlException with the specified
     * message.
     * @param msg the message for the exception.
     */
    public BrowserControlException(java.lang.String msg) {
        super(msg);
    }

    public BrowserControlException(Throwable e) {
        super(e);
    }

    public BrowserControlException(String message, Throwable cause) {
        super(message, cause);
    }

}
