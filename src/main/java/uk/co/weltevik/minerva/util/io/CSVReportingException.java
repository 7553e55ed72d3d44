package uk.co.weltevik.minerva.util.io;

/**
 * Checked exception for failures while producing CSV reports.
 */
public class CSVReportingException extends Exception {
    
    /**
     * Creates a new instance of <code>CSVReportingException</code> without detail message.
     */
    public CSVReportingException() {
    }
    
    /**
     * Constructs an instance of <code>CSVReportingException</code> with the specified detail message.
     * @param msg the detail message.
     */
    public CSVReportingException(String msg) {
        super(msg);
    }
    
    /**
     * Constructs an instance of <code>CSVReportingException</code> with the specified cause.
     * @param throwable the cause.
     */
    public CSVReportingException(Throwable throwable) {
        super(throwable);
    }
    
    /**
     * Constructs an instance of <code>CSVReportingException</code> with the specified message and cause.
     * @param msg the detail message.
     * @param throwable the cause.
     */
    public CSVReportingException(String msg, Throwable throwable) {
        super(msg, throwable);
    }
}
