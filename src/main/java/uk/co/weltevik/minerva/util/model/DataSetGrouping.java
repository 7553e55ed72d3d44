package uk.co.weltevik.minerva.util.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A grouping of DataSet objects.
 * This allows several 'trend graphs' to be plotted for example
 * (a separate DataSet for each one).
 */
public class DataSetGrouping implements Identifiable {

	/**
	 * An id of -1 marks a grouping that has not yet been given an id; both constructors leave it
	 * at -1.
	 */
	private int id = -1;
	private NameDescription name;
	private int connObjectId;
	
	/**
	 * The DataSet objects in this DataSetGrouping.
	 */
	private java.util.List dataSets;
	
	/**
	 * Creates a new DataSetGrouping, setting up arrays to hold the DataSet objects.
	 */
	public DataSetGrouping() {
		// The list starts empty, so getNextDataSetId works before any DataSet has been added.
		dataSets = new java.util.ArrayList();
	}
	
	/**
	 * Creates a new DataSetGrouping.
	 * @param name 		The NameDescription for this object.
	 * @param connObjectId 	The ID of the object connected to this DataSetGrouping.
	 */
	public DataSetGrouping(NameDescription name, int connObjectId) {
		this();
		this.id = -1;
		this.name = name;
		this.connObjectId = connObjectId;
	}
	
	/**
	 * @return the ID of the object connected to this DataSetGrouping.
	 */
	public int getConnObjectId() {
		return connObjectId;
	}
	
	/**
	 * @param connObjectId 	The ID of the object connected to this DataSetGrouping.
	 */
	public void setConnObjectId(int connObjectId) {
		this.connObjectId = connObjectId;
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public NameDescription getName() {
		return name;
	}
	
	public void setName(NameDescription name) {
		this.name = name;
	}
	
	/**
	 * @return 	The <tt>java.util.List</tt> of DataSet objects.
	 */
	public java.util.List getDataSets() {
		return dataSets;
	}
	
	/**
	 * Set the object's <tt>java.util.List</tt> of DataSet objects,
	 * recreating it to assign unique IDs to the DataSet objects from this object's
	 * id pool.
	 * @param dataSets 	The <tt>java.util.List</tt> of DataSet objects.
	 */
	public void setDataSets(java.util.List dataSets) {
		// A new list is built rather than keeping the caller's, so the ids given by
		// getNextDataSetId are counted only against DataSets already added in this loop.
		this.dataSets = new java.util.ArrayList();
		for (int i=0; i<dataSets.size(); i++) {
			DataSet dataSet = (DataSet)dataSets.get(i);
			// The id is taken before the add, so each DataSet gets an id that differs from those
			// added before it in this loop; the ids it had before are overwritten.
			dataSet.setId(getNextDataSetId());
			this.dataSets.add(dataSet);
		}
	}
	
	/**
	 * Add a DataSet to this DataSetGrouping.
	 * @param dataSet 	The DataSet object.
	 */
	public void addDataSet(DataSet dataSet) {
		// The id is taken before the add, so the new DataSet does not count against itself.
		dataSet.setId(getNextDataSetId());
		dataSets.add(dataSet);
	}
	
	/**
	 * Add a DataSet to this DataSetGrouping, assigning it to a specific order position.
	 * @param dataSet 	The DataSet object.
	 * @param orderPos 	The position within the overall list of DataSets for this DataSet.
	 */
	public void addDataSet(DataSet dataSet, int orderPos) {
		dataSet.setId(getNextDataSetId());
		// An orderPos past the end is clamped, so it appends instead of failing; a negative
		// orderPos is not clamped and makes List.add throw.
		if (orderPos > dataSets.size())
			orderPos = dataSets.size();
		dataSets.add(orderPos, dataSet);
	}
		
	/**
	 * @return 	The next-available DataSet object ID for this DataSetGrouping.
	 */
	public int getNextDataSetId() {
		// The id is worked out from the DataSets in the list at the time of the call, so two calls
		// with no add in between return the same id.
		return Identifier.getNextAvailableId(dataSets);
	}
	
	/**
	 * Get the DataSet object with the given ID.
	 * @param id 	A valid ID of a DataSet believed to be within this DataSetGrouping.
	 * @return The DataSet with the given ID.
	 * @throws MinervaIDException if there is no 
	 * DataSet with that ID in this DataSetGrouping.
	 */
	public DataSet getDataSetWithId(int id) throws MinervaIDException {
		DataSet ds;
		// A linear scan that returns the first match, so if ids repeat only the earliest DataSet
		// is found.
		for (Iterator iter = dataSets.iterator(); iter.hasNext(); ) {
			ds = (DataSet)iter.next();
			if (ds.getId() == id)
				return ds;
		}
		throw new MinervaIDException("There is no DataSet with ID " + id + " in this DataSetGrouping.");
	}
	
	/**
	 * Get the list of DataSets with the given connected object ID.
	 * @param connObjectId 	The ID of the connected object with which the
	 * DataSets to get are believed to be connected.
	 * @return 	The <tt>java.util.List</tt> of DataSets with the given
	 * connected object ID.
	 * @throws MinervaIDException if there are no 
	 * DataSets with that connected object ID in this DataSetGrouping.
	 */
	public java.util.List getDataSetsForConnObject(int connObjectId) throws MinervaIDException {
		java.util.List returnDataSets = new java.util.ArrayList();
		DataSet ds;
		for (Iterator iter = dataSets.iterator(); iter.hasNext(); ) {
			ds = (DataSet)iter.next();
			if (ds.getConnObjectId() == connObjectId)
				returnDataSets.add(ds);
		}
		// An empty result is an error rather than an empty list, so callers must catch
		// MinervaIDException when nothing matches.
		if (returnDataSets.size() < 1)
			throw new MinervaIDException("There is no DataSet with the connected object ID " + connObjectId + " in this DataSetGrouping.");
		else
			return returnDataSets;
	}
	
	/**
	 * Remove the DataSet object with the given ID.
	 * @param id 	A valid ID of a DataSet believed to be within this DataSetGrouping.
	 * @return The removed DataSet with the specified ID.
	 * @throws MinervaIDException if there is no DataSet with that
	 * that ID in this DataSetGrouping.
	 */
	public DataSet removeDataSetWithId(int id) throws MinervaIDException {
		DataSet ds = getDataSetWithId(id);
		// remove uses equals, so if DataSet overrides equals a different but equal element may be
		// the one removed.
		dataSets.remove(ds);
		return ds;
	}
	
	/**
	 * Remove all the DataSet objects with the given connected object ID.
	 * @param connObjId 	The ID of the object with which the DataSets to return
	 * are connected.
	 * @return The <tt>java.util.List</tt> of DataSet objects with the specified 
	 * connected object ID.
	 * @throws MinervaIDException if there are no DataSet objects with
	 * the given the connected object ID.
	 */
	public java.util.List removeDataSetsForConnObject(int connObjId) throws MinervaIDException {
		// The lookup throws before anything is removed, so an unknown id leaves the list
		// unchanged.
		java.util.List dataSetsToRemove = getDataSetsForConnObject(connObjId); // validate ID
		dataSets.removeAll(dataSetsToRemove);
		return dataSetsToRemove;
	}
		
	/**
	 * Clear all data points from each DataSet in this DataSetGrouping.
	 */
	public void clearDataSets() {
		for (int i=0; i<dataSets.size(); i++) {
			((DataSet)dataSets.get(i)).clearDataPoints();
		}
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Throws NullPointerException if no NameDescription was set, as with the no-argument
		// constructor.
		sb.append(getName().getShortDescription()).append("\n");
		sb.append(getName().getLongDescription()).append("\n");
		java.util.List dataSets = getDataSets();
		for (int i=0; i<dataSets.size(); i++) {
			sb.append(dataSets.get(i).toString()).append("\n");
		}
		return sb.toString();
	}
	
}
