package uk.co.weltevik.minerva.model;

/**
 * A constant message passing link that additionally records the state
 * of the parent node that the value is taken from.
 * 
 * The child node constant name encodes the variable concerned. The state
 * number used in that constant is not necessarily the same as the parent
 * BN state number, so the parent node state id is stored separately,
 * using the parent BN numbering convention.
 * 
 * @see MessagePassingLink
 *
 */
public class ConstantStateMessagePassingLink extends
                ConstantMessagePassingLink {
	
	/**
	 * State id in the parent network's own numbering, which can differ from the state number in
	 * the child constant name.
	 */
	private int parentNodeStateId;
	
	public ConstantStateMessagePassingLink() {
		super();
	}

	/**
	 * @param parentNodeStateId
	 * @param childNodeConstantName
	 * @param childEbnId
	 * @param parentEbnId
	 * @param childEnodeId
	 * @param parentEnodeId
	 */
	public ConstantStateMessagePassingLink(int parentNodeStateId,
			String childNodeConstantName, int childEbnId, int parentEbnId,
			int childEnodeId, int parentEnodeId) {
		super(childNodeConstantName, 
				childEbnId, 
				parentEbnId, 
				childEnodeId, 
				parentEnodeId);
		
		// The parent state id is set only after the superclass has filled in the link ids.
		this.parentNodeStateId = parentNodeStateId;
	}

	
	public void setParentNodeStateId(int i) {
		parentNodeStateId = i;
	}
	
	
	public int getParentNodeStateId() {
		return parentNodeStateId;
	}
	
	/**
	 * Creates a copy of this link.
	 * 
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		// Builds a fresh link from the current field values rather than calling super.clone(), so
		// subclasses of this class are copied as this type.
		return new ConstantStateMessagePassingLink(
				this.parentNodeStateId, this.getChildNodeExpressVariableName(), this.getChildExtendedBNId(), this.getParentExtendedBNId(), this.getChildExtendedNodeId(),
				this.getParentExtendedNodeId());
	}	

}
