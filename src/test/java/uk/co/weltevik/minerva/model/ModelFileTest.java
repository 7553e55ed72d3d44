/*
 * Loads the sample model from models/commute.ast, checks what it reads, and saves it back to
 * compare the JSON. JSONObject.similar ignores key order and formatting in that comparison. A
 * second round trip adds calculated marginals and both kinds of constant link and checks that they
 * reload unchanged. Unreadable or inconsistent files must raise FileHandlingException with the
 * file path and the offending node or name in the message.
 */
package uk.co.weltevik.minerva.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import uk.co.weltevik.minerva.model.extendedbn.ContinuousIntervalEN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedState;
import uk.co.weltevik.minerva.model.scenario.Observation;
import uk.co.weltevik.minerva.util.io.FileHandlingException;
import uk.co.weltevik.minerva.util.model.DataPoint;
import uk.co.weltevik.minerva.util.model.DataSet;

class ModelFileTest {

	/**
	 * The path is relative, so the tests must run from the directory that holds models.
	 */
	static final Path SAMPLE = Path.of("models/commute.ast");

	@Test
	void sampleLoadsAndSavesBackToTheSameText(@TempDir Path dir) throws Exception {
		Model model = Model.load(SAMPLE.toString());
		ExtendedBN commute = model.getExtendedBNAtIndex(1);
		ContinuousIntervalEN delay = (ContinuousIntervalEN) commute.getExtendedNode("delay");
		assertEquals(1, commute.getId());
		assertEquals(1, delay.getId());
		assertTrue(delay.isSimulationNode());
		assertEquals(commute.getExtendedNode("roads"), delay.getParents().get(0));
		// State index 2 of delay, the upper interval, ends at 60.
		assertEquals(60.0, ((ExtendedState) delay.getExtendedStates().get(2)).getRange().getUpperBound());
		assertEquals(0.3, delay.getTable()[2][1]);
		Observation obs = (Observation) model.getScenarioAtIndex(0).getObservations().get(0);
		// The first observation is on network 0, node 0, state 2.
		assertEquals("0 0 2", obs.getConnExtendedBNId() + " " + obs.getConnExtendedNodeId() + " " + obs.getConnExtendedStateIndex());
		MessagePassingLink mpl = ((MessagePassingLinks) model.messagePassingLinks.get(0)).getLinks().get(0);
		// The first link runs from network 0 node 1 to network 1 node 0.
		assertEquals("0:1 -> 1:0", mpl.toString());

		Path saved = dir.resolve("saved.cmp");
		model.saveWithGraphics(saved.toString());
		assertTrue(new JSONObject(Files.readString(SAMPLE)).similar(new JSONObject(Files.readString(saved))));

		// Marginals and both kinds of constant link come back as they were written.
		model.calculate();
		MessagePassingLinks constants = new MessagePassingLinks();
		constants.getLinks().add(new ConstantMessagePassingLink("c", 1, 0, 1, 0));
		constants.getLinks().add(new ConstantStateMessagePassingLink(2, "s", 1, 0, 1, 0));
		// The constant links go into a second link group, which the reloaded model reads back at
		// index 1.
		model.messagePassingLinks.add(constants);
		model.saveWithGraphics(saved.toString());
		Model again = Model.load(saved.toString());
		Path savedAgain = dir.resolve("again.ast");
		again.saveWithGraphics(savedAgain.toString());
		// Saving the reloaded model must reproduce the first save, so the marginals and links
		// survive a full load-save cycle.
		assertTrue(new JSONObject(Files.readString(saved)).similar(new JSONObject(Files.readString(savedAgain))));
		constants = (MessagePassingLinks) again.messagePassingLinks.get(1);
		assertEquals(ConstantMessagePassingLink.class, constants.getLinks().get(0).getClass());
		assertEquals(2, ((ConstantStateMessagePassingLink) constants.getLinks().get(1)).getParentNodeStateId());
		ExtendedBN againCommute = again.getExtendedBNAtIndex(1);
		DataSet ds = (DataSet) again.getMarginalDataStore().getMarginalDataItemListForNode(againCommute, againCommute.getExtendedNode("delay")).getMarginals().get(0);
		DataPoint dp = (DataPoint) ds.getDataPoints().get(1);
		// A point prints as its interval and value, and is tied to state index 1. The DataSet is
		// tied to scenario id 0.
		assertEquals("10.0 - 30.0 = 0.45 1", dp + " " + dp.getConnObjectId());
		assertEquals(0, ds.getConnObjectId());
	}

	@Test
	void badFilesAreFileHandlingExceptionsNamingFileAndNode(@TempDir Path dir) throws Exception {
		String sample = Files.readString(SAMPLE);
		// Each case gives a file name, the content to write (null means the file is never created)
		// and a fragment the error message must contain.
		String[][] cases = {
				{"missing.ast", null, "missing.ast"},
				{"broken.ast", sample.substring(0, 200), "broken.ast"},
				{"expression.ast", sample.replace("\"type\": \"Manual\", \"probabilities\": [[0.5], [0.5]]", "\"type\": \"Expression\""), "node roads"},
				{"interval.ast", sample.replace("10.0 - 30.0", "10.0 to 30.0"), "node delay"},
				{"link.ast", sample.replace("\"parent\": \"rain\"", "\"parent\": \"snow\""), "No node snow"},
				{"question.ast", sample.replace("\"node\": \"delay\"", "\"node\": \"late\""), "No node late"}};
		for (String[] c : cases) {
			Path file = dir.resolve(c[0]);
			if (c[1] != null) {
				Files.writeString(file, c[1]);
			}
			// The message must name the file's full path as well as the fragment.
			String message = assertThrows(FileHandlingException.class, () -> Model.load(file.toString())).getMessage();
			assertTrue(message.contains(file.toString()) && message.contains(c[2]), message);
		}
		// A directory at the target path makes saving fail with the same exception type.
		Files.createDirectory(dir.resolve("folder.ast"));
		assertThrows(FileHandlingException.class, () -> new Model().saveWithGraphics(dir.resolve("folder.ast").toString()));
	}
}
