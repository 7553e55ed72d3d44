package uk.co.weltevik.minerva.model;

import java.util.ArrayList;
import java.util.List;

import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;

/**
 * Holds the calculated marginals of a model's nodes.
 */
public class MarginalDataStore {

	private List marginalDataItemLists = new ArrayList();

	/**
	 * @return The live list of MarginalDataItemList objects.
	 */
	public List getMarginalDataItemLists() {
		return marginalDataItemLists;
	}

	/**
	 * @return The node's list, matched on the network and node ids; it is created when there is
	 * none, so this never returns null.
	 */
	public MarginalDataItemList getMarginalDataItemListForNode(ExtendedBN ebn, ExtendedNode en) {
		// The search is linear and the first match wins. A miss adds an empty list to the store,
		// so even a read can grow it.
		for (int i = 0; i < marginalDataItemLists.size(); i++) {
			MarginalDataItemList mdil = (MarginalDataItemList) marginalDataItemLists.get(i);
			if (mdil.getExtendedBNID() == ebn.getId() && mdil.getExtendedNodeID() == en.getId()) {
				return mdil;
			}
		}
		MarginalDataItemList mdil = new MarginalDataItemList(ebn.getId(), en.getId());
		marginalDataItemLists.add(mdil);
		return mdil;
	}
}
