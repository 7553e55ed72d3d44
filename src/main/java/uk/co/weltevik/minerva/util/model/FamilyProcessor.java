package uk.co.weltevik.minerva.util.model;

import java.util.ArrayList;
import java.util.List;

public abstract class FamilyProcessor {
	
	/**
	 * Set up the children <tt>List</tt> objects for the elements in <tt>fms</tt>,
	 * connecting each one with its parent object according to the object's parent ID.
	 * @param fms <tt>List</tt> of FamilyMember objects.
	 * @return The root level nodes from <tt>fms</tt> set up for processing as a tree.
	 * @throws FamilyMemberException if there is no root object.
	 */
	public static List linkFamilyMembers(List fms) throws FamilyMemberException
	{
		// The parent ids are copied out in the same order as fms, so index i in both lists refers
		// to the same member.
		List parentIds = new ArrayList();
		for (int i=0; i<fms.size(); i++) {
			FamilyMember fm = (FamilyMember)fms.get(i);
			parentIds.add(new Integer(fm.getParentId()));
		}
		return linkFamilyMembers(fms, parentIds);
	}
	
	/**
	 * Set up the children <tt>List</tt> objects for the elements in <tt>familyMembers</tt>,
	 * connecting each one with its parent object according to the relevant parentId from
	 * <tt>parentIds</tt>.
	 * @param familyMembers <tt>List</tt> of family member objects.
	 * @param parentIds <tt>List</tt> of IDs of the parent objects, relative to each family member in
	 * <tt>familyMembers</tt>. A -1 indicates that the object is an 'orphan' i.e. top of its 
	 * tree.
	 * @return The root level nodes from <tt>familyMembers</tt> set up for processing as a tree.
	 * @throws FamilyMemberException if the lists differ in size or there is no root object.
	 */
	public static List linkFamilyMembers(List familyMembers, List parentIds) throws FamilyMemberException {
		
		// Each parent id is matched to its member by index, so the two lists must be the same
		// length.
		if (familyMembers.size() != parentIds.size())
			throw new FamilyMemberException("FamilyMember list and ParentID list are not the same size.");
		
		// At least one element must have -1 in parentIds to act as a root
		int rootIndex = parentIds.indexOf(new Integer(-1));
		if (rootIndex == -1)
			throw new FamilyMemberException("No root object found.");
				
		List roots = new ArrayList();
		
		// With one member the root check above has already passed, so that member is the only root
		// and has no children to link.
		if (familyMembers.size() == 1) {
			roots.add(familyMembers.get(0));
			return roots;
		}
		
		// Set up list of roots
		for (int i=0; i<parentIds.size(); i++) {
			Integer id = (Integer)parentIds.get(i);
			// Every member with parent id -1 becomes a root, so the result can hold several trees.
			if (id.intValue() == -1) {
				roots.add(familyMembers.get(i));
			}
		}
		
		for (int i=0; i<roots.size(); i++) {
			FamilyMember root = (FamilyMember)roots.get(i);
			// Members whose parent id matches no member are never reached, so they are left out of
			// every tree.
			setUpChildren(familyMembers, parentIds, root);
		}
		
		return roots;
	}
	
	/**
	 * Assign a parentId attribute for each object in a tree-structured hierarchy:
	 * -1 for each root object, and the parent's ID for each descendant.
	 * @param roots 	A <tt>java.util.List</tt> of root objects, each of which must
	 * contain nested <tt>java.util.List</tt> objects for their children.
	 */
	public static void generateParentIds(java.util.List roots) {
		FamilyMember familyMember;
		for (int i=0; i<roots.size(); i++) {
			familyMember = (FamilyMember)roots.get(i);
			// A root's parent id is always reset to -1, whatever it held before.
			familyMember.setParentId(-1);
			generateParentIds(familyMember);
		}
	}
	
	/**
	 * Recursively assign the parent's ID as the parentId attribute of each descendant.
	 * @param parent		The parent <tt>FamilyMember</tt> object within a tree
	 */
	public static void generateParentIds(FamilyMember parent) {
		List children = parent.getChildren();
		// A null or empty child list ends the recursion.
		if (children == null || children.size() == 0)
			return;
		FamilyMember child;
		for (int i=0; i<children.size(); i++) {
			child = (FamilyMember)children.get(i);
			// Each child takes the id of the parent it is listed under, so the ids must already be
			// set before this runs.
			child.setParentId(parent.getId());
			generateParentIds(child);
		}
	}
	
	/**
	 * Recursively set up the parent-child relationships for a given FamilyMember object with the rest
	 * of the objects in <tt>familyMembers</tt>.
	 * @param familyMembers <tt>List</tt> of family member objects.
	 * @param parentIds <tt>List</tt> of parent IDs, one per family member.
	 * @param familyMember The object whose children are to be set up.
	 */
	private static void setUpChildren(List familyMembers, List parentIds, FamilyMember familyMember) {
		// Find which elements in parentIds have this object as their parent
		List indices = findIndicesOfParentId(parentIds, familyMember.getId());

		List children = new ArrayList();
		int index;
		FamilyMember child;
		// Go through each element found to be a descendant of this parent & setup its 'children' List as well.
		for (int i=0; i<indices.size(); i++) {
			// A parent id that points back to a member's own id, or any cycle, makes this
			// recursion never end.
			index = ((Integer)indices.get(i)).intValue();
			child = (FamilyMember)familyMembers.get(index);
			setUpChildren(familyMembers, parentIds, child);
			children.add(child);
		}
		// The child list is always replaced, and is empty rather than null for a leaf.
		familyMember.setChildren(children);
	}
	
	/**
	 * Return any indices in a <tt>List</tt> of Integer objects corresponding to parentId's
	 * of family members that corresponds to a particular id.
	 * @param parentIds <tt>List</tt> of Integer parent IDs.
	 * @param parentId The parent ID to look for.
	 * @return <tt>java.util.List</tt> of Integer indices.
	 */
	private static List findIndicesOfParentId(List parentIds, int parentId) {
		List indices = new ArrayList();
		Integer Id;
		for (int i=0; i<parentIds.size(); i++) {
			Id = (Integer)parentIds.get(i);
			// All matching indices are returned in list order, so children keep the order they had
			// in the input list.
			if (Id.intValue() == parentId)
				indices.add(new Integer(i));
		}
		return indices;
	}
	
	/**
	 * Returns an empty list when nothing matches; unlike DataSetGrouping, no exception is thrown.
	 */
	public static List getFamilyMembersWithParentID(List familyMemberList, int parentId) {
		// Populate the List with each FamilyMember with the specified parent ID
		List nodes = new ArrayList();
		for (int i=0; i<familyMemberList.size(); i++) {
			FamilyMember fm = (FamilyMember)familyMemberList.get(i);
			if (fm.getParentId() == parentId)
				nodes.add(fm);
		}
		return nodes;
	}
	
}
