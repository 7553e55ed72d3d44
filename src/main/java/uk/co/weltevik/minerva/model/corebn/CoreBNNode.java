package uk.co.weltevik.minerva.model.corebn;

/**
 * A node of the core network that a calculation runs on; its alt id is the connected node id of
 * the extended node it stands for.
 */
public class CoreBNNode {

	/**
	 * Set only at construction; there is no setter, so the link cannot change afterwards.
	 */
	private String altId;

	public CoreBNNode(String altId) {
		this.altId = altId;
	}

	public String getAltId() {
		return altId;
	}
}
