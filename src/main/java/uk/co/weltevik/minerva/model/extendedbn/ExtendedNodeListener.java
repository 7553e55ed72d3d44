/*
 * Contract for observers of extended node changes: marginals, inconsistent evidence, connected BN
 * lookup failures, states added, removed, renamed or replaced, visibility, connected node ids,
 * variables, attributes and parent count. ExtendedNodeAdapter gives empty versions of all of them
 * for partial listeners. Only extendedNodeConnBNNotFound declares the checked ExtendedBNException.
 */
package uk.co.weltevik.minerva.model.extendedbn;

import java.util.EventListener;

import uk.co.weltevik.minerva.util.model.Variable;

public interface ExtendedNodeListener extends EventListener{
	public void extendedNodeMarginalsChanged(ExtendedNodeEvent ene, boolean useMarginalDataSetForStateReplication);
	public void extendedNodeInconsistentEvidenceEntered(ExtendedNodeEvent ene);
	public void extendedNodeConnBNNotFound(ExtendedNodeEvent ene) throws ExtendedBNException;
	public void extendedStateAdded(ExtendedNodeEvent ene);
	public void extendedStateRemoved(ExtendedNodeEvent ene, int indexOfStateRemoved);
	public void extendedNodeStateNameChanged(ExtendedNodeEvent ene, ExtendedState es);
	public void extendedNodeVisibleAttributeChanged(ExtendedNodeEvent ene, boolean visible);
	public void extendedNodeConnNodeIdChanged(ExtendedNodeEvent ene);
	public void extendedNodeStatesReplaced(ExtendedNodeEvent ene);
	public void extendedNodeVariableAdded(ExtendedNodeEvent ene, Variable addedVarible);
	public void extendedNodeVariableRemoved(ExtendedNodeEvent ene, Variable removedVarible);
	public void extendedNodeAttributeChanged(ExtendedNodeEvent ene, int attribute);
	public void nodeChanged(ExtendedNodeEvent ene);
	public void extendedNodeParentCountReached(ExtendedNodeEvent ene);

}
