package uk.co.weltevik.minervaapps.util.batch;

import java.io.File;
import java.util.Arrays;

import uk.co.weltevik.minerva.util.Logger;

/**
 * Runs a batch operation over every model under a folder, or over the one model file it names.
 */
public class BatchModelProcessor {

    /**
     * The outcomes of processModel, indexed by the result plus one.
     */
    private static final String[] OUTCOMES = {"failed", "unchanged", "processed"};

    private String path;
    private BatchModelOperationI operation;
    private boolean silent = false;

    public BatchModelProcessor(String path, BatchModelOperationI operation) {
        this.path = path;
        this.operation = operation;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /**
     * Hands each path the operation accepts, the folder and its subfolders walked in name order,
     * to the operation, and prints each outcome and their counts unless silent.
     */
    public void run() {
        File root = new File(path);
        if (!root.exists()) {
            Logger.err().println("No such folder or file: " + path);
            return;
        }
        int[] counts = new int[OUTCOMES.length];
        process(root, counts);
        if (!silent) {
            // Counts print processed first, the reverse of the OUTCOMES order.
            Logger.out().println(OUTCOMES[2] + ": " + counts[2] + ", " + OUTCOMES[1] + ": " + counts[1] + ", " + OUTCOMES[0] + ": " + counts[0]);
        }
    }

    private void process(File file, int[] counts) {
        // A folder the operation accepts is processed itself and then walked into.
        if (operation.acceptModelPath(file.getPath())) {
            int result = operation.processModel(file.getPath());
            // processModel must return -1, 0 or 1, for failed, unchanged and processed; any other
            // value throws ArrayIndexOutOfBoundsException.
            counts[result + 1]++;
            if (!silent) {
                Logger.out().println(OUTCOMES[result + 1] + ": " + file.getPath());
            }
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // Sorting by path makes the walk order, and so the printed output, repeatable.
            Arrays.sort(files);
            for (File f : files) {
                process(f, counts);
            }
        }
    }
}
