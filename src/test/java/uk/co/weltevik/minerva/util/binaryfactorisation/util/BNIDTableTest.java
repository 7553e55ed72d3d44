package uk.co.weltevik.minerva.util.binaryfactorisation.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class BNIDTableTest {

	@Test
	void idsAreGivenOnceAndNeverReused() {
		BNIDTable t = new BNIDTable();
		// An expression gets a generated ID the first time. Whatever the flag, the same expression
		// then keeps that ID.
		assertEquals("new_node_0", t.addNodeIDToIDTable("x+y", true));
		assertEquals("new_node_0", t.addNodeIDToIDTable("x+y", false));
		assertEquals("a", t.addNodeIDToIDTable("a", false));
		// "new_node_0" is taken as an ID, so the expression of that name gets a fresh one.
		assertEquals("new_node_1", t.addNodeIDToIDTable("new_node_0", false));
		// The reverse table maps each generated ID back to the text it was made for.
		assertEquals(List.of("x+y", "new_node_0"), List.of(t.ID_TABLE_REVERSE.get("new_node_0"), t.ID_TABLE_REVERSE.get("new_node_1")));
		assertEquals("a", t.getNodeNameFromIDTable("a"));
		assertNull(t.getNodeNameFromIDTable("b"));
	}
}
