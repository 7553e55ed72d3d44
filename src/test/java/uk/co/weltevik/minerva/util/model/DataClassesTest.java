/*
 * Covers the small model classes: DataSetGrouping's ID numbering and lookups, StringDataPoint
 * cloning, Range bounds and containment, FamilyProcessor's tree linking, and how node pairs print
 * and compare. Member is a minimal FamilyMember that prints its ID followed by its children. A
 * linked tree can therefore be checked as one string.
 */
package uk.co.weltevik.minerva.util.model;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.junit.jupiter.api.Test;

import uk.co.weltevik.minerva.model.extendedbn.*;

class DataClassesTest {

	/**
	 * Children stay null until FamilyProcessor sets them, so a member that was never linked prints
	 * its ID alone.
	 */
	static class Member implements FamilyMember {
		int id, parentId;
		List children;
		Member(int id, int parentId) { this.id = id; this.parentId = parentId; }
		public int getId() { return id; }
		public void setChildren(List children) { this.children = children; }
		public List getChildren() { return children; }
		public void setParentId(int parentId) { this.parentId = parentId; }
		public int getParentId() { return parentId; }
		public String toString() { return id + (children == null ? "" : children.toString()); }
	}

	@Test
	void dataSetGroupingIdsAndLookups() throws Exception {
		DataSetGrouping g = new DataSetGrouping(new NameDescription("G", "long"), 0);
		DataSet a = new DataSet(7), b = new DataSet(8), c = new DataSet(7), d = new DataSet(9);
		g.addDataSet(a);
		g.addDataSet(b);
		// The second argument is a position: 99 lies past the end, so c is appended, and 0 puts d
		// first. IDs follow the order of adding, which gives a, b, c, d the IDs 0, 1, 2, 3.
		g.addDataSet(c, 99);
		g.addDataSet(d, 0);
		assertEquals("[3, 0, 1, 2]", g.getDataSets().stream().map(ds -> ((DataSet) ds).getId()).toList().toString());
		assertSame(b, g.getDataSetWithId(1));
		// Asking for an ID that no set has, or removing by a connected-object ID that none uses,
		// raises MinervaIDException.
		assertThrows(MinervaIDException.class, () -> g.getDataSetWithId(5));
		assertThrows(MinervaIDException.class, () -> g.removeDataSetsForConnObject(5));
		// Removal returns the sets whose connected-object ID matches, in list order.
		assertEquals(List.of(a, c), g.removeDataSetsForConnObject(7));
		// Replacing the list renumbers the IDs by new position.
		g.setDataSets(List.of(c, a));
		assertEquals(List.of(0, 1), List.of(c.getId(), a.getId()));
	}

	@Test
	void stringDataPointAndRange() throws Exception {
		StringDataPoint p = new StringDataPoint("colour", 3, "red"), copy = (StringDataPoint) p.clone();
		copy.setStringValue("blue");
		// The clone's string changes without touching the original. A string point's number reads
		// -1, and its second constructor argument is its connected-object ID.
		assertEquals(List.of("colour = red", "colour = blue", -1.0, 3), List.of(p.toString(), copy.toString(), copy.getValue(), copy.getConnObjectId()));

		assertThrows(MinervaRangeException.class, () -> new Range(2, 1));
		Range r = new Range(0.1, 0.3);
		// The size is rounded, since the raw difference would be 0.19999999999999998.
		assertEquals(0.2, r.size());
		// The single-argument form includes both ends. In the flag form, the first flag excludes
		// the lower end and the second excludes the upper end.
		assertTrue(r.contains(0.1) && r.contains(0.3) && !r.contains(0.31) && r.contains(0.2, true, true));
		assertFalse(r.contains(0.1, true, false) || r.contains(0.3, false, true));
		assertTrue(r.contains(r) && r.contains(new Range(0.2, 0.2)) && !r.contains(new Range(0, 0.2)));
		// Each bound is cut toward zero, so -2.7 gives -2 and 1.9 gives 1.
		assertEquals("-2 - 1", new Range(-2.7, 1.9).toIntString());
	}

	@Test
	void familyProcessorLinksTrees() throws Exception {
		Member root = new Member(1, -1), child = new Member(2, 1), grandchild = new Member(3, 2), lost = new Member(4, 99), root2 = new Member(5, -1);
		List members = List.of(root, child, grandchild, lost, root2);
		// Members hang under the member whose ID is their parent ID, and those with parent -1 come
		// back as roots. 4's parent 99 is absent, so 4 is left out with its children unset. Leaves
		// get an empty list.
		assertEquals("[1[2[3[]]], 5[]] 4", FamilyProcessor.linkFamilyMembers(members) + " " + lost);
		// A list without a root raises FamilyMemberException, as does the overload given a list of
		// IDs.
		assertThrows(FamilyMemberException.class, () -> FamilyProcessor.linkFamilyMembers(List.of(child)));
		assertThrows(FamilyMemberException.class, () -> FamilyProcessor.linkFamilyMembers(members, List.of(-1)));

		child.setParentId(0);
		grandchild.setParentId(0);
		root.setParentId(7);
		// Walking down from the given roots, each root's parent becomes -1 and each child's
		// becomes its parent's ID.
		FamilyProcessor.generateParentIds(List.of(root));
		assertEquals(List.of(-1, 1, 2), List.of(root.getParentId(), child.getParentId(), grandchild.getParentId()));
		// The matches keep list order.
		assertEquals(List.of(root, root2), FamilyProcessor.getFamilyMembersWithParentID(members, -1));
	}

	@Test
	void pairsPrintTheirParts() {
		ExtendedNode en = new ExtendedNode(0, "n1", new NameDescription("Name", ""));
		NodeBNPair pair = new NodeBNPair(new ExtendedBN(0, "a", null), en);
		// A pair prints the node's name and, in brackets, its ID.
		assertEquals("Name [n1]", pair.toString());
		NodeBNPair same = new NodeBNPair(null, new ExtendedNode(5, "n1", new NameDescription("Name", "")));
		// Equality and hashing follow the node's ID string, so a different network and numeric
		// index still give an equal pair.
		assertEquals(pair, same);
		assertTrue(new HashSet(List.of(pair)).contains(same));
		assertNotEquals(pair, new NodeBNPair(null, new ExtendedNode(0, "n2", new NameDescription("Name", ""))));
		assertFalse(pair.equals(null));
		// A node-state pair prints the node name, a colon and the state name.
		assertEquals("Name : High", new NodeStatePair(en, new ExtendedState(new NameDescription("High", ""), null)).toString());
	}
}
