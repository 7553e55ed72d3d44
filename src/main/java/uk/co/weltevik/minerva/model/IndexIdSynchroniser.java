/*
 * Renumbers scenarios, extended BNs and the extended nodes inside each BN so that each object's id
 * equals its position in its list. syncObjectsIndexID drives three private passes. Each pass walks
 * its list and either renames an object straight to its index, when no other object holds that id,
 * or swaps ids through a temporary free id. Node renames also go through updateNodeId, which
 * rewrites observations, questions, message passing links and marginal data that point at the old
 * node id.
 */
package uk.co.weltevik.minerva.model;

import java.util.Iterator;
import java.util.List;

import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBNNotFoundException;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNodeNotFoundException;
import uk.co.weltevik.minerva.model.questionnaire.Question;
import uk.co.weltevik.minerva.model.scenario.Observation;
import uk.co.weltevik.minerva.model.scenario.Scenario;
import uk.co.weltevik.minerva.model.scenario.ScenarioNotFoundException;

public class IndexIdSynchroniser {

	final Model model;

	public IndexIdSynchroniser(Model model) {
		this.model = model;
	}

	public boolean syncObjectsIndexID() {
		boolean wasOK = true;
		// The non-short-circuit &= makes all three passes run even after one reports a mismatch;
		// the result is true only when nothing needed renumbering.
		wasOK &= syncScenarios();
		wasOK &= syncExtendedNodes();
		// Runs after the node pass, whose updateNodeId matches references by each BN's id as it
		// stood before BN renumbering.
		wasOK &= syncExtendedBNs();

		return wasOK;
	}

	public void swapExtendedBNIds(int id1, int id2) {
		// Probes upward from the list size for the first id whose lookup throws not-found, so the
		// temporary id belongs to no existing BN.
		int idTemp = model.getExtendedBNList().getExtendedBNs().size();
		while (idTemp < Integer.MAX_VALUE) {
			try {
				model.getExtendedBN(idTemp);
				idTemp++;
			} catch (ExtendedBNNotFoundException ex) {
				//we found a free id so can continue
				break;
			}
		}
		// Reached only when every id from the list size up to Integer.MAX_VALUE - 1 is taken.
		if (idTemp == Integer.MAX_VALUE) {
			throw new RuntimeException("No available IDs for swapping");
		}
		// Three-way rotation through the free id, so no two BNs share an id at any step: id1 to
		// temp, id2 to id1, temp to id2.
		model.updateExtendedBNId(id1, idTemp);
		model.updateExtendedBNId(id2, id1);
		model.updateExtendedBNId(idTemp, id2);
	}

	public void swapExtendedNodeIds(ExtendedBN ebn, int id1, int id2) {
		int idTemp = ebn.getExtendedNodes().size();
		while (idTemp < Integer.MAX_VALUE) {
			try {
				ebn.getExtendedNode(idTemp);
				idTemp++;
			} catch (ExtendedNodeNotFoundException ex) {
				//we found a free id so can continue
				break;
			}
		}
		if (idTemp == Integer.MAX_VALUE) {
			throw new RuntimeException("No available IDs for swapping");
		}

		// Each updateNodeId runs before its setId because it finds references by the node's
		// current id; the references follow the same temp-id rotation so those of en1 and en2
		// never merge.
		try {
			ExtendedNode en1 = ebn.getExtendedNode(id1);
			ExtendedNode en2 = ebn.getExtendedNode(id2);
			updateNodeId(ebn, en1, en1.getId(), idTemp);
			en1.setId(idTemp);
			updateNodeId(ebn, en2, en2.getId(), id1);
			en2.setId(id1);
			updateNodeId(ebn, en1, en1.getId(), id2);
			en1.setId(id2);
		} catch (ExtendedNodeNotFoundException ex) {
			throw new RuntimeException(ex);
		}
	}

	public void swapScenarioIds(int id1, int id2) {
		int idTemp = model.getScenarioList().getScenarios().size();
		while (idTemp < Integer.MAX_VALUE) {
			try {
				model.getScenarioList().getScenario(idTemp);
				idTemp++;
			} catch (ScenarioNotFoundException ex) {
				//we found a free id so can continue
				break;
			}
		}
		if (idTemp == Integer.MAX_VALUE) {
			throw new RuntimeException("No available IDs for swapping");
		}

		try {
			Scenario sc1 = model.getScenarioList().getScenario(id1);
			Scenario sc2 = model.getScenarioList().getScenario(id2);
			// Unlike node swaps, only the scenario ids change here; nothing that refers to a
			// scenario is rewritten.
			sc1.setId(idTemp);
			sc2.setId(id1);
			sc1.setId(id2);
		} catch (ScenarioNotFoundException ex) {
			throw new RuntimeException(ex);
		}
	}

	private boolean syncExtendedNodes() {
		boolean wasOK = true;
		// Nodes are matched to positions within their own BN, so node ids restart at 0 in each BN.
		for (ExtendedBN ebn : (List<ExtendedBN>) model.getExtendedBNList().getExtendedBNs()) {
			for (int i = 0; i < ebn.getExtendedNodes().size(); i++) {
				ExtendedNode en = (ExtendedNode) ebn.getExtendedNodes().get(i);
				// Example: two nodes with ids [1, 0]; at i = 0 a node with id 0 exists, so ids 1
				// and 0 are swapped via temp id 2, leaving [0, 1], and i = 1 then matches.
				if (i != en.getId()) {
					wasOK = false;
					int idOld = en.getId();
					ExtendedNode swapWith = null;
					try {
						swapWith = ebn.getExtendedNode(i);
					} catch (ExtendedNodeNotFoundException e) {
						//good - we can just set idOld to i
					}
					// No node holds id i, so the node is renamed in place after its references are
					// moved to i.
					if (swapWith == null) {
						updateNodeId(ebn, en, idOld, i);
						en.setId(i);
					} else {
						swapExtendedNodeIds(ebn, idOld, i);
					}
				}
			}
		}
		return wasOK;
	}

	private boolean syncExtendedBNs() {
		boolean wasOK = true;
		for (int i = 0; i < model.getExtendedBNList().getExtendedBNs().size(); i++) {
			ExtendedBN ebn = model.getExtendedBNAtIndex(i);
			if (i != ebn.getId()) {
				wasOK = false;
				int idOld = ebn.getId();
				ExtendedBN swapWith = null;
				try {
					swapWith = model.getExtendedBN(i);
				} catch (ExtendedBNNotFoundException e) {
					//good - we can just set idOld to i
				}
				if (swapWith == null) {
					model.updateExtendedBNId(idOld, i);
				} else {
					swapExtendedBNIds(idOld, i);
				}
			}
		}
		return wasOK;
	}

	private boolean syncScenarios() {
		boolean wasOK = true;
		for (int i = 0; i < model.getScenarioList().getScenarios().size(); i++) {
			Scenario sc = model.getScenarioAtIndex(i);
			if (i != sc.getId()) {
				wasOK = false;
				int idOld = sc.getId();
				Scenario swapWith = null;
				try {
					swapWith = model.getScenarioList().getScenario(i);
				} catch (ScenarioNotFoundException e) {
					//good - we can just set idOld to i
				}
				if (swapWith == null) {
					// No scenario holds id i, so the id is simply overwritten; observations are
					// left as they are.
					sc.setId(i);
				} else {
					swapScenarioIds(idOld, i);
				}
			}
		}
		return wasOK;
	}

	/**
	 * Moves every stored reference to node oldId of ebn over to newId across scenarios, questions,
	 * message passing links and marginal data; en's own id is not changed, so callers call setId
	 * afterwards.
	 */
	public void updateNodeId(ExtendedBN ebn, ExtendedNode en, int oldId, int newId) {
		//Scenarios
		List scenarios = model.getScenarioList().getScenarios();
		for (int i = 0; i < scenarios.size(); i++) {
			Scenario scenario = (Scenario) scenarios.get(i);
			List observations = scenario.getObservations();
			for (int j = 0; j < observations.size(); j++) {
				Observation observation = (Observation) observations.get(j);
				// Observations are matched on both BN id and node id, since node ids repeat across
				// BNs.
				if (observation.getConnExtendedBNId() == ebn.getId()
				    && observation.getConnExtendedNodeId() == oldId) {
					observation.setConnExtendedNodeId(newId);
				}
			}
		}


		// Questions
		List questions = model.getQuestionnaireList().getQuestionsConnectedToNode(ebn.getId(), oldId);
		for (Iterator iter = questions.iterator(); iter.hasNext();) {
			Question qstn = (Question) iter.next();
			qstn.setConnExtendedNodeId(newId);
		}
		

		// Message passing links
		for (int i = 0; i<model.messagePassingLinks.size(); i++) {
			MessagePassingLinks mplink = (MessagePassingLinks) model.messagePassingLinks.get(i);
			for (MessagePassingLink mpl: mplink.getLinks()) {
				// Parent and child ends are checked separately, so a link with this node at both
				// ends has both rewritten.
				if (mpl.getParentExtendedBNId() == ebn.getId() && mpl.getParentExtendedNodeId() == oldId) { //it's the parent node in the set
					mpl.setParentExtendedNodeId(newId);
				}
				if (mpl.getChildExtendedBNId() == ebn.getId() && mpl.getChildExtendedNodeId() == oldId) { //it's the child node in the set
					mpl.setChildExtendedNodeId(newId);
				} //else unaffected, so leave alone.
			}
		}
		
		//MarginalDataSetCollector
		MarginalDataItemList mdil = model.getMarginalDataStore().getMarginalDataItemListForNode(ebn, en);
		// The list is found by the BN and node objects, and its stored node id is rewritten only
		// if it still equals oldId.
		if (mdil.getExtendedNodeID() == oldId) {
			mdil.setExtendedNodeID(newId);
		}


	}

}
