/*
 * Scans each model's questionnaire and finds every question tied to a continuous or integer
 * interval node that is a simulation node. For each one it turns on syncing of answers to node
 * states and applies the sync at once. Questions whose recommended answering mode is 3 are left
 * alone. A model is saved over its own file only when at least one question changed, giving 1; 0
 * means there was nothing to do, and -1 means a file-handling failure. The main method runs it
 * over a default library directory or over the path given as the first argument.
 */
package uk.co.weltevik.minervaapps.util.batch;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.model.extendedbn.ContinuousEN;
import uk.co.weltevik.minerva.model.extendedbn.ContinuousIntervalEN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBNNotFoundException;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNodeNotFoundException;
import uk.co.weltevik.minerva.model.extendedbn.IntegerIntervalEN;
import uk.co.weltevik.minerva.util.Logger;
import uk.co.weltevik.minerva.util.io.FileHandlingException;

public class BatchModelOperationFSQ implements BatchModelOperationI {

    @Override
    public boolean acceptModelPath(String path) {
        if (path == null) {
            return false;
        }
        File f = new File(path);
        // Only existing files whose names end in ".ast" are accepted.
        if (!f.isDirectory() && f.exists() && (f.getName().endsWith(".ast"))) {
            return true;
        }
        return false;
    }

    @Override
    public int processModel(String path) {
        try {
            final Model model = Model.load(path);
            model.SimulationSettingWarningMessage = false;
            Model.checkMonitorsOpen = false;
            Model.suppressMessages = "system";
            
            // An AtomicBoolean is used because the lambda below cannot assign a local variable; it
            // records whether any question was synchronised.
            final AtomicBoolean changed = new AtomicBoolean(false);
            model.getQuestionnaireList().getAllQuestions().forEach(qstn -> {
                if(qstn.getRecommendedAnsweringMode() == 3) return;//skip
                
                // Failed lookups of the network or node are rethrown unchecked; the catch below
                // handles only FileHandlingException, so they leave processModel.
                try {int exbnId = qstn.getConnExtendedBNId();
                int enId = qstn.getConnExtendedNodeId();
                ExtendedBN ebn = model.getExtendedBN(exbnId);
                ExtendedNode en = ebn.getExtendedNode(enId);
                if (en instanceof ContinuousIntervalEN || en instanceof IntegerIntervalEN) {
                    ContinuousEN cien = ((ContinuousEN)en);
                    if (cien.isSimulationNode()) {
                        qstn.setSyncAnswersToNodeStates(true);
                        model.synchroniseQuestionAnswersToNodeStates(ebn, en);
                        changed.set(true);
                    }
                }} catch(ExtendedBNNotFoundException | ExtendedNodeNotFoundException ex) {throw new RuntimeException(ex);}
            });
            
            // Returning before the save leaves unchanged files untouched on disk.
            if (!changed.get()) {
                return 0;
            }

            model.saveWithGraphics(path);
            
        } catch (FileHandlingException ex) {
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
        BatchModelProcessor bmp = new BatchModelProcessor(path, new BatchModelOperationFSQ());
        bmp.run();        
    }
}
