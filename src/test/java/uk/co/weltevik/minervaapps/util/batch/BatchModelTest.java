/*
 * Tests the batch model tools on a copy of the sample model, read back as JSON after each run. The
 * SP and FSQ operations return 1 when they change and save a model, 0 when there is nothing to
 * change, and -1 when the model cannot be processed. BatchModelProcessor walks a file or folder,
 * hands each accepted path to an operation, and prints outcomes and totals unless silenced. The
 * last test captures System.out and System.err to check that.
 */
package uk.co.weltevik.minervaapps.util.batch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import uk.co.weltevik.minerva.util.testers.ResourceAllocationTester;

class BatchModelTest {

    /**
     * Each test gets its own copy, so the sample stays as it is; the relative path resolves
     * against the working directory.
     */
    static Path copySample(Path dir) throws Exception {
        return Files.copy(Path.of("models/commute.ast"), dir.resolve("commute.ast"));
    }

    static JSONObject modelIn(Path file) throws Exception {
        // The saved file is a JSON object whose model member holds the network.
        return new JSONObject(Files.readString(file)).getJSONObject("model");
    }

    @Test
    void setsTheToleranceCalculatesAndSavesOnce(@TempDir Path dir) throws Exception {
        Path file = copySample(dir);
        BatchModelOperationSP sp = new BatchModelOperationSP();
        // The first run changes and saves the model, so it returns 1.
        assertEquals(1, sp.processModel(file.toString()));
        JSONObject model = modelIn(file);
        assertEquals(0.01, model.getDouble("simulationEntropyConvergenceTolerance"));
        // Heavy rain is observed: roads are poor with 0.8, so the delay is 0.7*0.2+0.2*0.8 short.
        JSONObject delay = model.getJSONArray("marginals").getJSONObject(3);
        assertEquals("delay", delay.getString("node"));
        assertEquals(0.3, delay.getJSONArray("scenarios").getJSONObject(0).getJSONArray("probabilities").getDouble(0), 1e-12);
        // With nothing left to change, a second run returns 0.
        assertEquals(0, sp.processModel(file.toString()));
        Files.writeString(file, "{}");
        // A file with no model member cannot be processed, so it gives -1.
        assertEquals(-1, sp.processModel(file.toString()));
    }

    @Test
    void syncsAnswersOfQuestionsOnSimulationNodes(@TempDir Path dir) throws Exception {
        Path file = copySample(dir);
        BatchModelOperationFSQ fsq = new BatchModelOperationFSQ();
        // The question is switched to sync its answers with the node's states, and the answers
        // become the state ranges as text.
        assertEquals(1, fsq.processModel(file.toString()));
        JSONObject question = modelIn(file).getJSONArray("questionnaires").getJSONObject(0).getJSONArray("questions").getJSONObject(0);
        assertTrue(question.getBoolean("syncAnswersToNodeStates"));
        assertEquals("[\"0.0 - 10.0\",\"10.0 - 30.0\",\"30.0 - 60.0\"]", question.getJSONArray("answers").toString());
        // A question in answering mode 3 is left alone, and the file is not saved.
        String mode3 = Files.readString(file).replace("\"recommendedAnsweringMode\": 1", "\"recommendedAnsweringMode\": 3");
        Files.writeString(file, mode3);
        assertEquals(0, fsq.processModel(file.toString()));
        assertEquals(mode3, Files.readString(file));
        // A missing file gives -1 rather than throwing.
        assertEquals(-1, fsq.processModel(dir.resolve("missing.ast").toString()));
    }

    @Test
    void operationsAcceptOnlyExistingModelFiles(@TempDir Path dir) throws Exception {
        // Files and folders with each extension, plus paths that do not exist, show that only
        // existing files with an accepted extension pass.
        Files.createFile(dir.resolve("a.ast"));
        Files.createFile(dir.resolve("b.cmp"));
        Files.createDirectory(dir.resolve("folder.cmp"));
        Files.createDirectory(dir.resolve("folder.ast"));
        String[] paths = {"a.ast", "b.cmp", "folder.cmp", "folder.ast", "missing.cmp", "missing.ast"};
        BatchModelOperationI[] operations = {new BatchModelOperationSP(), new BatchModelOperationFSQ(), new ResourceAllocationTester()};
        // SP and FSQ take only .ast files, while ResourceAllocationTester also takes .cmp. All
        // three refuse folders, missing paths and null.
        String[] accepted = {"a.ast", "a.ast", "a.ast b.cmp"};
        for (int i = 0; i < operations.length; i++) {
            List<String> names = new ArrayList<>();
            for (String path : paths) {
                if (operations[i].acceptModelPath(dir.resolve(path).toString())) {
                    names.add(path);
                }
            }
            assertEquals(accepted[i], String.join(" ", names));
            assertFalse(operations[i].acceptModelPath(null));
        }
    }

    @Test
    void walksSubfoldersInNameOrderAndCountsOutcomes(@TempDir Path dir) throws Exception {
        // Parent folders b and b/c are created on demand; notes.txt is refused by the extension
        // check.
        for (String name : new String[] {"b/same.ast", "a.ast", "b/c/fail.ast", "b/a.ast", "notes.txt", "c.ast"}) {
            Files.createDirectories(dir.resolve(name).getParent());
            Files.createFile(dir.resolve(name));
        }
        List<String> handed = new ArrayList<>();
        BatchModelOperationI operation = new BatchModelOperationI() {
            public boolean acceptModelPath(String path) {
                return path.endsWith(".ast");
            }

            // The outcome depends on the name (fail.ast -1, same.ast 0, anything else 1), matching
            // the operations' return codes.
            public int processModel(String path) {
                handed.add(dir.relativize(Path.of(path)).toString());
                return path.endsWith("fail.ast") ? -1 : path.endsWith("same.ast") ? 0 : 1;
            }
        };
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        try {
            // Autoflush makes all printed text reach the buffers before they are read.
            System.setOut(new PrintStream(printed, true));
            System.setErr(new PrintStream(errors, true));
            // The runs cover the whole folder, a single file, a silenced single file and a path
            // that does not exist.
            new BatchModelProcessor(dir.toString(), operation).run();
            new BatchModelProcessor(dir.resolve("b/same.ast").toString(), operation).run();
            BatchModelProcessor silent = new BatchModelProcessor(dir.resolve("c.ast").toString(), operation);
            silent.setSilent(true);
            silent.run();
            new BatchModelProcessor(dir.resolve("none").toString(), operation).run();
        } finally {
            // These are restored even if a run throws, so later tests print normally.
            System.setOut(out);
            System.setErr(err);
        }
        // Entries are handled in name order, each subfolder where its name falls: a.ast, b's
        // a.ast, b/c before b/same.ast, then c.ast. The silenced run still calls the operation.
        assertEquals(List.of("a.ast", "b/a.ast", "b/c/fail.ast", "b/same.ast", "c.ast", "b/same.ast", "c.ast"), handed);
        String[] lines = printed.toString().split("\\R");
        // The folder run prints five per-file lines and its totals, and the single-file run prints
        // two lines. The silenced run prints nothing, and the missing path reports only to
        // System.err.
        assertEquals(8, lines.length);
        assertEquals("failed: " + dir.resolve("b/c/fail.ast"), lines[2]);
        assertEquals("processed: 3, unchanged: 1, failed: 1", lines[5]);
        assertEquals("processed: 0, unchanged: 1, failed: 0", lines[7]);
        // The missing path is named on System.err.
        assertTrue(errors.toString().contains(dir.resolve("none").toString()));
    }
}
