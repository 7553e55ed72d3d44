/*
 * Loads each model file a batch hands it, calculates it with warnings and messages switched off,
 * and then destroys it. It reports 1 on success and -1 when loading or calculating throws one of
 * the listed model exceptions. The main method uses it as a repeatable timing test: it runs the
 * same batch over one fixed directory a thousand times and prints how long each pass takes.
 */
package uk.co.weltevik.minerva.util.testers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import uk.co.weltevik.minerva.model.MessagePassingLinkException;
import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.model.PropagationException;
import uk.co.weltevik.minerva.model.PropagationTerminatedException;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBNException;
import uk.co.weltevik.minerva.util.Logger;
import uk.co.weltevik.minerva.util.io.FileHandlingException;
import uk.co.weltevik.minervaapps.util.batch.BatchModelOperationI;
import uk.co.weltevik.minervaapps.util.batch.BatchModelProcessor;

public class ResourceAllocationTester implements BatchModelOperationI {

    @Override
    public boolean acceptModelPath(String path) {
        if (path == null) {
            return false;
        }
        File f = new File(path);
        // Only existing files whose names end in ".ast" or ".cmp" are accepted.
        if (!f.isDirectory() && f.exists() && (f.getName().endsWith(".ast") || f.getName().endsWith(".cmp"))) {
            return true;
        }
        return false;
    }

    @Override
    public int processModel(String path) {
        try {
            final Model model = Model.load(path);
            // The instance flag quiets only this model, but the two static settings below apply to
            // every Model in the process and stay set after this call returns.
            model.SimulationSettingWarningMessage = false;
            Model.checkMonitorsOpen = false;
            Model.suppressMessages = "system";

            try {
                model.calculate();
            } finally {
                // The model is destroyed after calculating, even when that fails, so memory does
                // not build up across the files of a batch.
                model.destroy();
            }
        } catch (FileHandlingException | ExtendedBNException | MessagePassingLinkException | PropagationException | PropagationTerminatedException ex) {
            ex.printStackTrace(Logger.out());
            return -1;
        }
        return 1;
    }
    
    public static void main(String[] args) {
        String path = "D:\\Dropbox\\Vendor\\AR bugs\\em\\3787";

        // Each pass builds a new processor, so the timed span covers setting up and running the
        // whole batch; for example, 2,500,000 ns elapsed prints as 2500.
        for (int i = 0; i < 1000; i++) {
            long startTime = System.nanoTime();            
            BatchModelProcessor bmp = new BatchModelProcessor(path, new ResourceAllocationTester());
            bmp.setSilent(true);
            bmp.run();
            long endTime = System.nanoTime();
            System.out.println(TimeUnit.NANOSECONDS.toMicros(endTime - startTime) + "\tmicro seconds");
        }
    }
    
}
