/*
 * Implements every ExtendedNodeListener callback with an empty body, so a subclass overrides only
 * the events it needs and ignores the rest.
 */
package uk.co.weltevik.minerva.model.extendedbn;

import uk.co.weltevik.minerva.util.model.Variable;

public class ExtendedNodeAdapter implements ExtendedNodeListener{

	/**
	 * Default no-op; a subclass overriding it receives the flag choosing whether state replication
	 * uses the marginal data set.
	 */
	public void extendedNodeMarginalsChanged(ExtendedNodeEvent ene, boolean useMarginalDataSetForStateReplication) {
		//empty method just for the Adapter.
	}

	public void extendedNodeInconsistentEvidenceEntered(ExtendedNodeEvent ene){

	}

	/**
	 * Declares the checked exception as the interface does, so overriding subclasses may throw it;
	 * this default never does.
	 */
	public void extendedNodeConnBNNotFound(ExtendedNodeEvent ene) throws ExtendedBNException{

	}

	public void extendedStateAdded(ExtendedNodeEvent ene) {

	}

	public void extendedStateRemoved(ExtendedNodeEvent ene,  int indexOfStateRemoved) {

	}

	public void extendedNodeStateNameChanged(ExtendedNodeEvent ene, ExtendedState es) {

	}

	public void extendedNodeVisibleAttributeChanged(ExtendedNodeEvent ene, boolean visible) {

	}

	public void extendedNodeConnNodeIdChanged(ExtendedNodeEvent ene) {

	}

	public void extendedNodeStatesReplaced(ExtendedNodeEvent ene) {

	}

	public void extendedNodeAttributeChanged(ExtendedNodeEvent ene, int attribute) {

	}

	public void extendedNodeVariableAdded(ExtendedNodeEvent ene, Variable addedVariable) {

	}

	public void extendedNodeVariableRemoved(ExtendedNodeEvent ene, Variable removedVariable) {

	}
	public void nodeChanged(ExtendedNodeEvent ene) {

	}
	public void extendedNodeParentCountReached(ExtendedNodeEvent ene) {

	}

}
