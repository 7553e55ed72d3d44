/*
 * Holds a mutable list of data points, its own id, which is -1 until set, and the id of the object
 * it describes; being Identifiable lets Identifier give it the next free id.
 */
package uk.co.weltevik.minerva.util.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of DataPoint objects, connected to the object (such as a scenario) that they describe.
 */
public class DataSet implements Identifiable {

	private int id = -1;
	private int connObjectId;
	private List dataPoints = new ArrayList();

	public DataSet(int connObjectId) {
		this.connObjectId = connObjectId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getConnObjectId() {
		return connObjectId;
	}

	public List getDataPoints() {
		return dataPoints;
	}

	public void clearDataPoints() {
		dataPoints.clear();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < dataPoints.size(); i++) {
			// Separates points with a comma, so two points print as "a = 1.0, b = 2.0".
			sb.append(i == 0 ? "" : ", ").append(dataPoints.get(i));
		}
		return sb.toString();
	}
}
