/*
 * Builds small two-state Bayesian networks by hand, runs Model.calculate and checks the
 * per-scenario marginals it stores. It also checks messages passed from one network into another,
 * and the exceptions raised for impossible evidence, wrongly sized tables and bad or cyclic links.
 * The helpers append to the model's own lists: node ids equal their position in the network, and
 * scenario ids are offset by 10 so that a marginal's scenario id cannot be confused with its
 * index. Tables have one row per state and one column per combination of parent states.
 */
package uk.co.weltevik.minerva.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedState;
import uk.co.weltevik.minerva.model.extendedbn.InconsistentEvidenceException;
import uk.co.weltevik.minerva.model.questionnaire.Questionnaire;
import uk.co.weltevik.minerva.model.scenario.Observation;
import uk.co.weltevik.minerva.model.scenario.Scenario;
import uk.co.weltevik.minerva.util.model.DataPoint;
import uk.co.weltevik.minerva.util.model.DataSet;
import uk.co.weltevik.minerva.util.model.NameDescription;

class ModelCalculateTest {

	static ExtendedBN net(Model m, int id) {
		ExtendedBN ebn = new ExtendedBN(id, "net" + id, new NameDescription("net" + id, ""));
		m.getExtendedBNList().getExtendedBNs().add(ebn);
		return ebn;
	}

	/** A two-state node; its states are named after it, 0 and 1. */
	static ExtendedNode node(ExtendedBN ebn, String name, double[][] table, ExtendedNode... parents) {
		// The id is the current node count, so the first node is 0 and the second is 1, matching
		// the ids that observations and links use.
		ExtendedNode en = new ExtendedNode(ebn.getExtendedNodes().size(), name, new NameDescription(name, ""));
		for (int i = 0; i < 2; i++) {
			en.getExtendedStates().add(new ExtendedState(new NameDescription(name + i, ""), null));
		}
		en.getParents().addAll(Arrays.asList(parents));
		en.setTable(table);
		ebn.getExtendedNodes().add(en);
		return en;
	}

	static Scenario scenario(Model m, Observation... observations) {
		Scenario sc = new Scenario(m.getScenarioList().getScenarios().size() + 10, new NameDescription("s", ""));
		sc.getObservations().addAll(Arrays.asList(observations));
		m.getScenarioList().getScenarios().add(sc);
		return sc;
	}

	static void link(Model m, MessagePassingLink... links) {
		MessagePassingLinks mpls = new MessagePassingLinks();
		mpls.getLinks().addAll(Arrays.asList(links));
		m.messagePassingLinks.add(mpls);
	}

	static void assertMarginal(Model m, ExtendedBN ebn, ExtendedNode en, int scenario, double p0) {
		// Marginal lists hold one DataSet per scenario in scenario order, each tied to the
		// scenario's id (10, 11, …).
		DataSet ds = (DataSet) m.getMarginalDataStore().getMarginalDataItemListForNode(ebn, en).getMarginals().get(scenario);
		assertEquals(m.getScenarioAtIndex(scenario).getId(), ds.getConnObjectId());
		List points = ds.getDataPoints();
		assertEquals(2, points.size());
		for (int k = 0; k < 2; k++) {
			DataPoint dp = (DataPoint) points.get(k);
			// Points are labelled with the node name plus the state index, for example "A0", and
			// are tied to that state index.
			assertEquals(en.getName() + "" + k, dp.getLabel());
			assertEquals(k, dp.getConnObjectId());
			assertEquals(k == 0 ? p0 : 1 - p0, dp.getValue(), 1e-12);
		}
	}

	/** A with prior 0.3/0.7; B given A: 0.9/0.1 and 0.2/0.8. */
	static ExtendedBN twoNodes(Model m, int id) {
		ExtendedBN ebn = net(m, id);
		ExtendedNode a = node(ebn, "A", new double[][] { { 0.3 }, { 0.7 } });
		// Column 0 of B's table is A = 0 and column 1 is A = 1.
		node(ebn, "B", new double[][] { { 0.9, 0.2 }, { 0.1, 0.8 } }, a);
		return ebn;
	}

	@Test
	void posteriorsOfTwoNodesUnderAnObservation() throws Exception {
		Model m = new Model();
		ExtendedBN ebn = twoNodes(m, 0);
		ExtendedNode a = (ExtendedNode) ebn.getExtendedNodes().get(0);
		ExtendedNode b = (ExtendedNode) ebn.getExtendedNodes().get(1);
		scenario(m, new Observation(0, b.getId(), 0));
		scenario(m);
		m.calculate();
		// The second run replaces the results rather than adding to them, so each node still has
		// two marginals, one per scenario.
		m.calculate();
		assertEquals(2, m.getMarginalDataStore().getMarginalDataItemListForNode(ebn, a).getMarginals().size());
		// P(A=0 | B=0) = 0.27 / (0.27 + 0.14)
		assertMarginal(m, ebn, a, 0, 0.27 / 0.41);
		assertMarginal(m, ebn, b, 0, 1);
		assertMarginal(m, ebn, a, 1, 0.3);
		// With no evidence, P(B = 0) = 0.3 × 0.9 + 0.7 × 0.2 = 0.41.
		assertMarginal(m, ebn, b, 1, 0.41);
	}

	@Test
	void chainAcrossTwoNetworks() throws Exception {
		Model m = new Model();
		// The child network comes first in the list; E's table: first parent (C) most significant.
		ExtendedBN child = net(m, 1);
		ExtendedNode c = node(child, "C", new double[][] { { 0.5 }, { 0.5 } });
		ExtendedNode d = node(child, "D", new double[][] { { 0.6 }, { 0.4 } });
		// The columns run (C, D) = (0,0), (0,1), (1,0), (1,1), so P(E = 0) is 1, 0.5, 0.2 and 0.
		ExtendedNode e = node(child, "E", new double[][] { { 1, 0.5, 0.2, 0 }, { 0, 0.5, 0.8, 1 } }, c, d);
		ExtendedBN parent = twoNodes(m, 0);
		scenario(m, new Observation(0, 1, 0));
		// Net 1's C takes its distribution from net 0's A (node 0), and D takes it from B (node
		// 1).
		link(m, new MessagePassingLink(1, 0, c.getId(), 0), new MessagePassingLink(1, 0, d.getId(), 1),
				new ConstantMessagePassingLink("k", 7, 8, 9, 9));
		m.calculate();
		double pc0 = 0.27 / 0.41;
		assertMarginal(m, child, c, 0, pc0);
		// D receives B's posterior, which is certain on state 0 because B is observed.
		assertMarginal(m, child, d, 0, 1);
		// With D = 0 certain, P(E = 0) = P(C = 0) × 1 + P(C = 1) × 0.2.
		assertMarginal(m, child, e, 0, pc0 + (1 - pc0) * 0.2);
		// Message passing writes A's posterior into C's own prior table.
		assertEquals(pc0, c.getTable()[0][0], 1e-12);
	}

	@Test
	void impossibleEvidence() throws Exception {
		Model m = new Model();
		ExtendedBN ebn = net(m, 0);
		ExtendedNode a = node(ebn, "A", new double[][] { { 0.3 }, { 0.7 } });
		// Column 0 gives B = 1 probability 0 when A = 0.
		ExtendedNode b = node(ebn, "B", new double[][] { { 1, 0.2 }, { 0, 0.8 } }, a);
		ExtendedNode c = node(ebn, "C", new double[][] { { 0.5, 0.5 }, { 0.5, 0.5 } }, a);
		// B=1 alone is possible; with A=0 it is not.
		scenario(m, new Observation(0, b.getId(), 1), new Observation(0, a.getId(), 0), new Observation(0, c.getId(), 0));
		InconsistentEvidenceException ex = assertThrows(InconsistentEvidenceException.class, m::calculate);
		assertSame(a, ex.getInconsistentNode());
		assertEquals(Arrays.asList(b, c), ex.getPossibleProblemNodes());
		String info = ex.getInformationMessage();
		assertTrue(info.contains("0: A(A)") && info.contains("1: B (B)") && info.contains("2: C (C)"), info);
	}

	@Test
	void tableOfTheWrongSize() {
		Model m = new Model();
		ExtendedBN ebn = net(m, 0);
		ExtendedNode a = node(ebn, "A", new double[][] { { 0.3 }, { 0.7 } });
		// B has a parent with two states but only one column, so propagation fails and names node
		// B.
		node(ebn, "B", new double[][] { { 0.9 }, { 0.1 } }, a);
		scenario(m);
		PropagationException ex = assertThrows(PropagationException.class, m::calculate);
		assertTrue(ex.getMessage().contains("node B"), ex.getMessage());
	}

	@Test
	void badLinks() {
		Model m = new Model();
		twoNodes(m, 0);
		twoNodes(m, 1);
		ExtendedBN three = net(m, 2);
		ExtendedNode x = new ExtendedNode(0, "X", new NameDescription("X", ""));
		x.getExtendedStates().add(new ExtendedState(new NameDescription("x", ""), null));
		x.setTable(new double[][] { { 1 } });
		three.getExtendedNodes().add(x);
		scenario(m);
		// Net 5 does not exist, and net 1 has no node 3; each of the four links is tried alone,
		// and each error must quote the link's text.
		MessagePassingLink[] bad = { new MessagePassingLink(1, 5, 0, 0), new MessagePassingLink(1, 0, 3, 0),
				new MessagePassingLink(1, 0, 1, 0), new MessagePassingLink(2, 0, 0, 0) };
		for (MessagePassingLink mpl : bad) {
			// The links are cleared before each case so that only the current bad link is present.
			m.messagePassingLinks.clear();
			link(m, mpl);
			MessagePassingLinkException ex = assertThrows(MessagePassingLinkException.class, m::calculate);
			assertTrue(ex.getMessage().contains(mpl.toString()), ex.getMessage());
		}
		m.messagePassingLinks.clear();
		MessagePassingLink forth = new MessagePassingLink(1, 0, 0, 0);
		// Net 0 feeds net 1 and net 1 feeds net 0 back, and the error names the first link as
		// closing the cycle.
		link(m, forth, new MessagePassingLink(0, 1, 0, 0));
		MessagePassingLinkException ex = assertThrows(MessagePassingLinkException.class, m::calculate);
		assertTrue(ex.getMessage().contains(forth + " closes a cycle"), ex.getMessage());
	}

	@Test
	void destroyEmptiesTheModel() throws Exception {
		Model m = new Model();
		twoNodes(m, 0);
		scenario(m);
		link(m, new ConstantMessagePassingLink());
		m.getQuestionnaireList().getQuestionnaires().add(new Questionnaire(0, new NameDescription("q", "")));
		m.calculate();
		// destroy runs after calculate, so the marginal store must also be emptied, along with the
		// networks, scenarios, questionnaires and links.
		m.destroy();
		assertTrue(m.getExtendedBNList().getExtendedBNs().isEmpty() && m.getScenarioList().getScenarios().isEmpty()
				&& m.getQuestionnaireList().getQuestionnaires().isEmpty() && m.messagePassingLinks.isEmpty()
				&& m.getMarginalDataStore().getMarginalDataItemLists().isEmpty());
	}
}
