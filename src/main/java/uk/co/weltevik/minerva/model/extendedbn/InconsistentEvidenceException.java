package uk.co.weltevik.minerva.model.extendedbn;

import java.util.ArrayList;
import java.util.List;

import uk.co.weltevik.minerva.model.corebn.CoreBNInconsistentEvidenceException;
import uk.co.weltevik.minerva.model.corebn.CoreBNNode;
import uk.co.weltevik.minerva.model.corebn.CoreBNNodeList;

/**
 * Carries the extended node where inconsistent evidence was found, plus nodes whose evidence may
 * also be responsible; either may be null.
 */
public class InconsistentEvidenceException extends ExtendedBNException
{

  ExtendedNode inconsistentNode = null;
  
  List possibleProblemNodes = null;
  
public InconsistentEvidenceException()
    {
        super();
    }

public InconsistentEvidenceException(String msg) 
{
    super(msg);
}

public InconsistentEvidenceException(Throwable throwable) 
{
    super(throwable);
}

public InconsistentEvidenceException(String msg, Throwable throwable) 
{
    super(msg, throwable);
}

public InconsistentEvidenceException(String msg, ExtendedNode inconsistentNode, List possibleProblemNodes) 
{
    super(msg);
    this.inconsistentNode = inconsistentNode;
    this.possibleProblemNodes = possibleProblemNodes;
}

public ExtendedNode getInconsistentNode() {
  return inconsistentNode;
}

public List getPossibleProblemNodes() {
  return possibleProblemNodes;
}

/**
 * For exceptions thrown from computations on CoreBNs. On creation, the inconsistent
 * node will be retrieved and converted to an ExtendedBN node
 * @param msg
 * @param cbniee
 * @param ebn network in which the matching extended nodes are looked up
 */
public InconsistentEvidenceException(String msg, CoreBNInconsistentEvidenceException cbniee, ExtendedBN ebn)
{
	// The core exception's message is appended after a blank line, so both messages reach the
	// user.
	super(msg + "\n\n " + cbniee.getMessage());
	//converting CoreBNNode to ExtendedBNNode
	CoreBNNode cnode = cbniee.getInconsistentNode();
	// With no core node, or none matching, inconsistentNode stays null.
	if (cnode != null)
	{
		String altId = cnode.getAltId();
		List<ExtendedNode> enodeList = ebn.getExtendedNodes();
		for (int i=0; i < enodeList.size(); i++)
		{
			//the extended node's connected node id is matched against the core node's AltId
			ExtendedNode extendedNode = enodeList.get(i);
			// Matching is case-insensitive and the loop does not break, so if several nodes match,
			// the last one in list order wins.
			if (extendedNode.getConnNodeId().equalsIgnoreCase(altId))
			{
				this.inconsistentNode = extendedNode;
			}
		}
	}

	CoreBNNodeList probNodeList = cbniee.getPossibleProblemNodes();
	List<ExtendedNode> extPossibleProblemNodes = new ArrayList<ExtendedNode>();
	// A null core list still yields an empty list here, never null.
	if (probNodeList != null)
	{
		for (int i = 0; i < probNodeList.size(); i++)
		{
			CoreBNNode coreBNNode = probNodeList.get(i);
			String coreId = coreBNNode.getAltId();
			// Each core node is mapped by its AltId; one that matches no extended node is left out.
			ExtendedNode enode = ebn.getExtendedNode(coreId);
			if (enode != null)
			{
				extPossibleProblemNodes.add(enode);
			}
		}
	}
	this.possibleProblemNodes = extPossibleProblemNodes;
}

public String getInformationMessage() {
	// With no inconsistent node, as from the Throwable-only constructors, no node is named.
	String information = "Inconsistent evidence is detected.\n";
	if (this.inconsistentNode != null)
	{
		information = "Inconsistent evidence is detected on the following node: \n\n\t" + this.inconsistentNode.getId() + ": " + this.inconsistentNode.getName() + "(" + this.inconsistentNode.getConnNodeId() + ")\n\n";
		information = information + "This may be due to evidence in this node that is impossible because of its current state.\nYou should check the evidence on this node (entered either directly or via message passing).\n";
	}
	if (this.possibleProblemNodes != null)
	{
	 information = information + "\nThe following nodes may also cause this error if the information in them is impossible: \n\t";
	 for (int i = 0; i < this.possibleProblemNodes.size(); i++)
	 {
		 ExtendedNode theEnode = (ExtendedNode) possibleProblemNodes.get(i);
		 // Each problem node is listed on its own line as id, name and connected node id.
		 information = information + "\n" + theEnode.getId() + ": " + theEnode.getName() + " (" + theEnode.getConnNodeId() + ")";
	 }
	}
	return information;
}
} // InconsistentEvidenceException
