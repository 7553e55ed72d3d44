package uk.co.weltevik.minerva.util.model;

import java.util.List;

/**
 * An object that can belong to a tree structure, connected to parent and child
 * objects that are instances of the same class.
 */
public interface FamilyMember extends Identifiable {	
	/**
	 * The parent id is -1 for a root, as set by FamilyProcessor.
	 */
	public abstract void setChildren(List children);
	public abstract List getChildren();
	public abstract void setParentId(int parentId);
	public abstract int getParentId();
}
