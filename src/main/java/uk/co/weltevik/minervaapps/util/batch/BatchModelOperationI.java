package uk.co.weltevik.minervaapps.util.batch;

/**
 * Contract for one step of batch model processing: filter paths, then process each accepted one.
 */
public interface BatchModelOperationI {
    //TODO add interface method for initialization if default constructor insufficient;
    public boolean acceptModelPath(String path);
    /**
     * Returns 1 when the model was processed, 0 when it was skipped and -1 on failure.
     */
    public int processModel(String path);
}
