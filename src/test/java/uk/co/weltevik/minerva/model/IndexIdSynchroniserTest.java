/*
 * Builds a small model whose ids differ from list positions: scenarios 1, 0, 7, networks A = 3 and
 * B = 0, and nodes x = 1, y = 0, z = 4. Observations, questions, message-passing links and
 * marginal lists all refer to these objects by network and node id. The tests check that
 * renumbering ids to indexes, or renumbering a single network, carries every reference along. They
 * also cover copying node states into question answers, link cloning and the two sort orders of
 * the entropy heap. refs renders every reference as network:node so that a whole model state fits
 * in one string.
 */
package uk.co.weltevik.minerva.model;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.junit.jupiter.api.Test;

import uk.co.weltevik.minerva.model.extendedbn.*;
import uk.co.weltevik.minerva.model.questionnaire.*;
import uk.co.weltevik.minerva.model.scenario.*;
import uk.co.weltevik.minerva.util.model.NameDescription;

class IndexIdSynchroniserTest {

	static NameDescription nd(String s) {
		return new NameDescription(s, s);
	}

	// Network A (id 3) holds x (id 1) and y (id 0); network B (id 0) holds z (id 4).
	Model m = new Model();
	ExtendedBN a = new ExtendedBN(3, "A", nd("A")), b = new ExtendedBN(0, "B", nd("B"));
	ExtendedNode x = new ExtendedNode(1, "x", nd("x")), y = new ExtendedNode(0, "y", nd("y")), z = new ExtendedNode(4, "z", nd("z"));
	Observation ox = new Observation(3, 1, 0), oy = new Observation(3, 0, 0), oz = new Observation(0, 4, 0);
	Question qy = new Question(nd("qy"), 3, 0, 0), qz = new Question(nd("qz"), 0, 4, 0);
	/**
	 * The argument order is child network, parent network, child node, parent node, since toString
	 * prints "parent -> child": xz reads 3:1 -> 0:4, that is A.x to B.z.
	 */
	MessagePassingLink xz = new MessagePassingLink(0, 3, 4, 1), yx = new MessagePassingLink(3, 3, 1, 0);
	List<MarginalDataItemList> marginals = new ArrayList<>();

	IndexIdSynchroniserTest() {
		// Scenario ids 1, 0 and 7 sit at indexes 0, 1 and 2, so every scenario id but one needs
		// changing.
		for (int id : new int[] {1, 0, 7})
			m.getScenarioList().getScenarios().add(new Scenario(id, nd("s")));
		m.getExtendedBNList().getExtendedBNs().addAll(List.of(a, b));
		a.getExtendedNodes().addAll(List.of(x, y));
		b.getExtendedNodes().add(z);
		m.getScenarioAtIndex(0).getObservations().addAll(List.of(ox, oy, oz));
		Questionnaire qn = new Questionnaire(0, nd("q"));
		qn.getQuestions().addAll(List.of(qy, qz));
		m.getQuestionnaireList().getQuestionnaires().add(qn);
		MessagePassingLinks links = new MessagePassingLinks();
		links.getLinks().addAll(List.of(xz, yx));
		m.messagePassingLinks.add(links);
		for (ExtendedNode en : List.of(x, y))
			marginals.add(m.getMarginalDataStore().getMarginalDataItemListForNode(a, en));
		marginals.add(m.getMarginalDataStore().getMarginalDataItemListForNode(b, z));
	}

	/** Observations, questions, links and marginal lists as network:node. */
	String refs() {
		List<String> r = new ArrayList<>();
		for (Observation o : List.of(ox, oy, oz))
			r.add(o.getConnExtendedBNId() + ":" + o.getConnExtendedNodeId());
		for (Question q : List.of(qy, qz))
			r.add(q.getConnExtendedBNId() + ":" + q.getConnExtendedNodeId());
		r.add(xz + "|" + yx);
		for (MarginalDataItemList l : marginals)
			r.add(l.getExtendedBNID() + ":" + l.getExtendedNodeID());
		return r.toString();
	}

	@Test
	void syncMakesIdsEqualIndexesAndReferencesFollow() {
		IndexIdSynchroniser sync = new IndexIdSynchroniser(m);
		// On this model the first call returns false and renumbers everything, and the second
		// call, with nothing left to change, returns true.
		assertFalse(sync.syncObjectsIndexID());
		// Each id becomes its position: A 3→0, B 0→1, x 1→0, y 0→1, z 4→0.
		assertEquals(List.of(0, 1, 2, 0, 1, 0, 1, 0), List.of(m.getScenarioAtIndex(0).getId(), m.getScenarioAtIndex(1).getId(),
				m.getScenarioAtIndex(2).getId(), a.getId(), b.getId(), x.getId(), y.getId(), z.getId()));
		// References follow the objects, so ox, formerly 3:1, is now 0:0, and xz, formerly 3:1 ->
		// 0:4, is now 0:0 -> 1:0.
		assertEquals("[0:0, 0:1, 1:0, 0:1, 1:0, 0:0 -> 1:0|0:1 -> 0:0, 0:0, 0:1, 1:0]", refs());
		assertTrue(sync.syncObjectsIndexID());
	}

	@Test
	void updateExtendedBNIdRenumbersOnlyThatNetwork() {
		// Only ids equal to 3 that refer to network A change; B's 0:4 references stay as they are.
		m.updateExtendedBNId(3, 9);
		assertEquals(List.of(9, 0), List.of(a.getId(), b.getId()));
		assertEquals("[9:1, 9:0, 0:4, 9:0, 0:4, 9:1 -> 0:4|9:0 -> 9:1, 9:1, 9:0, 0:4]", refs());
	}

	@Test
	void answersFollowNodeStatesOnlyWhereSynced() {
		y.getExtendedStates().addAll(List.of(new ExtendedState(nd("Low"), null), new ExtendedState(nd("High"), null)));
		// This question points at A.y like qy but does not set the sync flag.
		Question unsynced = new Question(nd("qu"), 3, 0, 0);
		((Questionnaire) m.getQuestionnaireList().getQuestionnaires().get(0)).getQuestions().add(unsynced);
		for (Question q : List.of(qy, qz, unsynced))
			q.getAnswers().add(new Answer(nd("old")));
		qy.setSyncAnswersToNodeStates(true);
		qz.setSyncAnswersToNodeStates(true);
		// qy is flagged and points at A.y, so its answers become y's states. qz is flagged but
		// points at B.z, and unsynced lacks the flag, so both keep "old".
		m.synchroniseQuestionAnswersToNodeStates(a, y);
		assertEquals("[Low, High] [old] [old]", qy.getAnswers() + " " + qz.getAnswers() + " " + unsynced.getAnswers());
	}

	@Test
	void linkCloneAndHeapOrdering() {
		// Parent state 2 and variable "c" come before the same four link arguments, which print as
		// 3:5 -> 1:4.
		ConstantStateMessagePassingLink l = new ConstantStateMessagePassingLink(2, "c", 1, 3, 4, 5), c = (ConstantStateMessagePassingLink) l.clone();
		// Changing the clone leaves the original's parent state at 2, so the clone does not share
		// that field.
		c.setParentNodeStateId(7);
		assertEquals("2 7 c 3:5 -> 1:4", l.getParentNodeStateId() + " " + c.getParentNodeStateId() + " " + c.getChildNodeExpressVariableName() + " " + c);

		DDEntropyErrorHeap[] heap = {new DDEntropyErrorHeap(0, 0.5), new DDEntropyErrorHeap(1, 0.1), new DDEntropyErrorHeap(2, 0.3)};
		String order = "";
		try {
			for (boolean byValue : new boolean[] {true, false}) {
				DDEntropyErrorHeap.compareUsingValue = byValue;
				// By value the order is positions 1, 2, 0 (values 0.1, 0.3, 0.5); by position it
				// is 0, 1, 2.
				Arrays.sort(heap);
				for (DDEntropyErrorHeap h : heap)
					order += h.position;
			}
		} finally {
			// compareUsingValue is static, so the flag is restored to true even if sorting fails,
			// keeping the setting from leaking into other tests.
			DDEntropyErrorHeap.compareUsingValue = true;
		}
		assertEquals("120012", order);
	}
}
