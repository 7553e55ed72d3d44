/*
 * Event carrying an extended BN as its source plus optional extras: error text with call signs, a
 * previous BN id, or a compile flag. Each constructor sets one group and leaves the rest at their
 * defaults.
 */
package uk.co.weltevik.minerva.model.extendedbn;

import java.util.EventObject;

public class ExtendedBNEvent extends EventObject {
	public static final String NODEEVENT_NODEATTRIBUTECHANGED = "Node Attribute Changed";
	/**
	 * Stays empty, and callSigns stays null, unless a constructor taking errorText sets them.
	 */
	String errorText = "";
	String[] callSigns = null;
	/**
	 * -1 means no previous id was supplied; only the int constructor or the setter change it.
	 */
	int oldExtendedBNId = -1;
	boolean compile = false;

	public ExtendedBNEvent(ExtendedBN extendedBN) {
		super(extendedBN);
	}

	public ExtendedBNEvent(ExtendedBN extendedBN, String errorText) {
		super(extendedBN);
		this.errorText = errorText;
	}

	public ExtendedBNEvent(ExtendedBN extendedBN, int oldId) {
		super(extendedBN);
		oldExtendedBNId = oldId;

	}

	public ExtendedBNEvent(ExtendedBN extendedBN, boolean compile) {
		super(extendedBN);
		this.compile = compile;
	}

	public ExtendedBNEvent(ExtendedBN extendedBN, String errorText, String[] callSigns) {
		super(extendedBN);
		this.errorText = errorText;
		this.callSigns = callSigns;
	}

	public String getErrorText() {
		return errorText;
	}
	public String[] getCallSigns() {
		return callSigns;
	}

	public int getOldExtendedBNId() {
		return oldExtendedBNId;
	}

	public void setOldExtendedBNId(int oldExtendedBNId) {
		this.oldExtendedBNId = oldExtendedBNId;
	}
	public boolean isCompile() {
		return compile;
	}

}
