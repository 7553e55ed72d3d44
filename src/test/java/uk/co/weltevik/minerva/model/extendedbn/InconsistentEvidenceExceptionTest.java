/*
 * Checks that an InconsistentEvidenceException built over a core-network exception maps the core
 * nodes it names onto the extended network's nodes by ID, with case not mattering ("WET" finds
 * wet). It also checks that the exception composes its message and explanation from those nodes. A
 * core node with no match is dropped, and null core data yields a null node and an empty list.
 */
package uk.co.weltevik.minerva.model.extendedbn;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import uk.co.weltevik.minerva.model.corebn.*;
import uk.co.weltevik.minerva.util.model.NameDescription;

class InconsistentEvidenceExceptionTest {

	/**
	 * Builds a network holding rain and wet and wraps a core exception naming the given nodes.
	 * Each test then varies only the core side.
	 */
	static InconsistentEvidenceException fromCore(CoreBNNode node, CoreBNNodeList problems) {
		ExtendedBN ebn = new ExtendedBN(0, "bn", null);
		ebn.getExtendedNodes().add(new ExtendedNode(0, "rain", new NameDescription("Rain", "")));
		ebn.getExtendedNodes().add(new ExtendedNode(1, "wet", new NameDescription("Wet grass", "")));
		return new InconsistentEvidenceException("Impossible", new CoreBNInconsistentEvidenceException("core says no", node, problems), ebn);
	}

	@Test
	void mapsCoreNodesAndExplains() {
		CoreBNNodeList problems = new CoreBNNodeList();
		problems.add(new CoreBNNode("rain"));
		InconsistentEvidenceException e = fromCore(new CoreBNNode("WET"), problems);
		// The outer and core messages are joined by a blank line and a space.
		assertEquals("Impossible\n\n core says no", e.getMessage());
		// A mapped node prints as its display name, and the problem nodes print as a list of
		// names.
		assertEquals("Wet grass [Rain]", e.getInconsistentNode() + " " + e.getPossibleProblemNodes());
		String info = e.getInformationMessage();
		// The number before each entry matches the node's index and ID in the network, which are
		// equal here (wet is index 1, rain index 0).
		assertTrue(info.startsWith("Inconsistent evidence is detected on the following node: \n\n\t1: Wet grass(wet)\n\n"), info);
		assertTrue(info.endsWith("may also cause this error if the information in them is impossible: \n\t\n0: Rain (rain)"), info);

		// A problem node with no match is left out, and with no inconsistent node none is named.
		problems.add(new CoreBNNode("gone"));
		e = fromCore(new CoreBNNode("gone"), problems);
		assertEquals("[Rain]", e.getPossibleProblemNodes().toString());
		info = e.getInformationMessage();
		assertTrue(info.startsWith("Inconsistent evidence is detected.\n\nThe following nodes may also"), info);
		assertTrue(info.endsWith("\n0: Rain (rain)"), info);
	}

	@Test
	void missingCoreNodesLeaveNullAndEmpty() {
		// Null core nodes give a null inconsistent node and an empty, not null, list of problem
		// nodes.
		InconsistentEvidenceException e = fromCore(null, null);
		assertNull(e.getInconsistentNode());
		assertTrue(e.getPossibleProblemNodes().isEmpty());
	}
}
