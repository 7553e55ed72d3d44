/*
 * Checks the tree classes: creating a Link joins a from node to a to node, and walks over the
 * result find leaves and visit nodes. A link's label and value act as views of the first entry in
 * its composites map.
 */
package uk.co.weltevik.minerva.util.tree;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TreeTest {

	static Node node(String label) {
		Node n = new Node(() -> 0);
		n.setLabel(label);
		return n;
	}

	@Test
	void linksJoinNodesAndWalk() {
		Node a = node("a"), b = node("b"), d = node("d"), c = node("c");
		// Creating the link registers it on both nodes, so there is no separate add call: a gains
		// a link out, b a link in.
		Link ab = new Link(a, b);
		new Link(b, d);
		new Link(b, c);
		assertTrue(a.isRoot() && !a.isLeaf() && c.isLeaf() && !c.isRoot());
		assertEquals(List.of(ab), b.linksIn);
		List leaves = new ArrayList();
		// Collects the leaves reached through the link in the order their links were made.
		ab.addLeavesTo(leaves);
		assertEquals(List.of(d, c), leaves);
		// Sorted, b's links come out c before d, unlike their creation order.
		assertEquals(List.of(c, d), b.getLinksOutSorted().stream().map(l -> ((Link) l).getTo()).toList());
		StringBuilder order = new StringBuilder();
		// Children are visited before their parent (c and d, then b, then a), and the result for
		// the starting node is returned.
		Node returned = a.forEachChildAndSelf(n -> {
			order.append(((Node) n).getLabel());
			return (Node) n;
		});
		assertEquals("cdba", order.toString());
		assertSame(a, returned);
	}

	@Test
	void labelAndValueWorkOnTheFirstComposite() {
		// With no composites, the label reads empty and the value 0; setting either creates the
		// first entry.
		Link l = new Link(null, null);
		assertEquals("", l.getLabel());
		assertEquals(0.0, l.getValue());
		l.setValue(2);
		l.setLabel("x");
		assertEquals("{x=2.0}", l.getComposites().toString());
		// putComposite returns the link, so calls chain. Value and label act on the first entry,
		// and a rename keeps its place and value.
		Link m = new Link(null, null, "first").putComposite("second", 5);
		m.setValue(3);
		assertEquals("first", m.getLabel());
		assertEquals("{first=3.0, second=5.0}", m.getComposites().toString());
		m.setLabel("renamed");
		assertEquals("{renamed=3.0, second=5.0}", m.getComposites().toString());
	}
}
