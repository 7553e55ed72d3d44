/*
 * A DataPoint with a string value beside the inherited label, value and connected object ID;
 * toString shows label and string but not the number.
 */
package uk.co.weltevik.minerva.util.model;

import java.util.StringTokenizer;

public class StringDataPoint extends DataPoint {
	private String stringValue = "";
	
	public StringDataPoint() {
		super();
		stringValue = "";
	}
	
	public StringDataPoint(String label, double value, int connObjectId, String stringValue) {
		super();
		this.label = label;
		this.value = value;
		this.connObjectId = connObjectId;
		this.stringValue = stringValue;
	}

	public StringDataPoint(String label, int connObjectId, String stringValue) {
		// With no numeric value given, the point stores -1 as its value.
		this(label, -1, connObjectId, stringValue);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(getLabel()).append(" = ").append(stringValue);
		return sb.toString();
	}

	public String getStringValue() {
		return stringValue;
	}
	
	public void setStringValue(String stringValue) {
		this.stringValue = stringValue;
	}
	
	/**
	 * Copies through the four-argument constructor, not super.clone, so only these four fields
	 * reach the copy.
	 */
	public Object clone() {
		return new StringDataPoint(this.label, this.value, this.connObjectId, this.stringValue);
	}
	
	protected void readRestOfFields(StringTokenizer st) {}
	protected void writeRestOfFields(StringBuffer sb) {}

}
