package uk.co.weltevik.minerva.util.model;

/**
 * A labelled value, connected to the object (such as a state) that it was taken from.
 */
public class DataPoint {

	protected String label = "";
	protected double value;
	/**
	 * -1 marks a point connected to no object; the no-argument constructor leaves the label empty
	 * and the value 0.
	 */
	protected int connObjectId = -1;

	public DataPoint() {
	}

	public DataPoint(String label, double value, int connObjectId) {
		this.label = label;
		this.value = value;
		this.connObjectId = connObjectId;
	}

	public String getLabel() {
		return label;
	}

	public double getValue() {
		return value;
	}

	public int getConnObjectId() {
		return connObjectId;
	}

	public String toString() {
		return label + " = " + value;
	}
}
