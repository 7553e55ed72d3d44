/*
 * Works as a BatchModelOperationI accepting only files ending in .ast. processModel returns 1
 * after changing and saving a model, 0 when it skips the model or finds nothing to change, and -1
 * on one of the listed exceptions. The main method hands it to a BatchModelProcessor over a fixed
 * library path by default, or over the first argument.
 */
package uk.co.weltevik.minervaapps.util.batch;

import java.io.File;

import uk.co.weltevik.minerva.model.MessagePassingLinkException;
import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.model.PropagationException;
import uk.co.weltevik.minerva.model.PropagationTerminatedException;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBNException;
import uk.co.weltevik.minerva.util.Logger;
import uk.co.weltevik.minerva.util.io.FileHandlingException;

/**
 * Batch sets the simulation entropy convergence tolerance to 0.01 for all
 * models which don't have it yet.
 */
public class BatchModelOperationSP implements BatchModelOperationI {

    @Override
    public boolean acceptModelPath(String path) {
        if (path == null) {
            return false;
        }
        File f = new File(path);
        if (!f.isDirectory() && f.exists() && (f.getName().endsWith(".ast"))) {
            return true;
        }
        return false;
    }

    @Override
    public int processModel(String path) {
        // These suffixes use backslashes, so they match only Windows-style paths; both models are
        // left unchanged and the result is 0.
        if (path.endsWith("\\Discretized Tails\\Discretized tails.ast")
                || path.endsWith("\\Binomial Option\\Binomial Option.ast")) {
            return 0;
        }
        try {
            final Model model = Model.load(path);
            model.SimulationSettingWarningMessage = false;
            Model.checkMonitorsOpen = false;
            Model.suppressMessages = "system";
            // Models already at 0.01 return 0 before any recalculation or save.
            if (model.getSimulationEntropyConvergenceTolerance() == 0.01) {
                return 0;
            }
            model.setSimulationEntropyConvergenceTolerance(0.01);
            // The model is recalculated under the new tolerance before it is written over its
            // source file.
            model.calculate();
            model.saveWithGraphics(path);
        } catch (FileHandlingException | ExtendedBNException | MessagePassingLinkException | PropagationException | PropagationTerminatedException ex) {
            ex.printStackTrace(Logger.err());
            return -1;
        }
        return 1;
    }
    
    public static void main(String[] args) {
        String path = "d:\\svn-full\\trunk\\info\\project\\minerva\\master\\resources\\product\\Model Library\\";
        if (args.length != 0) {
            path = args[0];
        }
        BatchModelProcessor bmp = new BatchModelProcessor(path, new BatchModelOperationSP());
        bmp.run();        
    }
}
