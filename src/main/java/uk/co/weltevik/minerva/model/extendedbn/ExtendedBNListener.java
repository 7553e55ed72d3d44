/*
 * Receiver for extended BN notifications: name or description changes, propagation before and
 * after, evidence retraction or inconsistency, id changes, learning, and node or edge additions,
 * removals, pastes, replacements and cuts. Each callback receives an ExtendedBNEvent whose source
 * is the BN. extendedBNConnBNNotFound alone declares the checked ExtendedBNException, so code that
 * fires it must handle that exception.
 */
package uk.co.weltevik.minerva.model.extendedbn;

import java.util.EventListener;

public interface ExtendedBNListener extends EventListener {
	public void extendedBNNameDescriptionChanged(ExtendedBNEvent e);
	public void extendedBNPropagated(ExtendedBNEvent e);
	public void extendedBNAboutToBePropagated(ExtendedBNEvent e);
	public void extendedBNAllEvidenceRetracted(ExtendedBNEvent e);
	public void extendedBNInconsistentEvidencePropagated(ExtendedBNEvent e);
	public void extendedBNConnBNNotFound(ExtendedBNEvent e) throws ExtendedBNException;
	public void extendedBNIDChanged(ExtendedBNEvent e);
	public void extendedBNLearnt(ExtendedBNEvent e);
	public void extendedNodeEventFired(ExtendedBNEvent e, ExtendedNodeEvent nodeEvent, String errorText);
	public void extendedNodeAdded(ExtendedBNEvent e, ExtendedNode newNode);
	public void extendedNodeRemoved(ExtendedBNEvent e, ExtendedNode oldNode);
	public void extendedEdgeRemoved(ExtendedBNEvent e, ExtendedNode oldNode);
	public void extendedNodePasted(ExtendedBNEvent e,ExtendedBN sourcEBN, ExtendedNode sourceEN, ExtendedNode pastedEN);
	public void extendedNodeReplaced(ExtendedBNEvent e, ExtendedNode oldNode, ExtendedNode newnode, ExtendedBN targetwithoutnode);
	public void extendedNodeAboutToBeCut(ExtendedBNEvent e, ExtendedBN targetBN, int indexInOldEN, int indexInNewEN, String nodename);

}
