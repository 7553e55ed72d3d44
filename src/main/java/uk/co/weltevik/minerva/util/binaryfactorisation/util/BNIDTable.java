package uk.co.weltevik.minerva.util.binaryfactorisation.util;

import java.util.HashMap;

/**
 * 
 * This class is used to a hash table to map a string
 * to an ID. A map is stored in two hash tables to
 * allow reverse look
 * during import of BNs
 *
 */
public class BNIDTable {
	public String ID_PREFIX = "new_node_";
	public int INIT_ID = 0;
	public HashMap ID_TABLE = new HashMap();
	public HashMap ID_TABLE_REVERSE = new HashMap();

/**
 * Add an expression to ID mapping into the ID table
 * @param nodeExp the expression to put in the hash table (whose value is ID)
 * @param newNode - flag to specify if a new ID required
 * @return ID
 */
	public String addNodeIDToIDTable(String nodeExp, boolean newNode) {
		// Returns the existing ID when the expression is already mapped, so repeated calls with
		// the same expression give the same ID.
		String NodeID;
		if (!isNodeExpInIDTable(nodeExp)) {
			if (newNode)
				NodeID = assignNewID();
			else
				NodeID = nodeExp;
			// An ID already used by another expression is never reused; the call retries with a
			// generated ID, e.g. "a" taken as an ID forces "new_node_0" or later.
			if (!isNodeNameInIDTable(NodeID)) {
				ID_TABLE.put(nodeExp, NodeID);
				ID_TABLE_REVERSE.put(NodeID, nodeExp);
			} else {
				//already existing ID in the table
				NodeID = addNodeIDToIDTable(nodeExp, true);
			}
		} else {
			NodeID = getNodeNameFromIDTable(nodeExp);
		}
		return NodeID;
	}
	
	/**
	 * Each call consumes one counter value, so IDs run new_node_0, new_node_1 and on, even when a
	 * generated ID ends up unused.
	 */
	public String assignNewID() {
		//TODO: need to deal with possible conflict between IDs
		return ID_PREFIX + INIT_ID++;
	}
	
	/**
	 * 
	 * @param nodeExp - expression to check for presence in the hash table keys
	 * @return true if the key is present in the table
	 */
	public boolean isNodeExpInIDTable(String nodeExp) {
		return ID_TABLE.containsKey(nodeExp);
	}
	
	/**
	 * 
	 * @param nodeName - ID to check
	 * @return true if the ID is present in the table
	 */
	public boolean isNodeNameInIDTable(String nodeName) {
		// containsValue scans every entry, so this check is linear in the table size.
		return ID_TABLE.containsValue(nodeName);
	}
	
	
	
	/**
	 * 
	 * @param nodeExp - key for look up
	 * @return ID that is mapped to the key, null if no key is found
	 */
	public String getNodeNameFromIDTable(String nodeExp) {
		if (isNodeExpInIDTable(nodeExp)) {
			// The mapped value is returned as a string; an expression absent from the table gives
			// null.
			return ID_TABLE.get(nodeExp).toString();
		} else
			return null;
	}	
}
