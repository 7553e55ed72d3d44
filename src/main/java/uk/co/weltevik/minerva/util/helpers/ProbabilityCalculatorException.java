package uk.co.weltevik.minerva.util.helpers;

/**
 * Checked exception for failures while calculating probabilities.
 */
public class ProbabilityCalculatorException extends Exception {
    
    /**
     * Creates a new instance of <code>ProbabilityCalculatorException</code> without detail message.
     */
    public ProbabilityCalculatorException() {
    }
    
    /**
     * Constructs an instance of <code>ProbabilityCalculatorException</code> with the specified detail message.
     * @param msg the detail message.
     */
    public ProbabilityCalculatorException(String msg) {
        super(msg);
    }
    
    /**
     * Constructs an instance of <code>ProbabilityCalculatorException</code> with the specified cause.
     * @param throwable the cause.
     */
    public ProbabilityCalculatorException(Throwable throwable) {
        super(throwable);
    }
    
    /**
     * Constructs an instance of <code>ProbabilityCalculatorException</code> with the specified message and cause.
     * @param msg the detail message.
     * @param throwable the cause.
     */
    public ProbabilityCalculatorException(String msg, Throwable throwable) {
        super(msg, throwable);
    }
}
