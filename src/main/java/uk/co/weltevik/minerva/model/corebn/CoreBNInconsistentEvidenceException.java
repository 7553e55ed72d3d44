package uk.co.weltevik.minerva.model.corebn;

/**
 * Raised by a core network calculation when its evidence is impossible; carries the core node
 * where that was found and the nodes whose evidence may also be responsible, either may be null.
 */
public class CoreBNInconsistentEvidenceException extends Exception {

	/**
	 * Both stay null unless the three-argument constructor is used, so callers must check for
	 * null.
	 */
	CoreBNNode inconsistentNode = null;

	CoreBNNodeList possibleProblemNodes = null;

	public CoreBNInconsistentEvidenceException() {
		super();
	}

	public CoreBNInconsistentEvidenceException(String msg) {
		super(msg);
	}

	public CoreBNInconsistentEvidenceException(Throwable throwable) {
		super(throwable);
	}

	public CoreBNInconsistentEvidenceException(String msg, Throwable throwable) {
		super(msg, throwable);
	}

	public CoreBNInconsistentEvidenceException(String msg, CoreBNNode inconsistentNode, CoreBNNodeList possibleProblemNodes) {
		super(msg);
		// Both references are kept as given, so later changes to the list show through the getter.
		this.inconsistentNode = inconsistentNode;
		this.possibleProblemNodes = possibleProblemNodes;
	}

	public CoreBNNode getInconsistentNode() {
		return inconsistentNode;
	}

	public CoreBNNodeList getPossibleProblemNodes() {
		return possibleProblemNodes;
	}
}
