package uk.co.weltevik.minerva.model;

import java.util.ArrayList;
import java.util.List;

import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBNNotFoundException;

/**
 * The networks of a model, in order.
 */
public class ExtendedBNList {

	private List extendedBNs = new ArrayList();

	/**
	 * @return The live list of ExtendedBN objects.
	 */
	public List getExtendedBNs() {
		return extendedBNs;
	}

	/**
	 * Ids are searched in list order, so if two networks share an id the first one wins. An id
	 * with no network throws rather than returning null.
	 */
	public ExtendedBN getExtendedBN(int id) throws ExtendedBNNotFoundException {
		for (int i = 0; i < extendedBNs.size(); i++) {
			ExtendedBN ebn = (ExtendedBN) extendedBNs.get(i);
			if (ebn.getId() == id) {
				return ebn;
			}
		}
		throw new ExtendedBNNotFoundException("No network with id " + id);
	}
}
