package uk.co.weltevik.minerva.model;

/**
 * A message passing link that carries a value of the parent node into a named constant of the
 * child node's expressions.
 */
public class ConstantMessagePassingLink extends MessagePassingLink {

	private String childNodeExpressVariableName;

	/**
	 * Leaves the constant name null.
	 */
	public ConstantMessagePassingLink() {
		super();
	}

	public ConstantMessagePassingLink(String childNodeConstantName, int childEbnId, int parentEbnId, int childEnodeId, int parentEnodeId) {
		// The ids reach the superclass in the order childEbnId, parentEbnId, childEnodeId,
		// parentEnodeId.
		super(childEbnId, parentEbnId, childEnodeId, parentEnodeId);
		this.childNodeExpressVariableName = childNodeConstantName;
	}

	public String getChildNodeExpressVariableName() {
		return childNodeExpressVariableName;
	}
}
