/*
 * Checks that TableCSVWriter writes a JTable's header and cells as quoted CSV lines, and that
 * HTMLResourceBundle joins the HTML of the items tied to one object.
 */
package uk.co.weltevik.minerva.util.io;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IoTest {

	@Test
	void tableIsWrittenAsCsv(@TempDir Path dir) throws Exception {
		DefaultTableModel model = new DefaultTableModel(new Object[][] {{"a", 1}, {"b, \"c\"", null}}, new Object[] {"Name", "Value"});
		Path file = dir.resolve("t.csv");
		TableCSVWriter.getInstance().export(file.toString(), new JTable(model));
		// Every field is quoted, inner quotes are doubled, the comma stays inside its quotes, and
		// a null cell becomes the text null.
		assertEquals("\"Name\",\"Value\"\n\"a\",\"1\"\n\"b, \"\"c\"\"\",\"null\"\n", Files.readString(file));
	}

	@Test
	void resourceBundleCollectsHtmlForAnObject() {
		HTMLResourceBundle bundle = new HTMLResourceBundle();
		Object node = "node", other = "other";
		bundle.getHtmlResourceItems().add(HTMLResourceItem.generateJPGToObjectHTML(node, "time.jpg", "Time"));
		bundle.getHtmlResourceItems().add(new HTMLResourceItem(other, "<p>x</p>"));
		bundle.getHtmlResourceItems().add(new HTMLResourceItem(node, "<br>"));
		// The node's items are joined in insertion order with no separator, skipping the other
		// object's item; an object with no items gives an empty string.
		assertEquals("<a href=\"time.jpg\">Time</a><br>", bundle.getResourcesToHTMLForObject(node));
		assertEquals("", bundle.getResourcesToHTMLForObject("none"));
	}
}
